package com.torridor.newcode.adapters;

import android.content.Context;

import com.RenvoZo.utility.CourseUtility;

/**
 * The course's header pager: one page per module of the course, so the screen can select a
 * module by its index.
 */
public class CoursePagerAdapter extends ModulePagerAdapter {

    public CoursePagerAdapter(CourseUtility courseUtility, Context context) {
        super(courseUtility.getModulesUtilityArrayList(), context);
    }
}
