/*
 * Lists the materials of the course's first module and filters them with three tabs: all,
 * completed and pending. setData copies the materials once into list. setList rebuilds templist
 * for the chosen filter and installs a new adapter. The tab labels show the counts that
 * BaseActivity.setValues computed. onRestart zeroes and recomputes those counts, then rewrites the
 * labels.
 */
package com.torridor.newcode.newdes.activities;

import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.RenvoZo.R;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.adapters.MaterialAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ModuleActivityTest extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.recyclerModule)
    RecyclerView recModule;
    @BindView(R.id.tabModules)
    TabLayout tabLayout;
    MaterialAdapter adapter;
    /**
     * list holds every material of the first module; templist holds the filtered subset given to
     * the current adapter.
     */
    ArrayList<MeterialUtility> list = new ArrayList<>(), templist = new ArrayList<>();

    @Override
    int getLayoutID() {
        return R.layout.activity_module_test;
    }

    /**
     * The counts are recomputed here and the tab labels are rewritten from them.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // setValues only adds to comp and pend, so without this reset a screen with 2 completed
        // would show 4 after one restart.
        comp = 0;
        pend = 0;
        setValues();
        setTabLayout();
    }

    @Override
    void setData() {
        // Assumes the course has at least one module, since get(0) is taken directly.
        list.addAll(mCourseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList());
        // 5 matches neither 0 nor 100, so it selects the unfiltered "all" branch.
        setList(5);
        setTabLayout();
        tabLayout.addOnTabSelectedListener(this);
    }

    private void setTabLayout() {
        // The layout must define at least three tabs; a label reads, for example, "Completed \n2".
        tabLayout.getTabAt(0).setText("All \n" + all);
        tabLayout.getTabAt(1).setText("Completed \n" + comp);
        tabLayout.getTabAt(2).setText("Pending \n" + pend);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab is identified by the words setTabLayout put in its label, so those words and the
        // checks here must stay in sync.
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

    // 0 = pending, 100 = completed, anything else = all.
    private void setList(int filter) {
        // templist is cleared before it is refilled, so switching tabs never merges two filters.
        if (!templist.isEmpty()) {
            templist.clear();
        }
        switch (filter) {

            case 0:
                for (MeterialUtility utility : list) {
                    // Pending means 0 to 99: a value of 40 is pending, 100 is completed, and a
                    // negative or empty value appears in neither tab.
                    if (!TextUtils.isEmpty(utility.getCurrent_complete_per()) && Integer.parseInt(utility.getCurrent_complete_per()) >= 0 && Integer.parseInt(utility.getCurrent_complete_per()) < 100) {
                        templist.add(utility);
                    }
                }
                break;
            case 100:
                for (MeterialUtility utility : list) {
                    // Completed means a value that parses to exactly 100; a non-numeric value
                    // makes parseInt throw here, just as in the pending branch.
                    if (!TextUtils.isEmpty(utility.getCurrent_complete_per()) && Integer.parseInt(utility.getCurrent_complete_per()) == 100) {
                        templist.add(utility);
                    }
                }
                break;
            default:
                templist.addAll(list);
        }
        // A new adapter is built on each filter change instead of notifying the old one.
        adapter = new MaterialAdapter(templist);
        recModule.setAdapter(adapter);
    }
}
