/*
 * Wraps the app's server requests: each public method builds the same base form fields (key,
 * device type, session token and device id from APIUtility, and user, language, organization and
 * branch ids from WebServices.mLoginUtility), adds call-specific fields, and sends them with
 * GenericApiCall. Results come back through the listener's onSuccess or onError, where a
 * WebServices instance validates and parses the text. The parsed data then fills caller-owned
 * lists and adapters, goes to a small callback interface, or is handed to a newly started
 * activity. Most methods first check the network and show a progress dialog, which each response
 * path dismisses. Lists that methods return are filled in place only when onSuccess runs, so
 * callers must read them after their callback fires. The static certificateList is shared state,
 * refilled by the pager version of showCertificate.
 */
package com.torridor.newcode.server;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.quiz.SpecificHistoryActivity;
import com.RenvoZo.quiz.ViewCertificateActivity;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.GamificationTemplate.activities.adapters.GamificationMainActivity;
import com.torridor.newcode.activities.AppNotificationActivity;
import com.torridor.newcode.activities.EvaluationActivity;
import com.torridor.newcode.activities.LeaderboardActivity;
import com.torridor.newcode.activities.NewModuleActivity;
import com.torridor.newcode.activities.SearchActivity;
import com.torridor.newcode.activities.VideoQuizHistory;
import com.torridor.newcode.adapters.HomePageCardViewPagerAdapter;
import com.torridor.newcode.adapters.HorizontalModuleAdapter;
import com.torridor.newcode.adapters.SearchMaterialAdapter;
import com.torridor.newcode.interfaces.SpecificResponseListener;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.models.VideoQuizAllResponseModel;
import com.torridor.newcode.newdes.activities.ModuleListActivityNew;
import com.torridor.newcode.newdes.adapters.CourseExpandableRecyclerAdapter;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.torridor.utility.ProgressDialogUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class ApiCallUtils {
    /**
     * Shared, static list of material certificates. The pager version of showCertificate clears
     * and refills it on each valid response, so it always mirrors the latest successful reply.
     * Until that first reply it is empty. Other code can read it, but the field is neither final
     * nor synchronized, so it should only be touched from the thread that runs the API callbacks.
     */
    public static ArrayList<MeterialUtility> certificateList = new ArrayList<>();
    Fragment certificateFragment ;
    public static boolean isFragmentVisible;

    /**
     * Callback for getIntroVideoData. The implementing object is also cast to Context by that
     * method to check the network, show the dialog and build the request, so it must be a Context
     * such as an Activity, or the cast throws ClassCastException before any request is sent.
     */
    public interface IntroVideoInterface{
        void OpenIntroVideo(MeterialUtility meterialUtility);
    }

    /**
     * Callback for getAllSearchData. As with IntroVideoInterface, the implementer is cast to
     * Context for the network check, dialog, request and toasts, so only a Context may implement
     * it. getSearchList receives a new list built for that single call, already cleared and filled
     * with the parsed search results.
     */
    public interface AllSearchFilterInterface{
        void getSearchList(ArrayList<MeterialUtility> materialUtilityArrayList);
    }


    /**
     * Fetches one material and hands it to OpenIntroVideo. The request goes to
     * APIUtility.GetLeadershipCourse with only the base fields, and the reply is parsed by
     * getAssignVideoMaterialData. When offline the method returns without any message or callback.
     * An invalid reply only closes the dialog, so the callback runs only on a valid response.
     */
    public static void getIntroVideoData(final IntroVideoInterface introVideoInterface, final WebServices mWebServices) {
        if (WebServices.isNetworkAvailable((Context) introVideoInterface)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", (Context) introVideoInterface);
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall((Context) introVideoInterface, APIUtility.GetLeadershipCourse, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    // The dialog is dismissed before the callback runs, so a screen opened by
                    // OpenIntroVideo is not covered by the leftover progress dialog. In the
                    // invalid branch nothing else happens: no toast and no callback.
                    if (mWebServices.isValid(data)) {
                        progressDialog.dismiss();
                        MeterialUtility meterialUtility=mWebServices.getAssignVideoMaterialData(data);
                        introVideoInterface.OpenIntroVideo(meterialUtility);
                    }else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    // The error toast uses the description from ErrorModel as given. The dialog is
                    // closed after the toast, and the interface is not told about the failure.
                    Toast.makeText((Context) introVideoInterface, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }).execute();
        }
    }

    /**
     * Loads a course's content and then routes to a screen through openMaterial. The request
     * carries the base fields plus course_id, so mCourseUtility must be non-null even though the
     * module-size check guards it. One branch asks APIUtility.AssignMaterial for a single module's
     * materials. The other asks APIUtility.AssignModule for all modules. isQuickStat decides
     * whether the parsed modules are attached to the passed course or to the copy that
     * FlowingCourseUtils holds for the same course id.
     */
    public static void callModuleDataFromServer(final Context mContext, final View v, final DataBase mDatabase,
                                                final WebServices mWebServices, final CourseUtility mCourseUtility,
                                                final boolean isQuickStat) {
        if (WebServices.isNetworkAvailable(mContext)) {
            // Local list that the callbacks fill. It starts empty and is captured by both
            // listeners, which clear it before adding, so a reply never stacks onto older entries.
            final ArrayList<ModulesUtility> modulesUtilityArrayList = new ArrayList<>();
            String module_size = "";
            // module_size stays "" unless both the course and its module list are non-null. An
            // empty value makes the single-module test below fail and sends the call down the
            // AssignModule branch.
            if (mCourseUtility != null && mCourseUtility.getModulesUtilityArrayList() != null)
                module_size = mCourseUtility.getModule_size();
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("course_id", mCourseUtility.getCourse_id()));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            // Single-module path: module_size must equal "1" ignoring case, and the local list
            // must hold exactly one entry whose id is sent as module_id. Any other combination
            // falls through to the AssignModule request.
            if (!TextUtils.isEmpty(module_size) && module_size.equalsIgnoreCase("1") && modulesUtilityArrayList.size() == 1) {
                nameValuePairs.add(new BasicNameValuePair("module_id", modulesUtilityArrayList.get(0).getModule_id()));
                new GenericApiCall(mContext, APIUtility.AssignMaterial, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                    @Override
                    public void onSuccess(Object o) {
                        ArrayList<MeterialUtility> materialUtilityArrayList = new ArrayList<>();
                        // A fresh ModulesUtility wraps the parsed materials. After the clear, the
                        // local list holds only this one module, so repeated replies never leave
                        // two wrappers.
                        ModulesUtility modulesUtility = new ModulesUtility();
                        String data = (String) o;
                        if (mWebServices.isValid(data)) {
                            materialUtilityArrayList.clear();
                            modulesUtilityArrayList.clear();
                            materialUtilityArrayList.addAll(mWebServices.getAssignMaterialData(data, null));
                            modulesUtility.setMeterialUtilityArrayList(materialUtilityArrayList);
                            modulesUtilityArrayList.add(modulesUtility);
                            mWebServices.setProgress(mDatabase, mCourseUtility.getCourse_id(),false);
                            progressDialog.dismiss();
                            // The dialog is closed before openMaterial starts the next screen. The
                            // course and position passed on are the caller's own mCourseUtility
                            // and its course_pos.
                            openMaterial(mContext, v, mDatabase, mCourseUtility, mCourseUtility.getCourse_pos());
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ErrorModel error) {
                        Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }).execute();
            } else {
                new GenericApiCall(mContext, APIUtility.AssignModule, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                    @Override
                    public void onSuccess(Object o) {
                        String data = (String) o;
                        if (mWebServices.isValid(data)) {
                            modulesUtilityArrayList.clear();
                            // getAssignModuleData parses the modules using the passed course as
                            // context. Clearing first keeps the list equal to this reply only.
                            modulesUtilityArrayList.addAll(mWebServices.getAssignModuleData(data, mCourseUtility));
                            progressDialog.dismiss();
                            if (isQuickStat) {
                                // Quick-start case: the course is looked up by id in
                                // FlowingCourseUtils, and the modules go onto that object. If the
                                // lookup returns null, setModulesUtilityArrayList throws. The
                                // position still comes from the caller's mCourseUtility.
                                CourseUtility courseUtility = FlowingCourseUtils.getCourseByCourseId(mCourseUtility.getCourse_id());
                                courseUtility.setModulesUtilityArrayList(modulesUtilityArrayList);
                                openMaterial(mContext, v, mDatabase, courseUtility, mCourseUtility.getCourse_pos());
                            } else {
                                mCourseUtility.setModulesUtilityArrayList(modulesUtilityArrayList);
                                openMaterial(mContext, v, mDatabase, mCourseUtility, mCourseUtility.getCourse_pos());
                            }
                            // setProgress runs after openMaterial has asked to start the next
                            // activity, with the same database, the course id and false.
                            mWebServices.setProgress(mDatabase, mCourseUtility.getCourse_id(),false);
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ErrorModel error) {
                        Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }).execute();
            }

        }
    }

    /**
     * Fetches the full search material list from APIUtility.GET_SEARCH_Material and hands it to
     * getSearchList. Unlike getIntroVideoData, an offline device gets the no_internet_connection
     * toast. The result list is created per call, so each callback gets its own list rather than
     * the caller's materialUtilityArrayList. The adapter and view passed in are not touched by
     * this method.
     */
    public static void getAllSearchData(final AllSearchFilterInterface allSearchFilterInterface, final WebServices mWebServices,
                                        RecyclerView rvSearchList, final SearchMaterialAdapter searchMaterialAdapter,
                                        ArrayList<MeterialUtility> materialUtilityArrayList) {

        ArrayList<MeterialUtility> finalMeterialUtilityArrayList=new ArrayList<>();

        if (WebServices.isNetworkAvailable((Context) allSearchFilterInterface)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", (Context) allSearchFilterInterface);
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall((Context) allSearchFilterInterface, APIUtility.GET_SEARCH_Material, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {
                        if (finalMeterialUtilityArrayList != null){
                            finalMeterialUtilityArrayList.clear();
                        }
                        // The dialog closes before parsing and the callback. The list is cleared
                        // first, so it holds only this reply's items, parsed by
                        // getAssignSearchMaterialData with a null second argument.
                        progressDialog.dismiss();
                        finalMeterialUtilityArrayList.addAll(mWebServices.getAssignSearchMaterialData(data,null));
                        allSearchFilterInterface.getSearchList(finalMeterialUtilityArrayList);
                    }else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText((Context) allSearchFilterInterface, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }).execute();
        } else {
            Toast.makeText((Context) allSearchFilterInterface, ((Context) allSearchFilterInterface).getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the base fields plus certificate_type MATERIAL to APIUtility.GetCourseCertificate.
     * Both the valid and the invalid branch only dismiss the dialog, and nothing is parsed or
     * stored. A failure shows the error description as a toast. When offline the method does
     * nothing.
     */
    public static void getCertificateFromServer(final Context mContext, final WebServices mWebServices) {
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            nameValuePairs.add(new BasicNameValuePair("certificate_type", "MATERIAL"));
            new GenericApiCall(mContext, APIUtility.GetCourseCertificate, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }).execute();
        }
    }

    /**
     * Loads the materials of one module, sending module_id, then opens NewModuleActivity for that
     * module through OpenModuleActivity. modulesUtility must be non-null, because its getModule_id
     * is read without a guard when the fields are built.
     */
    public static void callMaterialDataFromServer(final Context mContext, final DataBase mDatabase,
                                                  final WebServices mWebServices, final ModulesUtility modulesUtility) {
               if (WebServices.isNetworkAvailable(mContext)) {
            final ArrayList<ModulesUtility> modulesUtilityArrayList = new ArrayList<>();
            if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                modulesUtility.getMeterialUtilityArrayList().size();
            }
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            nameValuePairs.add(new BasicNameValuePair("module_id", modulesUtility.getModule_id()));
            new GenericApiCall(mContext, APIUtility.AssignMaterial, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    ArrayList<MeterialUtility> materialUtilityArrayList = new ArrayList<>();
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {
                        materialUtilityArrayList.clear();
                        modulesUtilityArrayList.clear();
                        // The parsed materials replace the module's own material list, so the
                        // object the caller passed is updated in place. setProgress then uses the
                        // module's course id. Finally the dialog closes and the module screen
                        // starts.
                        materialUtilityArrayList.addAll(mWebServices.getAssignMaterialData(data, modulesUtility));
                        modulesUtility.setMeterialUtilityArrayList(materialUtilityArrayList);
                        modulesUtilityArrayList.add(modulesUtility);
                        mWebServices.setProgress(mDatabase, modulesUtility.getCourse_id(),false);
                        progressDialog.dismiss();
                        OpenModuleActivity(mContext, modulesUtility);
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }).execute();
        }
    }


    /**
     * Deep-link entry: requests the materials of module modId from APIUtility.AssignMaterial and
     * opens the one whose id equals matId. Parsing uses getAssignMaterialDataForDeepLink with
     * modId and the given course. If no material matches matId, nothing opens and no message is
     * shown. When offline the method returns silently.
     */
    public static void callMaterialDataforDeeplinkFromServer(final CourseUtility courseUtility,final MixPanelManager mixPanelManager, final Context mContext, final DataBase mDatabase,
                                                             final WebServices mWebServices, final String modId, final String matId) {
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            nameValuePairs.add(new BasicNameValuePair("module_id", modId));
            new GenericApiCall(mContext, APIUtility.AssignMaterial, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    ArrayList<MeterialUtility> materialUtilityArrayList = new ArrayList<>();
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {
                        materialUtilityArrayList.clear();
                        // The list is new for each reply and is cleared before filling, so
                        // OpenMaterialDeepLink searches only this reply's materials.
                        materialUtilityArrayList.addAll(mWebServices.getAssignMaterialDataForDeepLink(data,modId,courseUtility));
                        progressDialog.dismiss();
                        OpenMaterialDeepLink(mContext,mixPanelManager, mDatabase, materialUtilityArrayList,matId);
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }).execute();
        }
    }

    /**
     * Starts SearchActivity with no extras. No network check is made here.
     */
    public static void callSearchActivity(Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }


    /**
     * Opens the course's external link in whatever app handles ACTION_VIEW, adding the user and
     * organization as query parameters. For example, link "L", user id 42 and organization 7 give
     * "L?user_id=42&organization_id=7". The string is appended as is, so the link must not already
     * carry a query part. A blank link, or the literal text "null" in any case, shows the admin
     * toast instead.
     */
    public static void OpenOutSideIntoApp(Context mContext, CourseUtility courseUtility) {
        String FinalLink = "";
        if (!TextUtils.isEmpty(courseUtility.getLink()) && !courseUtility.getLink().equalsIgnoreCase("null")) {
            FinalLink = courseUtility.getLink() + "?user_id=" + WebServices.mLoginUtility.getUser_id() +
                    "&organization_id=" + WebServices.mLoginUtility.getOrganization_id();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(FinalLink));
            // Completion is set to "100" on the local course object before the viewer starts. No
            // request is sent, so this is an in-memory change only. If no app can handle the
            // intent, startActivity throws ActivityNotFoundException after this flag is already
            // set.
            courseUtility.setCompletion_per("100");
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "Link data is blank, Please contact to Admin!!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * For sending 100% default progress
     *
     * @param mContext
     * @param mCourseUtilities
     */
    private static void sendResonseToServer(Context mContext, CourseUtility mCourseUtilities) {
        // Only the course and its first module are null-checked. The module list itself must be
        // non-null and non-empty, and that module's material list must hold at least one entry, or
        // get(0) throws.
        if (mCourseUtilities != null && mCourseUtilities.getModulesUtilityArrayList().get(0) != null) {
            MeterialUtility mMeterialUtility = mCourseUtilities.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
            if (mMeterialUtility != null) {
                // Both completion fields of the first material and the course completion become
                // "100". SubmitData then sends that material with its coins model and the DataBase
                // singleton for this context.
                mMeterialUtility.setMax_complete_per("100");
                mMeterialUtility.setCurrent_complete_per("100");
                mCourseUtilities.setCompletion_per("100");
                new SubmitData(mContext, mMeterialUtility, WebServices.mLoginUtility.getUser_id(),
                        mMeterialUtility.getCoinsAllocatedModel(), DataBase.getInstance(mContext)).execute();
            }
        }
    }

    /**
     * Linear scan for the material whose id equals matId, ignoring case. Only the first match
     * opens, and the break stops the loop. No match means nothing happens. A material with a null
     * id throws on equalsIgnoreCase.
     */
    private static void OpenMaterialDeepLink(Context context,MixPanelManager mixPanelManager, DataBase mDatabase,
                                             ArrayList<MeterialUtility> materialUtilityArrayList, String matId) {
        for (MeterialUtility meterialUtility:materialUtilityArrayList){
            if (meterialUtility.getMaterial_id().equalsIgnoreCase(matId)){
                new MaterialOpenController(context,mixPanelManager, mDatabase).openMaterial(meterialUtility, true,false, false);
                break;
            }
        }

    }

    /**
     * Sets up the home card pager. The adapter is built with 3 when the MATERIAL certificate reply
     * holds at least one entry, and with 2 in every other case: offline, invalid reply, empty
     * list, or request error. For example, a reply with two certificates leaves certificateList
     * holding 2 items and a pager built with 3. mContext is cast to AppCompatActivity for the
     * fragment manager, so it must be one.
     */
    public static void showCertificate(final Context mContext, final WebServices mWebServices, final ViewPager viewPagerCardView,
                                       final HomePageCardViewPagerAdapter mHomePageCardViewPagerAdapter) {
        final ArrayList<MeterialUtility> certificateMaterialList = new ArrayList<>();
        if (WebServices.isNetworkAvailable(mContext)) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("certificate_type", "MATERIAL"));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(mContext, APIUtility.GetCourseCertificate, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {
                        if (certificateMaterialList != null) {
                            // A null parse result adds nothing, which leaves the local list empty
                            // and later picks the count of 2.
                            if (mWebServices.getMaterialCertificateData(data, null) != null) {
                                certificateMaterialList.addAll(mWebServices.getMaterialCertificateData(data, null));
                            }

                            // The shared static list is cleared, then refilled with this reply's
                            // certificates, so it never mixes data from two calls.
                            if (certificateList != null) {
                                certificateList.clear();
                            }
                            certificateList.addAll(certificateMaterialList);
                        }

                        if (certificateMaterialList != null && certificateMaterialList.size() > 0) {
                            viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 3));
                        }else{
                            viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 2));
                        }
                    }else{
                        viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 2));
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                    viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 2));
                }
            }).execute();
        } else {
            viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 2));
        }
    }


    /**
     * Requests COURSE certificates and returns a list that starts empty. On a valid reply
     * onSuccess clears it and fills it in place. Callers must read it after the request finishes,
     * because nothing here signals completion. Offline, the list stays empty and no message is
     * shown. Errors only show a toast.
     */
    public static  ArrayList<MeterialUtility> showCertificateCourse(final Context mContext, final WebServices mWebServices) {
        final ArrayList<MeterialUtility> certificateCourseList = new ArrayList<>();
        if (WebServices.isNetworkAvailable(mContext)) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("certificate_type", "COURSE"));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(mContext, APIUtility.GetCourseCertificate, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {
                        if (certificateCourseList != null) {
                            certificateCourseList.clear();
                            if (mWebServices.getMaterialCertificateData(data, null) != null) {
                                certificateCourseList.addAll(mWebServices.getMaterialCertificateData(data, null));
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                }
            }).execute();
        }
        return certificateCourseList;
    }


    /**
     * Sends the base fields to APIUtility.GetLabels without a progress dialog. A failure shows the
     * error description as a toast. When offline, nothing is sent or shown.
     */
    public static void getMultiLangLabels(final Context mContext, final DataBase mDatabase, final WebServices mWebServices) {
        if (WebServices.isNetworkAvailable(mContext)) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(mContext, APIUtility.GetLabels, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    final ArrayList<CourseUtility> courseUtilities = new ArrayList<>();
                    if (mWebServices.isValid((String) o)) {

                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                }
            }).execute();
        }
    }

    /**
     * Sends the base fields to APIUtility.GetLeadershipCourse without a dialog. Request errors are
     * shown as a toast, and when offline the method returns silently.
     */
    public static void getLearderBoradData(final Context mContext, final DataBase mDatabase, final WebServices mWebServices) {
        if (WebServices.isNetworkAvailable(mContext)) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(mContext, APIUtility.GetLeadershipCourse, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    final ArrayList<CourseUtility> courseUtilities = new ArrayList<>();
                    if (mWebServices.isValid((String) o)) {

                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                }
            }).execute();
        }
    }

    /**
     * Receives the ranks parsed by getLeaderboardDataHome. It is called only when that list is
     * non-empty.
     */
    public interface LeaderBoardInterface {
        void setDataIntoDashBoard(ArrayList<TopRanker> rankArrayList);
    }

    /**
     * Refreshes the caller's recent-module list in place from
     * APIUtility.Get_Recent_assigned_material, then notifies the adapter. A null list drops the
     * parsed data. A null adapter updates the list without redrawing. The dialog is dismissed on
     * every response path, but when offline no dialog or message appears.
     */
    public static void getAllRecentAssignedModule(final Context mContext, final DataBase mDatabase, final WebServices mWebServices,
                                                  final HorizontalModuleAdapter horizontalModuleAdapter, final ArrayList<ModulesUtility> modulesUtilityArrayList) {
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(mContext, APIUtility.Get_Recent_assigned_material, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {
                        if (modulesUtilityArrayList != null) {
                            modulesUtilityArrayList.clear();
                            modulesUtilityArrayList.addAll(mWebServices.getRecentlyAssignedModuleData(data));
                            if (horizontalModuleAdapter != null) {
                                horizontalModuleAdapter.notifyDataSetChanged();
                            }
                        }
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }).execute();
        }
    }

    /**
     * Posts the base fields to APIUtility.GetLeaderboard and parses the reply with
     * getAssignDashBoardData into the caller's course list. The list is cleared first and then the
     * expandable adapter is notified. No dialog is shown. Invalid replies leave the list
     * unchanged, and errors only toast.
     */
    public static void getDashboardData(final Context mContext, final WebServices mWebServices,
                                        final CourseExpandableRecyclerAdapter courseExpandableRecyclerAdapter,
                                        final ArrayList<CourseUtility> courseUtilityArrayList) {
        if (WebServices.isNetworkAvailable(mContext)) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePairs.add(new BasicNameValuePair("organization_id",  WebServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("branch_id",  WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(mContext, APIUtility.GetLeaderboard, nameValuePairs, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {
                        if (courseUtilityArrayList != null) {
                            courseUtilityArrayList.clear();
                            courseUtilityArrayList.addAll(mWebServices.getAssignDashBoardData(data));
                            if (courseExpandableRecyclerAdapter != null) {
                                courseExpandableRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                }
            }).execute();
        }
    }


    /**
     * Starts NewModuleActivity with the module's course position and id, an empty sub_mod_name,
     * and is_link false.
     */
    private static void OpenModuleActivity(Context context, ModulesUtility modulesUtility) {
        Intent intent = new Intent(context, NewModuleActivity.class);
        intent.putExtra("position", modulesUtility.getCourse_pos());
        intent.putExtra("mod_id", modulesUtility.getModule_id());
        intent.putExtra("sub_mod_name", "");
        intent.putExtra("is_link", false);
        context.startActivity(intent);
    }

    /**
     * Chooses the screen for a course from its module and material counts. Exactly one module with
     * exactly one material whose type is neither QUIZ nor TINCAN-SCROM (ignoring case) opens that
     * material directly. Any other single-module course opens ModuleListActivityNew with
     * is_single_mod true. Zero, several or a null list of modules opens GamificationMainActivity
     * for course type "Game", otherwise ModuleListActivityNew, with is_single_mod false. Example:
     * one module holding one VIDEO opens directly, and one holding one QUIZ opens the list. A null
     * course does nothing.
     */
    private static void openMaterial(Context context, View v, DataBase dataBase, CourseUtility courseUtilities, int position) {

        if (courseUtilities != null) {
            ArrayList<ModulesUtility> modulesUtilityArrayList = courseUtilities.getModulesUtilityArrayList();
            if (modulesUtilityArrayList != null && modulesUtilityArrayList.size() == 1 &&
                    modulesUtilityArrayList.get(0) != null && modulesUtilityArrayList.get(0).getMeterialUtilityArrayList() != null &&
                    modulesUtilityArrayList.get(0).getMeterialUtilityArrayList().size() == 1 &&
                    !modulesUtilityArrayList.get(0).getMeterialUtilityArrayList().get(0).getMaterial_type().equalsIgnoreCase("QUIZ") &&
                    !modulesUtilityArrayList.get(0).getMeterialUtilityArrayList().get(0).getMaterial_type().equalsIgnoreCase("TINCAN-SCROM")) {
                // The single material's type must be non-null, or equalsIgnoreCase throws. The
                // controller gets the MixPanelManager singleton and the caller's database.
                new MaterialOpenController(context, MixPanelManager.getInstance(), dataBase).openMaterial(modulesUtilityArrayList.get(0).getMeterialUtilityArrayList().get(0), true,false, true);
            } else if (modulesUtilityArrayList != null && modulesUtilityArrayList.size() == 1) {
                // The whole course object is put into the intent, so CourseUtility must be
                // Serializable or Parcelable. After startActivity, the context is cast to Activity
                // so overridePendingTransition(0, 0) can suppress the transition animation; a
                // non-Activity context throws there.
                Intent in = new Intent(context, ModuleListActivityNew.class);
                in.putExtra("is_single_mod", true);
                in.putExtra("course", courseUtilities);
                in.putExtra("position", position);
                in.putExtra("is_link", false);
                context.startActivity(in);
                ((Activity) context).overridePendingTransition(0, 0);
            } else {
                // Course type is compared ignoring case, and an empty or null type falls back to
                // the module list screen.
                Intent in;
                if(!TextUtils.isEmpty(courseUtilities.getCourse_type()) && courseUtilities.getCourse_type().equalsIgnoreCase("Game")){
                     in =new Intent(context, GamificationMainActivity.class);
                }
                else{
                    in = new Intent(context, ModuleListActivityNew.class);
                }
                in.putExtra("is_single_mod", false);
                in.putExtra("course", courseUtilities);
                in.putExtra("position", position);
                in.putExtra("is_link", false);
                context.startActivity(in);
                ((Activity) context).overridePendingTransition(0, 0);
            }

        }
    }

    /**
     * Fetches the user's profile with rank data from APIUtility.GETMYPROFILE into the returned
     * list, which is filled in place later. With isRankPageOpened true, a dialog shows and a valid
     * reply opens the rank screen with the list. With false, no dialog is shown and
     * mRankInterface.getMyRankData signals that the list is ready, so the caller must keep the
     * returned reference. Offline shows "You are offline now!" and returns the empty list.
     */
    public static ArrayList<TopRanker> getLeaderboardData(final RankInterface mRankInterface, final Context mContext, final WebServices mWebServices, final boolean isRankPageOpened) {
        final ArrayList<TopRanker> topRankerArrayList = new ArrayList<>();
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog finalDialog;
            if (isRankPageOpened) {
                finalDialog = ProgressDialog.show(mContext,
                        "", "Please wait..");
            } else {
                finalDialog = null;
            }

            ArrayList<TopRanker> rankerArrayList = new ArrayList<>();

            ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(mContext, APIUtility.GETMYPROFILE, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {
                        if (topRankerArrayList != null) {
                            topRankerArrayList.clear();
                            // If parsing returns null the list stays empty, and the flow still
                            // continues: the rank screen opens with an empty list, or the
                            // interface is told to read it.
                            if (mWebServices != null && mWebServices.getProfileDataWithRank(mContext, data) != null) {
                                topRankerArrayList.addAll(mWebServices.getProfileDataWithRank(mContext, data));
                            }

                            if (isRankPageOpened) {
                                callLeaderBoradActivity(mContext, topRankerArrayList);
                                // The dialog is dismissed after the screen is asked to start. The
                                // null check matters because finalDialog is null whenever
                                // isRankPageOpened is false.
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                            } else {
                                if (mRankInterface!=null) {
                                    mRankInterface.getMyRankData();
                                }
                            }
                        }
                    } else if (finalDialog != null) {
                        finalDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    // The dialog exists only on the rank-page path. Every error, on either path,
                    // still produces a short toast.
                    if (isRankPageOpened) {
                        if (finalDialog != null) {
                            finalDialog.dismiss();
                        }
                    }
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
                }
            }).execute();


        } else {
            Toast.makeText(mContext, "You are offline now!", Toast.LENGTH_SHORT).show();
        }

        return topRankerArrayList;
    }

    /**
     * Signal-only callback with no data; the implementer reads the list that getLeaderboardData
     * returned.
     */
    public interface RankInterface {
        void getMyRankData();
    }

    /**
     * get data to show on dash board rank in circle
     * @param leaderBoardInterface
     * @param mContext
     * @param mWebServices
     * @return
     */
    public static ArrayList<TopRanker> getLeaderboardDataHome(final LeaderBoardInterface leaderBoardInterface, final Context mContext, final WebServices mWebServices) {
        // Home variant: the dialog is always shown. The same list is both returned and, when
        // non-empty after a valid reply, passed to setDataIntoDashBoard. An empty parse result
        // leaves the dashboard untouched while the dialog still closes. Offline shows the offline
        // toast and returns an empty list.
        final ArrayList<TopRanker> topRankerArrayList = new ArrayList<>();
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog finalDialog;
            finalDialog = ProgressDialog.show(mContext,
                        "", "Please wait..");


            ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(mContext, APIUtility.GETMYPROFILE, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    if (mWebServices.isValid(data)) {

                            topRankerArrayList.clear();
                            if (mWebServices.getProfileDataWithRank(mContext, data) != null) {
                                topRankerArrayList.addAll(mWebServices.getProfileDataWithRank(mContext, data));
                            }

                            if (topRankerArrayList!=null && topRankerArrayList.size()>0){
                                leaderBoardInterface.setDataIntoDashBoard(topRankerArrayList);
                            }


                        if (finalDialog != null) {
                            finalDialog.dismiss();
                        }
                    } else if (finalDialog != null) {
                        finalDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel error) {

                    if (finalDialog != null) {
                        finalDialog.dismiss();
                    }
                    Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
                }
            }).execute();


        } else {
            Toast.makeText(mContext, "You are offline now!", Toast.LENGTH_SHORT).show();
        }

        return topRankerArrayList;
    }

    /**
     * Puts the rank list in the intent under "rank_list" and starts AppNotificationActivity. The
     * extra is marshalled as a Serializable ArrayList, so every TopRanker must be serializable at
     * runtime.
     */
    private static void callLeaderBoradActivity(Context mContext, ArrayList<TopRanker> toppersArrayList) {
        Intent in = new Intent(mContext, AppNotificationActivity.class);
        in.putExtra("rank_list", toppersArrayList);
        mContext.startActivity(in);
    }

    /**
     * api to publish the quiz result
     * @param context
     * @param utility
     */
    public static void resultPublishApiCall(final Context context, WebServices webServices, DataBase db, final MeterialUtility utility) {
        // Two chained requests share one dialog. First QUIZ_DETAILS is sent, and its valid reply
        // is stored with addQuizData. Then GETSPECIFICQUIZHISTORY2 is sent with the same field
        // list, and that second call's handlers close the dialog. A non-empty result array opens
        // SpecificHistoryActivity with the raw history and the material. An empty one shows the
        // "not published" toast, and an invalid history shows "Something went wrong".
        if (WebServices.isNetworkAvailable(context)) {
            final ProgressDialog pd;
            // pd and dialog are the same dialog object; the drawable is applied after show, so it
            // replaces the default spinner on the visible dialog.
            final ProgressDialog dialog = pd = ProgressDialog.show(context, "", "Please wait...");
            Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar);
            pd.setIndeterminateDrawable(drawable);
            ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("material_id", utility.getMaterial_id()));
            nameValuePair.add(new BasicNameValuePair("push_tokenn", "Android"));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            nameValuePair.add(new BasicNameValuePair("assign_material_id", utility.getAssign_material_id()));
            new GenericApiCall(context, APIUtility.QUIZ_DETAILS, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    if (webServices.isValid(data)) {
                        // Quiz details are saved before the history request, so they stay stored
                        // even when the second call fails.
                        db.addQuizData(WebServices.mLoginUtility.getUser_id(), utility.getMaterial_id(), data);
                        // calling specific history api
                        new GenericApiCall(context, APIUtility.GETSPECIFICQUIZHISTORY2, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                            @Override
                            public void onSuccess(Object o1) {
                                String history = (String) o1;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (webServices.isValid(history)) {
                                    JSONArray resultData = webServices.isResultData(history);
                                    if (resultData != null && resultData.length() > 0) {
                                        Intent intent = new Intent(context, SpecificHistoryActivity.class);
                                        intent.putExtra("resp", history);
                                        intent.putExtra("meterial_utility", utility);
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(context, "Result has not been published for this Quiz, Please contact your Admin to know more.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(ErrorModel error) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // An INVALID_SESSION description, in any case, goes to
                                // Utils.callInvalidSession. Any other description appears in a
                                // dialog. A null description would throw on equalsIgnoreCase.
                                if (error.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")){
                                    Utils.callInvalidSession(context,APIUtility.GETSPECIFICQUIZHISTORY2);
                                }
                                else{
                                    DialogUtils.showDialog(context, error.getErrorDescription());
                                }
                            }
                        }).execute();
                    } else {
                        // An invalid details reply closes the dialog without any message, and the
                        // history request is never sent.
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    // A failure of the first request gets the same handling as the second:
                    // INVALID_SESSION goes to Utils.callInvalidSession with
                    // GETSPECIFICQUIZHISTORY2, and anything else shows in a dialog.
                    if (error.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")){
                        Utils.callInvalidSession(context,APIUtility.GETSPECIFICQUIZHISTORY2);
                    }
                    else{
                        DialogUtils.showDialog(context, error.getErrorDescription());
                    }
                }
            }).execute();
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * api to show the leaderboard screen
     * @param context
     * @param utility
     */
    public static void leaderboardApiCall(final Context context, WebServices webServices, DataBase db, final MeterialUtility utility) {
        // One request to GETSPECIFICQUIZHISTORY with material_id. Any successful reply closes the
        // dialog and opens LeaderboardActivity with the raw text as "resp", show_details false,
        // and the material.
        if (WebServices.isNetworkAvailable(context)) {
            final ProgressDialog pd;
            final ProgressDialog dialog = pd = ProgressDialog.show(context, "", "Please wait...");
            Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar);
            pd.setIndeterminateDrawable(drawable);
            ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("material_id", utility.getMaterial_id()));

            nameValuePair.add(new BasicNameValuePair("push_tokenn", "Android"));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(context, APIUtility.GETSPECIFICQUIZHISTORY, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    // Unlike the other handlers in this class, no isValid check is made here.
                    // Whatever text came back is passed to the screen.
                    String data = (String) o;
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    Intent intent = new Intent(context, LeaderboardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("resp", data);
                    bundle.putBoolean("show_details", false);
                    bundle.putSerializable("meterial_utility", utility);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                @Override
                public void onError(ErrorModel error) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Session errors are routed with the GETSPECIFICQUIZHISTORY2 name; all other
                    // errors show in a dialog.
                    if (error.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")){
                        Utils.callInvalidSession(context, APIUtility.GETSPECIFICQUIZHISTORY2);
                    }
                    else{
                        DialogUtils.showDialog(context, error.getErrorDescription());
                    }
                }
            }).execute();
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * to get specific response api for scrom
     * @param context
     * @param utility
     */
    public static void getSpecificResponseApiCall(final Context context, WebServices webServices, final MeterialUtility utility, final SpecificResponseListener specificResponseListener) {
        // Gets the SCORM status for a material and reports it through the listener. A non-empty
        // reply is reduced by getScormStatusResponse and passed to onSuccess. An empty or null
        // reply calls onError with "". When offline only the toast appears, and the listener is
        // never called, so callers must not wait on it.
        if (WebServices.isNetworkAvailable(context)) {
            final ProgressDialog pd;
            final ProgressDialog dialog = pd = ProgressDialog.show(context, "", "Please wait...");
            ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("material_id", utility.getMaterial_id()));
            nameValuePair.add(new BasicNameValuePair("assign_material_id", utility.getAssign_material_id()));
            nameValuePair.add(new BasicNameValuePair("push_token", "Android"));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            new GenericApiCall(context, APIUtility.GETMATERIALSCORMSTATUS, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    String resp = (String) o;
                    if (!TextUtils.isEmpty(resp)) {
                        String data = webServices.getScormStatusResponse(resp);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        specificResponseListener.onSuccess(data);
                    }
                    else{
                        specificResponseListener.onError("");
                    }
                    // This second dismiss covers the empty-reply branch. In the other branch the
                    // dialog is already closed, and dismissing a closed Dialog has no effect.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (error.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")){
                        Utils.callInvalidSession(context, APIUtility.GETSPECIFICQUIZHISTORY2);
                    }
                    else{
                        DialogUtils.showDialog(context, error.getErrorDescription());
                    }
                    // The listener hears about the failure after the session or dialog handling,
                    // so the user may see a dialog and the caller's own error path together.
                    specificResponseListener.onError(error.getErrorDescription());
                }
            }).execute();
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows a certificate, downloading it first if needed. The local file is the app's external
     * files folder plus "/.Chapter/", the user id and the material title; for user 42 and title
     * "Safety" that is ".../.Chapter/42/Safety". If the file exists, ViewCertificateActivity opens
     * it. Otherwise the download URL becomes GENERATE_CERTIFICATE + material id + "/42/" + branch
     * id, fetched through MaterialOpenController.downloadMedia when online.
     */
    public static void showCertificate(Context mContext, MixPanelManager mixPanelManager, DataBase db, MeterialUtility utility) {
        File file = new File(mContext.getExternalFilesDir(null) +
                "/.Chapter/" + WebServices.mLoginUtility.getUser_id() +
                "/" + utility.getTitle());
        if (file.exists()) {
            Intent intent = new Intent(mContext, ViewCertificateActivity.class);
            intent.putExtra("filename", file.getAbsoluteFile().getPath());
            intent.putExtra("mat_name", utility.getTitle());
            mContext.startActivity(intent);
        } else {
            String url = APIUtility.GENERATE_CERTIFICATE + utility.getMaterial_id() +
                    "/" + WebServices.mLoginUtility.getUser_id() + "/" +  WebServices.mLoginUtility.getBranch_id();
            if (WebServices.isNetworkAvailable(mContext)) {
                new MaterialOpenController(mContext, mixPanelManager, db).downloadMedia(utility, url);
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * used to call evaluate api call
     * @param context
     * @param webServices
     * @param resp_id
     * @param meteralId
     */
    public static void quizEvaluateApiCall(final Context context, WebServices webServices, String resp_id, String meteralId){
        // Id-only form: utility is null, so the request carries material_id but no
        // assign_material_id. With several responses, the material for the screen is then looked
        // up from meterialId.
        quizEvaluateApiCall(context, webServices, null, resp_id, meteralId);
    }



    /**
     * Material form: resp_id is empty, so a result with several responses always opens
     * VideoQuizHistory rather than EvaluationActivity.
     */
    public static void quizEvaluateApiCall(final Context context, WebServices webServices,  MeterialUtility utility){
        quizEvaluateApiCall(context, webServices, utility, "", "");
    }


    /**
     *  used to call evaluate api call for quiz and video quiz
     * @param context
     * @param webServices
     * @param utility
     * @param resp_id
     * @param meterialId
     */
    public static void quizEvaluateApiCall(final Context context, WebServices webServices, final MeterialUtility utility, final String resp_id, final String meterialId) {
        // Routing of the result: one response opens EvaluationActivity with it. Several responses
        // plus a matching resp_id open EvaluationActivity with that response and the full list.
        // Several without a matching resp_id open VideoQuizHistory with the full list. No responses show
        // "Evaluation is not completed yet".
        if (WebServices.isNetworkAvailable(context)) {
            ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            // With a material, both assign_material_id and its own material_id are sent. Without
            // one, only the passed meterialId is sent.
            if (utility != null) {
                nameValuePair.add(new BasicNameValuePair("assign_material_id", utility.getAssign_material_id()));
                nameValuePair.add(new BasicNameValuePair("material_id", utility.getMaterial_id()));
            } else {
                nameValuePair.add(new BasicNameValuePair("material_id", meterialId));
            }
            nameValuePair.add(new BasicNameValuePair("push_tokenn", "Android"));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            final ProgressDialog pd;
            // The dialog appears only after the fields are built, and both response handlers close
            // it first thing.
            final ProgressDialog dialog = pd = ProgressDialog.show(context, "", "Please wait...");
            Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar);
            pd.setIndeterminateDrawable(drawable);
            new GenericApiCall(context, APIUtility.VIDEO_QUIZ_EVALLUATE, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object o) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // An invalid reply only closes the dialog, so the user sees no message.
                    if (webServices.isValid((String) o)) {
                        VideoQuizAllResponseModel videoQuizAllResponseModel = null;
                        ArrayList<VideoQuizAllResponseModel> alVideoQuizAllResponse = webServices.parseVideoQuizAllResponse(o.toString());
                        if (alVideoQuizAllResponse != null && alVideoQuizAllResponse.size() > 0) {
                            Bundle b = new Bundle();
                            // In the single-response path "meterial_utility" stays as passed and
                            // may be null for the id-only form.
                            b.putSerializable("meterial_utility", utility);
                            if (alVideoQuizAllResponse.size() == 1) {
                                videoQuizAllResponseModel = alVideoQuizAllResponse.get(0);
                                b.putSerializable("res", videoQuizAllResponseModel.getAlVideoQuizResponse());
                                b.putSerializable("res_list", alVideoQuizAllResponse);
                                Intent intent = new Intent(context, EvaluationActivity.class);
                                intent.putExtras(b);
                                context.startActivity(intent);
                            } else {
                                // Example: responses with ids r1, r2 and r3 and resp_id "r2" open
                                // EvaluationActivity with r2's answers plus all three. resp_id
                                // "r9" or "" opens VideoQuizHistory with the list.
                                if (!TextUtils.isEmpty(resp_id) && getVideoResponse(alVideoQuizAllResponse, resp_id) != null) {
                                    if (utility == null) {
                                        b.putSerializable("meterial_utility", FlowingCourseUtils.getMaterialByMaterialId(meterialId));
                                    } else {
                                        b.putSerializable("meterial_utility", utility);
                                    }
                                    getVideoResponse(alVideoQuizAllResponse, resp_id);
                                    videoQuizAllResponseModel = getVideoResponse(alVideoQuizAllResponse, resp_id);
                                    b.putSerializable("res", videoQuizAllResponseModel.getAlVideoQuizResponse());
                                    b.putSerializable("res_list", alVideoQuizAllResponse);
                                    Intent intent = new Intent(context, EvaluationActivity.class);
                                    intent.putExtras(b);
                                    context.startActivity(intent);
                                } else {
                                    b.putSerializable("res_list", alVideoQuizAllResponse);
                                    Intent intent = new Intent(context, VideoQuizHistory.class);
                                    intent.putExtras(b);
                                    context.startActivity(intent);
                                }


                            }
                        } else {
                            DialogUtils.showDialog(context, "Evaluation is not completed yet");
                        }
                    }
                }

                @Override
                public void onError(ErrorModel error) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (error.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")){
                        // Session errors pass VIDEO_QUIZ_EVALLUATE to Utils.callInvalidSession;
                        // others show in a dialog.
                        Utils.callInvalidSession(context, APIUtility.VIDEO_QUIZ_EVALLUATE);
                    }
                    else{
                        DialogUtils.showDialog(context, error.getErrorDescription());
                    }
                }
            }).execute();
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * api to log in again and store the fresh login data
     * @param context
     * @param webServices
     * @param mDatabase
     */
    public static void loginApiCall(final Context context, final WebServices webServices, final DataBase mDatabase, boolean isProgress) {
        // Logs in again with the stored email and the decrypted saved password. No network check
        // is made and no dialog is shown. The push token comes from the login device object, so it
        // must be non-null. A successful reply is saved for the decrypted stored id; any other
        // reply shows the admin toast.
        ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
        nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        nameValuePair.add(new BasicNameValuePair("username", WebServices.mLoginUtility.getEmail()));
        nameValuePair.add(new BasicNameValuePair("password", Utility.getDecryptedData(SplashActivity.mPref.getString("pass", ""))));
        nameValuePair.add(new BasicNameValuePair("push_token", WebServices.mLoginUtility.getDevice().getPush_token()));
        nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
        nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        new GenericApiCall(context, APIUtility.LOGIN, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object o) {
                String resp = (String) o;
                if (webServices.isLogined(resp)){
                    // When isData returns true for the stored id and "Login", addLoginData stores
                    // the reply. Otherwise updateLoginData does. Both get the decrypted id and
                    // password.
                    if (mDatabase.isData(Utility.getDecryptedData(SplashActivity.mPref.getString("id", "")), "Login")) {
                        mDatabase.addLoginData(Utility.getDecryptedData(SplashActivity.mPref.getString("id", "")),
                                Utility.getDecryptedData(SplashActivity.mPref.getString("pass", "")), resp);
                    }
                    else{
                        mDatabase.updateLoginData(Utility.getDecryptedData(SplashActivity.mPref.getString("id", "")),
                                Utility.getDecryptedData(SplashActivity.mPref.getString("pass", "")), resp);
                    }
                }
                else{
                    Toast.makeText(context, "Something went wrong! Please contact to Admin.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ErrorModel error) {
                Toast.makeText(context, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
            }
        }).execute();

    }

    /**
     * Returns the first response whose id equals resp_id exactly, with case counted. A null or
     * empty list, an empty resp_id, or no match all give null. Example: ids [r1, r2] with "r2"
     * return the second entry, and "R2" returns null. A response with a null id throws on equals.
     */
    private static VideoQuizAllResponseModel getVideoResponse(ArrayList<VideoQuizAllResponseModel> alVideoQuizAllResponse, String resp_id) {
        if (alVideoQuizAllResponse != null && alVideoQuizAllResponse.size() > 0 && !TextUtils.isEmpty(resp_id)) {
            for (int i = 0; i < alVideoQuizAllResponse.size(); i++) {
                if (alVideoQuizAllResponse.get(i).getResponseId().equals(resp_id)) {
                    return alVideoQuizAllResponse.get(i);
                }

            }
        }
        return null;
    }

    private static void setDataIntoList(Context context, ArrayList<ModulesUtility> modulesUtilityArrayList) {

    }
}
