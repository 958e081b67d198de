/*
 * Grades the quiz attempt held in WebServices.questionUtility, shows the overall mark, percentage
 * and pass or fail, and lists how many questions in each vertical were answered correctly.
 * onCreate works in a fixed order: it grades every answered question and stores the result with
 * setCorrect, builds the per-vertical rows from those flags, computes the percentage, submits the
 * attempt once, then fills the views and decides which action rows to show. The rows list feeds an
 * inline RecyclerView adapter. Leaderboard and certificate actions are handed to ApiCallUtils, and
 * answer review opens ResultAssignment.
 */
package com.RenvoZo.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.CustomView.Custom_Progress;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.quiz.model.Vertical;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.quiz.SubmitQuizResponse;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

/**
 * Result of a vertical-wise quiz: the overall score as in ResultActivity, plus the correct answers
 * of each vertical (section). It grades and submits the attempt; extras as for ResultActivity:
 * "meterial_Utility", "time", "test_pattern", "isdone".
 */
public class VerticalQuizResultActivity extends BaseActivity {
    @BindView(R.id.quiz_name_txt)
    TextView quiz_name_txt;
    @BindView(R.id.your_score_txt)
    TextView your_score_txt;
    @BindView(R.id.donut_progress)
    Custom_Progress donutProgress;
    @BindView(R.id.tvtime)
    TextView tvtime;
    @BindView(R.id.tvbacktochapter)
    TextView tvbacktochapter;
    @BindView(R.id.nameTxtView)
    TextView nameTxtView;
    @BindView(R.id.idTxtView)
    TextView idTxtView;
    @BindView(R.id.emailTxtView)
    TextView emailTxtView;
    @BindView(R.id.subTxtView)
    TextView subTxtView;
    @BindView(R.id.timeTxtView)
    TextView timeTxtView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.quit_txt)
    TextView quit_txt;
    @BindView(R.id.tvviewanswer_ll)
    LinearLayout tvviewanswer_ll;
    @BindView(R.id.linear4)
    LinearLayout linear4;
    @BindView(R.id.linear5)
    LinearLayout linear5;
    @BindView(R.id.tvseeleaderboard)
    TextView tvseeleaderboard;
    @BindView(R.id.show_marks_txt)
    TextView show_marks_txt;

    private MeterialUtility meterialUtility;
    private DataBase dataBase;
    /**
     * Each entry is {vertical name, "right/count correct"}. The list is filled once in onCreate
     * before the adapter is attached, and the adapter reads it by position.
     */
    private final ArrayList<String[]> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_quiz_result);
        ButterKnife.bind(this);
        dataBase = DataBase.getInstance(this);
        final Bundle bundle = getIntent().getExtras();
        meterialUtility = (MeterialUtility) bundle.getSerializable("meterial_Utility");
        // When the extra is missing, the attempt counts as finished; "no" marks a quit test, which
        // makes passed false and replaces the pass or fail message.
        String isDone = bundle.getString("isdone", "yes");
        // The grading loop calls setCorrect on the elements returned here, and the vertical loop
        // below reads those same elements.
        ArrayList<Data_util> list = WebServices.questionUtility.getData_utils();

        // total adds the marks of every question, answered or not, but got adds only the marks of
        // correct ones. For example, three questions worth 2 each, with one right, one wrong and
        // one unanswered, give total 6, got 2, correct 1 and incorrect 1.
        int total = 0, got = 0, correct = 0, incorrect = 0;
        for (Data_util d : list) {
            // A marks value that is null or not an integer counts as 0, both in total and in got.
            int marks = parseInt(d.getMarks());
            total += marks;
            // An unanswered question is skipped before grading: it counts as neither correct nor
            // incorrect, and this loop never calls setCorrect on it.
            if (d.getUser_ans() == null || d.getUser_ans().size() == 0 || TextUtils.isEmpty(d.getUser_ans().get(0))) continue;
            ArrayList<String> key = QuizUtils.convertStringToAl(d.getCorrect_option());
            // MULTIPLE questions compare the whole answer list with the key parsed from
            // correct_option, using checkAnsForAny when correct_option_type is "ANY" and
            // checkAnsForAll otherwise. Every other question type compares only the first answer
            // with correct_option, ignoring case.
            d.setCorrect(d.getQuestion_type().equalsIgnoreCase("MULTIPLE") ? ("ANY".equalsIgnoreCase(d.getCorrect_option_type())
                    ? QuizUtils.checkAnsForAny(d.getUser_ans(), key) : QuizUtils.checkAnsForAll(d.getUser_ans(), key))
                    : d.getUser_ans().get(0).equalsIgnoreCase(d.getCorrect_option()));
            if (d.isCorrect()) {
                got += marks;
                correct++;
            } else {
                incorrect++;
            }
        }
        // This loop must run after grading because it reads isCorrect. Questions are matched to a
        // vertical by name, ignoring case. A vertical named "Math" with 4 matching questions, 3 of
        // them correct, gives the row "3/4 correct".
        for (Vertical vertical : WebServices.questionUtility.getVerticalList()) {
            int count = 0, right = 0;
            for (Data_util d : list) {
                if (vertical.getName().equalsIgnoreCase(d.getVertical())) {
                    count++;
                    if (d.isCorrect()) right++;
                }
            }
            rows.add(new String[]{vertical.getName(), right + "/" + count + " correct"});
        }
        // Integer division truncates the percentage: got 7 of total 9 gives 700 / 9 = 77. A total
        // of 0 gives 0, which avoids dividing by zero.
        int per = total == 0 ? 0 : got * 100 / total;
        // The submission runs only on a fresh create. When the activity is recreated, grading and
        // views are rebuilt but the attempt is not sent again.
        if (savedInstanceState == null) {
            new SubmitQuizResponse(meterialUtility, this, list).savequizResponse("" + per, "" + correct, "" + incorrect, isDone.equalsIgnoreCase("yes"));
        }
        // If the passing percentage does not parse as a number, passPer stays 0, so every finished
        // attempt passes.
        float passPer = 0;
        try {
            passPer = Float.parseFloat(meterialUtility.getPassing_percentage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The integer percentage is compared with a float threshold: 77 against 77.5 fails, and 78
        // passes.
        final boolean passed = isDone.equalsIgnoreCase("yes") && per >= passPer;

        quiz_name_txt.setText(meterialUtility.getTitle());
        nameTxtView.setText("Hi, " + WebServices.mLoginUtility.getFirstname());
        idTxtView.setText(WebServices.mLoginUtility.getEmployee_id());
        emailTxtView.setText(WebServices.mLoginUtility.getEmail());
        subTxtView.setText(Utils.getCurrentTimeStampWithAMPM());
        timeTxtView.setText(bundle.getString("time", "") + " min");
        tvtime.setText("Spent Time: " + bundle.getString("time", "") + " min");
        donutProgress.setStartingDegree(270);
        donutProgress.setProgress(per);
        your_score_txt.setText("Your Score");
        // Html.fromHtml renders "Pass" in black and "Fail" in red after the marks, for example
        // "Marks 2/6  : Fail".
        show_marks_txt.setText(Html.fromHtml("Marks " + got + "/" + total + "  : " + (passed ? "<font color='#000000'>Pass</font>" : "<font color='#FF0000'>Fail</font>")));
        if (isDone.equalsIgnoreCase("no")) {
            quit_txt.setText("You have decided to Quit the Test!");
        } else {
            quit_txt.setText(Html.fromHtml(passed ? meterialUtility.getMessage_on_pass() : meterialUtility.getMessage_on_fail()));
        }

        // The ViewHolder is created as an anonymous subclass, and each bind looks up its two
        // TextViews again in the inflated row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_quiz, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String[] row = rows.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_vertical_name)).setText(row[0]);
                ((TextView) holder.itemView.findViewById(R.id.tv_vertical_count)).setText(row[1]);
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });

        // Network availability and the show_leaderboard flag are checked only once, here in
        // onCreate, and not checked again later.
        linear4.setVisibility(WebServices.isNetworkAvailable(this) && "yes".equalsIgnoreCase(meterialUtility.getShow_leaderboard()) ? View.VISIBLE : View.GONE);
        tvseeleaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiCallUtils.leaderboardApiCall(VerticalQuizResultActivity.this, mWebServices, dataBase, meterialUtility);
            }
        });
        // The result counts as published when publishing is not required, or when it is required
        // and is_result_published is "yes".
        boolean published = !"YES".equalsIgnoreCase(meterialUtility.getIsResultPublishRequired()) || "yes".equalsIgnoreCase(meterialUtility.getIs_result_published());
        // The certificate row needs all three: a pass, show_certificate set to "yes", and a
        // published result.
        linear5.setVisibility(passed && "yes".equalsIgnoreCase(meterialUtility.getShow_certificate()) && published ? View.VISIBLE : View.GONE);
        linear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiCallUtils.showCertificate(VerticalQuizResultActivity.this, MixPanelManager.getInstance(), dataBase, meterialUtility);
            }
        });
        String showAnswer = WebServices.questionUtility.getShow_answer();
        // Answers can be reviewed whenever show_answer is "yes", or only after a pass when it is
        // "PASSED"; any other value hides the row.
        tvviewanswer_ll.setVisibility("yes".equalsIgnoreCase(showAnswer) || ("PASSED".equalsIgnoreCase(showAnswer) && passed) ? View.VISIBLE : View.GONE);
        tvviewanswer_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerticalQuizResultActivity.this, ResultAssignment.class);
                // Copies every original extra (meterial_Utility, time and the rest) so that
                // ResultAssignment receives them, adds show_answer and an empty tag, and then
                // finishes this screen.
                Bundle bnd = new Bundle(bundle);
                bnd.putString("show_answer", WebServices.questionUtility.getShow_answer());
                bnd.putString("tag", "");
                intent.putExtras(bnd);
                startActivity(intent);
                finish();
            }
        });
        tvbacktochapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with result code 2000 for the activity that started this screen.
                setResult(2000);
                finish();
            }
        });
    }

    /**
     * Returns 0 instead of throwing for null or non-integer text, such as "2.5" or "".
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The auto-logout check runs every time the screen comes back to the foreground.
        AutoLogout.autoLogout(this);
    }
}
