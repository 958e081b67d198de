/*
 * Binds each RankHolderModel to one row of app_item_leaderboard_layout, putting rank, first name,
 * e-mail and allocated coins into four text views cached by the ViewHolder. There is a single view
 * type, and the row count is the list's size each time it is asked.
 */
package com.RenvoZo.myprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;

import java.util.ArrayList;

/**
 * The top-five rows of MyPointsActivity: rank, name, e-mail and coins. The list is kept by
 * reference, so MyPointsActivity refills it and notifies.
 */
public class RankLeaderboardAdapter extends RecyclerView.Adapter<RankLeaderboardAdapter.ViewHolder> {

    /**
     * Not copied: the row count and texts are read from this list on every call.
     */
    private ArrayList<RankHolderModel> rankHolderModels;

    public RankLeaderboardAdapter(ArrayList<RankHolderModel> rankHolderModels) {
        this.rankHolderModels = rankHolderModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_leaderboard_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RankHolderModel rankHolderModel = rankHolderModels.get(position);
        // All four values are Strings, so setText shows them as text rather than looking them up
        // as resource ids; they are shown without formatting.
        holder.tvNum.setText(rankHolderModel.getRank());
        holder.tvName.setText(rankHolderModel.getFirstname());
        holder.tvEmp.setText(rankHolderModel.getEmail());
        holder.tvCoins.setText(rankHolderModel.getCoinsAllocated());
    }

    @Override
    public int getItemCount() {
        return rankHolderModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum, tvName, tvEmp, tvCoins;

        public ViewHolder(View view) {
            super(view);
            tvNum = view.findViewById(R.id.tv_num);
            tvName = view.findViewById(R.id.tv_name);
            tvEmp = view.findViewById(R.id.tv_emp);
            tvCoins = view.findViewById(R.id.tv_coins);
        }
    }
}
