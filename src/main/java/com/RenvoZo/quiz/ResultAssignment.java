/*
 * Lists each question of the shared WebServices.questionUtility with its HTML text and the user's
 * answer shown as option texts. Each row is labelled Skipped, Correct or Incorrect, in orange,
 * green or red. The questions are read once in onCreate, so questionUtility must still hold the
 * finished attempt when this screen opens. The "time" extra is shown only when it is non-empty.
 */
package com.RenvoZo.quiz;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.ListScreenActivity;

import java.util.ArrayList;

/**
 * Answer review after a quiz: every question of WebServices.questionUtility with the user's
 * answer and whether it was right. The correct answer is shown when "show_answer" is "yes" or
 * "PASSED" (the result screen offers the review only to those who passed then).
 */
public class ResultAssignment extends ListScreenActivity {
    private ArrayList<Data_util> list = new ArrayList<>();
    private boolean showCorrect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        MeterialUtility meterialUtility = (MeterialUtility) bundle.getSerializable("meterial_Utility");
        String showAnswer = bundle.getString("show_answer", "");
        // A missing "show_answer" extra defaults to "", which hides the correct answers.
        showCorrect = "yes".equalsIgnoreCase(showAnswer) || "PASSED".equalsIgnoreCase(showAnswer);
        // Uses the shared list directly, so the rows reflect whatever the quiz screens stored in
        // it.
        list = WebServices.questionUtility.getData_utils();
        setListContent(R.layout.activity_result_assignment, meterialUtility, R.id.rv_answers, new AnswerAdapter());
        if (!TextUtils.isEmpty(bundle.getString("time")))
            ((TextView) findViewById(R.id.time_txt)).setText("Time: " + bundle.getString("time"));
    }

    private class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_answer, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Data_util d = list.get(position);
            // The same answered rule as the quiz list: the answer list is non-empty and its first
            // entry is non-empty.
            boolean answered = d.getUser_ans() != null && d.getUser_ans().size() > 0 && !TextUtils.isEmpty(d.getUser_ans().get(0));
            holder.tvQuestion.setText(Html.fromHtml("Q" + (position + 1) + ". " + d.getQuestion_description()));
            // For a COMPREHENSIVE question this is the typed input; otherwise option numbers
            // become texts, e.g. ["1","3"] gives option1 and option3 joined with ", ".
            holder.tvYourAnswer.setText(Html.fromHtml("Your answer: " + (answered ? QuizUtils.getAnswerAccToOption(d) : "-")));
            // Skipped takes precedence, so the correctness flag matters only for answered
            // questions.
            holder.tvResult.setText(!answered ? "Skipped" : d.isCorrect() ? "Correct" : "Incorrect");
            holder.tvResult.setTextColor(ContextCompat.getColor(ResultAssignment.this,
                    !answered ? R.color.orange_text : d.isCorrect() ? R.color.green_text : R.color.red_text));
            holder.tvCorrectAnswer.setVisibility(showCorrect ? View.VISIBLE : View.GONE);
            // Set even when hidden; e.g. correct_option "2,4" shows the texts of options 2 and 4.
            holder.tvCorrectAnswer.setText(Html.fromHtml("Correct answer: " + QuizUtils.getOptionText(d, QuizUtils.convertStringToAl(d.getCorrect_option()))));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvQuestion, tvYourAnswer, tvCorrectAnswer, tvResult;

            Holder(View itemView) {
                super(itemView);
                tvQuestion = itemView.findViewById(R.id.tv_question);
                tvYourAnswer = itemView.findViewById(R.id.tv_your_answer);
                tvCorrectAnswer = itemView.findViewById(R.id.tv_correct_answer);
                tvResult = itemView.findViewById(R.id.tv_result);
            }
        }
    }
}
