/*
 * Fills the course rows of the profile dashboard. Each bind reads the course's completion percent
 * string once, using it for both the label and the progress bar. The course image is loaded with
 * Picasso when the course has an image URL, otherwise the default icon is shown. Each holder hides
 * the row's nested detail list, and a tap passes the course and its position to
 * Utility.selectItems with false.
 */
package com.torridor.newcode.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Course rows of the profile dashboard: name, module count, "N% Finished" and a progress bar. A
 * tap opens the course through Utility.selectItems.
 */
public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.ViewHolder> {

    private ArrayList<CourseUtility> mList;
    private Context mContext;

    public DashBoardAdapter(ArrayList<CourseUtility> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_chart_temp, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseUtility course = mList.get(position);
        // The percent is a string. A value of "45" gives "45% Finished" and a progress of 45,
        // while an empty value gives "% Finished" and a progress of 0.
        String progress = course.getCompletion_per();
        holder.textCourseName.setText(course.getCourse_name());
        holder.textCourseType.setText(progress + "% Finished");
        holder.tvModInfo.setText(course.getModule_size() + " Modules");
        holder.pbCourse.setProgress(TextUtils.isEmpty(progress) ? 0 : Integer.parseInt(progress));
        if (!TextUtils.isEmpty(course.getImage())) {
            // The placeholder shows while the image loads. When a holder is reused, Picasso drops
            // any earlier request for the same ImageView.
            Picasso.with(holder.itemView.getContext()).load(course.getImage()).placeholder(R.drawable.default_icon).into(holder.imgCourse);
        } else holder.imgCourse.setImageResource(R.drawable.default_icon);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textCourseName, textCourseType, tvModInfo;
        ImageView imgCourse;
        ProgressBar pbCourse;

        public ViewHolder(View itemView) {
            super(itemView);
            textCourseName = itemView.findViewById(R.id.textCourseName);
            textCourseType = itemView.findViewById(R.id.textCourseType);
            tvModInfo = itemView.findViewById(R.id.tv_mod_info);
            imgCourse = itemView.findViewById(R.id.imgDash);
            pbCourse = itemView.findViewById(R.id.pb_course);
            // Hidden once per holder, since no bind ever makes the nested list visible again.
            itemView.findViewById(R.id.recyclerDetail).setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes during removal animations or before layout; a tap at that
                    // moment is ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    Utility.selectItems(mContext, mList.get(position), position, false);
                }
            });
        }
    }
}
