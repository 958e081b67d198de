/*
 * Opens a learning material on the screen that suits its type, after checking that any earlier
 * mandatory course, module or material is complete. openMaterial runs those checks in order, then
 * sends media types to openMedia, link, file and image types to openActivity, and quiz, survey and
 * card types to openFile, which uses cached database data or fetches details through downloadFiles
 * first. Three download methods stream a file into the per-user .Chapter folder on a worker thread
 * and report back through a Handler; they share the isDownload, FILEPATH, MSG and progress fields.
 * When a DownloadMaterialListener is set, its onSuccess replaces the final screen launch on many
 * paths. The Context is cast to Activity throughout, so it must be an Activity.
 */
package com.torridor.newcode.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.epub.MainActivity;
import com.RenvoZo.home.OnlineScromActivity;
import com.RenvoZo.hospitil_search.HospitalSearch_Activity;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.play_video.AboutFlashCard_Activity;
import com.RenvoZo.play_video.Audio_Player_Activity;
import com.RenvoZo.play_video.FullScreenImageActivity;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.play_video.PDFViewerActivity;
import com.RenvoZo.play_video.PlayVideo_Activity;
import com.RenvoZo.quiz.AboutQuiz_Activity;
import com.RenvoZo.quiz.SingleQuiz_Dialog;
import com.RenvoZo.quiz.SurveyActivity;
import com.RenvoZo.quiz.ViewCertificateActivity;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.video_quiz.AboutVideoQuizActivity;
import com.torridor.newcode.activities.ContentInShortsActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.Image_Quiz_Activity;
import com.torridor.newcode.activities.NewContentInShortsActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;
import com.torridor.newcode.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import static com.RenvoZo.WebServices.WebServices.mLoginUtility;
import static com.torridor.newcode.utils.APIUtility.CONTENTINSHORTS_DETAILS;
import static com.torridor.newcode.utils.APIUtility.FLASHCARD_DETAILS;
import static com.torridor.newcode.utils.APIUtility.GET_All_HOSPITALS;
import static com.torridor.newcode.utils.APIUtility.IMAGE_FLASHCARD_DETAILS;
import static com.torridor.newcode.utils.APIUtility.QUIZ_DETAILS;
import static com.torridor.newcode.utils.APIUtility.SURVEY_DETAILS;
import static com.torridor.newcode.utils.APIUtility.VIDEO_QUIZ_DETAILS;

public class MaterialOpenController {
    /**
     * Abort flag read by the download threads before writing each chunk. Each download method
     * resets it to true and the abort button sets it false. All three download methods share this
     * one field, so a download started while another runs also resets the flag the earlier thread
     * reads.
     */
    private boolean isDownload = true;
    /**
     * Outcome of the most recent download: the saved file's absolute path after success, or null
     * after an abort or an exception. Each Handler checks it when message 0 arrives and opens the
     * file only when it is non-null.
     */
    private String FILEPATH = "";
    /**
     * Text shown in a toast by the download handlers on abort or failure. The abort button or the
     * catch block sets it before posting the message that reads it.
     */
    private String MSG;
    /**
     * Latest download percentage as text, written on the download thread and read on the UI thread
     * inside runOnUiThread. It is negative when the server gives no content length, and the UI
     * update skips any value containing a minus sign.
     */
    private String totalVal = "";
    /**
     * Content length of the current download, copied here so the UI runnable can format the size
     * label; zero or below shows "0 MB".
     */
    private int totallenghtOfFile = 0;
    private Context mContext;
    private MixPanelManager mixPanelManager;
    private DataBase mDatabase;
    /**
     * Set only by the five-argument openMaterial and never cleared, so after one such call every
     * later open on this instance may call onSuccess instead of starting a screen.
     */
    private DownloadMaterialListener mListener;

    /**
     * The database may be null only where callers avoid the types that use it: CONTENTINSHORT and
     * SURVEY check mDatabase for null, while the other cached types, openHospital and
     * downloadFiles call it directly.
     */
    public MaterialOpenController(Context context, MixPanelManager mixPanelManager, DataBase dataBase) {
        mContext = context;
        this.mixPanelManager = mixPanelManager;
        this.mDatabase = dataBase;
    }

    /**
     * Stores the listener first so the four-argument overload, and every download callback it
     * triggers, can hand the material to onSuccess. The listener stays in place for later calls on
     * this instance.
     */
    public void openMaterial(MeterialUtility meterialUtility, boolean isOpendPdf, boolean isFinish, boolean isShowDialog,
                             DownloadMaterialListener listener) {
        mListener = listener;
        openMaterial(meterialUtility, isOpendPdf, isFinish, isShowDialog);
    }

