package com.RenvoZo.utility;

import java.io.Serializable;

/**
 * Coins a material gives: maxCoins at 100 percent, earnCoins already earned, redeem "TRUE" once
 * they were credited.
 */
public class CoinsAllocatedModel implements Serializable {
    private String earnCoins = "", maxCoins = "", redeem = "";

    public String getEarnCoins() { return earnCoins; }
    public void setEarnCoins(String earnCoins) { this.earnCoins = earnCoins; }
    public String getMaxCoins() { return maxCoins; }
    public void setMaxCoins(String maxCoins) { this.maxCoins = maxCoins; }
    public String getRedeem() { return redeem; }
    public void setRedeem(String redeem) { this.redeem = redeem; }

    /**
     * Coins earned for reaching percent of the material: the share of maxCoins, none below the material's passing
     * percentage, none when redeem is "TRUE" (already credited).
     */
    public int getCoinsAccToPercentage(MeterialUtility material, int percent, String redeem) {
        if ("TRUE".equalsIgnoreCase(redeem)) return 0;
        try {
            if (material != null && !material.getPassing_percentage().isEmpty()
                    && percent < Float.parseFloat(material.getPassing_percentage())) return 0;
            return Integer.parseInt(maxCoins.trim()) * Math.max(0, Math.min(percent, 100)) / 100;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
