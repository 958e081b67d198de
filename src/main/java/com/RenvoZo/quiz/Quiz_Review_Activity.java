/*
 * Reopens one quiz question for review and lets the user change its answer before returning to the
 * caller. onCreate takes the question list from WebServices.questionUtility and picks a question
 * by the "ques_id" extra or the "pos" index. show() renders it as a match-the-column group, a
 * free-text comprehensive item, or up to four choice cards whose taps edit the working answer list
 * user_ans_al and the Data_util click flags. Pressing the next button while it reads "Done" scores
 * the answer, sends a MixPanelManager event, writes the list back and finishes with RESULT_OK. The
 * index j, user_ans_al and the match-column lists are shared by show(), the listeners and that
 * handler.
 */
package com.RenvoZo.quiz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.multiChoice.LeftRVAdapter;
import com.RenvoZo.multiChoice.RightRVAdapter;
import com.RenvoZo.multiChoice.SimpleItemTouchHelperCallback;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseQuizActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Extends BaseQuizActivity, whose fields dataBase, meterialUtility, TIMERVALUE, TimerVal and
 * tvTimer are assigned in this class and whose setTimer is called from onStart; those members are
 * not declared here.
 */
public class Quiz_Review_Activity extends BaseQuizActivity {

    /**
     * Free-text box used only for COMPREHENSIVE questions: show() fills it from the saved
     * user_input, and the Done handler copies its trimmed text back into the question and then
     * empties it.
     */
    private EditText mEtFeedback;
    LinearLayout llMatchColumn;
    private CardView rlOption1, rlOption2, rlOption3, rlOption4;
    /**
     * Index in list of the first member of the current match-the-column group. It is null when no
     * such group is loaded, which sends the Done handler down the per-question branch instead of
     * the group branch.
     */
    private Integer matchColumnIndex;
    /**
     * Set to true by show() when the question already had answers on entry; it is passed as the
     * last argument of every eachQues_responce call made by the Done handler.
     */
    private boolean isChangeAnswer;
    RightRVAdapter rightRVAdapter;
    ItemTouchHelper.Callback callback;
    private ItemTouchHelper mItemTouchHelper;
    LeftRVAdapter leftRVAdapter;
    MixPanelManager mixPanelManager;
    TextView count_txt, comp_title_txt;
    TextView title_txt, time_txt, question_no_txt;
    Button previous_btn, next_btn;
    TextView tvquestion_description, tvoption1, tvoption2, tvoption3, tvoption4;
    ImageView ques_img, timmer, opt_img1, opt_img2, opt_img3, back, opt_img4;
    private CheckBox cbOption1, cbOption2, cbOption3, cbOption4;
    private RadioButton rbOption1, rbOption2, rbOption3, rbOption4;
    TextView tvVertical;
    Handler handler;

    public static String QUIZEND_TIME = "";

    /**
     * Question list shared with WebServices.questionUtility. onCreate replaces this fresh
     * ArrayList with whatever getData_utils returns, and the next-button handler hands it back
     * through setData_utils.
     */
    private ArrayList<Data_util> list = new ArrayList<>();
    /**
     * Index in list of the question under review. The Done handler scores list.get(j); for a
     * match-the-column group it ends up as the index of the group's last member, not the member
     * that was opened.
     */
    int j = 0;
    /**
     * Value of the "pos" extra. setQuestionData numbers the question from this field rather than
     * from its own position parameter.
     */
    int position = 0;
    LinearLayout img_ll1, img_ll2, img_ll3, img_ll4, ll_answers;
    String resp = "";
    private RecyclerView rvLeftQuest, rvRightAns;
    /**
     * Compared against SEQUENTIAL, INCREMENTAL and COMPREHENSIVE in show() and in every option
     * listener; the Done handler reads the pattern from meterialUtility instead of this field.
     */
    private String TEST_PATTERN = "";
    private ScrollView svQuestion;
    /**
     * Holds "true" after a correct option is coloured green in the instant-feedback patterns and
     * "false" after any showAlart dialog is dismissed. The Done handler declares local variables
     * with the same name, so it neither reads nor writes this field.
     */
    private String isCorrectAns = "";
    /**
     * Holds the same Data_util objects as matchTheColumnAl, shuffled for the right-hand column
     * when no group member has an answer yet. The Done handler walks the group in this order.
     */
    ArrayList<Data_util> answerMatchTheColumnAl = new ArrayList<>();
    /**
     * Working list of chosen option numbers as strings, such as ["2"] for a single choice or
     * ["1","3"] for a multiple choice. show() seeds it from the question's saved answers, and
     * every option tap edits it and stores it back with setUser_ans.
     */
    private ArrayList<String> user_ans_al = new ArrayList<>();
    /**
     * Members of the current match-the-column group in list order, collected by
     * setMatchTheColumnData and passed to both column adapters.
     */
    private ArrayList<Data_util> matchTheColumnAl = new ArrayList<>();
    /**
     * quesStartTime is stamped once in onCreate and quesEndTime on each next-button press;
     * Utils.getTimeDifferenceForReview combines the two with the question's earlier time_taken.
     */
    private long quesStartTime = 0, quesEndTime = 0;
    private int pos = 0;
    WebServices webServices;

