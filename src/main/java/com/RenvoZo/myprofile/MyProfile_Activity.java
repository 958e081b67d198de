/*
 * Fills the profile fields from the logged-in WebServices.mLoginUtility, then inflates one row per
 * certificate into a LinearLayout. Each row's share icon passes the certificate URL to
 * Utils.shareMaterialWithURL. Tapping the row body hands the certificate to
 * ApiCallUtils.showCertificate, together with the database and the mixPanelManager inherited from
 * BaseActivity. The dashboard link opens NewProfileActivity.
 */
package com.RenvoZo.myprofile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.LoginUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.squareup.picasso.Picasso;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.NewProfileActivity;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

/**
 * The user's profile (photo, name, e-mail, phone, rank and coins), a link to the course dashboard
 * (NewProfileActivity) and certificates. The certificates come from the "cer_list" extra, or else
 * from the list the home cards fetched. A row opens the certificate PDF, downloading it first.
 */
public class MyProfile_Activity extends BaseActivity {
    /**
     * Container for the certificate rows; it is emptied before each fill.
     */
    private LinearLayout llAllCertificate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_dashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyProfile_Activity.this, NewProfileActivity.class));
            }
        });
        llAllCertificate = findViewById(R.id.ll_all_certificate);
        // WebServices.mLoginUtility must be set before this screen opens.
        setProfileData();
        // The extra is null when it is absent, and then the shared ApiCallUtils.certificateList is
        // shown instead.
        ArrayList<MeterialUtility> certificates = (ArrayList<MeterialUtility>) getIntent().getSerializableExtra("cer_list");
        setCertificateData(certificates != null ? certificates : ApiCallUtils.certificateList);
    }

    private void setProfileData() {
        LoginUtility user = WebServices.mLoginUtility;
        ((TextView) findViewById(R.id.tv_name)).setText(user.getFirstname());
        ((TextView) findViewById(R.id.tv_email)).setText(user.getEmail());
        ((TextView) findViewById(R.id.tv_phone)).setText(user.getPhone());
        ((TextView) findViewById(R.id.tv_rank)).setText(TextUtils.isEmpty(user.getRank()) ? "-" : user.getRank());
        ((TextView) findViewById(R.id.tv_coins)).setText(TextUtils.isEmpty(user.getCoins_collected()) ? "0" : user.getCoins_collected());
        // The photo loads only for a non-empty URL that does not contain "no-image"; otherwise the
        // layout's own image stays. An empty rank shows "-" and empty coins show "0" above.
        if (!TextUtils.isEmpty(user.getPhoto()) && !user.getPhoto().contains("no-image"))
            Picasso.with(this).load(user.getPhoto()).placeholder(R.drawable.user_icon).into((ImageView) findViewById(R.id.iv_profile));
    }

    private void setCertificateData(final ArrayList<MeterialUtility> certificates) {
        llAllCertificate.removeAllViews();
        // The "no certificate" text shows only for an empty list; the list itself must not be
        // null.
        findViewById(R.id.tv_no_certificate).setVisibility(certificates.size() == 0 ? View.VISIBLE : View.GONE);
        // certificate is final, so each row's two listeners capture their own item.
        for (final MeterialUtility certificate : certificates) {
            View row = LayoutInflater.from(this).inflate(R.layout.card_certificate_row, llAllCertificate, false);
            // The row layout's title and date views are hidden, so only the description view shows
            // the certificate title.
            row.findViewById(R.id.todo_row_title).setVisibility(View.GONE);
            row.findViewById(R.id.todo_row_date).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.todo_row_desc)).setText(certificate.getTitle());
            row.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.shareMaterialWithURL(MyProfile_Activity.this, certificate.getUrl(), mixPanelManager);
                }
            });
            row.findViewById(R.id.row_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiCallUtils.showCertificate(MyProfile_Activity.this, mixPanelManager, DataBase.getInstance(MyProfile_Activity.this), certificate);
                }
            });
            llAllCertificate.addView(row);
        }
    }
}
