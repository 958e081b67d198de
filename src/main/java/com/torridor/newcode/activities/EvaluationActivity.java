/*
 * Reads the attempt, the optional attempt list and a history flag from the extras, then lets
 * ListScreenActivity.setListContent show the title and bind the inner AnswerAdapter. Every row
 * reads its upload URL out of the stored response JSON through fileUrl; the play link appears only
 * when a URL is found, and it opens JW_Player_Activity with that URL. The all-attempts button
 * passes the full list and the material on to VideoQuizHistory and closes this screen.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.play_video.JW_Player_Activity;
import com.RenvoZo.quiz.Data_util;
import com.RenvoZo.utility.MeterialUtility;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One video-quiz attempt ("res"): each question with the user's comment, the marks and the
 * uploaded response, which plays on a tap. When the attempt was not picked from the history and
 * there are more ("res_list"), a button leads to all attempts.
 */
public class EvaluationActivity extends ListScreenActivity {
    /**
     * The extra replaces this empty list and may leave it null, which getItemCount treats as no
     * rows.
     */
    private ArrayList<Data_util> answers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getIntent().getExtras();
        final MeterialUtility meterialUtility = (MeterialUtility) bundle.getSerializable("meterial_utility");
        answers = (ArrayList<Data_util>) bundle.getSerializable("res");
        final ArrayList<?> all = (ArrayList<?>) bundle.getSerializable("res_list");
        // Boolean.TRUE.equals turns a missing or non-Boolean value into false.
        boolean fromHistory = Boolean.TRUE.equals(bundle.getSerializable("is_from_history"));
        setListContent(R.layout.activity_evaluation, meterialUtility, R.id.rv_evaluation, new AnswerAdapter());
        View allAttempts = findViewById(R.id.btn_all_attempts);
        // For example, an attempt not opened from the history with a list of 3 shows the button; a
        // list of 1 or a missing list hides it.
        allAttempts.setVisibility(!fromHistory && all != null && all.size() > 1 ? View.VISIBLE : View.GONE);
        allAttempts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvaluationActivity.this, VideoQuizHistory.class);
                // The cast only changes the static type so putExtra takes the Serializable
                // overload; a null list is passed through as null.
                intent.putExtra("res_list", (java.io.Serializable) all);
                intent.putExtra("meterial_utility", meterialUtility);
                startActivity(intent);
                // Closing this screen means back from the history does not return to this attempt.
                finish();
            }
        });
    }

    /** The file_url of an upload answer ({"data":{"file_url":...}}), or "" when there is none. */
    private static String fileUrl(String response) {
        try {
            // optString gives "" when "data" has no file_url; any exception, such as a missing
            // "data" object or a response that does not parse, ends in the catch below.
            return new JSONObject(response).getJSONObject("data").optString("file_url");
        } catch (Exception e) {
            return "";
        }
    }

    private class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Data_util answer = answers.get(position);
            // Parsed again on every bind; the click handler below captures the result.
            final String url = fileUrl(answer.getResponse());
            holder.tvQuestion.setText(Html.fromHtml("Q" + (position + 1) + ". " + answer.getQuestion_description()));
            holder.tvComment.setText("Your comment: " + (TextUtils.isEmpty(answer.getUser_input()) ? "-" : answer.getUser_input()));
            holder.tvMarks.setText("Marks: " + answer.getMarks());
            // Answers with no upload show no play link, so the player is never opened with an
            // empty URL.
            holder.tvPlay.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            // Only the option type "VIDEO", in any letter case, gets the video wording; every
            // other type says "response".
            holder.tvPlay.setText("VIDEO".equalsIgnoreCase(answer.getOption_type()) ? "Play your video" : "Play your response");
            holder.tvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EvaluationActivity.this, JW_Player_Activity.class);
                    intent.putExtra("file_path", url);
                    // The player receives an empty screen name.
                    intent.putExtra("screen", "");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return answers == null ? 0 : answers.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvQuestion, tvComment, tvMarks, tvPlay;

            Holder(View itemView) {
                super(itemView);
                tvQuestion = itemView.findViewById(R.id.tv_question);
                tvComment = itemView.findViewById(R.id.tv_comment);
                tvMarks = itemView.findViewById(R.id.tv_marks);
                tvPlay = itemView.findViewById(R.id.tv_play);
            }
        }
    }
}
