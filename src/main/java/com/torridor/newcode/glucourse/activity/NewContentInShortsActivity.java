/*
 * Shows one learning material as a swipeable series of short content pages, each in its own
 * fragment, with text-to-speech reading of a page and optional background audio played by a
 * service. On create it reads the material from the intent and looks for cached page data in the
 * local database by user and material id. If none is cached, it fetches the pages from the server;
 * either path ends in setContent, which builds one fragment per page. Page changes track the
 * furthest page reached, and submitDataToServer reports that progress and any coins earned on
 * every click and on back. Reaching the last page, or having only one page, reveals previous/next
 * material and next-module buttons; while a rating is still owed, these actions first open a
 * rating dialog whose callback onRatingBack carries out the navigation.
 */
package com.torridor.newcode.glucourse.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.socialkms.adapters.ViewPagerAdapter;
import com.RenvoZo.socialkms.fragments.BaseFragment;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.adapters.ContentsAdapter;
import com.torridor.newcode.fragments.ContentInShortsFragment;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.models.ContentInShortsModel;
import com.torridor.newcode.service.AudioPlayService;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.DepthPageTransformer;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pl.droidsonroids.gif.GifTextView;

public class NewContentInShortsActivity extends BaseActivity implements RatingListener, View.OnClickListener, TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    private MeterialUtility mMeterialUtility;
    private ContentsAdapter contentsAdapter;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    /**
     * Index of this material in its module's material list; stays -1 until setFlowingCourseData
     * finds it.
     */
    private int position = -1;
    /**
     * Highest 1-based page the user has reached; starts at 1 because the first page is visible on
     * open and only ever grows in onPageSelected.
     */
    private int currentPage = 1;
    private ArrayList<ContentInShortsModel> contentInShortsModelArrayList;
    TextView txtTitle;
    ImageView btnClose;
    private TextToSpeech tts;
    private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();
    private String redeem = "";
    private String noOfCoins = "";
    private String startTime;
    private String endTime;
    private GifTextView goldGif;
    /**
     * isAudioPlay is true while the user has started speech; isBgAudioPlay is true while the user
     * has muted the background audio.
     */
    private boolean isAudioPlay, isBgAudioPlay;
    private Button btnPrevious, btnNext;
    /**
     * Remembers the direction of the last navigation click so onRatingBack can continue the same
     * way after the rating dialog closes.
     */
    private boolean isNextButtonClicked;
    private ImageView stopImageView, audioBgImageView, ivLeft, ivRight;
    private Intent objIntent;
    /**
     * Set when a next-module click is deferred to the rating dialog, so onRatingBack moves to the
     * next module instead of the next material.
     */
    private boolean isModuleFlowingCourseOn;
    private int modulePos = -1;
    private ArrayList<ModulesUtility> moduleUtilityList;
    private Menu menu;
    /**
     * 0-based index of the page now shown; speakOut reads this page and onPageSelected pauses its
     * fragment before moving on.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the user reads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_content_in_shorts_test);
        // Order matters: views must exist before setData writes the title and hides the audio
        // button, and initData must create the page list before setData fills it.
        findViews();
        initData();
        setData();
    }

    @Override
    protected void onStop() {
        // Stops the background audio service whenever the activity leaves the screen.
        stopAudioFile();
        super.onStop();
    }

    private void stopAudioFile() {
        if (objIntent != null) {
            stopService(objIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Android calls onStart right after onCreate, so this is where background audio first
        // starts; it also restarts on return unless the user muted it or speech is active.
        if (mMeterialUtility != null && !isBgAudioPlay && !isAudioPlay) {
            playAudioFile();
        }
    }

    private void initData() {
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        // Records the time the material was opened.
        startTime = dateFormat.format(new Date());
        // The engine starts asynchronously and reports back through onInit.
        tts = new TextToSpeech(this, this);
        contentInShortsModelArrayList = new ArrayList<>();
        objIntent = new Intent(this, AudioPlayService.class);
    }

    private void playAudioFile() {
        // Audio plays only when the material's play_audio flag is "Yes", compared ignoring case;
        // the material is handed to the service as an intent extra.
        if (!TextUtils.isEmpty(mMeterialUtility.getPlay_audio()) && mMeterialUtility.getPlay_audio().equalsIgnoreCase("Yes")) {
            audioBgImageView.setVisibility(View.VISIBLE);
            objIntent.putExtra("material_utility", mMeterialUtility);
            startService(objIntent);
        } else {
            audioBgImageView.setVisibility(View.GONE);
        }
    }

    private void setData() {
        getDataFromBundle();
        // The audio button stays hidden unless playAudioFile finds audio enabled for this
        // material.
        audioBgImageView.setVisibility(View.GONE);
        if (mMeterialUtility != null) {
            ArrayList<ContentInShortsModel> tempModel = new ArrayList<>();
            WebServices services = new WebServices();
            DataBase db = DataBase.getInstance(NewContentInShortsActivity.this);
            // Cached page data is stored per user and material id.
            String result = db.getSurveyData(services.mLoginUtility.getUser_id(), mMeterialUtility.getMaterial_id());
            tempModel = services.parseContentInShortsData(result);

            // Nothing cached or nothing parsed means the pages must come from the server.
            if (tempModel == null || tempModel.size() == 0) {
                //we need to download the content....
                downloadContent();
            } else {
                //now simply take the data
                contentInShortsModelArrayList.addAll(tempModel);
                setContent();
            }
        }
    }

    private void downloadContent() {
        // The dialog blocks the screen until the request succeeds or fails.
        ProgressDialog dialog = ProgressDialog.show(this, "", "Please wait..");
        ArrayList<NameValuePair> valuePairArrayList = new ArrayList<>();
        valuePairArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        valuePairArrayList.add(new BasicNameValuePair("device_type", "Android"));
        valuePairArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        valuePairArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        valuePairArrayList.add(new BasicNameValuePair("material_id", mMeterialUtility.getMaterial_id()));
        valuePairArrayList.add(new BasicNameValuePair("push_tokenn", "Android"));
        valuePairArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        valuePairArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
        valuePairArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        valuePairArrayList.add(new BasicNameValuePair("assign_material_id", mMeterialUtility.getAssign_material_id()));

        // Sends user, session, device, organization and material identifiers to the
        // content-in-shorts endpoint and handles the reply on completion.
        new GenericApiCall(NewContentInShortsActivity.this, APIUtility.CONTENTINSHORTS_DETAILS, valuePairArrayList, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object responseObject) {
                // The dialog is dismissed only while the activity is still alive, because its
                // window goes away once the activity finishes.
                if (dialog != null && !NewContentInShortsActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                String response = (String) responseObject;
                if (!TextUtils.isEmpty(response)) {
                    ArrayList<ContentInShortsModel> tempModel = new ArrayList<>();
                    WebServices services = new WebServices();
                    tempModel = services.parseContentInShortsData(response);

                    // A null parse leaves the list empty, and setContent then builds no pages.
                    if (tempModel != null) {
                        contentInShortsModelArrayList.addAll(tempModel);
                    }
                    setContent();

                } else {
                    // An empty reply closes the activity after a short message.
                    Toast.makeText(NewContentInShortsActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(ErrorModel errorModel) {
                if (dialog != null && !NewContentInShortsActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                // On a failed call the server's error text is shown and the activity closes.
                Toast.makeText(NewContentInShortsActivity.this, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }).execute();
    }

    private void setContent() {
        // With a single page no page change ever selects the last page, so the flowing-course
        // buttons are set up here at once.
        if (contentInShortsModelArrayList.size() == 1) {
            setFlowingCourseData();
            getModuleData();
            setModuleFlowingCourse(NewContentInShortsActivity.this, position, meterialUtilityArrayList, findViewById(R.id.btn_next_course), modulePos, moduleUtilityList);
        }
        if (contentInShortsModelArrayList != null && contentInShortsModelArrayList.size() > 0) {

            // LinkedHashMap keeps the pages in list order; the index is added to each key so pages
            // with the same title, such as "Intro0" and "Intro1", do not overwrite each other.
            LinkedHashMap<String, BaseFragment> fragmentHashMap = new LinkedHashMap<>();
            for (int i = 0; i < contentInShortsModelArrayList.size(); i++) {
                fragmentHashMap.put(contentInShortsModelArrayList.get(i).getTitle() + i, ContentInShortsFragment.newInstance(contentInShortsModelArrayList.get(i)));
            }
            setTabLayout(fragmentHashMap, false, false);
            // Passing true makes the pager draw pages in reverse order, which the depth transition
            // needs.
            mViewPager.setPageTransformer(true, new DepthPageTransformer());
        }
    }

    private void getModuleData() {
        // Loads the module list for the material's module and records where that module sits in
        // it; modulePos stays -1 when the list is null or empty.
        moduleUtilityList = FlowingCourseUtils.getModuleListFromModuleId(mMeterialUtility.getModule_id());
        if (moduleUtilityList != null && moduleUtilityList.size() > 0) {
            modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList, mMeterialUtility.getModule_id());
        }
    }

    private void getDataFromBundle() {
        // The material arrives as a serializable extra under the key "meterial_utility".
        mMeterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        txtTitle.setText(mMeterialUtility.getTitle());
    }

    private void findViews() {
        // mViewPager and mTabLayout are not declared here, so they are fields inherited from
        // BaseActivity.
        mViewPager = findViewById(R.id.view_pager);
        txtTitle = (TextView) findViewById(R.id.titleCois);
        stopImageView = findViewById(R.id.stopImageView);
        audioBgImageView = findViewById(R.id.audioBgImageView);
        btnClose = (ImageView) findViewById(R.id.closeCois);
        goldGif = (GifTextView) findViewById(R.id.gif_gold_coins);
        btnPrevious = findViewById(R.id.btn_prev);
        btnNext = findViewById(R.id.btn_next);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        mTabLayout = findViewById(R.id.tab_layout);
        // Previous and next buttons get their listener later in setFlowingCourseData, and only
        // when the material is part of a flowing course.
        btnClose.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        stopImageView.setOnClickListener(this);
        audioBgImageView.setOnClickListener(this);
    }

    private void showRatingDialog(boolean isFromBack) {
        FragmentManager fm = getSupportFragmentManager();
        CustomDialog customDialog = new CustomDialog();
        // This activity is passed as the listener so the dialog can call onRatingBack; isFromBack
        // tells the dialog whether it was opened from the back action.
        customDialog.setParamCustomDialog(NewContentInShortsActivity.this, mMeterialUtility.getMaterial_id(), isFromBack, NewContentInShortsActivity.this);
        customDialog.show(fm, "");
    }

    private void setFlowingCourseData() {
        // Loads every material in this course module and finds this material's index among them.
        meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(mMeterialUtility.getCourse_id(), mMeterialUtility.getModule_id());

        position = FlowingCourseUtils.getPositionOfMeterial(mMeterialUtility.getMaterial_id(), meterialUtilityArrayList);


        // The buttons are wired only when this material is found in the list and is marked as a
        // flowing course; element 0 of the returned array is the previous button's visibility and
        // element 1 the next button's.
        if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0 && position != -1 && meterialUtilityArrayList.get(position).getIs_flowing_course()) {
            int[] visibilities = FlowingCourseUtils.showPrevNextButtonStatus(NewContentInShortsActivity.this, position, meterialUtilityArrayList);
            FlowingCourseUtils.setVisibilityOfButton(visibilities[0], btnPrevious);
            FlowingCourseUtils.setVisibilityOfButton(visibilities[1], btnNext);
            btnPrevious.setOnClickListener(this);
            btnNext.setOnClickListener(this);
        }
    }

    @Override
    public void onRatingBack() {
        // The module flag wins over material navigation and is cleared right away, so a later
        // rating return moves between materials again.
        if (isModuleFlowingCourseOn) {
            FlowingCourseUtils.callFlowingCourseModule(NewContentInShortsActivity.this, mMeterialUtility, true);
            isModuleFlowingCourseOn = false;
        } else {
            FlowingCourseUtils.callFlowingCourseMaterial(NewContentInShortsActivity.this, meterialUtilityArrayList, position, isNextButtonClicked);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so onUtteranceCompleted can change the play item's icon.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_content_shorts, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Every click, including the page arrows and audio toggles, first saves progress and
        // coins.
        if (mMeterialUtility != null) {
            submitDataToServer(true);
        }
        switch (view.getId()) {
            case R.id.btn_next:
                isNextButtonClicked = true;
                // The rating dialog appears only when rating is enabled for the material, the
                // network is up and no rating exists yet; otherwise the next material opens
                // directly.
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    //need to set rating...
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseMaterial(NewContentInShortsActivity.this, meterialUtilityArrayList, position, true);
                }
                break;
            // Moves on to the next module, with the same rating check as the next button.
            case R.id.btn_next_course:
                isNextButtonClicked = true;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    isModuleFlowingCourseOn = true;
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseModule(NewContentInShortsActivity.this, mMeterialUtility, true);
                }
                break;
            // Opens the previous material, with the same rating check.
            case R.id.btn_prev:
                isNextButtonClicked = false;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    //need to set rating...
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseMaterial(NewContentInShortsActivity.this, meterialUtilityArrayList, position, false);
                }
                break;
            case R.id.closeCois:
                onBackPressed();
                break;
            case R.id.stopImageView:
                // Starting speech stops the background audio first so the two never overlap.
                if (!isAudioPlay) {
                    stopAudioFile();
                    isAudioPlay = true;
                    stopImageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);//play
                    speakOut();
                } else {
                    // Ending speech brings back the background audio unless the user muted it.
                    if (!isBgAudioPlay) {
                        playAudioFile();
                    }
                    stopSpeakOut();
                }
                break;
            case R.id.iv_left:
                // Going left always makes the right arrow visible again; the left arrow hides once
                // the first page is reached.
                ivRight.setVisibility(View.VISIBLE);
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                }
                if (mViewPager.getCurrentItem() == 0) {
                    ivLeft.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_right:
                // Going right always makes the left arrow visible again; the right arrow hides on
                // the last page.
                ivLeft.setVisibility(View.VISIBLE);
                if (mViewPager.getCurrentItem() < contentInShortsModelArrayList.size()) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
                if (mViewPager.getCurrentItem() == contentInShortsModelArrayList.size() - 1) {
                    ivRight.setVisibility(View.GONE);
                }
                break;

            case R.id.audioBgImageView:
                // Toggles the mute state, stopping or restarting the audio service and swapping
                // the speaker icon.
                if (!isBgAudioPlay) {
                    stopAudioFile();
                    isBgAudioPlay = true;
                    audioBgImageView.setImageResource(R.drawable.ic_volume_off_black_24dp);//stop
                } else {
                    playAudioFile();
                    isBgAudioPlay = false;
                    audioBgImageView.setImageResource(R.drawable.ic_volume_up_black_24dp);//play
                }
                break;
        }
    }

    private void stopSpeakOut() {
        // Called on every page scroll and on destroy, so speech never continues past the page it
        // belongs to.
        isAudioPlay = false;
        stopImageView.setImageResource(R.drawable.ic_stop_black_24dp);
        if (tts != null) {
            tts.stop();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // Progress is saved before leaving; if a rating is still owed, the dialog opens with
            // isFromBack true instead of closing the screen.
            submitDataToServer(true);

            if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                //need to set rating...
                showRatingDialog(true);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Any exception is printed and the back action does nothing more.
            e.printStackTrace();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            // The engine is set to US English; an unavailable language or a failed start is only
            // logged.
            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    private void speakOut() {

        if (contentInShortsModelArrayList != null && contentInShortsModelArrayList.size() > 0) {
            // Reads the description of the page now shown.
            String text = contentInShortsModelArrayList.get(currentPosition).getDescription();
            if (!TextUtils.isEmpty(text)) {
                // only the part before the <main> tag is spoken, with the markup stripped
                if (text.contains("<main>")) {
                    // For "<p>Hi</p><main>rest" the first part "<p>Hi</p>" becomes "Hi" after the
                    // non-greedy tag strip. When nothing follows "<main>", split drops the empty
                    // trailing part, leaving one element, so nothing is spoken.
                    String array[] = text.split("<main>");
                    if (array.length > 1) {
                        tts.speak((array[0]).replaceAll("\\<.*?>", ""), TextToSpeech.QUEUE_FLUSH, null);
                    }
                } else {
                    // QUEUE_FLUSH drops any speech still queued before starting the new text.
                    tts.speak((text).replaceAll("\\<.*?>", ""), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Speech is stopped before shutdown releases the engine.
        stopSpeakOut();
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onUtteranceCompleted(String uttId) {
        // When an utterance ends, speech is stopped and the play icon is restored on the options
        // menu item.
        if (tts != null) {
            tts.stop();
            menu.findItem(R.id.action_play).setIcon(android.R.drawable.ic_media_play);
        }
    }

    //Method to send data to server
    private void submitDataToServer(boolean isProgress) {
        // The current time becomes the end time of this viewing session.
        DateFormat df = DateFormat.getDateTimeInstance();
        endTime = df.format(new Date());
        DataBase db = DataBase.getInstance(NewContentInShortsActivity.this);
        WebServices webServices = new WebServices();
        // Progress is sent as pages reached over total pages, for example "3" of "5".
        webServices.setProgressOfGroupMaterial(mMeterialUtility, "" + currentPage, "" + contentInShortsModelArrayList.size());
        // pointsRedeemLogic may replace coinsAllocatedModel and redeem before the coin count below
        // uses them.
        pointsRedeemLogic();

        // Coins are counted as if the material were 100 percent complete, using the current redeem
        // value.
        String coinsCollected = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));

        webServices.setEarnPointToMaterial(db, mMeterialUtility, coinsCollected);
        // The seen count is stored only while some pages remain unseen; for 3 reached of 5 it
        // becomes "3".
        if (currentPage != contentInShortsModelArrayList.size()) {
            mMeterialUtility.setSeen_count(String.valueOf(currentPage));
            webServices.setSeenCountOfMaterialInStaticList(mMeterialUtility);//set seen count in common static list
        }
        // The submission is always saved to the local database, whether or not the device is
        // online.
        webServices.addSubmitResponse(db, mMeterialUtility, mMeterialUtility.getCurrent_complete_per(), "", "", "", coinsCollected, redeem, WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());

        // The upload to the server runs only when a network is available.
        if (WebServices.isNetworkAvailable(NewContentInShortsActivity.this)) {
            new SubmitData(NewContentInShortsActivity.this, mMeterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, DataBase.getInstance(NewContentInShortsActivity.this)).execute();
        }
    }


    //Checks whether points and redeem coins have been collected by the user.
    public void pointsRedeemLogic() {
        // Runs only when the material's completion is exactly "100"; if the material has no coin
        // model, a fresh one is used and redeem and noOfCoins keep their earlier values.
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

    /*
    Show gold gif when user earn some coins. And show coins collected.
     */
    private void showGoldGif() {
        // A result of "0" or an empty string means no coins were earned, so nothing is shown.
        final String coinsCollected = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));
        if (!TextUtils.isEmpty(coinsCollected) && !coinsCollected.equals("0")) {
            // Ensures the view changes run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goldGif.setVisibility(View.VISIBLE);
                    goldGif.setBackgroundResource(R.drawable.gold_coins);//show animated gold gif
                    // This Handler is made on the UI thread and hides the gif after 2000 ms, that
                    // is two seconds.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (goldGif != null) {
                                goldGif.setVisibility(View.GONE);
                                goldGif.setBackgroundResource(android.R.color.transparent);
                            }
                        }
                    }, 2000);
                    // The toast shows the number of coins earned.
                    Toast.makeText(NewContentInShortsActivity.this, getString(R.string.you_have_been_earned) + coinsCollected + getString(R.string.coins), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void setUpViewPager(ViewPager mViewPager, HashMap<String, BaseFragment> hashMap, boolean isClickable) {
        try {
            // A fresh adapter is built on each call, with one fragment and one tab per map entry
            // in the map's own iteration order, which is page order for the LinkedHashMap from
            // setContent.
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager());

            Iterator iterator = hashMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                BaseFragment baseFragment = hashMap.get(key);
                mAdapter.addFragment(baseFragment, key);
                mTabLayout.addTab(mTabLayout.newTab());
            }

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Any scroll, even a partial drag, stops speech.
                    stopSpeakOut();
                }

                @Override
                public void onPageSelected(int i) {
                    // The last page shows the flowing-course buttons; every other page hides both
                    // button containers.
                    if (i == contentInShortsModelArrayList.size() - 1) {
                        setFlowingCourseData();
                        getModuleData();
                        setModuleFlowingCourse(NewContentInShortsActivity.this, position, meterialUtilityArrayList, findViewById(R.id.btn_next_course), modulePos, moduleUtilityList);
                    } else {
                        (findViewById(R.id.rl_flowing_course)).setVisibility(View.GONE);
                        (findViewById(R.id.rl_module_flowing_course)).setVisibility(View.GONE);
                    }
                    // The previous page's fragment is paused and the new one resumed by hand,
                    // because all fragments stay alive off screen and miss these calls otherwise.
                    mAdapter.getFragmentAtPosition(currentPosition).onPause();
                    currentPosition = i;
                    // currentPage keeps the furthest page: going back from page 4 to page 2 leaves
                    // it at 4.
                    if (currentPage < i + 1) {
                        currentPage = i + 1;
                    }
                    if (mAdapter != null && mViewPager != null) {
                        Fragment fragment = mAdapter.getFragmentAtPosition(i);
                        if (fragment != null) {
                            fragment.onResume();
                        }
                    }
                    // Re-sets both arrows for the selected page, so swipes keep them in step with
                    // the arrow clicks.
                    if (mViewPager.getCurrentItem() < contentInShortsModelArrayList.size()) {
                        ivRight.setVisibility(View.VISIBLE);
                    }
                    if (mViewPager.getCurrentItem() == contentInShortsModelArrayList.size() - 1) {
                        ivRight.setVisibility(View.GONE);
                    }
                    if (mViewPager.getCurrentItem() > 0) {
                        ivLeft.setVisibility(View.VISIBLE);
                    } else if (mViewPager.getCurrentItem() == 0) {
                        ivLeft.setVisibility(View.GONE);
                    }
                }


                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            mViewPager.setAdapter(mAdapter);
            // The offscreen limit equals the page count, so every page fragment is kept and none
            // are rebuilt while swiping.
            mViewPager.setOffscreenPageLimit(hashMap.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
