/*
 * Shows a numbered list of one quiz's earlier attempts, parsed from the "resp" extra by
 * WebServices.parsespecificquiz. Each row shows the finish time, the score with correct and
 * incorrect counts, and pass or fail. Pass or fail is decided here by comparing the numeric result
 * with the material's passing percentage. Attempt numbers count down from the list size, so the
 * first row gets the highest number.
 */
package com.RenvoZo.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.torridor.newcode.activities.ListScreenActivity;

import java.util.ArrayList;

/**
 * The user's published results of one quiz, newest first as the server sends them: date, score,
 * correct answers and pass or fail. Extras "resp" (the GETSPECIFICQUIZHISTORY2 answer) and
 * "meterial_utility".
 */
public class SpecificHistoryActivity extends ListScreenActivity {
    private ArrayList<ReadResponseUtility> results = new ArrayList<>();
    /**
     * Stays 0 when the passing percentage is missing or not a number; then every score of 0 or
     * more counts as a pass.
     */
    private float passPer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key here is all lower case, unlike the "meterial_Utility" key read by MainActivity
        // and ResultAssignment.
        MeterialUtility meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        results = mWebServices.parsespecificquiz(getIntent().getStringExtra("resp"));
        // Also catches the exception thrown when the material or its percentage is null, leaving
        // passPer at 0.
        try {
            passPer = Float.parseFloat(meterialUtility.getPassing_percentage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setListContent(R.layout.activity_specific_history, meterialUtility, R.id.rv_history, new HistoryAdapter());
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_history, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ReadResponseUtility result = results.get(position);
            float score = 0;
            try {
                // A result that cannot be parsed scores 0 for the pass check, while the raw text
                // is still shown.
                score = Float.parseFloat(result.getResult());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inclusive comparison: with passPer 60, a result of "60" passes and "59.5" fails.
            boolean passed = score >= passPer;
            // With 3 results, the rows read Attempt 3, Attempt 2 and Attempt 1 from top to bottom.
            holder.tvAttempt.setText("Attempt " + (results.size() - position));
            holder.tvDate.setText(result.getFinish_time());
            // Shows the raw result text followed by "%", as the server sent it.
            holder.tvScore.setText("Score: " + result.getResult() + "%   Correct: " + result.getCorrect_question() + "   Incorrect: " + result.getIncorrect_question());
            holder.tvStatus.setText(passed ? "Pass" : "Fail");
            holder.tvStatus.setTextColor(ContextCompat.getColor(SpecificHistoryActivity.this, passed ? R.color.green_text : R.color.red_text));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvAttempt, tvDate, tvScore, tvStatus;

            Holder(View itemView) {
                super(itemView);
                tvAttempt = itemView.findViewById(R.id.tv_attempt);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvScore = itemView.findViewById(R.id.tv_score);
                tvStatus = itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
