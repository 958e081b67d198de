package com.torridor.newcode.models;

/**
 * Answer to a training participation request.
 */
public class PaticepatStatus {
    private String msg = "";

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
