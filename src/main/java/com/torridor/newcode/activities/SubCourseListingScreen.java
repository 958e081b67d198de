/*
 * Shows the sub-courses of the course passed as the "course" extra. onCreate copies the course's
 * sub-course list into subCourseUtilities, which the inner adapter reads directly, and shows the
 * empty view when that list is empty. A row tap calls openSubCourse. openSubCourse first has
 * FlowingCourseUtils.setModuleListIntoSubCourseList act on the course with the tapped sub-course's
 * id. It then starts MultiModuleActivity with the course position, the course and the sub-course.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.RevealAnimation;
import com.torridor.utility.SubCourseUtility;

import java.util.ArrayList;

/**
 * Lists the sub-courses of a course. A tap puts the sub-course's modules on its course and opens
 * them in MultiModuleActivity under the sub-course's name.
 */
public class SubCourseListingScreen extends BaseActivity {
    private CourseUtility mCourseUtility;
    private int coursePos;
    private ArrayList<SubCourseUtility> subCourseUtilities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_course_listing);
        new RevealAnimation(findViewById(R.id.ll_root), getIntent(), this);

        mCourseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        // Without a "position" extra, the course is treated as position 0.
        coursePos = getIntent().getIntExtra("position", 0);
        // If there is no course, the title keeps its layout text, the list stays empty and the
        // empty view shows.
        if (mCourseUtility != null) {
            ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(mCourseUtility.getCourse_name()));
            subCourseUtilities.addAll(mCourseUtility.getSubCourseUtilities());
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This runs after the list is filled, so the empty view reflects the copied sub-courses.
        findViewById(R.id.tv_no_data_found).setVisibility(subCourseUtilities.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.rv_sub_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SubCourseAdapter());
    }

    private void openSubCourse(SubCourseUtility subCourseUtility) {
        // This runs before the course goes into the intent, so MultiModuleActivity receives the
        // course as this call left it.
        FlowingCourseUtils.setModuleListIntoSubCourseList(mCourseUtility, subCourseUtility.getSub_course_id());
        Intent intent = new Intent(this, MultiModuleActivity.class);
        // This is the course's position passed on, not the tapped row's index.
        intent.putExtra("position", coursePos);
        intent.putExtra("course", mCourseUtility);
        intent.putExtra("sub_course", subCourseUtility);
        startActivity(intent);
    }

    private class SubCourseAdapter extends RecyclerView.Adapter<SubCourseAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_course, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SubCourseUtility subCourseUtility = subCourseUtilities.get(position);
            holder.tvName.setText(Html.fromHtml(subCourseUtility.getSub_course_name()));
            int modules = subCourseUtility.getModulesUtilityArrayList().size();
            // Only a count of exactly one is singular. For example, 1 gives "1 Module", while 0
            // and 3 give "0 Modules" and "3 Modules".
            holder.tvModInfo.setText(modules + (modules == 1 ? " Module" : " Modules"));
        }

        @Override
        public int getItemCount() {
            return subCourseUtilities.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName, tvModInfo;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_sub_course_name);
                tvModInfo = itemView.findViewById(R.id.tv_mod_info);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                openSubCourse(subCourseUtilities.get(getAdapterPosition()));
            }
        }
    }
}
