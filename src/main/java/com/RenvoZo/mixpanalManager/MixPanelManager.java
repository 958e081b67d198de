/*
 * Sends analytics events, and often matching user-profile properties, to Mixpanel. Most public
 * methods follow one fixed sequence. They return at once when the logged-in user id is null.
 * Otherwise they build a JSONObject from the arguments and the login details in
 * WebServices.mLoginUtility, identify both the Mixpanel instance and its People handle by that
 * user id, and track the event. They then offer a survey in the given activity and store the same
 * properties on the profile. The map-based shootEvent family is lighter: it chooses the distinct
 * id from the decrypted "id" preference, falls back to the user id, and only tracks the event. All
 * shared state is static (AppConstants.mixpanelAPI, WebServices.mLoginUtility,
 * SplashActivity.mPref), so these must be set up before any method here is called.
 */
package com.RenvoZo.mixpanalManager;

import android.app.Activity;
import android.content.Context;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.Notification_Utility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.models.Training;
import com.torridor.newcode.models.meeting_details;
import com.torridor.newcode.utils.Utils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MixPanelManager {

    /**
     * Holds the shared instance, created on the first getInstance call and reused afterwards. The
     * class keeps no other state, so every method works from the static Mixpanel and login
     * objects.
     */
    private static MixPanelManager mixPanelManager;

    /**
     * The constructor is public, so extra instances can be built. They behave exactly like the
     * shared one, because there is no per-instance state.
     */
    public MixPanelManager() {
        //default constructor
    }

    public static MixPanelManager getInstance() {
        // The instance is created lazily, so nothing touches Mixpanel until a caller first asks
        // for it.
        if (mixPanelManager == null) {
            mixPanelManager = new MixPanelManager();
        }
        return mixPanelManager;
    }

    /**
     * This method sends an error to mixpanel
     */
    public void sendError(Activity activity, String error) {
        // Every profile-tracking method starts with this guard. With no logged-in user id, nothing
        // is identified, tracked or stored. An empty string is not null and passes through.
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        // The People handle is fetched first, so that the identify and set calls below address the
        // same profile the event is recorded under.
        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();
        try {
            // The property key equals the event name. Because the same object later goes to
            // people.set, the profile keeps only the newest error text, and each call replaces the
            // last. A failing put is swallowed, and the event is still sent with whatever keys
            // were added before the failure.
            data.put("aa_error", error);
        } catch (JSONException e) {
        }
        // Identify runs before track so that the event is attributed to the logged-in user id
        // rather than to an earlier distinct id.
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        // People profiles are addressed separately from events, so the profile id is set here with
        // the same user id before people.set writes to it.
        people.identify(WebServices.mLoginUtility.getUser_id());

        AppConstants.mixpanelAPI.track("aa_error", data);

        // Asks Mixpanel to show any pending survey over the given activity. In every method that
        // does this, it happens after track.
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        // Writes the same key/value pairs as profile properties, so the profile mirrors the last
        // event of this kind.
        people.set(data);
    }

    /**
     * This method sends an update to mixpanel
     */
    public void sendUpdate(Activity activity, String info) {
        // Uses the same guard, identity and track sequence as sendError, differing only in the key
        // and event name.
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();
        try {
            // Key and event name are both aa_app_update, so the profile property holds only the
            // most recent update text passed in.
            data.put("aa_app_update", info);
        } catch (JSONException e) {
        }

        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        people.identify(WebServices.mLoginUtility.getUser_id());

        AppConstants.mixpanelAPI.track("aa_app_update", data);

        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);
    }

    /**
     * Used by both map-taking entry points, shootEvent(String, HashMap) and shootEventWithUser.
     * This keeps the map-to-JSON conversion in one place.
     */
    private JSONObject getJsonObject(HashMap<String, String> data) {
        // convert the map into a JSONObject
        return new JSONObject(data);

    }

    /**
     * tracks select course in mixpanel.
     */
    public void selectCourse(Activity activity, String email, String content) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            // The caller's email and content are sent as given. The content string is stored as
            // the gadget name.
            data.put("$aa_email", email);
            data.put("aa_Gadget Name", content);
            // The branch name comes from the logged-in user, not from the arguments.
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());

        } catch (JSONException e) {
        }


        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        people.identify(WebServices.mLoginUtility.getUser_id());


        // The event name differs from the method name. This call records aa_Select Gadget.
        AppConstants.mixpanelAPI.track("aa_Select Gadget", data);

        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);


        people.set(data);


    }


    /**
     * Tracks Drawer item selection
     * Mixpanel
     */

    public void selectDrawerItem(Activity activity, String selectedItem) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            // Unlike most methods here, the email is read from the login details instead of an
            // argument.
            data.put("$aa_email", WebServices.mLoginUtility.getEmail());
            data.put("Item Name", selectedItem);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
            // The user id is sent as an event property as well as used for identity.
            data.put("aa_User Id", WebServices.mLoginUtility.getUser_id());
            data.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());

        } catch (JSONException e) {
        }


        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        people.identify(WebServices.mLoginUtility.getUser_id());


        AppConstants.mixpanelAPI.track("aa_Drawer_Item", data);

        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);


        people.set(data);


    }


    /**
     * tracks different events in mixpanel
     * sendEvent
     *
     * @param activity
     * @param event
     */
    public void sendEvent(Activity activity, String event) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            // Only the user's email, first name and branch are attached. Callers that need
            // material or score fields must use one of the more specific methods.
            data.put("$aa_email", WebServices.mLoginUtility.getEmail());
            data.put("$first_name", WebServices.mLoginUtility.getFirstname());
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());


        } catch (JSONException e) {
        }


        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        people.identify(WebServices.mLoginUtility.getUser_id());


        // The event name is whatever string the caller passes, so any name can be recorded with
        // this fixed property set.
        AppConstants.mixpanelAPI.track(event, data);


        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);

    }


    /**
     * tracks reset in mixpanel.
     */
    public void resetDevice(Activity activity, String email, boolean value) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);
            data.put("$first_name", WebServices.mLoginUtility.getFirstname());
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
            // The boolean is stored as text: true becomes YES and false becomes NO.
            if (value) {
                data.put("Reset", "YES");
            } else {
                data.put("Reset", "NO");
            }


        } catch (JSONException e) {
        }


        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        people.identify(WebServices.mLoginUtility.getUser_id());


        // Because people.set follows, the profile's Reset property reflects only the most recent
        // call.
        AppConstants.mixpanelAPI.track("aa_Reset", data);

        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);


        people.set(data);


    }


    /**
     * Forget pass mixpanel
     *
     * @param activity
     * @param email
     */
    public void forgetPasswordEvent(Activity activity, String email) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            // Only the given email is sent. Because of the user-id guard above, this event is
            // recorded only while someone is logged in.
            data.put("$aa_email", email);


        } catch (JSONException e) {
        }


        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        people.identify(WebServices.mLoginUtility.getUser_id());


        AppConstants.mixpanelAPI.track("aa_ForgetPass", data);

        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);


        people.set(data);


    }

    /**
     * Tracks the login message.
     */
    public void sendConnectionMixpanel(Activity activity, String email, String message) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {
            // This method uses the key employee_id without the aa_ prefix. Other methods use
            // aa_employee_id, so the two values land as separate properties.
            data.put("$aa_email", email);
            data.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
            data.put("aa_Login_Msg", message);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
        } catch (JSONException e1) {
        }

        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        people.identify(WebServices.mLoginUtility.getUser_id());

        // The event name equals the key of the message property.
        AppConstants.mixpanelAPI.track("aa_Login_Msg", data);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);

    }

    /**
     * Exit Material tracking
     */
    public void selectTimeTrack(Activity activity, String starttime, String endtime, String email, String matname, String mattype) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {
            // Start and end times are stored exactly as the caller's strings. Nothing here checks
            // their format or order.
            data.put("$aa_email", email);
            data.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
            data.put("aa_Material Name", matname);
            data.put("aa_Material Type", mattype);
            data.put("aa_Material StartTime", starttime);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
            data.put("aa_Material EndTime", endtime);

        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        // selectPDFPageCountTrack records this same event name and adds progress keys to the same
        // base properties.
        AppConstants.mixpanelAPI.track("aa_Exit Material", data);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);

    }

    /**
     * Quiz warning tracking.
     * Email, Material Name, Material Type, Warning Time, employeeId
     */

    public void warningQuizMixpanel(Activity activity, String email, String matname, String mattype, String warningtime) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {

            // Unlike most material events, no branch name is attached here.
            data.put("$aa_email", email);
            data.put("aa_Material Name", matname);
            data.put("aa_Material Type", mattype);
            data.put("Warning Time", warningtime);
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());

        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        AppConstants.mixpanelAPI.track("aa_Quiz Warning", data);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);

    }

    /*
    Mixpanel tracking event on auto logout
     */
    public void AutoLogout(Context mContext, String reason) {
        // This method takes a Context instead of an Activity, but still casts it for the survey
        // call below.
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {

            // This method catches Exception, so any runtime failure while building the properties
            // is also swallowed. The event then goes out with the keys added so far.
            data.put("$aa_email", WebServices.mLoginUtility.getEmail());
            data.put("aa_User Id", WebServices.mLoginUtility.getUser_id());
            data.put("Reason", reason);
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
        } catch (Exception e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        AppConstants.mixpanelAPI.track("aa_Auto_Logout", data);
        // The cast throws ClassCastException when mContext is not an Activity. Track has already
        // run by then, so the event is sent, but people.set below is skipped and the exception
        // reaches the caller.
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable((Activity) mContext);

        people.set(data);
    }

    /*
    Mixpanel event for rating call event
     */
    public void mixPanelRatingEventCall(Context mContext, String mData, float rateValue, String feedMessage) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {
            data.put("$aa_email", WebServices.mLoginUtility.getEmail());
            data.put("aa_User Id", WebServices.mLoginUtility.getUser_id());
            // rateValue is widened to double. JSONObject.put rejects NaN or infinite values with
            // JSONException, which the catch swallows. Material_id, the feedback text and the
            // employee id are then left out.
            data.put("Rate", rateValue);
            data.put("Material_id", mData);
            data.put("Material_feedback", feedMessage);
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
        } catch (Exception e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        AppConstants.mixpanelAPI.track("aa_Rate_Material", data);
        // Has the same cast behaviour as AutoLogout: a non-Activity context skips people.set after
        // the event has been tracked.
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable((Activity) mContext);

        people.set(data);
    }

    /*
    Mixpanel event for declaration form call
     */
    public void mixPanelDeclarationFormEventCall(Context mContext) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {
            data.put("$aa_email", WebServices.mLoginUtility.getEmail());
            data.put("aa_User Id", WebServices.mLoginUtility.getUser_id());
            // The phone number from the login details is added, so the profile also gets it
            // through people.set.
            data.put("aa_Mobile_no", WebServices.mLoginUtility.getPhone());
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
        } catch (Exception e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        AppConstants.mixpanelAPI.track("aa_Declaration_Form", data);
        // This is a non-Activity context, so the cast fails after tracking and the profile is not
        // updated.
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable((Activity) mContext);

        people.set(data);
    }

    /*
    Mixpanel event for ADFS Login Form processing
     */
    public void mixPanelADFSLoginForm(Context mContext, String userID, String status) {
        // There is no user-id guard here. The caller's userID drives both identify calls, so this
        // can run before any login details exist.
        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {
            data.put("aa_User Id", userID);
            // The status argument is stored under the key RESPONSE_URL.
            data.put("RESPONSE_URL", status);
        } catch (Exception e1) {
        }
        // The distinct id comes from the argument, not from WebServices.mLoginUtility.
        AppConstants.mixpanelAPI.identify(userID);
        people.identify(userID);
        AppConstants.mixpanelAPI.track("aa_ADFS_login", data);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable((Activity) mContext);

        people.set(data);
    }

    /*
    Mixpanel event for a read notification
     */
    public void mixPanelNotificationEventCall(Context mContext, Notification_Utility mNotiData) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {
            // The email and user id are added first. If a later notification field fails, they are
            // still present.
            data.put("$aa_email", WebServices.mLoginUtility.getEmail());
            data.put("aa_User Id", WebServices.mLoginUtility.getUser_id());
            // A null mNotiData throws NullPointerException here. The catch(Exception) swallows it,
            // so the event still goes out with only the email and user id.
            data.put("aa_Notification_id", mNotiData.getNotification_id());
            data.put("aa_Notification_title", mNotiData.getTitle());
            data.put("aa_Notification_status", mNotiData.getSent_status());
            data.put("aa_Notification_type", mNotiData.getMaterial_type());
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
        } catch (Exception e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        AppConstants.mixpanelAPI.track("aa_Notification_READ_Event", data);
        // The context is cast as in AutoLogout, so a non-Activity context skips people.set after
        // tracking.
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable((Activity) mContext);

        people.set(data);
    }

    /**
     * Exit Material tracking with PDF page / video / audio progress
     */
    public void selectPDFPageCountTrack(Activity acti, String starttime, String endtime, String email, String matname, String mattype, String pdfPageCount, String pdfTotalCount) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {
            data.put("$aa_email", email);
            data.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
            data.put("aa_Material Name", matname);
            data.put("aa_Material Type", mattype);
            data.put("aa_Material StartTime", starttime);
            data.put("aa_Material EndTime", endtime);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());

            // toUpperCase makes the match ignore case; for example, "Video" becomes VIDEO and
            // stores the two counts as seen and total time. Any other type adds no progress keys.
            // A null mattype throws NullPointerException, which this catch does not handle, so
            // nothing is tracked.
            switch (mattype.toUpperCase()) {
                case "PDF":
                    // The two count arguments are reused for all three types. What they mean
                    // depends on mattype: pages for PDF, time for video and audio.
                    data.put("Pdf_Page_Read", pdfPageCount);
                    data.put("Pdf_Page_Total", pdfTotalCount);
                    break;
                case "VIDEO":
                    data.put("Material_Video_Seen_Time", pdfPageCount);
                    data.put("Material_Video_Total_Time", pdfTotalCount);
                    break;
                case "AUDIO":
                    data.put("Material_Audio_Listen_Time", pdfPageCount);
                    data.put("Material_Audio_Total_Time", pdfTotalCount);
                    break;
            }

        } catch (JSONException e) {
            // Only JSONException is caught here. The stack trace is printed, and the event
            // continues with the keys already added.
            e.printStackTrace();
        }

        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        people.identify(WebServices.mLoginUtility.getUser_id());

        // This is the same event name as selectTimeTrack, so both calls appear together in
        // reports, told apart by the extra progress keys.
        AppConstants.mixpanelAPI.track("aa_Exit Material", data);

        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(acti);

        people.set(data);


    }

    /**
     * sendNotification
     *
     * @param activity
     * @param notification_id
     */
    public void sendNotification(Context activity, String notification_id) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }
        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();
        try {
            data.put("$aa_email", WebServices.mLoginUtility.getEmail());
            // The argument named notification_id is sent under aa_Total_Notification.
            data.put("aa_Total_Notification", notification_id);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
        } catch (JSONException e) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        AppConstants.mixpanelAPI.track("aa_Sent_Notification", data);
        // Unlike the other Context-taking methods, the cast failure is caught here. people.set
        // still runs when the context is not an Activity.
        try {
            AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable((Activity) activity);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        people.set(data);

    }


    /**
     * start quiz and flashcard & video quiz as well
     */

    public void startquizflash(Activity activity, String email, String content, String materialType) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {
            data.put("$aa_email", email);
            data.put("aa_Material Name", content);
            data.put("aa_Material Type", materialType);
            // The device type is the constant Android, not read from the device.
            data.put("aa_Device Type", "Android");
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
            data.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            // The start time is taken at call time by getCurrentTimeStamp, not passed in by the
            // caller.
            data.put("aa_Start Time", getCurrentTimeStamp());
        } catch (JSONException e) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());

        // Matching ignores case. "QUIZ" selects aa_Start Quiz, "video quiz" selects aa_Start Video
        // Quiz, and any other type, including an empty string, falls to aa_Start Flashcard. A null
        // materialType throws here, after identify but before any track.
        if (materialType.equalsIgnoreCase("quiz")) {
            AppConstants.mixpanelAPI.track("aa_Start Quiz", data);
        } else if (materialType.equalsIgnoreCase("Video Quiz")) {

            AppConstants.mixpanelAPI.track("aa_Start Video Quiz", data);
        } else {
            AppConstants.mixpanelAPI.track("aa_Start Flashcard", data);
        }
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);
        people.set(data);
    }

    /**
     * tracks select content and flow in mixpanel.
     */
    public void selectmaterial(Activity activity, String email, String gadgetName, String course, String materialType, boolean isflow) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);
            data.put("aa_Gadget Name", gadgetName);
            data.put("aa_Material Name", course);
            data.put("aa_Material Type", materialType);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());

        } catch (JSONException e) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());

        // isflow changes only the event name. The same properties are sent either way.
        if (isflow) {
            AppConstants.mixpanelAPI.track("aa_Flowing Course", data);
        } else {
            AppConstants.mixpanelAPI.track("aa_Select Material", data);
        }


        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);


        people.set(data);


    }

    /**
     * tracks contact us in mixpanel.
     */
    public void selectContactUs(Activity activity, String email, String gadgetName, String subject, String message, boolean isflow) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            // The subject is stored under the material-name key and the message under the
            // material-type key, reusing the property keys of selectmaterial.
            data.put("$aa_email", email);
            data.put("aa_Gadget Name", gadgetName);
            data.put("aa_Material Name", subject);
            data.put("aa_Material Type", message);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());

        } catch (JSONException e) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());

        // With isflow true this records aa_Flowing Course, the same event name selectmaterial
        // uses, so contact-us data can appear in that event.
        if (isflow) {
            AppConstants.mixpanelAPI.track("aa_Flowing Course", data);
        } else {
            AppConstants.mixpanelAPI.track("aa_contact_us", data);
        }


        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);


        people.set(data);


    }

    /**
     * tracks select module in mixpanel.
     */
    public void selectModule(Activity activity, String email, String gadgetName, String courseName) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);
            data.put("aa_Gadget Name", gadgetName);
            // courseName is sent under aa_Module Name.
            data.put("aa_Module Name", courseName);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());

        } catch (JSONException e) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        AppConstants.mixpanelAPI.track("aa_Select Module", data);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);
        people.set(data);
    }


    /**
     * tracks a material download in mixpanel
     *
     * @param activity
     * @param gadgetName
     */
    public void selectDownloadmaterial(Activity activity, String email, String gadgetName, String course, String usertype) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);
            data.put("aa_Gadget Name", gadgetName);
            data.put("aa_Material Name", course);
            // The usertype argument is sent as the material type.
            data.put("aa_Material Type", usertype);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());

        } catch (JSONException e) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        // This event name has no aa_ prefix, unlike most events recorded here.
        AppConstants.mixpanelAPI.track("Download Material", data);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);
        people.set(data);

    }

    /**
     * Mixpanel TrackingEvent for a screen, tracked under the given key
     *
     * @param screenName
     */
    public void selectTabEvent(Activity activity, String screenName, String trackingKey) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {
            data.put("$aa_email", WebServices.mLoginUtility.getEmail());
            // The user id goes under the plain key userID, separate from the aa_User Id key other
            // methods use.
            data.put("userID", WebServices.mLoginUtility.getUser_id());
            data.put("aa_Screen Name", screenName);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
            // Name and id are joined into one string: with name X and id 7 the value is "X,
            // OrganizationId: 7". By Java string concatenation, a null part appears as the text
            // null.
            data.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name() + ", OrganizationId: " + WebServices.mLoginUtility.getOrganization_id());
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        // The event name is trackingKey. The screen name is only a property, so one screen can be
        // recorded under different events.
        AppConstants.mixpanelAPI.track(trackingKey, data);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);
        people.set(data);

    }

    /**
     * Mixpanel TrackingEvent for expired attempts
     *
     * @param activity
     * @param email
     * @param gadgetName
     * @param course
     * @param usertype
     */
    public void selectmaterialNoAttempts(Activity activity, String email, String gadgetName, String course, String usertype) {


        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);
            data.put("aa_Gadget Name", gadgetName);
            data.put("aa_Material Name", course);
            data.put("aa_Material Type", usertype);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());

        } catch (JSONException e) {
        }

        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

        people.identify(WebServices.mLoginUtility.getUser_id());


        // Same property set as selectDownloadmaterial, recorded under Attempts Expired.
        AppConstants.mixpanelAPI.track("Attempts Expired", data);


        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);


        people.set(data);


    }

    /**
     * Mixpanel TrackingEvent for question responses
     * <p/>
     * email, employeeId, Correct Answer, Mat Name, User Answer, IsCorrect, Question
     */

    public void eachQues_responce(Activity activity, String email, String materialName, String correctanswer, String useranswer, String iscorrect, String question, boolean isreviewing) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {
            data.put("$aa_email", email);
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
            // All answer fields are strings as passed. IsCorrect is not converted to a boolean.
            data.put("Correct Answer", correctanswer);
            data.put("aa_Material Name", materialName);
            data.put("User Answer", useranswer);
            data.put("IsCorrect", iscorrect);
            data.put("Question", question);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        // isreviewing changes only the event name. The properties are identical in both cases.
        if (isreviewing) {
            AppConstants.mixpanelAPI.track("aa_Question Reviewed", data);
        } else {
            AppConstants.mixpanelAPI.track("Quiz Response", data);
        }
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);
        people.set(data);

    }

    /**
     * Track Quit Quiz & Complete FlashCard Event in Mixpanel
     */

    public void quitmaterial(Activity activity, String email, String materialName, String materialType, String percentage) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);
            // The score is attached only when the type is quiz, ignoring case. For other types the
            // percentage argument is dropped.
            if (materialType.equalsIgnoreCase("quiz")) {
                data.put("aatest result", percentage);
            }
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
            data.put("aa_Material Name", materialName);
            data.put("aa_Material Type", materialType);

            data.put("aa_Device Type", "Android");
            data.put("aa_Finish Time", getCurrentTimeStamp());
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
            data.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());


        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        // The same test selects the event. Non-quiz quits are recorded as aa_Complete Flashcard,
        // the name that timeoutmaterial and completematerial also use.
        if (materialType.equalsIgnoreCase("quiz")) {
            AppConstants.mixpanelAPI.track("Quit Quiz", data);
        } else {
            AppConstants.mixpanelAPI.track("aa_Complete Flashcard", data);
        }


        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);


    }


    /**
     * Track Timeout Quiz & Complete FlashCard Event in Mixpanel
     */

    public void timeoutmaterial(Activity activity, String email, String materialName, String materialType, String percentage) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);

            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
            // As in quitmaterial, only the quiz type carries the result percentage.
            if (materialType.equalsIgnoreCase("quiz")) {
                data.put("aatest result", percentage);
            }
            data.put("aa_Material Name", materialName);
            data.put("aa_Material Type", materialType);
            data.put("aa_Device Type", "Android");
            data.put("aa_Finish Time", getCurrentTimeStamp());
            data.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());


        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        if (materialType.equalsIgnoreCase("quiz")) {
            // The quiz timeout event name aaTimeout Quiz has no underscore after the prefix.
            AppConstants.mixpanelAPI.track("aaTimeout Quiz", data);
        } else {
            // Non-quiz types record the flashcard completion event, the same as in quitmaterial.
            AppConstants.mixpanelAPI.track("aa_Complete Flashcard", data);
        }


        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);


    }

    /**
     * videoplay mixpanel track
     * Video streaming OK / Cancel
     */

    public void onVideoPlay(Activity activity, String email, String mat_name, String videoTrack) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
            // Only one of the two keys is written per call. "ok" in any case gives aa_vStream OK,
            // and any other value gives aa_vStream Cancel. A null videoTrack throws
            // NullPointerException, which this catch does not handle, so nothing is tracked.
            if (videoTrack.equalsIgnoreCase("ok")) {
                data.put("aa_vStream OK", "OK");
            } else {
                data.put("aa_vStream Cancel", "CANCEL");
            }

            data.put("aa_Material Name", mat_name);


        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());

        // This is recorded under the same event name as selectmaterial's non-flow case. Only the
        // vStream key tells the two apart.
        AppConstants.mixpanelAPI.track("aa_Select Material", data);


        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);


    }


    /**
     * Track Pause Material
     */

    public void Pausematerial(Activity activity, String email, String gadgetName, String materialName, String materialType, String percentage, String testPattern) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);

            data.put("aa_Material Name", materialName);
            data.put("aa_Material Type", materialType);

            data.put("aa_Device Type", "Android");
            // The percentage argument is stored as the time taken.
            data.put("aa_Time Taken", percentage);
            data.put("aa_Test Pattern", testPattern);
            data.put("aa_Gadget Name", gadgetName);
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());


        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        // Quiz ignores case; any other type, including video quiz, is recorded as a flashcard
        // pause.
        if (materialType.equalsIgnoreCase("quiz")) {
            AppConstants.mixpanelAPI.track("aa_Pause Quiz", data);
        } else {
            AppConstants.mixpanelAPI.track("aa_Pause Flashcard", data);

        }

        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);


        people.set(data);


    }

    /**
     * Track Completion
     */

    public void completematerial(Activity activity, String email, String materialName, String materialType, String testPattern) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject data = new JSONObject();

        try {

            data.put("$aa_email", email);

            data.put("aa_Material Name", materialName);
            String recommendationId = "";
            // For quiz types materialType carries extra fields separated by pipes. For
            // "quiz|80|8|10", this stores pct 80, correct 8 and total 10, then rewrites
            // materialType to "quiz", so the event below is aa_Complete Quiz. Fewer than four
            // parts throw ArrayIndexOutOfBoundsException, which the JSONException catch does not
            // take, so nothing is sent.
            if (materialType.toUpperCase().contains("QUIZ")) {
                // quiz material type is "type|pct|correct|total"
                String pctScore = materialType.split("\\|")[1];
                String correct = materialType.split("\\|")[2];
                String total = materialType.split("\\|")[3];
                // The first segment replaces materialType. If it is not exactly quiz, for example
                // "Video Quiz|70|7|10", the test below selects aa_Complete Flashcard.
                recommendationId = materialType.split("\\|")[0];
                data.put("aa_Material Marks pct", pctScore);
                data.put("aa_Material Total Ques", total);
                data.put("aa_Material Correct Ques", correct);
                // The attempt count is read from shared preferences under the key named by
                // testPattern and then decrypted. This is the only use of testPattern in the
                // method.
                data.put("aa_Quiz Attempts", Utility.getDecryptedData(SplashActivity.mPref.getString(testPattern, "0")));
                materialType = recommendationId;
            }
            // Runs after any rewrite, so for quiz types the stored type is the first pipe segment,
            // not the full string.
            data.put("aa_Material Type", materialType);

            data.put("aa_Device Type", "Android");
            data.put("aa_Finish Time", getCurrentTimeStamp());
            data.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());


        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        if (materialType.equalsIgnoreCase("quiz")) {
            AppConstants.mixpanelAPI.track("aa_Complete Quiz", data);
        } else {
            AppConstants.mixpanelAPI.track("aa_Complete Flashcard", data);
        }

        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);
    }

    /**
     * Track Completion Survey
     */

    public void completeSurvey(Activity activity, String email, String materialName, String materialType, String percentage) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {


            data.put("$aa_email", email);

            data.put("aa_Material Name", materialName);
            // The type is fixed to Survey whatever materialType the caller passes.
            data.put("aa_Material Type", "Survey");

            data.put("aa_Device Type", "Android");
            data.put("aa_Finish Time", getCurrentTimeStamp());
            data.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());


        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());

        AppConstants.mixpanelAPI.track("aa_Complete Survey", data);

        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);

        people.set(data);


    }

    /**
     * tracks each survey response in mixpanel
     *
     * @param activity
     * @param email
     * @param contentname
     * @param useranswer
     * @param isCorrect
     * @param question
     */
    public void eachSurvey_responce(Activity activity, String email, String contentname, String useranswer, String isCorrect, String question) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }
        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();


        try {

            data.put("$aa_email", email);
            data.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
            data.put("aa_Material Name", contentname);

            // As with quiz responses, the answer and the correctness flag are stored as the
            // caller's strings.
            data.put("User Answer", useranswer);
            data.put("IsCorrect", isCorrect);
            data.put("Question", question);


        } catch (JSONException e) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        AppConstants.mixpanelAPI.track("Survey Response", data);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);
        people.set(data);

    }

    /**
     * Called when the user performs pass change
     *
     * @param activity
     * @param username
     * @param oldpass
     * @param newpass
     */
    public void changepassword(Activity activity, String username, String oldpass, String newpass) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }


        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        JSONObject data = new JSONObject();

        try {

            // The username argument is stored as the email property.
            data.put("$aa_email", username);
            data.put("Password Change Time", getCurrentTimeStamp());
            data.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            data.put("Branch Name", WebServices.mLoginUtility.getBranch_name());

        } catch (JSONException e) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        // passwordChanged records this same event name through shootEvent, which sets no profile
        // properties and may identify by email instead of user id.
        AppConstants.mixpanelAPI.track("aa_Change Password", data);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);
        people.set(data);

    }


    /*
    Event for material download
     */
    public void ePUBDownload(MeterialUtility data) {
        // A null material returns without any effect. There is no login guard here, and identity
        // is chosen inside shootEvent.
        if (data == null) {
            return;
        }
        HashMap<String, String> userInfo = new HashMap<>();
        userInfo.put("aa_Material Name", data.getTitle());
        userInfo.put("aa_Material Type", data.getMaterial_type());
        // Only title and type are sent. No user or branch fields are added for EPUB events.
        shootEvent("aa_EPUB Downloaded", userInfo);

    }

    /*
    Event for material access
     */
    public void ePUBAccess(MeterialUtility data) {
        if (data == null) {
            return;
        }
        HashMap<String, String> userInfo = new HashMap<>();
        userInfo.put("aa_Material Name", data.getTitle());
        userInfo.put("aa_Material Type", data.getMaterial_type());


        // Mirrors ePUBDownload, recorded under aa_EPUB Accessed.
        shootEvent("aa_EPUB Accessed", userInfo);
    }

    /*
    Track call for password change
     */
    public void passwordChanged(String email) {
        HashMap<String, String> hm = new HashMap<>();
        // Uses the key $email, not the $aa_email that the profile methods use.
        hm.put("$email", email);
        shootEvent("aa_Change Password", hm);
    }

    /**
     * TRacks for term and condition
     */
    public void termsAndConditionOpened() {
        HashMap<String, String> hm = new HashMap<>();
        // The property key equals the event name, and its value is a fixed description.
        hm.put("Terms and condition opened", "Terms and conditions page accessed");
        shootEvent("Terms and condition opened", hm);
    }

    /**
     * TRacks for privacy policy
     */
    public void privacyPolicyOpened() {
        HashMap<String, String> hm = new HashMap<>();
        // Same pattern as termsAndConditionOpened, with a fixed key and value.
        hm.put("Privacy Policy opened", "Privacy policy opened");

        shootEvent("Privacy Policy opened", hm);
    }

    /**
     * Logout event tarcks
     */
    public void userLogout() {
        HashMap<String, String> hm = new HashMap<>();
        // The logout time uses the same 24-hour format as getCurrentTimeStamp.
        hm.put("aa_Logout Time", getCurrentTimeStamp());

        shootEvent("aa_User Logout", hm);
    }

    /**
     * For shoot search keywords event in mix panel
     *
     * @param searchKeyWord //search keyword to be pass to mixPanel
     */
    public void searchKeyWordTyped(String searchKeyWord) {
        HashMap<String, String> hm = new HashMap<>();
        // The keyword is sent exactly as given, with no trimming or empty check.
        hm.put("KeyWords", searchKeyWord);

        shootEvent("Search Keyword Typed", hm);
    }

    /**
     * For shooting events in mixPanel
     *
     * @param eventName //EventName to be used for event shooting
     * @param extraInfo //Additional JSON for the event
     */
    public void shootEvent(String eventName, HashMap<String, String> extraInfo) {
        // Converts the map and delegates. Name validation and identity selection happen only in
        // the JSONObject overload.
        JSONObject data = getJsonObject(extraInfo);
        shootEvent(eventName, data);
    }

    /**
     * For shooting events in mixPanel
     *
     * @param eventName //EventName to be used for event shooting
     * @param data      JSON object that is to be used for event shooting
     */
    public void shootEvent(String eventName, JSONObject data) {
        // A null or empty name ends the call before identify, so the current distinct id is left
        // unchanged.
        if (eventName == null || eventName.length() <= 0) {
            return;
        }
        // The decrypted id preference is preferred as the distinct id. When it is null or only
        // whitespace, the login user id is used instead.
        String email = Utility.getDecryptedData(SplashActivity.mPref.getString("id", ""));
        if (email == null || email.trim().isEmpty()) {
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        } else {
            AppConstants.mixpanelAPI.identify(email);
        }

        // Unlike the profile methods, no People identify, survey check or people.set follows, so
        // nothing is written to the profile.
        AppConstants.mixpanelAPI.track(eventName, data);
    }


    /**
     * shoot event with User and Email Id
     *
     * @param eventName Event Name to be used for mixPanel
     * @param extraInfo Additional information in JSON
     * @param isTrack   Unused flag
     */
    public void shootEventWithUser(String eventName, HashMap<String, String> extraInfo, boolean isTrack, Activity activity) {
        if (eventName == null || eventName.length() <= 0) {
            return;
        }

        // The People handle is fetched here so that the profile id can follow the same
        // email-or-user-id choice as the event id.
        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();

        String email = Utility.getDecryptedData(SplashActivity.mPref.getString("id", ""));
        // Whitespace-only values count as missing, so both ids fall back to the login user id.
        if (email == null || email.trim().isEmpty()) {
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
        } else {
            AppConstants.mixpanelAPI.identify(email);
            people.identify(email);
        }

        // extraInfo reaches only the event. There is no people.set, so the profile is not updated.
        AppConstants.mixpanelAPI.track(eventName, getJsonObject(extraInfo));
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);
    }

    /*
    Event for color changed
     */
    public void ePubColorChanged(String matName, String colorName) {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("aa_Material Name", matName);
        // Both values are sent as given; no user fields are added.
        hm.put("Color Name", colorName);

        shootEvent("aa_EPUB Color Changed", hm);
    }

    /**
     * For tracking the app foreground
     */
    public void appComesInForeGround() {
        // The cast selects the JSONObject overload, since a bare null would match both shootEvent
        // overloads. The event is then tracked with no properties.
        shootEvent("aa_App Foreground", (JSONObject) null);
    }

    /**
     * For tracking app background
     */
    public void appIsInBackground() {
        // Same as the foreground event: there are no properties, and identity is chosen inside
        // shootEvent.
        shootEvent("aa_App Background", (JSONObject) null);
    }


    /*
    Event for topics selected
     */
    public void selectedInterests(String topics) {
        HashMap<String, String> hm = new HashMap<>();
        // All topics go in one property as the caller's single string.
        hm.put("Subjects", topics);

        shootEvent("User Interests", hm);
    }

    /*
    Event for side menu selected
     */
    public void sideMenuSelected() {
        HashMap<String, String> hm = new HashMap<>();
        // The email comes from the decrypted id preference, the same value shootEvent prefers for
        // identity.
        hm.put("$email", Utility.getDecryptedData(SplashActivity.mPref.getString("id", "")));

        shootEvent("aa_Side Menu Selected", hm);
    }

    /**
     * The output follows "yyyy-MM-dd HH:mm:ss" in GMT, where HH is a 0–23 hour. For example,
     * 13:05:09 prints as "13:05:09" and 01:05:09 as "01:05:09". Every start, finish, logout and
     * password-change timestamp here comes from this method.
     */
    private String getCurrentTimeStamp() {
        return Utils.getSendCurrentTimeStampWithYYMMDD();
    }


    /*
    Video Conferencing MixPanel
     */
    public void meetingTracking(Activity mContext, Training data, meeting_details mMeeting) {
        String uid = WebServices.mLoginUtility.getUser_id();
        if (uid == null) {
            return;
        }

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject trackInfo = new JSONObject();

        try {
            trackInfo.put("$aa_email", WebServices.mLoginUtility.getEmail());
            // data and mMeeting are dereferenced inside a try that catches only JSONException. A
            // null argument throws out of the method before anything is tracked.
            trackInfo.put("aa_Trainer_Name", data.getTraining_name());
            // The training's individual id is stored under aa_Trainer_ID, and its name under
            // aa_Trainer_Name above.
            trackInfo.put("aa_Trainer_ID", data.getInd_id());
            trackInfo.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
            trackInfo.put("aa_Meeting_link", mMeeting.getLink());
            trackInfo.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
        } catch (JSONException e1) {
        }
        AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
        people.identify(WebServices.mLoginUtility.getUser_id());
        AppConstants.mixpanelAPI.track("aa_Meeting_detail", trackInfo);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(mContext);
        // The meeting link and trainer fields are also written to the profile, where they are
        // replaced by the next meeting tracked.
        people.set(trackInfo);
    }

}
