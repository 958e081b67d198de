/*
 * A plain value for one intro page: two texts and a drawable resource id, all set by the
 * constructor and changeable through setters. IntroPagerAdapter reads them when it builds a page.
 */
package com.torridor.newcode.capsule.model;

/**
 * A page of the capsule introduction.
 */
public class Intro {
    private String title = "", description = "";
    /**
     * An Android drawable resource id, passed to setImageResource.
     */
    private int drawableRes;

    public Intro(String title, String description, int drawableRes) {
        this.title = title;
        this.description = description;
        this.drawableRes = drawableRes;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getDrawableRes() { return drawableRes; }
    public void setDrawableRes(int drawableRes) { this.drawableRes = drawableRes; }
}
