/*
 * Fills its list from the courses HomeActivity already holds and binds them to an expandable
 * adapter. It then asks the server for dashboard data and passes it both that adapter and the same
 * list, so the answer can refill what is shown. Taps arrive through the two onCapsuleClicked
 * overloads: a course hands off to its first module, and a module opens IntroductionActivity with
 * the module and its course name.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.newdes.adapters.CourseExpandableRecyclerAdapter;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * Course snapshot: every assigned course with its completion, as the server's dashboard data
 * (GetLeaderboard) gives it. A course row opens the course; a capsule opens its introduction.
 */
public class CourseDashboardActivity extends BaseActivity implements CourseExpandableRecyclerAdapter.ItemClickListener {
    private ArrayList<CourseUtility> courseUtilities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_dashboard);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list shows the courses already loaded until the server's answer replaces them.
        courseUtilities.addAll(HomeActivity.courseUtilities);
        // Set once, from the copied courses only; nothing in this class changes it after the
        // server answers.
        findViewById(R.id.tv_no_data_found).setVisibility(courseUtilities.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.rv_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CourseExpandableRecyclerAdapter adapter = new CourseExpandableRecyclerAdapter(courseUtilities, this, getLayoutInflater());
        recyclerView.setAdapter(adapter);
        // The adapter and this call share one list instance, so changes made to courseUtilities
        // become the rows the adapter shows.
        ApiCallUtils.getDashboardData(this, mWebServices, adapter, courseUtilities);
    }

    @Override
    public void onCapsuleClicked(CourseUtility courseUtility) {
        // A course with no modules does nothing when tapped.
        if (!courseUtility.getModulesUtilityArrayList().isEmpty()) {
            onCapsuleClicked(courseUtility.getModulesUtilityArrayList().get(0));
        }
    }

    @Override
    public void onCapsuleClicked(ModulesUtility modulesUtility) {
        startActivity(new Intent(this, IntroductionActivity.class)
                .putExtra("module", modulesUtility).putExtra("courseName", modulesUtility.getCourse_name()));
    }
}
