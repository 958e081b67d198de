/*
 * Shows the signed-in user's profile details, a pie chart of their capsule and course progress,
 * and a list of courses that follows the chart selection. onCreate filters HomeActivity's shared
 * course list into mCourseData. initViews then fills the profile fields and runs count, which
 * splits courses by completion percentage into three lists and counters. setChart turns those
 * counters into percentage slices. Selecting a slice swaps the list adapter to the group with that
 * label, and clearing the selection shows all courses again.
 */
package com.torridor.newcode.activities;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.LoginUtility;
import com.bumptech.glide.Glide;
import com.torridor.newcode.capsule.utils.CustomChartView;
import com.torridor.newcode.fragments.DashBoardAdapter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

/*
 * This page is used for showing user profile,
 * courses taken,  summary
 * graphical view for the courses
 * */

public class NewProfileActivity extends com.torridor.newcode.capsule.activities.BaseActivity implements OnChartValueSelectedListener, View.OnClickListener{


     @BindView(R.id.collapseToolbarProfile)
     CollapsingToolbarLayout toolbarLayout;
     @BindView(R.id.textHeading)
     TextView textA;
     @BindView(R.id.profileImage)
     ImageView imageProfile;
     @BindView(R.id.userName)
     TextView tvUserName;
    @BindView(R.id.userEmail)
    TextView tvUserEmail;
    @BindView(R.id.userNumber)
    TextView tvUserNumber;

    @BindView(R.id.profileToolbar)
    Toolbar toolbar;
    @BindView(R.id.pieChartCourse)
    CustomChartView mChart;
    @BindView(R.id.recyclerAchievement)
    RecyclerView recyclerView;
    @BindView(R.id.backBtn)
    ImageButton btnBack;
     @BindView(R.id.profileLayout)
     ConstraintLayout profileView;
    /**
     * Holds the courses of type CAPSULE or COURSE; the three lists below split it by completion
     * percentage.
     */
    ArrayList<CourseUtility> mCourseData = new ArrayList<>();

    ArrayList<CourseUtility> mCourseCompleted = new ArrayList<>();

    ArrayList<CourseUtility> mCoursePending = new ArrayList<>();

    ArrayList<CourseUtility> mCourseRemaining = new ArrayList<>();

    /**
     * count() keeps these counters alongside the three lists. They start at zero and are only ever
     * increased, so count must run once per activity.
     */
    int courseCompleted, coursePending, courseRemaining;

    /**
     * Pie entries in the same order as the chart slices; onValueSelected reads labels from here by
     * highlight index, so this list must stay in step with the data set.
     */
    ArrayList<PieEntry> entries = new ArrayList<>();

    LoginUtility loginUtility;
     @Override
     protected void onStart() {
          super.onStart();
          // Runs on every start, after onCreate has bound the views, so the toolbar and profile
          // layout exist here and the background colour is reapplied each time.
          setToolbarColor();
     }

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
         // Must run before initViews and setChart, since count and the chart data both read
         // mCourseData.
         setCourseList();
        loginUtility = WebServices.mLoginUtility;

