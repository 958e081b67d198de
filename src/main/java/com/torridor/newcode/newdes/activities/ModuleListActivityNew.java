/*
 * Lists a course's modules in a vertical RecyclerView, shows the total module count and filters by
 * all, completed and pending tabs. setData copies the modules once. setList builds the filtered
 * templist and a new adapter for each tab. onRestart calls WebServices.setProgress, refreshes the
 * adapter and zeroes and recounts comp and pend before relabeling the tabs. Clicking a module
 * opens IntroductionActivity with that module and its course name.
 */
package com.torridor.newcode.newdes.activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.adapters.VerticalModuleScreenAdapter;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.newdes.adapters.ExpandableRecyclerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ModuleListActivityNew extends BaseActivity implements TabLayout.OnTabSelectedListener, ExpandableRecyclerAdapter.ItemClickListener {

    @BindView(R.id.rv_mod)
    RecyclerView rvMod;


    @BindView(R.id.tv_item_no)
    TextView tvItemNo;
    VerticalModuleScreenAdapter adapter;
    /**
     * list holds every module of the course; templist holds the subset shown for the selected tab.
     */
    ArrayList<ModulesUtility> list = new ArrayList<>(), templist = new ArrayList<>();

    @Override
    int getLayoutID() {
        return R.layout.module_list_layout;
    }

    @Override
    void setData() {
        list.addAll(mCourseUtility.getModulesUtilityArrayList());
        if (mCourseUtility.getModulesUtilityArrayList() != null) {
            // "Total" always shows the full module count, whatever tab is selected.
            tvItemNo.setText("Total: " + mCourseUtility.getModulesUtilityArrayList().size());
        }
        rvMod.setLayoutManager(new LinearLayoutManager(this));
        setList(5);
        setTabLayout();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Gets the database and this course's id, and runs before the adapter refresh and recount
        // that follow.
        new WebServices().setProgress(dataBase, mCourseUtility.getCourse_id(), false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        }
        // Needed because setValues only increments comp and pend; all is reassigned there.
        comp = 0;
        pend = 0;
        setValues();
        setTabLayout();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getText() != null) {
            if (tab.getText().toString().contains("Pending")) {
                setList(0);
            } else if (tab.getText().toString().contains("Completed")) {
                setList(100);
            } else if (tab.getText().toString().contains("All")) {
                setList(5);
            }
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void setTabLayout() {
        // The tab layout is looked up by id here, so the layout must contain tabModules with at
        // least three tabs.
        TabLayout tabLayout = findViewById(R.id.tabModules);
        tabLayout.getTabAt(0).setText("All \n" + all);
        tabLayout.getTabAt(1).setText("Completed \n" + comp);
        tabLayout.getTabAt(2).setText("Pending \n" + pend);
        tabLayout.addOnTabSelectedListener(this);
    }

    private void setList() {
    }

    // 0 = pending, 100 = completed, anything else = all.
    private void setList(int filter) {
        if (!templist.isEmpty()) {
            templist.clear();
        }
        for (ModulesUtility module : list)
            if ((filter != 0 && filter != 100) || (filter == 100) == module.getCompletion_per().equals("100")) templist.add(module);
        adapter = new VerticalModuleScreenAdapter(this, templist);
        rvMod.setAdapter(adapter);

    }

    @Override
    public void onCapsuleClicked(ModulesUtility modulesUtility) {
        // Passes the clicked module under "module" and its course name under "courseName" for
        // IntroductionActivity to read.
        startActivity(new Intent(this, IntroductionActivity.class)
                .putExtra("module", modulesUtility).putExtra("courseName", modulesUtility.getCourse_name()));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
