/*
 * Lists notifications in a RecyclerView and handles taps on them. Binding reads only the title and
 * the sent status, so a row's look always follows that status. A tap first logs the notification
 * through the analytics manager. If the notification is unread, the tap marks it read both in
 * DataBase and on the list item, then redraws the row. Finally it searches the courses held by
 * HomeActivity for the material the notification names and opens the first match through
 * MaterialOpenController.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Notification_Utility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;

import java.util.ArrayList;

/**
 * One row per notification; a row is shown unread while its status is not "READ". A tap marks it
 * read (queued in DataBase, sent by the next notification or sync call) and opens its material
 * when the notification names one of the user's materials.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder. openNotification relies on it, and a tap can
     * only come from a row whose holder already set it.
     */
    private Context mContext;
    private ArrayList<Notification_Utility> notificationArrayList;

    /**
     * The list is kept by reference. Whoever changes it must call a notify method for the rows to
     * follow.
     */
    public NotificationAdapter(ArrayList<Notification_Utility> notificationArrayList) {
        this.notificationArrayList = notificationArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Notification_Utility notification = notificationArrayList.get(position);
        // The comparison ignores case, so "read" or "Read" also count. Any other status, including
        // null, is treated as unread.
        boolean isRead = "READ".equalsIgnoreCase(notification.getSent_status());
        holder.tvTitle.setText(notification.getTitle());
        // A null typeface selects the default family in the given style. Bold marks an unread row,
        // and the style is set on every bind because holders are recycled.
        holder.tvTitle.setTypeface(null, isRead ? Typeface.NORMAL : Typeface.BOLD);
        holder.ivStatus.setImageResource(isRead ? R.drawable.seen : R.drawable.not_seen);
    }

    @Override
    public int getItemCount() {
        return notificationArrayList.size();
    }

    private void openNotification(int position) {
        Notification_Utility notification = notificationArrayList.get(position);
        APIUtility.getMixPanelManager(mContext).mixPanelNotificationEventCall(mContext, notification);
        DataBase dataBase = DataBase.getInstance(mContext);
        // The guard means a second tap on the same notification does not queue another read
        // record.
        if (!"READ".equalsIgnoreCase(notification.getSent_status())) {
            dataBase.addReadNotificationData(WebServices.mLoginUtility.getUser_id(), notification.getNotification_id(), notification.getNotification_user_id());
            // Changing the item in memory lets onBindViewHolder draw the row as read straight
            // away, without waiting for a server response.
            notification.setSent_status("READ");
            notifyItemChanged(position);
        }
        // A notification with no material id stops here, after it has been marked read.
        if (TextUtils.isEmpty(notification.getMaterial_id())) return;
        // The search nests course, then module, then material, and skips any module or material
        // list that is null. Ids are compared ignoring case, and the first match is opened, ending
        // the method.
        for (CourseUtility course : HomeActivity.courseUtilities) {
            if (course.getModulesUtilityArrayList() == null) continue;
            for (ModulesUtility module : course.getModulesUtilityArrayList()) {
                if (module.getMeterialUtilityArrayList() == null) continue;
                for (MeterialUtility material : module.getMeterialUtilityArrayList()) {
                    if (notification.getMaterial_id().equalsIgnoreCase(material.getMaterial_id())) {
                        new MaterialOpenController(mContext, APIUtility.getMixPanelManager(mContext), dataBase).openMaterial(material, true, false, false);
                        return;
                    }
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivStatus = itemView.findViewById(R.id.iv_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNotification(getAdapterPosition());
                }
            });
        }
    }
}
