/*
 * Runs a quiz in which each question must be answered right before the pager moves on, because a
 * wrong check leaves the user on the same page. A TabLayout tied to the pager acts as a progress
 * strip that cannot be tapped. The activity counts the questions answered right on their first
 * check. After the last question it saves a full score and opens ResultActivity with that count
 * and the total.
 */
package com.torridor.newcode.quiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.RenvoZo.R;
import com.RenvoZo.quiz.Data_util;
import com.torridor.newcode.quiz.SubmitQuizResponse;
import com.torridor.newcode.quiz.activities.base.LearningBaseActivity;
import com.torridor.newcode.quiz.adapter.QuizViewPagerAdapter;
import com.torridor.newcode.quiz.fragments.PromptBottomSheet;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class LearningQuizActivityNot extends LearningBaseActivity {

    @BindView(R.id.btnCheck)
    protected Button checkAns;

    @BindView(R.id.progressFill)
    TabLayout progress;
    /**
     * correctFirstTime counts questions whose first check was right; missed records a wrong check
     * on the current question until it is finally answered.
     */
    private int correctFirstTime;
    private boolean missed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWithViewPager creates one tab per page, and setTabs relies on there being one tab
        // for each item in list.
        progress.setupWithViewPager(fillViewPager);
        setTabs();
        disableTabs();
        checkAns.setOnClickListener(this);
        checkAns.setOnTouchListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blank_fill_quiz;
    }

    private void setTabs() {
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tabSelected = progress.getTabAt(i);
            tabSelected.setIcon(R.drawable.tab_quiz_selector);
        }
    }

    // Consumes touches so the tabs cannot be used to jump between questions
    private void disableTabs() {
        // Takes the TabLayout's first child as the strip that holds the tab views.
        LinearLayout tabStrip = (LinearLayout) progress.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public QuizViewPagerAdapter getAdapter() {
        return new QuizViewPagerAdapter(getSupportFragmentManager(), list);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        checkAns.setSelected(false);
        fragmentModel = getFragmentInstance(adapter.getItem(position), position);
        findViewById(android.R.id.content).setBackground(ContextCompat.getDrawable(this, fragmentModel.getDrawable()));
    }

    @Override
    public void onButtonClicked(int prompt) {
        int currentPosition = fillViewPager.getCurrentItem();

        switch (prompt) {

            // A wrong answer keeps the same page, so the question has to be answered again.
            case 0:
                promptBottomSheet.dismiss();
                missed = true;
                break;
            case 1:
                promptBottomSheet.dismiss();
                // For example, a wrong check followed by a right one leaves missed true, so the
                // question is not counted; missed is then reset for the next question.
                if (!missed) correctFirstTime++;
                missed = false;
                // On the last question the quiz submits every question as correct and none as
                // incorrect, because it only ends once all of them are answered right.
                if (currentPosition < list.size() - 1) {
                    fillViewPager.setCurrentItem(currentPosition + 1, true);
                    checkAns.setSelected(false);
                } else {
                    submitQuizResponse(list, list.size(), 0);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

        int currentPosition = fillViewPager.getCurrentItem();
        Data_util item = list.get(currentPosition);

        Bundle args = new Bundle();

        promptBottomSheet = new PromptBottomSheet();
        promptBottomSheet.setCancelable(false);
        fragmentModel = getFragmentInstance(adapter.getItem(currentPosition), currentPosition);
        // The prompt is shown only while an option is chosen, with 1 or 0 taken from compareAns.
        if (view.isSelected()) {

            if (compareAns(list.get(currentPosition).getTemp(), item)) {
                args.putInt("prompt", 1);
            } else {
                args.putInt("prompt", 0);
            }
            promptBottomSheet.setArguments(args);
            promptBottomSheet.show(getSupportFragmentManager(), "ex");
        }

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
        // The score is fixed at "100". The "size" and "correct" extras are the ones ResultActivity
        // reads, and "correct" carries the first-time count.
        quizResponse.savequizResponse("100", String.valueOf(correct), String.valueOf(incorrect), true);
        startActivity(new Intent(LearningQuizActivityNot.this, ResultActivity.class).putExtra("size", data.size()).putExtra("correct", correctFirstTime));
        finish();
    }
}