    /**
     * Binds every view, reads the extras, loads the question list and shows the requested
     * question. The next-button listener registered at the end holds all scoring and the only exit
     * path, since back presses are swallowed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_review);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        webServices = new WebServices();
        dataBase = DataBase.getInstance(this);

        tvquestion_description = findViewById(R.id.question_description);
        tvoption1 = findViewById(R.id.option1);
        rvLeftQuest = findViewById(R.id.rv_left);
        rvRightAns = findViewById(R.id.rv_right);
        llMatchColumn = findViewById(R.id.ll_match_column);
        title_txt = findViewById(R.id.title_txt);
        tvTimer = findViewById(R.id.time_txt);
        tvVertical = findViewById(R.id.tv_vertical);
        count_txt = findViewById(R.id.count_txt);
        svQuestion = findViewById(R.id.sv_question);
        comp_title_txt = findViewById(R.id.comp_title_txt);
        tvoption2 = findViewById(R.id.option2);
        question_no_txt = findViewById(R.id.question_no_txt);
        tvoption3 = findViewById(R.id.option3);
        tvoption4 = findViewById(R.id.option4);
        previous_btn = findViewById(R.id.previous_btn);
        next_btn = findViewById(R.id.next_btn);
        mEtFeedback = findViewById(R.id.et_feedback);
        back = findViewById(R.id.back);

        timmer = findViewById(R.id.timmer);
        ques_img = findViewById(R.id.question_img);
        opt_img1 = findViewById(R.id.option_img1);
        opt_img2 = findViewById(R.id.option_img2);
        opt_img3 = findViewById(R.id.option_img3);
        opt_img4 = findViewById(R.id.option_img4);
        img_ll1 = findViewById(R.id.img_ll1);
        img_ll2 = findViewById(R.id.img_ll2);
        img_ll3 = findViewById(R.id.img_ll3);
        img_ll4 = findViewById(R.id.img_ll4);
        ll_answers = findViewById(R.id.ll_answers);
        cbOption1 = findViewById(R.id.cb_option1);
        cbOption2 = findViewById(R.id.cb_option2);
        cbOption3 = findViewById(R.id.cb_option3);
        cbOption4 = findViewById(R.id.cb_option4);

        rbOption1 = findViewById(R.id.rb_option1);
        rbOption2 = findViewById(R.id.rb_option2);
        rbOption3 = findViewById(R.id.rb_option3);
        rbOption4 = findViewById(R.id.rb_option4);

        rlOption1 = findViewById(R.id.rl_option1);
        rlOption2 = findViewById(R.id.rl_option2);
        rlOption3 = findViewById(R.id.rl_option3);
        rlOption4 = findViewById(R.id.rl_option4);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // meterialUtility later supplies the test pattern and the show-vertical switch;
            // TIMERVALUE is returned unchanged under "timer_value" in the result intent on Done.
            meterialUtility = (MeterialUtility) extras.getSerializable("meterial_Utility");
            TIMERVALUE = extras.getLong("timer_value", 0);
        }
        // mixPanelManager is obtained through APIUtility and is used only by the Done handler.
        mixPanelManager = APIUtility.getMixPanelManager((this));
        // Review timing starts here, once per opening of this screen, not per rendered question.
        quesStartTime = System.currentTimeMillis();
        list = new ArrayList<>();
        // The empty list created on the previous line is replaced at once; from here on list
        // refers to what getData_utils returns, and edits become visible to questionUtility
        // through the setData_utils calls in the next-button handler.
        list = WebServices.questionUtility.getData_utils();

        position = extras.getInt("pos", 0);

        // A non-empty question id takes priority over pos. The list is scanned for an id that
        // matches ignoring case and the first hit becomes j. Example: ids [a7, b2, c9] with
        // ques_id "B2" give j = 1 and the count text "1/3". If nothing matches, show() is never
        // called and the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(extras.getString("ques_id"))) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getQuestion_bank_id().equalsIgnoreCase(extras.getString("ques_id"))) {
                    count_txt.setText(i + "/" + list.size());
                    j = i;
                    show(i);
                    break;
                }
            }
        } else {
            // Without an id the pos index is used directly, so pos 0 in a 10-question list shows
            // "0/10". For non-match types setQuestionData later hides this counter.
            count_txt.setText(extras.getInt("pos", 0) + "/" + list.size());
            pos = extras.getInt("pos", 0);
            j = pos;
            show(pos);
        }

        // Registered once. Every press publishes the list and stamps the end time, but scoring and
        // exit only run when the button text equals "Done" ignoring case; within this class only
        // setMatchTheColumnData sets that text.
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebServices.questionUtility.setData_utils(list);
                quesEndTime = System.currentTimeMillis();
                if (next_btn.getText().toString().equalsIgnoreCase("Done")) {
                    boolean isShow = true;
                    // Checked first: in a SEQUENTIAL test an unanswered list.get(j) blocks exit by
                    // showing the alert and leaving isShow false, so nothing is scored, saved or
                    // finished. For a match-the-column group this looks at the group's last
                    // member, because j points there.
                    if (meterialUtility.getTest_pattern().equalsIgnoreCase("SEQUENTIAL") && list.get(j).getUser_ans().size() == 0) {
                        showAlart("Required", "Please select an option");
                        isShow = false;
                    } else if (matchColumnIndex != null && matchTheColumnAl != null && matchTheColumnAl.size() > 0) {
                        for (int i = 0; i < matchTheColumnAl.size(); i++) {
                            // cur walks the possibly shuffled answer order while the loop bound
                            // comes from matchTheColumnAl; both lists hold the same members, so
                            // their sizes are equal.
                            Data_util cur = answerMatchTheColumnAl.get(i);
                            Data_util prevFirst = answerMatchTheColumnAl.get(0);
                            // Only the first member in answer order receives the updated time
                            // taken, so the whole group is timed as a single question.
                            if (i == 0)
                                answerMatchTheColumnAl.get(0)
                                        .setTime_taken(Utils.getTimeDifferenceForReview(quesStartTime, quesEndTime, prevFirst.getTime_taken()));
                            String isCorrectAns = "";
                            if (cur.getUser_ans().size() > 0 && cur.getUser_ans().get(0).equals(cur.getCorrect_option())) {
                                cur.setCorrect(true);
                                isCorrectAns = "Correct";
                            } else if (cur.getUser_ans() != null && cur.getUser_ans().size() > 0) {
                                isCorrectAns = "Incorrect";
                                cur.setCorrect(false);
                            } else {
                                isCorrectAns = "Skipped";
                            }
                            // Skipped members send no event. Every other member sends one
                            // eachQues_responce event with the user's email, quiz title, correct
                            // option, the answer text from QuizUtils, the verdict and the
                            // description, and isChangeAnswer goes along in both branches.
                            if (isChangeAnswer && !isCorrectAns.equalsIgnoreCase("Skipped")) {
                                mixPanelManager.eachQues_responce(Quiz_Review_Activity.this, WebServices.mLoginUtility.getEmail(), WebServices.questionUtility.getTitle(),
                                        cur.getCorrect_option(), QuizUtils.getAnswerAccToOption(cur), isCorrectAns, cur.getQuestion_description(), isChangeAnswer);

                            } else if (!isCorrectAns.equalsIgnoreCase("Skipped")) {
                                mixPanelManager.eachQues_responce(Quiz_Review_Activity.this, WebServices.mLoginUtility.getEmail(), WebServices.questionUtility.getTitle(),
                                        cur.getCorrect_option(), QuizUtils.getAnswerAccToOption(cur), isCorrectAns, cur.getQuestion_description(), isChangeAnswer);
                            }
                        }
                        // Put the grouped match-the-column questions back at their original position
                        list.removeAll(matchTheColumnAl);
                        // Reinserts the group as one contiguous block at its first index. Example:
                        // members at indices 2 and 5 of a 7-item list; removeAll leaves 5 items
                        // and addAll at index 2 puts them at 2 and 3, in matchTheColumnAl order.
                        list.addAll(matchColumnIndex, matchTheColumnAl);
                        // Emptied after reinsertion so the next group load starts from an empty
                        // list.
                        matchTheColumnAl.clear();
                    } else {
                        // Per-question branch for SINGLE, MULTIPLE and COMPREHENSIVE items; this
                        // local isCorrectAns hides the field of the same name.
                        String isCorrectAns = "";
                        // Typed comprehensive text counts as an answer: "1" is appended to the
                        // working list if missing and the list is saved on the question, so the
                        // answered check below passes.
                        if (list.get(j).getQuestion_type().equalsIgnoreCase("COMPREHENSIVE")) {
                            if (!TextUtils.isEmpty(mEtFeedback.getText())) {
                                if (!user_ans_al.contains("1"))
                                    user_ans_al.add("1");
                                list.get(j).setUser_ans(user_ans_al);
                            }
                        }
                        // The time taken is updated before scoring, for answered and unanswered
                        // questions alike.
                        list.get(j).setTime_taken(Utils.getTimeDifferenceForReview(quesStartTime, quesEndTime, list.get(j).getTime_taken()));
                        // An unanswered question skips scoring and analytics entirely, keeping
                        // whatever correct flag it already had.
                        if (list.get(j).getUser_ans() != null && list.get(j).getUser_ans().size() > 0) {
                            if (list.get(j).getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                                // correct_option holds the correct options as one string and is
                                // converted to a list for the check. "ALL" uses checkAnsForAll,
                                // "ANY" uses checkAnsForAny, and any other rule type is reported
                                // Incorrect without changing the correct flag.
                                switch (list.get(j).getCorrect_option_type()) {
                                    case "ALL":
                                        if (QuizUtils.checkAnsForAll(list.get(j).getUser_ans(), QuizUtils.convertStringToAl(list.get(j).getCorrect_option()))) {
                                            isCorrectAns = "Correct";
                                            list.get(j).setCorrect(true);
                                        } else {
                                            list.get(j).setCorrect(false);
                                            isCorrectAns = "Incorrect";
                                        }
                                        break;
                                    case "ANY":
                                        if (QuizUtils.checkAnsForAny(list.get(j).getUser_ans(), QuizUtils.convertStringToAl(list.get(j).getCorrect_option()))) {
                                            isCorrectAns = "Correct";
                                            list.get(j).setCorrect(true);
                                        } else {
                                            isCorrectAns = "Incorrect";
                                            list.get(j).setCorrect(false);
                                        }
                                        break;
                                    default:
                                        isCorrectAns = "Incorrect";
                                        break;
                                }

                                // In this branch isCorrectAns is always Correct or Incorrect,
                                // never Skipped, so every scored multiple-choice answer sends
                                // exactly one event.
                                if (isChangeAnswer && !isCorrectAns.equalsIgnoreCase("Skipped")) {
                                    mixPanelManager.eachQues_responce(Quiz_Review_Activity.this, WebServices.mLoginUtility.getEmail(), WebServices.questionUtility.getTitle(),
                                            list.get(j).getCorrect_option(), QuizUtils.getAnswerAccToOption(list.get(j)), isCorrectAns, list.get(j).getQuestion_description(), isChangeAnswer);
                                } else if (!isCorrectAns.equalsIgnoreCase("Skipped")) {
                                    mixPanelManager.eachQues_responce(Quiz_Review_Activity.this, WebServices.mLoginUtility.getEmail(), WebServices.questionUtility.getTitle(),
                                            list.get(j).getCorrect_option(), QuizUtils.getAnswerAccToOption(list.get(j)), isCorrectAns, list.get(j).getQuestion_description(), isChangeAnswer);
                                }
                            } else if (list.get(j).getQuestion_type().equalsIgnoreCase("SINGLE")) {
                                // Single choice compares only the first stored answer with
                                // correct_option using case-sensitive equals. Example: answers
                                // ["3"] against "3" give Correct, against "2" give InCorrect, and
                                // the event label follows that verdict.
                                if (list.get(j).getUser_ans().get(0).equals(list.get(j).getCorrect_option())) {
                                    list.get(j).setCorrect(true);
                                    if (isChangeAnswer) {
                                        mixPanelManager.eachQues_responce(Quiz_Review_Activity.this, WebServices.mLoginUtility.getEmail(), WebServices.questionUtility.getTitle(),
                                                list.get(j).getCorrect_option(), QuizUtils.getAnswerAccToOption(list.get(j)), "Correct", list.get(j).getQuestion_description(), isChangeAnswer);
                                    } else {
                                        mixPanelManager.eachQues_responce(Quiz_Review_Activity.this, WebServices.mLoginUtility.getEmail(), WebServices.questionUtility.getTitle(),
                                                list.get(j).getCorrect_option(), QuizUtils.getAnswerAccToOption(list.get(j)), "Correct", list.get(j).getQuestion_description(), isChangeAnswer);
                                    }
                                } else {
                                    list.get(j).setCorrect(false);
                                    if (isChangeAnswer) {
                                        mixPanelManager.eachQues_responce(Quiz_Review_Activity.this, WebServices.mLoginUtility.getEmail(), WebServices.questionUtility.getTitle(),
                                                list.get(j).getCorrect_option(), QuizUtils.getAnswerAccToOption(list.get(j)), "InCorrect", list.get(j).getQuestion_description(), isChangeAnswer);
                                    } else {
                                        mixPanelManager.eachQues_responce(Quiz_Review_Activity.this, WebServices.mLoginUtility.getEmail(), WebServices.questionUtility.getTitle(),
                                                list.get(j).getCorrect_option(), QuizUtils.getAnswerAccToOption(list.get(j)), "InCorrect", list.get(j).getQuestion_description(), isChangeAnswer);
                                    }
                                }
                            } else if (list.get(j).getQuestion_type().equalsIgnoreCase("COMPREHENSIVE")) {
                                // Stores the trimmed text, sets option_type to "1", makes sure
                                // "1" is among the answers, and then empties the field.
                                if (!TextUtils.isEmpty(mEtFeedback.getText())) {
                                    list.get(j).setUser_input(mEtFeedback.getText().toString().trim());
                                    if (!user_ans_al.contains("1"))
                                        user_ans_al.add(0, "1");
                                    list.get(j).setOption_type("1");
                                    list.get(j).setUser_ans(user_ans_al);
                                }
                                mEtFeedback.getText().clear();
                            }
                        }
                    }

                    // Exit path: clears the group index and the working answers, sets TimerVal to
                    // false, publishes the list again and returns TIMERVALUE under "timer_value"
                    // with RESULT_OK before closing.
                    if (isShow) {
                        matchColumnIndex = null;
                        user_ans_al.clear();
                        TimerVal = false;
                        WebServices.questionUtility.setData_utils(list);
                        Intent intent = new Intent();
                        intent.putExtra("timer_value", TIMERVALUE);
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                }
            }
        });



    }

    /**
     * Calls the base class setTimer with false and the white colour each time the activity becomes
     * visible, including on return from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setTimer(false, R.color.white);
    }

    /**
     * Shows a plain dialog with an OK button. Dismissing it sets the field isCorrectAns to
     * "false", overwriting any "true" left by an earlier correct highlight.
     */
    private void showAlart(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(Quiz_Review_Activity.this).setTitle(title).setMessage(message).
                setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isCorrectAns = "false";
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Runs the AutoLogout check on every resume, not only on the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AutoLogout logout = new AutoLogout();
        logout.autoLogout(this);
    }

