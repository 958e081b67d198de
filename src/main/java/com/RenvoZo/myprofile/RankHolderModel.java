/*
 * Holds one leaderboard entry as four strings, set through the constructor and read by
 * RankLeaderboardAdapter.
 */
package com.RenvoZo.myprofile;

/**
 * A row of the top-five ranking on the points screen.
 */
public class RankHolderModel {
    /**
     * The constructor replaces these "" defaults, so a null argument stays null.
     */
    private String rank = "", email = "", firstname = "", coinsAllocated = "";

    public RankHolderModel(String rank, String email, String firstname, String coinsAllocated) {
        this.rank = rank;
        this.email = email;
        this.firstname = firstname;
        this.coinsAllocated = coinsAllocated;
    }

    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFirstname() { return firstname; }
    public void setFirstname(String firstname) { this.firstname = firstname; }
    public String getCoinsAllocated() { return coinsAllocated; }
    public void setCoinsAllocated(String coinsAllocated) { this.coinsAllocated = coinsAllocated; }
}
