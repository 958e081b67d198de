/*
 * Plays one course material's video in an embedded JW Player view. The source is a downloaded .mp4
 * in the user's .Chapter folder if one exists, otherwise the remote media URL. URL and IFRAME
 * types, and most playback errors, are handed to VideoPlay_OnlineActivity instead. onCreate reads
 * the material from the intent, wires the share, back, previous, next and next-course controls,
 * then calls playVideo, which calls startVideoJwPlayer to load the item and resume it. Leaving or
 * navigating goes through submitDataToServer, which reads the player's position, stores progress
 * and coin points, and may show the coin animation. When a rating is due, the move waits for the
 * dialog's onRatingBack, which reads the direction flags set by the click.
 */
package com.RenvoZo.play_video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.downloadImages.NewsFeedImageDownloader;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pl.droidsonroids.gif.GifTextView;

public class PlayVideo_Activity extends BaseActivity implements OnClickListener, RatingListener {

    private TextView video_title;
    private JWPlayerView mPlayerView;
    private RelativeLayout parentLinearLayout;
    private MeterialUtility mMeterialUtility;
    /**
     * Set only by the view_full_screen toggle. onBackPressed reads it to tell whether it must also
     * restore the small layout and portrait orientation.
     */
    private boolean isFullScreenEnabled;

    ImageView video_img, youtube_img;
    private TextView video_desc;
    String VideoURL = "http://www.androidbegin.com/tutorial/AndroidCommercial.3gp";
    Dialog pDialog;
    RelativeLayout rl;
    DataBase dataBase;
    int count = 15;
    boolean istimeout = true;
    private NewsFeedImageDownloader downloader;
    private TextView filename_txt;
    private LinearLayout llVideoImage;
    private LinearLayout childParentLinear;
    private View view;

    private MixPanelManager mixPanelManager;
    private String startTime;
    private String endTime;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private int position;
    private Button btnNext;
    private Button btnPrevious;
    private RelativeLayout rlFlowingCourse;
    private TextView tvCurrentPage;
    private Handler timeout;

    private Toolbar toolbar;
    private View viewFullScreen;
    private LinearLayout titleLayout;
    private TextView tvTitle;
    private GifTextView goldGif;
    private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();
    /**
     * Stays "FALSE" until pointsRedeemLogic copies the redeem value from the material's coin
     * model. It is then passed both to the coin calculation and to the stored submit response.
     */
    private String redeem = "FALSE";
    private String noOfCoins = "";
    /**
     * Progress values sent to the server. Zero means nothing was read yet, so submitDataToServer
     * falls back to the material's stored counts. The pair 1 and 1 is set by
     * callOnlinePlayActivity and stops sendMixPanelTrackData from reading the player.
     */
    private double videoPosition = 0;
    private double totalDuration = 0;
    private ImageView ivShare;
    /**
     * Stays -1 unless getModuleData finds a non-empty module list for the material's module id.
     */
    private int modulePos = -1;
    private ArrayList<ModulesUtility> moduleUtilityList;
    /**
     * Remembers the direction of the last navigation click so onRatingBack, run after the rating
     * dialog, moves the same way.
     */
    private boolean isNextButtonClicked;
    /**
     * Set by the next-course button so onRatingBack opens the next module instead of the next
     * material. It is cleared once used.
     */
    private boolean isModuleFlowingCourseOn;
    /**
     * Allows exactly one reload of the same playlist item after the specific 404 message in the
     * error listener.
     */
    private boolean isNotFoundReloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Keeps the display awake for as long as this window is shown, so the screen does not time
        // out during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TextView title = findViewById(R.id.toolbar_title);
        ImageView backBtn = findViewById(R.id.back);
        video_img = findViewById(R.id.video_img);
        viewFullScreen = findViewById(R.id.view_full_screen);
        titleLayout = findViewById(R.id.titleLayout);
        tvTitle = findViewById(R.id.tv_title);
        llVideoImage = findViewById(R.id.ll_video_img);
        childParentLinear = findViewById(R.id.childParentLinear);
        parentLinearLayout = findViewById(R.id.parentLinearLayout);
        toolbar = findViewById(R.id.toolbar);
        // Captured once at creation. Every analytics event from this screen reports this same
        // start time with a fresh end time.
        startTime = DateFormat.getDateTimeInstance().format(new Date());
        mixPanelManager = APIUtility.getMixPanelManager(PlayVideo_Activity.this);
        viewFullScreen.setOnClickListener(this);

