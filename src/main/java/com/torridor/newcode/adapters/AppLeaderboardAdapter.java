/*
 * Fills RecyclerView rows from a caller-owned list of TopRanker entries, showing rank, first name,
 * employee id, coins and a Picasso-loaded photo per row. The row whose rank matches the signed-in
 * user's rank, read from WebServices.mLoginUtility, is drawn in the primary colour. Every other
 * row gets back the text colours its views had when inflated, which the holder captures once. The
 * list is kept by reference, so item count and binding follow whatever the caller's list holds.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.torridor.newcode.models.TopRanker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppLeaderboardAdapter extends RecyclerView.Adapter<AppLeaderboardAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<TopRanker> topRankerArrayList;

    public AppLeaderboardAdapter(Context context, ArrayList<TopRanker> topRankers) {
        topRankerArrayList = topRankers;
        mContext = context;
    }

    @NonNull
    @Override
    public AppLeaderboardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // A null context passed to the constructor is replaced by the parent's context on the
        // first inflation. Binding needs a context for Picasso and for colour lookups.
        if (mContext == null) {
            mContext = context;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.app_item_leaderboard_layout, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (holder != null && position >= 0) {
            TopRanker topRanker = topRankerArrayList.get(position);
            if (topRanker != null) {
                holder.tvNum.setText(topRanker.getRank());
                holder.tvName.setText(topRanker.getFirstname());
                // The id is skipped when it is empty or when it is the literal text "null", in any
                // letter case.
                if (!TextUtils.isEmpty(topRanker.getEmployee_id()) && !topRanker.getEmployee_id().equalsIgnoreCase("null")) {
                    holder.tvEmp.setText(topRanker.getEmployee_id());
                }
                holder.tvCoins.setText(topRanker.getCoins_allocated());


                // An empty photo URL skips the Picasso request, and a failed load shows
                // default_icon.
                if (!TextUtils.isEmpty(topRanker.getPhoto())) {
                    Picasso.with(mContext).load(topRanker.getPhoto()).noPlaceholder().error(R.drawable.default_icon)
                            .into(holder.ivUser);
                }
                // Ranks are compared as text, ignoring case. With the user's rank "3", the row
                // whose rank is "3" is highlighted, and any rows tied at that same rank text are
                // highlighted too.
                if (!TextUtils.isEmpty(WebServices.mLoginUtility.getRank()) && WebServices.mLoginUtility.getRank().equalsIgnoreCase(topRanker.getRank())) {
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    holder.tvCoins.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    // Restoring the saved colours is needed because holders are reused. Without
                    // it, a holder that once showed the user's row would keep the highlight at
                    // other positions.
                    holder.tvName.setTextColor(holder.nameColors);
                    holder.tvCoins.setTextColor(holder.coinsColors);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return topRankerArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNum;
        private TextView tvName;
        private TextView tvEmp;
        private TextView tvCoins;
        private ImageView ivUser;
        /**
         * Captured in findViews before any bind recolours the views, so these hold the layout's
         * own colours for the un-highlighted case.
         */
        private ColorStateList nameColors;
        private ColorStateList coinsColors;

        public ViewHolder(View view) {
            super(view);
            findViews(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        private void findViews(View view) {
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvEmp = (TextView) view.findViewById(R.id.tv_emp);
            tvCoins = (TextView) view.findViewById(R.id.tv_coins);
            ivUser = (ImageView) view.findViewById(R.id.iv_user);
            nameColors = tvName.getTextColors();
            coinsColors = tvCoins.getTextColors();
        }

    }
}
