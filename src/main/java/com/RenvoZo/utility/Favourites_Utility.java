package com.RenvoZo.utility;

/**
 * A row of the favourites list: a material, or a section header when section is true.
 */
public class Favourites_Utility {
    private String id = "", image = "", name = "", type = "";
    private boolean section;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isSection() { return section; }
    public void setSection(boolean section) { this.section = section; }
}
