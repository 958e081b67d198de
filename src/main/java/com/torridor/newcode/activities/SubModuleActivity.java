/*
 * Shows the materials of one sub-module of a course and lets the user filter them by completion.
 * onCreate finds the course from the "course" extra or from the shared
 * HomeActivity.courseUtilities list at "position". It then finds the module by "mod_id" and the
 * sub-module by "sub_mod_id", copies that sub-module's materials into the list the MaterialAdapter
 * shows, and fills the all, completed and pending counters. The three counter buttons go through
 * onClick, which records currentStatus and calls changeStyleOfButtons; that restyles the buttons
 * and calls getSortedArraylist, which refills the shown list in place. onResume reapplies
 * currentStatus so the list and counters catch completion changes made while the screen was
 * hidden.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.RevealAnimation;
import com.torridor.newcode.adapters.MaterialAdapter;
import com.torridor.newcode.adapters.MultiModuleAdapter;
import com.torridor.newcode.adapters.SubModulePagerAdapter;
import com.torridor.newcode.fragments.NavigationDrawerFragment;
import com.torridor.newcode.models.SubModuleModel;
import com.torridor.newcode.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class SubModuleActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.f_list_row_ll)
    ViewPager viewPager;

    @BindView(R.id.ll_pending)
    LinearLayout llPending;
    @BindView(R.id.ll_completed)
    LinearLayout llCompleted;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_master_parent)
    LinearLayout llMasterParent;
    @BindView(R.id.ll_sorting)
    LinearLayout llSorting;

    @BindView(R.id.tv_pending_no)
    TextView tvPendingNo;
    @BindView(R.id.tv_comp_no)
    TextView tvCompNo;
    @BindView(R.id.tv_all_no)
    TextView tvAllNo;

    @BindView(R.id.tv_pending_label)
    TextView tvPendingLabel;
    @BindView(R.id.tv_comp_label)
    TextView tvCompLabel;
    @BindView(R.id.tv_all_label)
    TextView tvAllLabel;
    @BindView(R.id.nested_sv)
    NestedScrollView nestedSV;

    @BindView(R.id.ll_module)
    LinearLayout llModule;

    @BindView(R.id.tv_no_data_found)
    TextView tvNoDataFound;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Both ids default to "0"; without a "sub_mod_id" extra the lookup searches for "0" and yields
     * null unless a sub-module has that id.
     */
    protected String modId = "0", subModId = "0";
    private NavigationDrawerFragment mDrawerFragment;
    protected ModulesUtility modulesUtility;
    /**
     * Index of the chosen module in the course's module list; it is also used as the pager's
     * current item.
     */
    private int modulePosition = 0;
    protected ArrayList<ModulesUtility> modulesUtilityList = new ArrayList<>();
    /**
     * Backing list of materialAdapter, so it must be refilled in place (clear and addAll) and
     * never reassigned once the adapter exists; getSortedArraylist relies on this.
     */
    protected ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();
    protected MultiModuleAdapter multiModuleAdapter;
    /**
     * Drawables for the selected and unselected counter buttons; each is one instance shared by
     * every button it is set on.
     */
    GradientDrawable gradientDrawableEnabled, gradientDrawableDisabled;
    protected CourseUtility mCourseUtility;
    /**
     * True only after the "complete" filter runs; the "pending" and "all" filters set it back to
     * false.
     */
    protected boolean isCompletedClicked;
    /**
     * One of "all", "complete" or "pending"; onResume reapplies it, so a filter the user chose
     * survives leaving and returning.
     */
    private String currentStatus = "all";
    protected SubModulePagerAdapter subModulePagerAdapter;
    protected MaterialAdapter materialAdapter;
    /**
     * Sub-module picked by "sub_mod_id"; after onCreate its material list holds only materials
     * whose sub-module id matches it.
     */
    SubModuleModel subModuleModel;

    String moduleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);
        Mint.initAndStartSession(SubModuleActivity.this, "MINT_API_KEY");
        // Binding must happen before any @BindView field is used, so it precedes the toolbar,
        // style and listener setup.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        setToolBar();
        setDataInViews();
        setNavigationDrawer(toolbar);
        setListeners();

        ImageView logoBranchImgView = findViewById(R.id.logoBranchImgView);
        LinearLayout llBranch = findViewById(R.id.ll_branch);
        setBrandLogo(logoBranchImgView, llBranch);

        // A course passed directly is only a fallback; the "position" lookup below overrides it
        // when it finds a match.
        if (getIntent().hasExtra("course")) {
            mCourseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        }
        new RevealAnimation(mDrawer, getIntent(), SubModuleActivity.this);
        // finish() does not return from onCreate, so return explicitly to skip the remaining steps.
        if (HomeActivity.courseUtilities.size() == 0) {
            finish();
            return;
        }

        // The position is checked against the list size, so an out-of-range index keeps the course
        // from the "course" extra instead of throwing.
        if (getIntent().hasExtra("position") && HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > getIntent().getIntExtra("position", 0)) {
            mCourseUtility = HomeActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
        }


        if (getIntent().hasExtra("mod_id")) {
            modId = getIntent().getStringExtra("mod_id");
            // Expects mCourseUtility to be set by one of the two extras above, because both this
            // lookup and the next line dereference it.
            modulePosition = FlowingCourseUtils.getModulePosition(mCourseUtility, modId);
            modulesUtility = mCourseUtility.getModulesUtilityArrayList().get(modulePosition);
        } else if (mCourseUtility != null) {
            // Without "mod_id" the first module of the course is used.
            modulesUtility = mCourseUtility.getModulesUtilityArrayList().get(0);
        }

        if (getIntent().hasExtra("sub_mod_id")) {
            subModId = getIntent().getStringExtra("sub_mod_id");
        }
        subModuleModel = getSubModuleById(subModId, modulesUtility);
        // Flowing courses hide the sorting buttons, and the filter steps below are skipped for
        // them.
        if (modulesUtility != null && modulesUtility.getIs_flowing_course())
            llSorting.setVisibility(View.GONE);

        if (getIntent().getBooleanExtra("is_link", false)) {
            llModule.setVisibility(View.GONE);
        }

        if (mCourseUtility != null) {
            modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
        }

        // The action bar title is hidden because tvTitle in the layout shows the sub-module name
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (subModuleModel != null)
            tvTitle.setText(subModuleModel.getSub_module_name());

        if (meterialUtilityArrayList != null) {
            // Builds a new list from the filtered materials, so the field and the list stored on
            // subModuleModel are separate objects; later clearing of the field leaves the source
            // intact.
            meterialUtilityArrayList = new ArrayList<>(getAllMaterialFromSubModule(subModuleModel, modulesUtility));
        }
        // Counters are filled from subModuleModel, so this must run after
        // getAllMaterialFromSubModule has stored the filtered list on it.
        setPendingCompletedData();
        if (modulesUtilityList != null && modulesUtilityList.size() > 0) {
            if (subModuleModel != null)
                setModuleViewpager();
            // The adapter is built on the field list, which fixes the object that every later
            // in-place refill must target.
            materialAdapter = new MaterialAdapter(meterialUtilityArrayList);
            recyclerView.setAdapter(materialAdapter);
            if (modulesUtility != null && !modulesUtility.getIs_flowing_course() && subModuleModel != null) {
                getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), currentStatus);
            }
        }
        // The pager is moved to the module's index even though its adapter holds a single
        // sub-module.
        viewPager.setCurrentItem(modulePosition);
        nestedSV.smoothScrollTo(0, 0);
        // Refills the shown list with all of the sub-module's materials, matching the initial
        // "all" status; for a flowing course this is the only fill, since the filter above was
        // skipped.
        if (meterialUtilityArrayList != null && subModuleModel != null) {
            meterialUtilityArrayList.clear();
            meterialUtilityArrayList.addAll(subModuleModel.getMeterialUtilityArrayList());
            materialAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Keeps the module materials whose sub-module id matches the chosen sub-module, ignoring case,
     * and stores the result back on the sub-module. For example, 6 module materials with 4
     * matching give a list of 4. With a null sub-module nothing matches, so the result is empty
     * and nothing is stored.
     */
    private ArrayList<MeterialUtility> getAllMaterialFromSubModule(SubModuleModel subModuleModel, ModulesUtility modulesUtility) {
        ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();
        for (int i = 0; i < modulesUtility.getMeterialUtilityArrayList().size(); i++) {
            if (subModuleModel != null && subModuleModel.getSub_module_id().equalsIgnoreCase(modulesUtility.getMeterialUtilityArrayList().get(i).getSub_module_id())) {
                meterialUtilityArrayList.add(modulesUtility.getMeterialUtilityArrayList().get(i));
            }
        }
        if (subModuleModel != null)
            subModuleModel.setMeterialUtilityArrayList(meterialUtilityArrayList);
        return meterialUtilityArrayList;

    }

    /**
     * Linear search of the module's sub-modules by id, ignoring case; the first match wins on
     * duplicates and null is returned when none matches.
     */
    private SubModuleModel getSubModuleById(String subId, ModulesUtility modulesUtility) {
        for (int i = 0; i < modulesUtility.getSubModuleArraylist().size(); i++) {
            if (subId.equalsIgnoreCase(modulesUtility.getSubModuleArraylist().get(i).getSub_module_id())) {
                return modulesUtility.getSubModuleArraylist().get(i);
            }
        }
        return null;
    }

    private void setPendingCompletedData() {

        if (subModuleModel != null) {
            if (subModuleModel.getMeterialUtilityArrayList() != null) {
                tvAllLabel.setText("ALL \n MATERIALS");
            }

            // Pending is derived as total minus completed, e.g. 5 materials with 2 completed gives
            // 3, so the label is plural; a result of 0 or 1 gets the singular form.
            if ((subModuleModel.getMeterialUtilityArrayList().size() - subModuleModel.getCompletedMaterials()) > 1) {
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIALS");
            } else {

                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIAL");
            }
            // Plural only above 1, so 0 completed shows the singular label.
            if (subModuleModel.getCompletedMaterials() > 1) {
                tvCompLabel.setText(getString(R.string.comp_text) + "\n MATERIALS");
            } else {
                tvCompLabel.setText(getString(R.string.comp_text) + "\nMATERIAL");
            }
            if (subModuleModel == null || subModuleModel.getMeterialUtilityArrayList() == null) {
                return;
            }
            // Counts are set as text by concatenating with an empty string; e.g. 5 total and 2
            // completed show 5, 2 and 3.
            tvAllNo.setText(subModuleModel.getMeterialUtilityArrayList().size() + "");
            tvCompNo.setText(subModuleModel.getCompletedMaterials() + "");
            tvPendingNo.setText((subModuleModel.getMeterialUtilityArrayList().size() - subModuleModel.getCompletedMaterials()) + "");
        }
    }

    private void setDataInViews() {

        // A primary color of 0 is taken as unset, so the app resource color is used for the
        // selected style instead.
        if (Utils.getColorPrimary() == 0) {
            gradientDrawableEnabled = createShapeByColor(ContextCompat.getColor(this, R.color.colorPrimary), 50, 1, ContextCompat.getColor(this, R.color.colorPrimary));
            if (gradientDrawableEnabled != null)
                llAll.setBackground(gradientDrawableEnabled);
        } else {
            gradientDrawableEnabled = createShapeByColor(Utils.getColorPrimary(), 50, 1, Utils.getColorPrimary());
            if (gradientDrawableEnabled != null)
                llAll.setBackground(gradientDrawableEnabled);
        }

        // The same disabled drawable instance is set on both the completed and the pending button.
        gradientDrawableDisabled = createShapeByColor(Color.WHITE, 50, 1, Color.GRAY);

        if (gradientDrawableDisabled != null) {
            llCompleted.setBackground(gradientDrawableDisabled);
            llPending.setBackground(gradientDrawableDisabled);
        }


    }

    /**
     * All three counter buttons share onClick, which tells them apart by view id.
     */
    private void setListeners() {
        llCompleted.setOnClickListener(this);
        llPending.setOnClickListener(this);
        llAll.setOnClickListener(this);

    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * The pager adapter is built from the single chosen sub-module.
     */
    private void setModuleViewpager() {
        subModulePagerAdapter = new SubModulePagerAdapter(subModuleModel, SubModuleActivity.this);
        viewPager.setAdapter(subModulePagerAdapter);
        // Consume all touches so the pager cannot be swiped
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Once the app bar has scrolled more than 300 pixels up, e.g. an offset of -350, the pager
        // is hidden and the toolbar gets the primary color; at -200 the pager shows again, while
        // the toolbar color is left as it is.
        if (verticalOffset < -300) {
            viewPager.setVisibility(View.GONE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home button both finishes after the shared-element transition and runs back
            // handling.
            case android.R.id.home:
                supportFinishAfterTransition();
                onBackPressed();

                break;
            case R.id.action_search:
                Intent i = new Intent(SubModuleActivity.this, SearchActivity.class);
                startActivity(i);
                break;
            // Toggles the left drawer from the toolbar menu.
            case R.id.action_menu:

                if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mDrawer.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawer.openDrawer(Gravity.LEFT);
                }
                break;


        }
        // Every case falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only if onCreate got past the module lookup, so this guard skips
        // refreshing on a screen that was never filled.
        if (materialAdapter != null) {
            if (!modulesUtility.getIs_flowing_course() && subModuleModel != null) {
                // The filter source is the sub-module's material list.
                getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), currentStatus);
            } else {
                // Flowing courses are never filtered, so the current list is only redrawn to
                // reflect changed item state.
                materialAdapter.notifyDataSetChanged();
            }
        }

        // The pager adapter exists only when a sub-module was found, and this block also expects
        // mCourseUtility to be set.
        if (subModulePagerAdapter != null) {
            modulesUtilityList.clear();
            modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
            if (subModuleModel != null && subModuleModel.getMeterialUtilityArrayList() != null) {
                // Counters are recomputed from the sub-module's list, so completions made on
                // another screen show up here.
                tvAllNo.setText(subModuleModel.getMeterialUtilityArrayList().size() + "");
                tvCompNo.setText(subModuleModel.getCompletedMaterials() + "");
                tvPendingNo.setText((subModuleModel.getMeterialUtilityArrayList().size() - subModuleModel.getCompletedMaterials()) + "");
            }
            subModulePagerAdapter.notifyDataSetChanged();
        }
        // Runs after the list is refilled, so only the items now shown are reset to closed.
        setIsOpenFalse();
    }

    protected void changeStyleOfButtons(String type) {
        // An empty type or a missing sub-module leaves the buttons and the list unchanged; an
        // unknown type also matches no branch.
        if (TextUtils.isEmpty(type) || subModuleModel == null)
            return;
        // Each branch gives the chosen button the enabled drawable, label color and circle
        // background, sets the other two to the disabled look, and then filters with the same
        // type.
        if (type.equalsIgnoreCase("complete")) {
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
            getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), type);
        } else if (type.equalsIgnoreCase("pending")) {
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
            getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), type);
        } else if (type.equalsIgnoreCase("all")) {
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

            getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), type);
        }
    }

    /**
     * The parameter is the source and the field with the same name is the destination, which is
     * cleared first. The source must be a different list, such as the sub-module's own list, or
     * clearing the field would empty the source too. For 5 materials with 2 complete, "complete"
     * gives 2, "pending" gives 3 and "all" gives 5. An unknown type leaves the list empty.
     */
    protected void getSortedArraylist(ArrayList<MeterialUtility> meterialUtilityArrayList, String type) {
        this.meterialUtilityArrayList.clear();
        if (type.equalsIgnoreCase("complete")) {
            isCompletedClicked = true;
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList.get(i);
                if (meterialUtility.getIsComplete()) {
                    this.meterialUtilityArrayList.add(meterialUtility);
                }
            }
        } else if (type.equalsIgnoreCase("pending")) {
            isCompletedClicked = false;

            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList.get(i);
                if (!meterialUtility.getIsComplete()) {
                    this.meterialUtilityArrayList.add(meterialUtility);
                }
            }
        } else if (type.equalsIgnoreCase("all")) {
            isCompletedClicked = false;
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList.get(i);
                this.meterialUtilityArrayList.add(meterialUtility);
            }
        }

        // An empty result swaps the list for a message: the completed-empty text for "complete"
        // and the pending-empty text for any other type.
        if (this.meterialUtilityArrayList == null || this.meterialUtilityArrayList.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            if (type.equalsIgnoreCase("complete")) {
                tvNoDataFound.setText(getString(R.string.no_complete_material_message));
            } else {

                tvNoDataFound.setText(getString(R.string.no_pending_material_message));
            }
            recyclerView.setVisibility(View.GONE);

        } else {
            tvNoDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (materialAdapter != null)
            materialAdapter.notifyDataSetChanged();

        // Also redraws the pager; this expects subModulePagerAdapter to exist whenever
        // subModuleModel does, which setModuleViewpager ensures in onCreate.
        if (subModuleModel != null) {
            subModulePagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_completed:
                // The status is stored before restyling so onResume can reapply the same filter
                // later.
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
     * Closes each material in the shown list, leaving any items filtered out of it unchanged.
     */
    protected void setIsOpenFalse() {
        for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
            meterialUtilityArrayList.get(i).setOpen(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu here.
        return true;
    }
}
