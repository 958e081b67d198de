/*
 * Shows the questions of a match-the-column group as numbered HTML rows in a RecyclerView, one row
 * per list item, with the holder caching each row's text view. The list is held by reference, so
 * its owner must notify this adapter after changing it.
 */
package com.RenvoZo.multiChoice;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.quiz.Data_util;

import java.util.ArrayList;

/**
 * Left column of a match-the-column group: each question's description, in list order.
 */
public class LeftRVAdapter extends RecyclerView.Adapter<LeftRVAdapter.Holder> {
    private ArrayList<Data_util> questions;

    public LeftRVAdapter(ArrayList<Data_util> questions) {
        this.questions = questions;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_column, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Numbering is 1-based from the position. Example: position 0 with description
        // "<b>Heart</b>" shows "1. Heart" in bold, because the whole string goes through
        // Html.fromHtml.
        holder.tvText.setText(Html.fromHtml((position + 1) + ". " + questions.get(position).getQuestion_description()));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvText;

        Holder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_match_text);
        }
    }
}
