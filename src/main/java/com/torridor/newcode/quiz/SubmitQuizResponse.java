/*
 * Records one learning-quiz attempt. It builds a JSON array of per-question answers from the
 * Data_util list, works out coins from the score and the material's coin model, stamps the
 * material's end time, and writes progress and the submission through WebServices. When the
 * network is up, it also starts SubmitData with the same answers.
 */
package com.torridor.newcode.quiz;

import android.app.Activity;

import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.quiz.Data_util;
import com.RenvoZo.quiz.QuizUtils;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.MeterialUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Saves a learning-quiz attempt as quiz.ResultActivity saves a quiz: answers JSON, progress and coins,
 * the queued submission, and SubmitData when online.
 */
public class SubmitQuizResponse {
    /**
     * The material being attempted. savequizResponse changes its end time.
     */
    private final MeterialUtility meterialUtility;
    private final Activity activity;
    /**
     * The questions answered in this attempt. Its size sets both the total and, for a complete
     * attempt, the attempted count written as progress.
     */
    private final ArrayList<Data_util> list;

    public SubmitQuizResponse(MeterialUtility meterialUtility, Activity activity, ArrayList<Data_util> list) {
        this.meterialUtility = meterialUtility;
        this.activity = activity;
        this.list = list;
    }

    /** percent: the score; isComplete: the whole quiz was gone through. */
    public void savequizResponse(String percent, String correct, String incorrect, boolean isComplete) {
        // Builds one object per question. A put that throws is logged, and the object is still
        // added with whatever keys were already set.
        JSONArray answers = new JSONArray();
        for (Data_util q : list) {
            JSONObject o = new JSONObject();
            try {
                o.put("question_bank_id", q.getQuestion_bank_id());
                o.put("assign_question_id", q.getAssign_question_id());
                o.put("answer_key", QuizUtils.convertAlToString(q.getUser_ans()));
                o.put("correct_option", q.getCorrect_option());
                o.put("answer", q.getUser_input());
                o.put("answer_type", q.getOption_type());
                // A wrong answer records "0" marks, and a right one records the question's own
                // marks.
                o.put("marks", q.isCorrect() ? q.getMarks() : "0");
                o.put("time_taken", q.getTime_taken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            answers.put(o);
        }
        DataBase dataBase = DataBase.getInstance(activity);
        CoinsAllocatedModel coinsAllocatedModel = meterialUtility.getCoinsAllocatedModel();
        // Without a coin model, the redeem value is "" and the coins below are "0".
        String redeem = coinsAllocatedModel == null ? "" : coinsAllocatedModel.getRedeem();
        int score = 0;
        try {
            // The percent string is parsed and then truncated. Example: "72.9" gives score 72. A
            // non-numeric percent leaves score at 0.
            score = (int) Double.parseDouble(percent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Coins come from the coin model for the material, the truncated score and the redeem
        // value, and are stored as text.
        String coins = coinsAllocatedModel == null ? "0" : String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(meterialUtility, score, redeem));
        // The end time uses a fixed US-locale pattern, so its digits and format do not depend on
        // the device language.
        meterialUtility.setMaterialEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        WebServices webServices = new WebServices();
        // A complete attempt writes list.size() as attempted and total. Example: 10 questions give
        // "10" and "10", while an incomplete attempt gives "0" and "10".
        webServices.setProgressOfMaterial(dataBase, meterialUtility, isComplete ? "" + list.size() : "0", "" + list.size(), coins);
        // The submission is always written to the database first, whether or not the device is
        // online.
        webServices.addSubmitResponse(dataBase, meterialUtility, percent, correct, incorrect, answers.toString(), coins, redeem,
                WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());
        // SubmitData runs only when a network is available. Otherwise only the database write
        // above is made.
        if (WebServices.isNetworkAvailable(activity))
            new SubmitData(activity, meterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, dataBase)
                    .execute(correct, incorrect, answers.toString(), percent);
    }
}
