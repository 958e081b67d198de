/*
 * Holds one module of a course: its text fields, two positions, two flags, and lists of materials
 * and sub-modules, with getters and setters. Two derived reads sit on top. getCompletedMaterials
 * counts materials whose boolean isComplete is set, and isCompleted combines the server's
 * completion_per with that count. Each call walks the material list again, so the result reflects
 * the current flags rather than a stored value.
 */
package com.RenvoZo.utility;

import com.torridor.newcode.models.SubModuleModel;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One module of a course with its materials; course_pos / module_pos are the indexes of its course
 * in HomeActivity.courseUtilities and of the module in the course.
 */
public class ModulesUtility implements Serializable {
    /**
     * completion_per alone defaults to "0" rather than the empty string, so a module whose
     * percentage was never set reads as 0 percent, and isCompleted falls back to counting
     * materials. It must not be set to null, because isCompleted calls equals on it.
     */
    private String completion_per = "0", course_id = "", course_name = "", if_submodule = "", info = "",
            is_incremented = "", module_id = "", module_image = "", module_name = "", module_type = "",
            total_assign_material = "", total_completed_material = "";
    private int course_pos, module_pos;
    private boolean is_flowing_course, selected;
    /**
     * Starts empty; isCompleted treats an empty list as not completed unless completion_per is
     * exactly "100".
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();
    private ArrayList<SubModuleModel> subModuleArraylist = new ArrayList<>();

    public String getCompletion_per() { return completion_per; }
    public void setCompletion_per(String completion_per) { this.completion_per = completion_per; }
    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getCourse_name() { return course_name; }
    public void setCourse_name(String course_name) { this.course_name = course_name; }
    public String getIf_submodule() { return if_submodule; }
    public void setIf_submodule(String if_submodule) { this.if_submodule = if_submodule; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public String getIs_incremented() { return is_incremented; }
    public void setIs_incremented(String is_incremented) { this.is_incremented = is_incremented; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getModule_image() { return module_image; }
    public void setModule_image(String module_image) { this.module_image = module_image; }
    public String getModule_name() { return module_name; }
    public void setModule_name(String module_name) { this.module_name = module_name; }
    public String getModule_type() { return module_type; }
    public void setModule_type(String module_type) { this.module_type = module_type; }
    public String getTotal_assign_material() { return total_assign_material; }
    public void setTotal_assign_material(String total_assign_material) { this.total_assign_material = total_assign_material; }
    public String getTotal_completed_material() { return total_completed_material; }
    public void setTotal_completed_material(String total_completed_material) { this.total_completed_material = total_completed_material; }
    public int getCourse_pos() { return course_pos; }
    public void setCourse_pos(int course_pos) { this.course_pos = course_pos; }
    public int getModule_pos() { return module_pos; }
    public void setModule_pos(int module_pos) { this.module_pos = module_pos; }
    public boolean getIs_flowing_course() { return is_flowing_course; }
    public void setIs_flowing_course(boolean is_flowing_course) { this.is_flowing_course = is_flowing_course; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public ArrayList<MeterialUtility> getMeterialUtilityArrayList() { return meterialUtilityArrayList; }
    public void setMeterialUtilityArrayList(ArrayList<MeterialUtility> meterialUtilityArrayList) { this.meterialUtilityArrayList = meterialUtilityArrayList; }
    public ArrayList<SubModuleModel> getSubModuleArraylist() { return subModuleArraylist; }
    public void setSubModuleArraylist(ArrayList<SubModuleModel> subModuleArraylist) { this.subModuleArraylist = subModuleArraylist; }

    /** Number of its materials that are completed. */
    public int getCompletedMaterials() {
        int count = 0;
        // Only the boolean isComplete counts, so a material whose is_completed text says complete
        // but whose flag is false is not counted. With three materials, two of them flagged, this
        // returns 2.
        for (MeterialUtility material : meterialUtilityArrayList) if (material.getIsComplete()) count++;
        return count;
    }

    /** Completed when the server says 100 percent or every one of its materials is completed. */
    public boolean isCompleted() {
        // The percentage test is an exact text match, so "100" passes while "100.0" or " 100" do
        // not, and the material count decides instead. The isEmpty guard stops a module with no
        // materials from counting as complete through 0 == 0. For example, completion_per "80"
        // with three materials, two flagged, gives 2 != 3, so false; with the third flagged it
        // gives 3 == 3, so true.
        return completion_per.equals("100") || (!meterialUtilityArrayList.isEmpty() && getCompletedMaterials() == meterialUtilityArrayList.size());
    }
}
