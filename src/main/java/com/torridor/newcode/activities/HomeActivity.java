/*
 * Runs the learner's home screen. It restores the logged-in user from static login state,
 * encrypted preferences and the local database, then fills several panels: course lists, a
 * rotating news pager, certificate cards, a course-completion pie chart and a top-three
 * leaderboard. A bottom icon bar switches between these panels. onCreate works in a fixed order:
 * bind views, restore the user, build adapters and start the first background fetch, wire clicks,
 * then fill the header. Fetch results come back through listener callbacks such as onSuccess,
 * onSecondTimeSuccess and onNewsFeedSuccess, which refill the shared static course lists and
 * notify adapters. Profile and notification requests run on plain threads, and a Handler or
 * runOnUiThread brings their results back to the UI thread.
 */
package com.torridor.newcode.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.chat.activities.ChatGroupActivity;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.myprofile.MyPointsActivity;
import com.RenvoZo.myprofile.MyProfile_Activity;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.socialkms.activity.SocialActivity;
import com.RenvoZo.utility.Chat_MessagesUtils;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.LoginUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Notification_Utility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.adapters.AppLeaderboardAdapter;
import com.torridor.newcode.adapters.CourseAdapter;
import com.torridor.newcode.adapters.HomePageCardViewPagerAdapter;
import com.torridor.newcode.adapters.HorizontalCourseAdapter;
import com.torridor.newcode.adapters.HorizontalModuleAdapter;
import com.torridor.newcode.adapters.NewsAdapter;
import com.torridor.newcode.adapters.NotificationAdapter;
import com.torridor.newcode.capsule.utils.CustomChartView;
import com.torridor.newcode.fragments.ChartTempDetailAdapter;
import com.torridor.newcode.fragments.HomeDashboardFragment;
import com.torridor.newcode.fragments.YourRankFragment;
import com.torridor.newcode.models.BranchModel;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.models.Top_3_Ranker;
import com.torridor.newcode.newdes.adapters.CourseExpandableRecyclerAdapter;
import com.torridor.newcode.newdes.adapters.ExpandableRecyclerAdapter;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.FatchDataAsyncTask;
import com.torridor.newcode.server.GetNewsFeedsAsyncTask;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;
import com.torridor.newcode.utils.Utils;
import com.torridor.newcode.utils.WrapGridLayoutManager;
import com.torridor.utility.SubCourseUtility;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.tabs.TabLayout;
import com.splunk.mint.Mint;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeDashboardFragment.QuizStatListener, FatchDataAsyncTask.FatchDataListener, GetNewsFeedsAsyncTask.GetNewsFeedListener, SwipeRefreshLayout.OnRefreshListener, OnChartValueSelectedListener, TabLayout.OnTabSelectedListener, ExpandableRecyclerAdapter.ItemClickListener, CourseExpandableRecyclerAdapter.ItemClickListener, ApiCallUtils.LeaderBoardInterface, YourRankFragment.SeeAllRankListener {
    /**
     * Duration in milliseconds of both the zoom-in and zoom-out legs of the profile photo
     * animation in zoomImageFromThumb.
     */
    private static int mShortAnimationDuration = 200;
    /**
     * Public static course list that any class can read. setCourseData hands this same list object
     * to both course adapters, so it is cleared and refilled in place rather than reassigned, and
     * notifyDataSetChanged then redraws the new contents.
     */
    public static ArrayList<CourseUtility> courseUtilities = new ArrayList<>();
    /**
     * Copy of courseUtilities taken after each load, in setCourseData and again in
     * onSecondTimeSuccess.
     */
    public static ArrayList<CourseUtility> tempCourseUtilities = new ArrayList<>();
    /**
     * Read-response records parsed from the database in setCourseData. The field is replaced only
     * when parsing returns a non-null list, so an empty database read keeps the previous records.
     */
    public static ArrayList<ReadResponseUtility> mReadResponse = new ArrayList<>();
    /**
     * Submit-response records, replaced from the database on each setCourseData call.
     */
    public static ArrayList<ReadResponseUtility> mSubmitResponse = new ArrayList<>();
    public static ArrayList<Chat_MessagesUtils> chat_messagesUtilses = new ArrayList<>();
    /**
     * Sent to the profile screen as the "cer_list" extra when the profile tab is tapped.
     */
    ArrayList<MeterialUtility> certificateMaterialList;
    private TextView mTvNotificationCount, mTvProfileName, mTvDescription;
    private ViewPager viewPagerCardView, mVpNews;
    private ImageView mIvLeftArrow, mIvRightArrow, mIvSync, mIvDescImage, mIvSearch, mIvAlarm;
    private ImageView expandedImageView, ivStarPoint;
    /**
     * Items shown by the news pager. The news-feed callbacks clear and refill it, and its size is
     * the bound at which the auto-advance index page wraps back to 0.
     */
    public ArrayList<MeterialUtility> newsFeedUtilities = new ArrayList<>();
    /**
     * Recently assigned modules. The recently-added tab starts a fetch into this list only while
     * it is empty, so a filled list is reused on later taps.
     */
    public ArrayList<ModulesUtility> modulesUtilityArrayList = new ArrayList<>();
    Toolbar mToolbar;
    private TabLayout mTlNews;
    private WebServices mWebServices;
    /**
     * Set at the end of setDataIntoChart, so onSuccess builds the dashboard chart only on the
     * first successful refresh. Later syncs therefore do not add slices to entries again or
     * recount courses into the same counters.
     */
    boolean iscallChartData;
    LoginUtility loginUtility;
    private ProgressDialog dialog;
    /**
     * Created in initData only when SplashActivity.mPref is already set, so it can be null, and
     * code that writes through it checks for null first.
     */
    private SharedPreferences.Editor editor;
    private DataBase mDatabase;
    private RecyclerView rvHorizontalCourse, rvCourse;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Column layout for the full course list. setCourseData starts it at one column and
     * changeOverlayDesign swaps in new instances.
     */
    private WrapGridLayoutManager gridLayoutManager;
    private HorizontalCourseAdapter horizontalCourseAdapter;
    HomePageCardViewPagerAdapter homePageCardViewPagerAdapter;
    private RelativeLayout mRlNotification, mRlNewsFeed, mLlNews;
    private LayoutInflater mInflater;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CourseAdapter courseAdapter;
    private CourseExpandableRecyclerAdapter courseExpandableRecyclerAdapter;
    private NestedScrollView nestedScrollView;
    private Handler handler;
    private ChartTempDetailAdapter chartTempDetailAdapter;
    private PieDataSet dataSet;
    private PieData data;
    private AppLeaderboardAdapter appLeaderboardAdapter;
    private TextView notifyTxtView, tvUsername;
    private Animator mCurrentAnimator;
    private ImageView logoBranchImgView;
    NewsAdapter newsAdapter;
    /**
     * Index of the next news page for the auto-advance timer. Both the timer and the pager's page
     * listener write it, and both wrap it to 0 at the news list size.
     */
    private int page = 0;
    /**
     * Timer created by pageSwitcher. onDestroy cancels it so its thread stops posting page changes
     * to a destroyed screen.
     */
    private Timer timer;
    private NotificationAdapter notificationAdapter;
    @BindView(R.id.tv_lib)
    TextView tvLib;
    @BindView(R.id.vw_lib)
    View vWLib;
    @BindView(R.id.tv_rec_ass)
    TextView tvRecAss;
    @BindView(R.id.vw_rec_ass)
    View vWRecAss;
    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;
    @BindView(R.id.rl_dashboard)
    RelativeLayout rlDashboard;
    @BindView(R.id.rl_leader)
    RelativeLayout rlLeader;
    @BindView(R.id.vw__dashboard_bar)
    View vwDashboardBar;
    @BindView(R.id.vw_leader_bar)
    View vwLeaderboardBar;
    @BindView(R.id.ll_leader)
    LinearLayout llLeader;
    @BindView(R.id.ll_dashboard)
    LinearLayout llDashboard;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.rv_leaderboard)
    RecyclerView rvLeaderBoard;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_cour)
    ImageView ivCour;
    @BindView(R.id.iv_dash)
    ImageView ivDash;
    @BindView(R.id.iv_social)
    ImageView ivSocial;
    @BindView(R.id.iv_prof)
    ImageView ivProf;
    @BindView(R.id.pieChartCourse)
    CustomChartView mChart;
    @BindView(R.id.recyclerAchievement)
    RecyclerView recyclerView;
    @BindView(R.id.textHeading)
    TextView textA;
    @BindView(R.id.tv_user1_name)
    TextView tvUser1name;
    @BindView(R.id.tv_user2_name)
    TextView tvUser2name;
    @BindView(R.id.tv_user3_name)
    TextView tvUser3name;
    @BindView(R.id.tv_user1_coin)
    TextView tvUser1Coin;
    @BindView(R.id.tv_user2_coin)
    TextView tvUser2Coin;
    @BindView(R.id.tv_user3_coin)
    TextView tvUser3Coin;
    @BindView(R.id.iv_1_user)
    ImageView iv1User;
    @BindView(R.id.iv_2_user)
    ImageView iv2User;
    @BindView(R.id.iv_3_user)
    ImageView iv3User;
    @BindView(R.id.ll_graph)
    LinearLayout llGraph;
    @BindView(R.id.ll_lasttab)
    LinearLayout llLastTab;
    @BindView(R.id.ll_home_tab)
    LinearLayout llHomeTab;
    @BindView(R.id.ll_hor_course)
    LinearLayout llHorCourse;
    @BindView(R.id.rv_hor_assign_module)
    RecyclerView rvHorizontalAssignModule;
    @BindView(R.id.rl_pic)
    RelativeLayout relativeLayoutPic;
    @BindView(R.id.iv_user_pic)
    ImageView mIvUserpic;
    @BindView(R.id.iv_profile)
    ImageView mIvProfile;
    @BindView(R.id.search_img)
    ImageView searchImg;
    /**
     * Two floating sub-buttons that animateFAB shows and hides. isFabOpen records which state they
     * are in, so the next call plays the opposite animation.
     */
    private LinearLayout llfab1, llfab2;
    private Boolean isFabOpen = false;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * Deep-link URL read from the "sms_url" intent extra. It is opened after the first successful
     * refresh and then set to "" by setConsumedDeepLinking, so later refreshes do not open it
     * again.
     */
    private String smsUrl;
    /**
     * True for 2000 ms after the first back press. A second press inside that window really leaves
     * the screen.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Step in the column cycle of changeOverlayDesign. It moves 0, 1, 2, 3 and then back to 0.
     */
    private int toggleDesignChangeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind and findViews, because both look views
        // up in this layout.
        setContentView(R.layout.new_home_layout);
        ButterKnife.bind(this);
        // Starts a Mint crash-reporting session tied to this activity.
        Mint.initAndStartSession(HomeActivity.this, "YOUR_MINT_API_KEY");
        findViews();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // When the login record lists exactly one branch, its details are copied into the login
        // record before anything reads the branch id, name or image. With zero or several branches
        // no branch is chosen here.
        if (WebServices.mLoginUtility != null && WebServices.mLoginUtility.getBranchModelArrayList() != null && WebServices.mLoginUtility.getBranchModelArrayList().size() == 1) {
            setBranchDetail();
        }
        // Restores user id and session before initData, which needs them to read cached courses
        // and start the fetch.
        callUserDetail();
        initData();
        setListeners();
        // setData runs last because it needs the views from findViews and the branch image that
        // setBranchDetail may have set.
        setData();
    }

    private void callAllNotificationDetail(final WebServices webServices, final DataBase dataBase) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("push_token", "Android"));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        params.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
        params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
        params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        new GenericApiCall(this, APIUtility.GETALL_NOTIFICATION, params, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object result) {
                String resp = (String) result;
                if (webServices.isValid(resp)) {
                    if (dataBase.isData(WebServices.mLoginUtility.getUser_id(), "Notifications")) {
                        dataBase.addNotificationData(WebServices.mLoginUtility.getUser_id(), resp);
                    } else {
                        dataBase.updateNotificationData(WebServices.mLoginUtility.getUser_id(), resp);
                    }
                    webServices.getAllNotification(resp);
                }
            }

            @Override
            public void onError(ErrorModel errorModel) {
                errorModel.getErrorDescription();
            }
        });
    }

    private void showPreviewMainScreen() {
        if (TextUtils.isEmpty(SplashActivity.mPref.getString("i_agree", ""))) {
            if (!TextUtils.isEmpty(WebServices.mLoginUtility.getI_agree()) && WebServices.mLoginUtility.getI_agree().equalsIgnoreCase("NO") && !TextUtils.isEmpty(APIUtility.organizationModel.getDisclaimer())) {
                showDialogDisclaimer();
            } else if (TextUtils.isEmpty(SplashActivity.mPref.getString("show_splash", ""))) {
                showOverlayScreen();
            }
        }
    }

    private void showOverlayScreen() {
        final AppCompatDialog dialog = new AppCompatDialog(HomeActivity.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setContentView(R.layout.screen_overlay_layout);
        dialog.setCancelable(false);
        dialog.show();
        WebView wvOverlayScreen = (WebView) dialog.findViewById(R.id.wv_overlay);
        wvOverlayScreen.loadData(APIUtility.organizationModel.getInstruction(), "text/html", "utf-8");
        wvOverlayScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (editor != null) {
                    editor.putString("show_splash", Utility.getEncryptedData("yes"));
                    editor.apply();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        setSplashScreenDelay(3000, dialog);
    }

    private void setSplashScreenDelay(final long delayTime, final Dialog dialog) {
        Thread secondThread = new Thread() {
            @Override
            public void run() {
                try {
                    if (editor != null) {
                        editor.putString("show_splash", Utility.getEncryptedData("yes"));
                        editor.apply();
                    }
                    sleep(delayTime);
                    dialog.dismiss();
                } catch (Exception e) {
                    Log.e(SplashActivity.class.getSimpleName(), "Exception Occured: ", e);
                }
            }
        };
        secondThread.start();
    }

    private void showDialogDisclaimer() {
        final MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(HomeActivity.this);
        final AppCompatDialog dialog = new AppCompatDialog(HomeActivity.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setContentView(R.layout.custom_declaration_form);
        dialog.setCancelable(false);
        dialog.show();
        WebView wvDescription = (WebView) dialog.findViewById(R.id.wv_desc);
        final WebView wvOverlayScreen = (WebView) dialog.findViewById(R.id.wv_overlay_screen);
        final LinearLayout llDeclr = (LinearLayout) dialog.findViewById(R.id.ll_declr);
        final AppCompatCheckBox cbYestxtView = (AppCompatCheckBox) dialog.findViewById(R.id.cb_yes);
        wvDescription.loadDataWithBaseURL(null, "<html><body>"
                + APIUtility.organizationModel.getDisclaimer()
                + "</body></html>", "text/html", "utf-8", null);
        cbYestxtView.setText(Html.fromHtml("I have read the <b>Privacy & Term of use</b>"));
        View btnSubmit = dialog.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbYestxtView.isChecked()) {
                    mixPanelManager.mixPanelDeclarationFormEventCall(HomeActivity.this);
                    if (!TextUtils.isEmpty(APIUtility.organizationModel.getInstruction())) {
                        wvOverlayScreen.loadDataWithBaseURL(null, "<html><body>"
                                + APIUtility.organizationModel.getInstruction()
                                + "</body></html>", "text/html", "utf-8", null);
                        wvOverlayScreen.setVisibility(View.VISIBLE);
                        llDeclr.setVisibility(View.GONE);
                        ScrollView svScrollView = (ScrollView) dialog.findViewById(R.id.sv_layout);
                        svScrollView.setFillViewport(true);
                        wvOverlayScreen.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                    dialog.dismiss();
                                }
                                return false;
                            }
                        });

                    } else {
                        dialog.dismiss();
                    }
                    updateProfile();
                    setSplashScreenDelay(3000, dialog);
                } else {
                    Toast.makeText(HomeActivity.this,
                            "You have to agree to Privacy & Terms of use before proceeding",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void updateProfile() {
        Thread thread = new Thread() {
            public void run() {
                String response;
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("media_id", ""));
                params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                params.add(new BasicNameValuePair("second_language_preference", ""));
                params.add(new BasicNameValuePair("push_token", "Android"));
                params.add(new BasicNameValuePair("device_type", "Android"));
                params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                params.add(new BasicNameValuePair("i_agree", "yes"));
                params.add(new BasicNameValuePair("firstname", WebServices.mLoginUtility.getFirstname()));
                params.add(new BasicNameValuePair("mobile_no", WebServices.mLoginUtility.getPhone()));
                response = mWebServices.getLogin(params, APIUtility.UPDATE_PROFILE);
                if (mWebServices.isValid(response)) {
                    WebServices.mLoginUtility.setI_agree("yes");
                    if (editor != null) {
                        editor.putString("i_agree", Utility.getEncryptedData("yes"));
                        editor.apply();
                    }
                }
            }
        };
        thread.start();
    }

    private void createHomeTemplate2() {
        setContentView(R.layout.activity_home_temp2);
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getCobrand_msg()) && !WebServices.mLoginUtility.getCobrand_msg().equalsIgnoreCase("null")) {
            TextView tvUpdateMsg = (TextView) findViewById(R.id.tv_health);
            tvUpdateMsg.setText(WebServices.mLoginUtility.getCobrand_msg());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets APIUtility.showFlowingCourse back to true each time the screen returns to the
        // foreground.
        APIUtility.showFlowingCourse = true;
        // The badge is recounted on every resume, so notifications read on another screen are
        // reflected when the user comes back.
        setNotificationCount();
        // The greeting is rebuilt from preferences only when the in-memory first name has been
        // lost. Otherwise the text set by setData stays.
        if (TextUtils.isEmpty(WebServices.mLoginUtility.getFirstname())) {
            displayUserInfo();
        }
        // Refills the user id and session from the database or preferences if either has become
        // empty since the last restore.
        callUserDetail();
    }

    /**
     * With an organization id, the greeting joins the first name with the welcome message rendered
     * from HTML, or with a default line when there is no message. Without one, the greeting uses
     * the name decrypted from the "name" preference, the description takes the welcome message,
     * and SESSION and user id are reloaded from encrypted preferences. Nothing happens when
     * SplashActivity.mPref is null.
     */
    private void displayUserInfo() {
        if (SplashActivity.mPref != null) {
            if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID)) {
                if (!TextUtils.isEmpty(WebServices.mLoginUtility.getWelcome_msg())) {
                    mTvProfileName.setText("Hi " + WebServices.mLoginUtility.getFirstname() + ", " + Html.fromHtml(WebServices.mLoginUtility.getWelcome_msg()));
                } else
                    mTvProfileName.setText("Hi " + WebServices.mLoginUtility.getFirstname() + ", Let's start our Learning Journey.");
            } else {
                if (TextUtils.isEmpty(WebServices.mLoginUtility.getFirstname()))
                    mTvProfileName.setText("Hi, " + Utility.getDecryptedData(SplashActivity.mPref.getString("name", "")) + ", Let's start our Learning Journey.");
                // A welcome message holding the literal text "null" counts as missing, as do null
                // and empty.
                if (!TextUtils.isEmpty(WebServices.mLoginUtility.getWelcome_msg()) && !WebServices.mLoginUtility.getWelcome_msg().equalsIgnoreCase("null")) {
                    mTvDescription.setText(WebServices.mLoginUtility.getWelcome_msg());
                } else
                    mTvDescription.setText("Lets start on our journey to grow with learning app!");
                APIUtility.SESSION = Utility.getDecryptedData(SplashActivity.mPref.getString("session_token", ""));
                WebServices.mLoginUtility.setUser_id(Utility.getDecryptedData(SplashActivity.mPref.getString("user_id", "")));
            }
        }
    }

    /**
     * Uses the same greeting rules as displayUserInfo but reads only the in-memory login record.
     * The iv_home tab calls it to restore the header that the course tab replaced.
     */
    private void setUserInfo() {
        if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID)) {
            if (!TextUtils.isEmpty(WebServices.mLoginUtility.getWelcome_msg()) && !WebServices.mLoginUtility.getWelcome_msg().equalsIgnoreCase("null")) {
                mTvProfileName.setText("Hi " + WebServices.mLoginUtility.getFirstname() + ", " + Html.fromHtml(WebServices.mLoginUtility.getWelcome_msg()));
            } else
                mTvProfileName.setText("Hi " + WebServices.mLoginUtility.getFirstname() + ", Let's start our Learning Journey.");
        } else {
            mTvProfileName.setText("Hello, " + WebServices.mLoginUtility.getFirstname() + ", Let's start our Learning Journey.");
            if (!TextUtils.isEmpty(WebServices.mLoginUtility.getWelcome_msg()) && !WebServices.mLoginUtility.getWelcome_msg().equalsIgnoreCase("null")) {
                mTvDescription.setText(WebServices.mLoginUtility.getWelcome_msg());
            } else
                mTvDescription.setText("Lets start on our journey to grow with learning app!");
        }
    }

    /**
     * Header shown on the course tab. It also hides the news block, which only the iv_home tab
     * shows again, and only for organization "29".
     */
    private void displayMsgVeticalTab() {
        tvHead.setText("Course to Learn");
        mTvProfileName.setText("Various courses to become a smarter learner");
        mLlNews.setVisibility(View.GONE);
    }

    /**
     * Counts notifications whose sent status equals "SENT", ignoring case. For example, the
     * statuses SENT, READ and sent give a badge of "2". A zero count, an empty list or a null list
     * hides the badge.
     */
    private void setNotificationCount() {
        if (WebServices.notificationUtilityArrayList != null && WebServices.notificationUtilityArrayList.size() > 0) {
            int notificationCount = 0;
            for (Notification_Utility obj : WebServices.notificationUtilityArrayList) {
                if (!TextUtils.isEmpty(obj.getSent_status()) && obj.getSent_status().equalsIgnoreCase("SENT")) {
                    notificationCount++;
                }
            }
            if (notificationCount > 0) {
                mTvNotificationCount.setText("" + notificationCount);
                mTvNotificationCount.setVisibility(View.VISIBLE);
            } else
                mTvNotificationCount.setVisibility(View.GONE);
        } else
            mTvNotificationCount.setVisibility(View.GONE);
    }

    /**
     * Redraws the course adapters, the dashboard list and the certificate cards, and reloads the
     * profile photo, when the activity comes back after being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        if (horizontalCourseAdapter != null) {
            horizontalCourseAdapter.notifyDataSetChanged();
        }
        callViewPagerCard();
        if (courseExpandableRecyclerAdapter != null) {
            courseExpandableRecyclerAdapter.notifyDataSetChanged();
        }
        if (chartTempDetailAdapter != null)
            chartTempDetailAdapter.notifyDataSetChanged();
        // The photo is loaded only if it is non-empty, not the text "null", and does not contain
        // "no-image". Picasso resizes it to 90 by 90 pixels and shows the profile drawable while
        // loading and on error.
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getPhoto())
                && !WebServices.mLoginUtility.getPhoto().equalsIgnoreCase("null") && !WebServices.mLoginUtility.getPhoto().contains("no-image")) {
            Picasso.with(this).load(WebServices.mLoginUtility.getPhoto()).placeholder(R.drawable.profile).error(R.drawable.profile).resize(90, 90).into(mIvUserpic);
        }
    }

    /**
     * Sends the profile request on a plain thread so the call stays off the UI thread. A response
     * that passes isValid is handed to isProfileData together with this activity.
     */
    private void getProfileData() {
        Thread thread = new Thread() {
            public void run() {
                String myresponse;
                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                params.add(new BasicNameValuePair("device_type", "Android"));
                params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
                params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
                myresponse = mWebServices.callServices(params, APIUtility.GETMYPROFILE);
                Log.d(" Response:", myresponse.toString());
                if (mWebServices.isValid(myresponse)) {
                    mWebServices.isProfileData(HomeActivity.this, myresponse);
                }
            }
        };
        thread.start();
    }

    /**
     * The first press only shows a toast and arms the flag. A second press within 2000 ms falls
     * through to the normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is created on the UI thread, so the flag is reset there, 2000 ms after the
        // first press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Every view registered here reports to onClick below, which branches on the view id.
     */
    private void setListeners() {
        findViewById(R.id.swipe_layout).setOnClickListener(this);
        findViewById(R.id.ll_lib).setOnClickListener(this);
        findViewById(R.id.ll_rec_ass).setOnClickListener(this);
        findViewById(R.id.iv_more_ver).setOnClickListener(this);

        rlLeader.setOnClickListener(this);
        rlDashboard.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        tvSeeAll.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        ivCour.setOnClickListener(this);
        ivDash.setOnClickListener(this);
        ivSocial.setOnClickListener(this);
        ivProf.setOnClickListener(this);
    }

    private void initData() {
        if (SplashActivity.mPref != null) {
            // The "prefdata" preferences are reopened, and editor created, only when mPref is
            // already non-null. When mPref is null, editor stays null.
            SplashActivity.mPref = getSharedPreferences("prefdata", Context.MODE_PRIVATE);
            editor = SplashActivity.mPref.edit();
        }

        // The open, close and rotate animations are loaded once here and reused on each animateFAB
        // call.
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        llfab1 = findViewById(R.id.ll_fab1);
        llfab2 = findViewById(R.id.ll_fab2);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
        // Read before setCourseData starts the first fetch, because onSuccess opens this URL when
        // that fetch finishes.
        smsUrl = getIntent().getStringExtra("sms_url");
        setSupportActionBar(mToolbar);
        if (rvCourse != null) {
            rvCourse.setNestedScrollingEnabled(false);
        }
        if (rvHorizontalCourse != null)
            rvHorizontalCourse.setNestedScrollingEnabled(false);
        mDatabase = DataBase.getInstance(this);
        mWebServices = new WebServices();
        mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passes the deep-link URL, which may be null, to the discussions Utility to set the
        // branch id.
        com.RenvoZo.discussions.Utility.setBranchIdFromDeepLink(smsUrl);
        // This manager goes to rvHorizontalCourse. setCourseData then builds a second one for the
        // module list, because a LayoutManager can be attached to only one RecyclerView at a time.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // pageSwitcher multiplies its argument by 2000, so 2 gives a news auto-advance period of
        // 4000 ms with no initial delay.
        pageSwitcher(2); // start timer
        // The news adapter is created before any fetch starts, so the news-feed callbacks always
        // find newsAdapter set.
        setNewsData();
        setCourseData();

    }

    /**
     * Shows cached data first, then refreshes from the server when a network is available. The
     * first screenful therefore works offline.
     */
    private void setCourseData() {
        // Clearing first makes the cached courses replace, not add to, the courses from an earlier
        // load.
        courseUtilities.clear();
        mSubmitResponse = mDatabase.getResponseData();
        ArrayList<ReadResponseUtility> mReadData = mWebServices.read_response_method(mDatabase.getReadResponseData(WebServices.mLoginUtility.getUser_id()));
        if (mReadData != null) {
            mReadResponse = mReadData;
        }
        String mList = mDatabase.getCourseData(WebServices.mLoginUtility.getUser_id());
        // Course list parsed from the JSON cached for this user. The copy below keeps
        // tempCourseUtilities equal to it.
        courseUtilities.addAll(mWebServices.getAssignCourseData(mList));
        tempCourseUtilities.clear();
        tempCourseUtilities.addAll(courseUtilities);
        mWebServices.setProgress(mDatabase, "", true);
        gridLayoutManager = new WrapGridLayoutManager(this, 1);
        // The manager made in initData is attached here, and the variable is then reused for a
        // fresh one, so each RecyclerView gets its own instance.
        rvHorizontalCourse.setLayoutManager(linearLayoutManager);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvHorizontalAssignModule.setLayoutManager(linearLayoutManager);
        horizontalCourseAdapter = new HorizontalCourseAdapter(courseUtilities);
        rvHorizontalCourse.setAdapter(horizontalCourseAdapter);
        rvCourse.setLayoutManager(gridLayoutManager);
        courseAdapter = new CourseAdapter(courseUtilities);
        rvCourse.setAdapter(courseAdapter);
        // Parses the organization data before the auto-logout check runs and before any network
        // work starts.
        checkSessionExpired();
        // With network, the refresh spinner starts and FatchDataAsyncTask reports back through
        // onSuccess and onSecondTimeSuccess. Offline, only the cached group list is loaded.
        if (WebServices.isNetworkAvailable(HomeActivity.this)) {
            mSwipeRefreshLayout.setRefreshing(true);
            new FatchDataAsyncTask(this, true, true).execute("");
        } else
            getOfflineData();
    }

    /**
     * Parses the cached organization record for this user and organization into WebServices, then
     * runs AutoLogout.autoLogout for this activity.
     */
    private void checkSessionExpired() {
        String mData = mDatabase.getOrganizationData(WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getOrganization_id());
        mWebServices.parseOrganization(mData);
        AutoLogout.autoLogout(this);
    }

    /**
     * Offline path: loads the cached group list for this user into WebServices.
     */
    private void getOfflineData() {
        String allGroups = mDatabase.getallgroupsData(WebServices.mLoginUtility.getUser_id());
        mWebServices.getAllGroup(allGroups);
        checkUpdate();
    }

    private void setNewsData() {
        newsAdapter = new NewsAdapter(newsFeedUtilities, this);
        mVpNews.setAdapter(newsAdapter);
        // The listener keeps page in step with manual swipes, so the timer continues from the page
        // the user chose.
        mVpNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When page has reached the list size it wraps to 0. Otherwise it follows the
                // selected position.
                if (page == newsFeedUtilities.size()) {
                    page = 0;
                } else {
                    page = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab dots are driven by the pager's adapter and current page.
        mTlNews.setupWithViewPager(mVpNews);
        // News is fetched only when the organization id is "29" and a network is available. The
        // result arrives in onNewsFeedSuccess or onNewsFeedFailed. In every other case the news
        // block is hidden.
        if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID) && Constants.ORGANIZATION_ID.equalsIgnoreCase("29")) {
            if (WebServices.isNetworkAvailable(HomeActivity.this)) {
                new GetNewsFeedsAsyncTask(this, true, mWebServices).execute("");
            } else
                mLlNews.setVisibility(View.GONE);
        } else
            mLlNews.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // tv_see_all falls through into iv_cour, so "See all" and the course icon both open
            // the full course list.
            case R.id.tv_see_all:
            case R.id.iv_cour:
                mixPanelManager.selectTabEvent(this, "See All Course", "aa_See_All_click");
                viewSeeAll();
                // Hides the profile picture and branch logo on the course tab. The iv_home case
                // makes both visible again.
                mIvUserpic.setVisibility(View.INVISIBLE);
                if (logoBranchImgView != null)
                    logoBranchImgView.setVisibility(View.GONE);
                tvHead.setVisibility(View.VISIBLE);
                displayMsgVeticalTab();
                // Each tab case sets all five icons, so only the selected tab shows its yellow
                // variant whichever tab was active before.
                ivHome.setImageResource(R.drawable.ic_home);
                ivCour.setImageResource(R.drawable.ic_courses_yellow);
                ivDash.setImageResource(R.drawable.ic_dashboard);
                ivSocial.setImageResource(R.drawable.ic_social);
                ivProf.setImageResource(R.drawable.ic_profile);

                break;
            case R.id.iv_home:
                // The news block comes back only for organization "29", matching the rule in
                // setNewsData.
                if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID) && Constants.ORGANIZATION_ID.equalsIgnoreCase("29"))
                    mLlNews.setVisibility(View.VISIBLE);
                mixPanelManager.selectTabEvent(this, "Home Tab", "aa_Home_Tab_click");
                mIvUserpic.setVisibility(View.VISIBLE);
                if (logoBranchImgView != null)
                    logoBranchImgView.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                setUserInfo();
                viewHomeData();
                ivHome.setImageResource(R.drawable.ic_home_yellow);
                ivCour.setImageResource(R.drawable.ic_courses);
                ivDash.setImageResource(R.drawable.ic_dashboard);
                ivSocial.setImageResource(R.drawable.ic_social);
                ivProf.setImageResource(R.drawable.ic_profile);
                break;

            // The iv_social icon logs a "Notification Tab" event and opens
            // AppNotificationActivity.
            case R.id.iv_social:
                mixPanelManager.selectTabEvent(this, "Notification Tab", "aa_Notification_Tab_click");
                Intent mIntentNoti = new Intent(this, AppNotificationActivity.class);
                startActivity(mIntentNoti);
                break;
            case R.id.iv_dash:
                callLeaderboardnDashboardTab();
                break;
            case R.id.iv_prof:
                mixPanelManager.selectTabEvent(this, "MyProfile Tab", "aa_MyProfile_Tab_click");
                Intent mIntentProfile = new Intent(this, MyProfile_Activity.class);
                // The certificate list travels as a serializable extra. It is sent as null if the
                // field was never filled.
                mIntentProfile.putExtra("cer_list", certificateMaterialList);
                startActivity(mIntentProfile);
                break;
            case R.id.iv_more_ver:
                Utility.showMenu(this, findViewById(R.id.iv_more_ver));
                break;

            // read_Notification needs the network because it sends the read state and reloads the
            // notifications before opening the list.
            case R.id.notification_rl:
                if (WebServices.isNetworkAvailable(this)) {
                    mixPanelManager.sendEvent(HomeActivity.this, "aa_Notification_Click");
                    read_Notification();
                } else
                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                break;
            case R.id.fab:
                changeOverlayDesign();
                break;
            case R.id.ll_fab1:
                if (WebServices.isNetworkAvailable(this)) {
                    Intent intent = new Intent(this, SocialActivity.class);
                    startActivity(intent);
                } else
                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                break;
            // animateFAB toggles the sub-buttons before the chat groups screen starts, so they are
            // closed when the user returns.
            case R.id.ll_fab2:
                animateFAB();
                Intent intent = new Intent(HomeActivity.this, ChatGroupActivity.class);
                startActivity(intent);
                break;
            case R.id.sync_img:
                syncDataToServer();
                break;
            // ViewPager clamps out-of-range positions, so the arrows stop at the first and last
            // news pages instead of failing.
            case R.id.right_arrow_img:
                mVpNews.setCurrentItem(mVpNews.getCurrentItem() + 1);
                break;
            case R.id.left_arrow_img:
                mVpNews.setCurrentItem(mVpNews.getCurrentItem() - 1);
                break;
            case R.id.iv_profile:
                // The zoom runs only when a photo URL is set and does not contain "no-image".
                if (!TextUtils.isEmpty(WebServices.mLoginUtility.getPhoto()) && !WebServices.mLoginUtility.getPhoto().contains("no-image"))
                    zoomImageFromThumb(mIvProfile, WebServices.mLoginUtility.getPhoto());
                break;
            case R.id.search_img:
                mixPanelManager.sendEvent(HomeActivity.this, "Search");
                ApiCallUtils.callSearchActivity(this);
                break;
            case R.id.iv_star_point:
                mixPanelManager.sendEvent(HomeActivity.this, "Point_click");
                Intent mIntent = new Intent(this, MyPointsActivity.class);
                startActivity(mIntent);
                break;
            // The dashboard and leaderboard sub-tabs show one content block and its underline bar,
            // and hide the other pair.
            case R.id.rl_dashboard:
                mixPanelManager.selectTabEvent(this, "Dashboard Tab", "aa_Dashboard_Tab_click");
                llLeader.setVisibility(View.GONE);
                llDashboard.setVisibility(View.VISIBLE);
                vwDashboardBar.setVisibility(View.VISIBLE);
                vwLeaderboardBar.setVisibility(View.GONE);
                break;
            case R.id.rl_leader:
                llLeader.setVisibility(View.VISIBLE);
                llDashboard.setVisibility(View.GONE);
                vwDashboardBar.setVisibility(View.GONE);
                vwLeaderboardBar.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_lib:
                mixPanelManager.selectTabEvent(this, "Library Course", "aa_Library_Tab_click");
                // The Library tab shows the horizontal course list and gives its label and
                // underline the primary colour. The recently-added label is greyed out.
                llHorCourse.setVisibility(View.VISIBLE);
                rvHorizontalAssignModule.setVisibility(View.GONE);
                tvLib.setTextColor(getResources().getColor(R.color.colorPrimary));
                vWLib.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvRecAss.setTextColor(getResources().getColor(R.color.gray_light_list));
                vWRecAss.setVisibility(View.GONE);
                vWLib.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_rec_ass:
                mixPanelManager.selectTabEvent(this, "RECENTLY ADDED", "aa_RECENTLY_ADDED_click");
                llHorCourse.setVisibility(View.GONE);
                rvHorizontalAssignModule.setVisibility(View.VISIBLE);
                tvRecAss.setTextColor(getResources().getColor(R.color.colorPrimary));
                vWRecAss.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvLib.setTextColor(getResources().getColor(R.color.gray_light_list));
                vWRecAss.setVisibility(View.VISIBLE);
                vWLib.setVisibility(View.GONE);
                // A new adapter is built around the same modulesUtilityArrayList on every tap. The
                // API fetch starts only when that list is empty, and it receives both the adapter
                // and the list.
                horizontalModuleAdapter = new HorizontalModuleAdapter(modulesUtilityArrayList);
                rvHorizontalAssignModule.setAdapter(horizontalModuleAdapter);

                if (modulesUtilityArrayList != null && modulesUtilityArrayList.size() == 0) {
                    ApiCallUtils.getAllRecentAssignedModule(this, mDatabase, mWebServices, horizontalModuleAdapter, modulesUtilityArrayList);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Adapter for recently added modules, rebuilt each time the recently-added tab is tapped.
     */
    HorizontalModuleAdapter horizontalModuleAdapter;

    /**
     * Requests leaderboard data, which returns through setDataIntoDashBoard. It also shows the
     * graph panel with the leaderboard sub-tab selected and hides the course panel and header.
     */
    private void callLeaderboardnDashboardTab() {
        mixPanelManager.selectTabEvent(this, "Leader board Tab", "aa_Leaderboard_Tab_click");
        ApiCallUtils.getLeaderboardDataHome(this, this, mWebServices);
        llGraph.setVisibility(View.VISIBLE);
        llLastTab.setVisibility(View.GONE);
        tvHead.setVisibility(View.GONE);
        ivHome.setImageResource(R.drawable.ic_home);
        ivCour.setImageResource(R.drawable.ic_courses);
        ivDash.setImageResource(R.drawable.ic_dashboard_yellow);
        ivSocial.setImageResource(R.drawable.ic_social);
        ivProf.setImageResource(R.drawable.ic_profile);
        llLeader.setVisibility(View.VISIBLE);
        llDashboard.setVisibility(View.GONE);
        vwDashboardBar.setVisibility(View.GONE);
        vwLeaderboardBar.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the first-place slot only when the ranker list has at least one entry. The photo loads
     * with no placeholder and falls back to default_icon on error, and the coin count is shown as
     * text.
     */
    private void setDataIntoRank1() {
        ArrayList<Top_3_Ranker> topRankerArrayList = WebServices.mLoginUtility.getTop3RankerArrayList();
        if (topRankerArrayList != null && topRankerArrayList.size() > 0) {
            if (!TextUtils.isEmpty(topRankerArrayList.get(0).getPhoto())) {
                Picasso.with(this).load(topRankerArrayList.get(0).getPhoto())
                        .noPlaceholder().error(R.drawable.default_icon).into(iv1User);
            }
            tvUser1name.setText(topRankerArrayList.get(0).getFirstname());
            tvUser1Coin.setText(topRankerArrayList.get(0).getCoins_allocated());
        }
    }

    private void setDataIntoRank2() {
        ArrayList<Top_3_Ranker> topRankerArrayList = WebServices.mLoginUtility.getTop3RankerArrayList();
        // Needs at least two rankers. With only one, this slot keeps its layout defaults.
        if (topRankerArrayList != null && topRankerArrayList.size() > 1) {
            if (!TextUtils.isEmpty(topRankerArrayList.get(1).getPhoto())) {
                Picasso.with(this).load(topRankerArrayList.get(1).getPhoto())
                        .noPlaceholder().error(R.drawable.default_icon).into(iv2User);

            }
            tvUser2name.setText(topRankerArrayList.get(1).getFirstname());
            tvUser2Coin.setText(topRankerArrayList.get(1).getCoins_allocated());
        }
    }

    private void setDataIntoRank3() {
        ArrayList<Top_3_Ranker> topRankerArrayList = WebServices.mLoginUtility.getTop3RankerArrayList();
        // Needs at least three rankers, so short lists leave the third slot as laid out.
        if (topRankerArrayList != null && topRankerArrayList.size() > 2) {
            if (!TextUtils.isEmpty(topRankerArrayList.get(2).getPhoto())) {
                Picasso.with(this).load(topRankerArrayList.get(2).getPhoto())
                        .noPlaceholder().error(R.drawable.default_icon).into(iv3User);
            }
            tvUser3name.setText(topRankerArrayList.get(2).getFirstname());
            tvUser3Coin.setText(topRankerArrayList.get(2).getCoins_allocated());
        }
    }

    /**
     * Home tab layout: shows the home block, hides the full course list and the graph, and shows
     * the bottom section.
     */
    private void viewHomeData() {
        llHomeTab.setVisibility(View.VISIBLE);
        rvCourse.setVisibility(View.GONE);
        llGraph.setVisibility(View.GONE);
        llLastTab.setVisibility(View.VISIBLE);
    }

    /**
     * Course tab layout: like the home layout, but the full course list replaces the home block.
     */
    private void viewSeeAll() {
        llHomeTab.setVisibility(View.GONE);
        rvCourse.setVisibility(View.VISIBLE);
        llGraph.setVisibility(View.GONE);
        llLastTab.setVisibility(View.VISIBLE);

    }

    private void createCustomLangSelectDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        final String[] languages = APIUtility.organizationModel.getLanguagePreference().split(",");
        ArrayList<String> languageArray = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) {
            if (languages[i].equalsIgnoreCase(""))
                continue;
            languageArray.add(languages[i]);
        }
        WebServices.mLoginUtility.setStringLangArray(languageArray);
        dialog.setContentView(R.layout.custom_dialog_show_multilang_list);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg_lang);
        int index = 0;
        for (String language : WebServices.mLoginUtility.getStringLangArray()) {
            final RadioButton radioButton = new RadioButton(HomeActivity.this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(15, 6, 0, 6);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setId(index);
            radioButton.setPadding(10, 15, 0, 15);
            radioButton.setText(language);
            radioButton.setTextSize(15);
            radioGroup.addView(radioButton);
            index++;
        }

        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.iv_close);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });

        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // the radio buttons live in the dialog, not in the activity layout
                RadioButton checkedRadioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                if (checkedRadioButton != null)
                    WebServices.mLoginUtility.setSecond_language_preference(checkedRadioButton.getText().toString());
                syncDataToServer();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Cycles the full course grid through one, two, three and four columns on successive taps. For
     * example, with the counter at 3 the grid becomes four columns and the counter returns to 0,
     * so the next tap gives one column again.
     */
    private void changeOverlayDesign() {
        if (toggleDesignChangeCount < 5) {
            switch (toggleDesignChangeCount) {
                case 0:
                    gridLayoutManager = new WrapGridLayoutManager(HomeActivity.this, 1);
                    // Utility.isVisibleExtendablelist is true only for the one-column layout and
                    // false for two to four columns.
                    Utility.isVisibleExtendablelist = true;
                    break;
                case 1:
                    gridLayoutManager = new WrapGridLayoutManager(HomeActivity.this, 2);
                    Utility.isVisibleExtendablelist = false;

                    break;
                case 2:
                    gridLayoutManager = new WrapGridLayoutManager(HomeActivity.this, 3);
                    Utility.isVisibleExtendablelist = false;

                    break;
                case 3:
                    gridLayoutManager = new WrapGridLayoutManager(HomeActivity.this, 4);
                    Utility.isVisibleExtendablelist = false;
                    // Set to -1 so the increment below brings it back to 0.
                    toggleDesignChangeCount = -1;
                    break;
            }
            toggleDesignChangeCount++;
        }
        // Setting a new manager re-lays out the grid. Every adapter is then notified so items bind
        // again for the new column count.
        rvCourse.setLayoutManager(gridLayoutManager);
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        if (horizontalCourseAdapter != null) {
            horizontalCourseAdapter.notifyDataSetChanged();
        }
        if (courseExpandableRecyclerAdapter != null) {
            courseExpandableRecyclerAdapter.notifyDataSetChanged();
        }
        if (chartTempDetailAdapter != null)
            chartTempDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Sends queued read marks to the server, reloads all notifications, and opens
     * NotificationActivity, under a blocking progress dialog. Network work runs on a plain thread,
     * and a UI-thread Handler finishes the job.
     */
    private void read_Notification() {
        dialog = ProgressDialog.show(this, "", "Please wait...");
        dialog.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.progress_bar));
        // Created on the UI thread inside onClick, so handleMessage runs there and may touch views
        // and start activities.
        final Handler handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is dismissed only while the activity is still alive.
                if (dialog != null && !isFinishing())
                    dialog.dismiss();
                // An "INVALID_SESSION" error recorded by WebServices goes to the session handler,
                // with both API names joined, instead of opening the list.
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                    Utils.callInvalidSession(HomeActivity.this, APIUtility.READ_NOTIFICATION + APIUtility.GETALL_NOTIFICATION);
                } else {
                    // Counts every notification whose status is not "READ", ignoring case. For
                    // example, READ, SENT and SENT give 2, and a count of 0 hides the badge.
                    int unreadNotiCount = 0;
                    for (int i = 0; i < WebServices.notificationUtilityArrayList.size(); i++) {
                        if (!WebServices.notificationUtilityArrayList.get(i)
                                .getSent_status().equalsIgnoreCase("READ")) {
                            unreadNotiCount = unreadNotiCount + 1;
                        }
                    }
                    if (unreadNotiCount == 0) {
                        mTvNotificationCount.setVisibility(View.GONE);
                    } else
                        mTvNotificationCount.setVisibility(View.VISIBLE);
                    mTvNotificationCount.setText("" + unreadNotiCount);
                    Utils.setHomeData(mDatabase, mWebServices, mixPanelManager);
                    Intent i = new Intent(HomeActivity.this, NotificationActivity.class);
                    startActivity(i);
                }
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                ArrayList<NameValuePair> params;
                ArrayList<String> list = new ArrayList<String>();
                DataBase mydb = DataBase.getInstance(HomeActivity.this);
                // Each queued entry is a comma-separated string, and field 1 of each entry is
                // collected for notification_user_id.
                list = mydb.getReadNotificationData(WebServices.mLoginUtility.getUser_id());
                int selected_ques_size = list.size();
                String str_notification_id = "", str_notification_user_id = "";
                for (int i = 0; i < selected_ques_size; i++) {
                    str_notification_id = list.get(i).split(",")[0];
                    // Joins the field-1 values with commas and no trailing comma. For example,
                    // "5,12" and "6,13" give "12,13".
                    if (i < selected_ques_size - 1) {
                        String arr = list.get(i).split(",")[1]+",";
                        str_notification_user_id=str_notification_user_id+arr;
                    } else {
                        String arr = list.get(i).split(",")[1];
                        str_notification_user_id=str_notification_user_id+arr;
                    }
                }
                params = new ArrayList();
                params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                params.add(new BasicNameValuePair("notification_user_id", str_notification_user_id));
                params.add(new BasicNameValuePair("notification_id",str_notification_id));
                params.add(new BasicNameValuePair("push_token", "Android"));
                params.add(new BasicNameValuePair("device_type", "Android"));
                params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                params.add(new BasicNameValuePair("sent_status", "READ"));
                String str = new WebServices().getLogin(params, APIUtility.READ_NOTIFICATION);
                // Queued entries are deleted locally only when the server accepted the READ
                // update. A failed update leaves them queued for the next attempt.
                for (int i = 0; i < selected_ques_size; i++) {
                    String notification_id = list.get(i).split(",")[0];
                    if (new WebServices().isValid(str)) {
                        mydb.deleteReadNotificationData(WebServices.mLoginUtility.getUser_id(), notification_id);
                    }
                }
                // Reloads the full notification list and stores the raw response for this user.
                // isData decides between addNotificationData and updateNotificationData.
                params = new ArrayList<>();
                params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                params.add(new BasicNameValuePair("push_token", "Android"));
                params.add(new BasicNameValuePair("device_type", "Android"));
                params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
                params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
                String resp = new WebServices().getLogin(params, APIUtility.GETALL_NOTIFICATION);
                if (new WebServices().isValid(resp)) {
                    if (mydb.isData(WebServices.mLoginUtility.getUser_id(), "Notifications")) {
                        mydb.addNotificationData(WebServices.mLoginUtility.getUser_id(), resp);
                    } else {
                        mydb.updateNotificationData(WebServices.mLoginUtility.getUser_id(), resp);

                    }
                    System.out.println("====respresprespresp==" + resp);
                    new WebServices().getAllNotification(resp);
                }
                // Signals the handler whether or not either request succeeded, so the progress
                // dialog is always dismissed.
                handle.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    /**
     * Serves both pull-to-refresh and explicit sync. callUserDetail runs first so the requests
     * carry a restored user id and session. Offline, the spinner is stopped and a toast explains
     * that the app stays in offline mode.
     */
    public void syncDataToServer() {
        callUserDetail();
        mixPanelManager.sendEvent(HomeActivity.this, "aa_Sync");
        if (WebServices.isNetworkAvailable(this)) {
            // The news feed is refreshed alongside courses only for organization "29".
            if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID) && Constants.ORGANIZATION_ID.equalsIgnoreCase("29"))
                new GetNewsFeedsAsyncTask(this, true, mWebServices).execute("");
            mSwipeRefreshLayout.setRefreshing(true);
            new FatchDataAsyncTask(this, true, true).execute("");
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "Internet connection unavailable. App running in offline mode.", Toast.LENGTH_SHORT).show();
        }
    }

    private void callUserDetail() {
        // Each call replaces the database handle and the WebServices instance that initData
        // created.
        mDatabase = DataBase.getInstance(this);
        mWebServices = new WebServices();
        try {
            if (WebServices.mLoginUtility != null) {
                // Restoring happens only when the user id or the session is empty. A fully set
                // login is left unchanged.
                if (TextUtils.isEmpty(WebServices.mLoginUtility.getUser_id()) || TextUtils.isEmpty(APIUtility.SESSION)) {
                    if (SplashActivity.mPref != null) {
                        // Login id and password are decrypted from the "id" and "pass" preferences
                        // and used to look up a cached login. If one is found, isLogined parses
                        // it. If not, the user id and any missing session token are taken directly
                        // from encrypted preferences.
                        String myLoginData = mDatabase.getLoginData(Utility.getDecryptedData(SplashActivity.mPref.getString("id", "")), Utility.getDecryptedData(SplashActivity.mPref.getString("pass", "")));
                        if (!TextUtils.isEmpty(myLoginData))
                            mWebServices.isLogined(myLoginData);
                        else {
                            WebServices.mLoginUtility.setUser_id(Utility.getDecryptedData(SplashActivity.mPref.getString("user_id", "")));
                            if (TextUtils.isEmpty(APIUtility.SESSION)) {
                                APIUtility.SESSION = Utility.getDecryptedData(SplashActivity.mPref.getString("session_token", ""));
                            }
                        }
                    }
                }
            } else {
                // With no login record at all, only the cached-login lookup is tried.
                if (SplashActivity.mPref != null) {
                    String myLoginData = mDatabase.getLoginData(Utility.getDecryptedData(SplashActivity.mPref.getString("id", "")), Utility.getDecryptedData(SplashActivity.mPref.getString("pass", "")));
                    if (!TextUtils.isEmpty(myLoginData))
                        mWebServices.isLogined(myLoginData);
                }
            }
        } catch (Exception e) {
            // Any exception while restoring is printed, and the screen continues with whatever
            // state it already has.
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(boolean isRefresh) {
        // Only refresh completions update the screen. Any exception in the refresh is printed and
        // swallowed, and the spinner is stopped.
        if (isRefresh) {
            try {
                // Scrolls back to the top so the refreshed content is seen from its start.
                nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                checkUpdate();
                // If the refresh left no courses, they are reloaded from the cache under the user
                // id stored in preferences.
                if (courseUtilities != null && courseUtilities.size() == 0 && SplashActivity.mPref != null)
                    courseUtilities.addAll(mWebServices.getAssignCourseData(mDatabase.getCourseData(Utility.getDecryptedData(SplashActivity.mPref.getString("user_id", "")))));
                if (!iscallChartData) {
                    setUpNewDashBoardTemp();
                }
                callViewPagerCard();
                // Starts a background profile refresh. Its result is not awaited before the
                // adapters are redrawn.
                getProfileData();
                if (courseAdapter != null) {
                    courseAdapter.notifyDataSetChanged();
                }
                if (horizontalCourseAdapter != null) {
                    horizontalCourseAdapter.notifyDataSetChanged();
                }
                if (courseExpandableRecyclerAdapter != null) {
                    courseExpandableRecyclerAdapter.notifyDataSetChanged();
                }
                if (chartTempDetailAdapter != null)
                    chartTempDetailAdapter.notifyDataSetChanged();
                // The deep link opens only after the course data has loaded. It is then cleared,
                // so later refreshes do not reopen it.
                if (!TextUtils.isEmpty(smsUrl)) {
                    Utils.loadDeepLinking(this, smsUrl);
                }
                setConsumedDeepLinking();
                // If there are still no courses after the refresh, a dialog tells the user that
                // none is assigned.
                if (courseUtilities != null && courseUtilities.size() == 0)
                    DialogUtils.showDialog(HomeActivity.this, "Sorry! No course is assigned to you");
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void callViewPagerCard() {
        // ApiCallUtils.showCertificate fills the certificate card pager with this activity's
        // adapter and services.
        ApiCallUtils.showCertificate(HomeActivity.this, mWebServices, viewPagerCardView, homePageCardViewPagerAdapter);
        nestedScrollView.setFillViewport(true);
        // 65 px side padding with clipToPadding off, plus a 40 px page margin, lets parts of the
        // neighbouring cards show at both edges of the pager.
        viewPagerCardView.setPadding(65, 0, 65, 0);
        viewPagerCardView.setPageMargin(40);
        viewPagerCardView.setClipToPadding(false);
        nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Second completion callback from the fetch task. It takes a fresh copy of the course list and
     * recounts the notification badge.
     */
    @Override
    public void onSecondTimeSuccess() {
        tempCourseUtilities.clear();
        tempCourseUtilities.addAll(courseUtilities);
        setNotificationCount();
    }

    private void checkUpdate() {
        if (SplashActivity.mPref != null && !TextUtils.isEmpty(SplashActivity.mPref.getString("update_msg_time", ""))) {
            Long.parseLong(Utility.getDecryptedData(SplashActivity.mPref.getString("update_msg_time", "")));
        }
        if (TextUtils.isEmpty(Constants.BRANCH_ID) || !Constants.BRANCH_ID.equals("25")) {
            Constants.BRANCH_ID.equalsIgnoreCase("57");
        }

    }

    private void setData() {
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getShow_branding()) &&
                WebServices.mLoginUtility.getShow_branding().equalsIgnoreCase("no")) {
            if (mIvDescImage != null)
                mIvDescImage.setVisibility(View.GONE);
        } else {
            if (mIvDescImage != null)
                mIvDescImage.setVisibility(View.GONE);
        }
        // The branch logo is looked up and loaded only when an organization id is set. splash_logo
        // shows while loading and on error.
        if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID)) {
            logoBranchImgView = (ImageView) findViewById(R.id.iv_organ);
            if (!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_image()) && logoBranchImgView != null)
                Picasso.with(this).load(WebServices.mLoginUtility.getBranch_image())
                        .placeholder(R.drawable.splash_logo).error(R.drawable.splash_logo).into(logoBranchImgView);
        }
        // Greeting rules: a usable welcome message gives "Hi <name>, <message>". Without one, a
        // usable name gives "Hi <name>, Let's start our Learning Journey.", and the description
        // gets the default line.
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getWelcome_msg()) && !TextUtils.isEmpty(WebServices.mLoginUtility.getFirstname())
                && !WebServices.mLoginUtility.getWelcome_msg().equalsIgnoreCase("null")) {
            mTvProfileName.setText("Hi " + WebServices.mLoginUtility.getFirstname() + ", " + Html.fromHtml(WebServices.mLoginUtility.getWelcome_msg()));
            if (!TextUtils.isEmpty(WebServices.mLoginUtility.getWelcome_msg()) && !WebServices.mLoginUtility.getWelcome_msg().equalsIgnoreCase("null"))
                mTvProfileName.setText("Hi " + WebServices.mLoginUtility.getFirstname() + ", " + Html.fromHtml(WebServices.mLoginUtility.getWelcome_msg()));
            else
                mTvDescription.setText("Lets start on our journey to grow with learning app!");
        } else {
            if (!TextUtils.isEmpty(WebServices.mLoginUtility.getFirstname()) && !WebServices.mLoginUtility.getFirstname().equalsIgnoreCase("null"))
                mTvProfileName.setText("Hi " + WebServices.mLoginUtility.getFirstname() + ", Let's start our Learning Journey.");
            if (!TextUtils.isEmpty(WebServices.mLoginUtility.getWelcome_msg()) && !WebServices.mLoginUtility.getWelcome_msg().equalsIgnoreCase("null")) {
                mTvProfileName.setText("Hi " + WebServices.mLoginUtility.getFirstname() + ", " + Html.fromHtml(WebServices.mLoginUtility.getWelcome_msg()));
            } else
                mTvDescription.setText("Lets start on our journey to grow with learning app!");
        }
        // Makes sure the "prefdata" preferences are open for the code that reads them later.
        if(SplashActivity.mPref==null){
            SplashActivity.mPref = getSharedPreferences("prefdata", Context.MODE_PRIVATE);
        }



        // A usable photo URL is loaded into both the small avatar and the full-size view used by
        // the zoom, and the username text is hidden. Otherwise setDefaultImage is given
        // tvUsername.
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getPhoto())
                && !WebServices.mLoginUtility.getPhoto().equalsIgnoreCase("null") && !WebServices.mLoginUtility.getPhoto().contains("no-image")) {
            Picasso.with(this).load(WebServices.mLoginUtility.getPhoto()).placeholder(R.drawable.profile).error(R.drawable.profile).resize(90, 90).into(mIvUserpic);
            if (expandedImageView != null)
                Picasso.with(this).load(WebServices.mLoginUtility.getPhoto()).placeholder(R.drawable.profile).error(R.drawable.profile).into(expandedImageView);
            if (tvUsername != null)
                tvUsername.setVisibility(View.GONE);
        } else
            setDefaultImage(tvUsername);
    }

    /**
     * Called from onCreate only when the list has exactly one branch. It copies that branch's id,
     * name, colours, branding flag, image and co-brand message into the login record, and also
     * stores the id in Constants.BRANCH_ID.
     */
    private void setBranchDetail() {
        WebServices.mLoginUtility.setBranch_id(((BranchModel) WebServices.mLoginUtility.getBranchModelArrayList().get(0)).getBranch_id());
        WebServices.mLoginUtility.setBranch_name(((BranchModel) WebServices.mLoginUtility.getBranchModelArrayList().get(0)).getBranch_name());
        WebServices.mLoginUtility.setBranch_color1(((BranchModel) WebServices.mLoginUtility.getBranchModelArrayList().get(0)).getColor1());
        WebServices.mLoginUtility.setBranch_color2(((BranchModel) WebServices.mLoginUtility.getBranchModelArrayList().get(0)).getColor2());
        WebServices.mLoginUtility.setShow_branding(((BranchModel) WebServices.mLoginUtility.getBranchModelArrayList().get(0)).getShow_branding());
        WebServices.mLoginUtility.setBranch_image(((BranchModel) WebServices.mLoginUtility.getBranchModelArrayList().get(0)).getBranch_image());
        WebServices.mLoginUtility.setCobrand_msg(((BranchModel) WebServices.mLoginUtility.getBranchModelArrayList().get(0)).getCobrand_msg());
        Constants.BRANCH_ID = ((BranchModel) WebServices.mLoginUtility.getBranchModelArrayList().get(0)).getBranch_id();
    }

    /**
     * Builds the dashboard once, from the first successful refresh. It makes sure courses are
     * loaded, counts them, then draws the chart.
     */
    private void setUpNewDashBoardTemp() {
        // The same fallback as in onSuccess: reload courses from the cache when the list is still
        // empty.
        if (courseUtilities != null && courseUtilities.size() == 0 && SplashActivity.mPref != null)
            courseUtilities.addAll(mWebServices.getAssignCourseData(mDatabase.getCourseData(Utility.getDecryptedData(SplashActivity.mPref.getString("user_id", "")))));
        loginUtility = WebServices.mLoginUtility;
        // initViews must run before setChart, because it fills the counters that the chart slices
        // are built from.
        initViews();
        setChart();
    }

    /**
     * Draws the slices first, then sets a 25-unit centre text size and registers this activity for
     * slice taps.
     */
    private void setChart() {
        setDataIntoChart();
        mChart.setCenterTextSize(25f);
        mChart.setOnChartValueSelectedListener(this);
    }

    /**
     * Builds one pie slice per non-zero status, as a percentage of all counted courses. For
     * example, 2 not started, 1 pending and 1 completed give values [2, 1, 1, 4] and slices of 50,
     * 25 and 25. When every count is zero, no slice is added.
     */
    private void setDataIntoChart() {
        List<String> title = new ArrayList<>();
        List<Integer> listWithTotalValue = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Zero-count statuses are skipped, so title and colors stay aligned index by index with
        // the first values in listWithTotalValue.
        if (courseRemaining != 0) {
            title.add("Not Started");
            colors.add(Color.parseColor("#bd2524"));
            listWithTotalValue.add(courseRemaining);
        }
        if (coursePending != 0) {
            title.add("Pending");
            colors.add(Color.parseColor("#ffc107"));
            listWithTotalValue.add(coursePending);
        }
        if (courseCompleted != 0) {
            title.add("Completed");
            colors.add(Color.parseColor("#388e3c"));
            listWithTotalValue.add(courseCompleted);
        }
        // The total is appended last, and each slice divides by this last element.
        listWithTotalValue.add(courseCompleted + courseRemaining + coursePending);
        for (int i = 0; i < title.size(); i++) {
            PieEntry pieEntry = new PieEntry((((float) listWithTotalValue.get(i)) / listWithTotalValue.get(listWithTotalValue.size() - 1)) * 100, title.get(i), getResources().getDrawable(R.drawable.star));
            // entries is a field so that onValueSelected can map a tapped slice index back to its
            // status label.
            entries.add(pieEntry);
        }

        dataSet = new PieDataSet(entries, "");


        dataSet.setColors(colors);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        data = new PieData(dataSet);
        // PercentFormatter shows each slice's value with a percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(15f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        mChart.setDrawEntryLabels(false);

        mChart.invalidate();
        // Marks the chart as built, so onSuccess skips setUpNewDashBoardTemp on later refreshes.
        iscallChartData = true;
    }

    private void initViews() {
        // Sorts courses into the three status lists before the list below shows all courses.
        count();
        recyclerView.setAdapter(setRecAdapter(this.courseUtilities, 3));

    }


    /**
     * Sets the heading for status 0 to 3 (not started, pending, completed, all courses) and
     * returns a new adapter over the given list. Any other status leaves the heading empty. The
     * adapter is also kept in a field, so later notify calls reach the list currently shown.
     */
    public ChartTempDetailAdapter setRecAdapter(ArrayList<CourseUtility> list, int status) {
        String heading = "";
        switch (status) {
            case 0:
                heading = "Not Started";
                break;
            case 1:
                heading = "Pending";
                break;
            case 2:
                heading = "Completed";
                break;
            case 3:
                heading = "All Courses";
                break;

        }
        textA.setText(heading);

        return chartTempDetailAdapter = new ChartTempDetailAdapter(list, this, mDatabase, mWebServices);
    }

    private SpannableString generateCenterSpannableText(String s) {
        SpannableString str = new SpannableString(s + "\n" + " Courses");
        if (s.length() == 1) {
            str.setSpan(new RelativeSizeSpan(1.4f), 0, 1, 0);
        } else {
            str.setSpan(new RelativeSizeSpan(1.4f), 0, 2, 0);
        }
        return str;
    }

    ArrayList<CourseUtility> mCourseData = new ArrayList<>();
    ArrayList<CourseUtility> mCourseCompleted = new ArrayList<>();
    ArrayList<CourseUtility> mCoursePending = new ArrayList<>();
    ArrayList<CourseUtility> mCourseRemaining = new ArrayList<>();

    /**
     * Counters filled once by count() and read by setDataIntoChart. They start at zero and this
     * class never resets them.
     */
    int courseCompleted, coursePending, courseRemaining;
    ArrayList<PieEntry> entries = new ArrayList<>();

    /**
     * Sorts each course by its completion percentage: 0 means not started, 100 means completed,
     * and any other number, including values below 0 or above 100, means pending. Courses with a
     * null percentage are skipped. Non-numeric text makes parseInt throw NumberFormatException,
     * which reaches the try block in onSuccess.
     */
    private void count() {
        for (int i = 0; i < courseUtilities.size(); i++) {
            String completion = courseUtilities.get(i).getCompletion_per();
            if (completion != null) {
                int comPer = Integer.parseInt(completion);
                switch (comPer) {
                    case 0:
                        courseRemaining++;
                        mCourseRemaining.add(courseUtilities.get(i));
                        break;
                    case 100:
                        courseCompleted++;
                        mCourseCompleted.add(courseUtilities.get(i));
                        break;
                    default:
                        coursePending++;
                        mCoursePending.add(courseUtilities.get(i));
                        break;
                }
            }
        }
    }

    private void screenOverLayInduction() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.home_overlay_layout);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.findViewById(R.id.overlayLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A non-empty feed replaces the news items and shows the block. A null or empty feed hides it.
     * Both cases scroll back to the top.
     */
    @Override
    public void onNewsFeedSuccess(ArrayList<MeterialUtility> newsFeedList) {
        if (newsFeedList != null && newsFeedList.size() > 0) {
            mLlNews.setVisibility(View.VISIBLE);
            newsFeedUtilities.clear();
            // Cleared and refilled in place, because newsAdapter holds this same list object.
            newsFeedUtilities.addAll(0, newsFeedList);
            newsAdapter.notifyDataSetChanged();
        } else
            mLlNews.setVisibility(View.GONE);
        nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onNewsFeedFailed() {
        newsFeedUtilities.clear();
        newsAdapter.notifyDataSetChanged();
        nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
        mLlNews.setVisibility(View.GONE);
    }

    /**
     * A pull-to-refresh gesture runs the same full sync as the sync button.
     */
    @Override
    public void onRefresh() {
        syncDataToServer();
    }

    /**
     * Looks up views that are not bound by ButterKnife. It must run after setContentView, and
     * these ids must be in the current layout.
     */
    private void findViews() {
        tvUsername = (TextView) findViewById(R.id.tv_user_name);
        mTvNotificationCount = (TextView) findViewById(R.id.count_txt);
        mTvProfileName = (TextView) findViewById(R.id.tv_profile_name);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        viewPagerCardView = (ViewPager) findViewById(R.id.vw_pager);
        mIvLeftArrow = (ImageView) findViewById(R.id.left_arrow_img);
        mIvRightArrow = (ImageView) findViewById(R.id.right_arrow_img);
        expandedImageView = (ImageView) findViewById(R.id.expanded_image);
        nestedScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        rvCourse = (RecyclerView) findViewById(R.id.rv_course_view_all);
        rvHorizontalCourse = (RecyclerView) findViewById(R.id.rv_hor_course);
        mVpNews = (ViewPager) findViewById(R.id.viewPager);
        mTlNews = findViewById(R.id.tabLayout);
        mLlNews = findViewById(R.id.ll_news);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Pull-to-refresh calls back onRefresh. The spinner cycles through the four listed
        // colours.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
    }

    private void loadDeepLinking(String url) {
        if (url.contains("birthday")) {
            if (WebServices.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, Link_Activity.class);
                intent.putExtra("name", "Birthday Notification");
                intent.putExtra("url", url);
                startActivity(intent);
            } else
                Toast.makeText(HomeActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        } else {
            String courseData = mDatabase.getCourseData(WebServices.mLoginUtility.getUser_id());
            if (courseData.equalsIgnoreCase("")) {
                mSwipeRefreshLayout.setRefreshing(true);
                new FatchDataAsyncTask(this, true).execute("course");
            } else {
                Uri link = Uri.parse(url);
                if (link != null) {
                    String type = "";
                    String typeValue = "";
                    String deepLinkCourseId = "";
                    if (!TextUtils.isEmpty(link.getQueryParameter("cid"))) {
                        deepLinkCourseId = link.getQueryParameter("cid");
                    }

                    String responseId = link.getQueryParameter("response_id");
                    if (!TextUtils.isEmpty(link.getQueryParameter("promotion"))) {
                        type = "promotion";
                        typeValue = link.getQueryParameter(type);
                    }
                    String deepLinkModId = "";
                    String deepLinkMatId = "";
                    if (!TextUtils.isEmpty(link.getQueryParameter("mid"))) {
                        deepLinkMatId = link.getQueryParameter("mid");
                    } else if (!TextUtils.isEmpty(link.getQueryParameter("mod_id"))) {
                        deepLinkModId = link.getQueryParameter("mod_id");
                    }
                    String sub_course_id = null;
                    if (!TextUtils.isEmpty(link.getQueryParameter("sub_cid"))) {
                        sub_course_id = link.getQueryParameter("sub_cid");
                    }
                    MeterialUtility deepLinkMaterialUtility = new MeterialUtility();
                    CourseUtility courseUtility = FlowingCourseUtils.getCourseFromCourseId(link.getQueryParameter("cid"));

                    if (TextUtils.isEmpty(link.getQueryParameter("mid")) &&
                            TextUtils.isEmpty(link.getQueryParameter("mod_id"))) {

                        if (courseUtility != null) {
                            setConsumedDeepLinking();
                            Intent intent = new Intent(HomeActivity.this, MultiModuleActivity.class);
                            intent.putExtra("position", courseUtility.getCourse_pos());
                            intent.putExtra("course", courseUtility);
                            startActivity(intent);
                        }
                    }
                    if (WebServices.notificationUtilityArrayList.size() != 0) {
                        int unreadNotiCount = 0;
                        for (int i = 0; i < WebServices.notificationUtilityArrayList.size(); i++) {
                            if (!WebServices.notificationUtilityArrayList.get(i)
                                    .getSent_status().equalsIgnoreCase("READ")) {
                                unreadNotiCount = unreadNotiCount + 1;
                            }
                        }
                        if (unreadNotiCount == 0) {
                            mTvNotificationCount.setVisibility(View.GONE);
                        } else
                            mTvNotificationCount.setVisibility(View.VISIBLE);
                        mTvNotificationCount.setText("" + unreadNotiCount);
                    }
                    if (deepLinkCourseId.equalsIgnoreCase("user")) {
                        ApiCallUtils.quizEvaluateApiCall(this, mWebServices, responseId, "");

                    } else if (deepLinkCourseId.equalsIgnoreCase("trainer")) {
                        if (WebServices.isNetworkAvailable(this)) {
                            setConsumedDeepLinking();
                            Intent intent = new Intent(this, Link_Activity.class);
                            intent.putExtra("name", "Evaluation");
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else
                            Toast.makeText(HomeActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();

                    } else {
                        // check module is assign to user or not.
                        // if assign then open module screen
                        boolean isMaterialFound = false;
                        if (courseUtility != null) {
                            try {

                                if (!TextUtils.isEmpty(courseUtility.getHas_sub_courses()) && courseUtility.getHas_sub_courses().equalsIgnoreCase("Yes")) {
                                    for (int i = 0; i < courseUtilities.size(); i++) {
                                        if (courseUtilities.get(i).getCourse_id().equalsIgnoreCase(deepLinkCourseId)) {
                                            List<SubCourseUtility> list = courseUtilities.get(i).getSubCourseUtilities();
                                            for (SubCourseUtility subCourseUtility : list) {
                                                ArrayList<ModulesUtility> moduleUtilities = subCourseUtility.getModulesUtilityArrayList();
                                                for (int k = 0; k < moduleUtilities.size(); k++) {
                                                    ArrayList<MeterialUtility> arrayList = moduleUtilities.get(k).getMeterialUtilityArrayList();
                                                    for (int j = 0; j < arrayList.size(); j++) {
                                                        if (arrayList.get(j).getMaterial_id().equalsIgnoreCase(deepLinkMatId)) {
                                                            deepLinkMaterialUtility = arrayList.get(j);
                                                            isMaterialFound = true;
                                                            break;
                                                        }
                                                    }
                                                    if (isMaterialFound) {
                                                        break;
                                                    }
                                                }
                                            }
                                            if (isMaterialFound) {
                                                break;
                                            }
                                        }

                                    }
                                    FlowingCourseUtils.setModuleListIntoSubCourseList(courseUtility, sub_course_id);
                                    mWebServices.setProgress(mDatabase, "", true);
                                } else {
                                    for (int i = 0; i < courseUtilities.size(); i++) {
                                        if (courseUtilities.get(i).getCourse_id().equalsIgnoreCase(deepLinkCourseId)) {
                                            ArrayList<ModulesUtility> moduleUtilities = courseUtilities.get(i).getModulesUtilityArrayList();
                                            for (int k = 0; k < moduleUtilities.size(); k++) {
                                                ArrayList<MeterialUtility> arrayList = moduleUtilities.get(k).getMeterialUtilityArrayList();
                                                for (int j = 0; j < arrayList.size(); j++) {
                                                    if (arrayList.get(j).getMaterial_id().equalsIgnoreCase(deepLinkMatId)) {
                                                        deepLinkMaterialUtility = arrayList.get(j);
                                                        isMaterialFound = true;
                                                        break;
                                                    }
                                                }
                                                if (isMaterialFound) {
                                                    break;
                                                }
                                            }
                                            if (isMaterialFound) {
                                                break;
                                            }
                                        }

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(deepLinkModId)) {
                            if (courseUtility != null) {
                                if (!TextUtils.isEmpty(courseUtility.getHas_sub_courses()) && courseUtility.getHas_sub_courses().equalsIgnoreCase("Yes")) {
                                    FlowingCourseUtils.setModuleListIntoSubCourseList(courseUtility, sub_course_id);
                                    mWebServices.setProgress(mDatabase, "", true);

                                }
                                setConsumedDeepLinking();
                                Intent intent1 = new Intent(this, ModuleActivity.class);
                                intent1.putExtra("course", courseUtility);
                                intent1.putExtra("position", courseUtility.getCourse_pos());
                                startActivity(intent1);
                            }
                        } else if (isMaterialFound && !TextUtils.isEmpty(type) && type.equalsIgnoreCase("promotion") &&
                                !TextUtils.isEmpty(typeValue) && typeValue.equalsIgnoreCase("YES")) {
                            setConsumedDeepLinking();
                            showQuizInDialog(deepLinkMaterialUtility);
                        } else if (isMaterialFound) {
                            setConsumedDeepLinking();
                            new MaterialOpenController(this, mixPanelManager, mDatabase).openMaterial(deepLinkMaterialUtility, true, false, false);

                        } else if (!TextUtils.isEmpty(link.getQueryParameter("mid"))) {
                            setConsumedDeepLinking();
                            Toast.makeText(HomeActivity.this, "Material is not assigned to you, Please contact to Admin.!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the pending deep link as handled by emptying smsUrl, so the check in onSuccess skips
     * it from then on.
     */
    private void setConsumedDeepLinking() {
        smsUrl = "";
    }

    private void showQuizInDialog(MeterialUtility materialUtility) {
        materialUtility.setMaterial_type("PROMO_QUIZ");
        new MaterialOpenController(this, mixPanelManager, mDatabase).openMaterial(materialUtility, true, false, false);
    }


    private boolean isGuru() {
        boolean isGuru = false;
        for (int i = 0; i < courseUtilities.size(); i++) {
            if (courseUtilities.get(i).getCourse_name().toLowerCase().startsWith("guru")) {
                isGuru = true;
                break;
            }
        }
        return isGuru;
    }


    private String guruLink() {
        String link = "";
        for (int i = 0; i < courseUtilities.size(); i++) {
            if (courseUtilities.get(i).getCourse_name().toLowerCase().startsWith("guru")) {
                link = courseUtilities.get(i).getLink();
                break;
            }
        }
        return link;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Code 101 is forwarded to the course adapter, and
        // code 9999 reruns setData to refresh the header, logo and photo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    courseAdapter.onActivityResult(requestCode, resultCode, data);
                    break;
                case 9999:
                    setData();
                    break;

            }
        }
    }

    /**
     * Toggles the two sub-buttons. Closing plays fab_close and makes them unclickable, so hidden
     * buttons ignore taps. Opening plays fab_open and makes them clickable again.
     */
    public void animateFAB() {
        if (isFabOpen) {
            llfab1.startAnimation(fab_close);
            llfab2.startAnimation(fab_close);
            llfab1.setClickable(false);
            llfab2.setClickable(false);
            isFabOpen = false;
        } else {
            llfab1.startAnimation(fab_open);
            llfab2.startAnimation(fab_open);
            llfab1.setClickable(true);
            llfab2.setClickable(true);
            isFabOpen = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for every request code except 1004 go to the course adapter. For 1004, the
        // admin-call check runs only if the first permission was granted, and nothing happens on
        // an empty or denied result.
        if (requestCode != 1004) {
            courseAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.checkCallAdmin(this);
            }
        }
    }

    /**
     * Animates expandedImageView from the thumbnail's on-screen bounds to the container's bounds,
     * and reverses when the enlarged image is tapped. Any running zoom is cancelled first, so two
     * animations never fight over the same view.
     */
    private void zoomImageFromThumb(final View thumbView, String imageResId) {
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();
        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container)
                .getGlobalVisibleRect(finalBounds, globalOffset);
        // Both rectangles are shifted into the container's coordinates, so the X and Y animation
        // values are relative to the container.
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        float startScale;
        // Widens or heightens the start rectangle to the final aspect ratio, so the image scales
        // evenly without stretching. For example, a 100 by 100 thumbnail zooming to 1000 by 2000
        // takes the else branch. startScale becomes 0.1, the start height becomes 200, and the top
        // and bottom each move out by 50.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            // Extend start bounds horizontally
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }
        thumbView.setAlpha(1f);
        // With the pivot at the top-left corner, scaling grows from that corner, which matches
        // animating X and Y to the bounds' left and top.
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X,
                startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_Y, startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        // Stored so a new zoom, or the tap that reverses it, can cancel the animation still
        // running.
        mCurrentAnimator = set;
        final float startScaleFinal = startScale;
        // Tapping the enlarged image animates it back to the stored start bounds and scale,
        // reusing startScale from the zoom-in.
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }
                AnimatorSet set = new AnimatorSet();
                set.play(ObjectAnimator
                        .ofFloat(expandedImageView, View.X, startBounds.left))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView,
                                        View.Y, startBounds.top))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView,
                                        View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView,
                                        View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        thumbView.setAlpha(1f);
                        mCurrentAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        thumbView.setAlpha(1f);
                        mCurrentAnimator = null;
                    }
                });
                set.start();
                mCurrentAnimator = set;
            }
        });
    }

    private void setColorViews(ImageView view) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // On a pie chart the highlight's x value is the slice index, which picks the entry and its
        // label. The matching status list is then shown with its heading.
        int i = (int) h.getX();
        String title = entries.get(i).getLabel();
        switch (title) {
            case "Not Started":
                recyclerView.setAdapter(setRecAdapter(mCourseRemaining, 0));

                break;
            case "Pending":
                recyclerView.setAdapter(setRecAdapter(mCoursePending, 1));

                break;
            case "Completed":
                recyclerView.setAdapter(setRecAdapter(mCourseCompleted, 2));

                break;

        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Opens the dashboard panel with the dashboard sub-tab selected, where
     * callLeaderboardnDashboardTab selects the leaderboard sub-tab instead.
     */
    @Override
    public void callQuickStatData() {
        llGraph.setVisibility(View.VISIBLE);
        llLastTab.setVisibility(View.GONE);
        tvHead.setVisibility(View.GONE);
        ivHome.setImageResource(R.drawable.ic_home);
        ivCour.setImageResource(R.drawable.ic_courses);
        ivDash.setImageResource(R.drawable.ic_dashboard_yellow);
        ivSocial.setImageResource(R.drawable.ic_social);
        ivProf.setImageResource(R.drawable.ic_profile);
        llLeader.setVisibility(View.GONE);
        llDashboard.setVisibility(View.VISIBLE);
        vwDashboardBar.setVisibility(View.VISIBLE);
        vwLeaderboardBar.setVisibility(View.GONE);

    }

    @Override
    public void onCapsuleClicked(CourseUtility courseUtility) {

    }

    @Override
    public void onCapsuleClicked(ModulesUtility modulesUtility) {

    }

    WebServices mWebservices;

    /**
     * Leaderboard callback. It fills the three podium slots from the login record's top-three
     * list, then shows the full ranking in a new vertical list when one was returned.
     */
    @Override
    public void setDataIntoDashBoard(ArrayList<TopRanker> rankerArrayList) {
        mWebservices = new WebServices();
        setDataIntoRank1();
        setDataIntoRank2();
        setDataIntoRank3();
        if (rankerArrayList != null) {
            linearLayoutManager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
            rvLeaderBoard.setLayoutManager(linearLayoutManager);
            appLeaderboardAdapter = new AppLeaderboardAdapter(this, rankerArrayList);
            rvLeaderBoard.setAdapter(appLeaderboardAdapter);
        }
    }

    @Override
    public void openAllRankScreen() {
        // "See all ranks" goes through the same path as tapping the dashboard icon.
        callLeaderboardnDashboardTab();

    }

    public void pageSwitcher(int seconds) {
        timer = new Timer(); // At this line a new Thread will be created
        // Runs RemindTask at once and then every seconds × 2000 ms, on the timer's own thread.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 2000); // period in milliseconds
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further news page changes after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    // this is an inner class...
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Moves to page and then increments it, wrapping to 0 once page equals the
                    // list size. For example, with 3 items the ticks show pages 0, 1 and 2. The
                    // next tick only resets page, so page 0 appears one tick later. While the list
                    // is empty, page stays at 0.
                    if (page == newsFeedUtilities.size()) {
                        page = 0;
                    } else {
                        mVpNews.setCurrentItem(page++);
                    }
                }

            });
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
