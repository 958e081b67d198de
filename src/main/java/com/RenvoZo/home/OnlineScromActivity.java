/*
 * Shows a course material's web page in a WebView and records the learner's progress when they
 * leave it or move on. onCreate reads the material from the intent and finds its place among its
 * module's materials and its module's place in the course. It then sets up the previous and next
 * buttons, configures the WebView and loads the URL, adding session parameters when the host
 * belongs to the app's own server. Back, previous, next and next-course each take one of two
 * paths. For a "FLASH" material while online, the app asks the server for the material's status
 * and onSuccess or onError chooses what follows. Otherwise progress is submitted, then either the
 * rating dialog opens or navigation moves on. The flags isBackButtonPressed, isNextButtonClicked
 * and isNextCourseClicked record which action started a status query, so the callbacks know how to
 * continue.
 */
package com.RenvoZo.home;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.interfaces.SpecificResponseListener;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.APIUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own button click listener, the rating dialog's listener and the status
 * query's listener, so all three flows come back into this instance and its flags.
 */
public class OnlineScromActivity extends BaseActivity implements View.OnClickListener, RatingListener, SpecificResponseListener {

    private WebView webview;
    private ProgressBar progressBar3;
    private DataBase dataBase;
    private Button btnPrevious;
    private Button btnNext;
    private Button btnNextCourse;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    /**
     * Index of this material in meterialUtilityArrayList. It stays -1 until setFlowingCourse finds
     * the material, and while it is -1 the previous and next buttons get no listener.
     */
    private int position = -1;
    /**
     * True for next and next-course and false for previous. The callbacks read it later to pick
     * the direction of travel and the wording "next" or "previous" in the dialog.
     */
    private boolean isNextButtonClicked;
    private MeterialUtility meterialUtility;
    TextView title;
    /**
     * Set only by next-course, so that onRatingBack moves to the next module instead of the next
     * material. onRatingBack clears it after that move.
     */
    private boolean isModuleFlowingCourseOn;
    /**
     * startTime and endTime use the locale's date-time format and are passed to the time tracking
     * done on leaving.
     */
    String startTime, endTime;
    MixPanelManager mixPanelManager;
    /**
     * Set only by next-course. The completion and confirmation paths read it to move by module
     * instead of by material.
     */
    private boolean isNextCourseClicked;
    private ArrayList<ModulesUtility> moduleUtilityList;
    /**
     * Stays -1 when the module list is null or empty.
     */
    private int modulePos = -1;
    /**
     * Set when back starts a status query, so the callbacks show the exit dialog instead of
     * navigating. Cancelling the "not completed" exit dialog clears it.
     */
    private boolean isBackButtonPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and dismisses the keyguard while the material plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_online_link_open);
        webview = findViewById(R.id.webview);
        title = findViewById(R.id.title);
        btnPrevious = findViewById(R.id.btn_prev);
        btnNext = findViewById(R.id.btn_next);
        btnNextCourse = findViewById(R.id.btn_next_course);
        dataBase = DataBase.getInstance(this);
        startTime = DateFormat.getDateTimeInstance().format(new Date());
        mixPanelManager = APIUtility.getMixPanelManager(this);
        // The intent must carry the material under "meterial_utility", because every later step
        // dereferences it.
        meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The start time stored on the material uses the fixed pattern yyyy-MM-dd HH:mm:ss,
        // separate from the locale-formatted startTime field.
        meterialUtility.setMaterialStartTime(dateFormat.format(calendar.getTime()));
        setFlowingCourse();
        getModuleData();
        setModuleFlowingCourse(this, position, meterialUtilityArrayList, btnNextCourse, modulePos, moduleUtilityList);
        progressBar3 = findViewById(R.id.progressBar3);
        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A "TINCAN-SCROM" material is submitted once on opening with the extra flag true.
        // submitDataToServer submits it again later with false.
        if (WebServices.isNetworkAvailable(this) && meterialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM")) {
            SubmitData submitData = new SubmitData(this, meterialUtility, WebServices.mLoginUtility.getUser_id(), meterialUtility.getCoinsAllocatedModel(), DataBase.getInstance(this), true);
            submitData.execute();
        }
        // With no "url" extra the URL stays empty.
        String url = "";
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
        WebSettings webSettings = webview.getSettings();
        // Scripts, DOM storage, a wide viewport and overview mode are enabled below so the page
        // can run and scale to the screen.
        webSettings.setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setAllowFileAccess(true);
        // On API 17 and later, media may start without a user tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // File access is on, but file URLs may not read other files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only in debuggable builds.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                WebView.setWebContentsDebuggingEnabled(true);
        }
        webview.setWebViewClient(new MyWebClient());
        webview.setWebChromeClient(new MyWebViewClient());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // A "TINCAN-SCROM" URL is loaded exactly as given. Other types may get session parameters
        // first.
        if (meterialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM"))
            webview.loadUrl(url);
        else {
            // Links to the own server get the user's session parameters appended
            if (!TextUtils.isEmpty(url) && url.contains(getString(R.string.own_url)) && isOwnServerUrl(url)) {
                // The parameters begin with "?" when the URL has no query and with "&" when it
                // does. For example, ".../page" becomes ".../page?user_id=...", while
                // ".../page?x=1" keeps x=1 and continues with "&user_id=...".
                url = url + (url.contains("?") ? "&" : "?") + "user_id=" + WebServices.mLoginUtility.getUser_id()
                        + "&session_token=" + APIUtility.SESSION + "&organization_id=" + WebServices.mLoginUtility.getOrganization_id()
                        + "&branch_id=" + WebServices.mLoginUtility.getBranch_id() + "&api_key=YOUR_API_KEY&assign_material_id=" + (meterialUtility.getAssign_material_id());
            }
            webview.loadUrl(url);
        }

    }

    private boolean isOwnServerUrl(String url) {
        String own = getString(R.string.own_url);
        String host = Uri.parse(url).getHost();
        // A URL with no host, such as a relative one, or an empty own_url resource, never counts
        // as the own server.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(own))
            return false;
        String ownHost = Uri.parse(own).getHost();
        if (TextUtils.isEmpty(ownHost))
            ownHost = Uri.parse("http://" + own).getHost();
        if (TextUtils.isEmpty(ownHost))
            return false;
        host = host.toLowerCase();
        ownHost = ownHost.toLowerCase();
        return host.equals(ownHost) || host.endsWith("." + ownHost);
    }

    /**
     * Looks up the module list from the material's module id. modulePos is searched for only when
     * that list has entries.
     */
    private void getModuleData() {
        moduleUtilityList = FlowingCourseUtils.getModuleListFromModuleId(meterialUtility.getModule_id());
        if (moduleUtilityList != null && moduleUtilityList.size() > 0) {
            modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList, meterialUtility.getModule_id());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AutoLogout();
        AutoLogout.autoLogout(this);
    }

    /**
     * Handles every navigation inside the app and returns true so the WebView does not treat the
     * URL itself. A URL ending in "exit" or containing "module-page" acts like the back action,
     * and any other URL is loaded in the same WebView.
     */
    private class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.endsWith("exit") || url.contains("module-page")) {
                onBackPressed();
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private class MyWebViewClient extends WebChromeClient {
        /**
         * Shows load progress and hides the bar once it reaches 100. The bar is never shown again
         * for later pages.
         */
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar3.setProgress(newProgress);
            if (newProgress >= 100)
                progressBar3.setVisibility(View.GONE);
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the activity is destroyed, whether or not a leave path
        // destroyed it earlier.
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // A "FLASH" material while online asks the server for its status first. The answer arrives
        // in onSuccess or onError, and isBackButtonPressed tells them this was a back action.
        if (meterialUtility.getMaterial_type().equalsIgnoreCase("FLASH") && WebServices.isNetworkAvailable(this)) {
            isBackButtonPressed = true;
            ApiCallUtils.getSpecificResponseApiCall(this, mWebServices, meterialUtility, this);
        } else {
            endTime = DateFormat.getDateTimeInstance().format(new Date());
            mixPanelManager.selectTimeTrack(this, startTime, endTime, WebServices.mLoginUtility.getEmail(), meterialUtility.getMaterial_id(), meterialUtility.getMaterial_type());
            // On this path leaving always counts as completed, with full progress and coins.
            submitDataToServer(true);
            // The rating dialog opens only when show_rating is "Yes", the device is online and no
            // rating is stored yet. Otherwise the WebView is released before the default back
            // action.
            if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum()))
                showRatingDialog(true);
            else {
                if (webview != null)
                    webview.destroy();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Progress is submitted as completed before the button is even identified, so this happens
        // for previous as well as next.
        submitDataToServer(true);
        switch (v.getId()) {
            case R.id.btn_next:
                isNextButtonClicked = true;
                // Each button uses the same order of checks: a status query for an online "FLASH"
                // material, then the rating dialog if one is due, then direct navigation.
                if (meterialUtility.getMaterial_type().equalsIgnoreCase("FLASH") && WebServices.isNetworkAvailable(this))
                    ApiCallUtils.getSpecificResponseApiCall(this, mWebServices, meterialUtility, this);
                else if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum()))
                    showRatingDialog(false);
                else
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
                break;
            case R.id.btn_prev:
                isNextButtonClicked = false;
                if (meterialUtility.getMaterial_type().equalsIgnoreCase("FLASH") && WebServices.isNetworkAvailable(this))
                    ApiCallUtils.getSpecificResponseApiCall(this, mWebServices, meterialUtility, this);
                else if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum()))
                    showRatingDialog(false);
                else
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
                break;
            case R.id.btn_next_course:
                isNextButtonClicked = true;
                isNextCourseClicked = true;
                // Sets the module flag before any rating dialog opens, so onRatingBack can go to
                // the next module.
                isModuleFlowingCourseOn = true;
                if (meterialUtility.getMaterial_type().equalsIgnoreCase("FLASH") && WebServices.isNetworkAvailable(this))
                    ApiCallUtils.getSpecificResponseApiCall(this, mWebServices, meterialUtility, this);
                else if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum()))
                    showRatingDialog(false);
                else
                    FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility, isNextButtonClicked);
                break;
        }
    }

    @Override
    public void onRatingBack() {
        if (isModuleFlowingCourseOn) {
            FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility, true);
            isModuleFlowingCourseOn = false;
        } else
            FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // The status is compared without regard to case. "PASSED", "COMPLETED" and "FAILED"
            // all count as finished. Any other value, or an empty result, counts as not finished.
            switch (result.toUpperCase()) {
                case "PASSED":
                case "COMPLETED":
                case "FAILED":
                    if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum()))
                        showRatingDialog(true);
                    else {
                        // Among the finished outcomes, back comes first, then next-course by
                        // module, and otherwise navigation by material.
                        if (isBackButtonPressed)
                            showExitDialog(true);
                        else if (isNextCourseClicked)
                            FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility, isNextButtonClicked);
                        else
                            FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
                    }
                    break;
                default:
                    if (isBackButtonPressed)
                        showExitDialog(false);
                    else
                        showNextMaterialDialog();
                    break;
            }
        } else {
            if (isBackButtonPressed)
                showExitDialog(false);
            else
                showNextMaterialDialog();
        }

    }


    @Override
    public void onError(String error) {
        // A failed status query is handled like a not-finished status.
        if (isBackButtonPressed)
            showExitDialog(false);
        else
            showNextMaterialDialog();
    }

    /**
     * For a completed material, records the time, submits full progress and, when nextButtonStatus
     * is not 0, offers to go on. A value of 1 goes to the next material and any other non-zero
     * value goes to the next module. When it is 0, a toast is shown and the activity finishes.
     */
    private void showExitDialog(boolean completed) {
        if (completed) {
            endTime = DateFormat.getDateTimeInstance().format(new Date());
            mixPanelManager.selectTimeTrack(this, startTime, endTime, WebServices.mLoginUtility.getEmail(), meterialUtility.getMaterial_id(), meterialUtility.getMaterial_type());
            submitDataToServer(true);
            if (nextButtonStatus != 0) {
                DialogUtils.showDialog(this, "You have completed this material. Do you want to go to next material?", new Runnable() {
                    @Override
                    public void run() {
                        if (nextButtonStatus == 1)
                            FlowingCourseUtils.callFlowingCourseMaterial(OnlineScromActivity.this, meterialUtilityArrayList, position, true);
                        else
                            FlowingCourseUtils.callFlowingCourseModule(OnlineScromActivity.this, meterialUtility, true);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (webview != null)
                            webview.destroy();
                        finish();
                    }
                });
            } else {
                Toast.makeText(this, "You have completed this material.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // For a material that is not completed, confirming submits zero progress and finishes.
            // Cancelling clears isBackButtonPressed so the next back press queries the status
            // again.
            DialogUtils.showDialog(this, "You have not completed this material. Do you really want to exit?", new Runnable() {
                @Override
                public void run() {
                    submitDataToServer(false);
                    if (webview != null)
                        webview.destroy();
                    finish();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    isBackButtonPressed = false;
                }
            });
        }
    }

    private void showNextMaterialDialog() {
        // The question reads "next" or "previous" from isNextButtonClicked. Only the confirming
        // choice has an action; null is passed for the other.
        DialogUtils.showDialog(this, "You have not completed this material.\n Would you still want to go to " + ((isNextButtonClicked) ? "next" : "previous") + " material?", new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(OnlineScromActivity.this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum()))
                    showRatingDialog(false);
                else if (isNextCourseClicked) {
                    FlowingCourseUtils.callFlowingCourseModule(OnlineScromActivity.this, meterialUtility, isNextButtonClicked);
                } else
                    FlowingCourseUtils.callFlowingCourseMaterial(OnlineScromActivity.this, meterialUtilityArrayList, position, isNextButtonClicked);
            }
        }, null);
    }

    /**
     * This activity is passed as the dialog's listener, so the rating result returns through
     * onRatingBack. isbackDialog is true on the back and completion paths and false for the
     * navigation buttons.
     */
    private void showRatingDialog(boolean isbackDialog) {
        FragmentManager ft2 = OnlineScromActivity.this.getSupportFragmentManager();
        CustomDialog dialog = new CustomDialog();
        dialog.setParamCustomDialog(this, meterialUtility.getMaterial_id(), isbackDialog, this);
        dialog.show(ft2, "");
    }

    /** Records the material as done with its coins, or, when not completed, as not done and with none. */
    private void submitDataToServer(boolean completed) {
        // Without a material, nothing is stored or sent.
        if (meterialUtility == null)
            return;
        CoinsAllocatedModel coinsAllocatedModel = meterialUtility.getCoinsAllocatedModel();
        String coinStatus = "";
        if (coinsAllocatedModel != null) {
            coinStatus = coinsAllocatedModel.getRedeem();
            coinsAllocatedModel.getMaxCoins();
        } else {
            coinsAllocatedModel = new CoinsAllocatedModel();
        }
        // Coins are computed at 100 percent when completed and at 0 otherwise, together with the
        // redeem status. With no coin model, a new empty model is used and the redeem status stays
        // empty.
        String coins_earned = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(meterialUtility, completed ? 100 : 0, coinStatus));
        // Progress and the submit record are stored in the local database before any network
        // check, so they are saved even offline.
        new WebServices().setProgressOfMaterial(dataBase, meterialUtility, completed ? "1" : "0", "1", coins_earned);
        new WebServices().addSubmitResponse(dataBase, meterialUtility, meterialUtility.getCurrent_complete_per(), "", "", "", coins_earned, coinStatus, WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());
        if (WebServices.isNetworkAvailable(this)) {
            // When online, a "TINCAN-SCROM" material is sent with the extra flag false, the
            // counterpart of the true flag sent from onCreate. Other types use the shorter
            // constructor.
            if (meterialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM")) {
                SubmitData submitData = new SubmitData(this, meterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, DataBase.getInstance(this), false);
                submitData.execute();
            } else {
                SubmitData submitData = new SubmitData(this, meterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, DataBase.getInstance(this));
                submitData.execute();
            }
        }
    }

    /**
     * Loads the materials of this material's module and finds its index in them. The buttons are
     * set up only when the material is found, the list is not empty and the material is marked as
     * a flowing course.
     */
    private void setFlowingCourse() {
        if (meterialUtility != null) {
            meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(meterialUtility.getMaterial_id(), true);
            position = FlowingCourseUtils.getPositionOfMeterial(meterialUtility.getMaterial_id(), meterialUtilityArrayList);
            if (position != -1 && meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0 && meterialUtilityArrayList.get(position).getIs_flowing_course()) {
                // Element 0 holds the previous button's status and element 1 the next button's
                // status, and each one sets its button's visibility.
                int[] statusArray = FlowingCourseUtils.showPrevNextButtonStatus(OnlineScromActivity.this, position, meterialUtilityArrayList);
                FlowingCourseUtils.setVisibilityOfButton(statusArray[0], btnPrevious);
                FlowingCourseUtils.setVisibilityOfButton(statusArray[1], btnNext);
                // When the next status is 0, nextButtonStatus becomes 1, and showExitDialog then
                // offers the next material after completion.
                if (statusArray[1] == 0) {
                    nextButtonStatus = 1;
                }
                btnPrevious.setOnClickListener(this);
                btnNext.setOnClickListener(this);
            }

        }
    }
}
