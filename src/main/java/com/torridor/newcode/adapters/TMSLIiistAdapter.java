/*
 * Shows one training per row: its program and batch names, start and end dates and times, duration
 * and a course image. onBindViewHolder decides which panels appear from the pre, post and during
 * flags, the meeting list and the participant status. The ViewHolder's single onClick dispatches
 * on which view was tapped. Accept and reject write the new status into the shared training list,
 * send it through Utils.submitParticipantStatus and refresh the list, so the next bind picks the
 * matching panels. The access, meeting and attendance controls pass the row's training to Utils
 * helpers or open dialogs listing its meetings or attendance.
 */
package com.torridor.newcode.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.models.Training;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.torridor.newcode.utils.WrapLinearLayoutManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TMSLIiistAdapter extends RecyclerView.Adapter<TMSLIiistAdapter.ViewHolder> {

    private Context mContext;
    private WebServices webServices;
    private String smsURL;
    private DataBase dataBase;
    private View view;
    private CourseUtility mCourseUtility;
    /**
     * Supplies the image shown on each row and is handed to the Utils calls made from clicks.
     */
    private CourseUtility courseUtility;
    private String branchId;
    private ArrayList<Training> trainingArrayList;
    private MixPanelManager mixPanelManager;
    /**
     * Built on the first bind that has an image and reused for every later row.
     */
    private Picasso picasso;

    public TMSLIiistAdapter(Context mContext, ArrayList<Training> trainingArrayList, WebServices webServices, CourseUtility courseUtility, DataBase dataBase) {
        this.mContext = mContext;
        this.smsURL = smsURL;
        this.courseUtility = courseUtility;
        this.webServices = webServices;
        this.trainingArrayList = trainingArrayList;
        this.dataBase = dataBase;
        // Fetched once here and shared by the meeting tracking call and the meeting dialog's
        // adapter.
        mixPanelManager = APIUtility.getMixPanelManager(mContext);

    }

    private void setModuleListIntoCourse(CourseUtility courseUtility) {
        ArrayList<ModulesUtility> modulesUtilityArrayList = new ArrayList<>();
        ModulesUtility modulesUtility = new ModulesUtility();
        modulesUtility.setModule_name("Pre-read");
        modulesUtility.setModule_id("pre123");
        modulesUtility.setModule_pos(0);
        modulesUtilityArrayList.add(modulesUtility);

        modulesUtility.setModule_name("During");
        modulesUtility.setModule_id("dur123");
        modulesUtility.setModule_pos(1);
        modulesUtilityArrayList.add(modulesUtility);

        modulesUtility.setModule_name("Post-read");
        modulesUtility.setModule_id("post123");
        modulesUtility.setModule_pos(2);
        modulesUtilityArrayList.add(modulesUtility);
        mCourseUtility = HomeActivity.courseUtilities.get(courseUtility.getCourse_pos());
        if (mCourseUtility.getModulesUtilityArrayList() != null) {
            mCourseUtility.getModulesUtilityArrayList().clear();
            mCourseUtility.setModulesUtilityArrayList(modulesUtilityArrayList);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.item_tms_training_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null && position >= 0) {
            Training singleTrainingData = trainingArrayList.get(position);
            if (singleTrainingData != null) {

                // The program and batch names go through Html.fromHtml so that any markup in them
                // is rendered rather than shown as tags. The training name is set as plain text.
                holder.tvProgramName.setText(Html.fromHtml(singleTrainingData.getInd_programe_name()));
                holder.tvBy.setText("Training Name: " + Html.fromHtml(singleTrainingData.getBatch_name()));
                holder.tvBatchName.setText("Trainer Name: " + singleTrainingData.getTraining_name());
                // Any exception from formatting the start date or time is caught and printed, so
                // the remaining fields of the row still bind.
                try {
                    if (!TextUtils.isEmpty(singleTrainingData.getStart_date_time())) {
                        holder.tvDate.setText(Utils.changeDateFormat(singleTrainingData.getStart_date_time(), "dd-MM-yyyy"));
                    }
                    holder.tvWeekDay.setText(Utils.changeDateFormat(singleTrainingData.getStart_date_time(), "hh:mm a"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The duration is shown with a fixed suffix; for example, a value of 3 displays as
                // "3 hrs".
                holder.tvDur.setText(singleTrainingData.getDuration() + " hrs");
                holder.tvTime.setText(Utils.changeDateFormat(singleTrainingData.getEnd_date_time(), "dd-MM-yyyy"));
                holder.tvEndWeekDay.setText(Utils.changeDateFormat(singleTrainingData.getEnd_date_time(), "hh:mm a"));

                // The pre-read panel shows when any one of the pre, post or during flags equals
                // yes, in any case. TextUtils.isEmpty guards a null flag before equalsIgnoreCase.
                // Example: pre = "no", post = "YES", during = null gives VISIBLE.
                if ((!TextUtils.isEmpty(singleTrainingData.getPre()) && singleTrainingData.getPre().equalsIgnoreCase("yes")) ||
                        (!TextUtils.isEmpty(singleTrainingData.getPost()) && singleTrainingData.getPost().equalsIgnoreCase("yes")) ||
                        (!TextUtils.isEmpty(singleTrainingData.getDuring()) && singleTrainingData.getDuring().equalsIgnoreCase("yes"))) {
                    holder.llPreRead.setVisibility(View.VISIBLE);
                } else {
                    holder.llPreRead.setVisibility(View.GONE);
                }
                // The meeting panel appears only for a non-null, non-empty meeting list.
                if (singleTrainingData.getMeetingDetailsArrayList() != null && singleTrainingData.getMeetingDetailsArrayList().size() > 0) {
                    holder.llMeeting.setVisibility(View.VISIBLE);
                } else {
                    holder.llMeeting.setVisibility(View.GONE);
                }

                // The image comes from courseUtility rather than from the training, so it is the
                // same for every row.
                if (!TextUtils.isEmpty(courseUtility.getImage())) {
                    if (picasso == null) {
                        picasso = new Picasso.Builder(mContext).build();
                    }
                    // No placeholder is shown while the image loads; default_icon replaces it if
                    // the load fails.
                    picasso.load(courseUtility.getImage()).noPlaceholder().error(R.drawable.default_icon).into(holder.ivTms);
                }
                // Pending (in any case) shows the accept/reject panel and hides the module panel.
                // REJECTED hides both panels. Any other status, including empty or APPROVED, shows
                // only the module panel. These are the same values that the btnAcc and btnRej
                // clicks write back into the list.
                if (!TextUtils.isEmpty(singleTrainingData.getParticipant_status()) && singleTrainingData.getParticipant_status().equalsIgnoreCase("Pending")) {
                    holder.llPPStatus.setVisibility(View.VISIBLE);
                    holder.llTmsModule.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(singleTrainingData.getParticipant_status()) && singleTrainingData.getParticipant_status().equalsIgnoreCase("REJECTED")) {
                    holder.llTmsModule.setVisibility(View.GONE);
                    holder.llPPStatus.setVisibility(View.GONE);

                } else {
                    holder.llPPStatus.setVisibility(View.GONE);
                    holder.llTmsModule.setVisibility(View.VISIBLE);

                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return trainingArrayList.size();
    }

    /**
     * Holds one row's views and acts as the click listener for all of them. onClick tells the
     * views apart by comparing the tapped view with the stored fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvProgramName;
        private TextView tvWeekDay;
        private TextView tvBy;
        private TextView tvBatchName;
        private TextView tvDate;
        private TextView tvMonDay;
        private TextView tvDur;
        private TextView tvTime;
        private TextView tvEndWeekDay;
        private TextView tvEndMonDay;
        private TextView tvAboutProg;
        private Button btnAccess;

        private LinearLayout llPreRead;
        private LinearLayout llMeeting;
        private Button btnMeeting;
        private ImageView ivTms;

        private Button btnPostRead;
        private TextView tvA, tvP;
        private LinearLayout llP;
        private LinearLayout llPPStatus;
        private LinearLayout llTmsModule;
        private Button btnAcc;
        private Button btnRej;

        /**
         * Every listener is this holder, so a new clickable view needs both a registration here
         * and a branch in onClick.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            itemView.setOnClickListener(this);
            btnAcc.setOnClickListener(this);
            btnPostRead.setOnClickListener(this);
            btnMeeting.setOnClickListener(this);
            btnAccess.setOnClickListener(this);

            btnRej.setOnClickListener(this);
            llP.setOnClickListener(this);
        }

        private void findViews(View itemView) {
            tvProgramName = itemView.findViewById(R.id.tv_prog_name);
            tvBy = itemView.findViewById(R.id.tv_by);
            tvBatchName = itemView.findViewById(R.id.tv_batch_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvMonDay = itemView.findViewById(R.id.tv_mon_day);
            tvWeekDay = itemView.findViewById(R.id.tv_week_day);
            ivTms = itemView.findViewById(R.id.iv_tms);
            tvDur = itemView.findViewById(R.id.tv_dur);
            tvTime = itemView.findViewById(R.id.tv_end_time);
            tvEndMonDay = itemView.findViewById(R.id.tv_end_mon_day);
            tvEndWeekDay = itemView.findViewById(R.id.tv_end_week_day);

            llPreRead = itemView.findViewById(R.id.ll_pre_read);
            llMeeting = itemView.findViewById(R.id.ll_meeting);
            btnAccess = itemView.findViewById(R.id.btn_access_data);
            btnMeeting = itemView.findViewById(R.id.btn_meeting);
            btnPostRead = itemView.findViewById(R.id.btn_post_read);
            tvWeekDay = itemView.findViewById(R.id.tv_week_day);
            llPPStatus = itemView.findViewById(R.id.ll_pp_status);
            llTmsModule = itemView.findViewById(R.id.ll_tms_module);
            btnAcc = itemView.findViewById(R.id.btn_acc);
            btnRej = itemView.findViewById(R.id.btn_rej);
            llP = itemView.findViewById(R.id.ll_p);
        }

        @Override
        public void onClick(View view) {
            // Ignores clicks while the row has no adapter position, because each branch below
            // reads trainingArrayList at that position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // The flags are checked in the order pre, post, during, and only the first one equal
            // to yes decides the label passed to getAssignTMSCourse, so one click makes at most
            // one call. Example: pre = "No", post = "yes", during = "yes" sends "Post Read".
            if (view == btnAccess) {
                if (!TextUtils.isEmpty(trainingArrayList.get(getAdapterPosition()).getPre()) && trainingArrayList.get(getAdapterPosition()).getPre().equalsIgnoreCase("Yes")) {
                    Utils.getAssignTMSCourse(mContext, webServices, trainingArrayList.get(getAdapterPosition()), "Pre Read", courseUtility, dataBase, false);

                } else if (!TextUtils.isEmpty(trainingArrayList.get(getAdapterPosition()).getPost()) && trainingArrayList.get(getAdapterPosition()).getPost().equalsIgnoreCase("Yes")) {
                    Utils.getAssignTMSCourse(mContext, webServices, trainingArrayList.get(getAdapterPosition()), "Post Read", courseUtility, dataBase, false);

                } else if (!TextUtils.isEmpty(trainingArrayList.get(getAdapterPosition()).getDuring()) && trainingArrayList.get(getAdapterPosition()).getDuring().equalsIgnoreCase("Yes")) {
                    Utils.getAssignTMSCourse(mContext, webServices, trainingArrayList.get(getAdapterPosition()), "During Training", courseUtility, dataBase, false);

                }
            } else if (view == btnMeeting) {
                // Only the first meeting's description chooses the path. With a description, a
                // dialog lists every meeting of the training; without one, the first meeting's
                // link is used directly. get(0) throws on an empty list, so at least one meeting
                // must be present here.
                if (trainingArrayList.get(getAdapterPosition()).getMeetingDetailsArrayList() != null) {
                    if (!TextUtils.isEmpty(trainingArrayList.get(getAdapterPosition()).getMeetingDetailsArrayList().get(0).getDescription())) {
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.custom_dialog_meeting_layout);
                        dialog.show();
                        WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(mContext);
                        RecyclerView recyclerView = dialog.findViewById(R.id.rv_attend);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(new MeetingListAdapter(mContext, trainingArrayList.get(getAdapterPosition()).getMeetingDetailsArrayList(), trainingArrayList.get(getAdapterPosition()), mixPanelManager));

                        ImageView okBtn = dialog.findViewById(R.id.btn_ok);
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView tvAbout = dialog.findViewById(R.id.tv_prog_name);

                        // The title here is a fixed string resource, whereas the attendance dialog
                        // shows the program name.
                        tvAbout.setText(R.string.dial_detail);

                    } else {

                        // The cast requires mContext to be an Activity. For the first meeting, the
                        // event is tracked, then the link is opened outside the app, then the
                        // meeting data is submitted, in that order.
                        mixPanelManager.meetingTracking((Activity) mContext, trainingArrayList.get(getAdapterPosition()),
                                trainingArrayList.get(getAdapterPosition()).getMeetingDetailsArrayList().get(0));
                        Utils.openOutsideApp(mContext, trainingArrayList.get(getAdapterPosition()).getMeetingDetailsArrayList().get(0).getLink());
                        Utils.submitMeetingData(trainingArrayList.get(getAdapterPosition()), trainingArrayList.get(getAdapterPosition()).getMeetingDetailsArrayList().get(0));

                    }
                }
            } else if (view == btnAcc) {
                // APPROVED matches neither the Pending nor the REJECTED branch in bind. The rebind
                // triggered by notifyDataSetChanged therefore keeps the module panel shown and the
                // accept/reject panel hidden, matching the direct visibility changes below.
                trainingArrayList.get(getAdapterPosition()).setParticipant_status("APPROVED");
                Utils.submitParticipantStatus(mContext, webServices, trainingArrayList.get(getAdapterPosition()).getInd_user_id(),
                        "APPROVED", courseUtility, dataBase);
                llTmsModule.setVisibility(View.VISIBLE);
                llPPStatus.setVisibility(View.GONE);

                // Rebinds every row, not only this one.
                notifyDataSetChanged();

            } else if (view == btnRej) {
                // On rebind, the REJECTED branch hides both panels, so this row keeps neither the
                // module controls nor the accept/reject controls.
                trainingArrayList.get(getAdapterPosition()).setParticipant_status("REJECTED");
                Utils.submitParticipantStatus(mContext, webServices, trainingArrayList.get(getAdapterPosition()).getInd_user_id(), "REJECTED",
                        courseUtility, dataBase);
                llTmsModule.setVisibility(View.GONE);
                llPPStatus.setVisibility(View.GONE);

                notifyDataSetChanged();

            } else if (view == llP) {
                // Opens a dialog listing this training's participant attendance records, titled
                // with the program name.
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.custom_dialog_attendance_layout);
                dialog.show();
                WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(mContext);
                RecyclerView recyclerView = dialog.findViewById(R.id.rv_attend);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(new AttendanceListAdapter(mContext, trainingArrayList.get(getAdapterPosition()).getParticipantAttendanceArrayList()));

                // Here btn_ok is looked up as a Button, while the meeting dialog's layout uses an
                // ImageView under the same id.
                Button okBtn = dialog.findViewById(R.id.btn_ok);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView tvAbout = dialog.findViewById(R.id.tv_prog_name);

                tvAbout.setText(trainingArrayList.get(getAdapterPosition()).getInd_programe_name());

            }

        }
    }
}