    /**
     * Shows an alert whose positive button closes this activity.
     */
    private void noQuizData() {
        new AlertDialog.Builder(this)
                .setTitle("No Quiz")
                .setMessage("Not Available Quiz for you.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Returns all four cards to white with black text, and unchecks and hides every checkbox and
     * radio button. The instant-feedback listeners call it before colouring the tapped card, so
     * only the green or red verdict remains visible afterwards.
     */
    private void clear() {
        tvoption1.setTextColor(Color.BLACK);
        tvoption2.setTextColor(Color.BLACK);
        tvoption3.setTextColor(Color.BLACK);
        tvoption4.setTextColor(Color.BLACK);
        rlOption1.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
        rlOption2.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
        rlOption3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
        rlOption4.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));

        cbOption1.setChecked(false);
        cbOption2.setChecked(false);
        cbOption3.setChecked(false);
        cbOption4.setChecked(false);
        rbOption1.setChecked(false);
        rbOption2.setChecked(false);
        rbOption3.setChecked(false);
        rbOption4.setChecked(false);
        cbOption1.setVisibility(View.GONE);
        cbOption2.setVisibility(View.GONE);
        cbOption3.setVisibility(View.GONE);
        cbOption4.setVisibility(View.GONE);
        rbOption1.setVisibility(View.GONE);
        rbOption2.setVisibility(View.GONE);
        rbOption3.setVisibility(View.GONE);
        rbOption4.setVisibility(View.GONE);
    }

