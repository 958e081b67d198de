/*
 * Shows one module of a course: it picks the course from the intent, either as a serialized extra
 * or as an index into HomeActivity.courseUtilities, then picks the module by the mod_id extra or
 * takes the first one. It fills the completed, pending and all counters, sets up a pager of the
 * course's modules that cannot be swiped, and lists the current module's materials in a
 * RecyclerView through one of two adapters. The all, pending and complete buttons rebuild the
 * shared meterialUtilityArrayList from the current page's materials and then notify every adapter
 * that exists. onResume applies the last chosen filter again, reloads the module list and
 * counters, and collapses the listed materials.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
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
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.RevealAnimation;
import com.torridor.newcode.adapters.MaterialAdapter;
import com.torridor.newcode.adapters.ModulePagerAdapter;
import com.torridor.newcode.adapters.MultiModuleAdapter;
import com.torridor.newcode.adapters.SubModuleGroupMaterialAdapter;
import com.torridor.newcode.fragments.NavigationDrawerFragment;
import com.torridor.newcode.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class ModuleActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.f_list_row_ll)
    ViewPager viewPager;
    @BindView(R.id.ll_master_parent)
    LinearLayout llMasterParent;
    @BindView(R.id.ll_module)
    LinearLayout llModule;
    @BindView(R.id.ll_sorting)
    LinearLayout llSorting;
    @BindView(R.id.ll_completed)
    LinearLayout llCompleted;
    @BindView(R.id.ll_pending)
    LinearLayout llPending;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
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
    @BindView(R.id.nested_sv)
    NestedScrollView nestedSV;
    @BindView(R.id.tv_no_data_found)
    TextView tvNoDataFound;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    protected MultiModuleAdapter multiModuleAdapter;
    /**
     * At most one of these two adapters is created in onCreate, depending on whether the module's
     * if_submodule is "YES". The null checks elsewhere rely on this to decide which adapter to
     * notify.
     */
    protected MaterialAdapter materialAdapter;
    protected SubModuleGroupMaterialAdapter subModuleGroupMaterialAdapter;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    private NavigationDrawerFragment mDrawerFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The module chosen at start-up. It supplies the title, the counters and the flowing-course
     * checks, and it is never changed when the pager page changes.
     */
    protected ModulesUtility modulesUtility;
    protected ModulePagerAdapter modulePagerAdapter;
    /**
     * Stays "0" unless a mod_id extra is present.
     */
    protected String modId = "0";
    private int modulePosition = 0; //to handle the position of selected Module.

    /**
     * Set first from the "course" extra. A valid "position" extra then replaces it with an entry
     * from HomeActivity.courseUtilities.
     */
    protected CourseUtility mCourseUtility;


    /**
     * The selected and unselected backgrounds for the three filter buttons, built in
     * setDataInViews and swapped in changeStyleOfButtons.
     */
    GradientDrawable gradientDrawableEnabled;
    GradientDrawable gradientDrawableDisabled;
    /**
     * True only after the last filter was "complete". Pending and all set it back to false.
     */
    protected boolean isCompletedClicked;
    /**
     * Holds the course's modules and backs the pager. Filtering reads the entry at
     * viewPager.getCurrentItem().
     */
    protected ArrayList<ModulesUtility> modulesUtilityList = new ArrayList<>();
    /**
     * The list given to the material adapters at construction. It is cleared and refilled in
     * place, then the adapters are notified.
     */
    protected ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();
    /**
     * The last filter chosen: "all", "pending" or "complete". onResume applies it again.
     */
    private String currentStatus = "all";
    private String subModuleId;

    String moduleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);
        Mint.initAndStartSession(ModuleActivity.this,"YOUR_MINT_APP_KEY");

        // The views are bound here, after setContentView and before any of the bound fields below
        // are used. The toolbar must be set before setNavigationDrawer receives it and before
        // getSupportActionBar is called further down.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        setToolBar();
        setDataInViews();
        setNavigationDrawer(toolbar);
        setListeners();

        /*
         * set the Branch Logo
         * */
        ImageView imgBranch = findViewById(R.id.logoBranchImgView);
        LinearLayout llBranch = findViewById(R.id.ll_branch);
        setBrandLogo(imgBranch, llBranch);

        if (getIntent().hasExtra("course")) {
            mCourseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        }
        RevealAnimation revealAnimation = new RevealAnimation(mDrawer, getIntent(), this);
        // finish() only schedules the activity to close, so the rest of onCreate still runs.
        if (HomeActivity.courseUtilities.size() == 0) {
            finish();
        }
        if (getIntent().hasExtra("position")) {
            // The index is used only when it is in range. For example, with 3 courses a position
            // of 3 is skipped and the course from the "course" extra is kept.
            if (HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > getIntent().getIntExtra("position", 0)) {
                mCourseUtility = HomeActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
            }
        }

        // With mod_id, both the module and its index are looked up in the course. Without it, the
        // first module is used and modulePosition stays 0.
        if (getIntent().hasExtra("mod_id")) {
            modId = getIntent().getStringExtra("mod_id");
            if (mCourseUtility != null) {
                modulesUtility = FlowingCourseUtils.getModuleFromCourse(mCourseUtility, modId);
                modulePosition = FlowingCourseUtils.getModulePosition(mCourseUtility, modId);
            }
        } else {
            if (mCourseUtility != null && mCourseUtility.getModulesUtilityArrayList() != null && mCourseUtility.getModulesUtilityArrayList().size() > 0) {
                modulesUtility = mCourseUtility.getModulesUtilityArrayList().get(0);
            }
        }

        /*
         * set visibility of buttons
         * */
        if (modulesUtility != null) {
            // Flowing courses hide the filter buttons, and the filtering at startup and in
            // onResume is skipped for them.
            if (modulesUtility.getIs_flowing_course()) {
                llSorting.setVisibility(View.GONE);
            }
        }
        // A launch with is_link set to true hides the module section.
        if (getIntent().getBooleanExtra("is_link", false)) {
            llModule.setVisibility(View.GONE);
        }

        if (mCourseUtility != null) {
            modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
        }


        // The default title is hidden because the module name is shown in tvTitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (modulesUtility != null) {

            tvTitle.setText(modulesUtility.getModule_name());
        }

        setPendingCompletedData();

        // The pager and the material adapter are only set up when the course has modules.
        // Otherwise the RecyclerView gets no adapter.
        if (modulesUtilityList != null && modulesUtilityList.size() > 0) {
            setModuleViewpager();
            // if_submodule is compared with "YES" ignoring case. The grouped adapter also receives
            // the sub_mod_id extra and the RecyclerView itself.
            if (!TextUtils.isEmpty(modulesUtility.getIf_submodule()) && modulesUtility.getIf_submodule().equalsIgnoreCase("YES")) {
                subModuleId = getIntent().getStringExtra("sub_mod_id");
                subModuleGroupMaterialAdapter = new SubModuleGroupMaterialAdapter(meterialUtilityArrayList, subModuleId, recyclerView);
                recyclerView.setAdapter(subModuleGroupMaterialAdapter);
            } else {
                materialAdapter = new MaterialAdapter(meterialUtilityArrayList);
                recyclerView.setAdapter(materialAdapter);
            }
            if (modulesUtility != null) {
                if (!modulesUtility.getIs_flowing_course()) {
                    // This first "all" pass reads whatever page the pager shows at this point. The
                    // block after setCurrentItem below replaces the result with the chosen
                    // module's materials.
                    getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), currentStatus);
                }
            }

        }

        // The 200 ms delay gives the list time to fill before it scrolls to the last material.
        // Nothing happens if the list is empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0) {
                    recyclerView.smoothScrollToPosition(meterialUtilityArrayList.size() - 1);
                }
            }
        }, 200);

        // The pager moves to the chosen module, and the list is refilled with that module's
        // materials unfiltered. The index check skips the refill when it is out of range. For
        // example, a modulePosition of 2 with 2 modules leaves the earlier contents in place.
        viewPager.setCurrentItem(modulePosition);
        /*
         * Set saved position of Module and update needed fields.
         * */
        if (meterialUtilityArrayList != null) {
            if (modulesUtilityList.size() > modulePosition) {
                meterialUtilityArrayList.clear();
                meterialUtilityArrayList.addAll(modulesUtilityList.get(modulePosition).getMeterialUtilityArrayList());

                if (materialAdapter != null) {
                    materialAdapter.notifyDataSetChanged();
                }
                if (subModuleGroupMaterialAdapter != null) {
                    subModuleGroupMaterialAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The singular or plural label follows each count. For example, 5 materials with 3 completed
     * gives 2 pending, so the labels read "MATERIALS" for pending and "MATERIALS" for completed.
     * With 1 completed, the completed label reads "MATERIAL".
     */
    private void setPendingCompletedData() {

        if (modulesUtility != null) {

            if (modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllLabel.setText("ALL \n MATERIALS");
            }


            if ((modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials()) > 1) {
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIALS");
            } else {
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIAL");
            }

            if ((modulesUtility.getCompletedMaterials()) > 1) {
                tvCompLabel.setText(getString(R.string.comp_text) + "\n MATERIALS");
            } else {
                tvCompLabel.setText(getString(R.string.comp_text) + "\nMATERIAL");
            }


            // The numbers come from the module chosen at start, not the current pager page.
            // Pending is the total minus completed.
            if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllNo.setText("" + modulesUtility.getMeterialUtilityArrayList().size());
                tvCompNo.setText("" + modulesUtility.getCompletedMaterials());
                tvPendingNo.setText("" + (modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials()));
            }
        }
    }

    private void setDataInViews() {
        // A non-zero primary colour from Utils takes priority. Otherwise the app's colorPrimary
        // resource is used. "All" starts selected to match the initial currentStatus.
        if (Utils.getColorPrimary() != 0) {
            gradientDrawableEnabled = createShapeByColor(Utils.getColorPrimary(), 50, GradientDrawable.OVAL, Utils.getColorPrimary());
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        } else {
            gradientDrawableEnabled = createShapeByColor(ContextCompat.getColor(this, R.color.colorPrimary), 50, GradientDrawable.OVAL, ContextCompat.getColor(this, R.color.colorPrimary));
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        }


        // One white and gray drawable instance is shared as the background of both unselected
        // buttons.
        gradientDrawableDisabled = createShapeByColor(Color.WHITE, 50, GradientDrawable.OVAL, Color.GRAY);
        if (gradientDrawableDisabled != null) {
            llCompleted.setBackground(gradientDrawableDisabled);
            llPending.setBackground(gradientDrawableDisabled);
        }
    }

    /**
     * All three buttons are routed to onClick, which tells them apart by view id.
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
     * The touch listener returns true, which consumes every touch, so pages change only through
     * setCurrentItem.
     */
    private void setModuleViewpager() {
        modulePagerAdapter = new ModulePagerAdapter(modulesUtilityList, this);
        viewPager.setAdapter(modulePagerAdapter);
        // Swiping between modules is disabled by consuming all touch events
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is negative while the app bar collapses. Past 300 pixels the pager is hidden
        // and the toolbar gets the primary colour. At -300 or less collapsed, the pager is shown
        // again, but the toolbar colour is left unchanged.
        if (i < -300) {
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

    /**
     * Search opens SearchActivity, and the menu item opens or closes the drawer from the left.
     * Home ends the activity after any shared-element transition. Every case then falls through to
     * the superclass for the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.action_menu:
                if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mDrawer.closeDrawer(Gravity.LEFT);

                } else {
                    mDrawer.openDrawer(Gravity.LEFT);

                }
                break;
            case android.R.id.home:
                supportFinishAfterTransition();
                onBackPressed();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This applies the saved filter again for the current page, or only refreshes the adapter for
     * flowing courses. That pass reads modulesUtilityList before it is reloaded from the course
     * below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (materialAdapter != null) {
            if (!modulesUtility.getIs_flowing_course()) {
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), currentStatus);

            } else {
                materialAdapter.notifyDataSetChanged();
            }
        }
        if (subModuleGroupMaterialAdapter != null) {
            if (!modulesUtility.getIs_flowing_course()) {
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), currentStatus);

            } else {
                subModuleGroupMaterialAdapter.notifyDataSetChanged();
            }
        }
        // The module list is reloaded from the course, and the counter numbers, but not their
        // labels, are recomputed from the module chosen at start.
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
        // Runs last, so the open state is cleared for every material in the list as it stands
        // after the filtering.
        setIsOpenFalse();
    }


    /**
     * The chosen button gets the enabled background, module_text_color and the circle badge, and
     * the other two are reset. It then filters the current pager page. An empty or unknown tag
     * changes nothing.
     */
    protected void changeStyleOfButtons(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equalsIgnoreCase("complete")) {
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
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), tag);
            } else if (tag.equalsIgnoreCase("pending")) {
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
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), tag);
            } else if (tag.equalsIgnoreCase("all")) {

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
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), tag);
            }
        }

    }


    /**
     * The shared list is cleared before the source is read. The source must therefore be a
     * different list, or it would be emptied first and the result would stay empty. Each filter
     * keeps the source order.
     */
    protected void getSortedArraylist(ArrayList<MeterialUtility> meterialUtilityArrayList1, String tag) {
        meterialUtilityArrayList.clear();
        // "complete" keeps materials whose getIsComplete is true, "pending" keeps those where it
        // is false, and "all" keeps every one. Any other tag leaves the list empty.
        if (tag.equalsIgnoreCase("complete")) {
            isCompletedClicked = true;
            for (int i = 0; i < meterialUtilityArrayList1.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList1.get(i);
                if (meterialUtility.getIsComplete()) {
                    meterialUtilityArrayList.add(meterialUtility);
                }
            }
        } else if (tag.equalsIgnoreCase("pending")) {
            isCompletedClicked = false;
            for (int i = 0; i < meterialUtilityArrayList1.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList1.get(i);
                if (!meterialUtility.getIsComplete()) {
                    meterialUtilityArrayList.add(meterialUtility);
                }
            }

        } else if (tag.equalsIgnoreCase("all")) {
            isCompletedClicked = false;
            for (int i = 0; i < meterialUtilityArrayList1.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList1.get(i);
                meterialUtilityArrayList.add(meterialUtility);
            }

        }
        // An empty result hides the list and shows a message. Only "complete" has its own message;
        // every other tag, including "all", shows the pending message.
        if (meterialUtilityArrayList == null || meterialUtilityArrayList.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            if (tag.equalsIgnoreCase("complete")) {
                tvNoDataFound.setText(getString(R.string.no_complete_material_message));
            } else {
                tvNoDataFound.setText(getString(R.string.no_pending_material_message));
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Both material adapters and the pager are notified when they exist, so each shows the
        // refilled data.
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

    @Override
    public void onClick(View view) {
        // The status is stored before restyling so that onResume can apply the same filter again.
        switch (view.getId()) {
            case R.id.ll_completed:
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
     * Only the materials currently in the filtered list are reset. Materials hidden by the filter
     * keep their open state.
     */
    protected void setIsOpenFalse() {
        for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
            meterialUtilityArrayList.get(i).setOpen(false);
        }
    }

}
