/*
 * Collects static helpers shared across screens. One group encrypts and decrypts text with a
 * single AES key derived once from a fixed string and cached for the process; another ends the
 * session by posting a logout to the server on a worker thread, then clearing the preferences and
 * in-memory session on the main thread before opening the login screen. The rest turns a home-list
 * course into the matching screen, browser, mail chooser or server fetch by its upper-cased type,
 * and builds the home overflow menu whose logout entry reuses the logout path.
 */
package com.RenvoZo.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.Suggestions.Suggestion_Main_Activity;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.LoginActivity;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.home.AllGroupsActivity;
import com.RenvoZo.home.All_Video_Audio_BucketActivity;
import com.RenvoZo.home.AssessmentListActivity;
import com.RenvoZo.home.FavouritesList_Activity;
import com.RenvoZo.myprofile.MyPointsActivity;
import com.RenvoZo.play_video.Link_Activity;
import com.torridor.newcode.activities.CourseDashboardActivity;
import com.torridor.newcode.activities.EventCalendarActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.MaterialsLeaderboardActivity;
import com.torridor.newcode.newdes.qr_code_reader.ScannedBarcodeActivity;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.activities.SubCourseListingScreen;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * App helpers: encryption of the values kept in the preferences, logout, the course-type
 * dispatch of the home lists and the overflow menu.
 */
public class Utility {

    /**
     * A static flag holds one value for the whole process rather than one per screen, and starts
     * false.
     */
    public static boolean isVisibleExtendablelist;

    /**
     * Key of getEncryptedData/getDecryptedData: AES-128, the first 16 bytes of the SHA-256 of this
     * text. The cipher text is Base64 (no wrap) of a random 16-byte IV followed by
     * AES/CBC/PKCS5Padding of the UTF-8 text.
     */
    private static final String APP_KEY = "prefdata secure key";
    /**
     * Built on the first call to key() and kept for the life of the process, so every encryption
     * and decryption uses the same key object.
     */
    private static SecretKeySpec secretKey;

    /**
     * SHA-256 of the fixed text gives 32 bytes; copyOf keeps bytes 0 to 15, the 16 bytes an
     * AES-128 key needs. Only the first call hashes; later calls return the cached spec.
     */
    private static SecretKeySpec key() throws Exception {
        if (secretKey == null) {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(APP_KEY.getBytes(StandardCharsets.UTF_8));
            secretKey = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        }
        return secretKey;
    }

