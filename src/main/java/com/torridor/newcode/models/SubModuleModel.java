/*
 * Groups one sub module's id and name with its list of materials. getCompletedMaterials counts how
 * many of those materials report themselves complete.
 */
package com.torridor.newcode.models;

import com.RenvoZo.utility.MeterialUtility;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sub module of a module, with its materials.
 */
public class SubModuleModel implements Serializable {
    private String sub_module_id = "", sub_module_name = "";
    /**
     * Starts as an empty list, so counting works before any setter runs. The setter replaces the
     * list reference instead of copying it.
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();

    public String getSub_module_id() { return sub_module_id; }
    public void setSub_module_id(String sub_module_id) { this.sub_module_id = sub_module_id; }
    public String getSub_module_name() { return sub_module_name; }
    public void setSub_module_name(String sub_module_name) { this.sub_module_name = sub_module_name; }
    public ArrayList<MeterialUtility> getMeterialUtilityArrayList() { return meterialUtilityArrayList; }
    public void setMeterialUtilityArrayList(ArrayList<MeterialUtility> meterialUtilityArrayList) { this.meterialUtilityArrayList = meterialUtilityArrayList; }

    /** Number of its materials that are completed. */
    public int getCompletedMaterials() {
        int count = 0;
        // Counts the materials whose getIsComplete is true. Example: three materials with flags
        // true, false, true give 2. An empty list gives 0.
        for (MeterialUtility material : meterialUtilityArrayList) if (material.getIsComplete()) count++;
        return count;
    }
}