        initViews();
        // Comes after initViews because setData relies on the counters that count() filled there.
        setChart();

    }

    private void setCourseList() {
        for (int i=0; i< HomeActivity.courseUtilities.size(); i++){
            String type_id = HomeActivity.courseUtilities.get(i).getCourse_type();
            // Matching ignores case, so "course" and "Capsule" are both kept; any other type stays
            // out of the profile.
            if (type_id.equalsIgnoreCase("CAPSULE") || type_id.equalsIgnoreCase("COURSE")){
                mCourseData.add(HomeActivity.courseUtilities.get(i));
            }

        }
    }

    private void initViews() {
        tvUserEmail.setText(loginUtility.getEmail());
        tvUserName.setText(loginUtility.getFirstname());

        // isEmpty is true for null or an empty string, so in those cases, and when the phone is
        // the text "null" in any case, the number row is hidden instead of showing a blank or
        // "null".
        if (TextUtils.isEmpty(loginUtility.getPhone()) || loginUtility.getPhone() == null
                || loginUtility.getPhone().equalsIgnoreCase("null")) {
            tvUserNumber.setVisibility(View.GONE);
        } else {
            tvUserNumber.setText(loginUtility.getPhone());
        }
        // Glide shows the user icon while the photo loads and whenever it fails to load.
        Glide.with(this).load(loginUtility.getPhoto()).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(imageProfile);
        count();
        // Starts with all courses (mode 3), which also sets the chart's centre count and the
        // heading.
        recyclerView.setAdapter(setRecAdapter(mCourseData, 3));

        // Reads the theme's list divider and insets it on the left by common_80_dp, so each
        // separator between rows starts that far in from the left edge.
        int[] attrs = new int[]{android.R.attr.listDivider};
        TypedArray ta = obtainStyledAttributes(attrs);
        Drawable divider = ta.getDrawable(0);

        int inset = getResources().getDimensionPixelSize(R.dimen.common_80_dp);

        InsetDrawable insetDivider = new InsetDrawable(divider, inset, 0, 0, 0);
        // The drawable has already been read, so the TypedArray can be returned for reuse here.
        ta.recycle();

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(insetDivider);

        recyclerView.addItemDecoration(itemDecoration);

        btnBack.setOnClickListener(this);
    }

    /*
    * method for counting number of courses taken by
    * user
    * */
    private void count() {
        // Example: percentages "0", "40", "100" and "100" give courseRemaining 1, coursePending 1
        // and courseCompleted 2. Any value other than exactly 0 or 100 counts as in progress.
        // Integer.parseInt throws NumberFormatException for a non-numeric string.
        for (int i = 0; i < mCourseData.size(); i++){
            String progress = mCourseData.get(i).getCompletion_per();
            // A null percentage leaves the course out of all three groups and their counters,
            // though it stays in mCourseData and in the all-courses list.
            if (progress != null) {
                int percentage = Integer.parseInt(progress);
                switch (percentage){
                    case 0:{
                        courseRemaining = courseRemaining+1;
                        mCourseRemaining.add(mCourseData.get(i));
                        break;
                    }

                    case 100:
                        courseCompleted = courseCompleted+1;
                        mCourseCompleted.add(mCourseData.get(i));
                        break;

                    default:
                        coursePending = coursePending+1;
                        mCoursePending.add(mCourseData.get(i));
                        break;
                }
            }
        }


    }

    /*
    * when we click on any item on pie chart it
    * shows details about the click course
    * */

    @Override
    public void onValueSelected(Entry entry, Highlight h) {
         // For a pie chart the highlight's x is the slice index, which matches the position in
         // entries. The label, not the index, picks the group, because groups with a zero count
         // get no slice and the indexes shift.
         String type = entries.get((int)h.getX()).getLabel();
        // These label strings must match the ones set in setData; an unmatched label leaves the
        // list as it is.
        switch (type) {
             case "In Progress" :
                 recyclerView.setAdapter(setRecAdapter(mCoursePending, 1));
                 break;
             case "Completed" :
                 recyclerView.setAdapter(setRecAdapter(mCourseCompleted, 2));
                 break;
             case "Not Completed" :
                 recyclerView.setAdapter(setRecAdapter(mCourseRemaining, 0));
                 break;
         }
    }

    @Override
    public void onNothingSelected() {

        // Clearing the chart selection restores the full list and its count.
        recyclerView.setAdapter(setRecAdapter(mCourseData, 3));
    }

    /*
    * when we click on back button
    * */
    @Override
    public void onClick(View view) {
        if (view == btnBack){
            onBackPressed();
        }
    }

    /**
     * Besides building the adapter, this sets the chart's centre text to the size of the list
     * passed in and sets the heading from i: 0 gives Not Completed, 1 In Progress, 2 Completed and
     * 3 All Courses; any other value gives an empty heading. The parameter shadows the field of
     * the same name, so the count shown is that of the passed list.
     */
    public DashBoardAdapter setRecAdapter(ArrayList<CourseUtility> mCourseData, int i) {

         mChart.setCenterText(generateCenterSpannableText(String.valueOf(mCourseData.size())));
         String text = "";
         switch (i) {
             case 0:
                 text = "Not Completed";
                 break;
             case 1:
                 text = "In Progress";
                 break;
             case 2:
                 text = "Completed";
                 break;
             case 3:
                 text = "All Courses";
                 break;
         }
        textA.setText(text);

        return new DashBoardAdapter(mCourseData, NewProfileActivity.this);
    }

    /*
    * method for showing chart
    * */
    private void setChart() {

        setData();
        mChart.setCenterText(generateCenterSpannableText(String.valueOf(mCourseData.size())));
        mChart.setCenterTextSize(25f);
        // Registers this activity so slice taps reach onValueSelected and onNothingSelected.
        mChart.setOnChartValueSelectedListener(this);

    }

    /*
    * method for setting data to the pie chart
    * */
    private void setData() {


        ArrayList<Integer> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        // Groups with a zero count get no slice, label or colour, which keeps labels, colours and
        // values aligned by index. Slice order is Not Completed, In Progress, Completed.
        if (courseRemaining != 0) {
            labels.add("Not Completed");
            colors.add(Color.parseColor("#8d1218"));
            values.add(courseRemaining);
        }

        if (coursePending != 0){
            labels.add("In Progress");
            colors.add(Color.parseColor("#f7a600"));
            values.add(coursePending);
        }

        if (courseCompleted != 0){
            labels.add("Completed");
            colors.add(Color.parseColor("#99a26f"));
            values.add(courseCompleted);
        }

        // The total is appended as the last element. The loop below only runs to labels.size(), so
        // the total never becomes a slice of its own. When every count is zero, labels is empty
        // and no division happens.
        values.add(courseCompleted + courseRemaining + coursePending);

        for (int i = 0; i < labels.size(); i++) {

            // Each slice is its share of the total as a percentage. With 1 not completed, 2 in
            // progress and 1 completed, the total is 4, giving 25, 50 and 25. The float cast comes
            // before the division to avoid integer division. The star icon is attached, but
            // setDrawIcons(false) hides it.
            entries.add(new PieEntry((float) values.get(i)/(int)values.get(values.size()-1) * 100, labels.get(i), getResources().getDrawable(R.drawable.star)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setColors(colors);
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        PieData data = new PieData(dataSet);
        // PercentFormatter adds a percent sign to the values, which are already scaled to 0–100
        // above.
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(15f);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        // Hides the slice labels, so only the percentage values are drawn on the slices.
        mChart.setDrawEntryLabels(false);

        mChart.invalidate();
    }


    /*
    * method for showing text in between the
    * pie chart
    * */
    private SpannableString generateCenterSpannableText(String value) {

        // Adds a second line after the count. The first character is enlarged by 1.4 when the
        // count has one digit, otherwise the first two.
        SpannableString s = new SpannableString(value.concat("\n Gadgets "));
        if (value.length() ==1) {
            s.setSpan(new RelativeSizeSpan(1.4f), 0, 1, 0);
        } else {
            s.setSpan(new RelativeSizeSpan(1.4f), 0, 2, 0);
        }
        return s;
    }

    @Override
    public String getToolbarTitle() {
        return "Dashboard";
    }

    public void setToolbarColor() {

        // setSupportActionBar runs again here so the title can be hidden on each start.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            try {
                // The branch colour wins over the organisation colour, but only when an
                // organisation colour is set; with none, the background keeps its layout colour. A
                // null login object or an unparseable colour string is caught and printed, and the
                // background stays unchanged.
                if (!TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())) {
                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1())) {
                        profileView.setBackgroundColor(android.graphics.Color.parseColor(WebServices.mLoginUtility.getBranch_color1()));

                    } else {
                        profileView.setBackgroundColor(android.graphics.Color.parseColor(WebServices.mLoginUtility.getOrganization_color1()));
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
