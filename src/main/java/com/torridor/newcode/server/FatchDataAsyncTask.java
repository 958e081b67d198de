/*
 * Runs a background data sync against the learning server and stores what it gets back in the
 * local database and in static lists on HomeActivity and WebServices. The string passed to execute
 * picks the path: "course" refreshes only the course list and organization settings, while any
 * other value runs either a full first-time sync or a cleanup pass over downloaded material files,
 * chosen by the isFirstTime flag. Both of those later paths then push offline favourite changes
 * and read notifications. When a first-time run finishes, onPostExecute notifies the listener and
 * starts a second task with isFirstTime false, so a full sync is always followed by the cleanup
 * pass, and that task reports through onSecondTimeSuccess.
 */
package com.torridor.newcode.server;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.Favourites_Utils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import static com.RenvoZo.WebServices.WebServices.mLoginUtility;

/**
 * Takes String arguments, reports no progress, and returns a Boolean that onPostExecute receives
 * but does not use to choose a callback. The creating Context must be an Activity that implements
 * FatchDataListener, because both constructors cast to it.
 */
public class FatchDataAsyncTask extends AsyncTask<String, Void, Boolean> {

    private static final String API_KEY = "YOUR_API_KEY";

    private Context mContext;
    /**
     * One WebServices instance is used for every request and parse in a run, so any parse state it
     * keeps between calls belongs to this task.
     */
    private WebServices webServices = new WebServices();
    private String error_msg = "";
    /**
     * isshow only gates the finishing check in the constructors; isFirstTime picks the full-sync
     * path in doInBackground and decides in onPostExecute whether a follow-up task is started.
     */
    private boolean isshow = false, isFirstTime = false;
    private DataBase dataBase;
    /**
     * Taken from the context by a cast, so building the task with a context that does not
     * implement FatchDataListener throws ClassCastException straight away.
     */
    private FatchDataListener mListener;

    /**
     * Builds a task with isFirstTime left false, so unless the argument is "course" it runs the
     * cleanup pass and ends in onSecondTimeSuccess.
     */
    public FatchDataAsyncTask(Context mContext, boolean show) {
        this.mContext = mContext;
        mListener = (FatchDataListener) mContext;
        this.isshow = show;
        dataBase = DataBase.getInstance(mContext);
        if (isshow) {
            if (!(((Activity) this.mContext).isFinishing())) {
            }

        }
    }

