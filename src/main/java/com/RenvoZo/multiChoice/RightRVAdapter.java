package com.RenvoZo.multiChoice;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.quiz.Data_util;
import com.RenvoZo.quiz.QuizUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Right column of a match-the-column group: each answer entry's answer text, in the order the
 * user has dragged them to. After a move, the entry opposite question i answers that question's
 * correct option, so an entry is graded right when it sits opposite its own question.
 */
public class RightRVAdapter extends RecyclerView.Adapter<RightRVAdapter.Holder> {
    private ArrayList<Data_util> questions, answers;

    /** isShuffled: the answers are in a fresh random order (none answered yet); else in the user's last order. */
    public RightRVAdapter(ArrayList<Data_util> questions, ArrayList<Data_util> answers, boolean isShuffled) {
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_column, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Data_util answer = answers.get(position);
        holder.tvText.setText(Html.fromHtml(QuizUtils.getOptionText(answer, QuizUtils.convertStringToAl(answer.getCorrect_option()))));
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /** Moves the dragged entry from one position to the other and records the new matching. */
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) Collections.swap(answers, i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--) Collections.swap(answers, i, i - 1);
        }
        notifyItemMoved(fromPosition, toPosition);
        for (int i = 0; i < answers.size() && i < questions.size(); i++) {
            ArrayList<String> userAns = new ArrayList<>();
            userAns.add(questions.get(i).getCorrect_option());
            answers.get(i).setUser_ans(userAns);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvText;

        Holder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_match_text);
        }
    }
}
