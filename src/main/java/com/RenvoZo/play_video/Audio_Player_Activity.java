/*
 * Plays the audio of one course material, either from a file already on the device, by streaming
 * its media URL, or after downloading it into app storage on a background thread behind a progress
 * dialog. onCreate first reads the material from the intent extras, then the lists of the course's
 * materials and modules, and only then picks the audio source, because each of those steps reads
 * the material field. While audio plays, a seek bar and time label refresh once a second from a
 * shared Handler. Leaving the screen by back, home, previous, next or share first records
 * listening time and submits progress and coins. A rating dialog can come first, and its callback
 * finishes the navigation the user started.
 */
package com.RenvoZo.play_video;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pl.droidsonroids.gif.GifTextView;

/**
 * Activity that owns a single MediaPlayer for its whole life; it is created in onCreate and
 * released in onDestroy, or also in the home-button path.
 */
public class Audio_Player_Activity extends BaseActivity implements View.OnClickListener, RatingListener {
    ImageView video_img;
    String AudioURL = "http://www.androidbegin.com/tutorial/AndroidCommercial.3gp";
    private MediaPlayer mediaPlayer;
    /**
     * Duration of the prepared audio, set in openAudioFile; both seek math and the progress
     * percentage divide by it.
     */
    private int mediaFileLengthInMilliseconds;
    /**
     * Runs the once-a-second seek-bar refresh; its pending callbacks are removed in onDestroy
     * before the player is released.
     */
    private final Handler handler = new Handler();
    SeekBar seekBarProgress;
    private Button abort_btn = null;
    private Dialog mDialog;
    /**
     * Written on the UI thread by the abort button and by the progress callback, and read in the
     * download thread's loop, hence volatile.
     */
    private volatile boolean isDownload = true;
    private ProgressBar mBar;
    private NewsFeedImageDownloader downloader;
    /**
     * Toast text shown when loading or downloading fails; the abort button and the download errors
     * overwrite it.
     */
    String MSG = "Network issues.. You have been Timed-out";
    /**
     * Local audio path from the intent extras; after a download it becomes the saved file's path,
     * or null after an abort or I/O failure.
     */
    private String FILEPATH = "", startTime, endTime;
    /**
     * The download thread writes this and totalVal, and a runOnUiThread task reads them to update
     * the dialog.
     */
    private int totallenghtOfFile = 0;
    private TextView total_file_txt, totalPer_txt, audio_desc, tvStartTime, tvEndTime, audio_title, audio_name_txt, title_txt, toolbarTitle;
    /**
     * Download percentage kept as text; a minus sign in it marks an unknown content length and is
     * treated as a failure.
     */
    private String totalVal = "-1";
    ImageView back, play;
    /**
     * True while the play button is in its pause state; onPause uses it to decide whether to
     * pause.
     */
    boolean isPlay = false;
    private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();
    private String redeem = "";
    private GifTextView goldGif;
    private String noOfCoins = "", coinsCollected;
    private MeterialUtility meterialUtility;
    DataBase dataBase;
    private LinearLayout llDesc;
    /**
     * Index of this material in the module's material list and of its module in the module list;
     * -1 means not found.
     */
    private int position = -1, modulePos = -1;
    /**
     * Playback position and duration in milliseconds, sent to the server as progress and to the
     * analytics call.
     */
    public long currentTime = 0, totalAudioTime = 0;
    private Button btnPrevious, btnNext;
    /**
     * Remembers which direction the user asked for, so onRatingBack can continue it after the
     * rating dialog closes.
     */
    private boolean isNextButtonClicked;
    private ImageView ivShare;
    private MixPanelManager mixPanelManager;
    /**
     * Set by the next-course button so onRatingBack moves to the next module instead of the next
     * material.
     */
    private boolean isModuleFlowingCourseOn;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private ArrayList<ModulesUtility> moduleUtilityList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_audio__player);


            audio_desc = findViewById(R.id.audio_desc);
            toolbarTitle=findViewById(R.id.toolbar_title);
            tvStartTime = findViewById(R.id.tv_start_time);
            llDesc = findViewById(R.id.ll_desc);
            tvEndTime = findViewById(R.id.tv_end_time);
            goldGif = findViewById(R.id.gif_gold_coins);
            back = findViewById(R.id.back);
            btnPrevious = findViewById(R.id.btn_prev);
            btnNext = findViewById(R.id.btn_next);
            ivShare = findViewById(R.id.iv_share);
            // Screen-open time; trackAudioTime pairs it with an end time when the user leaves.
            startTime = DateFormat.getDateTimeInstance().format(new Date());
            mixPanelManager = APIUtility.getMixPanelManager(Audio_Player_Activity.this);

            video_img = findViewById(R.id.video_img);
            ivShare.setOnClickListener(this);

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Time is tracked and progress submitted before the screen can close, so both
                    // are recorded whichever branch follows.
                    trackAudioTime();
                    submitDataToServer();

                    // The rating dialog is offered only when the material asks for ratings, the
                    // network is up and no rating is stored yet; otherwise the screen closes
                    // directly.
                    if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                            && WebServices.isNetworkAvailable(Audio_Player_Activity.this) && meterialUtility != null
                            && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                        showRatingDialog(true);
                    } else {
                        finish();
                    }
                }
            });


            audio_title = findViewById(R.id.audio_title);
            audio_name_txt = findViewById(R.id.audio_name_txt);
            audio_name_txt.setText("AUDIO");
            play = findViewById(R.id.play);
            seekBarProgress = findViewById(R.id.seekBar);
            // A maximum of 100 makes the seek-bar progress a percentage of the audio length.
            seekBarProgress.setMax(100);
            // Must run before the two calls below, because both read the material it loads from
            // the extras.
            getDataFromBundle();
            setFlowingCourseData();
            getModuleData();

            Button buttonModuleNext = findViewById(R.id.btn_next_course);
            // Gives the base activity the material position, the material list, the next-course
            // button and the module position and list.
            setModuleFlowingCourse(this, position, meterialUtilityArrayList, buttonModuleNext, modulePos, moduleUtilityList);

            if (meterialUtility != null && !TextUtils.isEmpty(meterialUtility.getIsShareable()) && meterialUtility.getIsShareable().equalsIgnoreCase("YES")) {
                ivShare.setVisibility(View.VISIBLE);
            } else {
                ivShare.setVisibility(View.GONE);
            }

            /* Initialize the MediaPlayer */
            mediaPlayer = new MediaPlayer();

            downloader = new NewsFeedImageDownloader(this);
            // The cover image is loaded only when the material has a media URL.
            if (!TextUtils.isEmpty(meterialUtility.getMaterial_media_file_url())) {

                downloader.DisplayImage(meterialUtility.getMaterial_image(), video_img);
            }

            dataBase = DataBase.getInstance(this);
            mediaPlayer.reset();
            File myFile = null;
            // Source choice: an existing local file comes first; a material that is not
            // offline-available streams from its URL; anything else is downloaded before it plays.
            if (!TextUtils.isEmpty(FILEPATH))
                myFile = new File(FILEPATH);
            if (myFile != null && myFile.exists())
                openAudioFile(myFile.getAbsolutePath(), meterialUtility.getMaterial_id(), meterialUtility.getCourse_id());
            else if ((meterialUtility.getIs_offline_available().equalsIgnoreCase("no")) && !TextUtils.isEmpty(meterialUtility.getMaterial_media_file_url()))
                openAudioFile(meterialUtility.getMaterial_media_file_url(), meterialUtility.getMaterial_id(), meterialUtility.getCourse_id());
            else {
                /* Start the( async) AudioDownload */
                DownloadAudioFile(meterialUtility.getMaterial_media_file_url(),
                        meterialUtility.getMaterial_id(), meterialUtility.getCourse_id());
            }

            // Dragging the seek bar does nothing until the finger lifts, and the seek then applies
            // only while audio is playing.
            seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mediaPlayer.isPlaying()) {
                        SeekBar sb = (SeekBar) seekBar;
                        // The length is divided by 100 first, in integer math; for a 250000 ms
                        // track and progress 40 this gives 2500 * 40 = 100000 ms.
                        int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                        mediaPlayer.seekTo(playPositionInMillisecconds);
                    }
                }
            });
        // Toggles between play and pause, swapping the button icon to match.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isPlay) {
                    isPlay = true;

                    mediaPlayer.start();
                    try {

                        // currentTime keeps the furthest position reached here, so pausing after a
                        // backward seek does not lower it.
                        if (currentTime < mediaPlayer.getCurrentPosition())
                            currentTime = mediaPlayer.getCurrentPosition();

                        play.setImageResource(R.drawable.button_pause);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    if (currentTime < mediaPlayer.getCurrentPosition())
                        currentTime = mediaPlayer.getCurrentPosition();
                    isPlay = false;
                    mediaPlayer.pause();
                    play.setImageResource(R.drawable.button_play);

                }
                // Restarts the refresh loop; it only keeps rescheduling while the player is
                // playing, so after a pause it stops after one update.
                primarySeekBarProgressUpdater();
            }
        });


        // Buffering percent from streamed sources is drawn as the seek bar's secondary progress.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                seekBarProgress.setSecondaryProgress(percent);
            }
        });


        // At the end of playback the icon returns to play and both seek-bar progresses go back to
        // zero.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                play.setImageResource(R.drawable.button_play);
                seekBarProgress.setSecondaryProgress(0);
                seekBarProgress.setProgress(0);
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finds the module list for this material's module, and its position in that list only when
     * the list is non-empty.
     */
    private void getModuleData() {
        moduleUtilityList = FlowingCourseUtils.getModuleListFromModuleId(meterialUtility.getModule_id());
        if (moduleUtilityList != null && moduleUtilityList.size() > 0) {
            modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList, meterialUtility.getModule_id());
        }

    }

    /**
     * Reads the position and duration straight from the player, overwriting currentTime, then
     * sends start and end times, the user's email, the description and both times to the analytics
     * manager.
     */
    private void trackAudioTime() {
        currentTime = mediaPlayer.getCurrentPosition();
        totalAudioTime = mediaPlayer.getDuration();
        endTime = DateFormat.getDateTimeInstance().format(new Date());
        mixPanelManager.selectPDFPageCountTrack(Audio_Player_Activity.this, startTime, endTime, WebServices.mLoginUtility.getEmail(),
                meterialUtility.getDescription(),"Audio",String.valueOf(currentTime),String.valueOf(totalAudioTime));
    }

    /**
     * Loads the serialized material and optional local file path from the intent extras; without a
     * description the description area is hidden.
     */
    private void getDataFromBundle() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            meterialUtility = (MeterialUtility) bundle.getSerializable("meterial_utility");
            if (meterialUtility != null) {
                if (!TextUtils.isEmpty(meterialUtility.getDescription())) {
                    // The description is rendered as HTML, so markup in it shows as formatting.
                    audio_title.setText(Html.fromHtml(meterialUtility.getDescription()));
                    toolbarTitle.setText(meterialUtility.getTitle());
                } else
                    llDesc.setVisibility(View.GONE);
            }
            // May be null when no path was passed; the isEmpty check in onCreate covers that.
            FILEPATH = bundle.getString("file_path");
        }
    }

    /**
     * Shows the coin animation and hides it again 2000 ms later on a separate Handler.
     */
    private void showGoldGif() {
        goldGif.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (goldGif != null) {
                    goldGif.setVisibility(View.GONE);
                }
            }
        }, 2000);

    }

    /**
     * Previous and next buttons are set up only when this material is found in its module list and
     * is flagged as part of a flowing course; the two values returned give the previous and next
     * button visibility.
     */
    private void setFlowingCourseData() {
        meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(meterialUtility.getCourse_id(),
                meterialUtility.getModule_id());
        position = FlowingCourseUtils.getPositionOfMeterial(meterialUtility.getMaterial_id(),
                meterialUtilityArrayList);
        if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0 && position != -1) {
            if (meterialUtilityArrayList.get(position).getIs_flowing_course()) {
                int[] array = FlowingCourseUtils.showPrevNextButtonStatus(this, position, meterialUtilityArrayList);
                FlowingCourseUtils.setVisibilityOfButton(array[0], btnPrevious);
                FlowingCourseUtils.setVisibilityOfButton(array[1], btnNext);
                btnPrevious.setOnClickListener(this);
                btnNext.setOnClickListener(this);

            }
        }
    }

    /**
     * Stamps the end time as yyyy-MM-dd HH:mm:ss, sends position and duration as progress,
     * computes coins at 100 percent, saves the earned points and submit response locally, and
     * starts the upload task only when the network is up.
     */
    private void submitDataToServer() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        meterialUtility.setMaterialEndTime(simpleDateFormat.format(calendar.getTime()));

        // Times go as plain millisecond strings; for example 45000 and 180000 for a listener three
        // quarters short of the end.
        new WebServices().setProgressOfGroupMaterial(meterialUtility, currentTime + "", totalAudioTime + "");
        // Must run before the coin calculation, since it can replace coinsAllocatedModel and
        // redeem.
        pointsRedeemLogic();
        String coinsString = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(meterialUtility, 100, redeem));
        new WebServices().setEarnPointToMaterial(dataBase, meterialUtility, coinsString);
        new WebServices().addSubmitResponse(dataBase, meterialUtility, meterialUtility.getCurrent_complete_per(), "", "",
                "", coinsString, redeem, WebServices.mLoginUtility.getOrganization_id(),
                WebServices.mLoginUtility.getBranch_id());
        if (WebServices.isNetworkAvailable(this))
            new SubmitData(this, meterialUtility, WebServices.mLoginUtility.getUser_id(),
                    coinsAllocatedModel, dataBase).execute();
    }

    /**
     * Only when the material reports 100 percent completion: takes the material's coin model, its
     * redeem value and max coins, falls back to an empty model if that is null, and plays the coin
     * animation.
     */
    public void pointsRedeemLogic() {
        if (!TextUtils.isEmpty(meterialUtility.getCurrent_complete_per()) && meterialUtility.getCurrent_complete_per().equalsIgnoreCase("100")) {
            coinsAllocatedModel = meterialUtility.getCoinsAllocatedModel();
            if (coinsAllocatedModel != null) {
                redeem = coinsAllocatedModel.getRedeem();
                noOfCoins = coinsAllocatedModel.getMaxCoins();
            } else
                coinsAllocatedModel = new CoinsAllocatedModel();
            showGoldGif();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home does the same tracking and submission as back, then closes and stops and releases
        // the player at once.
        if (item.getItemId() == android.R.id.home) {
            trackAudioTime();
            submitDataToServer();
            finish();
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        return true;


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing through performClick reuses the button's bookkeeping: it updates currentTime,
        // pauses and swaps the icon.
        if (isPlay) play.performClick();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending refresh callbacks first keeps them from touching the player after it is
        // released.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        trackAudioTime();
        submitDataToServer();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the auto-logout check each time the screen returns to the foreground.
        new AutoLogout();
        AutoLogout.autoLogout(Audio_Player_Activity.this);

    }

    /**
     * Prepares the player synchronously from a path or URL, then resumes at the stored seen count,
     * read as milliseconds, if it is not past the end. Any failure shows MSG and closes the
     * screen.
     */
    private void openAudioFile(String FilePath, String fileName, String course_id) {
        try {

            mediaPlayer.setDataSource(FilePath);
            mediaPlayer.prepare();
            //check is seen count is there or not
            if (meterialUtility != null && !TextUtils.isEmpty(meterialUtility.getSeen_count()) && !meterialUtility.getSeen_count().equalsIgnoreCase("null")) {
                Integer seen_count = Integer.parseInt(meterialUtility.getSeen_count());
                if (seen_count <= mediaPlayer.getDuration()) {
                    mediaPlayer.seekTo(seen_count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, MSG, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Both labels are formatted from whole seconds, so the milliseconds are divided by 1000.
        tvEndTime.setText(Utils.diffDate(mediaPlayer.getDuration() / 1000));
        mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the audio length in milliseconds
        String time = Utils.diffDate(mediaPlayer.getCurrentPosition() / 1000);
        tvStartTime.setText(time);

    }

    /**
     * Sets the bar to the played share of the track, updates the elapsed label and, while playing,
     * schedules itself again in 1000 ms.
     */
    private void primarySeekBarProgressUpdater() {

        // The float cast keeps the ratio from truncating to zero; 30000 ms into a 120000 ms track
        // gives 0.25 * 100 = 25.
        seekBarProgress.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
        String time = Utils.diffDate(mediaPlayer.getCurrentPosition() / 1000);
        tvStartTime.setText(time);

        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            handler.postDelayed(notification, 1000);
        }
    }

    /**
     * Downloads the URL into the per-user file on a worker thread and reports back to a UI-thread
     * Handler: message 0 means success and opens the file, any other value deletes the partial
     * file, shows MSG and closes.
     */
    public void DownloadAudioFile(final String DownloadUrl, final String fileName, final String course_id) {
        isDownload = true;

        // Built with no Looper argument on the UI thread, so handleMessage runs on the main thread
        // and can touch views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mDialog.dismiss();
                if (!(msg.what == 0)) {
                    try {
                        APIUtility.isDeletedFileFromURL(Audio_Player_Activity.this, fileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Toast.makeText(Audio_Player_Activity.this, MSG, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // FILEPATH is null after an abort or I/O error, so that case is also treated
                    // as a failure.
                    if (FILEPATH != null) {
                        openAudioFile(FILEPATH, fileName, course_id);
                    } else {
                        try {
                            APIUtility.isDeletedFileFromURL(Audio_Player_Activity.this, fileName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(Audio_Player_Activity.this, MSG, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        };

        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
        mBar.setMax(100);
        title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
        total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
        totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);

        abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
        // Abort stays disabled until the first chunk arrives and the progress task enables it.
        abort_btn.setEnabled(false);

        abort_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Clearing isDownload makes the worker stop at its next read and return without
                // sending the success message.
                isDownload = false;
                FILEPATH = null;
                MSG = "You have aborted the Download";
                mDialog.dismiss();
                handler.sendEmptyMessage(1);
            }
        });

        mDialog.show();
        new Thread() {

            public void run() {

                File file;
                InputStream bis = null;
                OutputStream fos = null;
                try {

                    // Creates the target file, empty if new, before the connection opens.
                    file = getFileFromURL(Audio_Player_Activity.this, fileName);
                    URL url = new URL(DownloadUrl);
                    long startTime = System.currentTimeMillis();
                    Log.d("DownloadManager", "download url:" + url);
                    Log.d("DownloadManager", "download file name:" + fileName);

                    /* Open a connection to that URL. */
                    URLConnection ucon = url.openConnection();
                    // Both timeouts are 50000 ms; a timeout throws an IOException and lands in the
                    // catch below.
                    ucon.setReadTimeout(50000);
                    ucon.setConnectTimeout(50000);

                    // Can be -1 when the server sends no length; the percentage then comes out
                    // negative and the progress task treats it as a network failure.
                    int lenghtOfFile = ucon.getContentLength();

                    InputStream in = ucon.getInputStream();

                    /* Define InputStreams to read from the URL. */
                    bis = new BufferedInputStream(in, 8192);

                    /* Define OutputStreams to write the downloaded file. */
                    fos = new FileOutputStream(file);

                    byte data[] = new byte[1024];
                    int count = 0;
                    long total1 = 0;
                    while ((count = bis.read(data)) != -1) {
                        // Checked before writing, so no chunk is written once the user aborts.
                        if (!isDownload) break;
                        /* Write bytes to the Output file. */
                        fos.write(data, 0, count);
                        if (isDownload) {
                            total1 += count;
                            // For example 1048576 bytes of a 5242880-byte file gives 104857600 /
                            // 5242880 = 20 percent.
                            int per = (int) ((total1 * 100) / lenghtOfFile);
                            totalVal = "" + per;
                            totallenghtOfFile = lenghtOfFile;

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    abort_btn.setEnabled(true);
                                    if (totallenghtOfFile != -1) {
                                        // Size in MB is split at the decimal point and cut to two
                                        // decimals; 3670016 bytes gives 3.5, shown as "3.5 MB".
                                        String values[] = (totallenghtOfFile / (1024f * 1024f) + "").split("\\.");
                                        String val1 = values[0];
                                        String val2 = values[1].substring(0, Math.min(2, values[1].length()));
                                        total_file_txt.setText(val1 + "." + val2 + " MB");
                                    } else {
                                        total_file_txt.setText("0 MB");
                                    }
                                    title_txt.setText("Fetching... Please wait!");
                                    if (!totalVal.contains("-")) {
                                        mBar.setProgress(Integer.parseInt(totalVal));
                                        totalPer_txt.setText(Integer.valueOf(totalVal) + " %");
                                    } else {
                                        isDownload = false;
                                        MSG = "Network issues.. You have been Timed-out";
                                        mBar.setProgress(0);
                                        totalPer_txt.setText("0 %");
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            });

                        }
                    }

                    /* Flush the OutputStream. */
                    fos.flush();

                    /* Close the Streams. */
                    fos.close();
                    bis.close();

                    Log.d("DownloadManager", "download ready in"
                            + ((System.currentTimeMillis() - startTime) / 1000)
                            + "sec");
                } catch (IOException e) {
                    MSG = "Network issues.. You have been Timed-out";
                    FILEPATH = null;
                    handler.sendEmptyMessage(2);
                    return;
                } finally {
                    // The streams are also closed here so they are released when an exception
                    // skips the closes above.
                    Utils.closeQuietly(fos);
                    Utils.closeQuietly(bis);
                }

                // An aborted download has already sent its own failure message, so the success
                // path is skipped.
                if (!isDownload) return;
                FILEPATH = file.getAbsolutePath();
                handler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * Returns a file with the given name in a per-user folder under the app's external files
     * directory, creating the folder and an empty file when missing.
     */
    public static File getFileFromURL(Context context, String fileName) throws IOException {
        File mFolder = new File(context.getExternalFilesDir(null) + "/.Chapter/");
        if (mFolder.exists()) {
            mFolder.renameTo(new File(context.getExternalFilesDir(null) + "/.Chapter/"));

        }
        File mFolder1 = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id());
        if (!mFolder1.exists()) {
            mFolder1.mkdirs();
        }
        File file = new File(mFolder1, fileName);
        if (!file.exists())
            file.createNewFile();
        return file;
    }

    @Override
    public void onClick(View v) {
        // Every click, including share, first records time and submits progress.
        trackAudioTime();
        submitDataToServer();
        switch (v.getId()) {

            case R.id.btn_prev:
                isNextButtonClicked = false;
                // Same rating conditions as the back button; without a rating the previous
                // material opens directly.
                if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") &&
                        WebServices.isNetworkAvailable(Audio_Player_Activity.this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                    showRatingDialog(false);
                } else
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, false);
                break;
            case R.id.btn_next:
                isNextButtonClicked = true;
                if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") &&
                        WebServices.isNetworkAvailable(Audio_Player_Activity.this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                    showRatingDialog(false);

                } else
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, true);

                break;
            case R.id.iv_share:
                Utils.shareMaterial(this, meterialUtility,mixPanelManager);
                break;
            // Marks the move as forward and module-level, so onRatingBack opens the next module
            // after rating.
            case R.id.btn_next_course:
                isNextButtonClicked = true;
                isModuleFlowingCourseOn = true;

                if (!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes") &&
                        WebServices.isNetworkAvailable(Audio_Player_Activity.this) && meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
                    showRatingDialog(false);
                } else
                    FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility, true);

                break;
        }
    }

    /**
     * Passes this activity as the rating listener, so closing the dialog calls onRatingBack.
     */
    private void showRatingDialog(boolean isBack) {
        final FragmentManager mFragmentManager = getSupportFragmentManager();
        CustomDialog dialog = new CustomDialog();
        dialog.setParamCustomDialog(this, meterialUtility.getMaterial_id(), isBack, this);
        dialog.show(mFragmentManager, "");
    }


    /**
     * Continues the navigation the user chose before the rating dialog: the next module if
     * requested, otherwise the previous or next material.
     */
    @Override
    public void onRatingBack() {
        if (isModuleFlowingCourseOn) {
            FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility, true);
            isModuleFlowingCourseOn = false;
        } else
            FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
    }
}
