/*
 * ButterKnife binds the views, then an adapter over WebServices.notificationUtilityArrayList fills
 * the list, and showNoData switches between the list and the no-data label. The fields, the
 * adapter and showNoData are package-private so that AppNotificationActivity can reuse them and
 * swap in a leaderboard after this onCreate has run. One click handler serves both back and "Clear
 * all".
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.torridor.newcode.adapters.NotificationAdapter;
import com.torridor.newcode.utils.Utils;

/**
 * Lists the notifications HomeActivity has just fetched into WebServices.notificationUtilityArrayList.
 * "Clear all" clears them on the server and empties the list.
 */
public class NotificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife cannot fill private fields, and the subclass reads these as well.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_clear_all)
    AppCompatButton clearTextView;
    @BindView(R.id.toolbar_title)
    TextView toolBarTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_no_data_found)
    TextView tvNoDataFound;

    NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Must come after setContentView, since the bindings look up views in the layout just set.
        ButterKnife.bind(this);
        toolBarTitle.setText("Notifications");
        back.setOnClickListener(this);
        clearTextView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The shared list must already exist: its size is read below without a null check.
        notificationAdapter = new NotificationAdapter(WebServices.notificationUtilityArrayList);
        recyclerView.setAdapter(notificationAdapter);
        showNoData(WebServices.notificationUtilityArrayList.size() == 0);
    }

    /**
     * For example, showNoData(true) shows the label and hides both the list and the clear button;
     * false does the reverse.
     */
    void showNoData(boolean isEmpty) {
        tvNoDataFound.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        clearTextView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A material opened from a row may have changed read states meanwhile.
        if (notificationAdapter != null) notificationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_clear_all:
                // deleteAllNotification always empties the shared list once its request is sent.
                Utils.deleteAllNotification(this, notificationAdapter);
                // The no-data state is shown right away, without waiting for the server's answer.
                showNoData(true);
                break;
        }
    }
}
