/*
 * Shows the branch list handed in by the launching intent and handles sign-out from this screen.
 * onCreate binds the views, then initViews sets up preferences, services and the branch list. If a
 * deep link URL arrived, initViews copies the matching branch into the shared login state and
 * forwards straight to HomeActivity. The disclaimer and instruction dialogs record acceptance in
 * the shared login state and as encrypted preference flags, and send a profile update on a
 * background thread. Logout asks for confirmation and calls the logout endpoint when online;
 * either way it wipes the preferences and returns to the login screen.
 */
package com.torridor.newcode.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.LoginActivity;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.AppConstants;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.adapters.BranchlistAdapter;
import com.torridor.newcode.models.BranchModel;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;
import com.torridor.newcode.utils.Utils;
import com.torridor.newcode.utils.WrapLinearLayoutManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import static com.RenvoZo.WebServices.WebServices.mLoginUtility;
import static com.RenvoZo.abslitpdlearning.SplashActivity.mPref;
import static com.torridor.newcode.utils.APIUtility.organizationModel;

public class BranchListingScreen extends AppCompatActivity {
    @BindView(R.id.rv_branch) RecyclerView recyclerView;
    private DataBase mDatabase;
    private WebServices mWebServices;

    @BindView(R.id.ll_branch) LinearLayout llBranch;
    @BindView(R.id.tv_title) TextView tvTitle;
    /**
     * Deep link from the sms_url extra; when non-empty, this screen forwards to HomeActivity and
     * finishes instead of staying open.
     */
    String smsUrl;
    /**
     * Read from the serializable branch_list extra, so it is null when the extra is absent.
     */
    private ArrayList<BranchModel> branchModelArrayList;
    BranchlistAdapter branchlistAdapter;
    private String branchIdStr;
    /**
     * Editor on mPref, created in initViews; the background threads use it to store the
     * show_splash and i_agree flags with apply.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_listing_screen);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because initViews touches the bound llBranch and
        // recyclerView.
        initViews();

        // Runs after initViews, which creates mDatabase and mWebServices; the organization data
        // cached for the current user and organization is parsed again when the disclaimer is
        // empty.
        if (TextUtils.isEmpty(organizationModel.getDisclaimer())) {
            String organizationData = mDatabase.getOrganizationData(mLoginUtility.getUser_id(), mLoginUtility.getOrganization_id());
            mWebServices.parseOrganization(organizationData);
        }

    }

    /**
     * Acts only while no i_agree flag is stored. If the login state says "NO" in any letter case
     * and a disclaimer exists, the disclaimer dialog opens; otherwise the instruction overlay
     * opens if show_splash has not been stored yet. Stored flags are encrypted, so only their
     * emptiness is tested.
     */
    private void showPreviewMainScreen() {
        if (mPref != null && TextUtils.isEmpty(mPref.getString("i_agree", ""))) {
            if (!TextUtils.isEmpty(mLoginUtility.getI_agree()) && mLoginUtility.getI_agree().equalsIgnoreCase("NO") && !TextUtils.isEmpty(organizationModel.getDisclaimer())) {
                showDialogDisclaimer();
            } else {
                if (TextUtils.isEmpty(mPref.getString("show_splash", ""))) {
                    showOverlayScreen();
                }
            }
        }
    }

    /**
     * Full-screen, non-cancelable dialog showing the organization instruction HTML. It closes when
     * a touch is released or when the 3000 ms timer from setSplashScreenDelay fires, whichever
     * comes first.
     */
    private void showOverlayScreen() {
        final AppCompatDialog dialog = new AppCompatDialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar);

        dialog.setContentView(R.layout.screen_overlay_layout);
        dialog.setCancelable(false);
        dialog.show();

        WebView wvOverlayScreen = (WebView) dialog.findViewById(R.id.wv_overlay);

        wvOverlayScreen.loadData(organizationModel.getInstruction(), "text/html", "utf-8");

        wvOverlayScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch event, not only the release, marks the overlay as seen.
                if (editor != null) {
                    editor.putString("show_splash", Utility.getEncryptedData("yes"));
                    editor.apply();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                // Returning false leaves the event to the WebView, so it can still scroll.
                return false;

            }
        });
        setSplashScreenDelay(3000, dialog);
    }

    /**
     * On a new thread, stores show_splash first, then sleeps waitTime milliseconds (3000 from both
     * callers) before dismissing the dialog. An exception during the wait is logged, not rethrown.
     */
    private void setSplashScreenDelay(final long waitTime, final Dialog dialog) {
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    if (editor != null) {
                        editor.putString("show_splash", Utility.getEncryptedData("yes"));
                        editor.apply();
                    }

                    Thread.sleep(waitTime);
                    dialog.dismiss();
                } catch (Exception e) {
                    Log.e(SplashActivity.class.getSimpleName(), "Exception Occured: ", e);
                }
            }
        };

        splashThread.start();
    }

    /**
     * Sets up fields in a fixed order: mPref falls back to the private "prefdata" file, the deep
     * link and branch list are read from the intent, and only then are the list and the forwarding
     * handled.
     */
    private void initViews() {
        if (mPref == null) {
            mPref = getSharedPreferences("prefdata", MODE_PRIVATE);
        }
        // The editor is taken from mPref once it has been loaded.
        editor = mPref.edit();
        llBranch.setVisibility(View.GONE);
        tvTitle.setText("Branch Listing");
        findViewById(R.id.iv_logout).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        smsUrl=getIntent().getStringExtra("sms_url");
        mWebServices=new WebServices();
        mDatabase=DataBase.getInstance(this);
        branchModelArrayList=(ArrayList<BranchModel>) getIntent().getSerializableExtra("branch_list");
        // With a deep link, the deep-link helper runs first, then the branch whose id matches the
        // current branch id is copied into the login state.
        if(!TextUtils.isEmpty(smsUrl)){

            com.RenvoZo.discussions.Utility.setBranchIdFromDeepLink(smsUrl);
            setDataIntoBranch(branchModelArrayList);

        }
        WrapLinearLayoutManager wrapLinearLayoutManager = new WrapLinearLayoutManager(this);
        recyclerView.setLayoutManager(wrapLinearLayoutManager);
        // An adapter is attached only for a non-empty list; with a null or empty list the
        // RecyclerView stays without one.
        if (branchModelArrayList != null && branchModelArrayList.size() > 0) {
            branchlistAdapter = new BranchlistAdapter(this, branchModelArrayList,smsUrl);
            recyclerView.setAdapter(branchlistAdapter);
        }

        // A deep link skips this screen: HomeActivity gets the same URL plus a loginscreen marker,
        // and this activity finishes.
        if(!TextUtils.isEmpty(smsUrl)){
            Intent intent=new Intent(BranchListingScreen.this, HomeActivity.class);
            intent.putExtra("loginscreen","login");
            intent.putExtra("sms_url",smsUrl);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Finds the first branch whose id equals the current branch id, ignoring case, and copies its
     * name, colors, branding flag and image into the login state and Constants.BRANCH_ID. For ids
     * "B1" and "b1" the match succeeds; with no match nothing changes.
     */
    private void setDataIntoBranch(ArrayList<BranchModel> branchModelArrayList){
        for (BranchModel model:branchModelArrayList) {
            if(mLoginUtility.getBranch_id().equalsIgnoreCase(model.getBranch_id())) {
                mLoginUtility.setBranch_id(model.getBranch_id());
                mLoginUtility.setBranch_name(model.getBranch_name());
                mLoginUtility.setBranch_color1(model.getColor1());
                mLoginUtility.setBranch_color2(model.getColor2());
                mLoginUtility.setShow_branding(model.getShow_branding());
                mLoginUtility.setBranch_image(model.getBranch_image());
                Constants.BRANCH_ID=model.getBranch_id();
                break;
            }
        }
    }

    /**
     * Declaration dialog: shows the disclaimer and requires the checkbox before moving on. After
     * acceptance it either closes or swaps to the instruction view, and in both cases it starts
     * the profile update and a 3000 ms auto-dismiss.
     */
    private void showDialogDisclaimer() {
        MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(this);


        final AppCompatDialog dialog = new AppCompatDialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setContentView(R.layout.custom_declaration_form);
        dialog.setCancelable(false);
        dialog.show();
        WebView wvDesc = (WebView) dialog.findViewById(R.id.wv_desc);
        final WebView wvOverlayScreen = (WebView) dialog.findViewById(R.id.wv_overlay_screen);
        final LinearLayout llDeclr = (LinearLayout) dialog.findViewById(R.id.ll_declr);
        ImageView logoImageView = dialog.findViewById(R.id.logoBranchImgView);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        LinearLayout llBranch = dialog.findViewById(R.id.ll_branch);
        llBranch.setVisibility(View.GONE);

        // Picasso falls back to the splash logo while loading or on error.
        if (!TextUtils.isEmpty(mLoginUtility.getBranch_image())) {
            if (logoImageView != null) {

                Picasso.with(this)
                        .load(mLoginUtility.getBranch_image())
                        .placeholder(R.drawable.splash_logo)
                        .error(R.drawable.splash_logo)
                        .into(logoImageView);
            }
        }
        logoImageView.setVisibility(View.GONE);
        final AppCompatCheckBox cbYestxtView = (AppCompatCheckBox) dialog.findViewById(R.id.cb_yes);
        // A null base URL with the disclaimer wrapped in an html body tag renders the stored HTML
        // as a page.
        wvDesc.loadDataWithBaseURL(null, "<html><body>" + organizationModel.getDisclaimer() + "</body></html>", "text/html", "utf-8", null);
        cbYestxtView.setText(Html.fromHtml("I have read the <b>Privacy & Term of use</b>"));
        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked box only shows a toast, and the dialog stays open.
                if (cbYestxtView.isChecked()) {
                    mixPanelManager.mixPanelDeclarationFormEventCall(BranchListingScreen.this);


                    // With no instruction text the dialog closes at once. Otherwise the
                    // declaration block is hidden and the instruction WebView fills the scroll
                    // view, closing on touch release.
                    if (TextUtils.isEmpty(organizationModel.getInstruction())) {
                        dialog.dismiss();
                    } else {
                        wvOverlayScreen.loadDataWithBaseURL(null, "<html><body>" + organizationModel.getInstruction() + "</body></html>", "text/html", "utf-8", null);
                        wvOverlayScreen.setVisibility(View.VISIBLE);
                        llDeclr.setVisibility(View.GONE);
                        ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.sv_layout);
                        scrollView.setFillViewport(true);
                        wvOverlayScreen.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    dialog.dismiss();
                                }
                                return false;
                            }
                        });
                    }
                    // Both calls run even when the dialog was already dismissed above.
                    updateProfile();
                    setSplashScreenDelay(3000, dialog);
                } else {
                    Toast.makeText(BranchListingScreen.this, "You have to agree to Privacy & Terms of use before proceeding", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends the acceptance ("i_agree" = "yes") with user, device and session details to the
     * profile-update endpoint on a background thread.
     */
    private void updateProfile() {

        Thread threadEdit = new Thread() {
            @Override
            public void run() {
                String result = null;
                java.util.List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("media_id", ""));
                nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                nameValuePairs.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                nameValuePairs.add(new BasicNameValuePair("second_language_preference", ""));
                nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
                nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
                nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                nameValuePairs.add(new BasicNameValuePair("i_agree", "yes"));
                nameValuePairs.add(new BasicNameValuePair("firstname", mLoginUtility.getFirstname()));
                nameValuePairs.add(new BasicNameValuePair("mobile_no", mLoginUtility.getPhone()));

                result = mWebServices.getLogin(nameValuePairs, APIUtility.UPDATE_PROFILE);

                // Only a result that isValid accepts marks the agreement in memory and in
                // encrypted preferences, which stops showPreviewMainScreen from showing the
                // disclaimer again. A rejected result changes nothing.
                if (mWebServices.isValid(result)) {
                    mLoginUtility.setI_agree("yes");
                    if (editor != null) {
                        editor.putString("i_agree", Utility.getEncryptedData("yes"));
                        editor.apply();
                    }
                }
            }
        };

        threadEdit.start();
    }



    // Reads the branch id from the deep link's query parameters; a malformed link yields an empty string.
    private String getBranchIdFromDeepLink(String url) {
        try {
            // For "x?a=1&b=2&c=3&d=4&e=5", params[3] gives "4", but the non-empty params[4] then
            // overrides it, so "5" is returned. With only four parameters, params[4] is out of
            // bounds and the catch returns "".
            String[] params = url.split("\\?")[1].split("&");
            String id = params[0].split("=")[1];
            String organizationId = params[1].split("=")[1];
            String organizationKey = params[1].split("=")[0];
            String organizationName = organizationId.split(" ")[0];
            String activityId = params[2].split("=")[1];
            String branchId;
            if (!TextUtils.isEmpty(params[3])) {
                branchId = params[3].split("=")[1];
            } else {
                branchId = "";
            }
            if (!TextUtils.isEmpty(params[4])) {
                branchId = params[4].split("=")[1];
            }

            return branchId;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Confirmation dialog. Both buttons dismiss it only while the activity is not finishing, and
     * OK then starts the logout flow.
     */
    private void logout() {
        final Dialog dialog = new Dialog(BranchListingScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_dialog);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!BranchListingScreen.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BranchListingScreen.this.isFinishing()) {
                    dialog.dismiss();
                }
                logoutApiCall();
            }
        });
        dialog.show();
    }

    /**
     * When online, posts the logout request behind a progress dialog. Success and error both end
     * in clearData, and offline clearData is called directly, so local sign-out never depends on
     * the server's answer.
     */
    private void logoutApiCall() {
        if (WebServices.isNetworkAvailable(BranchListingScreen.this)) {
            final ProgressDialog dialog = ProgressDialog.show(BranchListingScreen.this, "", "Please wait...");
            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Logout time uses the device clock in the local zone, with the pattern year-month-day
            // then 24-hour time.
            String formattedDate = df.format(c.getTime());
            String loginUrl = APIUtility.LOGOUT;

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
            nameValuePairs.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("push_tokenn", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("logout_time", formattedDate));

            GenericApiCall apiCall = new GenericApiCall(this, loginUrl, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object baseModel) {
                    if (dialog != null) {

                        dialog.dismiss();
                    }
                    clearData();
                }

                @Override
                public void onError(ErrorModel errorModel) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    clearData();
                }
            });
            apiCall.execute();
        } else {
            clearData();
        }
    }


    /**
     * Logs the analytics logout with the Wi-Fi IP formatted as a dotted string, then wipes every
     * preference and opens LoginActivity in a fresh task.
     */
    private void clearData() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = Formatter.formatIpAddress(ipAddress);
        MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(this);
        // Must run before the preferences are cleared, since it reads the encrypted "id" value
        // from mPref.
        userLogout(BranchListingScreen.this, mLoginUtility.getUser_id(), Utility.getDecryptedData(mPref.getString("id", "")), mLoginUtility.getFirstname(),ip);

        // commit writes synchronously, so the wipe is finished before LoginActivity starts.
        SharedPreferences.Editor editor = mPref.edit();
        editor.clear();
        editor.commit();
        HomeActivity.courseUtilities = new ArrayList<>();
        Intent dashBoard = new Intent(this, LoginActivity.class);
        dashBoard.putExtra("sms_url", "");
        dashBoard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK with NEW_TASK drops all existing activities, so back navigation cannot return
        // into the signed-in screens.
        dashBoard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashBoard);
        finish();

    }

    /**
     * Sends a logout event and profile properties to Mixpanel, identified by the login user id,
     * and does nothing when that id is null.
     */
    private void userLogout(BranchListingScreen mBranchListingScreen, String id, String decryptedId, String fName, String ip) {
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String user_ID = mLoginUtility.getUser_id();
        String email = mLoginUtility.getEmail();
        String UserName = mLoginUtility.getFirstname();
        if (user_ID == null) {
            return;
        }
        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject props = new JSONObject();
        try {
            // The same login field is filed as email when it passes the email check, otherwise as
            // phone.
            if (Utils.isValidEmaillId(email)) {
                props.put("$aa_email", email);
            } else {
                props.put("$aa_phone", email);
            }
            props.put("aa_Device Type", "aa_Android");
            props.put("aa_Logout Time", Utils.getCurrentTimeStamp());
            props.put("$first_name", UserName);
            props.put("aa_Device ID", android_id);

            props.put("aa_Organization Name", mLoginUtility.getOrganization_name());
        } catch (JSONException e) {
        }
        // The identify calls come before track and set, so the event and properties attach to this
        // user.
        AppConstants.mixpanelAPI.identify(user_ID);
        people.identify(user_ID);
        AppConstants.mixpanelAPI.track("aa_User Logout", props);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(this);
        people.set(props);
    }
}
