/*
 * Holds one sub course's id, name and module list. Because it is Serializable, the object and its
 * list can be written with Java serialization, which only succeeds if each ModulesUtility element
 * is serializable too.
 */
package com.torridor.utility;

import com.RenvoZo.utility.ModulesUtility;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sub course of a course, with its modules.
 */
public class SubCourseUtility implements Serializable {
    /**
     * Both strings start empty rather than null, so the getters return null only if a setter
     * stores null.
     */
    private String sub_course_id = "", sub_course_name = "";
    private ArrayList<ModulesUtility> modulesUtilityArrayList = new ArrayList<>();

    public String getSub_course_id() { return sub_course_id; }
    public void setSub_course_id(String sub_course_id) { this.sub_course_id = sub_course_id; }
    public String getSub_course_name() { return sub_course_name; }
    public void setSub_course_name(String sub_course_name) { this.sub_course_name = sub_course_name; }
    public ArrayList<ModulesUtility> getModulesUtilityArrayList() { return modulesUtilityArrayList; }
    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show here.
     */
    public void setModulesUtilityArrayList(ArrayList<ModulesUtility> modulesUtilityArrayList) { this.modulesUtilityArrayList = modulesUtilityArrayList; }
}
