package com.RenvoZo.play_video;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.torridor.newcode.activities.BaseActivity;

/**
 * A screen of activity_web_page: its WebView is paused and resumed with the screen, and every return
 * checks the auto-logout.
 */
public abstract class WebPageActivity extends BaseActivity {

    protected WebView webView;

    /**
     * Shows activity_web_page with the JavaScript page settings of the web screens: links open inside the
     * view, the progress bar hides once the page is loaded, and a page video may go full screen over the
     * activity.
     */
    protected void setWebPage() {
        setContentView(R.layout.activity_web_page);
        webView = findViewById(R.id.webview);
        final ProgressBar progressBar = findViewById(R.id.progressBar3);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            private View customView;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                ((ViewGroup) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                ((ViewGroup) getWindow().getDecorView()).removeView(customView);
                customView = null;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AutoLogout();
        AutoLogout.autoLogout(this);
        webView.onResume();
    }
}
