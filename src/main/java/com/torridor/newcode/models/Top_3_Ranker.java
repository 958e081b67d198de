/*
 * Holds a first name, a photo and a coin count, all as strings that start as "". It carries no
 * rank or id, so its place among the three comes from where it sits in a list.
 */
package com.torridor.newcode.models;

/**
 * One of the three top rankers shown on the home screen.
 */
public class Top_3_Ranker {
    private String coins_allocated = "", firstname = "", photo = "";

    public String getCoins_allocated() { return coins_allocated; }
    public void setCoins_allocated(String coins_allocated) { this.coins_allocated = coins_allocated; }
    public String getFirstname() { return firstname; }
    public void setFirstname(String firstname) { this.firstname = firstname; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
}
