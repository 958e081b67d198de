/*
 * Runs one SUBMIT_RESPONSE call off the UI thread. doInBackground first looks in the DataBase for
 * a queued row with this material, user and start time. If there is none, it builds one with
 * WebServices.responseRow, with coins taken from the coin model, and queues that row before
 * sending. The form parameters are read from the row, so a row queued earlier is sent exactly as
 * it was stored. The row is deleted only when WebServices.isValid accepts the answer, and the raw
 * answer is returned as the task's result.
 */
package com.RenvoZo.Materials;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.torridor.newcode.utils.APIUtility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the submission of a material (SUBMIT_RESPONSE): the row WebServices.addSubmitResponse queued for
 * this attempt (same material, user and start time), else one built from the material and the arguments
 * (correct, incorrect, question response JSON, result) and queued. A row the server accepts leaves the queue;
 * any other stays for FatchDataAsyncTask.
 */
public class SubmitData extends AsyncTask<String, Void, String> {
    private final MeterialUtility mMeterialUtility;
    private final String mUserId;
    private final CoinsAllocatedModel mCoinsAllocatedModel;
    private final DataBase mDataBase;
    /** True when a TinCan attempt starts: the submission carries no finish time. */
    private final boolean isStart;

    public SubmitData(Context context, MeterialUtility meterialUtility, String userId, CoinsAllocatedModel coinsAllocatedModel, DataBase dataBase) {
        this(context, meterialUtility, userId, coinsAllocatedModel, dataBase, false);
    }

    public SubmitData(Context context, MeterialUtility meterialUtility, String userId, CoinsAllocatedModel coinsAllocatedModel, DataBase dataBase, boolean isStart) {
        this.mMeterialUtility = meterialUtility;
        this.mUserId = userId;
        this.mCoinsAllocatedModel = coinsAllocatedModel;
        this.mDataBase = dataBase;
        this.isStart = isStart;
    }

    /**
     * A missing, short or null array, or a null entry, falls back. For example, with params
     * {"3","2"}, arg(params, 2, "") returns "".
     */
    private static String arg(String[] params, int i, String fallback) {
        return params != null && params.length > i && params[i] != null ? params[i] : fallback;
    }

    @Override
    protected String doInBackground(String... params) {
        MeterialUtility m = mMeterialUtility;
        ReadResponseUtility row = null;
        // The loop does not break, so if several queued rows match, the last one found is used.
        for (ReadResponseUtility r : mDataBase.getResponseData())
            if (r.getMaterial_id().equals(m.getMaterial_id()) && r.getUser_id().equals(mUserId)
                    && r.getStart_time().equals(m.getMaterialStartTime())) row = r;
        if (row == null) {
            String coins = "0";
            try {
                // current_complete_per is parsed as a double and truncated, so "87.5" counts as
                // 87. A value that is not a number leaves coins at "0".
                if (mCoinsAllocatedModel != null)
                    coins = String.valueOf(mCoinsAllocatedModel.getCoinsAccToPercentage(m,
                            (int) Double.parseDouble(m.getCurrent_complete_per()), mCoinsAllocatedModel.getRedeem()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // params[0..2] are correct, incorrect and the question response JSON. params[3] is the
            // result, which defaults to the current completion percentage.
            row = WebServices.responseRow(m, mUserId, arg(params, 3, m.getCurrent_complete_per()), arg(params, 0, ""),
                    arg(params, 1, ""), arg(params, 2, ""), coins, WebServices.mLoginUtility.getOrganization_id(),
                    WebServices.mLoginUtility.getBranch_id());
            // This overrides the finish time and elapsed seconds that responseRow derived from the
            // current time.
            if (isStart) {
                row.setFinish_time("");
                row.setTime_taken("0");
            }
            // The row is queued before the network call, so a failed or interrupted send leaves it
            // stored for a later retry.
            mDataBase.addResponseData(row);
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        nameValuePairs.add(new BasicNameValuePair("user_id", row.getUser_id()));
        nameValuePairs.add(new BasicNameValuePair("material_id", row.getMaterial_id()));
        nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
        nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
        nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        nameValuePairs.add(new BasicNameValuePair("correct_question", row.getCorrect_question()));
        nameValuePairs.add(new BasicNameValuePair("finish_time", row.getFinish_time()));
        nameValuePairs.add(new BasicNameValuePair("incorrect_question", row.getIncorrect_question()));
        nameValuePairs.add(new BasicNameValuePair("question_response", row.getQuiz_response()));
        nameValuePairs.add(new BasicNameValuePair("response_type", row.getResponse_type()));
        nameValuePairs.add(new BasicNameValuePair("result", row.getResult()));
        nameValuePairs.add(new BasicNameValuePair("start_time", row.getStart_time()));
        nameValuePairs.add(new BasicNameValuePair("taken_device", "Android"));
        nameValuePairs.add(new BasicNameValuePair("time_taken", row.getTime_taken()));
        nameValuePairs.add(new BasicNameValuePair("coins_allocated", row.getCoins_allocated()));
        nameValuePairs.add(new BasicNameValuePair("assign_material_id", row.getAssign_material_id()));
        nameValuePairs.add(new BasicNameValuePair("organization_id", row.getOrganization_id()));
        nameValuePairs.add(new BasicNameValuePair("branch_id", row.getBranch_id()));
        nameValuePairs.add(new BasicNameValuePair("sub_branch_id", row.getSubBranchId()));
        nameValuePairs.add(new BasicNameValuePair("module_id", row.getModuleId()));
        nameValuePairs.add(new BasicNameValuePair("seen", row.getSeen_count()));
        nameValuePairs.add(new BasicNameValuePair("total", row.getTotal_count()));
        // language comes from the current login at send time, not from the stored row.
        nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
        nameValuePairs.add(new BasicNameValuePair("completion_per", row.getCompletion_per()));
        // is_completed is YES only when completion_per is exactly "100"; for example, "100.0"
        // sends NO.
        nameValuePairs.add(new BasicNameValuePair("is_completed", row.getCompletion_per().equals("100") ? "YES" : "NO"));
        WebServices webServices = new WebServices();
        // callServices returns "" when the server can't be reached or does not answer 200.
        // isValid("") is false, so the row stays queued.
        String response = webServices.callServices(nameValuePairs, APIUtility.SUBMIT_RESPONSE);
        Log.d(" Response:", APIUtility.SUBMIT_RESPONSE + response);
        // The delete uses the same material, user and start time that were used to find or build
        // the row.
        if (webServices.isValid(response))
            mDataBase.deleteRowGetResponse(row.getMaterial_id(), row.getUser_id(), row.getStart_time());
        return response;
    }
}
