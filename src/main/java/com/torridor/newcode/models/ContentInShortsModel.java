/*
 * Holds the text and media references of one card: caption, type, description, icon, image URL,
 * media, subtitle, template and title. All are strings, and the class is Serializable so a card
 * can be put in a Bundle.
 */
package com.torridor.newcode.models;

import java.io.Serializable;

/**
 * One card of a content-in-shorts material.
 */
public class ContentInShortsModel implements Serializable {
    /**
     * Each field starts as "". A card with only some values set returns "" for the rest, never
     * null, unless a setter is given null.
     */
    private String caption = "", contentType = "", description = "", icon = "", imageUrl = "", media = "",
            subtitle = "", template = "", title = "";

    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getMedia() { return media; }
    public void setMedia(String media) { this.media = media; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getTemplate() { return template; }
    public void setTemplate(String template) { this.template = template; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
