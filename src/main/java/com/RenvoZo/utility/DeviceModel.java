package com.RenvoZo.utility;

/**
 * The device registered with the login (LoginUtility.getDevice()).
 */
public class DeviceModel {
    private String push_token = "";

    public String getPush_token() { return push_token; }
    public void setPush_token(String push_token) { this.push_token = push_token; }
}
