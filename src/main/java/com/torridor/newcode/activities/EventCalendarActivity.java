/*
 * Opens on today and, on each day the user picks, formats that day as yyyy-MM-dd and keeps the
 * materials from FlowingCourseUtils.getAllMaterials(false) whose completed date starts with that
 * text. The matches refill one list that the adapter holds, so the list is cleared and refilled in
 * place rather than replaced. The header shows the same day as dd MMM yyyy, and a label appears
 * when nothing falls due.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.adapters.MaterialAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A calendar of the learner's due dates: picking a day lists the assigned materials to be
 * completed by that day ("Complete By", yyyy-MM-dd ...). A row opens its material.
 */
public class EventCalendarActivity extends BaseActivity implements CalendarView.OnDateChangeListener {
    /**
     * The adapter keeps this same instance; assigning a new list would leave the adapter showing
     * the old one.
     */
    private ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();
    private MaterialAdapter materialAdapter;
    private TextView tvDate, tvNoDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_calendar);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDate = findViewById(R.id.tv_date);
        tvNoDataFound = findViewById(R.id.tv_no_data_found);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        materialAdapter = new MaterialAdapter(meterialUtilities, true);
        recyclerView.setAdapter(materialAdapter);
        CalendarView calendarView = findViewById(R.id.calendar_view);
        calendarView.setOnDateChangeListener(this);
        Calendar today = Calendar.getInstance();
        // Fills the list for today before the user touches the calendar.
        onSelectedDayChange(calendarView, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        // The month is 0-based, as CalendarView and Calendar both use it, so it passes straight
        // through: March arrives as 2 and is formatted as "03".
        day.set(year, month, dayOfMonth);
        // SimpleDateFormat uses the device's default locale.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        tvDate.setText("Due on " + new SimpleDateFormat("dd MMM yyyy").format(day.getTime()));
        meterialUtilities.clear();
        for (MeterialUtility meterialUtility : FlowingCourseUtils.getAllMaterials(false)) {
            // A prefix match ignores any time part after the day; getCompleted_date must not
            // return null here.
            if (meterialUtility.getCompleted_date().startsWith(date)) {
                meterialUtilities.add(meterialUtility);
            }
        }
        tvNoDataFound.setVisibility(meterialUtilities.isEmpty() ? View.VISIBLE : View.GONE);
        materialAdapter.notifyDataSetChanged();
    }
}
