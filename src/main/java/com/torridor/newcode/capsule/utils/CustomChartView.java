package com.torridor.newcode.capsule.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Pie chart of course completion used by the home and profile screens (R.id.pieChartCourse).
 */
public class CustomChartView extends PieChart {

    public CustomChartView(Context context) {
        super(context);
    }

    public CustomChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
