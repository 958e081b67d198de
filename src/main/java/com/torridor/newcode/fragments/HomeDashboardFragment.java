/*
 * Shows four course counts on a home card and hands a tap on the quick-stat view to the host
 * activity. onCreateView inflates the layout and keeps the four TextViews. onResume recounts from
 * the static HomeActivity.courseUtilities list each time the fragment comes back to the
 * foreground, so the card follows changes made while it was paused.
 */
package com.torridor.newcode.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.RenvoZo.R;
import com.RenvoZo.utility.CourseUtility;
import com.torridor.newcode.activities.HomeActivity;

/**
 * Home card with quick course stats (total, completed, in progress, not started), counted from
 * HomeActivity.courseUtilities the way the home chart counts them. A tap opens the dashboard tab.
 */
public class HomeDashboardFragment extends Fragment {

    /**
     * Assigned in onCreateView and written in onResume, which the fragment lifecycle always runs
     * after the view is created.
     */
    private TextView tvTotal, tvCompleted, tvPending, tvNotStarted;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_dashboard_fragment_layout, container, false);
        tvTotal = view.findViewById(R.id.tv_total_course);
        tvCompleted = view.findViewById(R.id.tv_completed_course);
        tvPending = view.findViewById(R.id.tv_pending_course);
        tvNotStarted = view.findViewById(R.id.tv_not_started_course);
        // Only the quick-stat view takes the tap; the four count views have no listener of their
        // own.
        view.findViewById(R.id.tv_quick_stat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity must implement QuizStatListener.
                ((QuizStatListener) getActivity()).callQuickStatData();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A course with an empty completion_per is skipped and lands in no bucket. Example:
        // completion values "0", "45", "100" and "" give notStarted 1, pending 1, completed 1.
        int completed = 0, pending = 0, notStarted = 0;
        for (CourseUtility course : HomeActivity.courseUtilities) {
            if (TextUtils.isEmpty(course.getCompletion_per())) continue;
            // completion_per must be a whole number in text form, or parseInt throws
            // NumberFormatException.
            int completion = Integer.parseInt(course.getCompletion_per());
            // Exactly 0 counts as not started and exactly 100 as completed; every other value,
            // including ones above 100 or below 0, counts as pending.
            if (completion == 0) notStarted++;
            else if (completion == 100) completed++;
            else pending++;
        }
        // The total is the sum of the three buckets rather than the list size, so skipped courses
        // are left out. With the example above it shows 3, not 4.
        tvTotal.setText(String.valueOf(completed + pending + notStarted));
        tvCompleted.setText(String.valueOf(completed));
        tvPending.setText(String.valueOf(pending));
        tvNotStarted.setText(String.valueOf(notStarted));
    }

    public static HomeDashboardFragment newInstance(String msg) {
        HomeDashboardFragment homeDashboardFragment = new HomeDashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        homeDashboardFragment.setArguments(bundle);
        return homeDashboardFragment;
    }

    /**
     * Implemented by the host activity to show the dashboard stats tab.
     */
    public interface QuizStatListener {
        void callQuickStatData();
    }
}
