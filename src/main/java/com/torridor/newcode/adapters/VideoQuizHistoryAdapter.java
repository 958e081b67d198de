/*
 * Shows one row per video-quiz attempt: the finish date split into a date and a time, an
 * evaluation status in green or red, and an attempt label numbered from list position. The adapter
 * keeps the list and material given to its constructor, and takes its Context from the first
 * parent it inflates into. Both the colour lookups and the click handler use that Context. Tapping
 * a row bundles the material, that attempt's responses, the whole list and a history flag, then
 * opens EvaluationActivity.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.EvaluationActivity;
import com.torridor.newcode.models.VideoQuizAllResponseModel;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

public class VideoQuizHistoryAdapter extends RecyclerView.Adapter<VideoQuizHistoryAdapter.ViewHolder> {
    private ArrayList<VideoQuizAllResponseModel> allResponseModels;
    private MeterialUtility meterialUtility;
    /**
     * Null until onCreateViewHolder first runs, so binding and clicks rely on a row having been
     * inflated before they use it.
     */
    private Context mContext;
    public VideoQuizHistoryAdapter(ArrayList<VideoQuizAllResponseModel> allResponseModels, MeterialUtility meterialUtility) {
        this.allResponseModels = allResponseModels;
        this.meterialUtility = meterialUtility;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only the first parent's context is kept; later parents are not consulted.
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_history,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (viewHolder != null && i >= 0) {
            VideoQuizAllResponseModel allResponseModel = allResponseModels.get(i);
            // A null entry skips every setter, so the holder keeps whatever texts it already had.
            if (allResponseModel != null) {
                // Both columns format the same finish date, once with a day-month-year pattern and
                // once with a 12-hour clock pattern carrying an AM/PM marker.
                viewHolder.tvDate.setText(Utils.changeDateFormat(allResponseModel.getFinishDate(),"dd MMM yy"));
                viewHolder.tvTime.setText(Utils.changeDateFormat(allResponseModel.getFinishDate(),"hh:mm a"));
                if (allResponseModel.isEvaluated()) {
                    viewHolder.tvStatus.setText("Evaluated");
                    viewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                } else {
                    viewHolder.tvStatus.setText("Yet to evaluate");
                    viewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                }
                // The number comes from position, not from the model, so position 0 shows "Attempt
                // 1" and position 2 shows "Attempt 3"; reordering the list renumbers attempts.
                viewHolder.tvAttemptNo.setText("Attempt " + (i+1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return allResponseModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate, tvTime, tvAttemptNo, tvStatus;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(final View itemView) {
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvAttemptNo = (TextView) itemView.findViewById(R.id.tv_attempt);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or a layout is
                    // pending; returning early avoids calling get(-1) on the list.
                    if (position == RecyclerView.NO_POSITION) return;
                    VideoQuizAllResponseModel allResponseModel = allResponseModels.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("meterial_utility", meterialUtility);
                    bundle.putSerializable("res", allResponseModel.getAlVideoQuizResponse());
                    bundle.putSerializable("res_list", allResponseModels);
                    // The flag marks the launch as coming from this history list.
                    bundle.putSerializable("is_from_history", true);
                    Intent intent = new Intent(mContext, EvaluationActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);


                }
            });
        }
    }
}
