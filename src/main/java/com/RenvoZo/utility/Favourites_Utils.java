/*
 * Holds one favourite record as four text fields, with plain getters and setters and no logic of
 * its own.
 */
package com.RenvoZo.utility;

/**
 * A favourite record; favourite_id "" while the server does not have it yet.
 */
public class Favourites_Utils {
    /**
     * Every field starts as the empty string, so getters never return null unless a setter was
     * given null.
     */
    private String favourite_id = "", is_favourite = "", item_id = "", item_type = "";

    public String getFavourite_id() { return favourite_id; }
    public void setFavourite_id(String favourite_id) { this.favourite_id = favourite_id; }
    public String getIs_favourite() { return is_favourite; }
    public void setIs_favourite(String is_favourite) { this.is_favourite = is_favourite; }
    public String getItem_id() { return item_id; }
    public void setItem_id(String item_id) { this.item_id = item_id; }
    public String getItem_type() { return item_type; }
    public void setItem_type(String item_type) { this.item_type = item_type; }
}
