/*
 * Runs a quiz over the base activity's question list in rounds and replays wrongly answered
 * questions until none are left, then reports the result. Choosing an option marks the check
 * button as selected. A click on it opens a PromptBottomSheet with prompt 1 or 0, depending on
 * compareAns. onButtonClicked then records the answer in correctList or incorrectList and moves
 * the pager on. At the end of a round, setTempList either submits or rebuilds the adapter over the
 * wrong items. tempList is the adapter's backing list and is shared by every round, so page
 * positions always index into it.
 */
package com.torridor.newcode.quiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.quiz.Data_util;
import com.RenvoZo.quiz.ThankYou_Activity;
import com.RenvoZo.utility.DialogUtils;
import com.torridor.newcode.quiz.SubmitQuizResponse;
import com.torridor.newcode.quiz.activities.base.LearningBaseActivity;
import com.torridor.newcode.quiz.adapter.QuizViewPagerAdapter;
import com.torridor.newcode.quiz.fragments.PromptBottomSheet;

import java.util.ArrayList;

public class LearningQuizActivity extends LearningBaseActivity {
    /**
     * The button's selected state doubles as the "an option is chosen" flag; onClick only opens
     * the prompt while it is set.
     */
    @BindView(R.id.btnCheck)
    protected Button checkAns;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.iv_title)
    TextView ivTitle;

    /**
     * Set just before quitting, so submitQuizResponse logs a quit instead of opening the thank-you
     * screen.
     */
    boolean isCloseBt;
    @BindView(R.id.progressLearn)
    ProgressBar progressBar;

    /**
     * Keeps every correctly answered item from all rounds; it is never cleared.
     */
    ArrayList<Data_util> correctList = new ArrayList<>();
    /**
     * Holds the wrong answers of the current round only; it is emptied once they are copied into
     * the next round.
     */
    ArrayList<Data_util> incorrectList = new ArrayList<>();
    /**
     * Backs the pager adapter; its contents are replaced by the wrong items at the start of each
     * replay round.
     */
    ArrayList<Data_util> tempList = new ArrayList<>();

    /**
     * correct counts every right answer in any round, while correctOne counts only first-round
     * right answers.
     */
    int correct = 0;
    int correctOne = 0;
    /**
     * firstAttempt gates correctOne; isFirstAttempt allows the single partial submission at the
     * end of a first round that had mistakes.
     */
    boolean firstAttempt = true;
    boolean isFirstAttempt = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar tracks the number of right answers rather than the page position; with 5
        // questions the max is 4, and ProgressBar clamps any higher value.
        progressBar.setMax(list.size()-1);
        checkAns.setOnClickListener(this);
        checkAns.setOnTouchListener(this);
        ivClose.setOnClickListener(this);
        if (meterialUtility!=null) {
            ivTitle.setText(meterialUtility.getTitle());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_quiz;
    }

    @Override
    public QuizViewPagerAdapter getAdapter() {
        // Copies the questions so that later rounds can replace tempList's contents without
        // touching the base list.
        tempList.addAll(list);
        return new QuizViewPagerAdapter(getSupportFragmentManager(), tempList);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows the number of right answers so far, not the page index.
        progressBar.setProgress(correct);
        checkAns.setSelected(false);
        fragmentModel = getFragmentInstance(adapter.getItem(position), position);
        // Any failure while looking up or setting the page background is only logged, so the page
        // change still completes.
        try {
            findViewById(android.R.id.content).setBackground(ContextCompat.getDrawable(this, fragmentModel.getDrawable()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        {
            // The first action does nothing and leaves the quiz open; the second one submits the
            // partial counts as a quit and closes the screen.
            DialogUtils.showDialogWithCustomBTN(LearningQuizActivity.this, "Are you sure to quit the Quiz?", new Runnable() {
                @Override
                public void run() {

                }
            }, new Runnable() {
                @Override
                public void run() {
                    isCloseBt = true;
                    submitQuizResponse(correctList, correctList.size(), incorrectList.size());
                    finish();
                }
            });
        }
    }

    @Override
    public void onButtonClicked(int prompt) {
        // Prompt 0 records a wrong answer and 1 a right one; any other value records nothing but
        // still advances.
        int currentPosition = fillViewPager.getCurrentItem();

        switch (prompt) {

            case 0:
                tempList.get(currentPosition).setCorrect(false);
                incorrectList.add(tempList.get(currentPosition));
                break;
            case 1:
                tempList.get(currentPosition).setCorrect(true);
                // A question answered right only in a replay round adds to correct but not to
                // correctOne.
                if (firstAttempt){
                    correctOne++;}
                 correct++;
                correctList.add(tempList.get(currentPosition));
                break;
        }


        // Moves on within the round; on its last page, setTempList decides between another round
        // and completion.
        if (currentPosition < tempList.size() - 1) {
            fillViewPager.setCurrentItem(currentPosition + 1, true);
        }
        else {
            setTempList(tempList);
        }
        promptBottomSheet.dismiss();
        checkAns.setSelected(false);

    }

    // At the end of a round, replays the incorrectly answered questions until none are left
    private void setTempList(ArrayList<Data_util> temp) {

        // No wrong answers in this round, so submitting here reaches the thank-you screen, because
        // incorrectList is empty and the quiz was not closed.
        if (incorrectList.isEmpty()) {
                submitQuizResponse(correctList, correctList.size(), incorrectList.size());
        } else {
            // A first round with mistakes is saved once before the replay; for example, 3 right of
            // 5 saves 60, since tempList still holds 5 items at this point.
            if (isFirstAttempt) {
                submitQuizResponse(correctList, correctList.size(), incorrectList.size());
                isFirstAttempt = false;
            }
            firstAttempt = false;
            // temp is tempList itself, so clearing and refilling it also changes the list that
            // onClick and onButtonClicked index into.
            temp.clear();
            temp.addAll(incorrectList);

            if (temp != null && temp.size() > 0) {

                // A fresh adapter over the replayed items restarts the pager at page 0; setting
                // the offscreen limit to the item count keeps all of their fragments alive.
                adapter = new QuizViewPagerAdapter(getSupportFragmentManager(), temp);
                fillViewPager.setAdapter(adapter);
                fillViewPager.setOffscreenPageLimit(temp.size());

            }
            // The background of the first replayed page is applied here directly.
            fragmentModel = getFragmentInstance(adapter.getItem(0), 0);
            try {
                findViewById(android.R.id.content).setBackground(ContextCompat.getDrawable(this, fragmentModel.getDrawable()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared after the copy so that the new round collects only its own wrong answers.
            incorrectList.clear();
        }
    }

    @Override
    public void onClick(View view) {

        // The close icon asks for confirmation, then resets the bar, submits the partial counts as
        // a quit and finishes.
        if (view.getId()==R.id.iv_close){
            DialogUtils.showDialogWithCustomBTN(LearningQuizActivity.this, "Are you sure to quit the Quiz?", new Runnable() {
                @Override
                public void run() {

                }
            }, new Runnable() {
                @Override
                public void run() {
                    if(progressBar!=null)
                        progressBar.setProgress(0);
                    isCloseBt = true;
                    submitQuizResponse(correctList, correctList.size(), incorrectList.size());

                    finish();
                }
            });
            return;
        }
        // Any other click is the check button; nothing happens while there are no questions.
        int currentPosition = fillViewPager.getCurrentItem();
        Data_util item = null;
        if (tempList != null && tempList.size() > 0)
            item = tempList.get(currentPosition);
        else
            return;

        Bundle args = new Bundle();

        promptBottomSheet = new PromptBottomSheet();
        promptBottomSheet.setCancelable(false);
        fragmentModel = getFragmentInstance(adapter.getItem(currentPosition), currentPosition);
        // The prompt gets the correct option's text and a verdict of 1 or 0 from compareAns on the
        // stored answer.
        if (view.isSelected()) {


            args.putString("right", getRightOption(item));

            if (compareAns(tempList.get(currentPosition).getTemp(), item)) {
                args.putInt("prompt", 1);
            } else {
                args.putInt("prompt", 0);
            }
            promptBottomSheet.setArguments(args);
            promptBottomSheet.show(getSupportFragmentManager(), "ex");
        }

    }

    /**
     * Maps correct_option "1" to "4" to the matching option text; any other value gives an empty
     * string.
     */
    private String getRightOption(Data_util data_util) {
        if (data_util.getCorrect_option().equalsIgnoreCase("1")) {
            return data_util.getOption1();
        } else if (data_util.getCorrect_option().equalsIgnoreCase("2")) {
            return data_util.getOption2();
        } else if (data_util.getCorrect_option().equalsIgnoreCase("3")) {
            return data_util.getOption3();
        } else if (data_util.getCorrect_option().equalsIgnoreCase("4")) {
            return data_util.getOption4();
        }
        return "";
    }


    @Override
    public void onOptionSelected() {
        checkAns.setSelected(true);
    }

    @Override
    public void onNothingSelected() {

        checkAns.setSelected(false);
    }

    protected void submitQuizResponse(ArrayList<Data_util> data, int correct, int incorrect) {
        quizResponse = new SubmitQuizResponse(meterialUtility, this, data);
        // The percentage is taken over tempList's current size. correctList grows across rounds
        // while tempList shrinks, so the result is capped; for example, 5 right over a 2-item
        // round gives 250, which becomes 100.
        int per = 0;
        if (tempList != null && tempList.size() > 0)
            per = (correct * 100) / tempList.size();
        if (per > 100)
            per = 100;
        quizResponse.savequizResponse(per + "", String.valueOf(correct), String.valueOf(incorrect), true);
        // The thank-you screen opens only when the quiz was not closed and no wrong answers are
        // pending. correctPer is based on first-round right answers over the full question count;
        // for example, 4 of 5 gives 80, and integer division truncates the result.
        if(!isCloseBt){
            if (incorrectList.isEmpty()) {
                if(progressBar!=null)
                    progressBar.setProgress(0);
                int correctPer = correctOne*100/ WebServices.questionUtility.getData_utils().size();
                mixPanelManager.completematerial(this, WebServices.mLoginUtility.getEmail(), meterialUtility.getTitle(), "Quiz|" + correctPer + "|" + correctOne + "|" + WebServices.questionUtility.getData_utils().size(),meterialUtility.getMaterial_id());
                Intent thankYou = new Intent(LearningQuizActivity.this, ThankYou_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("meterial_Utility", meterialUtility);
                bundle.putString("time", "");
                bundle.putBoolean("show_coins",true);
                bundle.putInt("per", correctPer);
                bundle.putString("msg", "Thank you for submitting your response. Your result will be published soon.");
                bundle.putLong("start_time", startTime);
                bundle.putString("show_answer", WebServices.questionUtility.getShow_answer());
                bundle.putString("test_pattern", "");
                bundle.putString("isdone", "yes");
                thankYou.putExtras(bundle);
                startActivity(thankYou);
                finish();
            }

        }else {
            // A quit logs only the percentage computed above.
            mixPanelManager.quitmaterial(this, WebServices.mLoginUtility.getEmail(), meterialUtility.getTitle(), "Quiz", per + "");
        }

    }
}
