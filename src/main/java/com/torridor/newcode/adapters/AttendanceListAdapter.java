/*
 * Binds a list of participant_attendance records into RecyclerView rows, each showing a "Day N"
 * label and a P or A status cell coloured green_card or colorPrimary. The context used for colours
 * comes from the parent view on the first inflation, since the constructor keeps only the list.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.torridor.newcode.models.participant_attendance;

import java.util.ArrayList;

class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<participant_attendance> participantAttendanceArrayList;

    /**
     * The context argument is not stored, so mContext stays null until onCreateViewHolder fills
     * it.
     */
    public AttendanceListAdapter(Context context, ArrayList<participant_attendance> models) {
        participantAttendanceArrayList = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The first call always takes this branch because the constructor never sets mContext.
        // Later binds rely on it for getColor.
        if (mContext == null) {
            mContext = context;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.item_attendance_list, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder != null && position >= 0) {
            participant_attendance participantAttendance = participantAttendanceArrayList.get(position);
            if (participantAttendance != null) {
                // Example: a record whose getDays returns 4 shows "Day 4".
                holder.tvDays.setText("Day " + participantAttendance.getDays());
                if (!TextUtils.isEmpty(participantAttendance.getAttendacne_status())) {
                    // The status match ignores case, so "p" shows "P". Any value other than P or
                    // A, or an empty one, leaves the status cell untouched.
                    if (participantAttendance.getAttendacne_status().equalsIgnoreCase("P")) {
                        holder.tvAttStatus.setText("P");
                        // Context.getColor exists only from API 23, so older devices show the
                        // letter without the coloured background.
                        if (Build.VERSION.SDK_INT >= 23) {
                            holder.tvAttStatus.setBackgroundColor(mContext.getColor(R.color.green_card));
                        }
                    } else if (participantAttendance.getAttendacne_status().equalsIgnoreCase("A")) {
                        holder.tvAttStatus.setText("A");
                        if (Build.VERSION.SDK_INT >= 23) {
                            holder.tvAttStatus.setBackgroundColor(mContext.getColor(R.color.colorPrimary));
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return participantAttendanceArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDays;
        private TextView tvAttStatus;

        public ViewHolder(View view) {
            super(view);
            findViews(view);
        }

        private void findViews(View view) {
            tvDays = (TextView) view.findViewById(R.id.tv_days);
            tvAttStatus = (TextView) view.findViewById(R.id.tv_att_status);
        }

    }
}
