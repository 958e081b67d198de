/*
 * Lists a training's meetings, with description and link text per row. A tap on a row runs three
 * steps in order for the meeting at that row's current position. It tracks the visit through
 * mixPanelManager, opens the link with Utils.openOutsideApp, and reports the meeting and its
 * training through Utils.submitMeetingData. The context, list, training and tracker all come from
 * the constructor.
 */
package com.torridor.newcode.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.torridor.newcode.models.Training;
import com.torridor.newcode.models.meeting_details;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

/**
 * The meetings of one training, each with its description. A tap tracks the visit, opens the
 * meeting link outside the app and reports it to the server.
 */
public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListAdapter.ViewHolder> {
    /**
     * This constructor context serves for inflating rows, for tracking and for opening links.
     */
    private Context mContext;
    private ArrayList<meeting_details> meetingDetailsArrayList;
    /**
     * The same training is attached to every meeting's tracking and report.
     */
    private Training training;
    private MixPanelManager mixPanelManager;

    /** mContext must be an Activity, because the tracking call takes one. */
    public MeetingListAdapter(Context context, ArrayList<meeting_details> meetingDetails, Training training, MixPanelManager mixPanelManager) {
        this.mContext = context;
        this.meetingDetailsArrayList = meetingDetails;
        this.training = training;
        this.mixPanelManager = mixPanelManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        meeting_details meetingDetails = meetingDetailsArrayList.get(position);
        holder.tvDescription.setText(meetingDetails.getDescription());
        holder.tvLink.setText(meetingDetails.getLink());
    }

    @Override
    public int getItemCount() {
        return meetingDetailsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvDescription, tvLink;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDescription = itemView.findViewById(R.id.tv_meeting_desc);
            tvLink = itemView.findViewById(R.id.tv_meeting_link);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so the meeting matches the list's current order.
            meeting_details meetingDetails = meetingDetailsArrayList.get(getAdapterPosition());
            // Tracking is done before the link opens, and the server report comes last.
            mixPanelManager.meetingTracking((Activity) mContext, training, meetingDetails);
            Utils.openOutsideApp(mContext, meetingDetails.getLink());
            Utils.submitMeetingData(training, meetingDetails);
        }
    }
}
