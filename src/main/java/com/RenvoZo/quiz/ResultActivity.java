/*
 * Grades a finished quiz held in WebServices.questionUtility, shows the marks, pass or fail state
 * and messages, and records the submission through savequizResponse. onCreate reads the material
 * and quiz settings from the intent extras and tallies correct, incorrect and skipped answers into
 * a whole-number percentage. It then decides which panels (certificate, leaderboard, view answers)
 * are visible and wires their click handlers. Moves to the previous or next material, the next
 * module or a retake go through onClick; when a rating is still due, showRatingDialog runs first
 * and onRatingBack resumes the chosen move from the isNextButtonClicked and
 * isModuleFlowingCourseOn flags. DownloadELearning streams a file into a per-user folder with a
 * progress dialog, an abort button and a watchdog thread that cancels when no data arrives in
 * time.
 */
package com.RenvoZo.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.CustomView.Custom_Progress;
import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.LeaderboardActivity;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Class for showing result data after Assessment(quiz)
 */
public class ResultActivity extends BaseActivity implements View.OnClickListener, RatingListener {
    /**
     * Material taken from the intent extras; almost every method and listener dereferences it, so
     * the screen relies on the extras carrying it.
     */
    private MeterialUtility meterialUtility;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private ArrayList<ModulesUtility> moduleUtilityList;
    DataBase dataBase;
    WebServices webServices;
    String passStr;

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tvviewanswer_ll)
    LinearLayout tvviewanswer_ll;
    /**
     * Sum of the marks of every question, whether answered or not; it is the denominator of the
     * percentage.
     */
    int TotalMarks = 0;
    /**
     * Sum of the marks of correctly answered questions only.
     */
    int UserTotalMarks = 0;
    /**
     * Tallies filled once in onCreate; together they must equal the question count, or the result
     * is rejected with an error dialog.
     */
    int corr_que = 0, incorr_que = 0, skip_que = 0;
    /**
     * Written by the leaderboard worker thread and read on the main thread when
     * LeaderboardActivity is started.
     */
    String resp = "";
    private Button abort_btn = null;
    private ProgressBar mBar;
    private Dialog mDialog;
    /**
     * Shared by the copy thread, the watchdog thread and the abort button. It is false while no
     * data has arrived or after an abort, and true once the copy loop starts.
     */
    private volatile boolean isDownload = true;
    /**
     * Toast text shown by the download handler; abort and network failure replace it before the
     * handler runs.
     */
    String MSG = "Download Sucessfully!";
    /**
     * Set to the downloaded file's path only after a complete copy; null tells the handler that
     * the download failed or was cancelled.
     */
    private String FILEPATH = null;
    @BindView(R.id.donut_progress)
    Custom_Progress donutProgress;
    @BindView(R.id.iv_simily)
    ImageView ivSimily;
    @BindView(R.id.tv_usr_name)
    TextView tvUserName;
    @BindView(R.id.idTxtView)
    TextView idTxtView;
    @BindView(R.id.emailTxtView)
    TextView emailTxtView;
    @BindView(R.id.subTxtView)
    TextView subTxtView;
    @BindView(R.id.timeTxtView)
    TextView timeTxtView;
    @BindView(R.id.nameTxtView)
    TextView nameTxtView;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.linear4)
    LinearLayout linear4;
    @BindView(R.id.linear5)
    LinearLayout linear5;
    @BindView(R.id.tvtime)
    TextView tvtime;
    @BindView(R.id.quit_txt)
    TextView quit_txt;
    @BindView(R.id.tvbacktochapter)
    TextView tvbacktochapter;
    @BindView(R.id.tvseeleaderboard)
    TextView tvseeleaderboard;
    /**
     * Written by the copy thread and read inside the UI runnable; -1 means the server did not
     * report a length.
     */
    private int totallenghtOfFile = 0;
    /**
     * Percentage as text; a value containing "-" (such as the initial "-1") makes the UI skip
     * updating the bar.
     */
    private String totalVal = "-1";
    Handler timeout = null;
    /**
     * Held in an array so the anonymous watchdog thread can decrement it; DownloadELearning resets
     * it to 30.
     */
    int count[] = {10};
    /**
     * Cleared once the first chunk is read or the user aborts, which stops the watchdog from
     * posting and the timeout handler from acting.
     */
    volatile boolean istimeout = true;
    /**
     * Passing percentage parsed in onCreate and compared with the computed percentage.
     */
    private float PASS_PER = 0;
    private TextView title_txt, total_file_txt, totalPer_txt;
    private String complete = "";
    private String showAnswer = "";
    private String TEST_PATTERN = "";
    private String isDone = "";
    @BindView(R.id.your_score_txt)
    TextView your_score_txt;
    @BindView(R.id.quiz_name_txt)
    TextView quiz_name_txt;
    @BindView(R.id.show_marks_txt)
    TextView show_marks_txt;
    @BindView(R.id.btn_retake)
    TextView btnRetake;
    @BindView(R.id.tvremarks)
    TextView tvremarks;
    @BindView(R.id.tvname)
    TextView tvname;
    private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();
    /**
     * Redeem flag and maximum coins copied from the material's coins model when it has one.
     */
    private String redeem = "", noOfCoins = "";
    /**
     * Remembers the direction of the last navigation click so onRatingBack can resume it after the
     * rating dialog.
     */
    private boolean isNextButtonClicked;

    private Button mtvNext, mtvPrevious;
    private GifTextView goldGif;
    /**
     * Index of this material in meterialUtilityArrayList; -1 when it is not found there.
     */
    private int position = -1;
    private int modulePos = -1;
    private Button btnNextCourse;
    /**
     * Set by the next-course button so onRatingBack continues to the next module instead of the
     * next material.
     */
    private boolean isModuleFlowingCourseOn;
    /**
     * True when Android rebuilt the activity from saved state; savequizResponse then shows the
     * coins again but records and submits nothing.
     */
    private boolean isRecreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means this is a rebuild, so the quiz must not be submitted a
        // second time.
        isRecreated = savedInstanceState != null;
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        mtvPrevious = findViewById(R.id.btn_prev);
        mtvNext = findViewById(R.id.btn_next);
        goldGif = findViewById(R.id.gif_gold_coins);
        Bundle bnd = getIntent().getExtras();
        // Everything below runs only with extras present; without them the layout stays unfilled.
        if (bnd != null) {
            meterialUtility = (MeterialUtility) bnd.getSerializable("meterial_Utility");
            complete = bnd.getString("time");
            showAnswer = meterialUtility.getShow_answer();
            TEST_PATTERN = bnd.getString("test_pattern");
            isDone = bnd.getString("isdone");
            if (meterialUtility != null) setDataIntoUserDetailView();
            // Falls back to an empty coins model so the later coin code never sees null.
            coinsAllocatedModel = meterialUtility.getCoinsAllocatedModel();
            if (coinsAllocatedModel != null) {
                redeem = coinsAllocatedModel.getRedeem();
                noOfCoins = coinsAllocatedModel.getMaxCoins();
            } else {
                coinsAllocatedModel = new CoinsAllocatedModel();
            }
            // Loads the materials of the same course and module and finds this material's index
            // among them for prev and next navigation.
            meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(meterialUtility.getCourse_id(), meterialUtility.getModule_id());
            position = FlowingCourseUtils.getPositionOfMeterial(meterialUtility.getMaterial_id(), meterialUtilityArrayList);

            // Prev, next and retake listeners are attached only when this material is part of a
            // flowing course; the returned array holds the visibility for previous in slot 0 and
            // next in slot 1.
            if (position != -1 && meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0 && meterialUtilityArrayList.get(position).getIs_flowing_course()) {
                int[] visibility = FlowingCourseUtils.showPrevNextButtonStatus(this, position, meterialUtilityArrayList);
                FlowingCourseUtils.setVisibilityOfButton(visibility[0], mtvPrevious);
                FlowingCourseUtils.setVisibilityOfButton(visibility[1], mtvNext);
                mtvPrevious.setOnClickListener(this);
                mtvNext.setOnClickListener(this);
                btnRetake.setOnClickListener(this);
            }

            // Must run before setModuleFlowingCourse, because that call receives modulePos and
            // moduleUtilityList, which getModuleData fills.
            getModuleData();

            setModuleFlowingCourse(this, position, meterialUtilityArrayList, (Button) findViewById(R.id.btn_next_course), modulePos, moduleUtilityList);
            webServices = new WebServices();
            dataBase = DataBase.getInstance(this);
            quiz_name_txt.setText(meterialUtility.getTitle());
            // Float.parseFloat throws on a null or non-numeric passing percentage, so the material
            // must carry a number here.
            PASS_PER = Float.parseFloat(meterialUtility.getPassing_percentage());
            tvname.setText(WebServices.mLoginUtility.getFirstname() + "!");

            // Certificate and view-answer panels start hidden; the branches below reveal them only
            // when their conditions hold.
            linear5.setVisibility(View.GONE);
            tvviewanswer_ll.setVisibility(View.GONE);
            // Grades each question, marks it correct or not for savequizResponse and adds to
            // exactly one tally. A MULTIPLE question with no usable correct options, or with a
            // correct-option type other than ALL or ANY, adds to none, which the check after the
            // loop detects.
            for (int i = 0; i < WebServices.questionUtility.getData_utils().size(); i++) {
                Data_util dt = WebServices.questionUtility.getData_utils().get(i);
                TotalMarks = TotalMarks + Integer.parseInt(dt.getMarks());
                // for multiple type question check
                if (dt.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                    // A question counts as answered only when its answer list is non-null,
                    // non-empty and its first entry is not blank; otherwise it is skipped.
                    if (!(dt.getUser_ans() == null) && !(dt.getUser_ans().size() <= 0) && (!(dt.getUser_ans().get(0)).equalsIgnoreCase(""))) {
                        ArrayList<String> correct_ans1 = QuizUtils.convertStringToAl(dt.getCorrect_option());
                        // Drops blank and null entries from the parsed correct options, so a
                        // correct-option string with no real entries leaves the list empty and the
                        // question ungraded.
                        correct_ans1.removeAll(Arrays.asList("", null));
                        if (correct_ans1 != null && correct_ans1.size() > 0) {
                            // The correct-option type chooses which QuizUtils comparison decides
                            // the answer.
                            switch (dt.getCorrect_option_type()) {
                                case "ALL":
                                    if (QuizUtils.checkAnsForAll(dt.getUser_ans(), correct_ans1)) {
                                        dt.setCorrect(true);
                                        UserTotalMarks = UserTotalMarks + Integer.parseInt(dt.getMarks());
                                        corr_que++;
                                    } else {
                                        dt.setCorrect(false);
                                        incorr_que++;
                                    }
                                    break;
                                case "ANY":

                                    if (QuizUtils.checkAnsForAny(dt.getUser_ans(), correct_ans1)) {
                                        dt.setCorrect(true);
                                        UserTotalMarks = UserTotalMarks + Integer.parseInt(dt.getMarks());
                                        corr_que++;
                                    } else {
                                        dt.setCorrect(false);
                                        incorr_que++;
                                    }
                                    break;
                            }
                        }
                    } else {
                        skip_que++;
                    }
                } else {
                    // Single-answer questions compare only the first given answer with the correct
                    // option, ignoring case.
                    if (!(dt.getUser_ans() == null) && !(dt.getUser_ans().size() <= 0) && (!(dt.getUser_ans().get(0)).equalsIgnoreCase(""))) {
                        if ((dt.getUser_ans().get(0)).equalsIgnoreCase(dt.getCorrect_option())) {
                            dt.setCorrect(true);
                            UserTotalMarks = UserTotalMarks + Integer.parseInt(dt.getMarks());
                            corr_que++;
                        } else {
                            dt.setCorrect(false);
                            incorr_que++;
                        }
                    } else {
                        skip_que++;
                    }

                }

            }
            float per = 0;
            // A mismatch means at least one question fell through the grading above; the quiz is
            // not submitted and the screen closes when the dialog is confirmed.
            if ((corr_que + incorr_que + skip_que) != WebServices.questionUtility.getData_utils().size()) {
                new AlertDialog.Builder(ResultActivity.this)
                        .setTitle("Error")
                        .setMessage("Some error occurred. Can not submit Quiz this time. Please try again.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        }).show();
            } else {
                if (TotalMarks != 0) {
                    // Integer division happens before the float store, so the percentage is
                    // truncated; for example 7 of 9 marks gives 700 / 9 = 77. With zero total
                    // marks the percentage stays 0.
                    per = (UserTotalMarks * 100) / TotalMarks;
                }
                // The score is the truncated percentage, the correct count goes in the resultId
                // parameter and the incorrect count in testStatus.
                savequizResponse("" + (int) per, "" + corr_que, "" + incorr_que);
                donutProgress.setStartingDegree(270);
                if (WebServices.isNetworkAvailable(this) && meterialUtility.getShow_leaderboard().equalsIgnoreCase("yes")) {
                    linear4.setVisibility(View.VISIBLE);
                }
                // For these patterns the outcome comes from isDone, not the percentage: "yes"
                // always shows the pass view, although the certificate still requires the passing
                // percentage.
                if (TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") || TEST_PATTERN.equalsIgnoreCase("COMPREHENSION")) {
                    tvviewanswer_ll.setVisibility(View.GONE);
                    your_score_txt.setText("");
                    linear4.setVisibility(View.GONE);
                    if (isDone.equalsIgnoreCase("yes")) {

                        // The certificate panel appears only when certificates are enabled, the
                        // percentage reaches the pass mark, and results either need no publishing
                        // or are already published.
                        if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && per >= Float.parseFloat(meterialUtility.getPassing_percentage())) {
                            if (meterialUtility.getIsResultPublishRequired().equalsIgnoreCase("YES")) {
                                if (meterialUtility.getIs_result_published().equalsIgnoreCase("yes")) {
                                    linear5.setVisibility(View.VISIBLE);
                                } else {
                                    linear5.setVisibility(View.GONE);
                                }
                            } else {
                                linear5.setVisibility(View.VISIBLE);
                            }
                        } else {
                            linear5.setVisibility(View.GONE);
                        }
                        passStr = "Pass";
                        quit_txt.setText(Html.fromHtml(meterialUtility.getMessage_on_pass()));
                        ivSimily.setImageResource(R.drawable.smily_happy);
                        show_marks_txt.setText(Html.fromHtml("Marks " + UserTotalMarks + "/" + TotalMarks + "  : <font color='#000000'>Pass</font>"));
                        show_marks_txt.setVisibility(View.VISIBLE);
                        tvtime.setText(Html.fromHtml(meterialUtility.getMessage_on_pass()) + "\n Spent Time: " + Utils.diffDate(Long.parseLong(Utils.diffDate(meterialUtility.getMaterialStartTime(), meterialUtility.getMaterialEndTime()))) + " min");
                    } else if (isDone.equalsIgnoreCase("no")) {
                        linear.setVisibility(View.GONE);
                        quit_txt.setVisibility(View.VISIBLE);
                        ivSimily.setImageResource(R.drawable.smily_sad);
                        show_marks_txt.setText(Html.fromHtml("Marks " + UserTotalMarks + "/" + TotalMarks + "  : <font color='#FF0000'>Fail</font>"));
                        quit_txt.setText(Html.fromHtml(meterialUtility.getMessage_on_fail()) + " ");
                        tvtime.setText("  You spent " + Utils.diffDate(Long.parseLong(Utils.diffDate(meterialUtility.getMaterialStartTime(), meterialUtility.getMaterialEndTime()))) + " min");
                    }
                } else {
                    // Other patterns decide pass or fail by comparing the percentage with
                    // PASS_PER; for example 77 against a pass mark of 60 passes.
                    if (isDone.equalsIgnoreCase("yes")) {
                        if (per >= PASS_PER) {
                            tvtime.setText(Html.fromHtml(meterialUtility.getMessage_on_pass()) + "\n Spent Time: " + Utils.diffDate(Long.parseLong(Utils.diffDate(meterialUtility.getMaterialStartTime(), meterialUtility.getMaterialEndTime()))) + " min");
                            if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && per >= Float.parseFloat(meterialUtility.getPassing_percentage())) {
                                if (meterialUtility.getIsResultPublishRequired().equalsIgnoreCase("YES")) {
                                    if (meterialUtility.getIs_result_published().equalsIgnoreCase("yes")) {
                                        linear5.setVisibility(View.VISIBLE);
                                    } else {
                                        linear5.setVisibility(View.GONE);
                                    }
                                } else {
                                    linear5.setVisibility(View.VISIBLE);
                                }
                            } else {
                                linear5.setVisibility(View.GONE);
                            }
                            show_marks_txt.setText(Html.fromHtml("Marks " + UserTotalMarks + "/" + TotalMarks + "  : <font color='#000000'>Pass</font>"));
                            tvtime.setText(Html.fromHtml(meterialUtility.getMessage_on_pass()) + "\n Spent Time: " + Utils.diffDate(Long.parseLong(Utils.diffDate(meterialUtility.getMaterialStartTime(), meterialUtility.getMaterialEndTime()))) + " min");
                            tvtime.setTextSize(22);
                            tvtime.setVisibility(View.VISIBLE);
                            ivSimily.setImageResource(R.drawable.smily_happy);
                        } else {
                            linear.setVisibility(View.GONE);
                            quit_txt.setVisibility(View.VISIBLE);
                            ivSimily.setImageResource(R.drawable.smily_sad);
                            show_marks_txt.setText(Html.fromHtml("Marks " + UserTotalMarks + "/" + TotalMarks + "  : <font color='#FF0000'>Fail</font>"));
                            quit_txt.setText(Html.fromHtml(meterialUtility.getMessage_on_fail()) + " ");
                            tvtime.setText(" You spent " + Utils.diffDate(Long.parseLong(Utils.diffDate(meterialUtility.getMaterialStartTime(), meterialUtility.getMaterialEndTime()))) + " min");
                        }
                    } else if (isDone.equalsIgnoreCase("no")) {
                        linear.setVisibility(View.GONE);
                        quit_txt.setVisibility(View.VISIBLE);
                        show_marks_txt.setVisibility(View.GONE);
                        quit_txt.setText("You have decided to Quit the Test!");
                        tvtime.setText("  You spent " + Utils.diffDate(Long.parseLong(Utils.diffDate(meterialUtility.getMaterialStartTime(), meterialUtility.getMaterialEndTime()))) + " min");
                    }
                }


                // The certificate panel fetches and shows the certificate through ApiCallUtils
                // when tapped.
                linear5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ApiCallUtils.showCertificate(ResultActivity.this, MixPanelManager.getInstance(), dataBase, meterialUtility);
                    }
                });

                // Copied into an effectively final local so the anonymous click listener below can
                // read the percentage.
                final float finalPer = per;
                tvseeleaderboard.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Fetches this quiz's history on a worker thread, then the handler
                        // dismisses the wait dialog on the main thread and opens the leaderboard
                        // with the result counts, or runs the invalid-session flow.
                        if (WebServices.isNetworkAvailable(ResultActivity.this)) {
                            final ProgressDialog dialog = ProgressDialog.show(ResultActivity.this, "", "Please wait...");
                            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
                            // Created on the main thread inside the click, so handleMessage runs
                            // there and may touch views and start activities.
                            final Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                    // The branch depends on WebServices.DEVICE_ERRORMSG, not on
                                    // the message code sent by the worker thread.
                                    if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                                        Utils.callInvalidSession(ResultActivity.this,
                                                APIUtility.GETSPECIFICQUIZHISTORY);
                                    } else {
                                        Intent in = new Intent(ResultActivity.this,
                                                LeaderboardActivity.class);
                                        Bundle bnd = new Bundle();
                                        bnd.putString("resp", resp);
                                        bnd.putInt("marks", (int) finalPer);
                                        bnd.putInt("correct_ques", corr_que);
                                        bnd.putInt("incorrect_ques", incorr_que);
                                        bnd.putInt("skipped_ques", skip_que);
                                        bnd.putBoolean("show_details", true);
                                        bnd.putSerializable("meterial_utility", meterialUtility);
                                        in.putExtras(bnd);
                                        startActivity(in);
                                    }

                                }
                            };
                            new Thread() {
                                public void run() {
                                    List<NameValuePair> paramList = new ArrayList<NameValuePair>();
                                    paramList.add(new BasicNameValuePair("api_key",
                                            "YOUR_API_KEY"));
                                    paramList.add(new BasicNameValuePair("device_type", "Android"));
                                    paramList.add(new BasicNameValuePair("user_id",
                                            WebServices.mLoginUtility.getUser_id()));
                                    paramList.add(new BasicNameValuePair("session_token",
                                            APIUtility.SESSION));
                                    paramList.add(new BasicNameValuePair("material_id",
                                            meterialUtility.getMaterial_id()));
                                    paramList.add(new BasicNameValuePair("push_tokenn", "Android"));
                                    paramList.add(new BasicNameValuePair("device_uuid",
                                            APIUtility.DEVICEID));
                                    resp = webServices.callServices(paramList,
                                            APIUtility.GETSPECIFICQUIZHISTORY);

                                    // Both outcomes reach the same handler; the code 0 or 1 is not
                                    // read there.
                                    if (!webServices.isValid(resp)) {
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            }.start();
                        } else {
                            Toast.makeText(ResultActivity.this, getResources().getText(R.string.no_internet), Toast.LENGTH_LONG).show();
                        }
                    }
                });


                donutProgress.setProgress((int) per);
                // The pass label here uses PASS_PER for every test pattern, unlike the
                // pattern-specific branches above.
                String Passstr = ((per >= PASS_PER) ? "<font color='#FFFFFF'>Pass</font>"
                        : "<font color='#FFFFFF'>Fail</font>");
                tvScore.setText(Html.fromHtml("Marks " + UserTotalMarks + "/" + TotalMarks + "  : " + Passstr));
                // With a pass mark of "0" there is no fail case, so whichever message text was
                // filled is shown, and if neither was set the pass message goes under the smiley.
                if (!TextUtils.isEmpty(meterialUtility.getPassing_percentage())
                        && meterialUtility.getPassing_percentage().equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(tvtime.getText())) {
                        tvtime.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(quit_txt.getText())) {
                        quit_txt.setVisibility(View.VISIBLE);
                        tvtime.setVisibility(View.GONE);
                    } else {
                        tvtime.setVisibility(View.GONE);
                        quit_txt.setVisibility(View.GONE);
                        TextView passTV = findViewById(R.id.tv_below_simily);
                        passTV.setText(Html.fromHtml(meterialUtility.getMessage_on_pass()));
                    }

                }
                // "yes" always offers the answers; "PASSED" offers them only when the quiz has a
                // passing percentage set and the user reached it.
                if (showAnswer.equalsIgnoreCase("yes")) {
                    tvviewanswer_ll.setVisibility(View.VISIBLE);
                } else if (showAnswer.equalsIgnoreCase("PASSED")) {
                    ivSimily.setImageResource(R.drawable.smily_happy);
                    if (WebServices.questionUtility.getPassing_percentage() != null
                            && !WebServices.questionUtility.getPassing_percentage().equalsIgnoreCase("")
                            && !WebServices.questionUtility.getPassing_percentage().equalsIgnoreCase("null")) {

                        if (per >= PASS_PER) {
                            tvviewanswer_ll.setVisibility(View.VISIBLE);
                        }

                    }
                }
                // A perfect score overrides the text under the smiley, including any pass message
                // set just above.
                if (per == 100) {
                    TextView passTV = findViewById(R.id.tv_below_simily);
                    passTV.setText("You have answered all questions correctly!\n Let's review the course to learn some additional aspects.");
                    TextView textView = findViewById(R.id.tv_below_simily);
                    textView.setVisibility(View.VISIBLE);
                }
                // Opens the answer review with the same settings and closes this screen, so going
                // back from the review does not return here.
                tvviewanswer_ll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent is = new Intent(ResultActivity.this, ResultAssignment.class);
                        Bundle bnd = new Bundle();
                        bnd.putSerializable("meterial_Utility", meterialUtility);
                        bnd.putString("time", complete);
                        bnd.putString("show_answer", WebServices.questionUtility.getShow_answer());
                        bnd.putString("test_pattern", TEST_PATTERN);
                        bnd.putString("isdone", isDone);
                        bnd.putString("tag", "");
                        is.putExtras(bnd);
                        startActivity(is);
                        finish();
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                    }
                });
                tvbacktochapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Result code 2000 is set before deciding on the rating dialog, so the
                        // caller gets it whichever way the screen closes.
                        setResult(2000);
                        // The rating dialog is offered only when ratings are enabled, the device
                        // is online and no rating has been saved yet; otherwise the screen simply
                        // closes.
                        if (!TextUtils.isEmpty(meterialUtility.getShow_rating())
                                && meterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                                && WebServices.isNetworkAvailable(ResultActivity.this)
                                && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                            showRatingDialog(true);
                        } else {
                            finish();
                        }
                    }

                });

            }

        }
    }

    /**
     * Looks up the module list for this material's module and its index; modulePos stays -1 when
     * the list is null or empty.
     */
    private void getModuleData() {
        moduleUtilityList = FlowingCourseUtils.getModuleListFromModuleId(meterialUtility.getModule_id());
        if (moduleUtilityList != null && moduleUtilityList.size() > 0) {
            modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList, meterialUtility.getModule_id());
        }
    }

    /**
     * Fills the user details header from the logged-in user, the current time and the time spent
     * on the material.
     */
    private void setDataIntoUserDetailView() {
        tvUserName.setText("Hi, " + WebServices.mLoginUtility.getFirstname());
        idTxtView.setText(WebServices.mLoginUtility.getEmployee_id());
        emailTxtView.setText(WebServices.mLoginUtility.getEmail());
        subTxtView.setText(Utils.getCurrentTimeStampWithAMPM());
        timeTxtView.setText(Utils.diffDate(Long.parseLong(Utils.diffDate(meterialUtility.getMaterialStartTime(), meterialUtility.getMaterialEndTime()))) + " min");
    }

    /**
     * Applies the same rating gate as the back-to-chapter link, but sets no result code.
     */
    @Override
    public void onBackPressed() {

        if (!TextUtils.isEmpty(meterialUtility.getShow_rating())
                && meterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                && WebServices.isNetworkAvailable(this)
                && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
            showRatingDialog(true);
        } else {
            finish();
        }
    }

    /**
     * Shows the coin animation and hides it again after 2000 ms; the null check guards the delayed
     * callback.
     */
    private void showGoldGif() {
        goldGif.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (goldGif != null) {
                    goldGif.setVisibility(View.GONE);
                }
            }
        }, 2000);
    }

    /**
     * Builds one JSON object per question and records the submission locally before any network
     * call. Online, SubmitData sends it. Offline, the data stays queued and the user is told to
     * sync later. A recreated screen only shows the coins again and records nothing.
     */
    private void savequizResponse(String score, String resultId, String testStatus) {
        // One JSON object per question, in question order, built from the answers and correctness
        // set during grading in onCreate.
        JSONArray jsonMainArr = new JSONArray();
        for (int i = 0; i < WebServices.questionUtility.getData_utils().size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("question_bank_id", WebServices.questionUtility.getData_utils().get(i).getQuestion_bank_id());
                jsonObject.put("assign_question_id", WebServices.questionUtility.getData_utils().get(i).getAssign_question_id());
                jsonObject.put("answer_key", QuizUtils.convertAlToString(WebServices.questionUtility.getData_utils().get(i).getUser_ans()));
                jsonObject.put("correct_option", WebServices.questionUtility.getData_utils().get(i).getCorrect_option());
                jsonObject.put("answer", WebServices.questionUtility.getData_utils().get(i).getUser_input());
                jsonObject.put("answer_type", WebServices.questionUtility.getData_utils().get(i).getOption_type());
                // Marks are sent only for questions graded correct; every other question reports
                // "0".
                if (WebServices.questionUtility.getData_utils().get(i).isCorrect()) {
                    jsonObject.put("marks", WebServices.questionUtility.getData_utils().get(i).getMarks());
                } else {
                    jsonObject.put("marks", "0");
                }
                jsonObject.put("time_taken", WebServices.questionUtility.getData_utils().get(i).getTime_taken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonMainArr.put(jsonObject);
        }
        if (coinsAllocatedModel != null) {
            // Coins are derived from the percentage string, which is always a whole number here
            // since it came from an int cast.
            String coinsAllocated = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(meterialUtility, Integer.valueOf(score), redeem));
            // The award text, animation and toast appear only for a non-zero award.
            if(!TextUtils.isEmpty(coinsAllocated) && !coinsAllocated.equals("0")) {
                TextView tv_coins = findViewById(R.id.tv_coins);
                tv_coins.setText("You have been awarded with " + coinsAllocated + " Bonus points!");
                tv_coins.setVisibility(View.VISIBLE);

                showGoldGif();
                Toast.makeText(this, getString(R.string.you_have_been_earned) + coinsAllocated + getString(R.string.coins), Toast.LENGTH_SHORT).show();
            }
            // On a rebuilt activity the award is shown again but nothing is stored or sent, which
            // prevents a duplicate submission.
            if (isRecreated) {
                return;
            }
            // The question count is passed as both the completed and the total amount.
            new WebServices().setProgressOfMaterial(dataBase, meterialUtility, "" + WebServices.questionUtility.getData_utils().size(), "" + WebServices.questionUtility.getData_utils().size(), coinsAllocated);


            // Stores the submission locally before any network call, so it survives when the send
            // fails or the device is offline.
            new WebServices().addSubmitResponse(dataBase, meterialUtility, score, resultId, testStatus, jsonMainArr.toString(), coinsAllocated, redeem, WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());
            if (WebServices.isNetworkAvailable(this)) {
                // Online, SubmitData sends the same score, counts and answer array to the server.
                SubmitData submitData = new SubmitData(this, meterialUtility, WebServices.mLoginUtility.getUser_id(), meterialUtility.getCoinsAllocatedModel(), dataBase);
                submitData.execute(resultId, testStatus, jsonMainArr.toString(), score);
            } else {
                // Offline, the redeem flag is flipped to TRUE and a non-zero award is added to the
                // local coin total; a model already marked TRUE adds nothing.
                if (coinsAllocatedModel != null && coinsAllocatedModel.getRedeem().equalsIgnoreCase("FALSE")) {
                    coinsAllocatedModel.setRedeem("TRUE");
                    if(!TextUtils.isEmpty(coinsAllocated) && !coinsAllocated.equals("0")) {
                        WebServices.updateTotalCoins(this, coinsAllocated);
                    }
                }
                DialogUtils.showDialog(ResultActivity.this, "Your data is stored offline. Please get an internet connection and try to sync your data to server.", null, null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the inactivity logout check each time the screen comes to the foreground.
        new AutoLogout();
        AutoLogout.autoLogout(this);
    }

    /**
     * Streams a remote file into the user's folder from getFileFromURL and shows progress, with
     * three threads cooperating through isDownload, istimeout, count, FILEPATH and MSG.
     */
    private void DownloadELearning(Context mcontext, String mUrl, String fileName) {
        // False until the copy loop begins, which keeps the watchdog counting down.
        this.isDownload = false;
        timeout = null;
        count = new int[]{30};
        istimeout = true;
        // Result handler: 0 is success, 5 is a watchdog timeout, 1 is an abort and 2 is a failed
        // connection or copy. On 0 with a path it opens the viewer; every other case deletes the
        // partial file, and all but 5 show MSG.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (msg.what == 0) {
                    if (FILEPATH != null) {
                        Intent intentWebView = new Intent(ResultActivity.this, ViewCertificateActivity.class);
                        intentWebView.putExtra("filename", FILEPATH);
                        intentWebView.putExtra("mat_name", meterialUtility.getTitle());
                        startActivity(intentWebView);
                    } else {
                        try {
                            // Rebuilds the same path getFileFromURL uses so the partial file can
                            // be removed.
                            String path = getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + fileName;
                            File file = new File(path);
                            boolean isDEleted = file.delete();
                            System.out.println("=isdelete===" + isDEleted + "===" + fileName);
                            APIUtility.isDeletedFileFromURL(mcontext, fileName + "zip");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(ResultActivity.this, MSG, Toast.LENGTH_LONG).show();
                    }
                } else if (msg.what == 5) {
                    try {
                        String path = getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + fileName;
                        File file = new File(path);
                        boolean isDEleted = file.delete();
                        System.out.println("=isdelete===" + isDEleted + "===" + fileName);
                        APIUtility.isDeletedFileFromURL(mcontext, fileName + "zip");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String path = getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + fileName;
                        File file = new File(path);
                        boolean isDEleted = file.delete();
                        System.out.println("=isdelete===" + isDEleted + "===" + fileName);
                        APIUtility.isDeletedFileFromURL(mcontext, fileName + "zip");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ResultActivity.this, MSG, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Acts only on a watchdog message whose count has reached zero while the dialog is still
        // open and no data has arrived; it then cancels the download and reports code 5.
        timeout = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                System.out.println("value of count=" + msg.getData().getLong("count"));
                if (msg.getData().getBoolean("valid") && msg.getData().getLong("count") == 0 && mDialog != null && mDialog.isShowing() && istimeout) {
                    try {
                        isDownload = false;
                        FILEPATH = null;
                        mDialog.dismiss();
                        handler.sendEmptyMessage(5);
                        Toast.makeText(ResultActivity.this, "Internet too slow to download", 1).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        timeout.postDelayed(null, 0);
        // Counts down while no data has arrived; reaching zero lets the timeout handler cancel the download
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is the watchdog for the 30 second count. While no data has arrived and
                // istimeout is set, it sleeps one second per step and posts the remaining count to
                // the timeout handler. It ends once the copy loop starts, and after an abort the
                // count drains without posting anything, so the timeout can no longer fire.
                while (count[0] > 0 && !isDownload) {
                    if (!isDownload) {
                        if (istimeout) {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                            Message msg = new Message();
                            Bundle bnd = new Bundle();
                            bnd.putBoolean("valid", true);
                            bnd.putLong("count", --count[0]);
                            msg.setData(bnd);
                            timeout.sendMessage(msg);
                        } else {
                            count[0]--;
                        }
                    }
                }
            }
        }).start();
        // Not cancelable, so the abort button is the only way out; it stays disabled until the
        // first chunk arrives.
        mDialog = new Dialog(mcontext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
        mBar.setMax(100);
        title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
        total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
        totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
        abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
        abort_btn.setEnabled(false);
        // Abort clears istimeout so the watchdog stops posting, tells the copy loop to stop
        // through isDownload, and reports code 1 so the partial file is deleted and the abort
        // message shown.
        abort_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isDownload = false;
                FILEPATH = null;
                istimeout = false;
                MSG = "You have aborted the Download";
                mDialog.dismiss();
                handler.sendEmptyMessage(1);
            }
        });

        mDialog.show();
        // Copy thread: connect and read each time out after 10000 ms, and any exception ends in
        // code 2 with the network message.
        new Thread() {
            public void run() {
                File file = null;
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(mUrl);
                    URLConnection conexion = url.openConnection();

                    conexion.setConnectTimeout(10000);
                    conexion.setReadTimeout(10000);
                    conexion.connect();
                    // The content length is -1 when the server does not report it, which later
                    // makes the percentage negative and hides the progress update.
                    int lenghtOfFile = conexion.getContentLength();
                    System.out.println("=====file length===" + (lenghtOfFile / 1048576));
                    input = new BufferedInputStream(conexion.getInputStream(), 8192);

                    file = getFileFromURL(mcontext, fileName);
                    output = new FileOutputStream(file);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // Setting this ends the watchdog loop, whose condition requires isDownload to
                    // be false.
                    isDownload = true;
                    while ((count = input.read(data)) != -1) {
                        // Any data received disarms the timeout for the rest of the download.
                        istimeout = false;
                        // An abort sets isDownload back to false; the loop then closes both
                        // streams and returns without a message, since the abort already sent one.
                        if (!isDownload) {
                            output.flush();
                            output.close();
                            input.close();
                            return;
                        }
                        total += count;
                        // Percentage of bytes copied; for example 512000 of 1024000 gives "50".
                        // With a length of -1 the value is negative and contains "-".
                        totalVal = "" + (int) ((total * 100) / lenghtOfFile);
                        totallenghtOfFile = lenghtOfFile;
                        ((Activity) mcontext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                abort_btn.setEnabled(true);
                                if (totallenghtOfFile != -1) {
                                    // Size shown in MB with a 1024000 divisor, keeping at most two
                                    // decimals; for example 1536000 bytes gives "1.5 MB".
                                    String totallen_str = (totallenghtOfFile / 1024000f) + "";
                                    String[] len_str = totallen_str.split("\\.");
                                    total_file_txt.setText(len_str[0] + "." + len_str[1].substring(0, Math.min(2, len_str[1].length())) + " MB");
                                } else {
                                    total_file_txt.setText("0 MB");
                                }

                                title_txt.setText("Fetching... Please wait!");

                                if (!totalVal.contains("-")) {
                                    mBar.setProgress(Integer.parseInt(totalVal));
                                    totalPer_txt.setText(Integer.valueOf(totalVal) + " %");
                                }


                            }
                        });
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.closeQuietly(output);
                    Utils.closeQuietly(input);
                    MSG = "Network issues.. You have been Timed-out";
                    FILEPATH = null;
                    handler.sendEmptyMessage(2);
                    return;
                }
                // The path is set only after the full copy so the handler opens the viewer rather
                // than deleting the file.
                FILEPATH = (file.getAbsolutePath());
                handler.sendEmptyMessage(0);

            }

        }.start();

    }

    /**
     * Creates the per-user folder and the target file when they are missing; an existing file is
     * returned as is and is then overwritten by the FileOutputStream.
     */
    public static File getFileFromURL(Context mcontext, String fileName) throws IOException {
        File f1 = new File(mcontext.getExternalFilesDir(null) + "/.Chapter/");
        if (f1.exists()) {
            f1.renameTo(new File(mcontext.getExternalFilesDir(null) + "/.Chapter/"));
        }
        f1 = new File(mcontext.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id());
        if (!f1.exists()) {
            f1.mkdirs();
        }
        File file = new File(f1, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    @Override
    public void onClick(View view) {
        // Navigation buttons first offer the rating dialog when a rating is due, recording the
        // direction so onRatingBack can finish the move; otherwise they move at once.
        switch (view.getId()) {
            case R.id.btn_next:
                isNextButtonClicked = true;
                if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase(
                        "Yes") && WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, true);
                }
                break;
            // Also sets the module flag so onRatingBack continues to the next module rather than
            // the next material.
            case R.id.btn_next_course:
                isNextButtonClicked = true;
                isModuleFlowingCourseOn = true;
                if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase(
                        "Yes") && WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility, true);
                }
                break;
            case R.id.btn_prev:
                isNextButtonClicked = false;
                if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase(
                        "Yes") && !TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                        && WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, false);
                }
                break;
            case R.id.btn_retake:
                MaterialOpenController opener = new MaterialOpenController(this, mixPanelManager, dataBase);
                // The material of the course list, whose remaining attempts the intro counts down,
                // is opened again before this screen finishes, so the retake replaces the result
                // screen.
                opener.openMaterial(meterialUtilityArrayList.get(position), true, false, true);
                finish();
                // Logs the quiz restart for the material with the user's email, title and type.
                mixPanelManager.startquizflash(ResultActivity.this, WebServices.mLoginUtility.getEmail(),
                        meterialUtility.getTitle(), meterialUtility.getMaterial_type());
                break;
        }
    }

    /**
     * Passes this activity as the RatingListener, so onRatingBack continues the pending
     * navigation; backClick tells the dialog whether it was opened by a back action.
     */
    private void showRatingDialog(boolean backClick) {
        FragmentManager fm = getSupportFragmentManager();
        CustomDialog customDialog = new CustomDialog();
        customDialog.setParamCustomDialog(this, meterialUtility.getMaterial_id(), backClick, this);
        customDialog.show(fm, "");
    }

    /**
     * Resumes the move chosen before the rating dialog, clearing the module flag so a later
     * material move is not sent to the next module.
     */
    @Override
    public void onRatingBack() {
        if (isModuleFlowingCourseOn) {
            FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility, true);
            isModuleFlowingCourseOn = false;
        } else {
            FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
        }
    }
}
