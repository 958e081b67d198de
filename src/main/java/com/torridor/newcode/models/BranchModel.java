/*
 * Holds one branch's id, name, image, co-brand message, two colours and a branding flag, all as
 * strings. Being Serializable, it can be carried in a Bundle or an Intent extra.
 */
package com.torridor.newcode.models;

import java.io.Serializable;

/**
 * A branch the user may pick.
 */
public class BranchModel implements Serializable {
    /**
     * Every field starts as "" rather than null. The getters return "" until a setter stores
     * something else.
     */
    private String branch_id = "", branch_image = "", branch_name = "", cobrand_msg = "", color1 = "", color2 = "",
            show_branding = "";

    public String getBranch_id() { return branch_id; }
    public void setBranch_id(String branch_id) { this.branch_id = branch_id; }
    public String getBranch_image() { return branch_image; }
    public void setBranch_image(String branch_image) { this.branch_image = branch_image; }
    public String getBranch_name() { return branch_name; }
    public void setBranch_name(String branch_name) { this.branch_name = branch_name; }
    public String getCobrand_msg() { return cobrand_msg; }
    public void setCobrand_msg(String cobrand_msg) { this.cobrand_msg = cobrand_msg; }
    public String getColor1() { return color1; }
    public void setColor1(String color1) { this.color1 = color1; }
    public String getColor2() { return color2; }
    public void setColor2(String color2) { this.color2 = color2; }
    public String getShow_branding() { return show_branding; }
    public void setShow_branding(String show_branding) { this.show_branding = show_branding; }
}
