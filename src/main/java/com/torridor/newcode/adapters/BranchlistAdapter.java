/*
 * Lists branches as RecyclerView rows, each with a name and a Picasso-loaded image. Tapping a row
 * copies that branch's id, name, colours, branding flag, image and co-brand message into the
 * shared WebServices.mLoginUtility and into Constants.BRANCH_ID. It then opens HomeActivity with
 * the SMS URL given to the constructor and the tap's reveal coordinates. The click handler casts
 * the adapter's context to Activity, so the adapter must be built with an Activity context.
 */
package com.torridor.newcode.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.models.BranchModel;
import com.torridor.newcode.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BranchlistAdapter extends RecyclerView.Adapter<BranchlistAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<BranchModel> branchModelArrayList;
    private String smsURL;
    private String BranchId;
    /**
     * Assigned on every onCreateViewHolder call.
     */
    private View view;

    /**
     * smsUrl is stored as given and forwarded unchanged in every HomeActivity launch.
     */
    public BranchlistAdapter(Context context, ArrayList<BranchModel> models, String smsUrl) {
        branchModelArrayList = models;
        mContext = context;
        smsURL = smsUrl;
        BranchId = BranchId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Falls back to the parent's context only when null was passed. The click handler later
        // needs this context to be an Activity.
        if (mContext == null) {
            mContext = context;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the custom layout
        view = inflater.inflate(R.layout.item_branch_list, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null && position >= 0) {
            BranchModel branchModel = branchModelArrayList.get(position);
            if (branchModel != null) {
                // An empty image URL skips Picasso. Otherwise splash_logo shows while the image
                // loads and if the load fails.
                if (!TextUtils.isEmpty(branchModel.getBranch_image())) {
                    Picasso.with(mContext).load(branchModel.getBranch_image()).
                            placeholder(R.drawable.splash_logo).error(R.drawable.splash_logo)
                            .into(holder.ivBranch);
                }
                holder.tvBranchName.setText(branchModel.getBranch_name());

            }
        }
    }

    @Override
    public int getItemCount() {
        return branchModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBranchName;
        private AppCompatImageView ivBranch;

        public ViewHolder(View view) {
            super(view);
            findViews(view);

        }

        private void findViews(View view) {
            ivBranch = (AppCompatImageView) view.findViewById(R.id.iv_branch);
            tvBranchName = (TextView) view.findViewById(R.id.tv_branch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION occurs when the row was removed or the data changed before the
                    // next layout. Returning here avoids a get(-1) on the list.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The branch is stored before HomeActivity is started, so the shared login
                    // state already holds the chosen branch when the new screen is launched.
                    setDataIntoBranch(branchModelArrayList.get(getAdapterPosition()));
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.putExtra("loginscreen", "login");
                    intent.putExtra("sms_url", smsURL);
                    // Reveal coordinates come from the tapped item view
                    intent.putExtra("EXTRA_CIRCULAR_REVEAL_X",
                            Utility.getRevealX(v));
                    intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y",
                            Utility.getRevealY(v));
                    // The cast on the next line needs mContext to be an Activity. Passing 0 for
                    // both animations turns off the window transition.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(0, 0);
                }
            });
        }

        /**
         * These writes go to static state shared across the app, so the last branch tapped wins
         * for every later reader.
         */
        private void setDataIntoBranch(BranchModel branchModel) {
            WebServices.mLoginUtility.setBranch_id(branchModel.getBranch_id());
            WebServices.mLoginUtility.setBranch_name(branchModel.getBranch_name());
            WebServices.mLoginUtility.setBranch_color1(branchModel.getColor1());
            WebServices.mLoginUtility.setBranch_color2(branchModel.getColor2());
            WebServices.mLoginUtility.setShow_branding(branchModel.getShow_branding());
            WebServices.mLoginUtility.setBranch_image(branchModel.getBranch_image());
            WebServices.mLoginUtility.setCobrand_msg(branchModel.getCobrand_msg());
            Constants.BRANCH_ID = branchModel.getBranch_id();
        }

    }
}
