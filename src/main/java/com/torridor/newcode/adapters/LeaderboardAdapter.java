/*
 * Binds quiz results to leaderboard rows. Rank comes from the row index, so the list must already
 * be in rank order. Each row compares the result's user id with WebServices.mLoginUtility. On a
 * match the row shows the logged-in user's own name with " (You)" and uses the primary color for
 * the name and score.
 */
package com.torridor.newcode.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.ReadResponseUtility;

import java.util.ArrayList;

/**
 * Leaderboard of one quiz: the results in rank order, one row per user with rank, name and score.
 * The logged-in user's row is highlighted.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {
    private ArrayList<ReadResponseUtility> results;

    public LeaderboardAdapter(ArrayList<ReadResponseUtility> results) {
        this.results = results;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_leaderboard_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReadResponseUtility result = results.get(position);
        boolean isMe = result.getUser_id().equals(WebServices.mLoginUtility.getUser_id());
        // The rank is the row index plus one, so row 0 shows "1". Prefixing "" makes it a string;
        // setText(int) would treat the number as a resource id.
        holder.tvNum.setText("" + (position + 1));
        holder.tvName.setText(isMe ? WebServices.mLoginUtility.getFirstname() + " (You)" : result.getFirstname());
        holder.tvEmp.setText(result.getFinish_time());
        // The score is shown as a percentage, for example 75 becomes "75%".
        holder.tvScore.setText(result.getResult() + "%");
        // Both colors are set on every bind because rows are recycled. Otherwise a highlighted
        // row's color would carry over to another user.
        int color = ContextCompat.getColor(holder.itemView.getContext(), isMe ? R.color.colorPrimary : R.color.module_text_color);
        holder.tvName.setTextColor(color);
        holder.tvScore.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum, tvName, tvEmp, tvScore;

        public ViewHolder(View view) {
            super(view);
            tvNum = view.findViewById(R.id.tv_num);
            tvName = view.findViewById(R.id.tv_name);
            tvEmp = view.findViewById(R.id.tv_emp);
            // The score is shown in the view with id tv_coins.
            tvScore = view.findViewById(R.id.tv_coins);
        }
    }
}
