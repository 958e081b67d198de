/*
 * Displays a learning material's web content in a WebView, loading the TinCan URL of the
 * serialized material passed in the launching intent. When that material is marked as a flowing
 * course, the previous and next buttons move to neighbouring materials of its module through
 * FlowingCourseUtils. If the material is unrated, a rating dialog may be shown first, and its
 * callback resumes the pending move. Leaving with back records the material as complete, with
 * progress and a submit response written through WebServices and the database. Any coin award is
 * shown, and a SubmitData task posts the result when the network is available.
 */
package com.RenvoZo.Materials;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.interfaces.RatingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import pl.droidsonroids.gif.GifTextView;

/**
 * Shows eLearning content in WebView using TinCan url.
 */
public class E_Learning_Activity extends AppCompatActivity implements View.OnClickListener, RatingListener {

    WebView webView;
    PowerManager.WakeLock fullWakeLock;
    PowerManager.WakeLock partialWakeLock;
    String materialId;
    private MeterialUtility meterialUtility;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private DataBase dataBase;
    private ProgressBar progressBar3;
    /**
     * Index of the current material in meterialUtilityArrayList as returned by
     * getPositionOfMeterial; the button setup treats -1 as not found.
     */
    private int position;
    private Button btnPrevious, btnNext;
    /**
     * isNextButtonClicked records the direction chosen before a rating dialog so onRatingBack can
     * continue the same way afterwards.
     */
    private boolean isNextButtonClicked, isModuleFlowingCourseOn;
    private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();
    private GifTextView goldGif;
    /**
     * Filled from the material's coins model in submitDataToServer; they stay empty when the
     * material carries no model.
     */
    private String redeem = "";
    private String noOfCoins = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e__learning_);
        // Keeps the display on, wakes it and shows the activity over the keyguard while content
        // plays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        btnPrevious = (Button) findViewById(R.id.btn_prev);
        btnNext = (Button) findViewById(R.id.btn_next);
        goldGif = (GifTextView) findViewById(R.id.gif_gold_coins);

        // Remote WebView debugging is switched on only for debuggable builds on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // May be null when the extra is missing; then no buttons are wired, no URL is loaded and
        // submitDataToServer returns at once.
        meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");

        // show prev/next button if module flowing course on/off
        if (meterialUtility != null) {
            materialId = meterialUtility.getMaterial_id();
            meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(materialId, true);
            position = FlowingCourseUtils.getPositionOfMeterial(materialId, meterialUtilityArrayList);
        }

        // Buttons get listeners only when the current material is flagged as a flowing course; the
        // returned array holds the previous button's visibility at index 0 and the next button's
        // at index 1.
        if (position != -1 && meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0 && meterialUtilityArrayList.get(position).getIs_flowing_course()) {
            int[] isVisibilityOfIndexOfModulePrevNext = FlowingCourseUtils.showPrevNextButtonStatus(this, position, meterialUtilityArrayList);
            FlowingCourseUtils.setVisibilityOfButton(isVisibilityOfIndexOfModulePrevNext[0], btnPrevious);
            FlowingCourseUtils.setVisibilityOfButton(isVisibilityOfIndexOfModulePrevNext[1], btnNext);
            btnPrevious.setOnClickListener(this);
            btnNext.setOnClickListener(this);
        }

        progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        webView = (WebView) findViewById(R.id.webView);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Scripts in file URLs may not read other files or cross-origin content, though
        // setAllowFileAccess below still lets the WebView load file URLs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        dataBase = DataBase.getInstance(this);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSupportZoom(true); // Enable Multitouch if supported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media in the content start playing without a tap.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // A cached copy is used even when stale; the network is used only on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Adds 50 to the current text zoom percentage, so a default of 100 becomes 150.
        int zoomPercentage = 50;
        webView.getSettings().setTextZoom(webView.getSettings().getTextZoom() + zoomPercentage);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new MyWebViewClient());
        if (meterialUtility != null) {
            webView.loadUrl(meterialUtility.getTincan_url());
        }
    }

    @Override
    public void onClick(View view) {
        // When the dialog is shown the method returns early, and the move happens later in
        // onRatingBack using isNextButtonClicked.
        switch (view.getId()) {
            case R.id.btn_next:
                isNextButtonClicked = true;
                // Next asks for a rating first only when online and the material has no rating
                // number yet.
                if (WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                    showRatingDialog();
                    return;
                }
                FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, true);
                break;

            case R.id.btn_prev:
                isNextButtonClicked = false;
                // Previous additionally requires show_rating to equal "Yes", ignoring case, before
                // prompting for a rating.
                if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && meterialUtility != null)
                    if (TextUtils.isEmpty(meterialUtility.getRateNum())) {
                        showRatingDialog();
                        return;
                    }
                FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, false);
                break;
        }
    }

    /**
     * Reached from CustomDialog, which received this activity as its RatingListener in
     * showRatingDialog. It continues navigation in the direction stored by the last button press.
     */
    @Override
    public void onRatingBack() {
        if (isModuleFlowingCourseOn) {
            FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility, true);
            isModuleFlowingCourseOn = false;
            return;
        }

        FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);

    }


    @Override
    public void onBackPressed() {
        // Pauses the WebView first; result code 99 is returned to the caller with an empty intent.
        webView.onPause();
        try {
            setResult(99, new Intent());
            // With an unrated material online, the activity stays open for the rating dialog, and
            // its callback decides what follows instead of finish.
            if (WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                showRatingDialog();
            } else {
                finish();
            }
            // Submission runs in both branches, also after finish; any exception is printed and
            // not rethrown.
            submitDataToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports completion of the current material; does nothing without a material.
     */
    private void submitDataToServer() {

        if (meterialUtility == null)
            return;

        coinsAllocatedModel = meterialUtility.getCoinsAllocatedModel();

        if (coinsAllocatedModel != null){
            redeem = coinsAllocatedModel.getRedeem();
            noOfCoins = coinsAllocatedModel.getMaxCoins();
        }else {
            // Without a coins model an empty one is used for the calculation and for SubmitData,
            // and redeem keeps its previous value.
            coinsAllocatedModel = new CoinsAllocatedModel();
        }
        // Completion is always reported at 100 percent when computing the coin award.
        int percentage = 100;
        String coins = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(meterialUtility, percentage, redeem));
        // A result of "0" means no award, so neither the gif nor the toast appears.
        if (!TextUtils.isEmpty(coins) && !coins.equals("0")) {
            showGoldGif();
            Toast.makeText(this, getString(R.string.you_have_been_earned) + coins + getString(R.string.coins), Toast.LENGTH_SHORT).show();
        }
        // Both local writes happen regardless of connectivity; only the server post below depends
        // on the network.
        new WebServices().setProgressOfMaterial(dataBase, meterialUtility, "1", "1", coins);
        new WebServices().addSubmitResponse(dataBase, meterialUtility, meterialUtility.getCurrent_complete_per(), "", "", "", coins, redeem, WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());

        if (WebServices.isNetworkAvailable(this)) {
            SubmitData submitData = new SubmitData(E_Learning_Activity.this, meterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, DataBase.getInstance(E_Learning_Activity.this));
            submitData.execute();
        }
    }


    /**
     * Shows the coin animation and hides it 2000 ms later through a Handler created on the calling
     * thread's looper.
     */
    private void showGoldGif() {
        goldGif.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (goldGif != null) {
                    goldGif.setVisibility(View.GONE);
                }
            }
        }, 2000);
    }

    private class MyWebViewClient extends WebChromeClient {

        /**
         * The progress bar is hidden once a load reaches 100 and nothing in this class shows it
         * again.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100)
                progressBar3.setVisibility(View.GONE);
            super.onProgressChanged(view, newProgress);
        }
    }


    /**
     * Pauses the WebView while the activity is hidden; onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs the auto-logout check each time the activity comes to the front.
        new AutoLogout();
        AutoLogout.autoLogout(this);
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * @Objective : method use for show rating popup
     */
    private void showRatingDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        CustomDialog customDialog = new CustomDialog();
        // Passing this activity as the listener routes the dialog's result to onRatingBack; the
        // fragment is shown with an empty tag.
        customDialog.setParamCustomDialog(this, meterialUtility.getMaterial_id(), true, this);
        customDialog.show(fragmentManager, "");
    }
}
