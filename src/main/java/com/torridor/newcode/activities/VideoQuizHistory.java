package com.torridor.newcode.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.adapters.VideoQuizHistoryAdapter;
import com.torridor.newcode.models.VideoQuizAllResponseModel;

import java.util.ArrayList;

/**
 * The attempts of a video quiz ("res_list"); a tap on one opens its evaluation.
 */
public class VideoQuizHistory extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_quiz_history);
        ArrayList<VideoQuizAllResponseModel> responses = (ArrayList<VideoQuizAllResponseModel>) getIntent().getSerializableExtra("res_list");
        MeterialUtility meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        if (meterialUtility != null)
            ((TextView) findViewById(R.id.title_txt)).setText(meterialUtility.getTitle());
        RecyclerView recyclerView = findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new VideoQuizHistoryAdapter(responses, meterialUtility));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoLogout.autoLogout(this);
    }
}
