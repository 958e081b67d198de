/*
 * Shows a quiz summary. It reads the total and the first-time correct count from the intent and
 * sets up a circular progress view showing the total. It then animates the view to full over two
 * seconds, styles a heading and lists both numbers through ResultAdapter. Both the finish and the
 * back buttons simply close the screen.
 */
package com.torridor.newcode.quiz.activities;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.CustomView.Custom_Progress2;
import com.RenvoZo.R;
import com.torridor.newcode.quiz.adapter.ResultAdapter;
import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;
import com.torridor.newcode.quiz.model.ResultItem;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener, BaseRecyclerListener {

    @BindView(R.id.progressBarResult)
    Custom_Progress2 progressBar;

    @BindView(R.id.textResult)
    TextView resultTxt;

    @BindView(R.id.button5)
    Button finishBtn;

    @BindView(R.id.buttonBack)
    ImageButton backBtn;

    @BindView(R.id.recyclerResult)
    RecyclerView resultRec;

    ArrayList<ResultItem> list = new ArrayList<>();
    int size;

    int correct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        ButterKnife.bind(this);

        // Both extras default to 0 when they are absent.
        size = getIntent().getIntExtra("size", 0);
        correct = getIntent().getIntExtra("correct", 0);

        // Must run after size is read, because it writes size into the progress text.
        setProgressBar(progressBar);

        finishQuiz();

        // The target of 1000 equals the max set in setProgressBar, so the ring always fills
        // completely whatever the score.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 1000);
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();

        setResultRec(resultRec);
        finishBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    public void setResultRec(RecyclerView resultRec) {
        this.resultRec = resultRec;

        // Adds two rows in order: the total first, then the first-time correct count.
        list.add(new ResultItem("Total Questions",size));
        list.add(new ResultItem("Correct First Time",correct));


        ResultAdapter adapter = new ResultAdapter(list,this,getLayoutInflater());
        resultRec.setAdapter(adapter);
    }

    private void finishQuiz() {
        SpannableString ss = new SpannableString("Congratulations \n You have completed the quiz");
        // The span covers 0 to 15, which is exactly the 15 characters of "Congratulations".
        ss.setSpan(new RelativeSizeSpan(1.3f), 0, 15, 0);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4B2B")), 0, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        resultTxt.setText(ss);
    }

    public void setProgressBar(Custom_Progress2 progressBar) {
        this.progressBar = progressBar;
        progressBar.setMax(1000);
        progressBar.setDefault_stroke_width((float) 40.0);
        progressBar.setTextSize((float) 100.0);
        progressBar.setText(String.valueOf(size));
        progressBar.setTextColor(Color.parseColor("#1de9b6"));
        progressBar.setUnfinishedStrokeColor(Color.parseColor("#E1E2E1"));
        progressBar.setFinishedStrokeColor(Color.parseColor("#1de9b6"));
        progressBar.setINNER_CIRCLE_SIZE(10);
        progressBar.setStartingDegree(270);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so either one just closes the screen.
        finish();
    }
}