    /** Puts the app key into the login state when it has none. */
    public static void generateSecureKey(WebServices webServices) {
        try {
            // Stores the 16 raw key bytes as Base64 without line breaks; if key() fails, the
            // exception is only printed and the login state keeps its previous value.
            webServices.mLoginUtility.setSecure_key(Base64.encodeToString(key().getEncoded(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getEncryptedData(String text) {
        // Null or empty input comes back as it is, so "" stays "" and null stays null instead of
        // turning into cipher text.
        if (TextUtils.isEmpty(text)) return text;
        try {
            byte[] iv = new byte[16];
            // A fresh random IV per call means the same text encrypts to different output each
            // time; getDecryptedData reads the IV back from the first 16 bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            // PKCS5 padding rounds up to whole 16-byte blocks and adds a full block when the
            // length is already a multiple of 16: a 5-byte text gives 16 bytes, a 16-byte text
            // gives 32.
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // copyOf to the larger length keeps the IV in bytes 0 to 15 and zero-fills the rest,
            // which arraycopy then overwrites; for a 5-byte text that is 32 bytes, which encode to
            // 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, 16 + encrypted.length);
            System.arraycopy(encrypted, 0, out, 16, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher failure surfaces as an unchecked exception, so a caller never gets null
            // or the plain text back from a failed encryption.
            throw new IllegalStateException(e);
        }
    }

    /** The inverse of getEncryptedData; text that was never encrypted comes back as it is. */
    public static String getDecryptedData(String text) {
        if (TextUtils.isEmpty(text)) return text;
        try {
            // Text that is not valid Base64 throws here and falls through to the catch below.
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is bytes 0 to 15 of the decoded data; input shorter than 16 bytes throws and
            // is returned unchanged by the catch.
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            // Only the bytes after the IV are decrypted; a wrong key or damaged data normally
            // fails the padding check and lands in the catch.
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure returns the input unchanged, which is how values stored before
            // encryption still read back, but a caller cannot tell a failed decryption from plain
            // text.
            return text;
        }
    }

    /**
     * Ends the session: tells the server (LOGOUT), clears the preferences and opens the login.
     * Callable from any thread.
     */
    public static void logoutApiCall(final Context context) {
        // The application context lets the worker thread outlive the calling screen without
        // holding it, and works with the NEW_TASK flag clearLogin adds.
        final Context app = context.getApplicationContext();
        // The server call runs off the main thread, where Android forbids network access.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When offline, the server call is skipped but the local logout below still runs,
                // so logging out never depends on connectivity.
                if (WebServices.isNetworkAvailable(app)) {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                    params.add(new BasicNameValuePair("device_type", "Android"));
                    params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                    params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
                    params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
                    params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    params.add(new BasicNameValuePair("push_tokenn", "Android"));
                    params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    // The logout time is formatted in the device's default time zone and locale.
                    params.add(new BasicNameValuePair("logout_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime())));
                    // The response is not inspected; the preferences are cleared whatever the
                    // server answers.
                    new WebServices().getLogin(params, APIUtility.LOGOUT);
                }
                // clearLogin is posted to the main looper because it starts an activity and resets
                // shared statics; it runs only after the server call above has returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        clearLogin(app);
                    }
                });
            }
        }).start();
    }

    /** Clears the preferences and the session, and opens LoginActivity as the only screen. */
    public static void clearLogin(Context context) {
        // The whole "prefdata" file is emptied, not just the login keys, and commit writes
        // synchronously so the file is already empty when LoginActivity starts.
        SharedPreferences.Editor editor = context.getSharedPreferences("prefdata", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        // The session token and cached course list live in memory outside the preferences, so they
        // are reset here too, or the next user would see the old ones.
        APIUtility.SESSION = "";
        HomeActivity.courseUtilities = new ArrayList<>();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("sms_url", "");
        // NEW_TASK is needed because context may be the application context; CLEAR_TASK removes
        // the existing screens so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static int getRevealX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centre x of the view in screen coordinates, the form RevealAnimation's extras expect: a
        // view at x 100 with width 50 gives 125.
        return location[0] + view.getWidth() / 2;
    }

    public static int getRevealY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centre y in screen coordinates, computed the same way as getRevealX.
        return location[1] + view.getHeight() / 2;
    }

    /** Overflow menu of the home screen: favourites, points and logout. */
    public static void showMenu(final Context context, View anchor) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        // Item ids 1 to 4 drive the switch below, and the order argument sets the display order.
        popupMenu.getMenu().add(0, 1, 0, "Favourites");
        popupMenu.getMenu().add(0, 2, 1, "My Points");
        popupMenu.getMenu().add(0, 3, 2, "Logout");
        popupMenu.getMenu().add(0, 4, 3, "Scan attendance QR");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        context.startActivity(new Intent(context, FavouritesList_Activity.class));
                        break;
                    case 2:
                        context.startActivity(new Intent(context, MyPointsActivity.class));
                        break;
                    case 4:
                        context.startActivity(new Intent(context, ScannedBarcodeActivity.class));
                        break;
                    // The default branch handles id 3, Logout, and any other id would log out as
                    // well.
                    default:
                        logoutApiCall(context);
                }
                // Every item click is reported as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Opens a course of a home list by its type (the dispatch the adapters' own selectItems copies
     * show). isQuickStat is handed to ApiCallUtils.callModuleDataFromServer. context must be an
     * Activity.
     */
    public static void selectItems(Context context, CourseUtility course, int position, boolean isQuickStat) {
        // context is cast to Activity, so passing any other Context throws ClassCastException here
        // before anything opens.
        APIUtility.getMixPanelManager(context).selectCourse((Activity) context, WebServices.mLoginUtility.getEmail(), course.getCourse_name());
        // Formatted once and reused as the material start time in the LINK and GEO_AUDIT branches.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        Intent intent;
        // Upper-casing makes the match case-insensitive, so "link" selects LINK; a null type
        // throws.
        switch (course.getCourse_type().toUpperCase()) {
            case "LINK":
                // An outside_app link wins before any module is looked at.
                if ("outside_app".equalsIgnoreCase(course.getOpen_link_location())) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(course.getLink())));
                } else if (course.getModulesUtilityArrayList() != null && course.getModulesUtilityArrayList().size() > 0
                        && !course.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().isEmpty()) {
                    // More than one material in the first module opens ModuleActivity as a link
                    // course; exactly one is opened directly below.
                    if (course.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().size() > 1) {
                        intent = new Intent(context, ModuleActivity.class);
                        intent.putExtra("course", course);
                        intent.putExtra("position", position);
                        intent.putExtra("is_link", true);
                        context.startActivity(intent);
                    } else {
                        MeterialUtility material = course.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
                        // The course's link replaces the material's URL, so the course link is
                        // what both branches below open.
                        material.setMaterial_media_file_url(course.getLink());
                        if ("YES".equalsIgnoreCase(material.getLinkOpenOutside())) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(material.getMaterial_media_file_url())));
                        } else {
                            material.setMaterialStartTime(today);
                            intent = new Intent(context, Link_Activity.class);
                            intent.putExtra("meterial_utility", material);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    // Reached when the course has no modules or its first module has no materials;
                    // the link opens without course id or type.
                    openLink(context, course, false);
                }
                break;
            case "DROPBOX":
                ApiCallUtils.OpenOutSideIntoApp(context, course);
                break;
            case "ASSESSMENT":
                context.startActivity(new Intent(context, AssessmentListActivity.class));
                break;
            case "SNAPSHOT":
                context.startActivity(new Intent(context, CourseDashboardActivity.class));
                break;
            case "EVENT":
                context.startActivity(new Intent(context, EventCalendarActivity.class));
                break;
            case "AV_SEARCH":
                context.startActivity(new Intent(context, All_Video_Audio_BucketActivity.class));
                break;
            case "REGISTER":
                // A fallback address is used unless the organization model holds a non-empty admin
                // email.
                String admissionEmail = "contact@courses.example";
                if (!APIUtility.organizationModel.getAdminEmail().equalsIgnoreCase("")) {
                    admissionEmail = APIUtility.organizationModel.getAdminEmail();
                }
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{admissionEmail});
                email.putExtra(Intent.EXTRA_SUBJECT, "Query for Admission");
                email.putExtra(Intent.EXTRA_TEXT, "Hey, I want to talk to you admission team \n Thanks !\n\n\n\n "
                        + WebServices.mLoginUtility.getFirstname() + "\n " + WebServices.mLoginUtility.getEmail());
                // The chooser lets the user pick a mail app instead of failing when no default
                // exists.
                context.startActivity(Intent.createChooser(email, "Send mail..."));
                break;
            case "ZOOM":
                // getLaunchIntentForPackage returns null when that app is not installed, which
                // shows the toast instead.
                Intent zoom = context.getPackageManager().getLaunchIntentForPackage("us.zoom.diyaayaad.zoom1");
                if (zoom != null) context.startActivity(zoom);
                else Toast.makeText(context, "Sorry! You cannot use this feature", Toast.LENGTH_SHORT).show();
                break;
            case "LEADERBOARD":
                context.startActivity(new Intent(context, MaterialsLeaderboardActivity.class));
                break;
            case "DISCUSSION":
                intent = new Intent(context, AllGroupsActivity.class);
                intent.putExtra("name", course.getCourse_name());
                intent.putExtra("desc", course.getAbout_course());
                intent.putExtra("date", course.getEnd_date());
                context.startActivity(intent);
                break;
            case "THIRD_PARTY_APP":
                // The course's link is passed where DSSASKMOBILE passes a fixed package name.
                Utils.openAnotherApp(context, course.getLink(), course);
                break;
            case "DSSASKMOBILE":
                Utils.openAnotherApp(context, "com.bhartiaxa.dssaskmobile", course);
                break;
            case "GEO_AUDIT":
                // Unlike LINK, this does not check the module list for null; an empty list or an
                // empty first module ends the case with nothing opened.
                if (course.getModulesUtilityArrayList().isEmpty()
                        || course.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().isEmpty()) break;
                MeterialUtility material = course.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
                material.setMaterial_media_file_url(course.getLink());
                material.setMaterialStartTime(today);
                // The permission helper gets the material already holding the course link and
                // start time.
                Utils.askLocationPermission(context, material);
                break;
            case "PHOTO_GALLERY":
            case "SUB_MODULE":
                // Both types open the link with course id and type attached.
                openLink(context, course, true);
                break;
            case "TMS":
                // The training portal opens on this month's trainings, as TMSModuleScreen's own range shows.
                Utils.getTrainingData(context, new WebServices(), APIUtility.getMixPanelManager(context), DataBase.getInstance(context),
                        Utils.changeDateFormatFromDDMMYYYY(Utils.getFirstDateOfMonth(), "yyyy-MM-dd HH:mm:ss"),
                        Utils.changeDateFormatFromDDMMYYYY(Utils.getCurrentTimeStampWithDDMMYY(), "yyyy-MM-dd 23:59:59"), course, null, null, "");
                break;
            case "CAPSULE":
                // Needs at least one module: get(0) on an empty list throws.
                context.startActivity(new Intent(context, IntroductionActivity.class)
                        .putExtra("module", (Serializable) course.getModulesUtilityArrayList().get(0))
                        .putExtra("courseName", course.getCourse_name()));
                break;
            case "SUGGESTION_QUERY":
                // The suggestion screen opens only online; offline shows the no-internet toast.
                if (WebServices.isNetworkAvailable(context)) {
                    intent = new Intent(context, Suggestion_Main_Activity.class);
                    intent.putExtra("loginscreen", "");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Fallback for every other type: an outside_app link first, then sub-courses,
                // otherwise module data is fetched.
                if ("outside_app".equalsIgnoreCase(course.getOpen_link_location())) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(course.getLink())));
                } else if ("Yes".equalsIgnoreCase(course.getHas_sub_courses())) {
                    intent = new Intent(context, SubCourseListingScreen.class);
                    intent.putExtra("is_single_mod", false);
                    intent.putExtra("course", course);
                    intent.putExtra("position", position);
                    intent.putExtra("is_link", false);
                    // The overridePendingTransition(0, 0) that follows drops the window animation
                    // for this switch and needs context to be an Activity.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    // isQuickStat is passed through unchanged; no module list or screen is opened
                    // here directly.
                    ApiCallUtils.callModuleDataFromServer(context, null, DataBase.getInstance(context), new WebServices(), course, isQuickStat);
                }
        }
    }

    /** Opens the course's link in Link_Activity when online. */
    private static void openLink(Context context, CourseUtility course, boolean withCourse) {
        // Offline, nothing opens and only a toast is shown.
        if (WebServices.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, Link_Activity.class);
            intent.putExtra("loginscreen", "");
            intent.putExtra("url", course.getLink());
            intent.putExtra("name", course.getCourse_name());
            // Only PHOTO_GALLERY and SUB_MODULE pass true, adding the course id and type.
            if (withCourse) {
                intent.putExtra("course_id", course.getCourse_id());
                intent.putExtra("course_type", course.getCourse_type());
            }
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }
}