    /**
     * Sets the checked state of both selection controls and, when isVisible is true, reveals the
     * radio button for SINGLE or the checkbox for MULTIPLE. Other question types reveal neither,
     * and the method itself never hides a control.
     */
    private void setQuestionType(Data_util data, CheckBox cbOption, RadioButton rbOption, boolean isChecked, boolean isOptionChecked, boolean isVisible) {
        cbOption.setChecked(isChecked);
        rbOption.setChecked(isOptionChecked);
        if (isVisible) {
            if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                rbOption.setVisibility(View.VISIBLE);
            } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                cbOption.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Renders list[position] and wires up its option listeners. data is final, so every listener
     * below captures this question object; a later call replaces the listeners, since each view
     * keeps only one click listener.
     */
    private void show(int position) {

        final Data_util data = list.get(position);
        user_ans_al.clear();
        // user_ans_al becomes a separate working copy of the saved answers before any listener can
        // edit it.
        user_ans_al.addAll(data.getUser_ans());

        // The section label is shown only when meterialUtility returns "Yes" for show_vertical and
        // the vertical is neither empty nor the literal text "null"; otherwise it is hidden.
        if (meterialUtility.getShow_vertical().equalsIgnoreCase("Yes") && !TextUtils.isEmpty(data.getVertical()) && !data.getVertical().equalsIgnoreCase("null")) {
            tvVertical.setVisibility(View.VISIBLE);
            tvVertical.setText("Section : " + data.getVertical());
        } else {
            tvVertical.setVisibility(View.GONE);
        }
        // An already answered question marks this review as a changed answer for the analytics
        // events sent on Done.
        if (data.getUser_ans() != null && data.getUser_ans().size() > 0)
            isChangeAnswer = true;
        // Dispatch by question type: MULTIPLE_ANIMATED opens the match-the-column columns,
        // COMPREHENSIVE gets the free-text box, and every other type gets the four option cards.
        if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE_ANIMATED")) {
            setMatchTheColumnData(position);
        } else if (data.getQuestion_type().equalsIgnoreCase("COMPREHENSIVE")) {
            setQuestionData(data, position);
            mEtFeedback.setVisibility(View.VISIBLE);
            // Saved text is restored only when present, so an empty saved input leaves the box
            // with its current contents.
            if (!TextUtils.isEmpty(data.getUser_input())) {
                mEtFeedback.setText(data.getUser_input());
            }
            ll_answers.setVisibility(View.GONE);
            llMatchColumn.setVisibility(View.GONE);
        } else {
            mEtFeedback.setVisibility(View.GONE);
            llMatchColumn.setVisibility(View.GONE);
            ll_answers.setVisibility(View.VISIBLE);
            // Option texts are blanked first so a card hidden below does not keep text from an
            // earlier render.
            tvoption1.setText("");
            tvoption2.setText("");
            tvoption3.setText("");
            tvoption4.setText("");

            // With the COMPREHENSIVE pattern the hint title is forced visible here;
            // setQuestionData below shows or hides it again depending on whether a hint exists.
            if (TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                comp_title_txt.setVisibility(View.VISIBLE);
                comp_title_txt.setText(Html.fromHtml(data.getQuestion_hint()));
            }
            // In the SEQUENTIAL pattern the next button is hidden while the first saved answer is
            // an empty string; the option listeners reveal it again once a non-empty first answer
            // is stored.
            if (TEST_PATTERN.equalsIgnoreCase("SEQUENTIAL")) {
                if (list.get(position).getUser_ans().get(0).equalsIgnoreCase("")) {
                    next_btn.setVisibility(View.GONE);
                }
            }

            setQuestionData(data, position);


            // An option card appears only when its text is non-empty. An image flag of "0" or the
            // literal "null" means text mode; any other value shows the picture from option1_url,
            // with a placeholder while loading and a fallback drawable on error.
            if (!data.getOption1().equalsIgnoreCase("")) {
                if ("null".equalsIgnoreCase(data.getIs_option1_image()) || data.getIs_option1_image().equalsIgnoreCase("0")) {
                    // Concatenating with the letter prefix turns the parsed HTML into its plain
                    // toString text, so any HTML styling is not kept.
                    tvoption1.setText("A.  " + Html.fromHtml(data.getOption1()));
                    opt_img1.setVisibility(View.GONE);
                    tvoption1.setVisibility(View.VISIBLE);
                    rlOption1.setVisibility(View.VISIBLE);
                    setQuestionType(data, cbOption1, rbOption1, false, false, true);
                } else {
                    opt_img1.setVisibility(View.VISIBLE);
                    tvoption1.setVisibility(View.GONE);
                    rlOption1.setVisibility(View.VISIBLE);
                    // No image load starts for an empty URL, leaving the ImageView unchanged.
                    if (!TextUtils.isEmpty(data.getOption1_url())) {
                        Picasso.with(Quiz_Review_Activity.this).load(data.getOption1_url()).placeholder(R.drawable.default_course).error(R.drawable.splash_logo).into(opt_img1);
                    }
                    setQuestionType(data, cbOption1, rbOption1, false, false, true);
                }
            } else {
                opt_img1.setVisibility(View.GONE);
                tvoption1.setVisibility(View.GONE);
                rlOption1.setVisibility(View.GONE);
            }

            // Option B follows the same text-or-image rules as option A, with the "B." prefix.
            if (!data.getOption2().equalsIgnoreCase("")) {
                if ("null".equalsIgnoreCase(data.getIs_option2_image()) || data.getIs_option2_image().equalsIgnoreCase("0")) {
                    tvoption2.setText("B.  " + Html.fromHtml(data.getOption2()));
                    opt_img2.setVisibility(View.GONE);
                    tvoption2.setVisibility(View.VISIBLE);
                    rlOption2.setVisibility(View.VISIBLE);
                    setQuestionType(data, cbOption2, rbOption2, false, false, true);
                } else {
                    opt_img2.setVisibility(View.VISIBLE);
                    tvoption2.setVisibility(View.GONE);
                    rlOption2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getOption2_url())) {
                        Picasso.with(Quiz_Review_Activity.this).load(data.getOption2_url()).placeholder(R.drawable.default_course).error(R.drawable.splash_logo).into(opt_img2);
                    }
                    setQuestionType(data, cbOption2, rbOption2, false, false, true);
                }
            } else {
                opt_img2.setVisibility(View.GONE);
                tvoption2.setVisibility(View.GONE);
                rlOption2.setVisibility(View.GONE);
            }

            // Option C follows the same rules; when its text is empty the card is hidden and its
            // controls are unchecked through setQuestionType with isVisible false.
            if (!data.getOption3().equalsIgnoreCase("")) {
                if ("null".equalsIgnoreCase(data.getIs_option3_image()) || data.getIs_option3_image().equalsIgnoreCase("0")) {
                    tvoption3.setText("C.  " + Html.fromHtml(data.getOption3()));
                    opt_img3.setVisibility(View.GONE);
                    tvoption3.setVisibility(View.VISIBLE);
                    rlOption3.setVisibility(View.VISIBLE);
                    setQuestionType(data, cbOption3, rbOption3, false, false, true);
                } else {
                    if (!TextUtils.isEmpty(data.getOption3_url())) {
                        Picasso.with(Quiz_Review_Activity.this).load(data.getOption3_url()).placeholder(R.drawable.default_course).error(R.drawable.splash_logo).into(opt_img3);
                    }
                    tvoption3.setVisibility(View.GONE);
                    rlOption3.setVisibility(View.VISIBLE);
                    opt_img3.setVisibility(View.VISIBLE);
                    setQuestionType(data, cbOption3, rbOption3, false, false, true);
                }
            } else {
                opt_img3.setVisibility(View.GONE);
                tvoption3.setVisibility(View.GONE);
                rlOption3.setVisibility(View.GONE);
                setQuestionType(data, cbOption3, rbOption3, false, false, false);
            }


