/*
 * Holds process-wide static state for server calls: endpoint names, the base address, the session
 * and device ids, and the organization model. It also creates the shared Mixpanel client on first
 * use and hides the soft keyboard. It manages downloaded files under a per-user .Chapter folder in
 * the app's external files directory, where DownloadFIle streams a URL into a fresh file on a
 * worker thread and reports back on the main thread.
 */
package com.torridor.newcode.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.discussions.UploadListener;
import com.RenvoZo.mixpanalManager.AppConstants;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.torridor.newcode.models.OrganizationModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Server endpoints, the session state shared by every request and small file helpers.
 * An endpoint constant is the endpoint's name; the request helpers post to url(name), which puts
 * BASE_URL in front at request time. UPLOAD_FILE and GENERATE_CERTIFICATE are used as complete
 * URLs by their callers, so setBaseUrl rebuilds them too.
 */
public class APIUtility {

    /** The one setting for the server address; change it with setBaseUrl. */
    public static String BASE_URL = "http://127.0.0.1:8080/api/";

    /**
     * Each value equals its own name, so none of them needs to change when the server address
     * does.
     */
    public static String LOGIN = "LOGIN";
    public static String LOGIN_NEW = "LOGIN_NEW";
    public static String SEND_OTP = "SEND_OTP";
    public static String RESEND_OTP = "RESEND_OTP";
    public static String RESET_DEVICE = "RESET_DEVICE";
    public static String ORGANIZATION_DETAILS = "ORGANIZATION_DETAILS";
    public static String FORGET_PASSWORD = "FORGET_PASSWORD";
    public static String NEW_CHANGE_PASSWORD = "NEW_CHANGE_PASSWORD";
    public static String UPDATE_PROFILE = "UPDATE_PROFILE";
    public static String LOGOUT = "LOGOUT";
    public static String GET_SESSION_TIME = "GET_SESSION_TIME";
    public static String AssignGadget = "AssignGadget";
    public static String AssignModule = "AssignModule";
    public static String AssignMaterial = "AssignMaterial";
    public static String GetLeadershipCourse = "GetLeadershipCourse";
    public static String GET_SEARCH_Material = "GET_SEARCH_Material";
    public static String Get_Recent_assigned_material = "Get_Recent_assigned_material";
    public static String GetCourseCertificate = "GetCourseCertificate";
    public static String GetLabels = "GetLabels";
    public static String GetLeaderboard = "GetLeaderboard";
    public static String AssignCourseCertificate = "AssignCourseCertificate";
    public static String GETMYPROFILE = "GETMYPROFILE";
    public static String GET_ASSIGNED_TMS = "GET_ASSIGNED_TMS";
    public static String SUBMIT_PARTICIPANT = "SUBMIT_PARTICIPANT";
    public static String GET_TRANING_LIST = "GET_TRANING_LIST";
    public static String Submit_Meeting_Response = "Submit_Meeting_Response";
    public static String QUIZ_DETAILS = "QUIZ_DETAILS";
    public static String GETSPECIFICQUIZHISTORY2 = "GETSPECIFICQUIZHISTORY2";
    public static String GETSPECIFICQUIZHISTORY = "GETSPECIFICQUIZHISTORY";
    public static String GETMATERIALSCORMSTATUS = "GETMATERIALSCORMSTATUS";
    public static String VIDEO_QUIZ_EVALLUATE = "VIDEO_QUIZ_EVALLUATE";
    public static String SURVEY_DETAILS = "SURVEY_DETAILS";
    public static String CONTENTINSHORTS_DETAILS = "CONTENTINSHORTS_DETAILS";
    public static String FLASHCARD_DETAILS = "FLASHCARD_DETAILS";
    public static String IMAGE_FLASHCARD_DETAILS = "IMAGE_FLASHCARD_DETAILS";
    public static String VIDEO_QUIZ_DETAILS = "VIDEO_QUIZ_DETAILS";
    public static String GET_All_HOSPITALS = "GET_All_HOSPITALS";
    public static String GETREADRESPONSE = "GETREADRESPONSE";
    public static String SUBMIT_RESPONSE = "SUBMIT_RESPONSE";
    public static String GETALL_NOTIFICATION = "GETALL_NOTIFICATION";
    public static String READ_NOTIFICATION = "READ_NOTIFICATION";
    public static String ADD_FAVORITES = "ADD_FAVORITES";
    public static String REMOVE_FAVORITES = "REMOVE_FAVORITES";
    public static String GET_ALL_FAVORITES = "GET_ALL_FAVORITES";
    public static String SUBMIT_FORUM = "SUBMIT_FORUM";
    public static String GET_ALL_GROUPS = "GET_ALL_GROUPS";
    public static String GET_PUBLIC_CHAT = "GET_PUBLIC_CHAT";
    public static String ADD_SUGGESTION_QUERY = "ADD_SUGGESTION_QUERY";
    public static String GET_SUGGESTION_QUERY = "GET_SUGGESTION_QUERY";
    // complete URLs: multipart upload, and the prefix of materialId/userId/branchId for a certificate PDF
    public static String UPLOAD_FILE;
    public static String GENERATE_CERTIFICATE;

