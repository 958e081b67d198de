/*
 * Shows one course's modules as numbered levels, with a header of earned and offered points. The
 * course is looked up on every resume from the shared home list by the position extra, falling
 * back to the course serialized in the intent, and its modules are copied into the list the inner
 * adapter reads. points() sums the coin models of the materials, once over all modules for the
 * header and once per row over a one-module list. Tapping a row hands that module to the server
 * call for its materials.
 */
package com.torridor.newcode.GamificationTemplate.activities.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * A "Game" course: its modules as levels, each with its completed materials and the points
 * earned of those it offers, and the course's points in the header. A level opens its materials
 * as a module row does (AssignMaterial, then NewModuleActivity).
 */
public class GamificationMainActivity extends BaseActivity {
    /**
     * The list the adapter reads; onResume refills it in place, so the adapter never needs a new
     * list.
     */
    private ArrayList<ModulesUtility> levels = new ArrayList<>();
    /**
     * The adapter is an inner class reading levels directly, so it can be created before onCreate.
     */
    private LevelAdapter adapter = new LevelAdapter();
    private TextView tvPoints;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_list_layout);
        findViewById(R.id.search_img).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Index into HomeActivity.courseUtilities; 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        tvPoints = findViewById(R.id.tv_item_no);
        RecyclerView rvLevels = findViewById(R.id.rv_mod);
        rvLevels.setLayoutManager(new LinearLayoutManager(this));
        rvLevels.setAdapter(adapter);
    }

    /** Refilled on every return, so a finished material shows in its level and the points. */
    @Override
    protected void onResume() {
        super.onResume();
        // When the shared list is shorter, for example empty after clearLogin replaces it, the
        // intent's course is used; if that extra is missing too, course is null and the next line
        // throws.
        CourseUtility course = position < HomeActivity.courseUtilities.size() ? HomeActivity.courseUtilities.get(position)
                : (CourseUtility) getIntent().getSerializableExtra("course");
        ((TextView) findViewById(R.id.title)).setText(course.getCourse_name());
        // Clearing first keeps repeated resumes from stacking duplicate levels.
        levels.clear();
        levels.addAll(course.getModulesUtilityArrayList());
        // Two materials earning 5 of 10 and 3 of 10 coins give "Points: 8 / 20".
        int[] points = points(levels);
        tvPoints.setText("Points: " + points[0] + " / " + points[1]);
        adapter.notifyDataSetChanged();
    }

    /** Earned and offered points of the modules' materials. */
    private static int[] points(ArrayList<ModulesUtility> modules) {
        int[] points = new int[2];
        for (ModulesUtility module : modules) {
            for (MeterialUtility meterialUtility : module.getMeterialUtilityArrayList()) {
                // Materials without a coin model add nothing; coin values that are not whole
                // numbers, an empty string included, make parseInt throw.
                if (meterialUtility.getCoinsAllocatedModel() != null) {
                    points[0] += Integer.parseInt(meterialUtility.getCoinsAllocatedModel().getEarnCoins());
                    points[1] += Integer.parseInt(meterialUtility.getCoinsAllocatedModel().getMaxCoins());
                }
            }
        }
        return points;
    }

    private class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ModulesUtility module = levels.get(position);
            // Wrapping the module in a one-element list reuses points() for this level alone.
            ArrayList<ModulesUtility> one = new ArrayList<>();
            one.add(module);
            // Levels are numbered from 1, so row 0 reads "Level 1".
            holder.tvName.setText("Level " + (position + 1) + ": " + module.getModule_name());
            holder.tvInfo.setText(module.getCompletedMaterials() + "/" + module.getMeterialUtilityArrayList().size() + " completed, " + points(one)[0] + " points");
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName, tvInfo;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_item_name);
                tvInfo = itemView.findViewById(R.id.tv_item_info);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The current adapter position, read at click time, picks the level, so the tap
                // matches the row as it now stands after a refill.
                ApiCallUtils.callMaterialDataFromServer(GamificationMainActivity.this, DataBase.getInstance(GamificationMainActivity.this),
                        new WebServices(), levels.get(getAdapterPosition()));
            }
        }
    }
}
