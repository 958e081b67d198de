/*
 * Shows one row per vertical with its 1-based position, its name, and its stored question count
 * out of the full question list size. The adapter keeps the lists passed to its constructor, so a
 * caller that changes them has to notify the adapter itself.
 */
package com.RenvoZo.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.quiz.Data_util;
import com.RenvoZo.quiz.model.Vertical;

import java.util.ArrayList;

/**
 * One row per vertical (section) of a quiz: its name and its number of questions.
 */
public class VerticalQuizAdapter extends RecyclerView.Adapter<VerticalQuizAdapter.Holder> {
    private Context context;
    private ArrayList<Data_util> questions;
    private ArrayList<Vertical> verticals;

    public VerticalQuizAdapter(Context context, ArrayList<Data_util> questions, ArrayList<Vertical> verticals) {
        this.context = context;
        this.questions = questions;
        this.verticals = verticals;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_vertical_quiz, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Vertical vertical = verticals.get(position);
        holder.tvName.setText((position + 1) + ". " + vertical.getName());
        // The first number is the vertical's stored total, not a count taken from questions. A
        // vertical holding 5 in a 20-question list shows "5 of 20 Questions".
        holder.tvCount.setText(vertical.getTotalNumQuiz() + " of " + questions.size() + " Questions");
    }

    @Override
    public int getItemCount() {
        // A null vertical list gives zero rows, so onBindViewHolder never reads it.
        return verticals == null ? 0 : verticals.size();
    }

    /**
     * The holder looks up both TextViews once, when the row is created, so binding does no view
     * searches.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName, tvCount;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_vertical_name);
            tvCount = itemView.findViewById(R.id.tv_vertical_count);
        }
    }
}