    /**
     * Three gates run in order, course, then module, then material, and each shows a message and
     * returns when an earlier mandatory item is incomplete. Only after all pass is lastplayed
     * stamped and the material routed by type. isShowDialog picks a dialog over a toast for gate
     * messages. isFinish is passed on to the methods that start the next screen and finish the
     * current one.
     */
    public void openMaterial(MeterialUtility meterialUtility, boolean isOpendPdf, boolean isFinish, boolean isShowDialog) {
        if (meterialUtility != null) {
            String QuizData = "";
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            String time = fmt.format(cal.getTime());
            // A title starting with "Hospital" (case-sensitive) overrides the material type, so
            // for example "Hospital list" is routed to openHospital whatever type the server sent.
            if (!TextUtils.isEmpty(meterialUtility.getTitle()) && meterialUtility.getTitle().startsWith("Hospital")) {
                meterialUtility.setMaterial_type("HOSPITAL");
            }
            CourseUtility courseUtility = null;
            if (meterialUtility != null)
                courseUtility = FlowingCourseUtils.getCourseByCourseId(meterialUtility.getCourse_id());
            // The course gate applies only to a course after the first one (course_pos above 0)
            // whose is_incremented_course is "Yes" in any case. A material in course 0, or in a
            // course that does not require order, goes straight to the module gate in the else
            // branch.
            if (meterialUtility.getCourse_pos() > 0 && !TextUtils.isEmpty(meterialUtility.getIs_incremented_course()) &&
                    meterialUtility.getIs_incremented_course().equalsIgnoreCase("Yes")) {
                // When the course lookup returns null, this branch skips both the course gate and
                // the module gate and continues to the material gate.
                if (courseUtility != null) {
                    // A blocked course always uses a dialog, whatever isShowDialog says. Its
                    // runnable opens HomeActivity so the user can pick the earlier course, and the
                    // return stops any further routing of this material.
                    if (checkMandatoryCourse(courseUtility)) {
                        DialogUtils.showDialog(mContext, mContext.getString(R.string.please_complete_course), new Runnable() {
                            @Override
                            public void run() {
                                openMadatoryCoursesListScreen();
                            }
                        });
                        return;
                    } else {
                        // Runs only once the course gate has passed; the module gate checks
                        // whether an earlier module in the same list is mandatory and incomplete.
                        if (!TextUtils.isEmpty(meterialUtility.getIs_incremented_module()) &&
                                meterialUtility.getIs_incremented_module().equalsIgnoreCase("yes")) {
                            ModulesUtility modulesUtility = FlowingCourseUtils.getModuleFromCourse(meterialUtility.getModule_id());
                            if (modulesUtility != null && checkMandatoryModule(modulesUtility)) {
                                // With isShowDialog the user stays on the current screen;
                                // otherwise the current activity is finished before the toast is
                                // shown.
                                if (isShowDialog) {
                                    DialogUtils.showDialog(mContext, mContext.getString(R.string.please_complete_module));
                                } else {
                                    if (courseUtility != null) {
                                        ((Activity) mContext).finish();
                                        Toast.makeText(mContext, mContext.getString(R.string.please_complete_module), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(mContext, "Material not found!", Toast.LENGTH_LONG).show();
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            } else {
                // Same module gate as in the course branch, reached for the first course or
                // courses without required order. Here courseUtility may be null, in which case
                // the toast reads "Material not found!" and the screen is not finished.
                if (!TextUtils.isEmpty(meterialUtility.getIs_incremented_module()) &&
                        meterialUtility.getIs_incremented_module().equalsIgnoreCase("yes")) {
                    ModulesUtility modulesUtility = FlowingCourseUtils.getModuleFromCourse(meterialUtility.getModule_id());
                    if (modulesUtility != null && checkMandatoryModule(modulesUtility)) {
                        if (isShowDialog) {
                            DialogUtils.showDialog(mContext, mContext.getString(R.string.please_complete_module));
                        } else {
                            if (courseUtility != null) {
                                ((Activity) mContext).finish();
                                Toast.makeText(mContext, mContext.getString(R.string.please_complete_module), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, "Material not found!", Toast.LENGTH_LONG).show();
                            }
                        }
                        return;
                    }
                }
            }
            // The && order matters: checkMandatoryMaterials runs only for a material marked "yes"
            // and fills prev_material, which the message below then reads. For example, if an
            // earlier mandatory material "Intro" is incomplete, the text becomes "Please complete
            // <Intro> Material to proceed."
            if (!TextUtils.isEmpty(meterialUtility.getIs_incremented()) && meterialUtility.getIs_incremented()
                    .equalsIgnoreCase("yes") && checkMandatoryMaterials(meterialUtility)) {
                if (isShowDialog) {
                    DialogUtils.showDialog(mContext, "Please complete <" + meterialUtility.getPrev_material() + "> " + "Material to proceed.");
                } else {
                    // The course found from the module id decides only which toast text appears
                    // when no dialog is shown.
                    CourseUtility course = FlowingCourseUtils.getCourseFromModuleId(meterialUtility.getModule_id());
                    if (course != null) {
                        Toast.makeText(mContext, "Please complete <" + meterialUtility.getPrev_material() + "> " + "Material to proceed.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, "Material not found!", Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            // Stamped only after every gate has passed, so a blocked open leaves lastplayed
            // unchanged.
            meterialUtility.setLastplayed(time);
            // The type is upper-cased before matching, so "pdf" and "PDF" route alike. Any type
            // not listed here falls through with no action and no message.
            switch (meterialUtility.getMaterial_type().toUpperCase()) {
                case "PDF":
                case "FULL TEXT":
                case "AUDIO":
                case "CONTENT":
                case "VIDEO":
                case "TINCAN-SCROM":
                    openMedia(meterialUtility, isOpendPdf, isFinish);
                    break;
                case "LINK":
                case "MULTIFILE":
                case "IMAGE":
                    openActivity(meterialUtility, isOpendPdf, isFinish);
                    break;
                case "CERTIFICATE":
                    // Certificates skip the cache and always download from
                    // material_media_file_url, then open in ViewCertificateActivity.
                    downloadMedia(meterialUtility, meterialUtility.getMaterial_media_file_url());
                    break;
                case "CONTENTINSHORT":
                    // Content-in-shorts data is read through getSurveyData, matching
                    // downloadFiles, which stores both CONTENTINSHORT and SURVEY responses under
                    // "MySurvey".
                    QuizData = mDatabase != null ? mDatabase.getSurveyData(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()) : QuizData;
                    openFile(meterialUtility, CONTENTINSHORTS_DETAILS, QuizData, isOpendPdf, isFinish);
                    break;
                case "SURVEY":
                    // Integer.parseInt throws NumberFormatException for a remaining-attempt value
                    // that is not a whole number. At zero or below the user gets only an analytics
                    // event and a toast; no screen opens.
                    if (Integer.parseInt(meterialUtility.getRemainingAttempt()) <= 0) {
                        mixPanelManager.selectmaterialNoAttempts((Activity) mContext, mLoginUtility.getEmail(),
                                meterialUtility.getMaterial_id(), meterialUtility.getTitle(), meterialUtility.getMaterial_type());
                        Toast.makeText(mContext, "You have exceeded the allowed number of Attempts!", Toast.LENGTH_SHORT).show();
                    } else {
                        QuizData = mDatabase != null ? mDatabase.getSurveyData(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()) : QuizData;
                        openFile(meterialUtility, SURVEY_DETAILS, QuizData, isOpendPdf, isFinish);
                    }
                    break;
                case "IMAGECARD":
                    // Image cards read the flash-card store, which matches downloadFiles saving
                    // IMAGECARD responses under "MyFlashCard".
                    QuizData = mDatabase.getFlashCardData(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
                    openFile(meterialUtility, IMAGE_FLASHCARD_DETAILS, QuizData, isOpendPdf, isFinish);
                    break;
                case "PROMO_QUIZ":
                case "QUIZ":
                    if (Integer.parseInt(meterialUtility.getRemainingAttempt()) <= 0) {
                        mixPanelManager.selectmaterialNoAttempts((Activity) mContext, mLoginUtility.getEmail(),
                                meterialUtility.getMaterial_id(), meterialUtility.getTitle(), meterialUtility.getMaterial_type());
                        Toast.makeText(mContext, "You have exceeded the allowed number of Attempts!", Toast.LENGTH_SHORT).show();
                    } else {
                        QuizData = mDatabase.getQuizData(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
                        // A RANDOM-sequence quiz with cached questions drops them while online, so
                        // openFile fetches a fresh set. For example, cached data plus network
                        // means delete and download again, while cached data offline keeps the old
                        // set.
                        if (!TextUtils.isEmpty(QuizData) && meterialUtility.getQuestion_sequence().equalsIgnoreCase("RANDOM") && WebServices.isNetworkAvailable(mContext)) {
                            Utils.deleteFile(mContext, meterialUtility, mDatabase);
                            QuizData = "";
                        }
                        openFile(meterialUtility, QUIZ_DETAILS, QuizData, isOpendPdf, isFinish);
                    }
                    break;
                case "FLASH":
                    // Flash content always plays online in OnlineScromActivity using the SCORM
                    // url; offline it shows only the no-internet toast.
                    if (WebServices.isNetworkAvailable(mContext)) {
                        Intent intent = new Intent(mContext, OnlineScromActivity.class);
                        intent.putExtra("meterial_utility", meterialUtility);
                        intent.putExtra("url", meterialUtility.getScrom_url());
                        mContext.startActivity(intent);
                        if (isFinish)
                            ((Activity) mContext).finish();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "MULTIMEDIAQUIZ":
                    // A multimedia quiz with no attempts left does not show the attempts toast; it
                    // sends the attempt for evaluation through ApiCallUtils instead.
                    if (Integer.parseInt(meterialUtility.getRemainingAttempt()) <= 0) {
                        mixPanelManager.selectmaterialNoAttempts((Activity) mContext, mLoginUtility.getEmail(),
                                meterialUtility.getMaterial_id(), meterialUtility.getTitle(), meterialUtility.getMaterial_type());
                        ApiCallUtils.quizEvaluateApiCall(mContext, new WebServices(), meterialUtility);
                    } else {
                        QuizData = mDatabase.getQuizData(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
                        openFile(meterialUtility, VIDEO_QUIZ_DETAILS, QuizData, isOpendPdf, isFinish);
                    }
                    break;
                case "HOSPITAL":
                    // Hospitals use their own cache keyed by user only, not by material, so one
                    // download serves every hospital material for that user.
                    openHospital(meterialUtility, GET_All_HOSPITALS, isOpendPdf, isFinish);
                    break;
                case "FLASHCARD":
                    QuizData = mDatabase.getFlashCardData(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
                    openFile(meterialUtility, FLASHCARD_DETAILS, QuizData, isOpendPdf, isFinish);
                    break;
            }
        }
    }

    /**
     * Opens the home screen with empty login and SMS extras so the user can finish a mandatory
     * course; the current screen stays open.
     */
    private void openMadatoryCoursesListScreen() {
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("loginscreen", "");
        intent.putExtra("sms_url", "");
        mContext.startActivity(intent);
    }

    /**
     * Walks the materials of the same course and module in list order until it reaches this
     * material's index. The first earlier material marked "yes" and not complete blocks the open;
     * its title is saved in prev_material for the caller's message. For example, with [Intro(yes,
     * incomplete), Notes(no), Quiz] and Quiz at index 2, Intro is found at index 0 and true is
     * returned. If the index matches no entry, the whole list is scanned.
     */
    private boolean checkMandatoryMaterials(MeterialUtility meterialUtility) {
        ArrayList<MeterialUtility> materialUtilities = FlowingCourseUtils.getMaterialsFromModule(meterialUtility.getCourse_id(), meterialUtility.getModule_id());
        if (materialUtilities != null && materialUtilities.size() > 0) {
            int pos = FlowingCourseUtils.getPositionOfMeterial(meterialUtility.getMaterial_id(), materialUtilities);
            for (int i = 0; i < materialUtilities.size(); i++) {
                MeterialUtility utility = materialUtilities.get(i);
                if (i == pos)
                    return false;
                else {
                    if (utility.getIs_incremented().equalsIgnoreCase("yes") && !utility.getIsComplete()) {
                        meterialUtility.setPrev_material(utility.getTitle());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same walk over the module list from getModuleListFromModuleId. A module earlier than this
     * one's module_pos that is marked "Yes" and not completed returns true. Entries with an empty
     * is_incremented never block.
     */
    public static boolean checkMandatoryModule(ModulesUtility modulesUtility) {
        ArrayList<ModulesUtility> modulesUtilities = FlowingCourseUtils.getModuleListFromModuleId(modulesUtility.getModule_id());
        if (modulesUtilities != null && modulesUtilities.size() > 0) {
            // module_pos is used directly as a list index, so the loop stops at the entry sharing
            // this module's position and later modules are never checked.
            int pos = modulesUtility.getModule_pos();
            for (int i = 0; i < modulesUtilities.size(); i++) {
                ModulesUtility modulesUtility1 = modulesUtilities.get(i);
                if (i == pos) {
                    return false;
                } else {
                    if (!TextUtils.isEmpty(modulesUtility1.getIs_incremented()) &&
                            modulesUtility1.getIs_incremented().equalsIgnoreCase("Yes") &&
                            !modulesUtility1.isCompleted()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void checkModuleLevelMadatory(boolean isOpendPdf, MeterialUtility meterialUtility) {

    }

    /**
     * With no cached hospital data, the list is fetched through downloadFiles when online, and a
     * toast is shown when offline. Cached data is first passed to getAllHospitals before
     * HospitalSearch_Activity opens, as downloadFiles also does with a fresh response.
     */
    private void openHospital(MeterialUtility meterialUtility, String url, boolean isOpendPdf, boolean isFinish) {
        String HopitalData = mDatabase.getHospitalsData(mLoginUtility.getUser_id());
        if (TextUtils.isEmpty(HopitalData)) {
            if (WebServices.isNetworkAvailable(mContext)) {
                downloadFiles(meterialUtility, GET_All_HOSPITALS, isOpendPdf, isFinish);
            } else {
                Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        } else {
            new WebServices().getAllHospitals(HopitalData);
            openActivity(meterialUtility, isOpendPdf, isFinish);
        }
    }

    /**
     * Cached data opens the screen without a request, except for CONTENTINSHORT and QUIZ, which
     * always refetch while online. The check is an exact type match, so PROMO_QUIZ still uses its
     * cache. Example: a FLASHCARD with cached data opens at once; a QUIZ with cached data and
     * network downloads again; the same QUIZ offline falls back to the cache.
     */
    private void openFile(MeterialUtility meterialUtility, String url, String quizData, boolean isOpendPdf, boolean isFinish) {
        if (!TextUtils.isEmpty(quizData) && !meterialUtility.getMaterial_type().equalsIgnoreCase("CONTENTINSHORT") && !meterialUtility.getMaterial_type().equalsIgnoreCase("QUIZ")) {
            if (mListener == null)
                openActivity(meterialUtility, isOpendPdf, isFinish);
            else
                mListener.onSuccess(meterialUtility);
        } else {
            // Online, the details are fetched and stored, and the screen is opened from the
            // download callback rather than here.
            if (WebServices.isNetworkAvailable(mContext)) {
                downloadFiles(meterialUtility, url, isOpendPdf, isFinish);
            } else {
                // Offline, cached data is still good enough to open; with nothing cached the user
                // gets only the no-internet toast.
                if (!TextUtils.isEmpty(quizData)) {
                    if (mListener == null)
                        openActivity(meterialUtility, isOpendPdf, isFinish);
                    else
                        mListener.onSuccess(meterialUtility);
                } else {
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Default used after a completed download or when a local file already exists; it passes
     * playOffline as true.
     */
    private void openMediaActivity(MeterialUtility meterialUtility, boolean isOpendPdf, boolean isFinish) {
        openMediaActivity(meterialUtility, isOpendPdf, isFinish, true);
    }


    /**
     * Records the start time, logs the open, marks the material seen, and starts the player for
     * its type. The local path is <external files>/.Chapter/<user id>/<material id>, the name the
     * download methods write to. Players receive the MeterialUtility under "meterial_utility".
     */
    private void openMediaActivity(MeterialUtility meterialUtility, boolean isOpendPdf, boolean isFinish, boolean playOffline) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        meterialUtility.setMaterialStartTime(fmt.format(c.getTime()));
        mixPanelManager.selectmaterial((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getCourse_name(),
                meterialUtility.getTitle(), meterialUtility.getMaterial_type(), false);
        meterialUtility.setSeen(true);
        File file = new File(mContext.getExternalFilesDir(null) + "/.Chapter/" +
                mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id());
        Uri path = Uri.parse(file.getAbsolutePath());
        // This constant is passed to PDFViewerActivity as its password extra along with the file
        // path.
        String extra = "encrypted PDF password";
        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            case "PDF":
                Intent intent = new Intent(mContext, PDFViewerActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(path);
                intent.putExtra("meterial_utility", meterialUtility);
                intent.putExtra("filename", file.getAbsolutePath());
                intent.putExtra("password", extra);
                intent.putExtra("linkhighlight", true);
                intent.putExtra("id", meterialUtility.getMaterial_id());
                intent.putExtra("idleenabled", false);
                intent.putExtra("horizontalscrolling", true);
                intent.putExtra("docname", meterialUtility.getTitle());
                mContext.startActivity(intent);
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
            case "VIDEO":
                Intent o = new Intent(mContext, PlayVideo_Activity.class);
                o.putExtra("meterial_utility", meterialUtility);
                mContext.startActivity(o);
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
            case "AUDIO":
                Intent i = new Intent(mContext, Audio_Player_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("meterial_utility", meterialUtility);
                // The audio player receives the local path only when the file exists, and null
                // otherwise.
                if (file.exists())
                    bundle.putString("file_path", file.getAbsolutePath());
                else
                    bundle.putString("file_path", null);
                i.putExtras(bundle);
                mContext.startActivity(i);
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
            case "FULL TEXT":
                Intent k = new Intent(mContext, MainActivity.class);
                System.out.println("==file path ==" + file.getAbsolutePath());
                k.putExtra("filename", file.getAbsolutePath());
                k.putExtra("meterial_utility", meterialUtility);
                k.putExtra("id", meterialUtility.getMaterial_id());
                k.putExtra("meterial_utility", meterialUtility);
                k.putExtra("title", meterialUtility.getTitle());

                mContext.startActivity(k);
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
            case "FLASH":
                Intent n = new Intent(mContext, OnlineScromActivity.class);
                n.putExtra("meterial_utility", meterialUtility);
                n.putExtra("url", meterialUtility.getScrom_url());
                mContext.startActivity(n);
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
            case "CONTENT":
                Intent contin = new Intent(mContext, ContentInShortsActivity.class);
                Bundle bundleNew = new Bundle();
                bundleNew.putSerializable("meterial_utility", meterialUtility);
                bundleNew.putString("file_path", file.getAbsolutePath());
                contin.putExtras(bundleNew);
                mContext.startActivity(contin);
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
            // TinCan/SCORM content plays online from the TinCan url in OnlineScromActivity;
            // offline shows the no-internet toast and opens nothing.
            case "TINCAN-SCROM":
                File con = new File(mContext.getExternalFilesDir(null) + "/.Chapter/" + mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id());
                if (WebServices.isNetworkAvailable(mContext)) {
                    Intent tinCanIntent = new Intent(mContext, OnlineScromActivity.class);
                    tinCanIntent.putExtra("meterial_utility", meterialUtility);
                    tinCanIntent.putExtra("url", meterialUtility.getTincan_url());
                    mContext.startActivity(tinCanIntent);
                    if (isFinish)
                        ((Activity) mContext).finish();
                } else {
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
                break;
            // Reached for any type without a player here, for example LINK or QUIZ if routed to
            // this method.
            default:
                Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Fetches a material's details from the endpoint given by url and caches them by type in the
     * database, then opens the screen or calls the listener. The progress dialog is shown before
     * the request and dismissed on every outcome unless the activity is already finishing. The
     * request form carries the user, session token, device, organization, branch and material
     * identifiers.
     */
    private void downloadFiles(final MeterialUtility meterialUtility, final String url, final boolean isOpendPdf, final boolean isFinish) {
        mixPanelManager.selectDownloadmaterial((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getCourse_name(),
                meterialUtility.getTitle(), meterialUtility.getMaterial_type());
        final ProgressDialog dialog = ProgressDialog.show(mContext, "", "Please wait..");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
        nameValuePairs.add(new BasicNameValuePair("user_id", mLoginUtility.getUser_id()));
        nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        nameValuePairs.add(new BasicNameValuePair("material_id", meterialUtility.getMaterial_id()));
        nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
        nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        nameValuePairs.add(new BasicNameValuePair("organization_id", Constants.ORGANIZATION_ID));
        nameValuePairs.add(new BasicNameValuePair("branch_id", mLoginUtility.getBranch_id()));
        nameValuePairs.add(new BasicNameValuePair("assign_material_id", meterialUtility.getAssign_material_id()));
        nameValuePairs.add(new BasicNameValuePair("language", "english"));

        // GenericApiCall runs the request asynchronously and reports to onSuccess or onError; the
        // response arrives as a String.
        new GenericApiCall(mContext, url, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object object) {
                String response = (String) object;
                // An empty response, or one that WebServices.isValid rejects, skips caching and
                // shows the admin toast; no screen opens.
                if (!TextUtils.isEmpty(response) && new WebServices().isValid(response)) {
                    // The store tag groups types: SURVEY and CONTENTINSHORT share "MySurvey", and
                    // FLASHCARD and IMAGECARD share "MyFlashCard". Any other type is not cached
                    // here but still opens below.
                    switch (meterialUtility.getMaterial_type().toUpperCase()) {
                        case "SURVEY":
                        case "CONTENTINSHORT":
                            mDatabase.addDataToDb(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), response, "MySurvey");
                            break;
                        case "FLASHCARD":
                            mDatabase.addDataToDb(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), response, "MyFlashCard");
                            break;
                        case "IMAGECARD":
                            mDatabase.addDataToDb(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), response, "MyFlashCard");
                            new WebServices().getImageFlashcardData(response);
                            break;
                        // Quiz responses are converted by parseQuiz before saving, so the "MyQuiz"
                        // store holds the parsed form, not the raw response.
                        case "PROMO_QUIZ":
                        case "QUIZ":
                            String QuizData = new WebServices().parseQuiz(response);
                            mDatabase.addDataToDb(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), QuizData, "MyQuiz");
                            break;
                        case "MULTIMEDIAQUIZ":
                            String VideoQuizData = new WebServices().parseQuiz(response);
                            mDatabase.addDataToDb(mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), VideoQuizData, "MyQuiz");
                            break;
                        // Hospital responses go to the per-user hospital store read by
                        // openHospital and are parsed straight away so the search screen has data.
                        case "HOSPITAL":
                            mDatabase.addHospitalsData(mLoginUtility.getUser_id(), response);
                            new WebServices().getAllHospitals(response);
                            break;
                    }
                    if (dialog != null && !((Activity) mContext).isFinishing())
                        dialog.dismiss();
                    if (dialog != null && !((Activity) mContext).isFinishing())
                        dialog.dismiss();
                    // The screen opens only after the cache write, so the launched screen can read
                    // what was just stored.
                    if (mListener == null)
                        openActivity(meterialUtility, isOpendPdf, isFinish);
                    else
                        mListener.onSuccess(meterialUtility);
                } else {
                    if (dialog != null && !((Activity) mContext).isFinishing())
                        dialog.dismiss();
                    Toast.makeText(mContext, "Something went wrong,Please Contact To Admin!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ErrorModel errorModel) {
                if (dialog != null && !((Activity) mContext).isFinishing())
                    dialog.dismiss();
                Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Stamps the start time, logs the open and marks the material seen, then starts the screen for
     * its type. The shared bundle is filled only by the cases that use it. Types not listed here,
     * for example PDF, start nothing.
     */
    public void openActivity(MeterialUtility meterialUtility, boolean isOpendPdf, boolean isFinish) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        meterialUtility.setMaterialStartTime(fmt.format(c.getTime()));
        mixPanelManager.selectmaterial((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getCourse_name(), meterialUtility.getTitle(), meterialUtility.getMaterial_type(), false);
        meterialUtility.setSeen(true);
        Bundle bundle = new Bundle();
        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            case "SURVEY":
                Intent intent = new Intent(mContext, SurveyActivity.class);
                intent.putExtra("meterial_utility", meterialUtility);
                mContext.startActivity(intent);
                if (isFinish)
                    ((Activity) mContext).finish();
                // For surveys, flash cards, promo quizzes, quizzes and multimedia quizzes, a quiz
                // or flash start event is logged as well.
                mixPanelManager.startquizflash((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getTitle(), meterialUtility.getMaterial_type());
                break;
            case "FLASHCARD":
                Intent flash = new Intent(mContext, AboutFlashCard_Activity.class);
                flash.putExtra("meterial_utility", meterialUtility);
                mContext.startActivity(flash);
                mixPanelManager.startquizflash((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getTitle(), meterialUtility.getMaterial_type());
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
            case "IMAGECARD":
                Intent imgintent = new Intent(mContext, Image_Quiz_Activity.class);
                imgintent.putExtra("meterial_utility", meterialUtility);
                mContext.startActivity(imgintent);
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
            case "PROMO_QUIZ":
                // promo quizzes are played as a regular quiz in a single-quiz dialog
                meterialUtility.setMaterial_type("QUIZ");
                // The type was rewritten just above, so the analytics call below logs "QUIZ" and
                // any later open of this same object routes as a QUIZ. The object travels under
                // the key "meterial_Utility" with a capital U, unlike the other cases.
                Intent promo = new Intent(mContext, SingleQuiz_Dialog.class);
                bundle.putSerializable("meterial_Utility", meterialUtility);
                bundle.putString("resume", "no");
                bundle.putString("res_data", "");
                promo.putExtras(bundle);
                mContext.startActivity(promo);
                if (isFinish)
                    ((Activity) mContext).finish();
                mixPanelManager.startquizflash((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getTitle(), meterialUtility.getMaterial_type());
                break;
            // When play_audio is "Yes", the narration file is downloaded first and the screen
            // opens from the download Handler; otherwise it opens at once.
            case "CONTENTINSHORT":
                if (!TextUtils.isEmpty(meterialUtility.getPlay_audio()) && meterialUtility.getPlay_audio().equalsIgnoreCase("Yes"))
                    downloadUniqueMediaFile(meterialUtility, bundle, isFinish);
                else
                    openContentInShort(bundle, isFinish, meterialUtility);
                break;
            case "QUIZ":
                Intent o = new Intent(mContext, AboutQuiz_Activity.class);
                bundle.putSerializable("meterial_utility", meterialUtility);
                bundle.putString("resume", "no");
                bundle.putString("res_data", "");
                o.putExtras(bundle);
                mContext.startActivity(o);
                if (isFinish)
                    ((Activity) mContext).finish();
                mixPanelManager.startquizflash((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getTitle(), meterialUtility.getMaterial_type());
                break;
            case "MULTIMEDIAQUIZ":
                Intent l = new Intent(mContext, AboutVideoQuizActivity.class);
                bundle.putSerializable("meterial_utility", meterialUtility);
                bundle.putString("coursename", meterialUtility.getCourse_name());
                bundle.putString("resume", "no");
                bundle.putString("res_data", "");
                l.putExtras(bundle);
                mContext.startActivity(l);
                if (isFinish)
                    ((Activity) mContext).finish();
                mixPanelManager.startquizflash((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getTitle(), meterialUtility.getMaterial_type());
                break;
            case "HOSPITAL":
                // The hospital search screen gets only the title; it relies on the hospital data
                // already loaded by getAllHospitals.
                Intent m = new Intent(mContext, HospitalSearch_Activity.class);
                m.putExtra("title", meterialUtility.getTitle());
                mContext.startActivity(m);
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
            // LINK and MULTIFILE marked outside_app go to whichever app handles ACTION_VIEW for the
            // URL; startActivity throws ActivityNotFoundException when no app does. Others open in
            // Link_Activity. The current screen is not finished for these types.
            case "MULTIFILE":
            case "LINK":
                if (!TextUtils.isEmpty(meterialUtility.getOpen_link_location()) && meterialUtility.getOpen_link_location().equalsIgnoreCase("outside_app")) {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(meterialUtility.getMaterial_media_file_url()));
                    mContext.startActivity(browse);
                } else {
                    Intent browse = new Intent(mContext, Link_Activity.class);
                    browse.putExtra("meterial_utility", meterialUtility);
                    mContext.startActivity(browse);
                }
                break;
            // The image screen gets the media URL directly; nothing is downloaded first.
            case "IMAGE":
                Intent p = new Intent(mContext, FullScreenImageActivity.class);
                p.putExtra("imgurl", meterialUtility.getMaterial_media_file_url());
                p.putExtra("title", meterialUtility.getTitle());
                p.putExtra("meterial_utility", meterialUtility);
                mContext.startActivity(p);
                if (isFinish)
                    ((Activity) mContext).finish();
                break;
        }
    }

    /**
     * Downloads the narration audio for a content-in-shorts material, showing a progress dialog,
     * then opens NewContentInShortsActivity or calls the listener. The worker thread posts 0 on
     * success and 2 on an exception; the abort button posts 1. The dialog is not cancelable, and
     * the abort button stays disabled until the first chunk arrives.
     */
    private void downloadUniqueMediaFile(final MeterialUtility meterialUtility, final Bundle bundle, final boolean isFinish) {
        isDownload = true;
        final Dialog mDialog = new Dialog(mContext);

        // new Handler() binds to the looper of the calling thread, so this method must run on a
        // thread with a looper, such as the main thread, and handleMessage runs there too.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mDialog.dismiss();
                if (msg.what == 0) {
                    // A non-null FILEPATH means the file was saved. A null value at message 0
                    // shows MSG and deletes the local file through isDeletedFileFromURL.
                    if (FILEPATH != null) {
                        if (mListener == null) {
                            Log.v("download", "Audio downloaded");

                            openContentInShort(bundle, isFinish, meterialUtility);
                        } else {
                            mListener.onSuccess(meterialUtility);
                        }
                    } else {
                        try {
                            APIUtility.isDeletedFileFromURL(mContext, meterialUtility.getMaterial_id());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mContext, MSG, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // On abort or exception the content still opens without narration; the partial
                    // audio file is deleted and MSG tells the user why.
                    openContentInShort(bundle, isFinish, meterialUtility);
                    try {
                        APIUtility.isDeletedFileFromURL(mContext, meterialUtility.getMaterial_id());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Toast.makeText(mContext, MSG, Toast.LENGTH_LONG).show();
                }
            }
        };
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        final ProgressBar mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
        mBar.setMax(100);
        final TextView title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
        final TextView total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
        final TextView totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
        Button abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
        abort_btn.setEnabled(false);
        // Abort sets the shared flag and posts message 1 straight away. The worker thread notices
        // the flag on its next chunk, closes both streams and returns without posting anything.
        abort_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isDownload = false;
                FILEPATH = null;
                MSG = "You have aborted the Download";
                mDialog.dismiss();
                handler.sendEmptyMessage(1);
            }
        });
        mDialog.show();
        Thread downloadEpub = new Thread() {
            @Override
            public void run() {
                File file = null;
                InputStream input = null;
                OutputStream output = null;
                try {
                    // Connect and read timeouts are 10 s each; a timeout throws into the catch
                    // below, which reports the network message.
                    URL url = new URL(meterialUtility.getAudio_url());
                    URLConnection conection = url.openConnection();
                    // Connect and read timeouts are 10 s each on this connection, which supplies
                    // the length header and the bytes.
                    conection.setConnectTimeout(10000);
                    conection.setReadTimeout(10000);
                    conection.connect();
                    // getContentLength returns -1 when the server sends no length. The percentage
                    // then comes out negative and the UI skips the progress update.
                    int lenghtOfFile = conection.getContentLength();
                    System.out.println("=====file length===" + lenghtOfFile / (1024 * 1024));
                    input = new BufferedInputStream(conection.getInputStream(), 8192);
                    // Saves under the material id with no extension in the user's .Chapter folder.
                    // FileOutputStream truncates an existing file, so a repeat download overwrites
                    // it.
                    file = getFileFromURL(mContext, meterialUtility.getMaterial_id());
                    output = new FileOutputStream(file);
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count = 0;
                    // InputStream.read returns -1 at end of stream, which ends the loop; the 8 KB
                    // buffered stream is drained in 1 KB chunks.
                    while ((count = input.read(data)) > 0) {
                        if (isDownload) {
                            total += count;
                            // Percentage is computed in long arithmetic before the cast. Example:
                            // 512,000 of 2,048,000 bytes gives 51,200,000 / 2,048,000 = 25.
                            int val = (int) ((total * 100) / lenghtOfFile);
                            totalVal = "" + val;
                            totallenghtOfFile = lenghtOfFile;
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    abort_btn.setEnabled(true);
                                    // Size text keeps the whole part and at most two decimals,
                                    // truncated, of length / 1,024,000. Example: 3,000,000 bytes
                                    // gives 2.9296875, shown as "2.92 MB"; 2,560,000 gives "2.5
                                    // MB".
                                    if (totallenghtOfFile > 0) {
                                        String[] fileMB = "".concat(totallenghtOfFile / 1024000f + "").split("\\.");
                                        total_file_txt.setText(fileMB[0] + "." + fileMB[1].substring(0, Math.min(2, fileMB[1].length())) + " MB");
                                    } else
                                        total_file_txt.setText("0 MB");
                                    title_txt.setText("Fetching... Please wait!");
                                    if (!totalVal.contains("-")) {
                                        mBar.setProgress((int) Double.parseDouble(totalVal));
                                        totalPer_txt.setText(Integer.valueOf(totalVal) + " %");
                                    }
                                }
                            });
                            output.write(data, 0, count);
                        } else {
                            output.flush();
                            output.close();
                            input.close();
                            return;
                        }
                    }

                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {

                    e.printStackTrace();
                    Utils.closeQuietly(output);
                    Utils.closeQuietly(input);
                    MSG = "Network issues.. You have been Timed-out";
                    FILEPATH = null;
                    handler.sendEmptyMessage(2);
                    return;
                }
                // The path is set before message 0 is posted, so the Handler sees it when it
                // checks FILEPATH.
                FILEPATH = file.getAbsolutePath();
                handler.sendEmptyMessage(0);
            }
        };
        downloadEpub.start();
    }

    /**
     * Both callers pass their isFinish as the second argument, so that value, not a PDF flag,
     * decides whether the current activity finishes. The caller's bundle is reused, so any keys
     * already in it are passed on.
     */
    private void openContentInShort(Bundle bundle, boolean isOpendPdf, MeterialUtility meterialUtility) {
        Intent intent = new Intent(mContext, NewContentInShortsActivity.class);
        bundle.putSerializable("meterial_utility", meterialUtility);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        if (isOpendPdf)
            ((Activity) mContext).finish();
    }

    /**
     * The two flags are passed on in swapped positions twice: openMaterial's isOpendPdf arrives
     * here as isFinish and its isFinish as isOpendPdf, and both are swapped back when
     * openMediaActivity is called. As a result, openMaterial's isFinish is what finishes the
     * current screen. Picks between streaming, an existing local file and a fresh download, based
     * on the offline flag and whether the file exists.
     */
    public void openMedia(final MeterialUtility meterialUtility, final boolean isFinish, final boolean isOpendPdf) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastplayed = fmt.format(c.getTime());
        // Default local path, matching the name downloadMedia writes to; the cases below replace
        // it for video and TinCan.
        File file = new File(mContext.getExternalFilesDir(null) + "/.Chapter/" + mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id());
        meterialUtility.setLastplayed(lastplayed);
        meterialUtility.setMaterialStartTime(fmt.format(c.getTime()));
        // Video first looks for <material id>.mp4 and falls back to the bare material id when that
        // file does not exist.
        if (meterialUtility.getMaterial_type().equalsIgnoreCase("VIDEO")) {
            file = new File(mContext.getExternalFilesDir(null) + "/.Chapter/" + mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + ".mp4");
            if (!file.exists())
                file = new File(mContext.getExternalFilesDir(null) + "/.Chapter/" + mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id());
        } else if (meterialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM"))
            file = new File(mContext.getExternalFilesDir(null) + "/.Chapter/" + mLoginUtility.getUser_id() + "/" + meterialUtility.getMaterial_id() + "zip");

        // A video whose media file type is "URL" always streams: it opens at once with playOffline
        // false when online, and shows a toast when offline.
        if (!TextUtils.isEmpty(meterialUtility.getMaterial_type()) && meterialUtility.getMaterial_type().equalsIgnoreCase("video") &&
                !TextUtils.isEmpty(meterialUtility.getMaterial_media_file_type()) &&
                !meterialUtility.getMaterial_media_file_type().equalsIgnoreCase("null") &&
                meterialUtility.getMaterial_media_file_type().equalsIgnoreCase("URL")) {
            if (WebServices.isNetworkAvailable(mContext)) {
                openMediaActivity(meterialUtility, isFinish, isOpendPdf, false);
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } else {
            // Offline-capable material opens from disk when a non-empty file exists. File.length
            // returns 0 for a missing file, so the check also catches an empty leftover from a
            // failed download.
            if (meterialUtility.getIs_offline_available().equalsIgnoreCase("YES")) {
                if (file.length() == 0 || !file.exists()) {
                    // With a listener set, a missing file is not downloaded here; the listener's
                    // onSuccess is called with the material instead.
                    if (mListener == null) {
                        if (meterialUtility.getMaterial_type().equalsIgnoreCase("video") ||
                                meterialUtility.getMaterial_type().equalsIgnoreCase("AUDIO")) {

                            // Video and audio let the user choose: the first runnable downloads
                            // the file for offline use, and the second opens the player to stream
                            // with playOffline false.
                            DialogUtils.showDialog(mContext, mContext.getString(R.string.offline_or_stream),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadMediaLogic(meterialUtility, isFinish, isOpendPdf);
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            openMediaActivity(meterialUtility, isFinish, isOpendPdf, false);
                                        }
                                    });
                        } else
                            downloadMediaLogic(meterialUtility, isFinish, isOpendPdf);
                    } else
                        mListener.onSuccess(meterialUtility);
                } else {
                    openMediaActivity(meterialUtility, isFinish, isOpendPdf);
                }
            } else if (meterialUtility.getIs_offline_available().equalsIgnoreCase("NO") &&
                    meterialUtility.getMaterial_type().equalsIgnoreCase("PDF")) {
                if (WebServices.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, Link_Activity.class);
                    intent.putExtra("meterial_utility", meterialUtility);
                    mContext.startActivity(intent);
                    if (isOpendPdf)
                        ((Activity) mContext).finish();
                } else {
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            } else if (meterialUtility.getMaterial_type().equalsIgnoreCase("VIDEO") ||
                    meterialUtility.getMaterial_type().equalsIgnoreCase("AUDIO") ||
                    meterialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM")) {
                if (file.exists()) {
                    file.delete();
                    openMediaActivity(meterialUtility, isFinish, isOpendPdf, false);
                } else {
                    openMediaActivity(meterialUtility, isFinish, isOpendPdf, false);
                }
            } else {
                downloadMediaLogic(meterialUtility, isFinish, isOpendPdf);
            }
        }
    }

    /**
     * Starts a download only when the network is up and the media URL is neither empty nor the
     * literal text "null"; each failure shows its own toast.
     */
    public void downloadMediaLogic(final MeterialUtility meterialUtility, boolean isFinish, boolean isOpendPdf) {
        if (WebServices.isNetworkAvailable(mContext)) {
            if (TextUtils.isEmpty(meterialUtility.getMaterial_media_file_url()) || meterialUtility.getMaterial_media_file_url().equalsIgnoreCase("null")) {
                Toast.makeText(mContext, "Sorry! Material content is missing", Toast.LENGTH_SHORT).show();
            } else {
                downloadMedia(meterialUtility, isFinish, isOpendPdf);
            }
        } else {
            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads a certificate from url into <material id>.pdf in the user's .Chapter folder and
     * opens it in ViewCertificateActivity. It uses the same dialog, abort and message scheme as
     * the other downloads and shares their fields. No listener is involved.
     */
    public void downloadMedia(final MeterialUtility meterialUtility, final String url) {
        isDownload = true;
        mixPanelManager.selectDownloadmaterial((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getCourse_name(),
                meterialUtility.getTitle(), meterialUtility.getMaterial_type());
        final Dialog mDialog = new Dialog(mContext);
        // Message 0 with a path opens the certificate viewer; abort (1), exception (2) or a
        // cleared path deletes the local file through isDeletedFileFromURL and shows MSG.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mDialog.dismiss();
                if (msg.what == 0) {
                    if (FILEPATH != null) {
                        Intent tent = new Intent(mContext, ViewCertificateActivity.class);
                        tent.putExtra("filename", FILEPATH);
                        tent.putExtra("mat_name", meterialUtility.getTitle());
                        mContext.startActivity(tent);
                    } else {
                        try {
                            APIUtility.isDeletedFileFromURL(mContext, meterialUtility.getMaterial_id());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mContext, MSG, Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        APIUtility.isDeletedFileFromURL(mContext, meterialUtility.getMaterial_id());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(mContext, MSG, Toast.LENGTH_LONG).show();
                }
            }
        };
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        final ProgressBar mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
        mBar.setMax(100);
        final TextView title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
        final TextView total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
        final TextView totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
        Button abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
        abort_btn.setEnabled(false);
        abort_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isDownload = false;
                FILEPATH = null;
                MSG = "You have aborted the Download";
                mDialog.dismiss();
                handler.sendEmptyMessage(1);
            }
        });
        mDialog.show();

        Thread downloadEpub = new Thread() {
            @Override
            public void run() {
                File file = null;
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url1 = new URL(url);
                    URLConnection conection = url1.openConnection();
                    conection.setConnectTimeout(10000);
                    conection.setReadTimeout(10000);
                    conection.connect();
                    int lenghtOfFile = conection.getContentLength();
                    System.out.println("=====file length===" + lenghtOfFile / (1024 * 1024));
                    input = new BufferedInputStream(conection.getInputStream(), 8192);
                    // The ".pdf" suffix keeps certificates apart from a material file that has the
                    // same id.
                    file = getFileFromURL(mContext, meterialUtility.getMaterial_id() + ".pdf");
                    output = new FileOutputStream(file);
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count = 0;
                    while ((count = input.read(data)) > 0) {
                        if (isDownload) {
                            total += count;
                            int val = (int) ((total * 100) / lenghtOfFile);
                            totalVal = "" + val;
                            totallenghtOfFile = lenghtOfFile;
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    abort_btn.setEnabled(true);
                                    if (totallenghtOfFile > 0) {
                                        String[] fileMB = "".concat(totallenghtOfFile / 1024000f + "").split("\\.");
                                        total_file_txt.setText(fileMB[0] + "." + fileMB[1].substring(0, Math.min(2, fileMB[1].length())) + " MB");
                                    } else
                                        total_file_txt.setText("0 MB");
                                    title_txt.setText("Fetching... Please wait!");
                                    if (!totalVal.contains("-")) {
                                        mBar.setProgress((int) Double.parseDouble(totalVal));
                                        totalPer_txt.setText((int) Double.parseDouble(totalVal) + " %");
                                    }
                                }
                            });
                            output.write(data, 0, count);
                        } else {
                            output.flush();
                            output.close();
                            input.close();
                            return;
                        }
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.closeQuietly(output);
                    Utils.closeQuietly(input);
                    MSG = "Network issues.. You have been Timed-out";
                    FILEPATH = null;
                    handler.sendEmptyMessage(2);
                    return;
                }
                FILEPATH = file.getAbsolutePath();
                handler.sendEmptyMessage(0);
            }
        };
        downloadEpub.start();
    }

    /**
     * Downloads material_media_file_url to the material-id file used by openMedia and
     * openMediaActivity, then opens the player or calls the listener. It uses the same dialog,
     * abort and message scheme as the other two download methods.
     */
    private void downloadMedia(final MeterialUtility meterialUtility, final boolean isFinish, final boolean isOpendPdf) {
        isDownload = true;
        mixPanelManager.selectDownloadmaterial((Activity) mContext, mLoginUtility.getEmail(), meterialUtility.getCourse_name(),
                meterialUtility.getTitle(), meterialUtility.getMaterial_type());
        final Dialog mDialog = new Dialog(mContext);
        // Unlike the audio download, abort and failure here open nothing; only the partial file is
        // deleted and MSG is shown.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mDialog.dismiss();
                if (msg.what == 0) {
                    if (FILEPATH != null) {
                        if (mListener == null) {
                            openMediaActivity(meterialUtility, isFinish, isOpendPdf);
                        } else
                            mListener.onSuccess(meterialUtility);
                    } else {
                        try {
                            APIUtility.isDeletedFileFromURL(mContext, meterialUtility.getMaterial_id());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mContext, MSG, Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        APIUtility.isDeletedFileFromURL(mContext, meterialUtility.getMaterial_id());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(mContext, MSG, Toast.LENGTH_LONG).show();
                }
            }
        };
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        final ProgressBar mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
        mBar.setMax(100);
        final TextView title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
        final TextView total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
        final TextView totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
        Button abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
        abort_btn.setEnabled(false);
        abort_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isDownload = false;
                FILEPATH = null;
                MSG = "You have aborted the Download";
                mDialog.dismiss();
                handler.sendEmptyMessage(1);
            }
        });
        mDialog.show();
        Thread downloadEpub = new Thread() {
            @Override
            public void run() {
                File file = null;
                InputStream input = null;
                OutputStream output = null;
                try {
                    // The URL was checked as non-empty and not "null" by downloadMediaLogic before
                    // this method was called.
                    URL url = new URL(meterialUtility.getMaterial_media_file_url());
                    URLConnection conection = url.openConnection();
                    conection.setConnectTimeout(10000);
                    conection.setReadTimeout(10000);
                    conection.connect();
                    int lenghtOfFile = conection.getContentLength();
                    System.out.println("=====file length===" + lenghtOfFile / (1024 * 1024));
                    // Reads through an 8 KB buffer in 1 KB chunks, posting a UI update for every
                    // chunk written.
                    input = new BufferedInputStream(conection.getInputStream(), 8192);
                    file = getFileFromURL(mContext, meterialUtility.getMaterial_id());
                    output = new FileOutputStream(file);
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count = 0;
                    while ((count = input.read(data)) > 0) {
                        if (isDownload) {
                            total += count;
                            int val = (int) ((total * 100) / lenghtOfFile);
                            totalVal = "" + val;
                            totallenghtOfFile = lenghtOfFile;
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    abort_btn.setEnabled(true);
                                    if (totallenghtOfFile > 0) {
                                        String[] fileMB = "".concat(totallenghtOfFile / 1024000f + "").split("\\.");
                                        total_file_txt.setText(fileMB[0] + "." + fileMB[1].substring(0, Math.min(2, fileMB[1].length())) + " MB");
                                    } else
                                        total_file_txt.setText("0 MB");
                                    title_txt.setText("Fetching... Please wait!");
                                    if (!totalVal.contains("-")) {
                                        mBar.setProgress((int) Double.parseDouble(totalVal));
                                        totalPer_txt.setText((int) Double.parseDouble(totalVal) + " %");
                                    }
                                }
                            });
                            output.write(data, 0, count);
                        } else {
                            output.flush();
                            output.close();
                            input.close();
                            return;
                        }
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.closeQuietly(output);
                    Utils.closeQuietly(input);
                    MSG = "Network issues.. You have been Timed-out";
                    FILEPATH = null;
                    handler.sendEmptyMessage(2);
                    return;
                }
                FILEPATH = file.getAbsolutePath();
                handler.sendEmptyMessage(0);
            }
        };
        downloadEpub.start();
    }

    /**
     * Returns <external files>/.Chapter/<user id>/<filename>, creating the user folder and an
     * empty file when they are missing. The File is returned even if mkdirs or createNewFile fail.
     * Errors from createNewFile reach the caller's catch block as an IOException.
     */
    private File getFileFromURL(Context context, String filename) throws IOException {
        File mcropPathFolder = new File(context.getExternalFilesDir(null) + "/.Chapter/");
        if (mcropPathFolder.exists())
            mcropPathFolder.renameTo(new File(context.getExternalFilesDir(null) + "/.Chapter/"));
        // Files are kept per user id, so two accounts on one device keep separate copies of the
        // same material.
        File file = new File(context.getExternalFilesDir(null) + "/.Chapter/" + mLoginUtility.getUser_id());
        if (!file.exists())
            file.mkdirs();
        File destFile = new File(file, filename);
        if (!destFile.exists())
            destFile.createNewFile();
        return destFile;
    }


    /**
     * Walks HomeActivity's static course list up to this course's course_pos. An earlier course
     * marked "Yes" whose completion percentage is non-empty and not exactly "100" blocks it. For
     * example, an earlier mandatory course at "75" returns true. An empty percentage does not
     * block, and an empty or null list returns false.
     */
    public static boolean checkMandatoryCourse(CourseUtility courseUtility) {
        ArrayList<CourseUtility> courseUtilities = HomeActivity.courseUtilities;
        if (courseUtilities != null && courseUtilities.size() > 0) {
            // course_pos is used as a list index, so the walk stops at whichever entry sits at
            // that index and later courses are never checked.
            int pos = courseUtility.getCourse_pos();
            for (int i = 0; i < courseUtilities.size(); i++) {
                CourseUtility courseUtility1 = courseUtilities.get(i);
                if (i == pos) {
                    return false;
                } else {
                    // The completion check is a text comparison, so "100.0" would count as
                    // incomplete.
                    if (!TextUtils.isEmpty(courseUtility1.getIs_incremented()) &&
                            courseUtility1.getIs_incremented().equalsIgnoreCase("Yes") &&
                            !TextUtils.isEmpty(courseUtility1.getCompletion_per()) &&
                            !courseUtility1.getCompletion_per().equalsIgnoreCase("100")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Callback used instead of starting a screen: it receives the material once its data or file
     * is ready, or when openMedia finds no local copy.
     */
    public interface DownloadMaterialListener {
        void onSuccess(MeterialUtility meterialUtility);
    }
}
