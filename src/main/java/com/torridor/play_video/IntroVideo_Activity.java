/*
 * Shows a welcome video right after login, then sends the user to the branch list or the home
 * screen. onCreate asks ApiCallUtils for the intro material. Its OpenIntroVideo callback binds the
 * views, and playVideo picks a source: a stored .mp4, a stored extensionless file renamed to .mp4,
 * the online player activity for URL or IFRAME types, or a stream in the JWPlayerView. Watch
 * progress in videoPosition and totalDuration goes out with the coin fields through
 * submitDataToServer on back, clicks and hand-off. Proceed passes an unfinished video only once
 * the material reports 100 percent.
 */
package com.torridor.play_video;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.RenvoZo.play_video.VideoPlay_OnlineActivity;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.BranchListingScreen;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.APIUtility;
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

public class IntroVideo_Activity extends BaseActivity implements View.OnClickListener, RatingListener, ApiCallUtils.IntroVideoInterface{

	private JWPlayerView mPlayerView;
	private MeterialUtility mMeterialUtility;
	DataBase dataBase;
	private LinearLayout llVideoImage;
	private LinearLayout titleLayout;
	private TextView tvTitle;
	private LinearLayout childParentLinear;
	private RelativeLayout parentLinearLayout;
	private View viewFullScreen;
	/**
	 * Set only by the full-screen view button, so a back press can tell that fullscreen came from
	 * that button and restore portrait and the small layout.
	 */
	private boolean isFullScreenEnabled;
	/**
	 * One-shot guard so a 404 reloads the same playlist item at most once before the online player
	 * takes over.
	 */
	private boolean isNotFoundReloaded;
	private TextView video_desc;
	ImageView youtube_img, video_img;
	RelativeLayout rl;
	private View view;
	String VideoURL = "http://www.androidbegin.com/tutorial/AndroidCommercial.3gp";
	Dialog pDialog;
	private TextView filename_txt;
	int count = 15;
	boolean istimeout = true;
	private NewsFeedImageDownloader downloader;
	private RelativeLayout rlFlowingCourse;
	private Button btnPrevious;
	private Button btnNext;
	private ArrayList<ModulesUtility> moduleUtilityList;
	private int position;
	private ArrayList<MeterialUtility> meterialUtilityArrayList;
	private TextView tvCurrentPage;
	private boolean isModuleFlowingCourseOn;
	/**
	 * Stays -1 until getModuleData finds the module in a non-empty list.
	 */
	private int modulePos = -1;
	/**
	 * Remembered across the rating dialog so onRatingBack resumes the same direction the user
	 * asked for.
	 */
	private boolean isNextButtonClicked;

	private MixPanelManager mixPanelManager;
	/**
	 * startTime is stamped when the material is bound and endTime when Proceed is pressed; both go
	 * to the Mixpanel event.
	 */
	private String startTime, endTime;
	private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();
	/**
	 * Default redeem flag; it changes only when pointsRedeemLogic finds a coin model on a material
	 * that is 100 percent complete.
	 */
	private String redeem = "FALSE";
	private String noOfCoins = "";

