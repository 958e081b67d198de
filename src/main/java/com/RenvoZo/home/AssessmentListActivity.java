package com.RenvoZo.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.adapters.MaterialAdapter;

import java.util.ArrayList;

/**
 * Every assigned assessment (quiz and video quiz of the learning and survey courses). A row
 * opens its quiz.
 */
public class AssessmentListActivity extends BaseActivity {
    private ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();
    private MaterialAdapter materialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_list);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        materialAdapter = new MaterialAdapter(meterialUtilities, true);
        recyclerView.setAdapter(materialAdapter);
    }

    /** Refilled on every return, so results of a quiz just taken show. */
    @Override
    protected void onResume() {
        super.onResume();
        meterialUtilities.clear();
        meterialUtilities.addAll(FlowingCourseUtils.getAllAssessmentMaterials());
        findViewById(R.id.tv_no_data_found).setVisibility(meterialUtilities.isEmpty() ? View.VISIBLE : View.GONE);
        materialAdapter.notifyDataSetChanged();
    }
}
