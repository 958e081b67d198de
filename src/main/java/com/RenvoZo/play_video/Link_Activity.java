/*
 * Opens a page in the WebView inherited from WebPageActivity and, when a material is passed,
 * records it as read on leaving. onCreate picks the URL and title. onBackPressed runs two public
 * static helpers that FullScreenImageActivity also uses. submitProgress updates progress, coins
 * and the submit queue, and closeWithRating decides whether the screen closes now or through the
 * rating dialog.
 */
package com.RenvoZo.play_video;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.interfaces.RatingListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * In-app web page: the "url" extra titled "name", or the link of the "meterial_utility" material, whose
 * reading is recorded as complete when the screen is left.
 */
public class Link_Activity extends WebPageActivity implements RatingListener {
    private MeterialUtility meterialUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any of the view lookups or webView use below.
        setWebPage();
        TextView title = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        // A material overrides both extras, even when they are present.
        if (meterialUtility != null) {
            url = meterialUtility.getMaterial_media_file_url();
            name = meterialUtility.getTitle();
        }
        title.setText(name);
        // With a null or empty URL nothing is loaded, and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (meterialUtility == null) {
            finish();
            return;
        }
        // Reading a link counts as one of one seen, which means complete.
        submitProgress(this, meterialUtility, "1", "1");
        closeWithRating(this, meterialUtility, this);
    }

    @Override
    public void onRatingBack() {
        finish();
    }

    /**
     * Records seen of total for the material: progress, the coins of the percentage reached, a queued
     * submit row, and its upload when online.
     */
    public static void submitProgress(Activity activity, MeterialUtility m, String seen, String total) {
        // The end time is the device's local time in yyyy-MM-dd HH:mm:ss form. It is set on the
        // material before the progress and submit-row steps that follow.
        m.setMaterialEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        DataBase dataBase = DataBase.getInstance(activity);
        WebServices webServices = new WebServices();
        // Progress is set first, because the coin step below reads the material's completion
        // percentage.
        webServices.setProgressOfGroupMaterial(m, seen, total);
        // A material without a coin model gets an empty one instead.
        CoinsAllocatedModel coinsAllocatedModel = m.getCoinsAllocatedModel() != null ? m.getCoinsAllocatedModel() : new CoinsAllocatedModel();
        String redeem = coinsAllocatedModel.getRedeem();
        // getCurrent_complete_per must hold an integer string. Otherwise parseInt throws
        // NumberFormatException and nothing after this line is recorded.
        String coins = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(m, Integer.parseInt(m.getCurrent_complete_per()), redeem));
        // Only a nonzero award is announced, but the coins string, even "0", is still stored and
        // submitted below.
        if (!coins.equals("0")) {
            Toast.makeText(activity, activity.getString(R.string.you_have_been_earned) + coins + activity.getString(R.string.coins), Toast.LENGTH_SHORT).show();
        }
        webServices.setEarnPointToMaterial(dataBase, m, coins);
        // The submit row is added to the database whether or not the device is online.
        webServices.addSubmitResponse(dataBase, m, m.getCurrent_complete_per(), "", "", "", coins, redeem,
                WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());
        // Offline, only the local steps above happen; the upload starts only when a network is
        // available.
        if (WebServices.isNetworkAvailable(activity)) {
            new SubmitData(activity, m, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, dataBase).execute();
        }
    }

    /**
     * Leaves the screen, first through the rating dialog (which then closes it) when the material asks for
     * a rating it has not had yet and the device is online.
     */
    public static void closeWithRating(AppCompatActivity activity, MeterialUtility m, RatingListener listener) {
        // All three conditions must hold: a rating is asked for, the device is online, and the
        // material has no rating yet. Otherwise the screen closes at once.
        if ("Yes".equalsIgnoreCase(m.getShow_rating()) && WebServices.isNetworkAvailable(activity) && TextUtils.isEmpty(m.getRateNum())) {
            CustomDialog customDialog = new CustomDialog();
            // Both activities here pass themselves as the listener and finish in onRatingBack.
            customDialog.setParamCustomDialog(activity, m.getMaterial_id(), true, listener);
            customDialog.show(activity.getSupportFragmentManager(), "");
        } else {
            activity.finish();
        }
    }
}
