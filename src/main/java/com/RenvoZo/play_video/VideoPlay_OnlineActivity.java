package com.RenvoZo.play_video;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.utils.APIUtility;

/**
 * Streams a URL or IFRAME video ("file_url") in a WebView. The caller has already recorded the material's
 * progress.
 */
public class VideoPlay_OnlineActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWebPage();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TextView title = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MeterialUtility meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        if (meterialUtility != null) {
            title.setText(Html.fromHtml(meterialUtility.getTitle()));
            APIUtility.getMixPanelManager(this).onVideoPlay(this, WebServices.mLoginUtility.getEmail(), meterialUtility.getTitle(), "ok");
        }
        String fileUrl = getIntent().getStringExtra("file_url").trim();
        // An IFRAME material carries the embed markup itself, a URL material the address of the player page
        if (fileUrl.startsWith("<")) {
            webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0\">" + fileUrl + "</body></html>", "text/html", "utf-8", null);
        } else {
            webView.loadUrl(fileUrl);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
