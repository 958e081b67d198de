/*
 * Holds a meeting's description and link as strings that start as "". Being Serializable, it can
 * travel inside a Serializable Training.
 */
package com.torridor.newcode.models;

import java.io.Serializable;

/**
 * A meeting of a training.
 */
public class meeting_details implements Serializable {
    private String description = "", link = "";

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
