/*
 * Lists the modules of one course in three tabs (all, pending and completed) and opens a module's
 * introduction screen when one is tapped. setData works on fields not declared here, such as
 * training, mCourseUtility, tabLayout and the tab counts. It copies the course's modules into
 * list, labels the tabs, shows the full list and only then starts listening for tab changes. Each
 * tab change rebuilds templist from list by completion percentage and installs a fresh adapter
 * over it. A meeting button appears only when the training has meetings, and it either shows their
 * details in a dialog or opens the first meeting's link.
 */
package com.torridor.newcode.newdes.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.RenvoZo.R;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.adapters.MeetingListAdapter;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.newdes.adapters.TMSExpandableRecyclerAdapter;
import com.torridor.newcode.utils.Utils;
import com.torridor.newcode.utils.WrapLinearLayoutManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MultiModuleActivityNew extends BaseTMSActivity implements TabLayout.OnTabSelectedListener, TMSExpandableRecyclerAdapter.ItemClickListener {

    @BindView(R.id.recyclerModule)
    RecyclerView recModule;
    @BindView(R.id.tv_compby)
    TextView tvCompBy;
    @BindView(R.id.btn_meeting)
    Button btnMeeting;
    /**
     * list holds every module of the course and is never filtered; templist is the filtered subset
     * handed to the adapter and is rebuilt on each setList call.
     */
    ArrayList<ModulesUtility> list = new ArrayList<>();
    ArrayList<ModulesUtility> templist = new ArrayList<>();
    TMSExpandableRecyclerAdapter adapter;
    @BindView(R.id.title)
    TextView titleText;

    @Override
    public void setData() {
        if (mCourseUtility != null) {
            list.addAll(mCourseUtility.getModulesUtilityArrayList());
        }
        setTabLayout();
        recModule.setLayoutManager(new LinearLayoutManager(this));
        // The "All" view is installed before the tab listener is attached, so the first screen
        // shows every module without waiting for a selection event.
        setList(5);
        tabLayout.addOnTabSelectedListener(this);
        if (training.getMeetingDetailsArrayList() != null && training.getMeetingDetailsArrayList().size() > 0) {
            btnMeeting.setVisibility(View.VISIBLE);
        } else {
            btnMeeting.setVisibility(View.GONE);
        }
        btnMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the first meeting has a description, every meeting is listed in a dialog.
                // Otherwise the first meeting's link is tracked, opened outside the app and
                // reported, in that order. The dialog's views are looked up only after
                // setContentView, because before it findViewById finds nothing.
                if (training.getMeetingDetailsArrayList() != null) {
                    if (!TextUtils.isEmpty(training.getMeetingDetailsArrayList().get(0).getDescription())) {
                        final Dialog dialog = new Dialog(MultiModuleActivityNew.this);
                        dialog.setContentView(R.layout.custom_dialog_meeting_layout);
                        dialog.show();
                        RecyclerView.LayoutManager layoutManager = new WrapLinearLayoutManager(MultiModuleActivityNew.this);
                        RecyclerView rvAttendence = dialog.findViewById(R.id.rv_attend);
                        rvAttendence.setLayoutManager(layoutManager);
                        MeetingListAdapter adapter = new MeetingListAdapter(MultiModuleActivityNew.this, training.getMeetingDetailsArrayList(), training, mixPanelManager);
                        rvAttendence.setAdapter(adapter);
                        ImageView ok = dialog.findViewById(R.id.btn_ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView textView = dialog.findViewById(R.id.tv_prog_name);
                        textView.setText(R.string.Dial_detail);
                    } else {
                        mixPanelManager.meetingTracking(MultiModuleActivityNew.this, training, training.getMeetingDetailsArrayList().get(0));
                        Utils.openOutsideApp(MultiModuleActivityNew.this, training.getMeetingDetailsArrayList().get(0).getLink());
                        Utils.submitMeetingData(training, training.getMeetingDetailsArrayList().get(0));
                    }
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void setTabLayout() {
        TabLayout layout = findViewById(R.id.tabModules);
        // Tabs 0, 1 and 2 must already exist in tabLayout. Each label is a name, a line break and
        // a count, such as "Pending \n3". onTabSelected matches on these names, so renaming a
        // label changes which filter runs.
        tabLayout.getTabAt(0).setText("All \n" + all);
        tabLayout.getTabAt(1).setText("Pending \n" + pend);
        tabLayout.getTabAt(2).setText("Completed \n" + comp);

        // The colour string must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        findViewById(R.id.app_bar).setBackgroundColor(Color.parseColor(Utils.getColorSecondaryinString()));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The label is tested in the order Pending, Completed, All, and the first match wins; a
        // tab containing none of the three changes nothing. The codes sent match setList: 0 for
        // pending, 100 for completed and 5 for all.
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

    // type: 0 = pending, 100 = completed, anything else = all
    private void setList(int type) {
        // The completion line is updated only when there is at least one module with at least one
        // material; otherwise it keeps its earlier visibility and text.
        if (list != null && list.size() > 0) {
            if (list.get(0).getMeterialUtilityArrayList() != null && list.get(0).getMeterialUtilityArrayList().size() > 0) {
                // Reads the first material of the first module only. An empty or all-zero timestamp
                // means there is no completion date, so the line is hidden.
                if (TextUtils.isEmpty(list.get(0).getMeterialUtilityArrayList().get(0).getCompleted_date()) || list.get(0).getMeterialUtilityArrayList().get(0).getCompleted_date().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    tvCompBy.setVisibility(View.GONE);
                } else {
                    tvCompBy.setVisibility(View.VISIBLE);
                    tvCompBy.setText("Complete By : " + Utils.getQuizStartDateNewFormat(list.get(0).getMeterialUtilityArrayList().get(0).getCompleted_date()));
                }

            }
        }
        // templist is emptied and refilled in place rather than replaced, so the same list object
        // is passed to each new adapter.
        if (!templist.isEmpty()) {
            templist.clear();
        }
        switch (type) {
            case 0:
                for (ModulesUtility modulesUtility : list) {
                    // Pending covers 0 to 99 and Completed exactly 100. Values below 0 or above
                    // 100, and empty ones, appear only under All. A non-empty Completion_per must
                    // parse as an integer, or parseInt throws NumberFormatException.
                    if (!TextUtils.isEmpty(modulesUtility.getCompletion_per()) && Integer.parseInt(modulesUtility.getCompletion_per()) >= 0 && Integer.parseInt(modulesUtility.getCompletion_per()) < 100) {
                        templist.add(modulesUtility);
                    }
                }
                break;
            case 100:

                // Example: modules with completion "30", "100" and "" give Pending one module,
                // Completed one module and All three.
                for (ModulesUtility modulesUtility : list) {
                    if (!TextUtils.isEmpty(modulesUtility.getCompletion_per()) && Integer.parseInt(modulesUtility.getCompletion_per()) == 100) {
                        templist.add(modulesUtility);
                    }
                }
                break;
            default:
                templist.addAll(list);
                break;
        }


        // A new adapter is built on every filter change and kept in adapter so onRestart can
        // refresh it.
        adapter = new TMSExpandableRecyclerAdapter(this, webServices, training, templist, dataBase, mCourseUtility, this, getLayoutInflater());
        recModule.setAdapter(adapter);
    }

    @Override
    public void onCapsuleClicked(ModulesUtility utility) {
        startActivity(new Intent(MultiModuleActivityNew.this, IntroductionActivity.class).putExtra("module", utility).putExtra("courseName", utility.getCourse_name()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.tms_activity_multi_module_new;
    }
}
