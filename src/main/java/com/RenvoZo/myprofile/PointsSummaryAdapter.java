/*
 * Maps each MaterialCoinModel to one of two row layouts by its type: "header", in any letter case,
 * gets the header layout and every other type gets the item layout. Both kinds share one
 * ViewHolder that looks up tv_material_name and tv_coins. Only item rows set the coins text. The
 * list is held by reference, not copied.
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
 * Coin rows of PointsSummaryActivity. Rows of type "item" show the material with earned/total
 * coins; a "header" row of header type "1" opens the section of points still to earn.
 */
public class PointsSummaryAdapter extends RecyclerView.Adapter<PointsSummaryAdapter.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private ArrayList<MaterialCoinModel> materialCoinModels;

    public PointsSummaryAdapter(ArrayList<MaterialCoinModel> materialCoinModels) {
        this.materialCoinModels = materialCoinModels;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the match ignores case, "Header" also counts; an empty or unknown type falls
        // back to an item row.
        return "header".equalsIgnoreCase(materialCoinModels.get(position).getType()) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_points_header : R.layout.item_points_summary;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaterialCoinModel materialCoinModel = materialCoinModels.get(position);
        if (getItemViewType(position) == TYPE_HEADER) {
            // A header whose header type is anything other than "1" gets an empty label.
            holder.tvName.setText("1".equals(materialCoinModel.getHeaderType()) ? "Points yet to earn" : "");
        } else {
            holder.tvName.setText(materialCoinModel.getMaterialName());
            // e.g. "5/20"
            holder.tvCoins.setText(materialCoinModel.getEarnedCoins() + "/" + materialCoinModel.getTotalCoins());
        }
    }

    @Override
    public int getItemCount() {
        return materialCoinModels.size();
    }

    /**
     * One holder serves both layouts; tvCoins is touched only when binding item rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCoins;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_material_name);
            tvCoins = view.findViewById(R.id.tv_coins);
        }
    }
}
