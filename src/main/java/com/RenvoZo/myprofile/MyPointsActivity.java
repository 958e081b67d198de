/*
 * Shows the signed-in user's points screen: coin count, rank, a leaderboard of top-ranked users
 * and a link to a per-material points summary. setData drives every render: it reparses the
 * profile JSON stored in DataBase for the user, copies rank, total users and coins into
 * WebServices.mLoginUtility, then picks layouts from those values. When the activity restarts,
 * getProfileData requests fresh profile data and calls setData on success, on error and when
 * offline, so the screen is always re-rendered from stored data afterwards. The earn-points
 * section depends only on the in-memory HomeActivity.courseUtilities tree.
 */
package com.RenvoZo.myprofile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.utils.APIUtility;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the back icon and both points-detail buttons itself, routing them through
 * one switch in onClick.
 */
public class MyPointsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvRank,tvCoinsCountNoRank, tvRankLabel, tvNoRankMessage;
    private Button btnPointsDetails, btnPointsDetailsNoRank;
    private TextView tvNoOfCoins;
    /**
     * The list that the leaderboard adapter holds; refreshes clear and refill this same instance
     * so that notifyDataSetChanged sees the new rows.
     */
    private ArrayList<RankHolderModel> leaderBoardAl;
    private RecyclerView rvLeaderboard;
    private RankLeaderboardAdapter adapter;
    private ImageView ivBack;
    /**
     * Flat list of every material found under HomeActivity.courseUtilities, filled by
     * getAllMaterialList and read by checkMaterial.
     */
    private ArrayList<MeterialUtility> allMaterialAl = new ArrayList<MeterialUtility>();
    private boolean isAvailable = false;
    private LinearLayout llRank, llNoRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        findViews();
        // Must be created before setData, which clears and refills it.
        leaderBoardAl = new ArrayList<RankHolderModel>();
        setOnClickListener();
        setData();
    }

    private void setOnClickListener() {
        btnPointsDetails.setOnClickListener(this);
        btnPointsDetailsNoRank.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void findViews() {
        tvNoOfCoins = (TextView) findViewById(R.id.tv_coins_count);
        tvRank = (TextView) findViewById(R.id.tv_rank);
        tvRankLabel = (TextView) findViewById(R.id.tv_rank_label);
        tvNoRankMessage = (TextView) findViewById(R.id.tv_no_rank_message);
        tvCoinsCountNoRank = (TextView) findViewById(R.id.tv_coins_count_no_rank);
        btnPointsDetails = (Button) findViewById(R.id.btn_points_detail);
        btnPointsDetailsNoRank = (Button) findViewById(R.id.btn_points_detail_no_rank);
        rvLeaderboard = findViewById(R.id.rv_leaderboard);
        ivBack = (ImageView) findViewById(R.id.back);
        llRank = (LinearLayout) findViewById(R.id.ll_rank);
        llNoRank = (LinearLayout) findViewById(R.id.ll_no_rank);
    }

    /**
     * Order matters here: parseProfileData writes rank, total users and coins into mLoginUtility
     * before the rank checks below read them, so the layout reflects the stored response whenever
     * that response reports success.
     */
    private void setData() {
        leaderBoardAl.clear();
        leaderBoardAl.addAll(parseProfileData(DataBase
                .getInstance(this)
                .getProfileData(WebServices.mLoginUtility.getUser_id())));
        // Reset to hidden on each render; only the rank-zero branch shows it again.
        findViewById(R.id.tv_no_course).setVisibility(View.GONE);
        // A rank of exactly 0 hides both rank layouts and shows only the tv_no_course text.
        if(!TextUtils.isEmpty(WebServices.mLoginUtility.getRank())&&Integer.parseInt(WebServices.mLoginUtility.getRank())==0){
            llRank.setVisibility(View.GONE);
            llNoRank.setVisibility(View.GONE);
            findViewById(R.id.tv_no_course).setVisibility(View.VISIBLE);
        }else if (!TextUtils.isEmpty(WebServices.mLoginUtility.getRank())&&Integer.parseInt(WebServices.mLoginUtility.getRank())>0
                        && Integer.parseInt(WebServices.mLoginUtility.getRank()) <=10){
            // Ranks 1 to 10 inclusive use the rank layout.
            llRank.setVisibility(View.VISIBLE);
            llNoRank.setVisibility(View.GONE);
        } else {
                // Empty ranks and ranks above 10 take this branch. The no-rank layout with the
                // server's message and coin count is used only when show_message equals "yes",
                // ignoring case.
                llNoRank.setVisibility(View.VISIBLE);
                llRank.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(WebServices.mLoginUtility.getShowMessage()) && WebServices.mLoginUtility.getShowMessage().equalsIgnoreCase("yes")){
                    tvNoRankMessage.setText(WebServices.mLoginUtility.getRankMessage());
                    tvCoinsCountNoRank.setText(WebServices.mLoginUtility.getCoins_collected());
                } else {
                    // Without the message flag, the rank layout is shown anyway. For example, rank
                    // "25" with show_message "no" shows llRank with "25/120" when total_users is
                    // "120".
                    llRank.setVisibility(View.VISIBLE);
                    llNoRank.setVisibility(View.GONE);
                }
            }
        // Shows "rank/total", for example "3/40", or the bare rank when total_users is empty.
        if(!TextUtils.isEmpty(WebServices.mLoginUtility.getTotal_users()))
        tvRank.setText(WebServices.mLoginUtility.getRank()+"/"+WebServices.mLoginUtility.getTotal_users());
        else
            tvRank.setText(WebServices.mLoginUtility.getRank());
        tvNoOfCoins.setText(WebServices.mLoginUtility.getCoins_collected());
        // The earn-points section is shown only if at least one material carries coin allocation
        // data.
        if(checkMaterial()){
            findViewById(R.id.ll_earn_points).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_earn_points).setVisibility(View.GONE);
        }

        setLeaderBoardData();
    }

    /**
     * Hides the leader section when there are no rows. The adapter and layout manager are created
     * only on the first non-empty render; later renders just notify the existing adapter.
     */
    private void setLeaderBoardData() {
        if(leaderBoardAl.size()>0) {
            findViewById(R.id.leader).setVisibility(View.VISIBLE);
            if(adapter==null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                rvLeaderboard.setLayoutManager(layoutManager);
                adapter = new RankLeaderboardAdapter(leaderBoardAl);
                rvLeaderboard.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
        }else {
            findViewById(R.id.leader).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the rows of data.top_five_rank. The list is empty when the input is null, when
     * status.success is not "TRUE" (any case), when the array is absent or empty, or when the
     * first JSONException occurs.
     */
    private ArrayList parseProfileData(String strResponse) {
        JSONArray jsonArray;
        ArrayList<RankHolderModel> leaderboardAl = new ArrayList<RankHolderModel>();
        if (null != strResponse) {
            try {
                JSONObject jobj = new JSONObject(strResponse);
                JSONObject jsonObjectStatus = jobj.optJSONObject("status");

                // optJSONObject and optString return null or "" for missing keys, so a response
                // without status is treated as a failure rather than throwing.
                if (null != jsonObjectStatus
                        && jsonObjectStatus.optString("success").equalsIgnoreCase("TRUE")) {

                    // getJSONObject throws JSONException when data is missing, and the catch below
                    // then returns the empty list.
                    JSONObject jsonObject = jobj.getJSONObject("data");
                    if (null != jsonObject) {
                        jsonArray = jsonObject.optJSONArray("top_five_rank");
                        // Each element becomes one RankHolderModel of rank, email, first name and
                        // coins; keys that are absent become empty strings.
                        if (jsonArray != null && jsonArray.length()>0) {
                            for (int counter = 0; counter < jsonArray.length(); counter++) {
                                JSONObject jb = (JSONObject) jsonArray.get(counter);
                                if (jb != null) {
                                    RankHolderModel rankHolderModel = new RankHolderModel(
                                            jb.optString("rank"),
                                            jb.optString("email"), jb.optString("firstname"),
                                            jb.optString("coins_allocated"));
                                    leaderboardAl.add(rankHolderModel);
                                }
                            }
                        }
                        // These fields update mLoginUtility even when the top-five array is empty,
                        // so the rank and coins shown always come from the same response.
                        WebServices.mLoginUtility.setTotal_users(jsonObject.optString("total_users"));
                        String coinsAllocated = jsonObject.optString("coins_allocated");
                        WebServices.mLoginUtility.setRank(jsonObject.optString("rank"));
                        // A missing or empty coins_allocated is stored as "0" so the coin text
                        // never shows blank.
                        if(TextUtils.isEmpty(coinsAllocated)) WebServices.mLoginUtility.setCoins_collected("0");
                        else WebServices.mLoginUtility.setCoins_collected(coinsAllocated);
                    } // null != jsonObject
                } // success
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // If an exception occurs partway through the loop, the rows added before it are still
        // returned.
        return leaderboardAl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_points_detail:
            // Both detail buttons, in the rank and no-rank layouts, open the same summary screen.
            case R.id.btn_points_detail_no_rank:
                startActivity(new Intent(this, PointsSummaryActivity.class));
                break;
        }
    }

/**
 * Returns true on the first material whose CoinsAllocatedModel is non-null, and false when there
 * are no materials.
 */
private boolean checkMaterial() {
        getAllMaterialList();
    for (int i = 0; i < allMaterialAl.size(); i++) {
        MeterialUtility meterialUtility = allMaterialAl.get(i);
        if (meterialUtility != null) {
            if (meterialUtility.getCoinsAllocatedModel() != null) {
                return true;
            }
        }
    }
    return false;
}

    /**
     * Walks courses, then modules, then materials in HomeActivity.courseUtilities, skipping null
     * courses, modules and lists, and appends each material to allMaterialAl.
     */
    private void getAllMaterialList() {
        for (int i = 0; i < HomeActivity.courseUtilities.size(); i++) {
            CourseUtility course = HomeActivity.courseUtilities.get(i);
            if (course != null) {
                if (course.getModulesUtilityArrayList() != null) {
                    for (int j = 0; j < course.getModulesUtilityArrayList().size(); j++) {
                        ModulesUtility modulesUtility = (ModulesUtility) course.getModulesUtilityArrayList().get(j);
                        if (modulesUtility != null) {
                            if (modulesUtility.getMeterialUtilityArrayList() != null) {
                                for (int k = 0; k < modulesUtility.getMeterialUtilityArrayList().size(); k++) {
                                    MeterialUtility meterialUtility = modulesUtility.getMeterialUtilityArrayList().get(k);
                                allMaterialAl.add(meterialUtility);
                                }

                            }
                        }
                    }
                }
            }
        }

    }
    /**
     * Refreshes only on restart, when the user returns to this screen, for example from the
     * summary screen. The first display uses stored data only.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getProfileData();
    }
    /**
     * Sends the user, device, session, organization and branch identifiers to the profile
     * endpoint. Every outcome ends in setData, so the screen is redrawn even when the request
     * fails.
     */
    private void getProfileData() {
        //check for internet connection
        if (WebServices.isNetworkAvailable(this)) {
            // The dialog is dismissed in both callbacks before setData runs.
            final ProgressDialog dialog = ProgressDialog.show(this, "", "Please wait..");
            ArrayList<NameValuePair> values = new ArrayList<>();
            values.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            values.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            values.add(new BasicNameValuePair("device_type", "Android"));
            values.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            values.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            values.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            values.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            // Both callbacks reference MyPointsActivity.this, so they run against this activity
            // instance.
            new GenericApiCall(this, APIUtility.GETMYPROFILE, values, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object responseObject) {
                    // Only a response that passes isValid is handed to isProfileData. Clearing the
                    // leaderboard list here is harmless because setData clears and refills it
                    // anyway.
                    if (mWebServices.isValid((String) responseObject)) {
                        mWebServices.isProfileData(MyPointsActivity.this, (String)responseObject);
                        leaderBoardAl.clear();
                    }
                    if (dialog != null)
                        dialog.dismiss();
                    // Runs whether or not the response was valid, re-reading whatever profile data
                    // DataBase now holds.
                    setData();
                }

                @Override
                public void onError(ErrorModel errorModel) {
                    if (dialog != null)
                        dialog.dismiss();
                    Toast.makeText(MyPointsActivity.this, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
                    // After an error the previously stored data is shown again.
                    setData();
                }
            }).execute();
        } else {

            // Offline, no request is made and the screen is redrawn from stored data.
            Toast.makeText(this, "You are offline now!", Toast.LENGTH_SHORT).show();
            setData();
        }


    }	}