    /**
     * Builds a task whose path is set by isFirstTime; onPostExecute uses this constructor with
     * false, false to queue the cleanup pass after a full sync.
     */
    public FatchDataAsyncTask(Context mContext, boolean show, boolean isFirstTime) {
        this.mContext = mContext;
        this.isshow = show;
        mListener = (FatchDataListener) mContext;
        this.isFirstTime = isFirstTime;
        dataBase = DataBase.getInstance(mContext);
        if (isshow && isFirstTime) {
            if (!(((Activity) this.mContext).isFinishing())) {
            }


        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Needs at least one argument, because params[0] is read before any try block; a call with no
     * arguments or a null first argument throws outside the handlers. Every path that does not
     * take the "course" branch returns true.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        // The "course" branch always returns from inside its own try/catch, so it never reaches
        // the first-time, cleanup, favourite or notification steps below.
        if (params[0].equalsIgnoreCase("course")) {
            try {
                List<NameValuePair> courselist = new ArrayList<>();
                courselist.add(new BasicNameValuePair("api_key", API_KEY));
                courselist.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                courselist.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                courselist.add(new BasicNameValuePair("push_token", "Android"));
                courselist.add(new BasicNameValuePair("device_type", "Android"));
                courselist.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                courselist.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
                courselist.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
                courselist.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                // Each request carries the same identity fields from the static mLoginUtility plus
                // the shared APIUtility session token and device id, so these must be set before
                // the task runs.
                String response = webServices.callServices(courselist, APIUtility.AssignGadget);
                Log.d(" Response:", "" + response.toString());
                // isValidSession decides between three outcomes: "true" updates data and returns
                // true, "INVALID_SESSION" logs out and returns false, and any other value,
                // including empty, still stores and parses the response but returns false.
                if (!TextUtils.isEmpty(webServices.isValidSession(response)) && webServices.isValidSession(response).equalsIgnoreCase("true")) {
                    HomeActivity.courseUtilities.clear();
                    HomeActivity.courseUtilities.addAll(webServices.getAssignCourseData(response));
                    try {
                        // When isData reports true for this user and key the row is added,
                        // otherwise it is updated. The surrounding try keeps a database failure
                        // from skipping the organization request that follows.
                        if (dataBase.isData(mLoginUtility.getUser_id(), "MyCourse")) {
                            dataBase.addCourseData(mLoginUtility.getUser_id(), response);
                        } else dataBase.updateCourseData(mLoginUtility.getUser_id(), response);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Organization details are fetched only after a valid course response; if this
                    // request or the save throws, the outer catch still returns true.
                    List<NameValuePair> getBrandingList = new ArrayList<>();

                    getBrandingList.add(new BasicNameValuePair("api_key", API_KEY));
                    getBrandingList.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                    getBrandingList.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
                    getBrandingList.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
                    getBrandingList.add(new BasicNameValuePair("push_token", "Android"));
                    getBrandingList.add(new BasicNameValuePair("device_type", "Android"));
                    getBrandingList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    getBrandingList.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                    getBrandingList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    // An empty response skips both the database write and parseOrganization, so
                    // the settings already stored stay in place.
                    String SubmitResponse = webServices.getLogin(getBrandingList, APIUtility.ORGANIZATION_DETAILS);
                    if (!(SubmitResponse.equalsIgnoreCase(""))) {
                        if (dataBase.isData(mLoginUtility.getUser_id(),
                                "Organisation_setting")) {
                            dataBase.addOrganizationData(
                                    mLoginUtility.getUser_id(),
                                    mLoginUtility.getOrganization_id(),
                                    SubmitResponse);
                        } else {
                            dataBase.updateOrganizationData(
                                    mLoginUtility.getUser_id(),
                                    mLoginUtility.getOrganization_id(),
                                    SubmitResponse);
                        }
                        webServices.parseOrganization(SubmitResponse);
                    }


                    // Reached only when the session was valid, whether or not the organization
                    // response was empty.
                    return true;
                } else if (!TextUtils.isEmpty(webServices.isValidSession(response)) && webServices.isValidSession(response).equalsIgnoreCase("INVALID_SESSION")) {
                    // logoutApiCall runs on this background thread with the task's context; the
                    // false result does not stop onPostExecute from calling onSuccess or
                    // onSecondTimeSuccess.
                    Utility.logoutApiCall(mContext);
                    return false;
                } else {
                    // Unlike the valid-session path, this write has no inner try, so a database
                    // exception here jumps to the outer catch and the method returns true instead
                    // of false.
                    if (dataBase.isData(mLoginUtility.getUser_id(), "MyCourse")) {
                        dataBase.addCourseData(mLoginUtility.getUser_id(), response);
                    } else dataBase.updateCourseData(mLoginUtility.getUser_id(), response);
                    HomeActivity.courseUtilities.clear();
                    HomeActivity.courseUtilities.addAll(webServices.getAssignCourseData(response));
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception in the "course" branch, including a null response, yields true.
                return true;
            }
        } else Log.d("Response", "empty");
        // The full sync runs in a fixed order: upload stored offline responses, reload courses,
        // reload read responses, reload organization settings, refresh progress, and reload
        // notifications. Uploads go first, so the course and read-response data fetched afterwards
        // can already include them.
        if (isFirstTime) {
            try {
                Log.d(" Response:", "firstTime");
                // Upload the responses stored while offline
                ArrayList<ReadResponseUtility> arrayList = dataBase.getResponseData();
                // arrayList is a snapshot read before the loop, so rows removed during the loop do
                // not shift the indexes used here.
                for (int i = 0; i < arrayList.size(); i++) {
                    ReadResponseUtility utility = arrayList.get(i);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("api_key", API_KEY));
                    nameValuePairs.add(new BasicNameValuePair("user_id", utility.getUser_id()));
                    nameValuePairs.add(new BasicNameValuePair("material_id", utility.getMaterial_id()));
                    nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
                    nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
                    nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    nameValuePairs.add(new BasicNameValuePair("correct_question", utility.getCorrect_question()));
                    nameValuePairs.add(new BasicNameValuePair("finish_time", utility.getFinish_time()));
                    nameValuePairs.add(new BasicNameValuePair("incorrect_question", utility.getIncorrect_question()));
                    nameValuePairs.add(new BasicNameValuePair("question_response", utility.getQuiz_response()));
                    nameValuePairs.add(new BasicNameValuePair("response_type", utility.getResponse_type()));
                    nameValuePairs.add(new BasicNameValuePair("result", utility.getResult()));
                    nameValuePairs.add(new BasicNameValuePair("start_time", utility.getStart_time()));
                    nameValuePairs.add(new BasicNameValuePair("taken_device", "Android"));
                    nameValuePairs.add(new BasicNameValuePair("time_taken", utility.getTime_taken()));
                    nameValuePairs.add(new BasicNameValuePair("coins_allocated", utility.getCoins_allocated()));
                    nameValuePairs.add(new BasicNameValuePair("assign_material_id", utility.getAssign_material_id()));
                    nameValuePairs.add(new BasicNameValuePair("organization_id", utility.getOrganization_id()));
                    nameValuePairs.add(new BasicNameValuePair("branch_id", utility.getBranch_id()));
                    nameValuePairs.add(new BasicNameValuePair("sub_branch_id", utility.getSubBranchId()));
                    nameValuePairs.add(new BasicNameValuePair("module_id", utility.getModuleId()));
                    nameValuePairs.add(new BasicNameValuePair("seen", utility.getSeen_count()));
                    nameValuePairs.add(new BasicNameValuePair("total", utility.getTotal_count()));
                    nameValuePairs.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                    nameValuePairs.add(new BasicNameValuePair("completion_per", utility.getCompletion_per()));
                    // Only the exact string "100" counts as complete: a completion_per of "100"
                    // sends is_completed YES, while "99" or "100.0" sends NO. A null
                    // completion_per throws, which aborts the whole first-time path through the
                    // catch below.
                    if (utility.getCompletion_per().equals("100"))
                        nameValuePairs.add(new BasicNameValuePair("is_completed", "YES"));
                    else nameValuePairs.add(new BasicNameValuePair("is_completed", "NO"));
                    String response = webServices.callServices(nameValuePairs, APIUtility.SUBMIT_RESPONSE);
                    Log.d(" Response:", response.toString());
                    // A row is removed when the server accepts it or returns error code "1005";
                    // any other failure leaves the row stored so a later first-time run submits it
                    // again.
                    boolean isValid = webServices.isValid(response);
                    if (isValid) {
                        DataBase.getInstance(mContext)
                                .deleteRowGetResponse(arrayList.get(i).getMaterial_id(), utility.getUser_id(), arrayList.get(i).getStart_time());
                    } else {
                        String errorCode = webServices.getErrorCode(response);
                        if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("1005")) {
                            DataBase.getInstance(mContext)
                                    .deleteRowGetResponse(utility.getMaterial_id(), utility.getUser_id(), utility.getStart_time());
                        }
                    }
                }

                // Repeats the course request with an extra assign_course_id field, then handles
                // the three session outcomes as the "course" branch does, but without returning,
                // so the sync goes on even after a logout call.
                List<NameValuePair> courselist = new ArrayList<>();
                courselist.add(new BasicNameValuePair("api_key", API_KEY));
                courselist.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                courselist.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                courselist.add(new BasicNameValuePair("push_token", "Android"));
                courselist.add(new BasicNameValuePair("device_type", "Android"));
                courselist.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                courselist.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
                courselist.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
                courselist.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                courselist.add(new BasicNameValuePair("assign_course_id", mLoginUtility.getOrganization_id()));
                String courseResponse = webServices.callServices(courselist, APIUtility.AssignGadget);
                Log.d(" Response:", APIUtility.AssignGadget + courseResponse.toString());
                // The database write is wrapped in its own try, so a failed save still lets the
                // parsed courses replace HomeActivity.courseUtilities.
                if (!TextUtils.isEmpty(webServices.isValidSession(courseResponse)) && webServices.isValidSession(courseResponse).equalsIgnoreCase("true")) {
                    try {
                        if (dataBase.isData(mLoginUtility.getUser_id(), "MyCourse")) {
                            dataBase.addCourseData(mLoginUtility.getUser_id(), courseResponse);
                        } else dataBase.updateCourseData(mLoginUtility.getUser_id(), courseResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HomeActivity.courseUtilities.clear();
                    HomeActivity.courseUtilities.addAll(webServices.getAssignCourseData(courseResponse));
                } else if (!TextUtils.isEmpty(webServices.isValidSession(courseResponse)) && webServices.isValidSession(courseResponse).equalsIgnoreCase("INVALID_SESSION")) {
                    Utility.logoutApiCall(mContext);
                } else {
                    if (dataBase.isData(mLoginUtility.getUser_id(), "MyCourse")) {
                        dataBase.addCourseData(mLoginUtility.getUser_id(), courseResponse);
                    } else dataBase.updateCourseData(mLoginUtility.getUser_id(), courseResponse);
                    HomeActivity.courseUtilities.clear();
                    HomeActivity.courseUtilities.addAll(webServices.getAssignCourseData(courseResponse));
                }

                // Read responses are saved and parsed only when isValid accepts the reply;
                // otherwise HomeActivity.mReadResponse keeps its earlier value.
                List<NameValuePair> readResponseList = new ArrayList<>();
                readResponseList.add(new BasicNameValuePair("api_key", API_KEY));
                readResponseList.add(new BasicNameValuePair("device_type", "Android"));
                readResponseList.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
                readResponseList.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
                readResponseList.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                readResponseList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                readResponseList.add(new BasicNameValuePair("push_tokenn", "Android"));
                readResponseList.add(new BasicNameValuePair("assign_course_id", mLoginUtility.getOrganization_id()));
                readResponseList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                readResponseList.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                readResponseList.add(new BasicNameValuePair("sub_branch_id", mLoginUtility.getSubBranchId()));
                String readResponse = webServices.callServices(readResponseList, APIUtility.GETREADRESPONSE);
                Log.d(" Response:", APIUtility.GETREADRESPONSE + readResponse.toString());
                if (webServices.isValid(readResponse)) {
                    if (dataBase.isData(mLoginUtility.getUser_id(), "MyReadResponse")) {
                        dataBase.addReadResponseData(mLoginUtility.getUser_id(), readResponse);
                    } else {
                        dataBase.updateReadResponseData(mLoginUtility.getUser_id(), readResponse);
                    }
                    // Replaces the static reference outright rather than merging into it.
                    HomeActivity.mReadResponse = webServices.read_response_method(readResponse);
                }

                // Same organization request and save rule as in the "course" branch, using the
                // empty-string check instead of a validity check.
                List<NameValuePair> organizationList = new ArrayList<>();
                organizationList.add(new BasicNameValuePair("api_key", API_KEY));
                organizationList.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                organizationList.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
                organizationList.add(new BasicNameValuePair("push_token", "Android"));
                organizationList.add(new BasicNameValuePair("device_type", "Android"));
                organizationList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                organizationList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                organizationList.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
                organizationList.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                String organizationResponse = webServices.getLogin(organizationList, APIUtility.ORGANIZATION_DETAILS);
                Log.d(" Response:", APIUtility.ORGANIZATION_DETAILS + organizationResponse.toString());
                if (!(organizationResponse.equalsIgnoreCase(""))) {
                    if (dataBase.isData(mLoginUtility.getUser_id(),
                            "Organisation_setting")) {
                        dataBase.addOrganizationData(
                                mLoginUtility.getUser_id(),
                                mLoginUtility.getOrganization_id(),
                                organizationResponse);
                    } else {
                        dataBase.updateOrganizationData(
                                mLoginUtility.getUser_id(),
                                mLoginUtility.getOrganization_id(),
                                organizationResponse);
                    }
                    webServices.parseOrganization(organizationResponse);
                }
                // Called with an empty string and true after the organization data is parsed and
                // before notifications are fetched.
                webServices.setProgress(dataBase, "", true);

                List<NameValuePair> progressList = new ArrayList<>();
                progressList.add(new BasicNameValuePair("api_key", API_KEY));
                progressList.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                progressList.add(new BasicNameValuePair("push_token", "Android"));
                progressList.add(new BasicNameValuePair("device_type", "Android"));
                progressList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                progressList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                progressList.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                progressList.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
                progressList.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
                // A non-empty notification reply is stored using the same add-or-update rule and
                // then handed to getAllNotification.
                String response = webServices.getLogin(progressList, APIUtility.GETALL_NOTIFICATION);
                Log.d(" Response:", APIUtility.GETALL_NOTIFICATION + response.toString());
                if (!(response.equalsIgnoreCase(""))) {
                    if (dataBase.isData(mLoginUtility.getUser_id(), "Notifications")) {
                        dataBase.addNotificationData(mLoginUtility.getUser_id(), response);
                    } else {
                        dataBase.updateNotificationData(mLoginUtility.getUser_id(), response);
                    }
                    webServices.getAllNotification(response);
                }
                // After this return the favourite and notification-read sync below does not run on
                // the first-time path; it runs in the follow-up task that onPostExecute starts.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // A failure at any step ends the first-time sync early but still returns true, so
                // the listener is notified and the follow-up task is still started.
                return true;
            }
        } else {
            try {
                // Cleanup pass: compares the current course tree in HomeActivity.courseUtilities
                // with HomeActivity.tempCourseUtilities and removes local files for materials that
                // appear in both.
                Log.d(" Response:", "secondtime");
                // Walks course, module and material in the current tree, then finds the same
                // course by course id, the same module by module id, and the same material by
                // material id plus assign_material_id, both compared case-insensitively, in the
                // temp tree.
                for (int i = 0; i < HomeActivity.courseUtilities.size(); i++) {
                    ArrayList<ModulesUtility> modulesUtilityArrayList = HomeActivity.courseUtilities.get(
                            i).getModulesUtilityArrayList();
                    for (int j = 0; j < modulesUtilityArrayList.size(); j++) {
                        ArrayList<MeterialUtility> meterialUtilityArrayList =
                                modulesUtilityArrayList.get(j).getMeterialUtilityArrayList();
                        for (int k = 0; k < meterialUtilityArrayList.size(); k++) {
                            // Runs once per current material, so the cost grows with the product
                            // of current materials, temp courses, temp modules and temp materials;
                            // nothing breaks out early after a match.
                            for (int l = 0; l < HomeActivity.tempCourseUtilities.size(); l++) {
                                if (HomeActivity.courseUtilities.get(i).getCourse_id().equals(
                                        HomeActivity.tempCourseUtilities.get(l).getCourse_id())) {
                                    ArrayList<ModulesUtility> moduleUtilityArrayList = HomeActivity.tempCourseUtilities.get(l).getModulesUtilityArrayList();
                                    for (int m = 0; m < moduleUtilityArrayList.size(); m++) {
                                        if (modulesUtilityArrayList.get(j).getModule_id().equals(
                                                moduleUtilityArrayList.get(m).getModule_id())) {
                                            ArrayList<MeterialUtility> meterialUtilities = moduleUtilityArrayList.get(m).getMeterialUtilityArrayList();
                                            for (int n = 0; n < meterialUtilities.size(); n++) {
                                                if (meterialUtilityArrayList.get(k).getMaterial_id().equalsIgnoreCase(meterialUtilities.get(n).getMaterial_id())
                                                        && meterialUtilityArrayList.get(k).getAssign_material_id().
                                                        equalsIgnoreCase(meterialUtilities.get(n).getAssign_material_id())) {
                                                    // A current pdf marked "no" for offline availability
                                                    // has the matching temp entry passed to
                                                    // Utils.deleteFile; the type and flag checks are
                                                    // case-insensitive.
                                                    if (meterialUtilityArrayList.get(k).getMaterial_type()
                                                            .equalsIgnoreCase("pdf")
                                                            && meterialUtilityArrayList.get(k).
                                                            getIs_offline_available().equalsIgnoreCase("no")) {
                                                        Utils.deleteFile(mContext, meterialUtilities.get(n), dataBase);

                                                    }
                                                    // For quiz materials the local deleteFile is given
                                                    // the temp entry, so its own quiz check runs on the
                                                    // temp copy's type, and both copies must be "quiz"
                                                    // for a file to be removed.
                                                    if (meterialUtilityArrayList.get(k).getMaterial_type()
                                                            .equalsIgnoreCase("quiz")) {
                                                        deleteFile(meterialUtilities.get(n), true);

                                                    }
                                                    // Runs for every matched pair whatever the type,
                                                    // passing the current and temp material together.
                                                    Utils.deleteFile(mContext, meterialUtilityArrayList.get(k), meterialUtilities.get(n), dataBase);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                // An exception anywhere in the nested walk abandons the rest of it, but the
                // favourite and notification sync below still runs.
                e.printStackTrace();
            }
        }

        try {
            // Sync favourites changed while offline
            ArrayList<Favourites_Utils> favourites_utilses = dataBase.getFavData(mLoginUtility.getUser_id());
            for (int i = 0; i < favourites_utilses.size(); i++) {
                // A null favourite_id throws here, which ends the favourite loop and skips the
                // notification steps through the outer catch.
                if (favourites_utilses.get(i).getFavourite_id().equalsIgnoreCase("")) {
                    List<NameValuePair> favouritelist = new ArrayList<>();
                    favouritelist.add(new BasicNameValuePair("api_key", API_KEY));
                    favouritelist.add(new BasicNameValuePair("device_type", "Android"));
                    favouritelist.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    favouritelist.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                    favouritelist.add(new BasicNameValuePair("push_token", "Android"));
                    favouritelist.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    favouritelist.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                    favouritelist.add(new BasicNameValuePair("item_id", favourites_utilses.get(i).getItem_id()));
                    favouritelist.add(new BasicNameValuePair("item_type", favourites_utilses.get(i).getItem_type()));
                    favouritelist.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
                    favouritelist.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
                    // Sends item_type only on the add request; the remove request sends
                    // favourite_id instead.
                    String response = webServices.callServices(favouritelist, APIUtility.ADD_FAVORITES);
                    Log.d(" Response:", APIUtility.ADD_FAVORITES + response.toString());
                    // The local row is removed only after the server accepts it, so rejected
                    // changes stay stored and are sent again on the next run.
                    if (webServices.isValid(response)) {
                        dataBase.RemoveFav(mLoginUtility.getUser_id(), favourites_utilses.get(i).getItem_id());
                    }
                } else {
                    List<NameValuePair> favouritelist = new ArrayList<>();
                    favouritelist.add(new BasicNameValuePair("api_key", API_KEY));
                    favouritelist.add(new BasicNameValuePair("device_type", "Android"));
                    favouritelist.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    favouritelist.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                    favouritelist.add(new BasicNameValuePair("push_token", "Android"));
                    favouritelist.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    favouritelist.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                    favouritelist.add(new BasicNameValuePair("item_id", favourites_utilses.get(i).getItem_id()));
                    favouritelist.add(new BasicNameValuePair("favourite_id", favourites_utilses.get(i).getFavourite_id()));
                    favouritelist.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
                    favouritelist.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
                    // Same keep-until-accepted rule as the add request, with the row matched by
                    // user id and item id.
                    String response = webServices.callServices(favouritelist, APIUtility.REMOVE_FAVORITES);
                    Log.d(" Response:", APIUtility.REMOVE_FAVORITES + response.toString());
                    if (webServices.isValid(response)) {
                        dataBase.RemoveFav(mLoginUtility.getUser_id(), favourites_utilses.get(i).getItem_id());
                    }
                }
            }

            {
                // The full favourites list is reloaded after the pending changes are sent, so the
                // stored list reflects them when the server accepted them.
                List<NameValuePair> notificationList = new ArrayList<>();
                notificationList.add(new BasicNameValuePair("api_key", API_KEY));
                notificationList.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
                notificationList.add(new BasicNameValuePair("push_token", "Android"));
                notificationList.add(new BasicNameValuePair("device_type", "Android"));
                notificationList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                notificationList.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
                notificationList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                notificationList.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
                notificationList.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
                // Has its own try so a failure fetching favourites does not skip the
                // notification-read sync that follows.
                try {
                    String response = webServices.getLogin(notificationList, APIUtility.GET_ALL_FAVORITES);
                    Log.d(" Response:", APIUtility.GET_ALL_FAVORITES + response.toString());
                    if (!(response.equalsIgnoreCase(""))) {
                        // Calls addFavouritesData every time without the isData check used for the
                        // other tables.
                        dataBase.addFavouritesData(mLoginUtility.getUser_id(), response);
                        webServices.getAllFavouritesItems(response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each stored entry is "<notification id>,<notification user id>"
            ArrayList<String> readNotificationUserId = dataBase.getReadNotificationData(mLoginUtility.getUser_id());
            // Every entry must contain a comma, since index 1 of the split is read; an entry
            // without one throws and skips the rest of this method through the outer catch.
            int arrayLenght = readNotificationUserId.size();
            String readnotificationuserid = "", readnotificationid = "";
            for (int i = 0; i < arrayLenght; i++) {
                // Only the first field of the last entry survives the loop, while the second
                // fields of all entries are joined with commas. For entries "7,a" and "9,b",
                // readnotificationuserid ends as "9" and readnotificationid as "a,b".
                readnotificationuserid = readNotificationUserId.get(i).split(",")[0];
                if (i < arrayLenght - 1)
                    readnotificationid += readNotificationUserId.get(i).split(",")[1] + ",";
                else readnotificationid += readNotificationUserId.get(i).split(",")[1];
            }


            // The request is sent even when no stored entries exist, in which case both joined
            // fields are empty strings.
            List<NameValuePair> notificationList = new ArrayList<>();
            notificationList.add(new BasicNameValuePair("api_key", API_KEY));
            notificationList.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
            // The comma-joined second fields go out as notification_user_id and the single first
            // field as notification_id, the reverse of what the variable names suggest.
            notificationList.add(new BasicNameValuePair("notification_user_id", readnotificationid));
            notificationList.add(new BasicNameValuePair("notification_id", readnotificationuserid));
            notificationList.add(new BasicNameValuePair("push_token", "Android"));
            notificationList.add(new BasicNameValuePair("device_type", "Android"));
            notificationList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            notificationList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            notificationList.add(new BasicNameValuePair("language", mLoginUtility.getSecond_language_preference()));
            notificationList.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
            notificationList.add(new BasicNameValuePair("organization_id", mLoginUtility.getOrganization_id()));
            notificationList.add(new BasicNameValuePair("sent_status", "READ"));
            try {
                String response = webServices.getLogin(notificationList, APIUtility.READ_NOTIFICATION);
                Log.d(" Response:", APIUtility.READ_NOTIFICATION + response.toString());
                // On success each stored entry is deleted by its first field; on failure every
                // entry is kept for the next run.
                if (webServices.isValid(response)) {
                    for (int i = 0; i < arrayLenght; i++) {
                        dataBase.deleteReadNotificationData(
                                mLoginUtility.getUser_id(),
                                readNotificationUserId.get(i).split(",")[0]
                        );
                    }
                }
                // Re-reads whatever the deletes left behind, which is every entry when the request
                // failed, and marks the matching in-memory notifications as READ so they still
                // show as read before the server has them.
                ArrayList<String> readNotificationData = dataBase.getReadNotificationData(mLoginUtility.getUser_id());
                int array = readNotificationData.size();
                for (int i = 0; i < array; i++) {
                    String readnotificed = readNotificationData.get(i).split(",")[0];
                    String rtreadnotificationid = "";
                    rtreadnotificationid = readNotificationData.get(i).split(",")[1];
                    // Matches case-insensitively on notification id against the static
                    // WebServices.notificationUtilityArrayList, so only notifications already
                    // loaded into that list are changed.
                    for (int m = 0; m < WebServices.notificationUtilityArrayList.size(); m++) {
                        if (readnotificed.equalsIgnoreCase(
                                WebServices.notificationUtilityArrayList.get(m).getNotification_id())) {
                            WebServices.notificationUtilityArrayList.get(m).setSent_status("READ");
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The cleanup path and the "course"-less default path both end here with true; a
            // failure in the try above reaches the return below, which also gives true.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Removes a quiz's stored pdf from the app's external files folder under .Chapter/<user
     * id>/<material id>.pdf; any other material type is left alone, and a missing file is skipped.
     * The result of File.delete is not checked.
     */
    private void deleteFile(MeterialUtility materialUtility, boolean isOnline) {
        if (materialUtility.getMaterial_type().equalsIgnoreCase("quiz")) {
            // getExternalFilesDir can return null when external storage is not available, in which
            // case the path starts with the text "null" and the exists check simply finds no file.
            File folderPath = new File(mContext.getExternalFilesDir(null) + "/.Chapter/" + mLoginUtility.getUser_id() + "/");
            File file = new File(folderPath, materialUtility.getMaterial_id() + ".pdf");

            if (file.exists()) {
                file.delete();
            }
        }

    }


    /**
     * Runs on the main thread after doInBackground. WebServices.DEVICE_ERRORMSG is a static value
     * set outside this file, so a session error reported by any earlier request can send this task
     * down the invalid-session path.
     */
    @Override
    protected void onPostExecute(Boolean aVoid) {
        super.onPostExecute(aVoid);
        // If the context is not an Activity the cast throws, the catch then tries the same cast
        // again to call finish, and that second exception leaves this method before any listener
        // is called.
        try {
            if (!(((Activity) this.mContext).isFinishing())) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) mContext).finish();
        }

        // On an invalid session only a first-time task notifies the listener; a non-first-time
        // task calls neither callback, so onSecondTimeSuccess is skipped.
        if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
            Utils.callInvalidSession(mContext, "FATCH DATA");
            // Even with an invalid session, onSuccess is still called, but no follow-up task is
            // started.
            if (isFirstTime) {
                if (mListener != null) {
                    mListener.onSuccess(isFirstTime);
                }

            }
        } else {
            // With a valid session, a first-time task notifies the listener first and then queues
            // the cleanup task, so onSuccess arrives before the follow-up starts its work.
            if (isFirstTime) {
                if (mListener != null) {
                    mListener.onSuccess(isFirstTime);
                }
                Log.d(" Response:", "first time onPostExecute");
                // The empty argument is not "course", and isFirstTime is false, so the new task
                // runs the cleanup pass plus favourite and notification sync and later calls
                // onSecondTimeSuccess.
                new FatchDataAsyncTask(mContext, false, false).execute("");
            } else {
                // Reached both by a plain cleanup task and by a "course" task, since the "course"
                // branch does not set isFirstTime.
                if (mListener != null) {
                    mListener.onSecondTimeSuccess();
                }
            }


        }
    }

    /**
     * Callbacks the hosting Activity must implement: onSuccess after a first-time run, and
     * onSecondTimeSuccess after any run created without isFirstTime, including the follow-up that
     * onSuccess precedes.
     */
    public interface FatchDataListener {
        void onSuccess(boolean isFirstTime);

        void onSecondTimeSuccess();
    }
}
