/*
 * A Serializable holder for one course: string fields kept as text, its index course_pos, two
 * flags, and lists of modules and sub-courses. Only getCompletedModules computes anything, by
 * counting the completed modules. Because Java serialization writes the lists too, serializing
 * this object works only if the ModulesUtility and SubCourseUtility elements are serializable
 * themselves.
 */
package com.RenvoZo.utility;

import com.torridor.utility.SubCourseUtility;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One assigned course with its modules (HomeActivity.courseUtilities); course_pos is its index there.
 */
public class CourseUtility implements Serializable {
    /**
     * All these values start as "" and stay strings even when they hold numbers, such as
     * completion_per or module_size, so any caller that needs a number has to parse it.
     */
    private String about_course = "", android_package = "", completion_per = "", course_color = "", course_id = "",
            course_name = "", course_type = "", destination = "", end_date = "", has_sub_courses = "", image = "",
            is_incremented = "", link = "", module_size = "", open_link_location = "", web_url = "";
    /**
     * course_pos changes only through its setter, so it does not follow the course if the list it
     * indexes is reordered.
     */
    private int course_pos;
    /**
     * Both flags start false.
     */
    private boolean accessed, selected;
    /**
     * Both lists start empty rather than null, so getCompletedModules and callers can iterate them
     * before any setter runs.
     */
    private ArrayList<ModulesUtility> modulesUtilityArrayList = new ArrayList<>();
    private ArrayList<SubCourseUtility> subCourseUtilities = new ArrayList<>();

    public String getAbout_course() { return about_course; }
    public void setAbout_course(String about_course) { this.about_course = about_course; }
    public String getAndroid_package() { return android_package; }
    public void setAndroid_package(String android_package) { this.android_package = android_package; }
    public String getCompletion_per() { return completion_per; }
    public void setCompletion_per(String completion_per) { this.completion_per = completion_per; }
    public String getCourse_color() { return course_color; }
    public void setCourse_color(String course_color) { this.course_color = course_color; }
    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getCourse_name() { return course_name; }
    public void setCourse_name(String course_name) { this.course_name = course_name; }
    public String getCourse_type() { return course_type; }
    public void setCourse_type(String course_type) { this.course_type = course_type; }
    public String getDestination() { return destination; }
    public void setDestination(String destination) { this.destination = destination; }
    public String getEnd_date() { return end_date; }
    public void setEnd_date(String end_date) { this.end_date = end_date; }
    public String getHas_sub_courses() { return has_sub_courses; }
    public void setHas_sub_courses(String has_sub_courses) { this.has_sub_courses = has_sub_courses; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIs_incremented() { return is_incremented; }
    public void setIs_incremented(String is_incremented) { this.is_incremented = is_incremented; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getModule_size() { return module_size; }
    public void setModule_size(String module_size) { this.module_size = module_size; }
    public String getOpen_link_location() { return open_link_location; }
    public void setOpen_link_location(String open_link_location) { this.open_link_location = open_link_location; }
    public String getWeb_url() { return web_url; }
    public void setWeb_url(String web_url) { this.web_url = web_url; }
    public int getCourse_pos() { return course_pos; }
    public void setCourse_pos(int course_pos) { this.course_pos = course_pos; }
    public boolean isAccessed() { return accessed; }
    public void setAccessed(boolean accessed) { this.accessed = accessed; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public ArrayList<ModulesUtility> getModulesUtilityArrayList() { return modulesUtilityArrayList; }
    /**
     * The setter replaces the list itself; passing null makes getCompletedModules throw
     * NullPointerException.
     */
    public void setModulesUtilityArrayList(ArrayList<ModulesUtility> modulesUtilityArrayList) { this.modulesUtilityArrayList = modulesUtilityArrayList; }
    public ArrayList<SubCourseUtility> getSubCourseUtilities() { return subCourseUtilities; }
    public void setSubCourseUtilities(ArrayList<SubCourseUtility> subCourseUtilities) { this.subCourseUtilities = subCourseUtilities; }

    /** Number of its modules that are completed. */
    public int getCompletedModules() {
        // Only the modules list is counted, not sub-courses: 4 modules with 3 completed give 3,
        // and an empty list gives 0.
        int count = 0;
        for (ModulesUtility module : modulesUtilityArrayList) if (module.isCompleted()) count++;
        return count;
    }
}