	private Handler timeout;
	private TextView video_title;
	/**
	 * Progress in the units the player reports: 0 means not read yet, and 1 for both values marks
	 * a hand-off to the online player (see sendMixPanelTrackData).
	 */
	private double videoPosition = 0;
	private double totalDuration = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__intro_video);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The request goes out before the network check, so with a connection the screen waits for
		// OpenIntroVideo to deliver the material. Until then mMeterialUtility, dataBase and the
		// views stay null.
		ApiCallUtils.getIntroVideoData(this,new WebServices());
		if (!WebServices.isNetworkAvailable(this)) { openNextActivityAfterLogin(); finish(); } // offline (login from the stored one): no video to wait for

	}

	/**
	 * Runs once per delivered material: binds every view, records the start time and wires
	 * Proceed, then starts playback. dataBase is assigned here, so submitDataToServer has no
	 * database before this point.
	 */
	private void playVideoOnline(MeterialUtility meterialUtility) {
		Button btnProceed = (Button) findViewById(R.id.proceed_btn);
		video_img = (ImageView) findViewById(R.id.video_img);
		viewFullScreen = findViewById(R.id.view_full_screen);
		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		llVideoImage = findViewById(R.id.ll_video_img);
		childParentLinear = findViewById(R.id.childParentLinear);
		parentLinearLayout = findViewById(R.id.parentLinearLayout);
		startTime = DateFormat.getDateTimeInstance().format(new Date());
		mixPanelManager = APIUtility.getMixPanelManager(this);
		viewFullScreen.setOnClickListener(this);
		mPlayerView = (JWPlayerView) findViewById(R.id.playerView);
		rlFlowingCourse = (RelativeLayout) findViewById(R.id.rl_flowing_course);
		btnPrevious = (Button) findViewById(R.id.btn_prev);
		btnNext = (Button) findViewById(R.id.btn_next);
		tvCurrentPage = (TextView) findViewById(R.id.tv_current_page);
		mMeterialUtility = meterialUtility;
		if (mMeterialUtility != null && !TextUtils.isEmpty(mMeterialUtility.getDescription())) {
			tvTitle.setText(Html.fromHtml(mMeterialUtility.getDescription()));
		}

		TextView textView = findViewById(R.id.tv_user_detail);
		// WebServices.mLoginUtility is shared login state that must already be filled, as it is
		// read with no null check here and in the navigation code.
		textView.setText("Hi "+WebServices.mLoginUtility.getFirstname());

		btnProceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Gates the user only when the server marks the material as not completed; any
				// other value, or a missing material, goes straight on.
				if (mMeterialUtility != null && !TextUtils.isEmpty(mMeterialUtility.getIs_completed()) && mMeterialUtility.getIs_completed().equalsIgnoreCase("NO")){

					sendMixPanelTrackData();
					// If the player gave no position, the stored counts are used instead. For
					// seen_count "42.7", the cast to long gives 42, kept as 42.0, so the server
					// receives "42.0".
					if (videoPosition == 0) {
						if (!TextUtils.isEmpty(mMeterialUtility.getSeen_count())) {
							videoPosition = (long) Double.parseDouble(mMeterialUtility.getSeen_count());
						}
						if (!TextUtils.isEmpty(mMeterialUtility.getTotal_count())) {
							totalDuration = (long) Double.parseDouble(mMeterialUtility.getTotal_count());
						}
					}

					new WebServices().setProgressOfGroupMaterial(mMeterialUtility, videoPosition + "", totalDuration + "");
					pointsRedeemLogic();

					// Completion is judged from the material's own percentage string, not from the
					// position just sent; anything but "100" keeps the user on this screen with a
					// toast.
					if (!TextUtils.isEmpty(mMeterialUtility.getCurrent_complete_per()) && mMeterialUtility.getCurrent_complete_per().equalsIgnoreCase("100")) {
						OpenNextActivity();
					} else {
						Toast.makeText(IntroVideo_Activity.this, "Please complete the video first!", Toast.LENGTH_LONG).show();
					}

				} else {
					OpenNextActivity();
				}
			}
		});
		youtube_img = (ImageView) findViewById(R.id.youtube_img);
		video_desc = (TextView) findViewById(R.id.video_desc);
		if (mMeterialUtility != null && !TextUtils.isEmpty(mMeterialUtility.getDescription())) {
			video_desc.setText(Html.fromHtml(mMeterialUtility.getDescription()));
		}
		dataBase = DataBase.getInstance(this);
		downloader = new NewsFeedImageDownloader(this);
		video_img.setVisibility(View.GONE);
		playVideo();
	}

	@Override
	public void OpenIntroVideo(MeterialUtility meterialUtility){
		playVideoOnline(meterialUtility);
	}

	/**
	 * onBackPressed runs first so progress is submitted and the activity is closed. From
	 * fullscreen it only leaves fullscreen, yet the next screen still starts.
	 */
	private void OpenNextActivity() {

		onBackPressed();
		openNextActivityAfterLogin();
	}

	private void openNextActivityAfterLogin() {
		Intent in = null;
		// More than one branch opens the branch picker with the list attached; zero or one goes
		// straight to HomeActivity.
		if (WebServices.mLoginUtility.getBranchModelArrayList().size()>1){
			in = new Intent(IntroVideo_Activity.this, BranchListingScreen.class);
			in.putExtra("branch_list", WebServices.mLoginUtility.getBranchModelArrayList());
		}else {
			in = new Intent(IntroVideo_Activity.this, HomeActivity.class);
		}
		in.putExtra("loginscreen", "login");
		// Forwards the sms_url extra this activity was started with; Intent.getStringExtra gives
		// null when it is absent, and null is passed on.
		in.putExtra("sms_url", getIntent().getStringExtra("sms_url"));
		startActivity(in);
	}

	/**
	 * Looks up the module list for the material's module id and records the module's index in it;
	 * an empty or null list leaves modulePos at -1.
	 */
	private void getModuleData() {
		ArrayList<ModulesUtility> moduleListFromModuleId = FlowingCourseUtils.getModuleListFromModuleId(mMeterialUtility.getModule_id());

		moduleUtilityList = moduleListFromModuleId;

		if (moduleUtilityList != null && moduleUtilityList.size() > 0) {
			modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList, mMeterialUtility.getModule_id());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);

		// Rotation drives the same layout changes as the full-screen button: portrait restores the
		// title, image row, white backgrounds and status bar, while landscape hides them and goes
		// black and fullscreen.
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (mPlayerView.getFullscreen()) {
				mPlayerView.setFullscreen(false, true);
			}

			titleLayout.setVisibility(View.VISIBLE);
			llVideoImage.setVisibility(View.VISIBLE);
			childParentLinear.setBackgroundColor(Color.WHITE);
			parentLinearLayout.setBackgroundColor(Color.WHITE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		} else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			if (!mPlayerView.getFullscreen()) {
				mPlayerView.setFullscreen(true, true);
			}
			titleLayout.setVisibility(View.GONE);
			llVideoImage.setVisibility(View.GONE);
			childParentLinear.setBackgroundColor(Color.BLACK);
			parentLinearLayout.setBackgroundColor(Color.BLACK);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
	}

	private void playVideo() {
		// With no material id nothing is played and no message is shown.
		if (mMeterialUtility.getMaterial_id() != null) {
			youtube_img.setVisibility(View.GONE);
			// Both candidates sit in a per-user folder under the app's external files directory.
			// For user 7 and material 15 these are .Chapter/7/15 and .Chapter/7/15.mp4.
			File file = new File(getExternalFilesDir(null) + "/.Chapter" + "/" + WebServices.mLoginUtility.getUser_id() + "/" + mMeterialUtility.getMaterial_id());
			File file2 = new File(getExternalFilesDir(null) + "/.Chapter" + "/" + WebServices.mLoginUtility.getUser_id() + "/" + mMeterialUtility.getMaterial_id() + ".mp4");
			if (file2.exists()) {
				String file_path = file2.getAbsolutePath();
				if (!TextUtils.isEmpty(file_path)) {
					if (new File(file_path).exists()) {
						startVideoJwPlayer(file_path);
					}
				} else {
					if (WebServices.isNetworkAvailable(IntroVideo_Activity.this)) {
						startVideoJwPlayer(mMeterialUtility.getMaterial_media_file_url());
					} else {
						Toast.makeText(IntroVideo_Activity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
					}
				}
			} else if (file.exists()) {
				// An extensionless stored file is renamed to .mp4 first, then its path is resolved
				// through getFileFromURL. If the rename fails, that call creates an empty file at
				// the .mp4 name and its path is still used. If any step throws, file_path stays
				// empty and the network branch below runs.
				String file_path = "";
				try {
					File dir1 = new File(getExternalFilesDir(null) + "/.Chapter" + "/" + WebServices.mLoginUtility.getUser_id());
					File from = new File(dir1, mMeterialUtility.getMaterial_id());
					String fileName = mMeterialUtility.getMaterial_id() + ".mp4";
					File to = new File(dir1, fileName);
					from.renameTo(to);
					file_path = getFileFromURL(this, fileName).getAbsolutePath();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(file_path)) {
					if (new File(file_path).exists()) {
						startVideoJwPlayer(file_path);
					}
				} else {
					if (WebServices.isNetworkAvailable(IntroVideo_Activity.this)) {
						startVideoJwPlayer(mMeterialUtility.getMaterial_media_file_url());
					} else {
						Toast.makeText(IntroVideo_Activity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
					}
				}
			} else {
				// Types URL and IFRAME are never loaded into the embedded player; they go to
				// VideoPlay_OnlineActivity. Other types stream from the media URL when online.
				if (mMeterialUtility.getMaterial_media_file_type().equalsIgnoreCase("URL") || mMeterialUtility.getMaterial_media_file_type().equalsIgnoreCase("IFRAME")) {
					if (WebServices.isNetworkAvailable(IntroVideo_Activity.this)) {
						youtube_img.setVisibility(View.VISIBLE);
						callOnlinePlayActivity();
					} else {
						Toast.makeText(IntroVideo_Activity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
					}
				} else {
					if (WebServices.isNetworkAvailable(IntroVideo_Activity.this)) {
						startVideoJwPlayer(mMeterialUtility.getMaterial_media_file_url());
					} else {
						Toast.makeText(IntroVideo_Activity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void startVideoJwPlayer(String file) {
		// The same PlaylistItem instance is kept in the listener so the 404 reload replays exactly
		// what was loaded.
		final PlaylistItem video = new PlaylistItem(file);
		mPlayerView.load(video);

		// Reload on a 404, otherwise fall back to the online player
		mPlayerView.addOnErrorListener(new VideoPlayerEvents.OnErrorListenerV2() {
			@Override
			public void onError(ErrorEvent errorEvent) {
				// Only this exact message reloads the same item, and only once. A repeat, or any
				// other error, hands over to VideoPlay_OnlineActivity.
				if (!isNotFoundReloaded && errorEvent.getMessage().equalsIgnoreCase("Invalid HTTP response code: 404: Not Found")) {
					isNotFoundReloaded = true;
					mPlayerView.load(video);
				} else {
					callOnlinePlayActivity();
				}

			}
		});

		try {

			// Resumes from the saved position only for unfinished material. A seen_count such as
			// "42.7" makes Long.parseLong throw; that is caught, and playback starts without a
			// seek, as it also does when the percentage is null.
			if (!TextUtils.isEmpty(mMeterialUtility.getSeen_count()) && !mMeterialUtility.getCurrent_complete_per().equals("100")) {
				mPlayerView.seek(Long.parseLong(mMeterialUtility.getSeen_count()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offline, nothing happens. Otherwise both progress values are set to 1 so
	 * sendMixPanelTrackData keeps them, progress is submitted, and the material and its URL are
	 * handed to the online player with isSaved false. This screen stays open only for a flowing
	 * course.
	 */
	private void callOnlinePlayActivity() {
		if (WebServices.isNetworkAvailable(this)) {
			videoPosition = 1;
			totalDuration = 1;
			submitDataToServer();
			Intent intent = new Intent(IntroVideo_Activity.this, VideoPlay_OnlineActivity.class);
			if (mMeterialUtility != null) {
				intent.putExtra("meterial_utility", mMeterialUtility);
			}
			intent.putExtra("file_url", mMeterialUtility.getMaterial_media_file_url());
			intent.putExtra("isSaved", false);
			startActivity(intent);

			if (!mMeterialUtility.getIs_flowing_course()) {
				finish();
			}
		}
	}

	/**
	 * Makes sure the per-user .Chapter folder exists, creates an empty file with the given name if
	 * none is there, and returns that file; an IOException from createNewFile reaches the caller.
	 */
	public static File getFileFromURL(Context context, String file_name) throws IOException {
		File dir = new File(context.getExternalFilesDir(null) + "/.Chapter" + "/");
		if (dir.exists()) {
			dir.renameTo(new File(context.getExternalFilesDir(null) + "/.Chapter" + "/"));
		}
		File dir1 = new File(context.getExternalFilesDir(null) + "/.Chapter" + "/" + WebServices.mLoginUtility.getUser_id());
		if (!dir1.exists()) {
			dir1.mkdirs();
		}
		File imageFile = new File(dir1, file_name);
		if (!imageFile.exists()) {
			imageFile.createNewFile();
		}
		return imageFile;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return true;
	}

	/**
	 * Only at 100 percent are the redeem flag and maximum coins copied from the material's coin
	 * model. A material without one gets a fresh model, and redeem and noOfCoins keep their
	 * earlier values.
	 */
	public void pointsRedeemLogic() {
		if (!TextUtils.isEmpty(mMeterialUtility.getCurrent_complete_per()) && mMeterialUtility.getCurrent_complete_per().equalsIgnoreCase("100")) {
			coinsAllocatedModel = mMeterialUtility.getCoinsAllocatedModel();
			if (coinsAllocatedModel != null) {
				redeem = coinsAllocatedModel.getRedeem();
				noOfCoins = coinsAllocatedModel.getMaxCoins();
			} else {
				coinsAllocatedModel = new CoinsAllocatedModel();
			}
		}
	}

	/**
	 * Stamps the end time as "yyyy-MM-dd HH:mm:ss". Coins are computed for 100 percent with the
	 * current redeem flag. Earned points and the submit response are recorded through WebServices
	 * with the local database, and SubmitData runs only when a connection is available.
	 */
	private void submitDataToServer() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(calendar.getTime());
		mMeterialUtility.setMaterialEndTime(formattedDate);
		String coins = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));
		new WebServices().setEarnPointToMaterial(dataBase, mMeterialUtility, coins);
		new WebServices().addSubmitResponse(dataBase,mMeterialUtility,mMeterialUtility.getCurrent_complete_per(), "", "", "", coins, redeem, WebServices.mLoginUtility.getOrganization_id(),WebServices.mLoginUtility.getBranch_id());
		if (WebServices.isNetworkAvailable(this)) {
			new SubmitData(this, mMeterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, dataBase).execute();
		}

	}

	private void showGoldGif() {
		String coins = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));
		if (!TextUtils.isEmpty(coins) && !coins.equals("0")) {
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// AutoLogout runs its check on every return to this screen, before the player resumes.
		new AutoLogout();
		AutoLogout.autoLogout(this);
		try {
			if (mPlayerView != null) {
				mPlayerView.setBackgroundAudio(true); // on resume music background playing
				mPlayerView.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		// The player is released in onPause and onDestroy before the superclass call. It may still
		// be null if the material never arrived, so each call is guarded and exceptions are only
		// printed.
		if (mPlayerView != null) {
			try {
				mPlayerView.setBackgroundAudio(false); // off you don't want to resume audio after pause
				mPlayerView.onPause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Progress is submitted on every back press once the material has arrived, including one
		// that only leaves fullscreen.
		if (mMeterialUtility != null) {
			submitDataToServer();
		}
		try {

			if (mPlayerView != null) {
				// From player fullscreen, back only leaves fullscreen without rotating (second
				// argument false). If the button had turned fullscreen on, the small layout and
				// portrait lock come back too. The activity closes only when not in fullscreen.
				if (mPlayerView.getFullscreen()) {
					mPlayerView.setFullscreen(false, false);
					if (isFullScreenEnabled) {
						smallScreenEnbledViews();
						isFullScreenEnabled = false;
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
	public void onClick(View view) {
		// Progress is submitted on every click here, the full-screen toggle included, before the
		// button is identified.
		submitDataToServer();
		switch (view.getId()) {
			case R.id.btn_next:
				isNextButtonClicked = true;
				// The rating dialog comes first when rating is enabled, a connection exists and no
				// rating is stored yet; otherwise the user moves straight to the neighbouring
				// material.
				if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
					showRatingDialog(false);
				} else {
					FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, true);
				}
				break;
			case R.id.btn_next_course:
				isNextButtonClicked = true;
				// Marks the module jump so that, after rating, onRatingBack moves to the next
				// module rather than to a material.
				isModuleFlowingCourseOn = true;
				if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && !TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
					showRatingDialog(false);
				} else {
					FlowingCourseUtils.callFlowingCourseModule(this, mMeterialUtility, true);
				}
				break;
			case R.id.btn_prev:
				isNextButtonClicked = false;
				if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
					showRatingDialog(false);
				} else {
					FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, false);
				}
				break;
			case R.id.view_full_screen:
				// The toggle flips isFullScreenEnabled and locks orientation to match. The
				// orientation change then reaches onConfigurationChanged, which applies the same
				// layout again.
				if (!isFullScreenEnabled) {
					fullScreenEnabledViews();
					isFullScreenEnabled = true;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					smallScreenEnbledViews();
					isFullScreenEnabled = false;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
		}
	}

	private void smallScreenEnbledViews() {

		if (mPlayerView.getFullscreen()) {
			mPlayerView.setFullscreen(false, true);
		}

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
		titleLayout.setVisibility(View.GONE);
		llVideoImage.setVisibility(View.GONE);
		childParentLinear.setBackgroundColor(Color.BLACK);
		parentLinearLayout.setBackgroundColor(Color.BLACK);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	private void sendMixPanelTrackData() {
		// Reads live position and duration unless both are at the hand-off value 1, so a hand-off
		// to the online player keeps 1 and 1 for tracking and upload.
		if (mPlayerView != null && videoPosition != 1 && totalDuration != 1) {
			videoPosition = mPlayerView.getPosition();
			totalDuration = mPlayerView.getDuration();
		}
		endTime = DateFormat.getDateTimeInstance().format(new Date());
		mixPanelManager.selectPDFPageCountTrack(this, startTime, endTime, WebServices.mLoginUtility.getEmail(), mMeterialUtility.getTitle(), "Video", String.valueOf(videoPosition), String.valueOf(totalDuration));
	}


	/**
	 * Pauses playback so the video doesn't run behind the dialog; the dialog gets this activity as
	 * its RatingListener and calls onRatingBack afterwards.
	 */
	private void showRatingDialog(boolean isSkipAllowed) {
		if (mPlayerView != null) {
			mPlayerView.pause();
		}
		FragmentManager fm = getSupportFragmentManager();
		CustomDialog customDialog = new CustomDialog();
		customDialog.setParamCustomDialog(this, mMeterialUtility.getMaterial_id(), isSkipAllowed, this);
		customDialog.show(fm, "");
	}

	@Override
	public void onRatingBack() {
		// Continues the navigation saved before the dialog, and clears the module flag so a later
		// rating falls back to material navigation.
		if (isModuleFlowingCourseOn) {
			FlowingCourseUtils.callFlowingCourseModule(this, mMeterialUtility, true);
			isModuleFlowingCourseOn = false;
		} else {
			FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
		}
	}
}
