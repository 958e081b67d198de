/*
 * Holds one leaderboard row as strings: coins, employee id, first name, photo and rank. Being
 * Serializable, it can be passed in a Bundle.
 */
package com.torridor.newcode.models;

import java.io.Serializable;

/**
 * A row of the leaderboard.
 */
public class TopRanker implements Serializable {
    /**
     * rank and coins_allocated are text, so sorting or arithmetic on them needs parsing first.
     * Each field starts as "".
     */
    private String coins_allocated = "", employee_id = "", firstname = "", photo = "", rank = "";

    public String getCoins_allocated() { return coins_allocated; }
    public void setCoins_allocated(String coins_allocated) { this.coins_allocated = coins_allocated; }
    public String getEmployee_id() { return employee_id; }
    public void setEmployee_id(String employee_id) { this.employee_id = employee_id; }
    public String getFirstname() { return firstname; }
    public void setFirstname(String firstname) { this.firstname = firstname; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
}
