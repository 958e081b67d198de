/*
 * Shows the materials of one course module in a list, with a module pager above it that cannot be
 * swiped and three filter buttons: all, completed and pending. onCreate resolves the course from
 * the intent extras or HomeActivity.courseUtilities, picks the module by mod_id (or the first one)
 * and copies the course's modules into modulesUtilityList. It then builds either a submodule-group
 * adapter or a plain material adapter over meterialUtilityArrayList and fills that list with the
 * selected module's materials. A filter click stores currentStatus and calls changeStyleOfButtons,
 * which restyles the buttons and rebuilds the shared list through getSortedArraylist. onResume
 * re-applies the stored filter, reloads the module list, refreshes the counts and collapses open
 * items.
 */
package com.torridor.newcode.activities;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.RevealAnimation;
import com.torridor.newcode.adapters.ModulePagerAdapter;
import com.torridor.newcode.adapters.MultiModuleAdapter;
import com.torridor.newcode.adapters.NewModuleMaterialAdapter;
import com.torridor.newcode.adapters.SubModuleGroupMaterialAdapter;
import com.torridor.newcode.fragments.NavigationDrawerFragment;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class NewModuleActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * Replaced by the mod_id extra when one is given, and used only to look up the module and its
     * index within the course.
     */
    protected String modId = "0";
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.f_list_row_ll)
    ViewPager viewPager;
    @BindView(R.id.ll_completed)
    LinearLayout llCompleted;
    @BindView(R.id.ll_pending)
    LinearLayout llPending;
    @BindView(R.id.tv_all_label)
    TextView tvAllLabel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_pending_label)
    TextView tvPendingLabel;
    @BindView(R.id.tv_comp_label)
    TextView tvCompLabel;
    @BindView(R.id.tv_all_no)
    TextView tvAllNo;
    @BindView(R.id.tv_no_data_found)
    TextView tvNoDataFound;
    @BindView(R.id.tv_comp_no)
    TextView tvCompNo;
    @BindView(R.id.tv_pending_no)
    TextView tvPendingNo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_module)
    LinearLayout llModule;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.ll_master_parent)
    LinearLayout llMasterParent;
    protected NewModuleMaterialAdapter materialAdapter;
    protected ModulePagerAdapter modulePagerAdapter;
    protected MultiModuleAdapter multiModuleAdapter;
    protected SubModuleGroupMaterialAdapter subModuleGroupMaterialAdapter;
    protected ModulesUtility modulesUtility;
    protected CourseUtility mCourseUtility;
    /**
     * Set to true by getSortedArraylist only for the "complete" filter and to false for "pending"
     * and "all"; any other status leaves it unchanged.
     */
    protected boolean isCompletedClicked;
    /**
     * Index of the selected module within the course, and the page the pager is moved to; it stays
     * 0 when there is no mod_id or no course.
     */
    private int modulePosition = 0;
    @BindView(R.id.nested_sv)
    NestedScrollView nestedSV;
    @BindView(R.id.ll_sorting)
    LinearLayout llSorting;
    /**
     * Holds the course's modules and is given to the pager adapter; filtering always reads the
     * entry at viewPager.getCurrentItem().
     */
    protected ArrayList<ModulesUtility> modulesUtilityList = new ArrayList<>();
    /**
     * Holds the materials currently shown. Both list adapters are built with this instance, so it
     * is only cleared and refilled in place and then notified, never reassigned.
     */
    protected ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();
    /**
     * Each drawable instance is shared by several buttons: enabled is filled and stroked in the
     * primary color, disabled is white with a gray stroke.
     */
    GradientDrawable gradientDrawableDisabled, gradientDrawableEnabled;
    private NavigationDrawerFragment mDrawerFragment;
    DataBase mDatabase;
    String moduleTitle;
    private String subModuleId;
    /**
     * Captured once at the end of onCreate from the selected module's full material list, and used
     * as the "out of" total in getCompletionInfo. For 8 materials it stays 8 even after a filter
     * shows only 3.
     */
    int materialListSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_module);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        // Fills every @BindView field from the layout set just above, so no view field can be used
        // before this call.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        setToolBar();
        setDataInViews();
        setNavigationDrawer(toolbar);
        setListeners();
        ImageView imgLogo = (ImageView) findViewById(R.id.logoBranchImgView);
        LinearLayout ll_branch= (LinearLayout) findViewById(R.id.ll_branch);
        setBrandLogo(imgLogo,ll_branch);
        if (getIntent().hasExtra("course")) {
            mCourseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        }
        RevealAnimation revealAnimation = new RevealAnimation(mDrawer, getIntent(), this);
        if (HomeActivity.courseUtilities.size() == 0) {
            finish();
        }
        // The position extra wins over the "course" extra, but only when it indexes into
        // HomeActivity.courseUtilities. With 3 courses and position 5, the earlier value of
        // mCourseUtility is kept.
        if (getIntent().hasExtra("position") && HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > getIntent().getIntExtra("position", 0)) {
            mCourseUtility = HomeActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
        }
        // Looks up both the module and its index in the course. Without a course, modulesUtility
        // stays null and modulePosition stays 0.
        if (getIntent().hasExtra("mod_id")) {
            modId = getIntent().getStringExtra("mod_id");
            if (mCourseUtility != null) {
                modulesUtility = FlowingCourseUtils.getModuleFromCourse(mCourseUtility, modId);
                modulePosition = FlowingCourseUtils.getModulePosition(mCourseUtility, modId);
            }
        } else {
            if (mCourseUtility != null && !mCourseUtility.getModulesUtilityArrayList().isEmpty()) {
                // Without mod_id, the first module is shown and modulePosition stays 0. A course
                // with no modules leaves modulesUtility null.
                modulesUtility = mCourseUtility.getModulesUtilityArrayList().get(0);
            }
        }
        // A flowing course hides the sorting bar and, further down, skips the status filtering, so
        // its materials are shown in module order.
        if (modulesUtility != null && modulesUtility.getIs_flowing_course()) {
            llSorting.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("is_link", false)) {
            llModule.setVisibility(View.GONE);
        }
        if (mCourseUtility != null) {
            modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (modulesUtility != null) {
            tvTitle.setText(modulesUtility.getModule_name());
        }
        // Needs modulesUtility to be resolved first; it does nothing when no module was found.
        setPendingCompletedData();
        if (modulesUtilityList != null && modulesUtilityList.size() > 0) {
            setModuleViewpager();
            // An if_submodule value of "YES", compared without case, selects the grouped adapter
            // keyed by the sub_mod_id extra. getStringExtra returns null when that extra is
            // absent.
            if (!TextUtils.isEmpty(modulesUtility.getIf_submodule()) && modulesUtility.getIf_submodule().equalsIgnoreCase("YES")) {
                subModuleId = getIntent().getStringExtra("sub_mod_id");
                subModuleGroupMaterialAdapter = new SubModuleGroupMaterialAdapter(meterialUtilityArrayList, subModuleId, recyclerView);
                recyclerView.setAdapter(subModuleGroupMaterialAdapter);
            } else {
                materialAdapter = new NewModuleMaterialAdapter(meterialUtilityArrayList);
                recyclerView.setAdapter(materialAdapter);
            }
            if (modulesUtility != null && !modulesUtility.getIs_flowing_course()) {
                // Runs before the pager is moved to modulePosition, so it filters the materials at
                // pager index 0 with the default "all" status. The block after the scroll post
                // then replaces the list with the selected module's full materials.
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), currentStatus);
            }
        }
        // The delayed runnable runs after onCreate returns, by which time the list has been
        // refilled below, so it scrolls to the real last item. The size check happens when it
        // runs, so an empty list does not scroll.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0) {
                    recyclerView.smoothScrollToPosition(meterialUtilityArrayList.size() - 1);
                }
            }
        }, 200);
        // The pager is otherwise locked against swipes, so this call and the default of 0 decide
        // which module page is shown.
        viewPager.setCurrentItem(modulePosition);
        // Refills the shared list in place with the selected module's materials, without any
        // status filter, and notifies whichever list adapter was created.
        if (meterialUtilityArrayList != null && modulesUtilityList.size() > modulePosition) {
            meterialUtilityArrayList.clear();
            meterialUtilityArrayList.addAll(modulesUtilityList.get(modulePosition).getMeterialUtilityArrayList());
            if (materialAdapter != null)
                materialAdapter.notifyDataSetChanged();
            if (subModuleGroupMaterialAdapter != null)
                subModuleGroupMaterialAdapter.notifyDataSetChanged();
        }
        if (meterialUtilityArrayList != null) {
            materialListSize = meterialUtilityArrayList.size();
        }
    }

    /**
     * Scratch counter used only by getCompletionInfo, which resets it to 0 after each use.
     */
    private int completedStatusCount;

    /**
     * Counts shown items whose current_complete_per equals "100", ignoring case and skipping null
     * items, and writes the result against materialListSize. With 3 such items out of 5 it shows
     * "3 out of 5 completed". The field is reset afterwards so the next call starts again from
     * zero.
     */
    private void getCompletionInfo() {
        for (MeterialUtility meterialUtility : meterialUtilityArrayList) {
            if (meterialUtility != null && meterialUtility.getCurrent_complete_per().equalsIgnoreCase("100")) {
                completedStatusCount++;
            }
        }
        ((TextView) findViewById(R.id.tv_item_no)).setText("" + completedStatusCount + " out of " + materialListSize + " completed ");
        completedStatusCount = 0;
    }

    /**
     * Pending is the module's total materials minus its completed count, and each label takes
     * "MATERIALS" only when its count is above 1. With 5 total and 4 completed, pending is 1 and
     * gets "MATERIAL"; a count of 0 also gets the singular form.
     */
    private void setPendingCompletedData() {
        if (modulesUtility != null) {
            if (modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllLabel.setText("ALL \n MATERIALS");
            }
            if (modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials() > 1)
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIALS");
            else
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIAL");

            if (modulesUtility.getCompletedMaterials() > 1)
                tvCompLabel.setText(getString(R.string.comp_text) + "\n MATERIALS");
            else
                tvCompLabel.setText(getString(R.string.comp_text) + "\nMATERIAL");
            if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllNo.setText("" + modulesUtility.getMeterialUtilityArrayList().size());
                tvCompNo.setText("" + modulesUtility.getCompletedMaterials());
                tvPendingNo.setText("" + (modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials()));
            }
        }
    }

    /**
     * A non-zero Utils.getColorPrimary() overrides the primary color resource, and 0 means fall
     * back to the resource. The "all" button starts out enabled and the other two start disabled,
     * matching the default currentStatus of "all".
     */
    private void setDataInViews() {
        mDatabase = DataBase.getInstance(this);
        if (Utils.getColorPrimary() != 0) {
            gradientDrawableEnabled = createShapeByColor(Utils.getColorPrimary(), 50, 1, Utils.getColorPrimary());
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        } else {
            gradientDrawableEnabled = createShapeByColor(ContextCompat.getColor(NewModuleActivity.this, R.color.colorPrimary), 50, 1, ContextCompat.getColor(NewModuleActivity.this, R.color.colorPrimary));
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        }
        gradientDrawableDisabled = createShapeByColor(Color.WHITE, 50, 1, Color.GRAY);
        if (gradientDrawableDisabled != null) {
            llCompleted.setBackground(gradientDrawableDisabled);
            llPending.setBackground(gradientDrawableDisabled);
        }
        ((TextView) findViewById(R.id.tv_label)).setText("Materials");
    }

    /**
     * Routes the three filter buttons, the search icon and the back icon to onClick.
     */
    private void setListeners() {
        llCompleted.setOnClickListener(this);
        llPending.setOnClickListener(this);
        llAll.setOnClickListener(this);
        (findViewById(R.id.search_img)).setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Must run after the views are bound and before any getSupportActionBar() call in onCreate,
     * because the action bar exists only once the toolbar has been set as the support action bar.
     */
    private void setToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setBackgroundColor(getResources().getColor(R.color.light_gray));
    }

    private void setModuleViewpager() {
        modulePagerAdapter = new ModulePagerAdapter(modulesUtilityList, this);
        viewPager.setAdapter(modulePagerAdapter);
        // Consume all touches so the module pager cannot be swiped
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
    }

    /**
     * Once the app bar has scrolled more than 300 pixels up, the pager is hidden and the toolbar
     * turns the primary color. Scrolling back only shows the pager again, so the toolbar keeps the
     * primary color.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset < -300) {
            viewPager.setVisibility(View.GONE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
            // Toggles the left drawer: it closes the drawer when open and opens it otherwise.
            case R.id.action_menu:
                if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mDrawer.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawer.openDrawer(Gravity.LEFT);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Re-applies currentStatus to the module on the current pager page so that completion changes
     * made while away are reflected; for a flowing course it only notifies the adapter. Only one
     * of the two list adapters is created in onCreate, so at most one branch runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (materialAdapter != null) {
            if (!modulesUtility.getIs_flowing_course()) {
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), currentStatus);
            } else
                materialAdapter.notifyDataSetChanged();
        }
        if (subModuleGroupMaterialAdapter != null) {
            if (!modulesUtility.getIs_flowing_course()) {
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), currentStatus);
            } else
                subModuleGroupMaterialAdapter.notifyDataSetChanged();
        }
        // Reloads the module list from the course, refreshes the all, completed and pending counts
        // and redraws the pager. The collapse and completion summary below then act on the list as
        // just filtered.
        if (modulePagerAdapter != null) {
            modulesUtilityList.clear();
            if (mCourseUtility != null) {
                modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
            }
            if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllNo.setText("" + modulesUtility.getMeterialUtilityArrayList().size());
                tvCompNo.setText("" + modulesUtility.getCompletedMaterials());
                tvPendingNo.setText("" + (modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials()));
            }

            modulePagerAdapter.notifyDataSetChanged();
        }
        setIsOpenFalse();
        getCompletionInfo();
    }

    /**
     * Each recognized status enables its own button, disables the other two, highlights its label
     * and number, and then filters the current pager module's materials. An empty or unrecognized
     * status changes nothing.
     */
    protected void changeStyleOfButtons(String completeStatus) {
        if (!TextUtils.isEmpty(completeStatus)) {
            if (completeStatus.equalsIgnoreCase("complete")) {

                if (gradientDrawableEnabled != null)
                    llCompleted.setBackground(gradientDrawableEnabled);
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
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), completeStatus);
            } else if (completeStatus.equalsIgnoreCase("pending")) {
                if (gradientDrawableEnabled != null)
                    llPending.setBackground(gradientDrawableEnabled);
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
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), completeStatus);
            } else if (completeStatus.equalsIgnoreCase("all")) {
                if (gradientDrawableEnabled != null)
                    llAll.setBackground(gradientDrawableEnabled);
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
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), completeStatus);
            }
        }
    }

    /**
     * Clears the shared list and refills it from the given module's materials: items with
     * getIsComplete() for "complete", items without it for "pending", and every item for "all".
     * Any other status leaves the list empty.
     */
    protected void getSortedArraylist(ArrayList<MeterialUtility> meterialArrayList, String status) {
        meterialUtilityArrayList.clear();
        if (status.equalsIgnoreCase("complete")) {
            isCompletedClicked = true;
            for (int i = 0; i < meterialArrayList.size(); i++) {
                MeterialUtility materialUtility = meterialArrayList.get(i);
                if (materialUtility.getIsComplete())
                    meterialUtilityArrayList.add(materialUtility);
            }
        } else if (status.equalsIgnoreCase("pending")) {
            isCompletedClicked = false;
            for (int i = 0; i < meterialArrayList.size(); i++) {
                MeterialUtility materialUtility = meterialArrayList.get(i);
                if (!materialUtility.getIsComplete())
                    meterialUtilityArrayList.add(materialUtility);
            }
        } else if (status.equalsIgnoreCase("all")) {
            isCompletedClicked = false;
            for (int i = 0; i < meterialArrayList.size(); i++) {
                MeterialUtility materialUtility = meterialArrayList.get(i);
                meterialUtilityArrayList.add(materialUtility);
            }
        }
        // On an empty result, every status except "complete" shows the pending message; that
        // includes "all", for example a module with no materials.
        if (meterialUtilityArrayList == null || meterialUtilityArrayList.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            if (status.equalsIgnoreCase("complete")) {
                tvNoDataFound.setText(getString(R.string.no_complete_material_message));
            } else {
                tvNoDataFound.setText(getString(R.string.no_pending_material_message));
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Every adapter that exists is notified, the pager included, because the shared list was
        // changed in place.
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
        if (subModuleGroupMaterialAdapter != null) {
            subModuleGroupMaterialAdapter.notifyDataSetChanged();
        }
        if (modulePagerAdapter != null) {

            modulePagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Last chosen filter, "all" by default. onResume and onCreate re-apply it, and only onClick
     * changes it.
     */
    private String currentStatus = "all";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_img:
                // Logs a "Search" event and then opens the search screen.
                mixPanelManager.sendEvent(NewModuleActivity.this, "Search");
                ApiCallUtils.callSearchActivity(NewModuleActivity.this);
                break;
            case R.id.ll_completed:
                // The status is stored before restyling so that onResume re-applies the same
                // filter later.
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
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Resets the open flag on every item in the shown list; materials hidden by the current filter
     * keep their flag.
     */
    protected void setIsOpenFalse() {
        for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
            meterialUtilityArrayList.get(i).setOpen(false);
        }
    }
}
