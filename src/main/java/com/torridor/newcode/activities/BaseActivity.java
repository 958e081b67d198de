/*
 * Base screen shared by other activities: it sets up the session, branding colors, toolbar, tabs
 * and the flowing-course controls. On creation it gets a secure key and a session token, loading
 * them from encrypted preferences when they are missing. It then starts a countdown that asks the
 * user to extend the session or ends it. Lifecycle callbacks keep that countdown, a shared dialog
 * and a foreground flag in step. Subclasses assign mViewPager and mTabLayout before calling
 * setTabLayout, and must implement RatingListener to use showRatingDialog.
 */
package com.torridor.newcode.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.socialkms.adapters.ViewPagerAdapter;
import com.RenvoZo.socialkms.fragments.BaseFragment;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.fragments.NavigationDrawerFragment;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;
import com.torridor.newcode.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.splunk.mint.Mint;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseActivity extends AppCompatActivity {
    private DrawerLayout mDrawer;
    private NavigationDrawerFragment mDrawerFragment;
    protected ViewPagerAdapter mAdapter;
    protected Toast toast;
    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    /**
     * Session length in minutes after onCreate removes 20% of the organization's auto-logout time;
     * checkTimerForSession turns it into milliseconds.
     */
    protected Long sessionTimeCounter;
    /**
     * Holds the most recently started session countdown, the one onStop cancels.
     */
    protected CountDownTimer timer;
    protected WebServices mWebServices;
    protected MixPanelManager mixPanelManager;
    /**
     * Set to 2 by setModuleFlowingCourse when its blocking button is made visible.
     */
    protected int nextButtonStatus=0;
    /**
     * True from onResume until onPause or onStop; the repeating toast is shown only while it is
     * true.
     */
    boolean isshowOnForground=true;
    /**
     * Created only by callTimerData and cancelled in onDestroy so the repeating task stops with
     * the activity.
     */
    private Timer toastTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mixPanelManager = APIUtility.getMixPanelManager(this);
        mWebServices = new WebServices();
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        // A secure key is generated only when the shared login data has none yet.
        if (TextUtils.isEmpty(WebServices.mLoginUtility.getSecure_key())) {
            Utility.generateSecureKey(mWebServices);
        }
        setStatusbarColor();
        // First tries the token stored in "prefdata" (decrypted). If that is still empty, the decrypted
        // copy from SplashActivity.mPref is used next, but only when mPref is set.
        if (TextUtils.isEmpty(APIUtility.SESSION)) {
            updateSessionTokenFromLocalStorage();
        }
        // The auto-logout time is parsed as a whole number of minutes, and a non-numeric value
        // throws here.
        sessionTimeCounter = Long.parseLong(APIUtility.organizationModel.getAutoLogoutTime());
        // Integer math removes 20% so the prompt appears before the server times out: 30 gives 30
        // - 6 = 24, and 33 gives 33 - 660/100 = 33 - 6 = 27.
        sessionTimeCounter -= (sessionTimeCounter * 20) / 100;
        if (APIUtility.organizationModel.getSessionExtend().equalsIgnoreCase("YES")) {
            checkTimerForSession();
        }
        if (TextUtils.isEmpty(APIUtility.SESSION) && SplashActivity.mPref != null) {
            APIUtility.SESSION = Utility.getDecryptedData(SplashActivity.mPref.getString("session_token", ""));
           WebServices.mLoginUtility.setUser_id(Utility.getDecryptedData(SplashActivity.mPref.getString("user_id", "")));
        }
        // The repeating phone-number toast runs only for the organization whose ID equals "21".
        if(!TextUtils.isEmpty(Constants.ORGANIZATION_ID) && Constants.ORGANIZATION_ID.equalsIgnoreCase("21")){
            callTimerData();
        }
    }

    /**
     * Schedules a task with no delay that repeats every 10000 ms on the Timer's background thread,
     * and hands each run to the UI thread because toasts must be shown there.
     */
    protected void callTimerData() {
        toastTimer = new Timer();
        TimerTask myTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the toast while the activity is paused or stopped; the timer keeps
                        // firing until onDestroy cancels it.
                        if(isshowOnForground==true){
                            callToastMsg(BaseActivity.this);
                        }
                        Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                },10000);
                    }
                });
            }
        };
        toastTimer.schedule(myTimerTask, 0, 10000);
    }
    private void callToastMsg(Activity activity) {
        // The phone is shown only when it is non-empty and is not the literal text "null".
        if(!TextUtils.isEmpty(WebServices.mLoginUtility.getPhone()) && !WebServices.mLoginUtility.getPhone().equalsIgnoreCase("null")) {
            toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a fresh custom layout and puts the phone number in its tv_mob
            // view.
            View layout = inflater.inflate(R.layout.create_custom_toat_layout, null);
            TextView tvPhone = (TextView)layout.findViewById(R.id.tv_mob);
            tvPhone.setText(WebServices.mLoginUtility.getPhone());
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * tvMsg must be a TextView, or the cast below throws. The view is made visible, shows the
     * phone number and blinks through the blink_view animation.
     */
    protected void showBrandingMsg(Context context, View tvMsg) {
        tvMsg.setVisibility(View.VISIBLE);
        TextView toastTV = (TextView) tvMsg;
        toastTV.setText(WebServices.mLoginUtility.getPhone());
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_view);
        tvMsg.startAnimation(anim);
    }

    protected void setBrandLogo(ImageView ivLogo, LinearLayout rlLogoContainer) {
        // The logo container is hidden only when show_branding equals "no", ignoring case; an
        // empty value leaves it as it is.
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getShow_branding())) {
            if (WebServices.mLoginUtility.getShow_branding().equalsIgnoreCase("no")) {
                rlLogoContainer.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_image())) {
            if (ivLogo != null) {
                // Picasso loads the branch image and uses splash_logo both while loading and if
                // the load fails.
                Picasso.with(this).load(WebServices.mLoginUtility.getBranch_image()).placeholder(R.drawable.splash_logo).error(R.drawable.splash_logo).into(ivLogo);
            }
        }
    }

    /**
     * fetch session string from local storage
     */
    private void updateSessionTokenFromLocalStorage() {
        // The token is stored encrypted in the "prefdata" file, the same file updateSessionTime
        // writes to.
        SharedPreferences pref = getSharedPreferences("prefdata", Context.MODE_PRIVATE);
        APIUtility.SESSION = Utility.getDecryptedData(pref.getString("session_token", ""));
        if (TextUtils.isEmpty(APIUtility.SESSION)) {
            // No stored token: a new start time is written and, when online, the server session is
            // refreshed.
            updateSessionTime();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancels the countdown, so returning to the screen starts a new one with the full
        // duration.
        if (APIUtility.organizationModel.getSessionExtend().equalsIgnoreCase("YES")) {
            checkTimerForSession();
        }
        if (TextUtils.isEmpty(APIUtility.SESSION)) {
            updateSessionTokenFromLocalStorage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(APIUtility.SESSION)) {
            updateSessionTokenFromLocalStorage();
        }
        isshowOnForground=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) timer.cancel();
        // The dialog is a static field shared by all screens, so it is dismissed and cleared here
        // to keep a stopped activity's dialog from staying open.
        if (DialogUtils.dialog != null) {
            DialogUtils.dialog.dismiss();
            DialogUtils.dialog = null;
        }
        isshowOnForground=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isshowOnForground=false;
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further toast task runs for a destroyed activity.
        if (toastTimer != null) toastTimer.cancel();
        super.onDestroy();
    }

    public void setDefaultImage(TextView userImage) {
        userImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getFirstname())) {
            // Only first names of two or more characters get their first letter shown; otherwise
            // the view keeps whatever text it already had.
            if (WebServices.mLoginUtility.getFirstname().length() > 1) {
                userImage.setText(WebServices.mLoginUtility.getFirstname().substring(0, 1));
            }
        }
        // Radius 0 and stroke width 0 give a filled square with no visible border in the login_bg
        // color.
        userImage.setBackground(createShapeByColor(ContextCompat.getColor(this, R.color.login_bg), 0, 0, ContextCompat.getColor(this, R.color.login_bg)));
    }

    private void checkTimerForSession() {
        // Total time is minutes × 60 × 1000 ms, for example 24 minutes gives 1,440,000 ms, with
        // one-second ticks that do nothing. Each call replaces the timer field.
        timer = new CountDownTimer(sessionTimeCounter * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                 // When the countdown ends, the first action refreshes the stored start time and
                 // the server session and starts the countdown again. The second action ends the
                 // session.
                 DialogUtils.showDialog(BaseActivity.this, getString(R.string.session_str), new Runnable() {
                    @Override
                    public void run() {

                        // Extending the session writes a new start time and calls the server
                        // before a fresh countdown begins.
                        updateSessionTime();
                        checkTimerForSession();

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Utils.callInvalidSession(BaseActivity.this,"Session expired from app side in timer");
                    }
                });
            }
        }.start();
    }

    private void setStatusbarColor() {
        Window window = getWindow();
        // The translucent flag is cleared and the bar-background flag added, because
        // setStatusBarColor has an effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // The status bar is colored only when login data exists and has an organization
                // color; parse failures are caught below and leave the default color.
                if (WebServices.mLoginUtility != null && !TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())) {
                    //if branch color is there then set branch color
                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1())) {
                        int color =getColorWithAlpha(WebServices.mLoginUtility.getBranch_color1());
                        window.setStatusBarColor(color);
                    }
                    //set organization color
                    else {
                        int color = getColorWithAlpha(WebServices.mLoginUtility.getBranch_color1());
                        window.setStatusBarColor(color);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param colorCode color string starting with '#'
     * @return the color with full alpha, or the organization color if it can't be parsed
     */
    public int getColorWithAlpha(String colorCode) {
        int color;
        try {
            // Everything after the '#' gets a full-opacity "ff" prefix: "#1a2b3c" splits into ""
            // and "1a2b3c", giving "#ff1a2b3c". Input without '#' or with an alpha already present
            // fails to parse and falls to the catch.
            String colorStr = "#ff" + colorCode.split("#")[1];
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            // Fallback is the organization color, parsed as it is stored.
            color = Color.parseColor(WebServices.mLoginUtility.getOrganization_color1());
            e.printStackTrace();
        }
        return color;
    }


    public void setToolbarColor() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The toolbar becomes the action bar without the up arrow, but any navigation icon
            // still triggers onBackPressed.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            try {
                if (WebServices.mLoginUtility != null) {
                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())) {

                        // Branch color takes precedence over organization color, and neither is
                        // applied unless an organization color exists; a color that cannot be
                        // parsed leaves the toolbar's current background.
                        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1())) {
                            toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(WebServices.mLoginUtility.getBranch_color1())));
                        } else {
                            toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(WebServices.mLoginUtility.getOrganization_color1())));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this override gets the toolbar set up, provided it contains a
        // view with id toolbar.
        setToolbarColor();
    }

    protected void setNavigationDrawer(Toolbar toolbar) {

    }


    /**
     * @param map           fragments keyed by tab title
     * @param showTabTitles whether the tabs show the titles
     */
    public void setTabLayout(LinkedHashMap<String, BaseFragment> map, final boolean isDarkTheme, boolean showTabTitles) {
        // Returns silently when the subclass has not assigned both views yet, so no tabs or pages
        // are added.
        if (mViewPager == null || mTabLayout == null) {
            return;
        }
        setUpViewPager(mViewPager, map, showTabTitles);
        // post adding data into viewpager , we added listener to the tablayout to trigger when we select any tab
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mAdapter != null && mViewPager != null) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (mAdapter != null && mViewPager != null) {
                    int position = tab.getPosition();
                    Fragment fragAtPostion = ((ViewPagerAdapter) mViewPager.getAdapter()).getFragmentAtPosition(position);
                }
            }
        });

        // update tablayout when we swipe viewpager
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

    }


    /**
     * @param mViewPager viewpager which set tab layout toviewpager
     * @param map        add fragment in hashmap
     */

    public void setUpViewPager(ViewPager mViewPager, HashMap<String, BaseFragment> map, boolean showTabTitles) {
        try {
            // A new adapter replaces any earlier one on each call; tabs are added to the existing
            // TabLayout, so calling again appends another set of tabs.
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            // Tab i and page i match because each title adds one adapter page and one tab in the
            // same pass. Key order sets the order, which is insertion order for the LinkedHashMap
            // passed by setTabLayout.
            for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                String title = (String) iterator.next();
                BaseFragment fragment = map.get(title);
                mAdapter.addFragment(fragment, title);

                if (mTabLayout != null && showTabTitles) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(title));
                } else {
                    mTabLayout.addTab(mTabLayout.newTab());
                }
            }
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (mAdapter != null && mViewPager != null) {
                        Fragment fragAtPostion = mAdapter.getFragmentAtPosition(position);
                        if (fragAtPostion != null) {
                            // All pages are kept alive, so the page does not resume by itself when
                            // shown; onResume is called directly to let it refresh on selection.
                            fragAtPostion.onResume();
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mViewPager.setAdapter(mAdapter);
            // A limit equal to the page count keeps every fragment in memory; with three fragments
            // the limit is 3, more than enough for each page to stay loaded.
            mViewPager.setOffscreenPageLimit(map.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * store the session start time and refresh the session on the server
     */
    protected void updateSessionTime() {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        // Opens the same "prefdata" file when the splash screen has not set the shared preferences
        // yet.
        if (SplashActivity.mPref == null) {
            SplashActivity.mPref = getSharedPreferences("prefdata", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = SplashActivity.mPref.edit();
        // The start time is stored encrypted in "dd/MM/yyyy HH:mm:ss" form under "startTime".
        editor.putString("startTime", Utility.getEncryptedData(dateFormat.format(date)));
        // commit writes synchronously, so the new start time is saved before the server call
        // starts.
        editor.commit();
        if (WebServices.isNetworkAvailable(this)) {
            // Offline devices only get the local start time updated; the server is not contacted.
            sessionAPICall();
        }
    }

    private void sessionAPICall() {
        ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
        new WebServices();
        nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        nameValuePair.add(new BasicNameValuePair("push_token", "Android"));
        nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
        nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
        nameValuePair.add(new BasicNameValuePair("organization_id", Constants.ORGANIZATION_ID));
        // The request carries the current user, session token, device, branch and organization for
        // the GET_SESSION_TIME endpoint. The reply body is not used, and any error ends the
        // session with that endpoint name as the reason.
        new GenericApiCall(this, APIUtility.GET_SESSION_TIME, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object result) {
                String response = (String) result;
            }

            @Override
            public void onError(ErrorModel error) {
                Utils.callInvalidSession(BaseActivity.this, APIUtility.GET_SESSION_TIME);
            }
        }).execute();
    }

    public GradientDrawable createShapeByColor(int colorId, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(colorId);
        shape.setCornerRadius(radius);
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    public void showRatingDialog(MeterialUtility meterialUtility, boolean isNeedToActionAfterpopup) {
        FragmentManager fm = getSupportFragmentManager();
        CustomDialog customDialog = new CustomDialog();
        // The activity itself is passed as the RatingListener, so a subclass that does not
        // implement it throws a ClassCastException here.
        customDialog.setParamCustomDialog(this, meterialUtility.getMaterial_id(), isNeedToActionAfterpopup, (RatingListener) this);
        customDialog.show(fm, "");

    }
    protected TextView tvNoDataFound;
    /**
     * set data for flowing cource
     * find the status for next module
     * set data for visibility of buttons and its listeners
     * @param context
     * @param selectedPosition
     * @param selectedMaterials
     * @param getblockingMaterial
     * @param selectedModulePosition
     * @param modules
     */
    protected void setModuleFlowingCourse(Context context,int selectedPosition,final ArrayList<MeterialUtility> selectedMaterials, final Button getblockingMaterial, final int selectedModulePosition, final ArrayList<ModulesUtility> modules) {
        // An unset position (-1) or a null or empty material list leaves the screen unchanged.
        if (selectedPosition == -1 || selectedMaterials == null || selectedMaterials.size() <= 0) {

        } else {
            // selectedModulePosition must be a valid index into modules; the controls appear only
            // for modules marked as a flowing course.
            if (modules.get(selectedModulePosition).getIs_flowing_course() == true) {
                findViewById(R.id.parentRelativeLayout).setVisibility(View.VISIBLE);
                int[] status = FlowingCourseUtils.showPrevNextModuleButtonStatus(this,selectedPosition, selectedMaterials,selectedModulePosition,modules);
                // The second entry of the computed status array is used as a View visibility
                // constant for the blocking button.
                int statusPrev = status[1];
                FlowingCourseUtils.setVisibilityOfButton(statusPrev, getblockingMaterial);
                if (statusPrev == View.VISIBLE) {
                    nextButtonStatus=2;
                }
                // The caller's context must implement View.OnClickListener, because clicks on the
                // blocking button are passed to it.
                getblockingMaterial.setOnClickListener((View.OnClickListener) context);


            }
        }
    }
}
