/*
 * Reads the quiz attempts ("res_list") and their material ("meterial_utility") from the intent. It
 * hands them, with this screen's layout and recycler id, to ListScreenActivity.setListContent
 * inside a VideoQuizHistoryAdapter.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;

import com.RenvoZo.R;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.adapters.VideoQuizHistoryAdapter;
import com.torridor.newcode.models.VideoQuizAllResponseModel;

import java.util.ArrayList;

/**
 * The attempts of a video quiz ("res_list"); a tap on one opens its evaluation.
 */
public class VideoQuizHistory extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is an unchecked cast. The extra is assumed to be the list of attempt models that
        // was put into the intent.
        ArrayList<VideoQuizAllResponseModel> responses = (ArrayList<VideoQuizAllResponseModel>) getIntent().getSerializableExtra("res_list");
        MeterialUtility meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        setListContent(R.layout.activity_video_quiz_history, meterialUtility, R.id.rv_history, new VideoQuizHistoryAdapter(responses, meterialUtility));
    }
}
