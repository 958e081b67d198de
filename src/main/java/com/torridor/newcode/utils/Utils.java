/*
 * Static helpers shared by many screens: date and duration formatting, calls to the training
 * endpoints, local checks and deletes for downloaded materials, theme colours, material icons,
 * share and launch intents, deep-link routing, permission prompts and starting a module download.
 * Most helpers read the signed-in user from the static WebServices.mLoginUtility and session
 * values from APIUtility, so login data must be loaded before they run. Each network helper builds
 * the same base name-value pairs, runs a GenericApiCall, and in its callbacks dismisses the
 * progress dialog and either refills a caller's list and adapter or starts an activity. The file
 * helpers share one layout under the app's external files dir, ".Chapter/<user id>/": the bare
 * material id, id plus ".mp4", an id plus "zip" folder, and id plus ".pdf".
 */
package com.torridor.newcode.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.quiz.SurveyDataUtil;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.Favourites_Utility;
import com.RenvoZo.utility.FlashCardUtility;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.TMSModuleScreen;
import com.torridor.newcode.adapters.NotificationAdapter;
import com.torridor.newcode.adapters.TMSLIiistAdapter;
import com.torridor.newcode.models.PaticepatStatus;
import com.torridor.newcode.models.Training;
import com.torridor.newcode.models.meeting_details;
import com.torridor.newcode.newdes.activities.MultiModuleActivityNew;
import com.torridor.newcode.newdes.adapters.TMSExpandableRecyclerAdapter;
import com.torridor.newcode.receiver.DownloadModuleReceiver;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.FatchDataAsyncTask;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.service.DownloadModuleService;
import com.torridor.utility.ProgressDialogUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Closeable;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	/**
	 * Static references stored by setHomeData; loadDeepLinking uses mWebServices for its user and
	 * sub-course branches and replaces mDatabase with DataBase.getInstance on each call.
	 */
	static WebServices mWebServices;
	static MixPanelManager mixPanelManager;
	static DataBase mDatabase;

	/**
	 * Returns the gap between two "yyyy-MM-dd hh:mm:ss" strings as "HH:mm:ss". Example: a gap of
	 * 93,784,000 ms is 1 day, 2 h, 3 min, 4 s, which yields "02:03:04".
	 */
	public static String printDifference(String startDate, String endDate) {

		long different;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		
		Date startD = null;
		Date endD = null;
		try {
			startD = sdf.parse(startDate);
			endD = sdf.parse(endDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// milliseconds
		different = endD.getTime() - startD.getTime();

		long secondsInMilli = 1000;
		long minutesInMilli = secondsInMilli * 60;
		long hoursInMilli = minutesInMilli * 60;
		long daysInMilli = hoursInMilli * 24;

		// Whole days are divided off first and only the remainder goes into the string, so the
		// hour field stays below 24.
		long elapsedDays = different / daysInMilli;
		different = different % daysInMilli;

		long elapsedHours = different / hoursInMilli;
		different = different % hoursInMilli;

		long elapsedMinutes = different / minutesInMilli;
		different = different % minutesInMilli;

		long elapsedSeconds = different / secondsInMilli;

		// Each part below 10 gets a leading zero, so 2 hours becomes "02". The names ss, mm and
		// ddd hold hours, minutes and seconds in that order.
		String ss= elapsedHours < 10 ? "0" + elapsedHours : elapsedHours + "";
		String mm= elapsedMinutes < 10 ? "0" + elapsedMinutes
				: elapsedMinutes + "";
		String ddd= elapsedSeconds < 10 ? "0" + elapsedSeconds
				: elapsedSeconds + "";

		String timeVal=ss+":"+mm+":"+ddd;
		return timeVal;
	}
	
	
	/**
	 * Keeps the current time of day and month, in the device time zone, but moves the day to the
	 * 1st, formatted with a 24-hour clock.
	 */
	public static String getSendDateOfYYMMDDMonth() {
		Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
	}
	
	/**
	 * Locale.US keeps the digits and separators in ASCII whatever the device language is, and the
	 * formatter's GMT zone sets the text to GMT.
	 */
	public static String getSendCurrentTimeStampWithYYMMDD() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return gmtFormat.format(cal.getTime());
	}
	
	
	/**
	 * Fetches the materials assigned for one training program and module type, then opens the
	 * multi-module screen through openTMSAssignedMaterial. A valid response opens it with the
	 * parsed materials. A failed call still opens it, with an empty material list, and shows the
	 * error text only when isShowErrorMsg is true. A response that fails isValid shows the
	 * slow-network message and opens nothing.
	 */
	public static void getAssignTMSCourse(final Context mContext,
			final WebServices webServices,
			final Training training, final String moduleType,
			final CourseUtility courseUtility,
			final DataBase dataBase,boolean isShowErrorMsg) {

		// The dialog is shown before the request, and each callback branch dismisses it.
		final ProgressDialog progressDialog=ProgressDialogUtils.showProgressDialog("Please wait",mContext);
		ArrayList<NameValuePair> valuePairs = new ArrayList<>();
		// Base parameters that every request here sends: key, user, organization, branch, session
		// token, device type and device id. The last two pairs select the program and module type.
		valuePairs.add(new BasicNameValuePair("api_key", "API_KEY_PLACEHOLDER"));
		valuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
		valuePairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
		valuePairs.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
		valuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
		valuePairs.add(new BasicNameValuePair("push_token", "Android"));
		valuePairs.add(new BasicNameValuePair("device_type", "Android"));
		valuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
		valuePairs.add(new BasicNameValuePair("tms_program_id",training.getTms_program_id()));
		valuePairs.add(new BasicNameValuePair("module_type",moduleType));

		BaseApiCall baseApiCall = new GenericApiCall(mContext,
				APIUtility.GET_ASSIGNED_TMS, valuePairs,
				new BaseApiCall.OnApiCallCompleteListener() {
					@Override
					public void onSuccess(Object response) {
						String result = (String) response;
						// isValid gates parsing. A rejected body ends with a toast and leaves the
						// screen where it is.
						if (webServices.isValid(result)) {
							ArrayList<MeterialUtility> meterialUtilities=webServices.getAssignTMSMaterialData(result);
							openTMSAssignedMaterial(mContext, meterialUtilities,courseUtility,training,moduleType,dataBase, webServices);
							progressDialog.dismiss();
						} else {
							progressDialog.dismiss();
							Toast.makeText(
									mContext,
									mContext.getString(R.string.network_slow),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(ErrorModel errorModel) {
						// On failure the screen still opens, built from an empty list, so the user
						// reaches the course even without assigned material.
						ArrayList<MeterialUtility> meterialUtilities=new ArrayList<>();
						openTMSAssignedMaterial(mContext, meterialUtilities,courseUtility,training,moduleType,dataBase, webServices);
						if(isShowErrorMsg) {
							Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
						}
						progressDialog.dismiss();
					}
				});
		baseApiCall.execute();
	}
	
	
	
	
	/**
	 * Same request as getAssignTMSCourse, but the result refreshes a list already on screen rather
	 * than opening a new one. On error it shows the toast and dismisses the dialog, and nothing
	 * else changes.
	 */
	public static void getAsyncAssignTMSCourse(final Context mContext,
			final WebServices webServices,
			final Training training, final String moduleType,
			final CourseUtility courseUtility,
			final DataBase dataBase,final TMSExpandableRecyclerAdapter expandableRecyclerAdapter,
			final ArrayList<ModulesUtility> modulesUtilities) {

		final ProgressDialog progressDialog=ProgressDialogUtils.showProgressDialog("Please wait",mContext);
		ArrayList<NameValuePair> valuePairs = new ArrayList<>();
		valuePairs.add(new BasicNameValuePair("api_key", "API_KEY_PLACEHOLDER"));
		valuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
		valuePairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
		valuePairs.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
		valuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
		valuePairs.add(new BasicNameValuePair("push_token", "Android"));
		valuePairs.add(new BasicNameValuePair("device_type", "Android"));
		valuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
		valuePairs.add(new BasicNameValuePair("tms_program_id",training.getTms_program_id()));
		valuePairs.add(new BasicNameValuePair("module_type",moduleType));

		BaseApiCall baseApiCall = new GenericApiCall(mContext,
				APIUtility.GET_ASSIGNED_TMS, valuePairs,
				new BaseApiCall.OnApiCallCompleteListener() {
					@Override
					public void onSuccess(Object response) {
						String result = (String) response;
						if (webServices.isValid(result)) {
							ArrayList<MeterialUtility> meterialUtilities=webServices.getAssignTMSMaterialData(result);
							openOtherTMSAssignedMaterial(mContext, meterialUtilities,courseUtility,training,moduleType,dataBase, webServices,expandableRecyclerAdapter,modulesUtilities);
							progressDialog.dismiss();
						} else {
							progressDialog.dismiss();
							Toast.makeText(
									mContext,
									mContext.getString(R.string.network_slow),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(ErrorModel errorModel) {
						Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				});
		baseApiCall.execute();
	}



	
	/**
	 * Merges the fetched materials into the course for the module type through
	 * FlowingCourseUtils.setNewCourseData. It then replaces the contents of the caller's module
	 * list in place, so an adapter holding that same list object shows the new modules after
	 * notifyDataSetChanged. Progress for the course is recomputed before the adapter is told.
	 */
	private static void openOtherTMSAssignedMaterial(Context mContext,ArrayList<MeterialUtility> meterialUtilities,
			CourseUtility courseUtility,Training training, String moduleType,DataBase dataBase,
			WebServices webServices, TMSExpandableRecyclerAdapter expandableRecyclerAdapter, ArrayList<ModulesUtility> modulesUtilities){
		CourseUtility otherTmsCourseUtility = FlowingCourseUtils.setNewCourseData(courseUtility,moduleType, meterialUtilities);
		if(otherTmsCourseUtility!=null && modulesUtilities!=null) {
			// clear plus addAll keeps the list object itself, because the adapter keeps its own
			// reference to it.
			modulesUtilities.clear();
			modulesUtilities.addAll(otherTmsCourseUtility.getModulesUtilityArrayList());
		}
		webServices.setProgress(dataBase,otherTmsCourseUtility.getCourse_id(),false);
		if(expandableRecyclerAdapter!=null) {
			expandableRecyclerAdapter.notifyDataSetChanged();
		}
	}

	

	
	/**
	 * Builds the full course from the training and materials, recomputes its progress, and starts
	 * MultiModuleActivityNew at that course's position.
	 */
	private static void openTMSAssignedMaterial(Context mContext,ArrayList<MeterialUtility> meterialUtilities,
			CourseUtility courseUtility,Training training, String moduleType,DataBase dataBase,
			WebServices webServices){
		CourseUtility otherTmsCourseUtility = FlowingCourseUtils.setAllModuleInfo(courseUtility, training, meterialUtilities);

		webServices.setProgress(dataBase,otherTmsCourseUtility.getCourse_id(),false);


		Intent mIntent = new Intent(mContext,
				MultiModuleActivityNew.class);
		mIntent.putExtra("position", otherTmsCourseUtility.getCourse_pos());
		mIntent.putExtra("training", training);
		// mod_id is the first module's id, and it is left out when the module list is null. The
		// sub-module name is empty and is_link is false, so the screen opens at the module level.
		if (otherTmsCourseUtility.getModulesUtilityArrayList() != null){
		mIntent.putExtra("mod_id", otherTmsCourseUtility.getModulesUtilityArrayList().get(0).getModule_id());
		}
		mIntent.putExtra("sub_mod_name", "");
		mIntent.putExtra("is_link", false);
		mContext.startActivity(mIntent);
	}


	
	/**
	 * Opens the training list screen for one course with the given trainings. mContext must be an
	 * Activity because of the cast below; the zero transition arguments turn off the open
	 * animation.
	 */
	public static void openTMSActivity(Context mContext,CourseUtility courseUtility,ArrayList<Training> trainings) {
		Intent mIntent = new Intent(mContext,
				TMSModuleScreen.class);
		mIntent.putExtra("is_single_mod", true);
		mIntent.putExtra("course", courseUtility);
		mIntent.putExtra("traing_list", trainings);
		mIntent.putExtra("is_link", false);
		mContext.startActivity(mIntent);
		((Activity)mContext).overridePendingTransition(0,0);
	}
	
	/**
	 * Posts a participant's status for one individual user id. On a valid response it toasts the
	 * server's message when one is parsed. No progress dialog is shown, so the caller's screen
	 * stays usable while the request runs.
	 */
	public static void submitParticipantStatus(final Context mContext,
			final WebServices webServices, final String ind_user_id, final String participantStatus, final CourseUtility utility, DataBase base) {

		ArrayList<NameValuePair> valuePairs = new ArrayList<>();
		valuePairs.add(new BasicNameValuePair("api_key", "API_KEY_PLACEHOLDER"));
		valuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
		valuePairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
		valuePairs.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
		valuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
		valuePairs.add(new BasicNameValuePair("push_token", "Android"));
		valuePairs.add(new BasicNameValuePair("device_type", "Android"));
		valuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
		valuePairs.add(new BasicNameValuePair("ind_user_id",ind_user_id));
		valuePairs.add(new BasicNameValuePair("participant_status",participantStatus));


		BaseApiCall baseApiCall = new GenericApiCall(mContext,
				APIUtility.SUBMIT_PARTICIPANT, valuePairs,
				new BaseApiCall.OnApiCallCompleteListener() {
					@Override
					public void onSuccess(Object response) {
						String result = (String) response;
						if (webServices.isValid(result)) {
							PaticepatStatus particepantStatus=webServices.getParticepantStatus(result);
							if(particepantStatus!=null){
								Toast.makeText(mContext,particepantStatus.getMsg(),Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(
									mContext,
									mContext.getString(R.string.network_slow),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(ErrorModel errorModel) {
						Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
					}
				});
		baseApiCall.execute();
	}

	
	
	/**
	 * Loads trainings for a date range and an optional training id. With an adapter, the result
	 * refills the caller's trainings list in place and also TMSModuleScreen's static original
	 * list. Without an adapter, it opens the training screen with the parsed list.
	 */
	public static void getTrainingData(final Context mContext,
			final WebServices webServices,final MixPanelManager mixPanelManager,final DataBase dataBase,
			String startDate,String endDate,final CourseUtility courseUtility,
			final TMSLIiistAdapter tmslIiistAdapter,final ArrayList<Training> trainings,String trainingId) {

		final ProgressDialog progressDialog=ProgressDialogUtils.showProgressDialog("Please wait",mContext);
		ArrayList<NameValuePair> valuePairs = new ArrayList<>();
		valuePairs.add(new BasicNameValuePair("api_key", "API_KEY_PLACEHOLDER"));
		valuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
		valuePairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
		valuePairs.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
		valuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
		valuePairs.add(new BasicNameValuePair("push_token", "Android"));
		valuePairs.add(new BasicNameValuePair("device_type", "Android"));
		valuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
		valuePairs.add(new BasicNameValuePair("training_id",trainingId));
		valuePairs.add(new BasicNameValuePair("start_date",startDate));
		valuePairs.add(new BasicNameValuePair("end_date",endDate));

		BaseApiCall baseApiCall = new GenericApiCall(mContext,
				APIUtility.GET_TRANING_LIST, valuePairs,
				new BaseApiCall.OnApiCallCompleteListener() {
					@Override
					public void onSuccess(Object response) {
						String result = (String) response;
						if (webServices.isValid(result)) {
							// A non-null adapter marks the refresh-in-place case; a null adapter
							// marks the first-open case.
							if(tmslIiistAdapter!=null){
								if(trainings!=null){
									trainings.clear();
								}
								trainings.addAll(webServices.getTrainingData(result));
								tmslIiistAdapter.notifyDataSetChanged();
								if(trainings!=null && trainings.size()==0){
									// An empty result still refreshes the adapter, so the list
									// shows as empty, and the user is told that the range had no
									// data.
									Toast.makeText(mContext,"No Data found for this range.",Toast.LENGTH_LONG).show();
								}
								// The static copy holds the unfiltered result, so later filtering
								// on that screen can start again from the full set.
								if(TMSModuleScreen.orginalTrainingArrayList!=null){
									TMSModuleScreen.orginalTrainingArrayList.clear();
									TMSModuleScreen.orginalTrainingArrayList.addAll(trainings);
								}
							}else{
								ArrayList<Training> trainingArrayList=webServices.getTrainingData(result);
								if(trainingArrayList!=null && trainingArrayList.size()==0){
									// Both branches open the screen with the same list, so an
									// empty result opens it as well.
									openTMSActivity(mContext,courseUtility,trainingArrayList);
								}else{
									openTMSActivity(mContext,courseUtility,trainingArrayList);
								}
							}
							progressDialog.dismiss();
						} else {
							progressDialog.dismiss();
							Toast.makeText(
									mContext,
									mContext.getString(R.string.network_slow),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(ErrorModel errorModel) {
						Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				});
		baseApiCall.execute();
	}

	
	
	/**
	 * Runs the media scanner on the local PDF and, once the scan completes, offers a share
	 * chooser. The content Uri from the scan is the attached stream, and a FileProvider Uri for
	 * decodefile goes under MediaStore.EXTRA_OUTPUT. The intent is built in the scan callback
	 * because the stream Uri only exists after the scan.
	 */
	public static void sharePdf(Context context, String fileName, String filePathLocal, File decodefile) {
		MediaScannerConnection.scanFile(context, new String[]{filePathLocal}, null, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String path, Uri uri) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("application/pdf");
				share.putExtra(Intent.EXTRA_SUBJECT, fileName);
				share.putExtra(Intent.EXTRA_TITLE, fileName);
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(context, decodefile));
				share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				context.startActivity(Intent.createChooser(share, "Pick a Share provider"));
			}
		});

	}

	/**
	 * The authority string must match a provider declared in the manifest. FileProvider throws
	 * IllegalArgumentException for a file outside its configured paths.
	 */
	public static Uri getFileUri(Context context, File file) {
		return FileProvider.getUriForFile(context, "com.torridor.chapterTraining.provider", file);
	}

	/**
	 * Builds one JSON object per flash card with its id, correct option, the user's answer and the
	 * question text. The loop count comes from WebServices.flashcardMeterialUtilities, not from
	 * the argument, so the argument must hold at least that many cards. A JSONException only stops
	 * filling that one object, and the object is still added.
	 */
	public static JSONArray saveUserAns(ArrayList<FlashCardUtility> flashCardUtility) {
		JSONArray json_in = new JSONArray();
		for (int i = 0; i < WebServices.flashcardMeterialUtilities
				.getFlashCardUtilities().size(); i++) {

			JSONObject json_ = new JSONObject();
			try {

				json_.put("question_bank_id",flashCardUtility.get(i).getFlash_card_id());
				json_.put("correct_option",flashCardUtility.get(i).getCorrect_option());
				json_.put("answer",flashCardUtility.get(i).getUserAns());
				json_.put("question_description",flashCardUtility.get(i).getQuestion_description());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			json_in.put(json_);
		}

		return json_in;
	}

	/**
	 * Month-day-year followed by a 12-hour clock ("hh") with no AM/PM marker.
	 * getCurrentTimeStampWithAMPM below adds the marker.
	 */
	public static String getCurrentTimeStamp() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			return  DateFormat.format("MM-dd-yyyy hh:mm:ss", cal.getTime()).toString();
	}
	
	public static String getCurrentTimeStampWithAMPM() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		return DateFormat.format("MM-dd-yyyy hh:mm:ss a", cal.getTime()).toString();
	}
	
	
	/**
	 * Matches the whole string against Android's built-in email pattern. A partial match such as
	 * text around an address returns false.
	 */
	public static boolean isValidEmaillId(String email){
	     return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Must run before loadDeepLinking reaches its quiz-evaluate or sub-course branch, because
	 * those branches use the static mWebServices stored here.
	 */
	public static void setHomeData(DataBase mDatabase, WebServices mWebServices, MixPanelManager mixPanelManager) {
		Utils.mDatabase=mDatabase;
		Utils.mWebServices=mWebServices;
		Utils.mixPanelManager=mixPanelManager;
	}

	
	/**
	 * Converts a "yyyy-MM-dd HH:mm:ss" server time to day, short month name, comma, two-digit
	 * year. Empty or null input returns "". Text that fails to parse returns null after the stack
	 * trace is printed.
	 */
	public static String getQuizStartDateNewFormat(String time) {
		if(!TextUtils.isEmpty(time))
		{
		SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat newFormat =new SimpleDateFormat("dd MMM,yy");

		String DATE=null;
	        try {
				DATE = newFormat.format(serverFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
	        return DATE;
		}
		else
			return "";
    }

	/**
	 * Same conversion as above, but into the caller's pattern. An invalid pattern makes the
	 * SimpleDateFormat constructor throw IllegalArgumentException before parsing.
	 */
	public static String changeDateFormat(String time,String format) {
		if(!TextUtils.isEmpty(time))
		{
			SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat newFormat =new SimpleDateFormat(format);

			String DATE=null;
			try {
				DATE = newFormat.format(serverFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return DATE;
		}
		else
			return "";
	}

	/**
	 * Parses only the leading "yyyy-MM-dd" part, because DateFormat.parse(String) stops at the end
	 * of the pattern. A full "yyyy-MM-dd HH:mm:ss" string therefore gives midnight of that day.
	 * Returns null if the date part fails to parse.
	 */
	public static Date getDateFormat(String dateStr) {
		SimpleDateFormat date=new SimpleDateFormat("yyyy-MM-dd");
		Date d1=null;
		try {
			d1=date.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d1;

	}

	/**
	 * Checks only the network location provider. The GPS provider is not consulted, so a device
	 * with only GPS on reports false.
	 */
	public static boolean isLocationEnabled(Context mContext) {
		LocationManager  lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if(network_enabled){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Formats the date and parses it back, which drops the time of day and gives local midnight of
	 * the same calendar day.
	 */
	public static Date getDateFormat(Date dateStr) {
		SimpleDateFormat date=new SimpleDateFormat("yyyy-MM-dd");
		String dateToStr = date.format(dateStr);
		Date d1=null;
		try {
			d1=date.parse(dateToStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d1;

	}

	
	public static String getQuizEndDateNewFormat(String time) {
		if(!TextUtils.isEmpty(time))
		{
		SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat newFormat =new SimpleDateFormat("dd MMM,yy");

		String DATE=null;
	        try {
				DATE = newFormat.format(serverFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
	        return DATE;
		}	
		else
			return "";
    }

	/**
	 * Splits a count of seconds into hours (wrapped at 24), minutes and seconds. The hour part is
	 * dropped when it is zero. Examples: 3725 gives "01:02:05", 125 gives "02:05", and 90000 (25
	 * h) gives "01:00:00".
	 */
	public static String diffDate(long totalSeconds) {
		long second,hour, minute;

		second =   totalSeconds % 60;
		minute =   (totalSeconds / 60) % 60;
		hour   =   (totalSeconds / 3600) % 24;
		long days = totalSeconds / 86400;

		String ss= hour < 10 ? "0" + hour : hour + "";
		String mm= minute < 10 ? "0" + minute : minute + "";
		String sec= second < 10 ? "0" + second : second + "";

		if(!ss.equalsIgnoreCase("00")) {
			return ss + ":" + mm + ":" + sec;
		}else{
			return mm + ":" + sec;
		}
	}

	/**
	 * Subtracts l from noOfSeconds, adds the optional extra milliseconds, and returns only the
	 * seconds component of that millisecond total. Example: l=1000, noOfSeconds=63500 and no extra
	 * gives 62500/1000=62, then 62 mod 60 = "2". A non-numeric milliSecond makes Long.parseLong
	 * throw NumberFormatException.
	 */
	public static String getTimeDifferenceForReview(long l, long noOfSeconds,
			String milliSecond) {
		long difference=noOfSeconds-l;
		if(!TextUtils.isEmpty(milliSecond)) {
			long resultTime=difference+Long.parseLong(milliSecond);
			return String.valueOf((resultTime) / (1000) % 60);
		}else {
			return String.valueOf((difference) / (1000) % 60);
		}
	}
	
	/**
	 * Returns l minus noOfSeconds plus the optional extra, as raw text. Here the subtraction runs
	 * the other way from getTimeDifferenceForReview, and there is no unit conversion.
	 */
	public static String getTimeDifference(long l, long noOfSeconds,
			String milliSecond) {
		long difference=l-noOfSeconds;
		
		if(!TextUtils.isEmpty(milliSecond)) {
			long resultTime=difference+Long.parseLong(milliSecond);
			return String.valueOf(resultTime);
		}else{

			return String.valueOf(difference);}
		
	}

	/**
	 * Returns whole seconds between two "yyyy-MM-dd HH:mm:ss" strings. Empty input, a parse
	 * failure, or a gap under one second all give "1". Example: a 90 s gap gives "90", a 500 ms
	 * gap gives "1", and an end before the start gives a negative count.
	 */
	public static String diffDate(String editstartdate, String endtime) {
		if(!TextUtils.isEmpty(editstartdate) && !TextUtils.isEmpty(endtime)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			long second = 0;
			try {
				Date d1 = format.parse(editstartdate);
				Date d2 = format.parse(endtime);

				long diff = d2.getTime() - d1.getTime();
				second = (diff / (1000));

				return second == 0 ? "" + 1 : "" + second;
			} catch (Exception e) {
				e.printStackTrace();
				return "" + 1;
			}
		}else{
			return "" + 1;
		}
	}
	
	/**
	 * Picks the branch colour when it is set and not the literal "null", and otherwise falls back
	 * to the organization colour. Returns 0 when there is no login or no organization colour, so
	 * the branch colour is used only if an organization colour exists too. 0 is also returned when
	 * Color.parseColor rejects the text.
	 */
	public static int getColorPrimary() {
		try {

			if (WebServices.mLoginUtility == null ||
					TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())) {
				return 0;
			} else if (TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1()) ||
					WebServices.mLoginUtility.getBranch_color1().equalsIgnoreCase("null")) {
				return Color.parseColor(WebServices.mLoginUtility.getOrganization_color1());
			} else
				return Color.parseColor(WebServices.mLoginUtility.getBranch_color1());
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	
	/**
	 * Same rule as getColorPrimary, applied to the second colour pair.
	 */
	public static int getColorPrimaryDark() {
		try {
			if (WebServices.mLoginUtility == null ||
					TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color2())) {
				return 0;
			} else if (TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color2()) ||
					WebServices.mLoginUtility.getBranch_color2().equalsIgnoreCase("null")) {
				return Color.parseColor(WebServices.mLoginUtility.getOrganization_color2());
			} else
				return Color.parseColor(WebServices.mLoginUtility.getBranch_color2());
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	/**
	 * Same selection as getColorPrimary, but returns the raw colour text, with "" in place of 0.
	 */
	public static String getColorPrimaryinString() {
		try {
			if (WebServices.mLoginUtility == null ||
					TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())) {
				return "";
			} else if (TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1()) ||
					WebServices.mLoginUtility.getBranch_color1().equalsIgnoreCase("null")) {
				return WebServices.mLoginUtility.getOrganization_color1();
			} else
				return WebServices.mLoginUtility.getBranch_color1();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}
	
	/**
	 * Same selection as getColorPrimaryDark, returning the raw text or "".
	 */
	public static String getColorSecondaryinString() {
		try {
			if (WebServices.mLoginUtility == null ||
					TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color2())) {
				return "";
			} else if (TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color2()) ||
					WebServices.mLoginUtility.getBranch_color2().equalsIgnoreCase("null")) {
				return WebServices.mLoginUtility.getOrganization_color2();
			} else
				return WebServices.mLoginUtility.getBranch_color2();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Maps a material type, compared in upper case, to a bundled drawable. Unknown types get the
	 * notification icon for sub-courses and the launcher icon otherwise.
	 */
	public static void setMaterialImage(String matType, ImageView matImage,boolean isSubCourse) {

		switch (matType.toUpperCase()) {
			case "CONTENTINSHORT":
			case "CONTENT":
				matImage.setImageResource(R.drawable.content_bytes);
				break;
			case "SURVEY":
				matImage.setImageResource(R.drawable.survey);
				break;
			case "FULL TEXT":
				matImage.setImageResource(R.drawable.epub);
				break;
			case "AUDIO":
				matImage.setImageResource(R.drawable.audio);
				break;
			case "QUIZ":
			case "MULTIMEDIAQUIZ":
				matImage.setImageResource(R.drawable.quiz);
				break;
			case "FLASH":
			case "TINCAN-SCROM":
				matImage.setImageResource(R.drawable.scorm);
				break;
			case "VIDEO":
				matImage.setImageResource(R.drawable.video);
				break;
			case "LINK":
				matImage.setImageResource(R.drawable.link);
				break;
			case "FLASHCARD":
				matImage.setImageResource(R.drawable.flashcard);
				break;
			case "PDF":
				matImage.setImageResource(R.drawable.pdf_new);
				break;
			default:
				if(isSubCourse) {
					matImage.setImageResource(R.drawable.info_notification);
				}
				else {
					matImage.setImageResource(R.mipmap.ic_launcher);
				}
				break;
		}

	}
	
	/**
	 * Multiplies by screen density and adds 0.5, so a later int cast rounds to the nearest pixel.
	 * Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0.
	 */
	public static float dp2px(Resources resources, float dp) { 
		  final float scale = resources.getDisplayMetrics().density; 
		  return  dp * scale + 0.5f;
		 } 

		/**
		 * scaledDensity includes the user's font-size setting. There is no rounding offset here,
		 * unlike dp2px.
		 */
		public static float sp2px(Resources resources, float sp){
		  final float scale = resources.getDisplayMetrics().scaledDensity;
		  return  sp * scale;
		}

	/** Closes a download's stream, if it was opened; a failure to close is only printed. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Ends the session through the app's analytics manager, then reloads login data through the
	 * boolean overload.
	 */
	public static void callInvalidSession(Context mContext, String fromOuterScreen) {
		APIUtility.getMixPanelManager(mContext).AutoLogout(mContext,fromOuterScreen);
		callInvalidSession(mContext,true);
	}

	/**
	 * Reads the stored device id from the "prefdata" preferences and decrypts it. It loads the
	 * login row for that id from the database and passes it to webServices.isLogined. Any
	 * exception is swallowed, and false does nothing.
	 */
	public static void callInvalidSession(Context mContext,boolean fromOuterScreen) {
		if(fromOuterScreen) {
			try {

				// Reassigns SplashActivity's static preferences field as a side effect, so other
				// code reading SplashActivity.mPref sees this instance.
				SplashActivity.mPref = mContext.getSharedPreferences(
						"prefdata", Context.MODE_PRIVATE);

				WebServices webServices = new WebServices();
				DataBase dataBase = DataBase.getInstance(mContext);
				String device_id = SplashActivity.mPref.getString(
						"id", "");
				String udevice_id = Utility.getDecryptedData(device_id);
				webServices.isLogined(dataBase.getLoginData(udevice_id));

			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Starts HomeActivity as the only activity in a new task by clearing the old task, and
	 * finishes the caller, which must be an Activity. sms_url is passed empty so no incoming link
	 * is handled on arrival.
	 */
	public static void callHomeActivity(Context mContext) {
    	
    	
	  Intent mIntent=new Intent(mContext,HomeActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
              Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.putExtra("sms_url", "");
		mContext.startActivity(mIntent);
		((Activity)mContext).finish();
	
}
	
	
	/**
	 * Reports whether a material is already stored offline. Surveys, quizzes and flash cards check
	 * the database under the "MySurvey", "MyQuiz" and "MyFlashCard" keys. Media types check files
	 * under .Chapter/<user id>/: a video counts with either the ".mp4" or the bare name, and
	 * FLASH/SCORM look for the id plus "zip" with no dot. Any other type gives false.
	 */
	public static boolean checkDownloadStatus(Context context, MeterialUtility meterialUtility, DataBase dataBase) {
		switch (meterialUtility.getMaterial_type().toUpperCase()) {
			case "SURVEY":
			case "CONTENTINSHORT":
				return dataBase.isOfflineDataAvailable(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), "MySurvey");

			case "QUIZ":
			case "MULTIMEDIAQUIZ":
				return dataBase.isOfflineDataAvailable(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), "MyQuiz");

			case "FLASHCARD":
			case "IMAGECARD":
				return dataBase.isOfflineDataAvailable(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), "MyFlashCard");

			case "VIDEO":
				return new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + ".mp4").exists() ||
						new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id()).exists();

			case "CONTENT":
            case "AUDIO":
            case "FULL TEXT":
			case "PDF":
				return  (new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id()).exists());

			case "FLASH":
			case "TINCAN-SCROM":
				return new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + "zip").exists();
		}

		return false;
	}
	
	/**
	 * Removes the local copy of a material when the server copy has changed. File types compare
	 * media URLs, ignoring case; data types compare last-updated times. Both values must be
	 * non-empty and differ. The switch uses the type exactly as given, so a type in other casing
	 * matches no case and nothing is deleted.
	 */
	public static void deleteFile(Context mContext, MeterialUtility oldMeterialUtility, MeterialUtility newMeterialUtility, DataBase dataBase) {

		switch (newMeterialUtility.getMaterial_type()) {
			case "PDF":
			case "CONTENT":
			case "FULL TEXT":
			case "AUDIO":
			case "FLASH":
			case "TINCAN-SCROM":
			case "VIDEO":
				if (!TextUtils.isEmpty(oldMeterialUtility.getMaterial_media_file_url()) &&
						!TextUtils.isEmpty(newMeterialUtility.getMaterial_media_file_url()) &&
						!oldMeterialUtility.getMaterial_media_file_url().equalsIgnoreCase(newMeterialUtility.getMaterial_media_file_url())) {
					deleteFile(mContext, newMeterialUtility, dataBase);
				}
				break;
			case "SURVEY":
			case "CONTENTINSHORT":
			case "QUIZ":
			case "MULTIMEDIAQUIZ":
			case "FLASHCARD":
			case "IMAGECARD":
				if (!TextUtils.isEmpty(oldMeterialUtility.getLast_updated_time()) &&
						!TextUtils.isEmpty(newMeterialUtility.getLast_updated_time()) &&
						!oldMeterialUtility.getLast_updated_time().equalsIgnoreCase(newMeterialUtility.getLast_updated_time())) {
					deleteFile(mContext, newMeterialUtility, dataBase);
				}
				break;
		}
	}
	
	/**
	 * Clears one material's offline copy by type: files and folders for media, and emptied
	 * database entries for surveys, quizzes, flash cards and hospital data. Whatever the type, a
	 * file named id plus ".pdf" is removed at the end.
	 */
	public static void deleteFile(final Context context, MeterialUtility meterialUtility, DataBase dataBase) {

		File mFile = null;
		switch (meterialUtility.getMaterial_type().toUpperCase()) {
			case "CONTENT":
            case "AUDIO":
            case "FULL TEXT":
			case "PDF":
				// Content, audio, full-text and PDF can exist both as a bare file and as an
				// unpacked id plus "zip" folder, so both are removed.
				mFile = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id());
				if (mFile.exists()) {
					mFile.delete();
				}
				File zipFile = null;
				zipFile = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + "zip");
				if (zipFile.exists()) {
					if (zipFile.isDirectory()) {
						String[] children = zipFile.list();
						// Each child of the zip folder, with its contents, is removed before the
						// folder itself.
						for (String aChildren : children) {
							deleteRecursive(new File(zipFile, aChildren));
						}
					}
					zipFile.delete();
				}

				break;

			case "VIDEO":
				// A video may be saved with or without the ".mp4" suffix, so both names are tried.
				File videoFile = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + ".mp4");
				if (videoFile.exists()) {
					videoFile.delete();
				}
				File videoActualFile = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id());
				if (videoActualFile.exists()) {
					videoActualFile.delete();
				}
				break;

			case "FLASH":
			case "TINCAN-SCROM":
				File mFile2 = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + "zip");

				File mActualFile = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id());
				if (mActualFile.exists()) {
					mActualFile.delete();
				}

				// deleteRecursive already removes the folder itself. The checks after it only try
				// one more delete if something is still there at that path.
				if (mFile2.isDirectory()) {
					deleteRecursive(mFile2);
					if (!mFile2.delete()) {
						File mFile3 = new File(mFile2.getPath());
						if (mFile3.exists()) {
							mFile3.delete();
						}
					}
				}

				break;

			case "SURVEY":
			case "CONTENTINSHORT":
				// The survey row is deleted and then re-added with empty data under "MySurvey", so
				// the row remains and shouldDownloadMaterial sees empty data and asks for a new
				// download.
				if (!TextUtils.isEmpty(dataBase.getSurveyData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()))) {
					dataBase.deleteSurveyData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
					dataBase.addDataToDb(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), "", "MySurvey");
				}
				break;

			case "QUIZ":
			case "MULTIMEDIAQUIZ":
				// Quiz and flash-card data are overwritten with "" rather than removed, with the
				// same effect on shouldDownloadMaterial.
				if (!TextUtils.isEmpty(dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()))) {
					dataBase.updateQuizData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), "");
				}
				break;

			// Hospital data is stored per user rather than per material, so this clears the whole
			// user's entry.
			case "HOSPITAL":
				if (!TextUtils.isEmpty(dataBase.getHospitalsData(WebServices.mLoginUtility.getUser_id()))) {
					dataBase.updateHospitalsData(WebServices.mLoginUtility.getUser_id(), "");
				}
				break;

			case "FLASHCARD":
			case "IMAGECARD":
				if (!dataBase.getFlashCardData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()).equalsIgnoreCase("")) {
					dataBase.updateFlashcardData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), "");
				}
				break;
		}
		mFile = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + ".pdf");
		if (mFile.exists()) {
			mFile.delete();
		}
	}
	
	
	/**
	 * Asks for the phone-call permission when it is missing. Both branches send the same request
	 * with code 1004, so the answer arrives in the activity's onRequestPermissionsResult, and the
	 * context must be a BaseActivity. With permission granted, a support number of 10 or more
	 * characters is dialled directly with ACTION_CALL; otherwise a toast shows.
	 */
	public static void checkCallAdmin(final Context context) {
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale((BaseActivity)context,
					Manifest.permission.CALL_PHONE)) {
				ActivityCompat.requestPermissions(((Activity) context),
						new String[]{Manifest.permission.CALL_PHONE},
						1004);
			} else {
				ActivityCompat.requestPermissions(((Activity) context),
						new String[]{Manifest.permission.CALL_PHONE},
						1004);
			}
		} else {
			if (!TextUtils.isEmpty(WebServices.mLoginUtility.getSupport_no()) && WebServices.mLoginUtility.getSupport_no().length() >= 10) {
				Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + WebServices.mLoginUtility.getSupport_no()));
				context.startActivity(in);
			} else {
				Toast.makeText(context, "No contact found", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Decides whether a material still needs downloading. A null material and any unknown type
	 * give true. Surveys, quizzes and flash cards need it when their stored data is empty. File
	 * types need it when none of their local forms exists. FLASH/SCORM and VIDEO only qualify when
	 * is_offline_available is "yes"; otherwise they fall through to false.
	 */
	public static boolean shouldDownloadMaterial(Context context, MeterialUtility meterialUtility, DataBase dataBase) {

		if (meterialUtility != null) {
			switch (meterialUtility.getMaterial_type().toUpperCase()) {
				case "SURVEY":
				case "CONTENTINSHORT":
					if (TextUtils.isEmpty(dataBase.getSurveyData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()))) {
						return true;
					}
					break;
				case "AUDIO":
				case "FULL TEXT":
                case "PDF":
				case "CONTENT":
					return !(new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id()).exists()) &&
							!new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + "zip").exists();

				case "QUIZ":
				case "MULTIMEDIAQUIZ":
					if (TextUtils.isEmpty(dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()))) {
						return true;
					}
					break;
				case "FLASH":
				case "TINCAN-SCROM":
					if (meterialUtility.getIs_offline_available().equalsIgnoreCase("yes")) {
						File zipFile = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + "zip");
						// A FLASH/SCORM download counts as present if either the bare file exists
						// or the id plus "zip" path is a directory.
						return !new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id()).exists() &&
								!zipFile.isDirectory();
					}
					break;
				case "VIDEO":
					return (meterialUtility.getIs_offline_available().equalsIgnoreCase("yes") && !new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + ".mp4").exists() &&
							!new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id()).exists());
				// Label order inside a Java switch does not affect matching, so the FLASHCARD
				// cases below default are still reached for those types.
				default:
					return true;

				case "FLASHCARD":
				case "IMAGECARD":
					if (dataBase.getFlashCardData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()).equalsIgnoreCase("")) {
						return true;
					}
					break;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes depth-first: File.delete fails on a non-empty directory, so each child is removed
	 * before its parent.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory()) {
	    	File children[]=fileOrDirectory.listFiles();
	    	for (File child :children ) {
	            deleteRecursive(child);
	        }
	    }
	    fileOrDirectory.delete();
	}
	
	/**
	 * Shares the material as plain text, "title-url", through a chooser. If there is no material
	 * or no media URL, a toast shows instead.
	 */
	public static void shareMaterial(Context context,MeterialUtility meterialUtility, MixPanelManager mixPanelManager) {
		if (meterialUtility != null &&
				!TextUtils.isEmpty(meterialUtility.getMaterial_media_file_url())) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,
					meterialUtility.getTitle());
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					meterialUtility.getTitle()+"-"+meterialUtility.getMaterial_media_file_url());

			context.startActivity(Intent.createChooser(shareIntent, "Pick a Share provider"));
		} else {
			Toast.makeText(context, "No share thing found!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shares the given URL as plain text with a fixed subject line, or toasts when the URL is
	 * empty.
	 */
	public static void shareMaterialWithURL(Context context, String url, MixPanelManager mixPanelManager) {
		if (!TextUtils.isEmpty(url)) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			shareIntent.putExtra(Intent.EXTRA_TEXT, url);
			context.startActivity(Intent.createChooser(shareIntent, "Pick a Share provider"));
		} else {
			Toast.makeText(context, "No share thing found!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Corner radius and stroke width are in pixels, so dp values must be converted first, for
	 * example with dp2px.
	 */
	public static GradientDrawable createShapeByColor(int bgColor, float size, int strokeW, int strokeColor){
		GradientDrawable bgShape = new GradientDrawable();
		bgShape.setColor(bgColor);
		bgShape.setCornerRadius(size);
		bgShape.setStroke(strokeW, strokeColor);
		return bgShape;
	}

	/**
	 * Routes an incoming link. A link containing "birthday" anywhere opens in Link_Activity when
	 * online. If this user has no course data stored yet, a course fetch starts and this link is
	 * not processed further. Otherwise the cid, response_id, promotion, mod_id, mid and sub_cid
	 * query values are read. cid "user" triggers quiz evaluation, "trainer" opens the link in
	 * Link_Activity, and any other cid requests the course's material data.
	 */
	public static void loadDeepLinking(final Context context, String data2) {
		mDatabase = DataBase.getInstance(context);

		if (data2.contains("birthday")) {
			if (WebServices.isNetworkAvailable(context)) {
				Intent mIntent = new Intent(context, Link_Activity.class);
				mIntent.putExtra("name", "Birthday Notification");
				mIntent.putExtra("url", data2);
				context.startActivity(mIntent);

			} else {
				Toast.makeText(context, R.string.no_internet,
						Toast.LENGTH_SHORT).show();
			}
		} else {

			// Course data stored as "" means the course list was never saved, so the fetch runs
			// instead of routing.
			if(mDatabase !=null && mDatabase.getCourseData(WebServices.mLoginUtility.getUser_id()).equalsIgnoreCase("")) {
				new FatchDataAsyncTask(context, true).execute("course");

			}else {
				Uri uri = Uri.parse(data2);
				if (uri != null) {
					String categoryName = "", response = "";

					String entityId = "";
					if (!TextUtils.isEmpty(uri.getQueryParameter("cid"))) {
						categoryName = uri.getQueryParameter("cid");
					}

					response = uri.getQueryParameter("response_id");
					String data = "";
					if (!TextUtils.isEmpty(uri.getQueryParameter("promotion"))) {
						data = uri.getQueryParameter("promotion");
					}

					String modId = "";
					if (!TextUtils.isEmpty(uri.getQueryParameter("mod_id"))) {
						modId = uri.getQueryParameter("mod_id");
					}
					String matId = "";
					if (!TextUtils.isEmpty(uri.getQueryParameter("mid"))) {
						matId = uri.getQueryParameter("mid");
					}

					String subCid = null;
					if (!TextUtils.isEmpty(uri.getQueryParameter("sub_cid"))) {
						subCid = uri.getQueryParameter("sub_cid");
					}
					if (WebServices.notificationUtilityArrayList.size() != 0) {
						for (int i = 0; i < WebServices.notificationUtilityArrayList.size(); i++) {
							WebServices.notificationUtilityArrayList.get(i).getSent_status().equalsIgnoreCase("READ");
						}
					}

					// A missing cid leaves categoryName as "", which falls to the course branch.
					// The course lookup there uses the raw query value again.
					if (categoryName.equalsIgnoreCase("user")) {

						// Uses the static mWebServices from setHomeData together with the response
						// id and an empty entity id.
						ApiCallUtils.quizEvaluateApiCall(context, mWebServices, response, entityId);
					} else if (categoryName.equalsIgnoreCase("trainer")) {
						if (WebServices.isNetworkAvailable(context)) {
							Intent mIntent = new Intent(context, Link_Activity.class);
							mIntent.putExtra("name", "Evaluation");
							mIntent.putExtra("url", data2);
							context.startActivity(mIntent);

						} else {
							Toast.makeText(context, R.string.no_internet,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						MeterialUtility meterialUtility = new MeterialUtility();
						CourseUtility parentCourse = FlowingCourseUtils.getCourseFromCourseId(uri.getQueryParameter("cid"));

						if (parentCourse != null) {
							// A failed material request is only printed, and the sub-course step
							// below still runs.
							try {
								ApiCallUtils.callMaterialDataforDeeplinkFromServer(parentCourse, APIUtility.getMixPanelManager(context), context, mDatabase, new WebServices(), modId, matId);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (!TextUtils.isEmpty(modId)) {
							// For a parent course with sub-courses, the module list is placed into
							// the sub-course named by sub_cid and progress is recalculated for all
							// courses.
							if (parentCourse != null && !TextUtils.isEmpty(parentCourse.getHas_sub_courses()) && parentCourse.getHas_sub_courses().equalsIgnoreCase("Yes")) {

								FlowingCourseUtils.setModuleListIntoSubCourseList(parentCourse, subCid);
								mWebServices.setProgress(mDatabase, "", true);
							}
						}
					}
				}
			}
		}

	}
	
	/**
	 * Sets the caller's material object to type "PROMO_QUIZ" before opening it, so the controller
	 * treats it as that type. The change stays on the object after this returns.
	 */
	private static void showQuizInDialog(final Context context, MeterialUtility meterialUtility, MixPanelManager mixPanelManager, DataBase dataBase) {
		meterialUtility.setMaterial_type("PROMO_QUIZ");
     	MaterialOpenController mMaterialOpenController = new MaterialOpenController(context,mixPanelManager,dataBase);
		mMaterialOpenController.openMaterial(meterialUtility, true, false, false);
	}

	/**
	 * First day of the current month as "dd-MM-yyyy" in the device time zone.
	 */
	public static String getFirstDateOfMonth() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return DateFormat.format("dd-MM-yyyy", cal.getTime()).toString();
	}

	public static String getCurrentTimeStampWithDDMMYY() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		return DateFormat.format("dd-MM-yyyy", cal.getTime()).toString();
	}

	/**
	 * Removes every space in the URL, not just those at the ends, before opening it with
	 * ACTION_VIEW. The literal text "null" counts as missing. A failure to start, such as no app
	 * handling the Uri, is only printed.
	 */
	public static void openOutsideApp(Context context, String url) {
		if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("null")) {
			String trimmedUrl = url.replace(" ", "");
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trimmedUrl)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "No Meeting data found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Like changeDateFormat, but reads "dd-MM-yyyy" input. It returns "" for empty input and null
	 * on a parse failure.
	 */
	public static String changeDateFormatFromDDMMYYYY(String time, String format) {
		if(!TextUtils.isEmpty(time))
		{
			SimpleDateFormat serverFormat = new SimpleDateFormat("dd-MM-yyyy");
			SimpleDateFormat newFormat =new SimpleDateFormat(format);

			String DATE=null;
			try {
				DATE = newFormat.format(serverFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return DATE;
		}
		else
			return "";
	}

	/**
	 * Records a meeting-link click on a background thread, because getLogin runs the request
	 * synchronously. The click time is local time in 24-hour format. The result only goes through
	 * isValid, and nothing is reported back to the caller.
	 */
	public static void submitMeetingData(final Training training, final meeting_details meetingDetails) {
		new Thread() {
			@Override
			public void run() {
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				ArrayList<NameValuePair> valuePairs = new ArrayList<>();
				valuePairs.add(new BasicNameValuePair("api_key", "API_KEY_PLACEHOLDER"));
				valuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
				valuePairs.add(new BasicNameValuePair("push_token", "Android"));
				valuePairs.add(new BasicNameValuePair("taken_device", "Android"));
				valuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
				valuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
				valuePairs.add(new BasicNameValuePair("training_id", training.getInd_id()));
				valuePairs.add(new BasicNameValuePair("link_click_date", sdf.format(cal.getTime())));
				valuePairs.add(new BasicNameValuePair("meeting_link", meetingDetails.getLink()));
				valuePairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
				valuePairs.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
				String result = new WebServices().getLogin(valuePairs, APIUtility.Submit_Meeting_Response);
				new WebServices().isValid(result);
			}
		}.start();
	}

	/**
	 * Clears every notification. A background thread sends all notification ids with sent_status
	 * "Clear", then empties the shared list. A Handler then returns to the creating thread,
	 * dismisses the dialog and refreshes the adapter. The Handler takes the calling thread's
	 * Looper, so this must be called from the main thread. Nothing happens when the list is empty.
	 */
	public static void deleteAllNotification(final Context context, final NotificationAdapter notificationAdapter) {
		if (WebServices.notificationUtilityArrayList != null && WebServices.notificationUtilityArrayList.size() > 0) {
			final ProgressDialog progressDialog = ProgressDialog.show(context, "", "Please wait...");
			progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress_bar));
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// When the static device error message reads INVALID_SESSION, the
					// session-expiry path runs and the adapter is left untouched.
					if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
						Utils.callInvalidSession(context, APIUtility.READ_NOTIFICATION);
						return;
					}
					for (int i = 0; i < WebServices.notificationUtilityArrayList.size(); i++) {
						WebServices.notificationUtilityArrayList.get(i).getSent_status().equalsIgnoreCase("Clear");
					}
					notificationAdapter.notifyDataSetChanged();
				}
			};
			new Thread() {
				@Override
				public void run() {
					if (WebServices.notificationUtilityArrayList != null) {
						int size = WebServices.notificationUtilityArrayList.size();
						// comma separated ids of all notifications
						String notificationUserIds = "";
						// Joins ids with commas and no trailing comma. Example: ids 5, 8 and 9
						// give "5,8,9".
						for (int i = 0; i < size; i++) {
							if (i < size - 1) {
								notificationUserIds = notificationUserIds + WebServices.notificationUtilityArrayList.get(i).getNotification_user_id() + ",";
							} else {
								notificationUserIds = notificationUserIds + WebServices.notificationUtilityArrayList.get(i).getNotification_user_id();
							}
						}
						List<NameValuePair> params = new ArrayList<>();
						params.add(new BasicNameValuePair("api_key", "API_KEY_PLACEHOLDER"));
						params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
						params.add(new BasicNameValuePair("notification_user_id", notificationUserIds));
						params.add(new BasicNameValuePair("notification_id", ""));
						params.add(new BasicNameValuePair("push_token", "Android"));
						params.add(new BasicNameValuePair("device_type", "Android"));
						params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
						params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
						params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
						params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
						params.add(new BasicNameValuePair("sent_status", "Clear"));
						new WebServices().getLogin(params, APIUtility.READ_NOTIFICATION);
					}
					// The shared list is emptied whatever the request returned, so the screen
					// shows no notifications afterwards.
					WebServices.notificationUtilityArrayList.clear();
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
	}

	/**
	 * Hours are not wrapped at 24, unlike diffDate(long). Example: 3725 gives "01:02:05" and 90000
	 * gives "25:00:00". The value is also printed to standard output.
	 */
	public static String convertSecondsToHMmSs(long seconds) {
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		long secs = seconds % 60;
		String time = String.format("%02d:%02d:%02d", hours, minutes, secs);
		System.out.println(time + "=================");
		return time;
	}

	/**
	 * Opens a material in Link_Activity only when fine-location permission is granted and the
	 * network location provider is on. A missing permission sends a request with code 1001.
	 * Location turned off shows a dialog that opens location settings with result code 101. In
	 * either case the activity's result handling gets control, and nothing here opens the material
	 * afterwards.
	 */
	public static void askLocationPermission(final Context mContext, MeterialUtility meterialUtility) {
		if (ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			BaseActivity activity = (BaseActivity) mContext;
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
					Manifest.permission.ACCESS_FINE_LOCATION)) {
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						1001);
			} else {
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						1001);
			}
		} else if (!isLocationEnabled(mContext)) {
			DialogUtils.showDialog(mContext, "Please enable your location", new Runnable() {
				@Override
				public void run() {
					Intent settingsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
					((Activity) mContext).startActivityForResult(settingsIntent, 101);
				}
			}, null);
		} else {
			Intent mIntent = new Intent(mContext, Link_Activity.class);
			mIntent.putExtra("meterial_utility", meterialUtility);
			mContext.startActivity(mIntent);
		}
	}

	/**
	 * With an image URL, loads it through Picasso and shows the type icon as placeholder. Types
	 * with no case here, such as IMAGECARD, and materials without an image get the plain type icon
	 * from the switch-based overload.
	 */
	public static void setMaterialImage(Context context, MeterialUtility meterialUtility, ImageView matImage) {
		if (!TextUtils.isEmpty(meterialUtility.getMaterial_image())) {
			switch (meterialUtility.getMaterial_type().toUpperCase()) {
				case "SURVEY":
					setMatTypeBasedImage(meterialUtility, R.drawable.survey, context, matImage);
					break;
				case "CONTENTINSHORT":
				case "CONTENT":
					setMatTypeBasedImage(meterialUtility, R.drawable.content_bytes, context, matImage);
					break;
				case "PDF":
					setMatTypeBasedImage(meterialUtility, R.drawable.pdf_new, context, matImage);
					break;
				case "LINK":
					setMatTypeBasedImage(meterialUtility, R.drawable.link, context, matImage);
					break;
				case "QUIZ":
				case "MULTIMEDIAQUIZ":
					setMatTypeBasedImage(meterialUtility, R.drawable.quiz, context, matImage);
					break;
				case "AUDIO":
					setMatTypeBasedImage(meterialUtility, R.drawable.audio, context, matImage);
					break;
				case "FLASH":
				case "TINCAN-SCROM":
					setMatTypeBasedImage(meterialUtility, R.drawable.scorm, context, matImage);
					break;
				case "VIDEO":
					setMatTypeBasedImage(meterialUtility, R.drawable.video, context, matImage);
					break;
				case "FULL TEXT":
					setMatTypeBasedImage(meterialUtility, R.drawable.epub, context, matImage);
					break;
				case "FLASHCARD":
					setMatTypeBasedImage(meterialUtility, R.drawable.flashcard, context, matImage);
					break;
				default:
					setMaterialImage(meterialUtility.getMaterial_type(), matImage, false);
					break;
			}
		} else {
			setMaterialImage(meterialUtility.getMaterial_type(), matImage, false);
		}
	}

	/**
	 * RGB_565 stores each pixel in two bytes with no alpha, which halves memory against ARGB_8888.
	 * A failed load swaps in the type icon.
	 */
	private static void setMatTypeBasedImage(final MeterialUtility meterialUtility, int placeholder, Context context,
			final ImageView imageView) {
		Picasso.with(context).load(meterialUtility.getMaterial_image()).config(Bitmap.Config.RGB_565).placeholder(placeholder)
				.into(imageView, new com.squareup.picasso.Callback() {
					@Override
					public void onError() {
						Utils.setMaterialImage(meterialUtility.getMaterial_type(), imageView, false);
					}

					@Override
					public void onSuccess() {
					}
				});
	}

	/**
	 * Same as the material version for a favourite entry, but with the launcher icon as
	 * placeholder and the type icon when loading fails or there is no image.
	 */
	public static void setMaterialImage(Context context, final Favourites_Utility meterialUtility, final ImageView imageView) {
		if (!TextUtils.isEmpty(meterialUtility.getImage())) {
			// The per-load callback scopes the failure handling to this single load.
			Picasso.with(context).load(meterialUtility.getImage()).placeholder(R.mipmap.ic_launcher)
					.into(imageView, new com.squareup.picasso.Callback() {
						@Override
						public void onError() {
							Utils.setMaterialImage(meterialUtility.getType(), imageView, false);
						}

						@Override
						public void onSuccess() {
						}
					});
		} else {
			setMaterialImage(meterialUtility.getType(), imageView, false);
		}
	}

	/**
	 * Opens the store app's page for the package. If no app handles the market scheme,
	 * startActivity throws ActivityNotFoundException and the web store page opens instead.
	 */
	public static void directToPlaystore(Context context, String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	/**
	 * An empty package name falls back to the course's own Android package. Destination empty or
	 * "APP" launches the installed app, or opens its store page when there is no launch intent or
	 * launching throws. "WEB" opens the course's web URL, and any other destination does nothing.
	 */
	public static void openAnotherApp(Context context, String packageName, CourseUtility courseUtility) {
		if (TextUtils.isEmpty(packageName)) {
			packageName = courseUtility.getAndroid_package();
		}
		if (TextUtils.isEmpty(courseUtility.getDestination())) {
			try {
				Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				if (launchIntent != null) {
					context.startActivity(launchIntent);
				} else {
					directToPlaystore(context, packageName);
				}
			} catch (Exception e) {
				directToPlaystore(context, packageName);
			}
		} else if (courseUtility.getDestination().equalsIgnoreCase("APP")) {
			try {
				Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				if (launchIntent != null) {
					context.startActivity(launchIntent);
				} else {
					directToPlaystore(context, packageName);
				}
			} catch (Exception e) {
				directToPlaystore(context, packageName);
			}
		} else if (courseUtility.getDestination().equalsIgnoreCase("WEB")) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(courseUtility.getWeb_url())));
		}
	}

	/**
	 * Builds the answer text from the chosen option number "1" to "5" with a number-and-dot
	 * prefix. Example: user_ans "3", option3_type "1" and option3 "Blue" give "3.Blue"; with
	 * option3_type "2" the typed input is used instead. Any other user_ans gives "".
	 */
	public static String getAnswerAccToOption(SurveyDataUtil surveyDataUtil) {
		String answer = "";
		// option type "2" means the user typed the answer
		switch (surveyDataUtil.getUser_ans()) {
			case "1":
				answer = !surveyDataUtil.getOption1_type().equalsIgnoreCase("2") ? "1." + surveyDataUtil.getOption1()
						: "1." + surveyDataUtil.getUser_input();
				break;
			case "2":
				answer = !surveyDataUtil.getOption2_type().equalsIgnoreCase("2") ? "2." + surveyDataUtil.getOption2()
						: "2." + surveyDataUtil.getUser_input();
				break;
			case "3":
				answer = !surveyDataUtil.getOption3_type().equalsIgnoreCase("2") ? "3." + surveyDataUtil.getOption3()
						: "3." + surveyDataUtil.getUser_input();
				break;
			case "4":
				answer = !surveyDataUtil.getOption4_type().equalsIgnoreCase("2") ? "4." + surveyDataUtil.getOption4()
						: "4." + surveyDataUtil.getUser_input();
				break;
			case "5":
				answer = !surveyDataUtil.getOption5_type().equalsIgnoreCase("2") ? "5." + surveyDataUtil.getOption5()
						: "5." + surveyDataUtil.getUser_input();
				break;
			default:
				break;
		}
		return answer;
	}

	/**
	 * Returns the file of that name in .Chapter/<user id>/, first creating the user folder and an
	 * empty file when they are missing. createNewFile may throw IOException, for example when the
	 * folder could not be made.
	 */
	public static File getFileFromURL(Context context, String fileName) throws IOException {
		File chapterFolder = new File(context.getExternalFilesDir(null) + "/.Chapter/");
		if (chapterFolder.exists()) {
			chapterFolder.renameTo(new File(context.getExternalFilesDir(null) + "/.Chapter/"));
		}
		File userFolder = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id());
		if (!userFolder.exists()) {
			userFolder.mkdirs();
		}
		File file = new File(userFolder, fileName);
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * The caller owns the receiver and must unregister it, for example when its screen is
	 * destroyed. The action string must match the one in sendDownloadBroadcast.
	 */
	public static DownloadModuleReceiver registerDownloadModReceiver(Context context) {
		DownloadModuleReceiver receiver = new DownloadModuleReceiver(context);
		context.registerReceiver(receiver, new IntentFilter("ACTION_DOWNLOAD_CHANGE"));
		return receiver;
	}

	/**
	 * Tells a registered DownloadModuleReceiver that the module at modPos changed download state.
	 */
	public static void sendDownloadBroadcast(Context context, int modPos) {
		Intent mIntent = new Intent("ACTION_DOWNLOAD_CHANGE");
		mIntent.putExtra("mod_pos", modPos);
		context.sendBroadcast(mIntent);
	}

	public static void downloadModule(Context context, ModulesUtility modulesUtility, DataBase dataBase, int pos) {
		isAnyMaterialNotDownloaded(context, modulesUtility, dataBase, pos);
	}

	/**
	 * Collects the module's materials that shouldDownloadMaterial still wants. After the user
	 * confirms, it starts the download service with that list, the module position and name, and
	 * the index of the last media material. Example: four materials where index 0 is a quiz and
	 * index 2 a PDF needing download give lastMediaPos 2. If only the quiz needs it, lastMediaPos
	 * stays 3, the last index. The index counts in the module's full list, not in the collected
	 * list.
	 */
	private static void isAnyMaterialNotDownloaded(final Context context, final ModulesUtility modulesUtility, DataBase dataBase,
			final int pos) {
		if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null
				&& modulesUtility.getMeterialUtilityArrayList().size() > 0) {
			int lastMediaPos = modulesUtility.getMeterialUtilityArrayList().size() - 1;
			final ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();
			boolean isAnyNotDownloaded = false;
			for (int i = 0; i < modulesUtility.getMeterialUtilityArrayList().size(); i++) {
				MeterialUtility meterialUtility = modulesUtility.getMeterialUtilityArrayList().get(i);
				if (shouldDownloadMaterial(context, meterialUtility, dataBase)) {
					meterialUtilities.add(meterialUtility);
					// The type is matched exactly as stored here, so only these upper-case media
					// names move lastMediaPos.
					switch (meterialUtility.getMaterial_type()) {
						case "PDF":
						case "AUDIO":
						case "FLASH":
						case "VIDEO":
						case "TINCAN-SCROM":
						case "FULL TEXT":
						case "CONTENT":
							lastMediaPos = i;
							break;
						default:
							break;
					}
					isAnyNotDownloaded = true;
				}
			}
			if (isAnyNotDownloaded) {
				final int finalLastMediaPos = lastMediaPos;
				// The service starts only from the confirm action; the cancel action does nothing.
				DialogUtils.showDialog(context, "Do you really want to donwload this module?", new Runnable() {
					@Override
					public void run() {
						DownloadModuleService.startModuleDownload(context, meterialUtilities, pos,
								modulesUtility.getModule_name(), finalLastMediaPos);
					}
				}, new Runnable() {
					@Override
					public void run() {
					}
				});
			} else {
				// Every material passed shouldDownloadMaterial as already present, so nothing is
				// started.
				Toast.makeText(context, "You have already downloaded this module.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void setConsumedDeepLinking() {
	}
	
}
