/*
 * Holds one points-summary row, with every value kept as a string. Each field starts as "" rather
 * than null, so PointsSummaryAdapter can compare and concatenate them safely unless a setter is
 * given null.
 */
package com.RenvoZo.myprofile;

/**
 * A row of the points summary: a material (type "item") or a header (type "header").
 */
public class MaterialCoinModel {
    /**
     * headerType is read only for header rows, where "1" gets a label; earned and total coins are
     * read only for item rows.
     */
    private String earnedCoins = "", headerType = "", materialId = "", materialName = "", totalCoins = "", type = "";

    public String getEarnedCoins() { return earnedCoins; }
    public void setEarnedCoins(String earnedCoins) { this.earnedCoins = earnedCoins; }
    public String getHeaderType() { return headerType; }
    public void setHeaderType(String headerType) { this.headerType = headerType; }
    public String getMaterialId() { return materialId; }
    public void setMaterialId(String materialId) { this.materialId = materialId; }
    public String getMaterialName() { return materialName; }
    public void setMaterialName(String materialName) { this.materialName = materialName; }
    public String getTotalCoins() { return totalCoins; }
    public void setTotalCoins(String totalCoins) { this.totalCoins = totalCoins; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
