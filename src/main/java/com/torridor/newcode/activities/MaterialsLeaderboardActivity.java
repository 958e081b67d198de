/*
 * Shows the no-data label and an empty list until ApiCallUtils.getLeaderboardDataHome calls back
 * setDataIntoDashBoard. That callback hides the label and gives the list an AppLeaderboardAdapter
 * over the ranked users. Before the callback, the list has no adapter at all.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.torridor.newcode.adapters.AppLeaderboardAdapter;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * The organisation's leaderboard across all materials: the ranked users the server's profile
 * answer (GETMYPROFILE) gives.
 */
public class MaterialsLeaderboardActivity extends BaseActivity implements ApiCallUtils.LeaderBoardInterface {
    private RecyclerView rvLeaderboard;
    private View tvNoDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_leaderboard);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNoDataFound = findViewById(R.id.tv_no_data_found);
        // Shown from the start, so the label stays if the callback never arrives.
        tvNoDataFound.setVisibility(View.VISIBLE);
        rvLeaderboard = findViewById(R.id.rv_leaderboard);
        rvLeaderboard.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed both as the screen and as the LeaderBoardInterface that receives
        // the result.
        ApiCallUtils.getLeaderboardDataHome(this, this, mWebServices);
    }

    /** Called only with a non-empty list. */
    @Override
    public void setDataIntoDashBoard(ArrayList<TopRanker> rankArrayList) {
        tvNoDataFound.setVisibility(View.GONE);
        // A fresh adapter on each callback replaces any earlier one.
        rvLeaderboard.setAdapter(new AppLeaderboardAdapter(this, rankArrayList));
    }
}
