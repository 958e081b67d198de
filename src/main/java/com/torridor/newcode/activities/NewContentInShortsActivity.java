/*
 * Shows one learning material's short content items as a swipeable pager of fragments, first
 * reading the items cached in the local database for this user and material and downloading them
 * only when none are cached. onCreate must run findViews, initData, setData and playAudioFile in
 * that order, because each later step reads views, the service intent or the material set by an
 * earlier one. A background audio service can play while the user browses, and text-to-speech can
 * read the current page: starting speech stops the service, and stopping speech restarts it unless
 * the user muted it. Each click handled here and each back press record progress, seen pages and
 * earned coins locally and post them when a network is available. When the material is part of a
 * flowing course, the last page can show course navigation buttons, which may first ask for a
 * rating.
 */
package com.torridor.newcode.activities;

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
import com.torridor.newcode.adapters.ContentsAdapter;
import com.torridor.newcode.fragments.ContentInShortsFragment;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.models.ContentInShortsModel;
import com.torridor.newcode.service.AudioPlayService;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.DepthPageTransformer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pl.droidsonroids.gif.GifTextView;

/**
 * Acts as its own click listener, TTS init listener and RatingListener, so the rating dialog
 * reports back to onRatingBack on this same instance.
 */
public class NewContentInShortsActivity extends BaseActivity implements RatingListener, View.OnClickListener, TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    TextView txtTitle;
    private MeterialUtility mMeterialUtility;
    ImageView btnClose;
    private ContentsAdapter contentsAdapter;
    /**
     * True while the user has muted the background audio with audioBgImageView; onRestart and
     * stopping speech both check it before restarting the service.
     */
    private boolean isBgAudioPlay;
    private ArrayList<ContentInShortsModel> contentInShortsModelArrayList;
    private GifTextView goldGif;
    /**
     * Index of this material inside meterialUtilityArrayList for flowing-course navigation; stays
     * -1 until setFlowingCourseData finds it.
     */
    private int position = -1;
    private String startTime, endTime;
    /**
     * One-based count of the furthest page reached, never lowered, so going back to an earlier
     * page keeps the progress already earned.
     */
    private int currentPage = 1;
    private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();
    /**
     * Filled by pointsRedeemLogic only once completion is 100; until then both stay empty and
     * coins are computed with an empty redeem value.
     */
    private String redeem = "", noOfCoins = "";
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private Button btnNext, btnPrevious;
    /**
     * Position of the current module in moduleUtilityList, left at -1 when no module list is
     * found.
     */
    private int modulePos = -1;
    private ArrayList<ModulesUtility> moduleUtilityList;
    /**
     * Remember which navigation button was pressed so onRatingBack can resume the same move after
     * the rating dialog closes.
     */
    private boolean isModuleFlowingCourseOn, isNextButtonClicked;
    private ImageView ivLeft, ivRight;
    private TextToSpeech tts;
    private ImageView stopImageView, audioBgImageView;
    private Intent objIntent;
    /**
     * True while text-to-speech is reading the current page; stopSpeakOut clears it.
     */
    private boolean isAudioPlay;
    /**
     * Kept from onCreateOptionsMenu so onUtteranceCompleted can change the play item's icon.
     */
    private Menu menu;
    /**
     * Zero-based index of the page on screen; speakOut reads this page and onPageSelected pauses
     * the fragment at it before it moves.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the user reads or listens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_content_in_shorts_test);
        findViews();
        initData();
        setData();
        // Must come after setData, which sets mMeterialUtility; playAudioFile reads its play_audio
        // flag.
        playAudioFile();
    }

    @Override
    protected void onStop() {
        // Stopping the background service here keeps audio from playing once the screen is no
        // longer visible.
        stopAudioFile();
        super.onStop();
    }

    /**
     * Stops the background service using the same intent that started it; a null intent means
     * initData has not run yet.
     */
    private void stopAudioFile() {
        if (objIntent != null) {
            stopService(objIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped the background track, so it comes back unless muted or speech is on.
        if (!isBgAudioPlay && !isAudioPlay) {
            playAudioFile();
        }
    }

    private void initData() {
        // Viewing start time in the device's default date and time format.
        startTime = DateFormat.getDateTimeInstance().format(new Date());
        // Engine setup is asynchronous; onInit is called later with the result and sets the
        // language.
        tts = new TextToSpeech(NewContentInShortsActivity.this, this);
        contentInShortsModelArrayList = new ArrayList<>();
        // Created once and reused, so the same intent starts and stops AudioPlayService.
        objIntent = new Intent(this, AudioPlayService.class);
    }

    private void playAudioFile() {
        // The service plays only when the material's play_audio value is "Yes" in any letter case;
        // otherwise the mute toggle is hidden so it cannot be tapped.
        if (!TextUtils.isEmpty(mMeterialUtility.getPlay_audio()) && mMeterialUtility.getPlay_audio().equalsIgnoreCase("Yes")) {
            audioBgImageView.setVisibility(View.VISIBLE);
            // The service gets the whole material through the intent extra.
            objIntent.putExtra("material_utility", mMeterialUtility);
            startService(objIntent);
        } else {
            audioBgImageView.setVisibility(View.GONE);
        }
    }

    private void setData() {
        getDataFromBundle();
        // Hidden until playAudioFile decides whether this material has background audio.
        audioBgImageView.setVisibility(View.GONE);
        if (mMeterialUtility != null) {
            WebServices webServices=new WebServices();
            // Looks up a stored response body for this user and material; when parsing gives
            // items, no network call is made.
            String body=DataBase.getInstance(this).getSurveyData(WebServices.mLoginUtility.getUser_id(), mMeterialUtility.getMaterial_id());
            ArrayList<ContentInShortsModel> contentInShortsModelArrayList=webServices.parseContentInShortsData(body);
            if(contentInShortsModelArrayList!=null && contentInShortsModelArrayList.size()!=0){
                this.contentInShortsModelArrayList.addAll(contentInShortsModelArrayList);
                setContent();
            }else {
                // An empty or unparseable cache falls back to the network, which also handles the
                // first visit.
                downloadContent();
            }
        }
    }

    private void downloadContent() {
        // Blocking progress dialog shown until the API call reports success or error.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "Please wait..");
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        list.add(new BasicNameValuePair("device_type", "Android"));
        list.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        list.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        list.add(new BasicNameValuePair("material_id", mMeterialUtility.getMaterial_id()));
        list.add(new BasicNameValuePair("push_tokenn", "Android"));
        list.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        list.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
        list.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        list.add(new BasicNameValuePair("assign_material_id", mMeterialUtility.getAssign_material_id()));
        GenericApiCall asyncGetData = new GenericApiCall(this, APIUtility.CONTENTINSHORTS_DETAILS, list, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object resultObj) {
                // Dismissed only while the activity is not finishing, since the result can arrive
                // after the user has left.
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                String DetailRes = (String) resultObj;
                // An empty body is treated as failure: the user sees a toast and the screen
                // closes, because there is nothing to show.
                if (!TextUtils.isEmpty(DetailRes)) {
                    WebServices webServices = new WebServices();
                    ArrayList<ContentInShortsModel> contentInShortsModelArrayList = webServices.parseContentInShortsData(DetailRes);
                    NewContentInShortsActivity.this.contentInShortsModelArrayList.addAll(contentInShortsModelArrayList);
                    setContent();
                } else {
                    Toast.makeText(NewContentInShortsActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(ErrorModel error) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                Toast.makeText(NewContentInShortsActivity.this, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
                // Any API error closes the screen after showing the server's error description.
                finish();
            }
        });
        asyncGetData.execute();
    }

    private void setContent() {
        // With a single item the first page is also the last, and onPageSelected does not fire for
        // the page shown first, so the course buttons are set up here instead.
        if (contentInShortsModelArrayList.size() == 1) {
            setFlowingCourseData();
            getModuleData();
            setModuleFlowingCourse(NewContentInShortsActivity.this, position, meterialUtilityArrayList, (Button) findViewById(R.id.btn_next_course), modulePos, moduleUtilityList);
        }
        if (contentInShortsModelArrayList != null && contentInShortsModelArrayList.size() > 0) {
            LinkedHashMap<String, BaseFragment> linkedHashMap = new LinkedHashMap<>();
            for (int i = 0; i < contentInShortsModelArrayList.size(); i++) {
                // Keys add the index to the title so items with equal titles stay separate, e.g.
                // two items titled "Intro" become "Intro0" and "Intro1"; LinkedHashMap keeps item
                // order.
                linkedHashMap.put(contentInShortsModelArrayList.get(i).getTitle() + "" + i, ContentInShortsFragment.newInstance(contentInShortsModelArrayList.get(i)));
            }
            setTabLayout(linkedHashMap, false, false);
            // The boolean reverses drawing order so the incoming page is drawn over the one
            // leaving.
            mViewPager.setPageTransformer(true, new DepthPageTransformer());
        }
    }

    private void getModuleData() {
        moduleUtilityList = FlowingCourseUtils.getModuleListFromModuleId(mMeterialUtility.getModule_id());
        if (moduleUtilityList != null && moduleUtilityList.size() > 0) {
            // modulePos is only looked up when the module list has entries; otherwise it stays at
            // its last value, -1 at first.
            modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList, mMeterialUtility.getModule_id());
        }
    }

    private void getDataFromBundle() {
        // The material is passed as a Serializable extra under "meterial_utility"; setData and
        // everything after it rely on it.
        mMeterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        txtTitle.setText(mMeterialUtility.getTitle());
    }

    private void findViews() {
        // mViewPager and mTabLayout are inherited fields that setTabLayout and setUpViewPager use
        // later.
        mViewPager = findViewById(R.id.view_pager);
        txtTitle = findViewById(R.id.titleCois);
        stopImageView = findViewById(R.id.stopImageView);
        audioBgImageView = findViewById(R.id.audioBgImageView);
        btnClose = findViewById(R.id.closeCois);
        goldGif = findViewById(R.id.gif_gold_coins);
        btnPrevious = findViewById(R.id.btn_prev);
        btnNext = findViewById(R.id.btn_next);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        mTabLayout = findViewById(R.id.tab_layout);
        // Previous and next course buttons are not registered here; setFlowingCourseData adds
        // their listeners only for flowing-course materials.
        btnClose.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        stopImageView.setOnClickListener(this);
        audioBgImageView.setOnClickListener(this);
    }

    private void showRatingDialog(boolean isBackPressed) {
        FragmentManager fm = getSupportFragmentManager();
        CustomDialog alertDialog = new CustomDialog();
        // isBackPressed tells the dialog whether it was opened from the back press or from a
        // navigation button.
        alertDialog.setParamCustomDialog(NewContentInShortsActivity.this, mMeterialUtility.getMaterial_id(), isBackPressed, NewContentInShortsActivity.this);
        alertDialog.show(fm, "");
    }

    private void setFlowingCourseData() {
        // Materials of the same course and module, in order, so the previous and next materials
        // can be found from position.
        meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(mMeterialUtility.getCourse_id(), mMeterialUtility.getModule_id());
        position = FlowingCourseUtils.getPositionOfMeterial(mMeterialUtility.getMaterial_id(), meterialUtilityArrayList);
        // Buttons are shown only when the list has entries, this material was found in it and that
        // material is marked as a flowing course.
        if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0 && position != -1 && meterialUtilityArrayList.get(position).getIs_flowing_course()) {
            // The returned array holds visibility for the previous button at index 0 and the next
            // button at index 1.
            int[] buttonPrevVisibility = FlowingCourseUtils.showPrevNextButtonStatus(NewContentInShortsActivity.this, position, meterialUtilityArrayList);
            FlowingCourseUtils.setVisibilityOfButton(buttonPrevVisibility[0], btnPrevious);
            FlowingCourseUtils.setVisibilityOfButton(buttonPrevVisibility[1], btnNext);
            btnPrevious.setOnClickListener(this);
            btnNext.setOnClickListener(this);
        }
    }

    @Override
    public void onRatingBack() {
        if (isModuleFlowingCourseOn) {
            FlowingCourseUtils.callFlowingCourseModule(this, mMeterialUtility, true);
            isModuleFlowingCourseOn = false;
        } else {
            // isNextButtonClicked picks the direction: true moves to the next material, false to
            // the previous one.
            FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
        // Progress is saved before any action, so even arrow and audio taps update the seen count
        // and coins.
        if (mMeterialUtility != null) {
            submitDataToServer(true);
        }
        switch (view.getId()) {
            case R.id.audioBgImageView:
                // First tap mutes by stopping the service, the next tap restarts it; the icon
                // shows the new state.
                if (!isBgAudioPlay) {
                    stopAudioFile();
                    isBgAudioPlay = true;
                    audioBgImageView.setImageResource(R.drawable.ic_volume_off_black_24dp);
                } else {
                    playAudioFile();
                    isBgAudioPlay = false;
                    audioBgImageView.setImageResource(R.drawable.ic_volume_up_black_24dp);
                }
                break;
            case R.id.btn_next:
                isNextButtonClicked = true;
                // The rating dialog is shown only when the material asks for ratings, a network is
                // available and no rating number is stored yet; after it closes, onRatingBack
                // continues the move.
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(NewContentInShortsActivity.this)
                        && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    showRatingDialog(false);
                    return;
                }
                FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, true);
                break;
            case R.id.btn_next_course:
                isNextButtonClicked = true;
                // Makes onRatingBack take the module path if the rating dialog interrupts this
                // click.
                isModuleFlowingCourseOn = true;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(NewContentInShortsActivity.this)
                        && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    showRatingDialog(false);
                    return;
                }
                FlowingCourseUtils.callFlowingCourseModule(this, mMeterialUtility, true);
                break;
            case R.id.btn_prev:
                // Marks the move as backwards so onRatingBack goes to the previous material after
                // a rating.
                isNextButtonClicked = false;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(NewContentInShortsActivity.this)
                        && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    showRatingDialog(false);
                    return;
                }
                FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, false);
                break;
            case R.id.closeCois:
                onBackPressed();
                break;
            case R.id.iv_left:
                // Moving left always leaves a page to the right, so the right arrow is shown
                // again.
                ivRight.setVisibility(View.VISIBLE);
                // setCurrentItem also fires onPageSelected, which updates the arrows and the
                // progress count.
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() - 1), true);
                }
                if (mViewPager.getCurrentItem() == 0) {
                    ivLeft.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_right:
                ivLeft.setVisibility(View.VISIBLE);
                if (mViewPager.getCurrentItem() < contentInShortsModelArrayList.size()) {
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1), true);
                }
                // Hidden on the last page, e.g. with 5 items once index 4 is reached.
                if (mViewPager.getCurrentItem() == (contentInShortsModelArrayList.size() - 1)) {
                    ivRight.setVisibility(View.GONE);
                }
                break;
            case R.id.stopImageView:
                // Starting speech stops the background service first, so only the spoken page is
                // heard.
                if (!isAudioPlay) {
                    stopAudioFile();
                    isAudioPlay = true;
                    stopImageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    speakOut();
                } else {
                    // Stopping speech brings the background audio back unless the user muted it.
                    if (!isBgAudioPlay) {
                        playAudioFile();
                    }
                    stopSpeakOut();
                }
                break;
        }
    }

    private void stopSpeakOut() {
        // Resets the speaking flag and the button icon even when no speech is playing, so it can
        // be called from scrolls and onDestroy.
        isAudioPlay = false;
        stopImageView.setImageResource(R.drawable.ic_stop_black_24dp);
        if (tts != null) {
            tts.stop();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Progress is saved before any exit; if saving or the rating check throws, the
            // exception is printed and the screen stays open.
            submitDataToServer(true);
            if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(NewContentInShortsActivity.this)
                    && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                showRatingDialog(true);
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Sets US English; a missing or unsupported language is only logged, so later speak
            // calls may stay silent.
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
            // Reads the description of the page on screen, tracked by currentPosition.
            String textToSpeak = contentInShortsModelArrayList.get(currentPosition).getDescription();
            if (!TextUtils.isEmpty(textToSpeak)) {
                // Only the part before the <main> marker is read aloud
                if (textToSpeak.contains("<main>")) {
                    String[] strings = textToSpeak.split("<main>");
                    // A text that holds nothing after the marker, e.g. "Intro<main>", splits into
                    // a single piece, and then nothing is spoken.
                    if (strings.length > 1) {
                        textToSpeak = strings[0].toString();
                    } else {
                        return;
                    }
                }
                // Removes each tag from "<" to the nearest ">", e.g. "<b>Hi</b> there" becomes "Hi
                // there", so markup is not read aloud.
                textToSpeak = textToSpeak.replaceAll("\\<.*?>", "");
                // QUEUE_FLUSH drops any speech still playing and starts this text at once.
                tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Speech is stopped before the engine is shut down, releasing the text-to-speech service.
        stopSpeakOut();
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onUtteranceCompleted(String uttId) {
        if (tts != null) {
            tts.stop();
            // Switches the play menu item back to the play icon once reading finishes.
            menu.findItem(R.id.action_play).setIcon(android.R.drawable.ic_media_play);
        }
    }

    private void submitDataToServer(boolean isSetServiceFalse) {
        Calendar c = Calendar.getInstance();
        // End time in the fixed "yyyy-MM-dd HH:mm:ss" form is stored on the material, separate
        // from the locale-formatted endTime field.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        mMeterialUtility.setMaterialEndTime(formattedDate);
        endTime = DateFormat.getDateTimeInstance().format(new Date());
        DataBase dataBase = DataBase.getInstance(this);
        WebServices webServices = new WebServices();
        // Progress is passed as strings of pages reached and total pages, e.g. "3" of "5".
        webServices.setProgressOfGroupMaterial(mMeterialUtility, "" + currentPage, "" + contentInShortsModelArrayList.size());
        // Runs after the progress call and reads the material's completion percentage to decide
        // whether coins are redeemed.
        pointsRedeemLogic();
        // Coins are computed at 100 percent with the redeem value found by pointsRedeemLogic.
        String earnCoins = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));
        new WebServices().setEarnPointToMaterial(dataBase, mMeterialUtility, earnCoins);
        // The seen count is updated only while some pages are unseen; e.g. with 5 pages and
        // currentPage 3 it becomes "3".
        if (currentPage != contentInShortsModelArrayList.size()) {
            mMeterialUtility.setSeen_count(currentPage + "");
            new WebServices().setSeenCountOfMaterialInStaticList(mMeterialUtility);
        }
        // Stored in the local database first, so the response is kept even without a network.
        new WebServices().addSubmitResponse(dataBase, mMeterialUtility, mMeterialUtility.getCurrent_complete_per(), "", "", "", earnCoins, redeem,
                WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());
        if (WebServices.isNetworkAvailable(NewContentInShortsActivity.this)) {
            // Posting to the server runs only when a network is available; otherwise only the
            // local records exist.
            new SubmitData(NewContentInShortsActivity.this, mMeterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, DataBase.getInstance(NewContentInShortsActivity.this)).execute();
        }
    }

    public void pointsRedeemLogic() {
        // Coins are unlocked only when completion is exactly "100".
        if (!TextUtils.isEmpty(mMeterialUtility.getCurrent_complete_per()) && mMeterialUtility.getCurrent_complete_per().equalsIgnoreCase("100")) {
            coinsAllocatedModel = mMeterialUtility.getCoinsAllocatedModel();
            if (coinsAllocatedModel != null) {
                redeem = coinsAllocatedModel.getRedeem();
                noOfCoins = coinsAllocatedModel.getMaxCoins();
            } else {
                // A null allocation from the material is replaced with an empty model; redeem and
                // noOfCoins keep their earlier values.
                coinsAllocatedModel = new CoinsAllocatedModel();
            }
            // Since submitDataToServer runs on every click, the coin animation and toast can
            // appear again on each click once completion is 100.
            showGoldGif();
        }
    }

    private void showGoldGif() {
        final String coinsCollected = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));
        // Shows nothing when the computed coin count is "0".
        if (!TextUtils.isEmpty(coinsCollected) && !coinsCollected.equals("0")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goldGif.setVisibility(View.VISIBLE);
                    goldGif.setBackgroundResource(R.drawable.gold_coins);
                    // The animation is hidden again 2000 ms after it appears and its background
                    // cleared.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (goldGif != null) {
                                goldGif.setVisibility(View.GONE);
                                goldGif.setBackgroundResource(android.R.color.transparent);
                            }
                        }
                    }, 2000);
                    Toast.makeText(NewContentInShortsActivity.this, getString(R.string.you_have_been_earned) + coinsCollected + getString(R.string.coins), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void setUpViewPager(final ViewPager mViewPager, HashMap<String, BaseFragment> mFragments, boolean isToUseCacheFragment) {
        try {
            // Builds a new adapter with one fragment and one tab per map entry; with the
            // LinkedHashMap from setContent, pages follow the item order.
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            for (String title : mFragments.keySet()) {
                BaseFragment fragment = mFragments.get(title);
                mAdapter.addFragment(fragment, title);
                mTabLayout.addTab(mTabLayout.newTab());
            }
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Called repeatedly while a page is dragged, so speech stops and its icon
                    // resets as soon as the page moves; the background audio is not restarted
                    // here.
                    stopSpeakOut();
                }

                @Override
                public void onPageSelected(int position) {
                    // The position parameter is the page index; the material's course index is the
                    // field reached through NewContentInShortsActivity.this.position.
                    if (position == contentInShortsModelArrayList.size() - 1) {
                        setFlowingCourseData();
                        getModuleData();
                        setModuleFlowingCourse(NewContentInShortsActivity.this, NewContentInShortsActivity.this.position, meterialUtilityArrayList, (Button) findViewById(R.id.btn_next_course), modulePos, moduleUtilityList);
                    } else {
                        // Course navigation is hidden on every page except the last.
                        findViewById(R.id.rl_flowing_course).setVisibility(View.GONE);
                        findViewById(R.id.rl_module_flowing_course).setVisibility(View.GONE);
                    }
                    // The fragment on screen until now is told to pause by calling onPause
                    // directly, before currentPosition moves to the new page.
                    mAdapter.getFragmentAtPosition(currentPosition).onPause();
                    currentPosition = position;
                    // Keeps the furthest page reached: after pages 0, 1 and 2, going back to page
                    // 0 leaves currentPage at 3.
                    if (currentPage < (position + 1)) {
                        currentPage = (position + 1);
                    }
                    if (mAdapter != null && mViewPager != null) {
                        Fragment fragment = mAdapter.getFragmentAtPosition(position);
                        if (fragment != null) {
                            // The new page's fragment is resumed by calling onResume directly,
                            // mirroring the pause above.
                            fragment.onResume();
                        }
                    }
                    // Right arrow shows before the last page and hides on it; left arrow shows on
                    // every page after the first.
                    if (mViewPager.getCurrentItem() < (contentInShortsModelArrayList.size())) {
                        ivRight.setVisibility(View.VISIBLE);
                    }
                    if (mViewPager.getCurrentItem() == (contentInShortsModelArrayList.size() - 1)) {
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
            // The listener is added before the adapter is set, so each later page change goes
            // through it.
            mViewPager.setAdapter(mAdapter);
            // With the limit equal to the page count, off-screen pages are kept rather than
            // destroyed, so each fragment keeps its state while the user swipes.
            mViewPager.setOffscreenPageLimit(mFragments.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
