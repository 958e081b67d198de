package com.torridor.newcode.activities;

import android.os.Bundle;
import android.view.View;

import com.torridor.newcode.adapters.AppLeaderboardAdapter;
import com.torridor.newcode.models.TopRanker;

import java.util.ArrayList;

/**
 * The bottom bar's notification tab. Without extras it lists the app notifications as
 * NotificationActivity does. With "rank_list" (ApiCallUtils.callLeaderBoradActivity) it lists
 * those rankers instead.
 */
public class AppNotificationActivity extends NotificationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<TopRanker> rankList = (ArrayList<TopRanker>) getIntent().getSerializableExtra("rank_list");
        if (rankList != null) {
            toolBarTitle.setText("Leaderboard");
            recyclerView.setAdapter(new AppLeaderboardAdapter(this, rankList));
            showNoData(rankList.size() == 0);
            clearTextView.setVisibility(View.GONE);
        }
    }
}
