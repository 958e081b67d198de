/*
 * Runs one quiz attempt on a list screen. onCreate fills the shared WebServices.questionUtility,
 * either fresh from the quiz cached in the database or from resume data. It converts the allotted
 * minutes to milliseconds in TIMERVALUE and lists the questions. Tapping a row stops this screen's
 * countdown and opens Quiz_Review_Activity for a result. The time left that comes back replaces
 * TIMERVALUE, and the redrawn list shows the answers given there, since both screens share the
 * same Data_util objects. Submit, quit and time-out all end in submit(), which stamps the end
 * time, opens a result screen and finishes.
 */
package com.RenvoZo.quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseQuizActivity;
import com.torridor.newcode.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The timed quiz. It loads the quiz into WebServices.questionUtility (fresh from the cached quiz
 * data, or from resume data), lists the questions and opens Quiz_Review_Activity for the one
 * tapped. Submit, quit or the end of the time opens the result screen, which scores and submits
 * the attempt.
 */
public class MainActivity extends BaseQuizActivity {
    /**
     * Lets onActivityResult tell a returning question screen apart from any other result.
     */
    private static final int REQUEST_QUESTION = 100;
    /**
     * After onCreate this is the very list inside WebServices.questionUtility, not a copy.
     */
    private ArrayList<Data_util> list = new ArrayList<>();
    private RecyclerView rvQuestions;
    private QuestionAdapter questionAdapter;
    /**
     * Fixed in onCreate; an untimed quiz never restarts the timer and never times out.
     */
    private boolean isTimed;
    /**
     * Wall-clock start; the time submit reports includes the time spent on question screens.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_main);
        dataBase = DataBase.getInstance(this);
        tvTimer = findViewById(R.id.time_txt);
        rvQuestions = findViewById(R.id.rv_questions);
        // The extras must be present and "meterial_Utility" must hold a MeterialUtility, or the
        // lines below throw.
        Bundle bundle = getIntent().getExtras();
        meterialUtility = (MeterialUtility) bundle.getSerializable("meterial_Utility");
        String resume = bundle.getString("resume");
        ((TextView) findViewById(R.id.title_txt)).setText(meterialUtility.getTitle());

        // An empty or "no" (any case) resume value starts fresh; any other value, e.g. "yes",
        // rebuilds the attempt from "res_data".
        if (TextUtils.isEmpty(resume) || resume.equalsIgnoreCase("no")) {
            String resp = dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
            // An invalid cached response closes the screen before questionUtility is touched.
            if (!mWebServices.isValid(resp)) {
                Toast.makeText(this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            WebServices.questionUtility = mWebServices.parseQuestionData(resp);
        } else {
            WebServices.questionUtility = mWebServices.parseResumeQuestionData(dataBase, bundle.getString("res_data"));
        }
        list = WebServices.questionUtility.getData_utils();
        // With no questions the dialog closes the screen on OK; the return skips the timer and
        // list setup.
        if (list.size() == 0) {
            new AlertDialog.Builder(this).setTitle("No Quiz").setMessage("Not Available Quiz for you.")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
            return;
        }
        // The allotted time is in minutes; none or "0" means an untimed quiz.
        try {
            // For example, "1.5" minutes gives 1.5 × 60000 = 90000 ms; a null or non-numeric value
            // throws and falls back to 0.
            TIMERVALUE = (long) (Float.parseFloat(meterialUtility.getAlloted_time()) * 60000);
        } catch (Exception e) {
            TIMERVALUE = 0;
        }
        // A negative value also counts as untimed.
        isTimed = TIMERVALUE > 0;
        startTime = System.currentTimeMillis();

        rvQuestions.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new QuestionAdapter();
        rvQuestions.setAdapter(questionAdapter);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; "yes" records the attempt as finished.
                DialogUtils.showDialogWithCustomBTN(MainActivity.this, "Are you sure to submit the Quiz?", null, new Runnable() {
                    @Override
                    public void run() {
                        submit("yes");
                    }
                });
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoLogout.autoLogout(this);
        // onActivityResult runs before onResume, so the timer restarts from the time left that the
        // question screen handed back.
        if (isTimed && !isFinishing()) setTimer(true, R.color.white);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The question screen runs its own countdown and hands the time left back.
        TimerVal = false;
    }

    private void openQuestion(int pos) {
        // Stops this screen's countdown before the question screen starts its own, so the two
        // never count at once.
        TimerVal = false;
        Intent intent = new Intent(this, Quiz_Review_Activity.class);
        intent.putExtra("meterial_Utility", meterialUtility);
        // Passes the remaining milliseconds, so the question screen continues from the same time
        // left.
        intent.putExtra("timer_value", TIMERVALUE);
        // The adapter position equals the index in the shared question list.
        intent.putExtra("pos", pos);
        startActivityForResult(intent, REQUEST_QUESTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the question screen is handled; a cancelled one leaves the time
        // and list as they were.
        if (requestCode != REQUEST_QUESTION || resultCode != RESULT_OK) return;
        // A missing "timer_value" keeps the current TIMERVALUE.
        if (data != null) TIMERVALUE = data.getLongExtra("timer_value", TIMERVALUE);
        // Re-reads the list in case questionUtility was replaced while the question screen was
        // open.
        list = WebServices.questionUtility.getData_utils();
        questionAdapter.notifyDataSetChanged();
        // A timed quiz whose time ran out on the question screen ends here, without waiting for a
        // tick.
        if (isTimed && TIMERVALUE <= 0) onTimeOut();
    }

    @Override
    protected void onTimeOut() {
        mixPanelManager.timeoutmaterial(this, WebServices.mLoginUtility.getEmail(), meterialUtility.getTitle(), "Quiz", "");
        Toast.makeText(this, "Time is up!", Toast.LENGTH_LONG).show();
        // A timeout counts as a finished attempt ("yes"), not a quit.
        submit("yes");
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the toolbar back arrow come here, so quitting always needs
        // confirmation.
        DialogUtils.showDialogWithCustomBTN(this, "Are you sure to quit the Quiz?", null, new Runnable() {
            @Override
            public void run() {
                mixPanelManager.quitmaterial(MainActivity.this, WebServices.mLoginUtility.getEmail(), meterialUtility.getTitle(), "Quiz", "");
                submit("no");
            }
        });
    }

    /**
     * Ends the attempt and opens the result screen, which scores and submits it. isDone "no"
     * records a quit.
     */
    private void submit(String isDone) {
        // Stops a second submit, e.g. a timeout firing after the user has already submitted and
        // the screen is finishing.
        if (isFinishing()) return;
        TimerVal = false;
        // Locale.US keeps the digits and format the same whatever the device language.
        meterialUtility.setMaterialEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        // The vertical result screen is used only when show_vertical is "Yes" in any case and the
        // quiz has at least one vertical.
        boolean byVertical = "Yes".equalsIgnoreCase(meterialUtility.getShow_vertical()) && WebServices.questionUtility.getVerticalList().size() > 0;
        Intent intent = new Intent(this, byVertical ? VerticalQuizResultActivity.class : ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("meterial_Utility", meterialUtility);
        // Elapsed whole seconds since onCreate, e.g. 125400 ms becomes 125, passed to
        // Utils.diffDate.
        bundle.putString("time", Utils.diffDate((System.currentTimeMillis() - startTime) / 1000));
        bundle.putString("test_pattern", meterialUtility.getTest_pattern());
        bundle.putString("isdone", isDone);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing means back from the result screen cannot return to the ended quiz.
        finish();
    }

    /** One row per question: its number, text and whether it has been answered. */
    private class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_question, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Data_util d = list.get(position);
            // A question counts as answered only when its first chosen entry is non-empty.
            boolean answered = d.getUser_ans() != null && d.getUser_ans().size() > 0 && !TextUtils.isEmpty(d.getUser_ans().get(0));
            holder.tvNo.setText("Q" + (position + 1) + ".");
            // Shows the HTML text when is_question_image is "0" or empty; any other value shows a
            // placeholder instead.
            holder.tvQuestion.setText(d.getIs_question_image().equalsIgnoreCase("0") || TextUtils.isEmpty(d.getIs_question_image())
                    ? Html.fromHtml(d.getQuestion_description()) : "(Picture question)");
            holder.tvStatus.setText(answered ? "Answered" : "Not answered");
            holder.tvStatus.setTextColor(ContextCompat.getColor(MainActivity.this, answered ? R.color.green_text : R.color.red_text));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvNo, tvQuestion, tvStatus;

            Holder(View itemView) {
                super(itemView);
                tvNo = itemView.findViewById(R.id.tv_ques_no);
                tvQuestion = itemView.findViewById(R.id.tv_question);
                tvStatus = itemView.findViewById(R.id.tv_status);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the row's current position, which stays right after the list is
                        // redrawn.
                        openQuestion(getAdapterPosition());
                    }
                });
            }
        }
    }
}
