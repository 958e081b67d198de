/*
 * Shows the modules of one course, chosen by an intent position into HomeActivity.courseUtilities,
 * as a pager of course cards above a filterable list. Three tabs (all, pending, completed) refill
 * the shared modulesUtilityList from the course's full module list and restyle the tabs. The list
 * adapter is built from that list and is notified after each refill. currentStatus remembers the
 * active tab so onResume can re-filter and refresh the counts. A download receiver registered in
 * onStart reports finished downloads through onDownloadingSuccess, and onDestroy unregisters it.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.RevealAnimation;
import com.torridor.newcode.adapters.CoursePagerAdapter;
import com.torridor.newcode.adapters.MultiModuleAdapter;
import com.torridor.newcode.fragments.NavigationDrawerFragment;
import com.torridor.newcode.receiver.DownloadModuleReceiver;
import com.torridor.newcode.utils.Utils;
import com.torridor.utility.SubCourseUtility;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * Listens for app-bar offset changes, clicks on the three filter tabs and download completions.
 */
public class MultiModuleActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, DownloadModuleReceiver.DownloadModuleObserver {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_module)
    LinearLayout llModule;
    @BindView(R.id.ll_completed)
    LinearLayout llCompleted;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_pending)
    LinearLayout llPending;
    @BindView(R.id.tv_comp_label)
    TextView tvCompLabel;
    @BindView(R.id.tv_pending_label)
    TextView tvPendingLabel;
    @BindView(R.id.tv_all_label)
    TextView tvAllLabel;
    @BindView(R.id.tv_comp_no)
    TextView tvCompNo;
    @BindView(R.id.tv_pending_no)
    TextView tvPendingNo;
    @BindView(R.id.tv_all_no)
    TextView tvAllNo;
    @BindView(R.id.f_list_row_ll)
    ViewPager viewPager;
    @BindView(R.id.tv_no_data_found)
    TextView tvNoDataFound;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nested_sv)
    NestedScrollView nestedSV;

    @BindView(R.id.ll_bar_layout)
    LinearLayout llBarLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;

    String moduleTitle;
    /**
     * Rounded backgrounds for the selected tab and the unselected tabs; built once in
     * setDataInViews and reused by changeStyleOfButtons on every tab switch.
     */
    GradientDrawable gradientDrawableEnabled, gradientDrawableDisabled;
    protected CoursePagerAdapter coursePagerAdapter;
    protected MultiModuleAdapter multiModuleAdapter;
    protected CourseUtility mCourseUtility;
    /**
     * Index into HomeActivity.courseUtilities taken from the intent's position extra; also handed
     * to the list adapter.
     */
    private int coursePos;
    /**
     * True only while the completed filter is applied; getSortedArraylist sets it on each refill.
     */
    protected boolean isCompletedClicked;
    /**
     * Pager page selected at the end of onCreate; taken from the mod_pos extra, otherwise 0.
     */
    protected int modulePosition = 0;
    /**
     * Filtered modules shown in the list; it is cleared and refilled in place, never reassigned.
     */
    protected ArrayList<ModulesUtility> modulesUtilityList = new ArrayList<>();
    /**
     * Active filter, one of all, pending or complete; it starts at all, matching the tab
     * highlighted by setDataInViews.
     */
    private String currentStatus = "all";
    protected ModulesUtility modulesUtility;
    /**
     * Held so the same instance can be unregistered on a later onStart or in onDestroy.
     */
    private DownloadModuleReceiver downloadModuleReceiver;
    private NavigationDrawerFragment mDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_module);
        // Binding must come after setContentView so the bound views exist; every step below reads
        // the bound fields.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The toolbar must be installed as the action bar before getSupportActionBar is used
        // further down.
        setTooBar();
        setNavigationDrawer(toolbar);

        setDataInViews();
        setListeners();

        ImageView logoBranchImgView = findViewById(R.id.logoBranchImgView);
        LinearLayout ll_branch = findViewById(R.id.ll_branch);
        setBrandLogo(logoBranchImgView, ll_branch);

        new RevealAnimation(mDrawer, getIntent(), this);

        // Any exception while reading intent data or building adapters is only printed, and the
        // rest of this setup is skipped.
        try {
            if (getIntent().hasExtra("course")) {
                coursePos = getIntent().getIntExtra("position", 0);
                // finish only schedules closing, so execution still reaches the get below; with an
                // empty list that throws, and the handler catches it.
                if (HomeActivity.courseUtilities.size() == 0) {
                    finish();
                }
                mCourseUtility = HomeActivity.courseUtilities.get(coursePos);
                if (getIntent().hasExtra("mod_pos")) {
                    modulePosition = getIntent().getIntExtra("mod_pos", 0);
                }
                // A launch flagged as a link hides the filter tab row entirely.
                if(getIntent().getBooleanExtra("is_link", false)) {
                    llModule.setVisibility(View.GONE);
                }
            }
            if (mCourseUtility != null) {
                // Seeds the list with every module of the course before the adapter is created.
                modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
            }
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // A sub_course extra takes precedence over the course name for the title;
            // Html.fromHtml renders any markup in either name.
            if (getIntent().hasExtra("sub_course")) {
                SubCourseUtility subCourseUtility = (SubCourseUtility) getIntent().getSerializableExtra("sub_course");
                tvTitle.setText(Html.fromHtml(subCourseUtility.getSub_course_name()));
            } else {
                if (mCourseUtility != null) {
                    tvTitle.setText(Html.fromHtml(mCourseUtility.getCourse_name()));
                }
            }

            setPendingCompletedData();

            // Pager and list adapters are created only when the course has modules; otherwise both
            // stay null, and onResume checks for that.
            if (modulesUtilityList != null && modulesUtilityList.size() > 0) {
                setModuleViewpager();
                multiModuleAdapter = new MultiModuleAdapter(modulesUtilityList, coursePos);
                recyclerView.setAdapter(multiModuleAdapter);

                if (mCourseUtility != null) {
                    // Applies the initial all filter, which also sets the empty message and the
                    // list visibility.
                    getSortedArraylist(currentStatus, mCourseUtility.getModulesUtilityArrayList());
                }
            }

            viewPager.setCurrentItem(modulePosition);
            // Starts the screen scrolled to the top.
            nestedSV.smoothScrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // register receiver, replacing any one left from an earlier start
        if (downloadModuleReceiver != null) {
            unregisterReceiver(downloadModuleReceiver);
        }
        // Keeps the returned receiver so it can be unregistered on the next start or in onDestroy.
        downloadModuleReceiver = Utils.registerDownloadModReceiver(this);
    }

    private void setListeners() {
        llCompleted.setOnClickListener(this);
        llPending.setOnClickListener(this);
        llAll.setOnClickListener(this);
    }

    private void setBgColor(CardView cardViewLabelBgColour, int coursePos1) {
        // Positions 0, 1 and 2 get the yellow, accent and primary colours; any other position
        // leaves the card colour unchanged.
        if (coursePos1 == 0) {
            cardViewLabelBgColour.setCardBackgroundColor(getResources().getColor(R.color.color_yellow));
        } else if (coursePos1 == 1) {
            cardViewLabelBgColour.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else if (coursePos1 == 2) {
            cardViewLabelBgColour.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    private void setTooBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    private void setModuleViewpager() {
        if (mCourseUtility != null) {
            coursePagerAdapter = new CoursePagerAdapter(mCourseUtility, this);
            viewPager.setAdapter(coursePagerAdapter);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the bar is fully expanded and turns negative as it collapses. At
        // -350 the pager is hidden and the toolbar painted primary; at -200 the pager shows again
        // while the toolbar keeps its colour.
        if (i < -300) {
            viewPager.setVisibility(View.GONE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here; returning true keeps the menu displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                supportFinishAfterTransition();
                onBackPressed();
                break;

            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.action_menu:
                // Toggles the navigation drawer attached to the left edge.
                if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mDrawer.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawer.openDrawer(Gravity.LEFT);
                }
                break;
        }
        // Each handled case also falls through to the base class handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the current filter against the course's full module list, so completion
        // changes made on another screen show up in the list.
        if (multiModuleAdapter != null) {
            if (mCourseUtility != null) {
                getSortedArraylist(currentStatus, mCourseUtility.getModulesUtilityArrayList());
            }
        }
        if (multiModuleAdapter != null) {
            multiModuleAdapter.notifyDataSetChanged();
        }
        // Counts are refreshed only when the pager exists, that is when the course had modules at
        // creation.
        if (coursePagerAdapter != null) {
            setPendingCompletedData();
            coursePagerAdapter.notifyDataSetChanged();
        }
    }


    private void setPendingCompletedData() {
        if (mCourseUtility != null) {
            if (mCourseUtility.getModulesUtilityArrayList() != null) {
                // Plural forms are chosen by count: with 10 modules and 3 completed, pending is 7
                // and both labels read COURSES; with 1 pending that label reads COURSE, and 0 also
                // gives the singular.
                tvAllLabel.setText("All \nCOURSES");
            }

            if ((mCourseUtility.getModulesUtilityArrayList().size() - mCourseUtility.getCompletedModules()) > 1) {
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n COURSES");
            } else {
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n COURSE");
            }

            if (mCourseUtility.getCompletedModules() > 1) {

                tvCompLabel.setText(getString(R.string.comp_text) + "\n COURSES");
            } else {
                tvCompLabel.setText(getString(R.string.comp_text) + "\n COURSE");
            }


            if (mCourseUtility != null) {
                if (mCourseUtility.getModulesUtilityArrayList() != null) {
                    // Pending is derived as total minus completed, e.g. 10 - 3 = 7, rather than
                    // counted from the modules.
                    tvAllNo.setText("" + mCourseUtility.getModulesUtilityArrayList().size());
                    tvCompNo.setText("" + mCourseUtility.getCompletedModules());
                    tvPendingNo.setText("" + (mCourseUtility.getModulesUtilityArrayList().size() - mCourseUtility.getCompletedModules()));
                }
            }
        }


    }


    protected void changeStyleOfButtons(String status) {
        // A null or empty status, or any value other than complete, pending or all, changes
        // nothing.
        if (!TextUtils.isEmpty(status)) {
            // Each branch highlights one tab with the enabled background, accent text and filled
            // circle, sets the other two to the disabled style, then refilters the list.
            if (status.equalsIgnoreCase("complete")) {
                if (gradientDrawableEnabled != null) {
                    llCompleted.setBackground(gradientDrawableEnabled);
                }
                if (gradientDrawableDisabled != null) {
                    llPending.setBackground(gradientDrawableDisabled);
                    llAll.setBackground(gradientDrawableDisabled);
                }
                tvCompLabel.setTextColor(ContextCompat.getColor(this, R.color.module_text_color));
                tvPendingLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvAllLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvCompNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                tvAllNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                if (mCourseUtility != null) {
                    getSortedArraylist(status, mCourseUtility.getModulesUtilityArrayList());
                }

            } else if (status.equalsIgnoreCase("pending")) {
                if (gradientDrawableEnabled != null) {
                    llPending.setBackground(gradientDrawableEnabled);
                }
                if (gradientDrawableDisabled != null) {
                    llCompleted.setBackground(gradientDrawableDisabled);
                    llAll.setBackground(gradientDrawableDisabled);
                }
                tvPendingLabel.setTextColor(ContextCompat.getColor(this, R.color.module_text_color));
                tvCompLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvAllLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
                tvCompNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                tvAllNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                if (mCourseUtility != null) {
                    getSortedArraylist(status, mCourseUtility.getModulesUtilityArrayList());

                }

            } else if (status.equalsIgnoreCase("all")) {
                if (gradientDrawableEnabled != null) {
                    llAll.setBackground(gradientDrawableEnabled);
                }
                if (gradientDrawableDisabled != null) {
                    llCompleted.setBackground(gradientDrawableDisabled);
                    llPending.setBackground(gradientDrawableDisabled);
                }
                tvAllLabel.setTextColor(ContextCompat.getColor(this, R.color.module_text_color));
                tvCompLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvPendingLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvAllNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                tvCompNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                if (mCourseUtility != null) {
                    getSortedArraylist(status, mCourseUtility.getModulesUtilityArrayList());
                }
            }
        }
    }

    protected void getSortedArraylist(String status, ArrayList<ModulesUtility> modulesUtility) {

        // The list is emptied first, so an unrecognised status leaves it empty and shows the
        // no-data message.
        modulesUtilityList.clear();

        // Comparison ignores case, so COMPLETE and complete select the same filter.
        if (status.equalsIgnoreCase("complete")) {
            isCompletedClicked = true;
            for (int i = 0; i < modulesUtility.size(); i++) {
                ModulesUtility modulesUtilityLocalDBlist = modulesUtility.get(i);
                if (modulesUtilityLocalDBlist.isCompleted()) {
                    modulesUtilityList.add(modulesUtilityLocalDBlist);
                }
            }
        } else if (status.equalsIgnoreCase("pending")) {
            isCompletedClicked = false;
            for (int i = 0; i < modulesUtility.size(); i++) {
                ModulesUtility modulesUtilityLocalDBlist = modulesUtility.get(i);
                if (!modulesUtilityLocalDBlist.isCompleted()) {
                    modulesUtilityList.add(modulesUtilityLocalDBlist);
                }
            }
        } else if (status.equalsIgnoreCase("all")) {
            isCompletedClicked = false;
            for (int i = 0; i < modulesUtility.size(); i++) {
                ModulesUtility modulesUtilityLocalDBlist = modulesUtility.get(i);
                modulesUtilityList.add(modulesUtilityLocalDBlist);
            }
        }

        // Example: with all 5 modules still pending, choosing complete leaves the list empty,
        // hides the recycler and shows the no-complete message; an empty pending or all list shows
        // the no-pending message instead.
        if (modulesUtilityList == null || modulesUtilityList.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            if (status.equalsIgnoreCase("complete")) {
                tvNoDataFound.setText(getString(R.string.no_complete_module_message));
            } else {
                tvNoDataFound.setText(getString(R.string.no_pending_module_message));
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }

        // The adapter is null when the course had no modules, so only the visibility changes
        // happen then.
        if (multiModuleAdapter != null) {
            multiModuleAdapter.notifyDataSetChanged();
        }
    }

    private void setDataInViews() {
        // A primary colour of 0 is treated as unset and falls back to the app's colorPrimary
        // resource.
        if (Utils.getColorPrimary() != 0) {
            gradientDrawableEnabled = createShapeByColor(Utils.getColorPrimary(), 50, 1, Utils.getColorPrimary());
            // Each created shape is null-checked before it is applied to a tab.
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        } else {
            gradientDrawableEnabled = createShapeByColor(ContextCompat.getColor(this, R.color.colorPrimary), 50, 1, ContextCompat.getColor(this, R.color.colorPrimary));
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        }
        // Unselected tabs get a white fill with a gray outline colour; all starts selected, so
        // only these two tabs get it here.
        gradientDrawableDisabled = createShapeByColor(Color.WHITE, 50, 1, Color.GRAY);
        if (gradientDrawableDisabled != null) {
            llCompleted.setBackground(gradientDrawableDisabled);
            llPending.setBackground(gradientDrawableDisabled);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_completed:
                // Stored before restyling so onResume reapplies the same filter.
                currentStatus = "complete";
                changeStyleOfButtons("complete");

                break;
            case R.id.ll_pending:
                currentStatus = "pending";
                changeStyleOfButtons("pending");

                break;
            case R.id.ll_all:
                currentStatus = "all";
                changeStyleOfButtons("all");

                break;
        }
    }

    /**
     * Item animator that declines every animation: each animate method returns false and isRunning
     * reports false, so items change without animating.
     */
    public class NewItemAniamtor extends RecyclerView.ItemAnimator {

        @Override
        public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
            return false;
        }

        @Override
        public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {


            return false;
        }

        @Override
        public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
            return false;
        }

        @Override
        public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
            return false;
        }

        @Override
        public void runPendingAnimations() {

        }

        @Override
        public void endAnimation(@NonNull RecyclerView.ViewHolder item) {

        }

        @Override
        public void endAnimations() {

        }

        @Override
        public boolean isRunning() {
            return false;
        }
    }

    /**
     * When Download message come
     *
     * @param position position of download module in arraylist
     */
    @Override
    public void onDownloadingSuccess(int position) {
        if (multiModuleAdapter != null) {
            // The position is checked against the filtered list the adapter shows; an out-of-range
            // position is ignored.
            if (modulesUtilityList != null && modulesUtilityList.size() > position) {
                multiModuleAdapter.notifyItemChanged(position);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister the receiver
        if (downloadModuleReceiver != null) {
            unregisterReceiver(downloadModuleReceiver);
        }
    }
}