    static {
        // Runs after BASE_URL's initializer, in textual order, so both full URLs start from the
        // default base.
        setBaseUrl(BASE_URL);
    }

    /**
     * Both stay empty until assigned; GetNewsFeedsAsyncTask sends them as session_token and
     * device_uuid.
     */
    public static String SESSION = "";
    public static String DEVICEID = "";
    public static OrganizationModel organizationModel = new OrganizationModel();
    public static boolean showFlowingCourse;

    /**
     * The base must end with "/", because names are appended with no separator: base B gives
     * UPLOAD_FILE = B + "UPLOAD_FILE". URLs that a caller already built from the old base are not
     * updated.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        UPLOAD_FILE = baseUrl + "UPLOAD_FILE";
        GENERATE_CERTIFICATE = baseUrl + "GENERATE_CERTIFICATE/";
    }

    /** The full URL of an endpoint name; a complete URL is returned as it is. */
    public static String url(String endpoint) {
        // Any value starting with "http" (so also "https") is treated as complete: url(LOGIN)
        // gives BASE_URL + "LOGIN", while url(UPLOAD_FILE) returns UPLOAD_FILE unchanged as long
        // as the base starts with http.
        return endpoint.startsWith("http") ? endpoint : BASE_URL + endpoint;
    }

    public static MixPanelManager getMixPanelManager(Context context) {
        // Created only once, on the application context, so the shared client does not hold on to
        // an activity; later calls reuse it.
        if (AppConstants.mixpanelAPI == null) {
            AppConstants.mixpanelAPI = MixpanelAPI.getInstance(context.getApplicationContext(), AppConstants.MIXPANEL_TOKEN);
        }
        return MixPanelManager.getInstance();
    }

    public static void hideKeyboard(Context context) {
        // context must be an Activity; when nothing has focus, the decor view stands in, because
        // hiding the keyboard needs some window token.
        View view = ((Activity) context).getCurrentFocus();
        if (view == null) view = ((Activity) context).getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A new empty file .Chapter/(user id)/Downloaded/(name) in the app's external files. */
    public static File getFileFromURL(Context context, String name) throws IOException {
        // The path depends on the logged-in user id, so files of different users stay in separate
        // folders.
        File dir = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/Downloaded");
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, name);
        // Deleting first makes the returned file new and empty, so a download never appends to an
        // old copy.
        if (file.exists()) file.delete();
        file.createNewFile();
        return file;
    }

    /** Deletes .Chapter/(user id)/(name). */
    public static boolean isDeletedFileFromURL(Context context, String name) throws IOException {
        // Looks directly under the user folder, not under Downloaded; the result is false when
        // nothing was deleted, for example when the file does not exist.
        return new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id(), name).delete();
    }

    public static void copyDirectory(File src, File dst) throws IOException {
        // Recurses per child: directories are created together with their parents, and files are
        // copied byte for byte, overwriting any existing file at dst.
        if (src.isDirectory()) {
            dst.mkdirs();
            for (String child : src.list()) copyDirectory(new File(src, child), new File(dst, child));
        } else {
            // try-with-resources closes both streams even when the copy throws.
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                copy(in, out);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks until read reports end of stream; neither stream is closed
        // here, because the callers own them.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) out.write(buffer, 0, len);
    }

    /** Downloads url into getFileFromURL(name), then tells the listener on the main thread. */
    public void DownloadFIle(final Activity activity, final String url, final String name, final UploadListener listener) {
        // Bound to the main looper so that both listener callbacks run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A plain thread, not tied to the activity's lifecycle, so the callbacks are posted even
        // if the activity has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception from creating the file, opening the URL or copying goes to
                // listener.error.
                try {
                    final File file = getFileFromURL(activity, name);
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reports the absolute path of the finished file.
                            listener.complete(0, file.getAbsolutePath(), "");
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Concatenating with "" turns a null message into the text "null".
                            listener.error("" + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