            // Option D follows the same rules as option C, including unchecking its controls when
            // hidden.
            if (!data.getOption4().equalsIgnoreCase("")) {
                if ("null".equalsIgnoreCase(data.getIs_option4_image()) || data.getIs_option4_image().equalsIgnoreCase("0")) {
                    tvoption4.setText("D.  " + Html.fromHtml(data.getOption4()));
                    opt_img4.setVisibility(View.GONE);
                    tvoption4.setVisibility(View.VISIBLE);
                    rlOption4.setVisibility(View.VISIBLE);
                    setQuestionType(data, cbOption4, rbOption4, false, false, true);
                } else {

                    opt_img4.setVisibility(View.VISIBLE);
                    tvoption4.setVisibility(View.GONE);
                    rlOption4.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getOption4_url())) {
                        Picasso.with(Quiz_Review_Activity.this).load(data.getOption4_url()).placeholder(R.drawable.default_course).error(R.drawable.splash_logo).into(opt_img4);
                    }
                    setQuestionType(data, cbOption4, rbOption4, false, false, true);
                }
            } else {
                opt_img4.setVisibility(View.GONE);
                tvoption4.setVisibility(View.GONE);
                rlOption4.setVisibility(View.GONE);
                setQuestionType(data, cbOption4, rbOption4, false, false, false);
            }


            // Restores a saved choice of option 1 from the opt1clicked flag. SINGLE shows a
            // checked radio with white text and sets the other three texts to black; MULTIPLE
            // shows a checked checkbox and leaves the other options alone.
            if (data.getOpt1clicked() == 1) {
                if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                    tvoption1.setTextColor(Color.WHITE);
                    tvoption2.setTextColor(Color.BLACK);
                    tvoption3.setTextColor(Color.BLACK);
                    tvoption4.setTextColor(Color.BLACK);
                    rbOption1.setVisibility(View.VISIBLE);
                    rbOption1.setChecked(true);

                } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                    tvoption1.setTextColor(Color.WHITE);
                    cbOption1.setVisibility(View.VISIBLE);
                    cbOption1.setChecked(true);
                }
                // Outside the INCREMENTAL and COMPREHENSIVE patterns the saved choice is
                // highlighted in the primary colour, with the other cards reset to white for
                // SINGLE only. The image and text branches give identical colours.
                if (!TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") && !TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                    if (!"null".equalsIgnoreCase(data.getIs_option1_image()) && !data.getIs_option1_image().equalsIgnoreCase("0")) {
                        if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                            rlOption1.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                            rlOption2.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption4.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                            rlOption1.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        }
                    } else {
                        if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                            rlOption1.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                            rlOption2.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption4.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                            rlOption1.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        }
                    }
                } else if (data.getCorrect_option().equalsIgnoreCase("1")) {
                    if (!"null".equalsIgnoreCase(data.getIs_option1_image()) && !data.getIs_option1_image().equalsIgnoreCase("0")) {
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                    } else {
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                    }
                    isCorrectAns = "true";

                } else {
                    if (!"null".equalsIgnoreCase(data.getIs_option1_image()) && !data.getIs_option1_image().equalsIgnoreCase("0")) {
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                    } else {
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                    }
                    showAlart("Error", "Incorrect option! Try again");
                }
            }
            // Options 2, 3 and 4 repeat the restore-and-judge sequence with their own flag, views
            // and option number; in SINGLE mode each one whitens its own text and blackens the
            // others, so the last set flag decides the text colours.
            if (data.getOpt2clicked() == 1) {

                if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                    tvoption1.setTextColor(Color.BLACK);
                    tvoption2.setTextColor(Color.WHITE);
                    tvoption3.setTextColor(Color.BLACK);
                    tvoption4.setTextColor(Color.BLACK);
                    rbOption2.setVisibility(View.VISIBLE);
                    rbOption2.setChecked(true);


                } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                    tvoption2.setTextColor(Color.WHITE);
                    cbOption2.setVisibility(View.VISIBLE);
                    cbOption2.setChecked(true);
                }
                if (!TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") && !TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                    if (!"null".equalsIgnoreCase(data.getIs_option2_image()) && !data.getIs_option2_image().equalsIgnoreCase("0")) {
                        if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                            rlOption1.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption2.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                            rlOption3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption4.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                            rlOption2.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        }
                    } else {
                        if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                            rlOption1.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption2.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                            rlOption3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption4.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                            rlOption2.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        }
                    }
                } else if (data.getCorrect_option().equalsIgnoreCase("2")) {
                    if (!"null".equalsIgnoreCase(data.getIs_option2_image()) && !data.getIs_option2_image().equalsIgnoreCase("0")) {
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                    } else {
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                    }
                    isCorrectAns = "true";

                } else {
                    if (!"null".equalsIgnoreCase(data.getIs_option2_image()) && !data.getIs_option2_image().equalsIgnoreCase("0")) {
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                    } else {
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                    }
                    showAlart("Error", "Incorrect option! Try again");
                }
            }
            if (data.getOpt3clicked() == 1) {

                if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                    tvoption1.setTextColor(Color.BLACK);
                    tvoption2.setTextColor(Color.BLACK);
                    tvoption3.setTextColor(Color.WHITE);
                    tvoption4.setTextColor(Color.BLACK);
                    rbOption3.setVisibility(View.VISIBLE);
                    rbOption3.setChecked(true);


                } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                    tvoption3.setTextColor(Color.WHITE);
                    cbOption3.setVisibility(View.VISIBLE);
                    cbOption3.setChecked(true);
                }

                if (!TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") && !TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                    if (!"null".equalsIgnoreCase(data.getIs_option3_image()) && !data.getIs_option3_image().equalsIgnoreCase("0")) {
                        if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                            rlOption1.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption2.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption3.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                            rlOption4.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                            rlOption3.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        }
                    } else {
                        if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                            rlOption1.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption2.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption3.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                            rlOption4.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                            rlOption3.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        }
                    }
                } else if (data.getCorrect_option().equalsIgnoreCase("3")) {
                    if (!"null".equalsIgnoreCase(data.getIs_option3_image()) && !data.getIs_option3_image().equalsIgnoreCase("0")) {
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                    } else {
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                    }
                    isCorrectAns = "true";

                } else {
                    if (!"null".equalsIgnoreCase(data.getIs_option3_image()) && !data.getIs_option3_image().equalsIgnoreCase("0")) {
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                    } else {
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                    }
                    showAlart("Error", "Incorrect option! Try again");
                }
            }
            if (data.getOpt4clicked() == 1) {

                if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                    tvoption1.setTextColor(Color.BLACK);
                    tvoption2.setTextColor(Color.BLACK);
                    tvoption3.setTextColor(Color.BLACK);
                    tvoption4.setTextColor(Color.WHITE);
                    rbOption4.setVisibility(View.VISIBLE);
                    rbOption4.setChecked(true);

                } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                    tvoption4.setTextColor(Color.WHITE);
                    cbOption4.setVisibility(View.VISIBLE);
                    cbOption4.setChecked(true);
                }
                if (!TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") && !TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                    if (!"null".equalsIgnoreCase(data.getIs_option4_image()) && !data.getIs_option4_image().equalsIgnoreCase("0")) {
                        if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                            rlOption1.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption2.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption4.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                            rlOption4.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        }
                    } else {
                        if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                            rlOption1.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption2.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            rlOption4.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                            rlOption4.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        }
                    }
                } else if (data.getCorrect_option().equalsIgnoreCase("4")) {
                    if (!"null".equalsIgnoreCase(data.getIs_option4_image()) && !data.getIs_option4_image().equalsIgnoreCase("0")) {
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                    } else {
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                    }
                    isCorrectAns = "true";

                } else {
                    if (!"null".equalsIgnoreCase(data.getIs_option4_image()) && !data.getIs_option4_image().equalsIgnoreCase("0")) {
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                    } else {
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                    }

                    showAlart("Error", "Incorrect option! Try again");
                }
            }
            // Tap on card A. showInputDialog runs first and returns as soon as its dialog is
            // shown, so for a text-type option the dialog opens while the selection below is
            // recorded at once.
            rlOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialog(data, 1, j);
                    // SINGLE keeps exactly one answer at index 0, replacing an earlier one, and
                    // sets opt1clicked while zeroing all ten click flags. Example: answers ["3"]
                    // become ["1"] and opt3clicked drops to 0.
                    if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                        if (user_ans_al.size() > 0)
                            user_ans_al.set(0, "1");
                        else
                            user_ans_al.add(0, "1");
                        data.setUser_ans(user_ans_al);

                        rbOption1.setChecked(true);
                        rbOption2.setChecked(false);
                        rbOption3.setChecked(false);
                        rbOption4.setChecked(false);

                        tvoption1.setTextColor(Color.WHITE);
                        tvoption2.setTextColor(Color.BLACK);
                        tvoption3.setTextColor(Color.BLACK);
                        tvoption4.setTextColor(Color.BLACK);

                        data.setOpt1clicked(1);
                        data.setOpt2clicked(0);
                        data.setOpt3clicked(0);
                        data.setOpt4clicked(0);
                        data.setOpt5clicked(0);
                        data.setOpt6clicked(0);
                        data.setOpt7clicked(0);
                        data.setOpt8clicked(0);
                        data.setOpt9clicked(0);
                        data.setOpt10clicked(0);
                        rlOption1.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));

                    } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                        // MULTIPLE toggles the option. The first tap appends "1" and highlights
                        // the card; a second tap removes the first "1" found and returns the card
                        // to white. Example: ["2"] becomes ["2","1"], then ["2"] again.
                        if (data.getOpt1clicked() == 0) {
                            user_ans_al.add("1");
                            tvoption1.setTextColor(Color.WHITE);
                            data.setOpt1clicked(1);
                            cbOption1.setChecked(true);
                            rlOption1.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else {
                            user_ans_al.remove("1");
                            tvoption1.setTextColor(Color.BLACK);
                            data.setOpt1clicked(0);
                            cbOption1.setChecked(false);
                            rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        }
                        data.setUser_ans(user_ans_al);
                    }
                    // In the SEQUENTIAL pattern the next button is revealed once the first stored
                    // answer is non-empty; this listener never hides it again.
                    if (TEST_PATTERN.equalsIgnoreCase("SEQUENTIAL")) {
                        if (!data.getUser_ans().get(0).equalsIgnoreCase("")) {
                            next_btn.setVisibility(View.VISIBLE);
                        }
                    }

                    // INCREMENTAL or COMPREHENSIVE pattern: clear() wipes the colours and controls
                    // just set, then only the tapped card is shown green when it is the correct
                    // option, or red with a retry alert otherwise. The stored answer and click
                    // flags are kept in both cases.
                    if (TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") || TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                        clear();
                        if (data.getCorrect_option().equalsIgnoreCase("1")) {
                            if (!"null".equalsIgnoreCase(data.getIs_option1_image()) && !data.getIs_option1_image().equalsIgnoreCase("0")) {
                                rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            } else {
                                rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            }
                            isCorrectAns = "true";

                        } else {
                            if (!"null".equalsIgnoreCase(data.getIs_option1_image()) && !data.getIs_option1_image().equalsIgnoreCase("0")) {
                                rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            } else {
                                rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            }

                            showAlart("Error", "Incorrect option! Try again");
                        }

                    }
                }
            });
            // Card B mirrors card A with option number "2", its own click flag and its own views.
            rlOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialog(data, 2, j);
                    if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                        if (user_ans_al.size() > 0)
                            user_ans_al.set(0, "2");
                        else
                            user_ans_al.add(0, "2");

                        data.setUser_ans(user_ans_al);

                        rbOption1.setChecked(false);
                        rbOption2.setChecked(true);
                        rbOption3.setChecked(false);
                        rbOption4.setChecked(false);

                        tvoption1.setTextColor(Color.BLACK);
                        tvoption2.setTextColor(Color.WHITE);
                        tvoption3.setTextColor(Color.BLACK);
                        tvoption4.setTextColor(Color.BLACK);


                        data.setOpt1clicked(0);
                        data.setOpt2clicked(1);
                        data.setOpt3clicked(0);
                        data.setOpt4clicked(0);
                        data.setOpt5clicked(0);
                        data.setOpt6clicked(0);
                        data.setOpt7clicked(0);
                        data.setOpt8clicked(0);
                        data.setOpt9clicked(0);
                        data.setOpt10clicked(0);

                        rlOption2.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));

                    } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                        if (data.getOpt2clicked() == 0) {
                            user_ans_al.add("2");
                            tvoption2.setTextColor(Color.WHITE);
                            data.setOpt2clicked(1);
                            cbOption2.setChecked(true);
                            rlOption2.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else {
                            user_ans_al.remove("2");
                            tvoption2.setTextColor(Color.BLACK);
                            data.setOpt2clicked(0);
                            cbOption2.setChecked(false);
                            rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        }
                        data.setUser_ans(user_ans_al);
                    }
                    if (TEST_PATTERN.equalsIgnoreCase("SEQUENTIAL")) {
                        if (!data.getUser_ans().get(0).equalsIgnoreCase("")) {
                            next_btn.setVisibility(View.VISIBLE);
                        }
                    }


                    if (TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") || TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {

                        clear();
                        if (data.getCorrect_option().equalsIgnoreCase("2")) {
                            if (!"null".equalsIgnoreCase(data.getIs_option2_image()) && !data.getIs_option2_image().equalsIgnoreCase("0")) {
                                rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            } else {
                                rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            }

                            isCorrectAns = "true";

                        } else {
                            if (!"null".equalsIgnoreCase(data.getIs_option2_image()) && !data.getIs_option2_image().equalsIgnoreCase("0")) {
                                rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            } else {
                                rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            }

                            showAlart("Error", "Incorrect option! Try again");
                        }
                    }
                }
            });

            // Card C mirrors card A with option number "3", its own click flag and its own views.
            rlOption3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialog(data, 3, j);
                    if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                        if (user_ans_al.size() > 0)
                            user_ans_al.set(0, "3");
                        else
                            user_ans_al.add(0, "3");

                        data.setUser_ans(user_ans_al);

                        rbOption1.setChecked(false);
                        rbOption2.setChecked(false);
                        rbOption3.setChecked(true);
                        rbOption4.setChecked(false);

                        tvoption1.setTextColor(Color.BLACK);
                        tvoption2.setTextColor(Color.BLACK);
                        tvoption3.setTextColor(Color.WHITE);
                        tvoption4.setTextColor(Color.BLACK);

                        data.setOpt1clicked(0);
                        data.setOpt2clicked(0);
                        data.setOpt3clicked(1);
                        data.setOpt4clicked(0);
                        data.setOpt5clicked(0);
                        data.setOpt6clicked(0);
                        data.setOpt7clicked(0);
                        data.setOpt8clicked(0);
                        data.setOpt9clicked(0);
                        data.setOpt10clicked(0);

                        rlOption3.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));

                    } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                        if (data.getOpt3clicked() == 0) {
                            user_ans_al.add("3");
                            tvoption3.setTextColor(Color.WHITE);
                            data.setOpt3clicked(1);
                            cbOption3.setChecked(true);
                            rlOption3.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else {
                            user_ans_al.remove("3");
                            tvoption3.setTextColor(Color.BLACK);
                            data.setOpt3clicked(0);
                            cbOption3.setChecked(false);
                            rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        }
                        data.setUser_ans(user_ans_al);
                    }
                    if (TEST_PATTERN.equalsIgnoreCase("SEQUENTIAL")) {
                        if (!data.getUser_ans().get(0).equalsIgnoreCase("")) {
                            next_btn.setVisibility(View.VISIBLE);
                        }
                    }
                    if (TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") || TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                        clear();
                        if (data.getCorrect_option().equalsIgnoreCase("3")) {
                            if (!"null".equalsIgnoreCase(data.getIs_option3_image()) && !data.getIs_option3_image().equalsIgnoreCase("0")) {
                                rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            } else {
                                rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            }

                            isCorrectAns = "true";

                        } else {
                            if (!"null".equalsIgnoreCase(data.getIs_option3_image()) && !data.getIs_option3_image().equalsIgnoreCase("0")) {
                                rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            } else {
                                rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            }

                            showAlart("Error", "Incorrect option! Try again");

                        }
                    }
                }

            });

            // Card D mirrors card A with option number "4", its own click flag and its own views.
            rlOption4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showInputDialog(data, 4, j);
                    if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                        if (user_ans_al.size() > 0)
                            user_ans_al.set(0, "4");
                        else
                            user_ans_al.add(0, "4");
                        data.setUser_ans(user_ans_al);


                        rbOption1.setChecked(false);
                        rbOption2.setChecked(false);
                        rbOption3.setChecked(false);
                        rbOption4.setChecked(true);

                        tvoption1.setTextColor(Color.BLACK);
                        tvoption2.setTextColor(Color.BLACK);
                        tvoption3.setTextColor(Color.BLACK);
                        tvoption4.setTextColor(Color.WHITE);


                        data.setOpt1clicked(0);
                        data.setOpt2clicked(0);
                        data.setOpt3clicked(0);
                        data.setOpt4clicked(1);
                        data.setOpt5clicked(0);
                        data.setOpt6clicked(0);
                        data.setOpt7clicked(0);
                        data.setOpt8clicked(0);
                        data.setOpt9clicked(0);
                        data.setOpt10clicked(0);

                        rlOption4.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));

                    } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                        if (data.getOpt4clicked() == 0) {
                            user_ans_al.add("4");
                            tvoption4.setTextColor(Color.WHITE);
                            data.setOpt4clicked(1);
                            cbOption4.setChecked(true);
                            rlOption4.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else {
                            user_ans_al.remove("4");
                            tvoption4.setTextColor(Color.BLACK);
                            data.setOpt4clicked(0);
                            cbOption4.setChecked(false);
                            rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        }
                        data.setUser_ans(user_ans_al);
                    }

                    if (TEST_PATTERN.equalsIgnoreCase("SEQUENTIAL")) {
                        if (!data.getUser_ans().get(0).equalsIgnoreCase("")) {
                            next_btn.setVisibility(View.VISIBLE);
                        }
                    }


                    if (TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") || TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                        clear();
                        if (data.getCorrect_option().equalsIgnoreCase("4")) {

                            if (!"null".equalsIgnoreCase(data.getIs_option4_image()) && !data.getIs_option4_image().equalsIgnoreCase("0")) {
                                rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            } else {
                                rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            }

                            isCorrectAns = "true";

                        } else {
                            if (!"null".equalsIgnoreCase(data.getIs_option4_image()) && !data.getIs_option4_image().equalsIgnoreCase("0")) {
                                rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            } else {
                                rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            }

                            showAlart("Error", "Incorrect option! Try again");
                        }
                    }

                }
            });

            // Tapping the picture of option A does exactly what tapping card A does, so an image
            // option can be chosen from either view.
            opt_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showInputDialog(data, 1, j);
                    if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                        if (user_ans_al.size() > 0)
                            user_ans_al.set(0, "1");
                        else
                            user_ans_al.add(0, "1");
                        data.setUser_ans(user_ans_al);

                        rbOption1.setChecked(true);
                        rbOption2.setChecked(false);
                        rbOption3.setChecked(false);
                        rbOption4.setChecked(false);

                        tvoption1.setTextColor(Color.WHITE);
                        tvoption2.setTextColor(Color.BLACK);
                        tvoption3.setTextColor(Color.BLACK);
                        tvoption4.setTextColor(Color.BLACK);

                        data.setOpt1clicked(1);
                        data.setOpt2clicked(0);
                        data.setOpt3clicked(0);
                        data.setOpt4clicked(0);
                        data.setOpt5clicked(0);
                        data.setOpt6clicked(0);
                        data.setOpt7clicked(0);
                        data.setOpt8clicked(0);
                        data.setOpt9clicked(0);
                        data.setOpt10clicked(0);

                        rlOption1.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));

                    } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                        if (data.getOpt1clicked() == 0) {
                            user_ans_al.add("1");
                            tvoption1.setTextColor(Color.WHITE);
                            data.setOpt1clicked(1);
                            cbOption1.setChecked(true);
                            rlOption1.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else {
                            user_ans_al.remove("1");
                            tvoption1.setTextColor(Color.BLACK);
                            data.setOpt1clicked(0);
                            cbOption1.setChecked(false);
                            rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        }
                        data.setUser_ans(user_ans_al);
                    }
                    if (TEST_PATTERN.equalsIgnoreCase("SEQUENTIAL")) {
                        if (!data.getUser_ans().get(0).equalsIgnoreCase("")) {
                            next_btn.setVisibility(View.VISIBLE);
                        }
                    }


                    if (TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") || TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                        clear();
                        if (data.getCorrect_option().equalsIgnoreCase("1")) {
                            if (!"null".equalsIgnoreCase(data.getIs_option1_image()) && !data.getIs_option1_image().equalsIgnoreCase("0")) {
                                rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            } else {
                                rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            }

                            isCorrectAns = "true";

                        } else {
                            if (!"null".equalsIgnoreCase(data.getIs_option1_image()) && !data.getIs_option1_image().equalsIgnoreCase("0")) {
                                rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            } else {
                                rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            }

                            showAlart("Error", "Incorrect option! Try again");
                        }

                    }
                }
            });
            // Picture of option B, handled exactly like card B.
            opt_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialog(data, 2, j);
                    if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                        if (user_ans_al.size() > 0)
                            user_ans_al.set(0, "2");
                        else
                            user_ans_al.add(0, "2");
                        data.setUser_ans(user_ans_al);

                        rbOption1.setChecked(false);
                        rbOption2.setChecked(true);
                        rbOption3.setChecked(false);
                        rbOption4.setChecked(false);

                        tvoption1.setTextColor(Color.BLACK);
                        tvoption2.setTextColor(Color.WHITE);
                        tvoption3.setTextColor(Color.BLACK);
                        tvoption4.setTextColor(Color.BLACK);

                        data.setOpt1clicked(0);
                        data.setOpt2clicked(1);
                        data.setOpt3clicked(0);
                        data.setOpt4clicked(0);
                        data.setOpt5clicked(0);
                        data.setOpt6clicked(0);
                        data.setOpt7clicked(0);
                        data.setOpt8clicked(0);
                        data.setOpt9clicked(0);
                        data.setOpt10clicked(0);
                        rlOption2.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));

                    } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                        if (data.getOpt2clicked() == 0) {
                            user_ans_al.add("2");
                            tvoption2.setTextColor(Color.WHITE);
                            data.setOpt2clicked(1);
                            cbOption2.setChecked(true);
                            rlOption2.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else {
                            user_ans_al.remove("2");
                            tvoption2.setTextColor(Color.BLACK);
                            data.setOpt2clicked(0);
                            cbOption2.setChecked(false);
                            rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        }
                        data.setUser_ans(user_ans_al);
                    }
                    if (TEST_PATTERN.equalsIgnoreCase("SEQUENTIAL")) {
                        if (!data.getUser_ans().get(0).equalsIgnoreCase("")) {
                            next_btn.setVisibility(View.VISIBLE);
                        }
                    }


                    if (TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") || TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {

                        clear();
                        if (data.getCorrect_option().equalsIgnoreCase("2")) {
                            if (!"null".equalsIgnoreCase(data.getIs_option2_image()) && !data.getIs_option2_image().equalsIgnoreCase("0")) {
                                rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            } else {
                                rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            }

                            isCorrectAns = "true";

                        } else {
                            if (!"null".equalsIgnoreCase(data.getIs_option2_image()) && !data.getIs_option2_image().equalsIgnoreCase("0")) {
                                rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            } else {
                                rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            }

                            showAlart("Error", "Incorrect option! Try again");
                        }
                    }
                }
            });
            // Picture of option C, handled exactly like card C.
            opt_img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialog(data, 3, j);
                    if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                        if (user_ans_al.size() > 0)
                            user_ans_al.set(0, "3");
                        else
                            user_ans_al.add(0, "3");
                        data.setUser_ans(user_ans_al);

                        rbOption1.setChecked(false);
                        rbOption2.setChecked(false);
                        rbOption3.setChecked(true);
                        rbOption4.setChecked(false);

                        tvoption1.setTextColor(Color.BLACK);
                        tvoption2.setTextColor(Color.BLACK);
                        tvoption3.setTextColor(Color.WHITE);
                        tvoption4.setTextColor(Color.BLACK);

                        data.setOpt1clicked(0);
                        data.setOpt2clicked(0);
                        data.setOpt3clicked(1);
                        data.setOpt4clicked(0);
                        data.setOpt5clicked(0);
                        data.setOpt6clicked(0);
                        data.setOpt7clicked(0);
                        data.setOpt8clicked(0);
                        data.setOpt9clicked(0);
                        data.setOpt10clicked(0);

                        rlOption3.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));

                    } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                        if (data.getOpt3clicked() == 0) {
                            user_ans_al.add("3");
                            tvoption3.setTextColor(Color.WHITE);
                            data.setOpt3clicked(1);
                            cbOption3.setChecked(true);
                            rlOption3.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else {
                            user_ans_al.remove("3");
                            tvoption3.setTextColor(Color.BLACK);
                            data.setOpt3clicked(0);
                            cbOption3.setChecked(false);
                            rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        }
                        data.setUser_ans(user_ans_al);
                    }
                    if (TEST_PATTERN.equalsIgnoreCase("SEQUENTIAL")) {
                        if (!data.getUser_ans().get(0).equalsIgnoreCase("")) {
                            next_btn.setVisibility(View.VISIBLE);
                        }
                    }

                    if (TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") || TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                        clear();
                        if (data.getCorrect_option().equalsIgnoreCase("3")) {
                            if (!"null".equalsIgnoreCase(data.getIs_option3_image()) && !data.getIs_option3_image().equalsIgnoreCase("0")) {
                                rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            } else {
                                rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            }

                            isCorrectAns = "true";

                        } else {
                            if (!"null".equalsIgnoreCase(data.getIs_option3_image()) && !data.getIs_option3_image().equalsIgnoreCase("0")) {
                                rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            } else {
                                rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            }

                            showAlart("Error", "Incorrect option! Try again");
                        }
                    }
                }
            });


            // Picture of option D, handled exactly like card D.
            opt_img4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialog(data, 4, j);
                    if (data.getQuestion_type().equalsIgnoreCase("SINGLE")) {
                        if (user_ans_al.size() > 0)
                            user_ans_al.set(0, "4");
                        else
                            user_ans_al.add(0, "4");
                        data.setUser_ans(user_ans_al);

                        rbOption1.setChecked(false);
                        rbOption2.setChecked(false);
                        rbOption3.setChecked(false);
                        rbOption4.setChecked(true);

                        tvoption1.setTextColor(Color.BLACK);
                        tvoption2.setTextColor(Color.BLACK);
                        tvoption3.setTextColor(Color.BLACK);
                        tvoption4.setTextColor(Color.WHITE);

                        data.setOpt1clicked(0);
                        data.setOpt2clicked(0);
                        data.setOpt3clicked(0);
                        data.setOpt4clicked(1);
                        data.setOpt5clicked(0);
                        data.setOpt6clicked(0);
                        data.setOpt7clicked(0);
                        data.setOpt8clicked(0);
                        data.setOpt9clicked(0);
                        data.setOpt10clicked(0);
                        rlOption4.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        rlOption1.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption2.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        rlOption3.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));

                    } else if (data.getQuestion_type().equalsIgnoreCase("MULTIPLE")) {
                        if (data.getOpt4clicked() == 0) {
                            user_ans_al.add("4");
                            tvoption4.setTextColor(Color.WHITE);
                            data.setOpt4clicked(1);
                            cbOption4.setChecked(true);
                            rlOption4.setCardBackgroundColor(Color.parseColor(Utils.getColorPrimaryinString()));
                        } else {
                            user_ans_al.remove("4");
                            tvoption4.setTextColor(Color.BLACK);
                            data.setOpt4clicked(0);
                            cbOption4.setChecked(false);
                            rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.white));
                        }
                        data.setUser_ans(user_ans_al);
                    }

                    if (TEST_PATTERN.equalsIgnoreCase("SEQUENTIAL")) {
                        if (!data.getUser_ans().get(0).equalsIgnoreCase("")) {
                            next_btn.setVisibility(View.VISIBLE);
                        }
                    }
                    if (TEST_PATTERN.equalsIgnoreCase("INCREMENTAL") || TEST_PATTERN.equalsIgnoreCase("COMPREHENSIVE")) {
                        clear();
                        if (data.getCorrect_option().equalsIgnoreCase("4")) {

                            if (!"null".equalsIgnoreCase(data.getIs_option4_image()) && !data.getIs_option4_image().equalsIgnoreCase("0")) {
                                rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            } else {
                                rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.green_card));
                            }

                            isCorrectAns = "true";

                        } else {
                            if (!"null".equalsIgnoreCase(data.getIs_option4_image()) && !data.getIs_option4_image().equalsIgnoreCase("0")) {
                                rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            } else {
                                rlOption4.setCardBackgroundColor(ContextCompat.getColor(Quiz_Review_Activity.this, R.color.red_card));
                            }

                            showAlart("Error", "Incorrect option! Try again");
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the whole group that list[position] belongs to into two columns: the left one in list
     * order, the right one possibly shuffled and draggable. A question with an empty group_id only
     * gets the layout switched, so matchColumnIndex stays null and Done takes the per-question
     * branch.
     */
    private void setMatchTheColumnData(int position) {
        matchColumnIndex = null;
        ll_answers.setVisibility(View.GONE);
        llMatchColumn.setVisibility(View.VISIBLE);
        matchTheColumnAl.clear();
        mEtFeedback.setVisibility(View.GONE);
        Data_util data = list.get(position);
        if (!TextUtils.isEmpty(data.getGroup_id())) {
            int ansLen = list.size();
            // Scans the full list, not only the neighbouring items, matching group ids ignoring
            // case. matchColumnIndex keeps the first hit and j ends on the last one. Example:
            // members at 2, 3 and 4 give matchColumnIndex 2 and j 4.
            for (int i = 0; i < ansLen; i++) {
                Data_util cur = list.get(i);
                if (data.getGroup_id().equalsIgnoreCase(cur.getGroup_id())) {
                    if (matchColumnIndex == null)
                        matchColumnIndex = i;
                    matchTheColumnAl.add(cur);
                    j = i;
                }
            }
            count_txt.setText("");
            // When the group's last member is the final question, the next button becomes "Done",
            // which the next-button listener requires before it acts. Example: 5 questions with
            // the group ending at index 4 gives "Done".
            if (j >= list.size() - 1) {
                next_btn.setText("Done");
            }
            // Each adapter is built once per activity. matchTheColumnAl and answerMatchTheColumnAl
            // are refilled in place and never reassigned, so later loads only notify the existing
            // adapters.
            if (leftRVAdapter == null) {
                leftRVAdapter = new LeftRVAdapter(matchTheColumnAl);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                rvLeftQuest.setLayoutManager(mLayoutManager);
                rvLeftQuest.setAdapter(leftRVAdapter);
            } else {
                leftRVAdapter.notifyDataSetChanged();
            }
            // The answer column starts as a copy of the group in list order.
            answerMatchTheColumnAl.clear();
            answerMatchTheColumnAl.addAll(matchTheColumnAl);
            // Shuffle the answers only if none of the group's questions has been answered yet
            boolean isShuffle = true;
            for (int i = 0; i < matchTheColumnAl.size(); i++) {
                Data_util cur = matchTheColumnAl.get(i);
                if (cur.getUser_ans() != null && cur.getUser_ans().size() > 0) {
                    isShuffle = false;
                    break;
                }
            }
            // Only a group with no answers is shuffled, so reopening an answered group keeps its
            // saved arrangement; isShuffle is also handed to RightRVAdapter.
            if (isShuffle) {
                Collections.shuffle(answerMatchTheColumnAl);
            }

            if (rightRVAdapter == null) {
                rightRVAdapter = new RightRVAdapter(matchTheColumnAl, answerMatchTheColumnAl, isShuffle);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                rvRightAns.setLayoutManager(mLayoutManager);
                rvRightAns.setAdapter(rightRVAdapter);
                // The touch helper wraps the right adapter and is attached to rvRightAns only, so
                // only the answer column reacts to drags.
                callback = new SimpleItemTouchHelperCallback(rightRVAdapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(rvRightAns);
            } else {
                rightRVAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the question header: the hint title when a hint exists, the "Qn. " label, and either
     * the HTML description or the question picture. It hides count_txt, so the "i/size" text set
     * in onCreate stays hidden for every question type that passes through here.
     */
    private void setQuestionData(Data_util data, int position) {
        if (!TextUtils.isEmpty(data.getQuestion_hint())) {
            comp_title_txt.setVisibility(View.VISIBLE);
            comp_title_txt.setText(Html.fromHtml(data.getQuestion_hint()));
        } else {
            comp_title_txt.setVisibility(View.GONE);
        }

        count_txt.setVisibility(View.GONE);
        // Numbered from the position field plus one: pos 0 shows "Q1. " even when the question was
        // picked by ques_id.
        question_no_txt.setText("Q" + (this.position + 1) + ". ");
        // A question image flag of "0" means text; any other value shows ques_img, loaded only
        // when the URL is non-empty.
        if (data.getIs_question_image().equalsIgnoreCase("0")) {
            tvquestion_description.setVisibility(View.VISIBLE);
            tvquestion_description.setText(Html.fromHtml(data.getQuestion_description()));
            ques_img.setVisibility(View.GONE);
        } else {
            tvquestion_description.setVisibility(View.GONE);
            ques_img.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getQuestion_description_url())) {
                Picasso.with(Quiz_Review_Activity.this).load(data.getQuestion_description_url()).placeholder(R.drawable.default_course).error(R.drawable.splash_logo).into(ques_img);
            }
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }
  /**
   * Opens a free-text dialog when the tapped option's type is "text" ignoring case. Any other
   * type, an empty type, or an option number outside 1 to 4 does nothing. The box starts with the
   * question's saved user_input; only the OK button writes anything back, so closing the dialog
   * another way saves nothing.
   */
  protected void showInputDialog(final Data_util data, final int option, int j) {
        String option_type="";
        switch (option){
            case 1:
                option_type = data.getOption1_type();
                break;
            case 2:
                option_type = data.getOption2_type();
                break;
            case 3:
                option_type = data.getOption3_type();
                break;
            case 4:
                option_type = data.getOption4_type();
                break;
        }

        // Copied into a final local so the OK listener can capture it.
        final String finalOptionType = option_type;
        if (!TextUtils.isEmpty(finalOptionType)){
            if (finalOptionType.equalsIgnoreCase("text")){
                final Dialog dialog = new Dialog(Quiz_Review_Activity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.input_dialog);
                dialog.setTitle("Write your answer");
                final EditText userInput = (EditText) dialog.findViewById(R.id.edit_text);
                if (!TextUtils.isEmpty(data.getUser_input()))
                    userInput.setText(data.getUser_input());
                Button btnOk = (Button) dialog.findViewById(R.id.ok_button);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the raw, untrimmed text as user_input and the option's type
                        // string as option_type on the same question object the option listeners
                        // edit.
                        data.setUser_input(userInput.getText().toString());
                        data.setOption_type(""+finalOptionType);
                        Toast.makeText(Quiz_Review_Activity.this,"Your response is added!",Toast.LENGTH_SHORT).show();
                        // The box is emptied only after the text is saved on the question, just
                        // before the dialog closes.
                        userInput.setText("");
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
}
