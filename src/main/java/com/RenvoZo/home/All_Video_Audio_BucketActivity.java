/*
 * Lists the materials from FlowingCourseUtils.getAllMaterials(false) whose type is VIDEO or AUDIO,
 * in any letter case, in a RecyclerView backed by MaterialAdapter. onCreate builds the adapter
 * once around the meterialUtilities list, and onResume refills that same list in place and then
 * notifies. Subclasses therefore change only layout() and materials(). An empty result shows the
 * no-data view in place of the rows.
 */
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
 * Every assigned video and audio material, newest first. A row plays its material.
 */
public class All_Video_Audio_BucketActivity extends BaseActivity {
    /**
     * The adapter holds this list by reference, so it is cleared and refilled, never reassigned; a
     * new list would not reach the adapter.
     */
    private ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();
    private MaterialAdapter materialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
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

    /**
     * Subclass hook: onCreate inflates whatever layout this returns, so that layout must contain
     * the back, recyclerView and tv_no_data_found ids.
     */
    protected int layout() {
        return R.layout.activity_all_video_audio_bucket;
    }

    /** The materials listed, read afresh on every return. */
    protected ArrayList<MeterialUtility> materials() {
        ArrayList<MeterialUtility> materials = new ArrayList<>();
        // Material types other than VIDEO and AUDIO are dropped; getMaterial_type must be non-null
        // here for equalsIgnoreCase to be called on it.
        for (MeterialUtility meterialUtility : FlowingCourseUtils.getAllMaterials(false)) {
            if (meterialUtility.getMaterial_type().equalsIgnoreCase("VIDEO") || meterialUtility.getMaterial_type().equalsIgnoreCase("AUDIO")) {
                materials.add(meterialUtility);
            }
        }
        return materials;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps each return from appending a second copy of the rows.
        meterialUtilities.clear();
        meterialUtilities.addAll(materials());
        findViewById(R.id.tv_no_data_found).setVisibility(meterialUtilities.isEmpty() ? View.VISIBLE : View.GONE);
        materialAdapter.notifyDataSetChanged();
    }
}