        mPlayerView = (JWPlayerView) findViewById(R.id.playerView);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        rlFlowingCourse = findViewById(R.id.rl_flowing_course);
        btnPrevious = findViewById(R.id.btn_prev);
        btnNext = findViewById(R.id.btn_next);
        tvCurrentPage = findViewById(R.id.tv_current_page);
        mMeterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");

        // The share icon appears only when isShareable equals "YES", ignoring case. An empty value
        // or any other value hides it.
        if (mMeterialUtility != null && !TextUtils.isEmpty(mMeterialUtility.getIsShareable()) &&
                mMeterialUtility.getIsShareable().equalsIgnoreCase("YES")) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }
        goldGif = (GifTextView) findViewById(R.id.gif_gold_coins);
        if (mMeterialUtility != null) {
            tvTitle.setText(Html.fromHtml(mMeterialUtility.getDescription()));
        }
        // Loads the materials of the current module and finds this material's index in that list.
        // The index is -1 when it is absent, and it is reused later by every previous and next
        // move.
        meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(mMeterialUtility.getMaterial_id(), true);
        position = FlowingCourseUtils.getPositionOfMeterial(mMeterialUtility.getMaterial_id(), meterialUtilityArrayList);
        // Previous and next are wired only when the current entry is a flowing-course material.
        // arr[0] gives the visibility for the previous button and arr[1] for the next button.
        if (position != -1) {
            if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0) {
                if (position != -1) {
                    if (meterialUtilityArrayList.get(position).getIs_flowing_course()) {
                        int[] arr = FlowingCourseUtils.showPrevNextButtonStatus(this, position, meterialUtilityArrayList);
                        FlowingCourseUtils.setVisibilityOfButton(arr[0], btnPrevious);
                        FlowingCourseUtils.setVisibilityOfButton(arr[1], btnNext);
                        btnPrevious.setOnClickListener(this);
                        btnNext.setOnClickListener(this);
                    }
                }
            }
        }
        // Must run before setModuleFlowingCourse, because it fills the modulePos and
        // moduleUtilityList that are passed in here.
        getModuleData();
        setModuleFlowingCourse(this, position, meterialUtilityArrayList,
                (Button) findViewById(R.id.btn_next_course), modulePos, moduleUtilityList);
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.shareMaterial(PlayVideo_Activity.this,mMeterialUtility,mixPanelManager);
            }
        });

        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A rating is due when show_rating is "Yes", the network is up and no rate number
                // is stored yet. In that case progress is submitted here and the dialog opens in
                // place of leaving. Otherwise onBackPressed runs, and it submits progress itself.
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) &&
                        mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                        && WebServices.isNetworkAvailable(PlayVideo_Activity.this)
                        && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    submitDataToServer();
                    showRatingDialog(true);
                } else {
                    PlayVideo_Activity.this.onBackPressed();
                }

            }
        });
        youtube_img = (ImageView) findViewById(R.id.youtube_img);

        video_desc = (TextView) findViewById(R.id.video_desc);

        String text = mMeterialUtility.getTitle();
        title.setText(Html.fromHtml(text));
        String desc = mMeterialUtility.getDescription();
        video_desc.setText(Html.fromHtml(desc));
        dataBase = DataBase.getInstance(this);
        downloader = new NewsFeedImageDownloader(this);
        // The still image area starts hidden. playVideo only toggles youtube_img.
        video_img.setVisibility(View.GONE);
        playVideo();

    }

    private void getModuleData() {
        moduleUtilityList = FlowingCourseUtils.getModuleListFromModuleId(mMeterialUtility.getModule_id());
        if (moduleUtilityList != null && moduleUtilityList.size() > 0) {
            modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList, mMeterialUtility.getModule_id());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same view changes as smallScreenEnbledViews and fullScreenEnabledViews when
        // the device rotates, but leaves isFullScreenEnabled unchanged. Orientation values other
        // than portrait and landscape change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (mPlayerView.getFullscreen()) {
                    mPlayerView.setFullscreen(false, true);
                }
                toolbar.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                llVideoImage.setVisibility(View.VISIBLE);
                childParentLinear.setBackgroundColor(Color.WHITE);
                parentLinearLayout.setBackgroundColor(Color.WHITE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (!mPlayerView.getFullscreen()) {
                    mPlayerView.setFullscreen(true, true);
                }
                toolbar.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                llVideoImage.setVisibility(View.GONE);
                childParentLinear.setBackgroundColor(Color.BLACK);
                parentLinearLayout.setBackgroundColor(Color.BLACK);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    private void playVideo() {

        // Tries the sources in a fixed order: first
        // <externalFiles>/.Chapter/<userId>/<materialId>.mp4, then the same path without an
        // extension, then streaming for types other than URL and IFRAME, and last
        // VideoPlay_OnlineActivity. For user "7" and material "42" the first check is
        // .Chapter/7/42.mp4. When the material id is null, nothing plays.
        if (mMeterialUtility.getMaterial_id() != null) {
            youtube_img.setVisibility(View.GONE);

            File mFileRecord = new File((getExternalFilesDir(null)
                    + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + mMeterialUtility
                    .getMaterial_id()));

            File mFileRecord1 = new File((getExternalFilesDir(null)
                    + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + mMeterialUtility
                    .getMaterial_id() + ".mp4"));

            if (mFileRecord1.exists()) {
                String path = mFileRecord1.getAbsolutePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        startVideoJwPlayer(path);
                    }
                } else if (WebServices.isNetworkAvailable(this)) {
                    startVideoJwPlayer(mMeterialUtility.getMaterial_media_file_url());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }

            } else if (mFileRecord.exists()) {
                // If the rename or file creation throws, path stays empty. The code then falls
                // through to streaming the remote URL when the network is up.
                String path = "";
                try {
                    // Downloaded file without extension: rename it to .mp4 before playing
                    File f = new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id());
                    File mFileRecord2 = new File(f, mMeterialUtility.getMaterial_id());
                    mFileRecord2.renameTo(new File(f, mMeterialUtility.getMaterial_id() + ".mp4"));
                    // getFileFromURL returns the renamed .mp4 file. If the rename left no such
                    // file, it creates an empty one at that path.
                    File file = getFileFromURL(this, mMeterialUtility.getMaterial_id() + ".mp4");
                    path = file.getAbsolutePath();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        startVideoJwPlayer(path);
                    }
                } else if (WebServices.isNetworkAvailable(this)) {
                    startVideoJwPlayer(mMeterialUtility.getMaterial_media_file_url());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            } else if (!mMeterialUtility.getMaterial_media_file_type().equalsIgnoreCase("URL") &&
                    !mMeterialUtility.getMaterial_media_file_type().equalsIgnoreCase("IFRAME")) {
                if (WebServices.isNetworkAvailable(this)) {
                    startVideoJwPlayer(mMeterialUtility.getMaterial_media_file_url());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            } else if (WebServices.isNetworkAvailable(this)) {
                // URL and IFRAME materials are never loaded into the JW player here. They always
                // go to the online activity, and only when the network is up.
                youtube_img.setVisibility(View.VISIBLE);
                callOnlinePlayActivity();
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void startVideoJwPlayer(String url) {
        // The same PlaylistItem instance is kept final so the error listener can reload it without
        // building a new one.
        final PlaylistItem video = new PlaylistItem(url);

        mPlayerView.load(video);
        mPlayerView.addOnErrorListener(new VideoPlayerEvents.OnErrorListenerV2() {
            @Override
            public void onError(ErrorEvent errorEvent) {
                // Only this exact message text reloads the same item, and only once. A repeat, or any
                // other error, including a 404 worded differently, hands playback to VideoPlay_OnlineActivity.
                if (!isNotFoundReloaded && errorEvent.getMessage().equalsIgnoreCase("Invalid HTTP response code: 404: Not Found")) {
                    isNotFoundReloaded = true;
                    mPlayerView.load(video);
                } else {
                    callOnlinePlayActivity();
                }
            }
        });

        try {
            // Resumes at the stored seen count unless the material is at "100" percent. The count
            // is saved as a double ("12345.0"). A non-number, or a null completion value, throws
            // here; the catch then lets playback start from the beginning.
            if (!TextUtils.isEmpty(mMeterialUtility.getSeen_count())) {
                if (!mMeterialUtility.getCurrent_complete_per().equals("100")) {
                    mPlayerView.seek((long) Double.parseDouble(mMeterialUtility.getSeen_count()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when offline. Otherwise it sets position and duration to 1 before submitting.
     * That stops sendMixPanelTrackData from reading the player, and because the value is non-zero
     * the stored counts are skipped, so "1.0" and "1.0" are sent as progress.
     */
    private void callOnlinePlayActivity() {
        if (WebServices.isNetworkAvailable(this)) {
            videoPosition = 1;
            totalDuration = 1;
            submitDataToServer();
            Intent intent = new Intent(PlayVideo_Activity.this,
                    VideoPlay_OnlineActivity.class);
            if (mMeterialUtility != null) {
                intent.putExtra("meterial_utility", mMeterialUtility);
            }
            intent.putExtra("file_url",
                    mMeterialUtility.getMaterial_media_file_url());
            intent.putExtra("isSaved", false);
            startActivity(intent);
            // Flowing-course materials keep this activity open under the online player. Other
            // materials finish it.
            if (!mMeterialUtility.getIs_flowing_course()) {
                finish();
            }
        }
    }

    /**
     * Builds .Chapter/<userId>/<fileName> under the app's external files directory. It creates the
     * user folder and an empty file if either is missing, so the returned File always exists
     * unless creation throws IOException.
     */
    public static File getFileFromURL(Context context, String fileName) throws IOException {

            File fn = new File(context.getExternalFilesDir(null) + "/.Chapter/");
            if (fn.exists()) {
                fn.renameTo(new File(context.getExternalFilesDir(null) + "/.Chapter/"));
            }
            File f = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id());
            if (!f.exists()) {
                f.mkdirs();
            }

            File user_Id = new File(f, fileName);
            if (!user_Id.exists()) {
                user_Id.createNewFile();
            }

            return user_Id;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled. Only the home item acts, and it goes through
        // onBackPressed so progress is submitted.
        switch (item.getItemId()) {
            case android.R.id.home:
                PlayVideo_Activity.this.onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    public void pointsRedeemLogic() {
        // Coins are prepared only when the completion percent is "100", ignoring case. If the
        // material has no coin model, a fresh one is used and redeem and noOfCoins keep their
        // previous values.
        if (!TextUtils.isEmpty(mMeterialUtility.getCurrent_complete_per()) && mMeterialUtility.getCurrent_complete_per().equalsIgnoreCase("100")) {
            coinsAllocatedModel = mMeterialUtility.getCoinsAllocatedModel();
            if (coinsAllocatedModel != null) {
                redeem = coinsAllocatedModel.getRedeem();
                noOfCoins = coinsAllocatedModel.getMaxCoins();
            } else {
                coinsAllocatedModel = new CoinsAllocatedModel();
            }
            showGoldGif();
        }
    }

    /**
     * Called before back, every click, the rating dialog and the hand-off to the online player.
     * Because it runs on each of these, progress is saved and submitted again every time.
     */
    private void submitDataToServer() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mMeterialUtility.setMaterialEndTime(dateFormat.format(calendar.getTime()));


        // Must run first, because it fills videoPosition and totalDuration from the player. The
        // fallback below applies only when the player reported 0.
        sendMixPanelTrackData();
        if (videoPosition == 0) {
            if (!TextUtils.isEmpty(mMeterialUtility.getSeen_count())) {
                // Stored counts are parsed as doubles and truncated, so "12345.7" becomes 12345.0
                // and is sent as "12345.0". A non-numeric count throws NumberFormatException out
                // of this method.
                videoPosition = (long) Double.parseDouble(mMeterialUtility.getSeen_count());
            }
            if (!TextUtils.isEmpty(mMeterialUtility.getTotal_count())) {
                totalDuration = (long) Double.parseDouble(mMeterialUtility.getTotal_count());
            }
        }
        new WebServices().setProgressOfGroupMaterial(mMeterialUtility, videoPosition + "", totalDuration + "");

        // Must run before the coin calculation, because it can replace coinsAllocatedModel and
        // redeem.
        pointsRedeemLogic();

        final String coins = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));

        // The earned points and the submit response are written locally every time. The SubmitData
        // task runs only when the network is available.
        new WebServices().setEarnPointToMaterial(dataBase, mMeterialUtility, coins);
        new WebServices().addSubmitResponse(dataBase, mMeterialUtility, mMeterialUtility.getCurrent_complete_per(),
                "", "", "",
                coins, redeem, WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());

        if (WebServices.isNetworkAvailable(this)) {
            new SubmitData(this, mMeterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, dataBase).execute();
        }
    }

    private void showGoldGif() {
        // Computes the same coin figure as submitDataToServer. A result of "0" shows neither the
        // animation nor the toast.
        final String coins = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));
        if (!TextUtils.isEmpty(coins)) {
            if (!coins.equals("0")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goldGif.setVisibility(View.VISIBLE);
                        goldGif.setBackgroundResource(R.drawable.gold_coins);
                        // The Handler is created inside runOnUiThread, so it posts to the main
                        // looper and hides the animation about two seconds later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (goldGif != null) {
                                    goldGif.setVisibility(View.GONE);
                                    goldGif.setBackgroundResource(android.R.color.transparent);
                                }
                            }
                        }, 2000);
                        // The message is the two string resources with the coin count placed
                        // between them, for example "<earned text>5<coins text>".
                        Toast.makeText(PlayVideo_Activity.this, getString(R.string.you_have_been_earned) + coins + getString(R.string.coins), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        new AutoLogout();
        // Runs the auto-logout check each time the screen returns to the foreground, before the
        // player is resumed.
        AutoLogout.autoLogout(PlayVideo_Activity.this);

        // Player lifecycle calls are forwarded here and in onPause and onDestroy. Any exception is
        // only printed, so a player failure cannot crash the lifecycle transition.
        try {
            if (mPlayerView != null) {
                mPlayerView.setBackgroundAudio(true);
                mPlayerView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        if (mPlayerView != null) {
            try {
                mPlayerView.setBackgroundAudio(false);
                mPlayerView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Submits progress even when the press only leaves full screen and the activity stays
        // open.
        submitDataToServer();
        try {
            if (mPlayerView != null) {
                // The first press in full screen exits the player's full screen without leaving.
                // Layout and portrait orientation are restored only if the toggle had turned full
                // screen on. Full screen reached by rotation keeps its layout until the device
                // rotates back.
                if (mPlayerView.getFullscreen()) {
                    mPlayerView.setFullscreen(false, false);
                    if (isFullScreenEnabled) {
                        smallScreenEnbledViews();
                        isFullScreenEnabled = false;
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (mPlayerView != null) {
                mPlayerView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every click submits progress first, including the full-screen toggle.
        submitDataToServer();
        switch (v.getId()) {
            // Previous and next share one rule: with a rating due, the dialog opens and the move
            // waits for onRatingBack. Otherwise the move to the neighbouring material at position
            // happens at once.
            case R.id.btn_prev:
                isNextButtonClicked = false;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) &&
                        mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                        && WebServices.isNetworkAvailable(this)
                        && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseMaterial(PlayVideo_Activity.this, meterialUtilityArrayList, position, false);
                }

                break;
            case R.id.btn_next:
                isNextButtonClicked = true;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) &&
                        mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                        && WebServices.isNetworkAvailable(this)
                        && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseMaterial(PlayVideo_Activity.this, meterialUtilityArrayList, position, true);
                }

                break;
            // The toggle flips the flag and forces orientation. Setting the requested orientation
            // can also trigger onConfigurationChanged, which applies the same layout.
            case R.id.view_full_screen:
                if (!isFullScreenEnabled) {
                    fullScreenEnabledViews();
                    isFullScreenEnabled = true;
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    smallScreenEnbledViews();
                    isFullScreenEnabled = false;
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            // The outer show_rating check repeats part of the inner one. Only the inner condition,
            // which also needs the network and a missing rate number, opens the dialog. In every
            // other case the next module opens.
            case R.id.btn_next_course:
                isNextButtonClicked = true;
                isModuleFlowingCourseOn = true;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")) {
                    if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating())
                            && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                            && WebServices.isNetworkAvailable(this)
                            && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                        showRatingDialog(false);
                    } else {
                        FlowingCourseUtils.callFlowingCourseModule(this,mMeterialUtility,true);
                    }
                } else {
                    FlowingCourseUtils.callFlowingCourseModule(this,mMeterialUtility,true);
                }
                break;
        }
    }

    private void smallScreenEnbledViews() {
        // The player's full-screen state changes only when it differs from the target, so repeated
        // calls do not toggle it again.
        if (mPlayerView.getFullscreen()) {
            mPlayerView.setFullscreen(false, true);
        }
        toolbar.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        llVideoImage.setVisibility(View.VISIBLE);
        childParentLinear.setBackgroundColor(Color.WHITE);
        parentLinearLayout.setBackgroundColor(Color.WHITE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void fullScreenEnabledViews() {
        if (!mPlayerView.getFullscreen()) {
            mPlayerView.setFullscreen(true, true);
        }
        toolbar.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        llVideoImage.setVisibility(View.GONE);
        childParentLinear.setBackgroundColor(Color.BLACK);
        parentLinearLayout.setBackgroundColor(Color.BLACK);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void sendMixPanelTrackData() {
        // The player is skipped when either value is 1, the marker from callOnlinePlayActivity.
        // Otherwise the current position and duration replace the stored values.
        if (mPlayerView != null && videoPosition != 1 && totalDuration != 1) {
            videoPosition = mPlayerView.getPosition();
            totalDuration = mPlayerView.getDuration();
        }
        endTime = DateFormat.getDateTimeInstance().format(new Date());
        // Reports the creation time, the current time, the user's email, the title, the label
        // "Video", and position and duration as text.
        mixPanelManager.selectPDFPageCountTrack(PlayVideo_Activity.this, startTime, endTime, WebServices.mLoginUtility.getEmail(),
                mMeterialUtility.getTitle(), "Video",
                String.valueOf(videoPosition), String.valueOf(totalDuration));
    }

    private void showRatingDialog(boolean showRating) {
        if (mPlayerView != null) {
            // Pausing first keeps the video from playing behind the dialog.
            mPlayerView.pause();
        }
        FragmentManager fm = getSupportFragmentManager();
        CustomDialog customDialog = new CustomDialog();
        // This activity is passed as the RatingListener, and onRatingBack below then carries out
        // the deferred navigation. The back button passes true here and the navigation buttons
        // pass false.
        customDialog.setParamCustomDialog(PlayVideo_Activity.this, mMeterialUtility.getMaterial_id(), showRating,this);
        customDialog.show(fm, "");
    }

    @Override
    public void onRatingBack() {
        // The module flag wins and is cleared after use. Otherwise the direction left by the last
        // click is used. It is false by default, so after the back button's dialog alone the
        // previous-material move runs.
        if (isModuleFlowingCourseOn) {
            FlowingCourseUtils.callFlowingCourseModule(this,mMeterialUtility,true);
            isModuleFlowingCourseOn = false;
         } else {
            FlowingCourseUtils.callFlowingCourseMaterial(PlayVideo_Activity.this, meterialUtilityArrayList, position, isNextButtonClicked);
        }
    }
}
