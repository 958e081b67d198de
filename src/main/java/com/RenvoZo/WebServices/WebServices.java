/*
 * Holds app-wide static state: the logged-in user, survey settings, flashcard material,
 * favourites, notifications, hospitals and groups. It also holds the helpers that fill this state
 * from answers. Network calls go through post, a blocking form POST, and getLogin and callServices
 * wrap it to return "" on any failure. Parsing goes from root to data (only when status.success is
 * TRUE) to obj or arr, and fill or list then copies JSON keys into model fields by reflection. The
 * progress methods update every copy of a material found by same. setProgress then rolls material
 * completion up into the module and course totals in HomeActivity.courseUtilities.
 */
package com.RenvoZo.WebServices;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.RenvoZo.database.DataBase;
import com.RenvoZo.quiz.QuestionUtility;
import com.RenvoZo.quiz.SurveyDataUtil;
import com.RenvoZo.utility.Chat_MessagesUtils;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.Favourites_Utils;
import com.RenvoZo.utility.LoginUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Notification_Utility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.RenvoZo.utility.Suggestion_Utils;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.models.ContentInShortsModel;
import com.torridor.newcode.models.PaticepatStatus;
import com.torridor.newcode.models.SubModuleModel;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.models.Top_3_Ranker;
import com.torridor.newcode.models.Training;
import com.torridor.newcode.models.VideoQuizAllResponseModel;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.torridor.utility.SubCourseUtility;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Server calls and the state shared by every screen. Answers come in the envelope
 * {"status":{"success":"TRUE"|"FALSE","message":...,"error_code":...},"data":...}; the keys inside data are
 * the field names of the models (see fill).
 */
public class WebServices {

    /**
     * Both fields are overwritten by every isValid call from any screen or thread. They are only
     * meaningful right after the isValid call they belong to.
     */
    public static String ERRORMSG = "";
    public static String DEVICE_ERRORMSG = "";
    /**
     * isLogined and profile fill this object in place, so fields missing from a later answer keep
     * their earlier values.
     */
    public static LoginUtility mLoginUtility = new LoginUtility();
    /**
     * parseSurveyData replaces this object on every call, even when the answer carries no data.
     */
    public static QuestionUtility questionUtility = new QuestionUtility();
    /**
     * getImageFlashcardData replaces this object only when the answer has data.
     */
    public static MeterialUtility flashcardMeterialUtilities = new MeterialUtility();
    /**
     * Edited locally by addFavoriteMaterial and removeFavoriteMaterial, and replaced whole by
     * getAllFavouritesItems.
     */
    public static ArrayList<Favourites_Utils> favourites_utilses = new ArrayList<>();
    /**
     * Holds every notification from the last successful getAllNotification.
     */
    public static ArrayList<Notification_Utility> notificationUtilityArrayList = new ArrayList<>();
    /** Unread notifications about a material. */
    public static ArrayList<Notification_Utility> material_utils = new ArrayList<>();
    /** GET_All_HOSPITALS and groups answers (data arrays) for the hospital and group screens. */
    public static JSONArray hospitals = new JSONArray();
    public static JSONArray groups = new JSONArray();

    /**
     * Returns false when there is no ConnectivityManager or no active network. True means only
     * that a network is connected, not that the server is reachable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Form POST to APIUtility.url(endpoint); the body of a 200 answer, else IOException. */
    public static String post(List<? extends NameValuePair> params, String endpoint) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(APIUtility.url(endpoint)).openConnection();
        // After 30 s to connect or 60 s waiting to read, a SocketTimeoutException, which is an
        // IOException, reaches the caller.
        c.setConnectTimeout(30000);
        c.setReadTimeout(60000);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            try (OutputStream out = c.getOutputStream()) {
                // The pairs are form-encoded as UTF-8; for example, ("name","a b") is sent as
                // name=a+b.
                out.write(URLEncodedUtils.format(params, "UTF-8").getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request. A non-200 answer throws before its body is read,
            // so error bodies are never returned.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("Server answered " + c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // The connection is released on both the success path and the exception path.
            c.disconnect();
        }
    }

    /** Blocking form POST; "" when the server can't be reached or does not answer 200. */
    public String getLogin(List<NameValuePair> params, String url) {
        try {
            // Any exception becomes "". Since root("") is empty, isValid("") is false, so callers
            // need no separate failure check.
            return post(params, url);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String callServices(List<NameValuePair> params, String url) {
        return getLogin(params, url);
    }

    /**
     * Blocks while it downloads. Returns null when the URL fails or the bytes are not an image.
     */
    public Bitmap getImage(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static File getFileFromURL(Context context, String name) throws IOException {
        return Utils.getFileFromURL(context, name);
    }

    // ---- answer status

    private static JSONObject root(String body) {
        // A null or unparsable body becomes an empty object, so callers see no status and no data
        // instead of an exception.
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The data of a successful answer, else null; leaves ERRORMSG and DEVICE_ERRORMSG alone. */
    private static Object data(String body) {
        JSONObject root = root(body), status = root.optJSONObject("status");
        // success is compared without case, so "true" is also accepted. The data may be an object,
        // an array or a plain value.
        return status != null && status.optString("success").equalsIgnoreCase("TRUE") ? root.opt("data") : null;
    }

    private static JSONObject obj(String body) {
        Object d = data(body);
        // Array data gives its first element when that element is an object. For example, data
        // [{"a":1},{"a":2}] gives {"a":1}, and an empty array gives null.
        return d instanceof JSONObject ? (JSONObject) d : d instanceof JSONArray ? ((JSONArray) d).optJSONObject(0) : null;
    }

    private static JSONArray arr(String body) {
        Object d = data(body);
        // Object data or plain-value data gives null here.
        return d instanceof JSONArray ? (JSONArray) d : null;
    }

    /** True when status.success is TRUE; ERRORMSG = status.message, DEVICE_ERRORMSG = status.error_code. */
    public boolean isValid(String body) {
        // Both fields are cleared first, so an answer with no status leaves "" in them instead of
        // an older message.
        ERRORMSG = "";
        DEVICE_ERRORMSG = "";
        JSONObject status = root(body).optJSONObject("status");
        if (status == null) return false;
        ERRORMSG = status.optString("message");
        DEVICE_ERRORMSG = status.optString("error_code");
        return status.optString("success").equalsIgnoreCase("TRUE");
    }

    /** "true" for a valid answer, else its error code (INVALID_SESSION, ...) or "". */
    public String isValidSession(String body) {
        // For example, {"status":{"success":"FALSE","error_code":"INVALID_SESSION"}} returns
        // "INVALID_SESSION".
        return isValid(body) ? "true" : DEVICE_ERRORMSG;
    }

    /**
     * Reads the code without touching ERRORMSG or DEVICE_ERRORMSG, unlike isValid.
     */
    public String getErrorCode(String body) {
        JSONObject status = root(body).optJSONObject("status");
        return status == null ? "" : status.optString("error_code");
    }

    /**
     * This method and the next two only test success and set the error fields through isValid.
     */
    public boolean parseOTP(String body) {
        return isValid(body);
    }

    public boolean get_reset_msg(String body) {
        return isValid(body);
    }

    public boolean changePassword(String body) {
        return isValid(body);
    }

    /** LOGIN / LOGIN_NEW answer (or the cached one) into mLoginUtility and APIUtility.SESSION. */
    public boolean isLogined(String body) {
        JSONObject d = isValid(body) ? obj(body) : null;
        if (d == null) return false;
        // The login data is filled into the existing user object, so keys missing from the answer
        // keep their earlier values.
        fill(mLoginUtility, d);
        // The previous session token is kept when the answer has none.
        if (!TextUtils.isEmpty(d.optString("session_token"))) APIUtility.SESSION = d.optString("session_token");
        return true;
    }

    /** FORGET_PASSWORD answer: the account (user_id, email, ...) and its otp_code, as a login answer. */
    public boolean forgetPassword(String body) {
        return isLogined(body);
    }

    public void parseOrganization(String body) {
        // When the answer has no data, fill receives null and leaves the organization model
        // unchanged.
        fill(APIUtility.organizationModel, obj(body));
    }

    // ---- models

    /**
     * Sets each declared non-static field of obj from the key of the same name in o: String, int, long,
     * double, boolean, lists (of String or of a model, from an array) and models (from an object).
     */
    public static <T> T fill(T obj, JSONObject o) {
        // A null JSON object leaves the target untouched; this happens for every failed answer
        // passed in through obj.
        if (o == null) return obj;
        // Walks up the class chain, subclass first, so inherited fields are also filled.
        for (Class<?> c = obj.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                String n = f.getName();
                // isNull is true for both missing keys and JSON null. For example, {"title":null}
                // leaves title with its current value.
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || o.isNull(n)) continue;
                try {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    // The opt getters convert types: {"count":5} puts "5" into a String field, and
                    // "12" puts 12 into an int. A double that can't be read becomes 0.
                    if (t == String.class) f.set(obj, o.optString(n));
                    else if (t == int.class) f.setInt(obj, o.optInt(n));
                    else if (t == long.class) f.setLong(obj, o.optLong(n));
                    else if (t == double.class) f.setDouble(obj, o.optDouble(n, 0));
                    else if (t == boolean.class) f.setBoolean(obj, o.optBoolean(n));
                    else if (List.class.isAssignableFrom(t)) {
                        Type g = f.getGenericType();
                        // A List with no type argument is treated as a list of String. A type
                        // argument that is not a plain class leaves the field unchanged.
                        Type e = g instanceof ParameterizedType ? ((ParameterizedType) g).getActualTypeArguments()[0] : String.class;
                        // The list is set only when the key holds an array; model elements are
                        // built through list.
                        if (e instanceof Class && o.optJSONArray(n) != null) f.set(obj, list((Class<?>) e, o.optJSONArray(n)));
                    } else if (o.optJSONObject(n) != null)
                        f.set(obj, fill(t.getDeclaredConstructor().newInstance(), o.optJSONObject(n)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // After filling, every material is normalised with per 0. It becomes complete only if it
        // already says is_completed YES or has max_complete_per of at least 100.
        if (obj instanceof MeterialUtility) markComplete((MeterialUtility) obj, 0);
        return obj;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> list(Class<T> type, JSONArray a) {
        ArrayList<T> l = new ArrayList<>();
        // A null array gives an empty list.
        for (int i = 0; a != null && i < a.length(); i++) {
            try {
                // A model element that is not an object gives a default instance, because fill
                // ignores a null source. An element whose constructor fails is left out.
                l.add(type == String.class ? (T) a.optString(i)
                        : fill(type.getDeclaredConstructor().newInstance(), a.optJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return l;
    }

    /** Sets course_pos = index on each course and the course/module ids and positions below it. */
    public ArrayList<CourseUtility> getAssignCourseData(String body) {
        ArrayList<CourseUtility> courses = list(CourseUtility.class, arr(body));
        for (int i = 0; i < courses.size(); i++) {
            CourseUtility c = courses.get(i);
            c.setCourse_pos(i);
            // Modules of the course and of each sub-course all get this course's id, name and
            // position.
            place(c.getModulesUtilityArrayList(), c);
            for (SubCourseUtility s : c.getSubCourseUtilities()) place(s.getModulesUtilityArrayList(), c);
        }
        return courses;
    }

    public ArrayList<CourseUtility> getAssignDashBoardData(String body) {
        return getAssignCourseData(body);
    }

    public ArrayList<ModulesUtility> getAssignModuleData(String body, CourseUtility course) {
        ArrayList<ModulesUtility> modules = list(ModulesUtility.class, arr(body));
        if (course != null) place(modules, course);
        return modules;
    }

    private static void place(ArrayList<ModulesUtility> modules, CourseUtility c) {
        // module_pos is the index within each list, so the sub-course lists count from 0 again.
        for (int j = 0; j < modules.size(); j++) {
            ModulesUtility m = modules.get(j);
            m.setCourse_id(c.getCourse_id());
            m.setCourse_name(c.getCourse_name());
            m.setCourse_pos(c.getCourse_pos());
            m.setModule_pos(j);
            // Materials directly under the module and those in its sub-modules all get this
            // module's course and module ids. mat_pos restarts at 0 in each list.
            place(m.getMeterialUtilityArrayList(), m);
            for (SubModuleModel s : m.getSubModuleArraylist()) place(s.getMeterialUtilityArrayList(), m);
        }
    }

    private static void place(ArrayList<MeterialUtility> materials, ModulesUtility m) {
        for (int k = 0; k < materials.size(); k++) {
            MeterialUtility mu = materials.get(k);
            // With no module, as in the search, TMS and certificate lists, only mat_pos is set.
            if (m != null) {
                mu.setCourse_id(m.getCourse_id());
                mu.setCourse_name(m.getCourse_name());
                mu.setCourse_pos(m.getCourse_pos());
                mu.setModule_id(m.getModule_id());
            }
            mu.setMat_pos(k);
        }
    }

    public ArrayList<MeterialUtility> getAssignMaterialData(String body, ModulesUtility module) {
        ArrayList<MeterialUtility> materials = list(MeterialUtility.class, arr(body));
        place(materials, module);
        return materials;
    }

    public ArrayList<MeterialUtility> getAssignMaterialDataForDeepLink(String body, String moduleId, CourseUtility course) {
        // A placeholder module that carries only the deep-linked module id and the course fields,
        // so the materials are tagged with them.
        ModulesUtility m = new ModulesUtility();
        m.setModule_id(moduleId);
        if (course != null) {
            m.setCourse_id(course.getCourse_id());
            m.setCourse_name(course.getCourse_name());
            m.setCourse_pos(course.getCourse_pos());
        }
        return getAssignMaterialData(body, m);
    }

    public ArrayList<MeterialUtility> getAssignSearchMaterialData(String body, Object unused) {
        return getAssignMaterialData(body, null);
    }

    public ArrayList<MeterialUtility> getAssignTMSMaterialData(String body) {
        return getAssignMaterialData(body, null);
    }

    public ArrayList<MeterialUtility> getMaterialCertificateData(String body, Object unused) {
        return getAssignMaterialData(body, null);
    }

    public MeterialUtility getAssignVideoMaterialData(String body) {
        return fill(new MeterialUtility(), obj(body));
    }

    /** Each module is placed in its course of HomeActivity.courseUtilities (by course_id), so course_pos leads to it. */
    public ArrayList<ModulesUtility> getRecentlyAssignedModuleData(String body) {
        ArrayList<ModulesUtility> modules = list(ModulesUtility.class, arr(body));
        // If no loaded course has the same course_id, course_pos keeps the value filled from the
        // answer.
        for (ModulesUtility m : modules)
            for (CourseUtility c : HomeActivity.courseUtilities)
                if (c.getCourse_id().equals(m.getCourse_id())) m.setCourse_pos(c.getCourse_pos());
        return modules;
    }

    public ArrayList<Training> getTrainingData(String body) {
        return list(Training.class, arr(body));
    }

    public PaticepatStatus getParticepantStatus(String body) {
        return fill(new PaticepatStatus(), obj(body));
    }

    public ArrayList<Chat_MessagesUtils> getPublicchatMessages(String body) {
        return list(Chat_MessagesUtils.class, arr(body));
    }

    public ArrayList<Suggestion_Utils> getAllSuggestions(String body) {
        return list(Suggestion_Utils.class, arr(body));
    }

    public ArrayList<ReadResponseUtility> read_response_method(String body) {
        return list(ReadResponseUtility.class, arr(body));
    }

    /** GETSPECIFICQUIZHISTORY: rows in rank order, as sent. */
    public ArrayList<ReadResponseUtility> parsespecificquiz(String body) {
        return list(ReadResponseUtility.class, arr(body));
    }

    /** GETSPECIFICQUIZHISTORY2: the published results, empty when none. */
    public JSONArray isResultData(String body) {
        JSONArray a = arr(body);
        // An empty array rather than null, so callers can loop over the result without a check.
        return a == null ? new JSONArray() : a;
    }

    public ArrayList<VideoQuizAllResponseModel> parseVideoQuizAllResponse(String body) {
        return list(VideoQuizAllResponseModel.class, arr(body));
    }

    public ArrayList<ContentInShortsModel> parseContentInShortsData(String body) {
        return list(ContentInShortsModel.class, arr(body));
    }

    public String getScormStatusResponse(String body) {
        JSONObject d = obj(body);
        // "" when the answer has no data object or lacks that key.
        return d == null ? "" : d.optString("scrom_status");
    }

    /** The QUIZ_DETAILS / VIDEO_QUIZ_DETAILS answer as it is cached ("MyQuiz"). */
    public String parseQuiz(String body) {
        return body == null ? "" : body;
    }

    public QuestionUtility parseQuestionData(String body) {
        return fill(new QuestionUtility(), obj(body));
    }

    /** Resume data is a saved question set in the QUIZ_DETAILS form, its answers in user_ans / user_input. */
    public QuestionUtility parseResumeQuestionData(DataBase db, String resData) {
        return parseQuestionData(resData);
    }

    /** SURVEY_DETAILS: the questions (data.data_utils) and, in questionUtility, the survey settings. */
    public ArrayList<SurveyDataUtil> parseSurveyData(String body) {
        JSONObject d = obj(body);
        // questionUtility is replaced even on a failed answer, with an empty QuestionUtility. A
        // missing data_utils array gives an empty list.
        questionUtility = fill(new QuestionUtility(), d);
        return list(SurveyDataUtil.class, d == null ? null : d.optJSONArray("data_utils"));
    }

    /** IMAGE_FLASHCARD_DETAILS / FLASHCARD_DETAILS: the material with its cards, into flashcardMeterialUtilities. */
    public void getImageFlashcardData(String body) {
        JSONObject d = obj(body);
        if (d != null) flashcardMeterialUtilities = fill(new MeterialUtility(), d);
    }

    public void getAllHospitals(String body) {
        JSONArray a = arr(body);
        if (a != null) hospitals = a;
    }

    public void getAllGroup(String body) {
        JSONArray a = arr(body);
        if (a != null) groups = a;
    }

    public void getAllNotification(String body) {
        JSONArray a = arr(body);
        // A failed answer keeps both of the previous notification lists.
        if (a == null) return;
        notificationUtilityArrayList = list(Notification_Utility.class, a);
        ArrayList<Notification_Utility> unread = new ArrayList<>();
        for (Notification_Utility n : notificationUtilityArrayList)
            if (!TextUtils.isEmpty(n.getMaterial_id()) && n.getSent_status().equalsIgnoreCase("SENT")) unread.add(n);
        material_utils = unread;
    }

    /** An unread notification about the material exists. */
    public static boolean isNewMaterial(String courseId, String materialId) {
        // Matches the material id without case and returns at the first match that is not READ.
        for (Notification_Utility n : material_utils)
            if (n.getMaterial_id().equalsIgnoreCase(materialId) && !n.getSent_status().equalsIgnoreCase("READ")) return true;
        return false;
    }

    // ---- profile and points

    /** GETMYPROFILE data: rank, total_users, showMessage, rankMessage, coins_allocated and rank_list (TopRanker). */
    private static ArrayList<TopRanker> profile(JSONObject d) {
        // The whole data object is filled into the user first. coins_collected then comes from
        // coins_allocated, or "0" when that key is missing or empty.
        fill(mLoginUtility, d);
        mLoginUtility.setCoins_collected(TextUtils.isEmpty(d.optString("coins_allocated")) ? "0" : d.optString("coins_allocated"));
        ArrayList<Top_3_Ranker> top3 = list(Top_3_Ranker.class, d.optJSONArray("rank_list"));
        // The top three are the first three rank_list entries in the order sent, or fewer if the
        // list is shorter. Copying the subList into a new list detaches it from top3.
        mLoginUtility.setTop3RankerArrayList(new ArrayList<>(top3.subList(0, Math.min(3, top3.size()))));
        return list(TopRanker.class, d.optJSONArray("rank_list"));
    }

    /** Reads the profile answer into mLoginUtility and keeps it for DataBase.getProfileData. */
    public void isProfileData(Context context, String body) {
        JSONObject d = obj(body);
        if (d == null) return;
        profile(d);
        // The raw answer is stored under the user id, so the profile can be read again without a
        // call.
        DataBase.getInstance(context).addProfileData(mLoginUtility.getUser_id(), body);
    }

    public ArrayList<TopRanker> getProfileDataWithRank(Context context, String body) {
        JSONObject d = obj(body);
        // Unlike isProfileData, this stores nothing, and a failed answer gives an empty list.
        return d == null ? new ArrayList<>() : profile(d);
    }

    /** Adds coins to the user's total. */
    public static void updateTotalCoins(Context context, String coins) {
        // Both values are parsed as numbers, with text that can't be parsed counting as 0, then
        // added and truncated. For example, "120" plus "15.5" gives "135".
        mLoginUtility.setCoins_collected(String.valueOf((int) (num(mLoginUtility.getCoins_collected()) + num(coins))));
    }

    // ---- favourites

    private static Favourites_Utils favourite(String materialId) {
        // Returns the first entry whose item id matches without case.
        for (Favourites_Utils f : favourites_utilses)
            if (f.getItem_id().equalsIgnoreCase(materialId)) return f;
        return null;
    }

    public static boolean isFavouritesMaterial(String materialId) {
        return favourite(materialId) != null;
    }

    /** favourite_id of the material; "" when none or not yet confirmed by the server. */
    public static String getFavouriteid(String materialId) {
        Favourites_Utils f = favourite(materialId);
        return f == null ? "" : f.getFavourite_id();
    }

    public static void addFavoriteMaterial(MeterialUtility m) {
        // A material that is already listed is ignored. The new local entry has no favourite_id
        // until the server's answer replaces it.
        if (isFavouritesMaterial(m.getMaterial_id())) return;
        Favourites_Utils f = new Favourites_Utils();
        f.setItem_id(m.getMaterial_id());
        f.setItem_type(m.getMaterial_type());
        f.setIs_favourite("yes");
        favourites_utilses.add(f);
    }

    /** The ADD_FAVORITES answer (the record with its favourite_id) replaces the local entry. */
    public static void addFavoriteMaterial(String body) {
        JSONObject d = obj(body);
        if (d == null) return;
        Favourites_Utils f = fill(new Favourites_Utils(), d);
        // Removing every entry with the same item id first leaves one entry per material: the
        // server's copy.
        removeFavoriteMaterial(f.getItem_id());
        favourites_utilses.add(f);
    }

    public static void removeFavoriteMaterial(String materialId) {
        // Walking backwards lets remove(i) run without skipping the next element, and every match
        // is removed.
        for (int i = favourites_utilses.size() - 1; i >= 0; i--)
            if (favourites_utilses.get(i).getItem_id().equalsIgnoreCase(materialId)) favourites_utilses.remove(i);
    }

    public void getAllFavouritesItems(String body) {
        JSONArray a = arr(body);
        // A failed answer keeps the current list, including local entries.
        if (a != null) favourites_utilses = list(Favourites_Utils.class, a);
    }

    // ---- progress

    private static double num(String s) {
        try {
            // The value is trimmed, then parsed; null, "" and text all give 0.
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String date(String d) {
        // null, "null" and values starting with 0000 become "", so they never win the comparison
        // in getCompletedDate.
        return d == null || d.startsWith("0000") || d.equalsIgnoreCase("null") ? "" : d;
    }

    /** Marks the material complete when it is at 100 % (per) or says so itself. */
    private static void markComplete(MeterialUtility m, int per) {
        // This only ever sets complete and never clears it. For example, max_complete_per "100"
        // marks the material complete even when per is 0.
        if (per >= 100 || m.getIs_completed().equalsIgnoreCase("YES") || num(m.getMax_complete_per()) >= 100) {
            m.setIsComplete(true);
            m.setIs_completed("YES");
        }
    }

    /** The material and its copies in HomeActivity.courseUtilities (same material and assign ids). */
    private static ArrayList<MeterialUtility> same(MeterialUtility m) {
        ArrayList<MeterialUtility> all = new ArrayList<>();
        all.add(m);
        // Searches both module and sub-module materials of every loaded course. The identity check
        // keeps m from being added twice, and copies must match on both material_id and
        // assign_material_id.
        for (CourseUtility c : HomeActivity.courseUtilities)
            for (ModulesUtility mod : c.getModulesUtilityArrayList()) {
                ArrayList<MeterialUtility> l = new ArrayList<>(mod.getMeterialUtilityArrayList());
                for (SubModuleModel s : mod.getSubModuleArraylist()) l.addAll(s.getMeterialUtilityArrayList());
                for (MeterialUtility x : l)
                    if (x != m && x.getMaterial_id().equals(m.getMaterial_id())
                            && x.getAssign_material_id().equals(m.getAssign_material_id())) all.add(x);
            }
        return all;
    }

    /** seen of total (pages, cards, ms...): current_complete_per = seen*100/total, "100" when seen >= total. */
    public void setProgressOfGroupMaterial(MeterialUtility m, String seen, String total) {
        double s = num(seen), t = num(total);
        // For example, seen 3 of total 4 gives 75, seen 5 of total 4 gives 100, and a total of 0
        // or one that can't be parsed gives 0.
        int per = t <= 0 ? 0 : s >= t ? 100 : (int) (s * 100 / t);
        for (MeterialUtility x : same(m)) {
            x.setSeen_count(seen);
            x.setTotal_count(total);
            x.setCurrent_complete_per(String.valueOf(per));
            // max_complete_per only ever rises, except that an empty value takes per, even when
            // per is 0.
            if (per > num(x.getMax_complete_per()) || TextUtils.isEmpty(x.getMax_complete_per()))
                x.setMax_complete_per(String.valueOf(per));
            markComplete(x, per);
        }
    }

    public void setProgressOfMaterial(DataBase db, MeterialUtility m, String seen, String total, String coins) {
        // Progress is applied before the coins, so that the copies found by same are updated in
        // both steps.
        setProgressOfGroupMaterial(m, seen, total);
        setEarnPointToMaterial(db, m, coins);
    }

    /** Records the coins earned on the material's coin model (and its copies'). */
    public void setEarnPointToMaterial(DataBase db, MeterialUtility m, String coins) {
        // An empty or "0" coins value changes nothing. Copies without a coin model are skipped.
        if (TextUtils.isEmpty(coins) || coins.equals("0")) return;
        for (MeterialUtility x : same(m))
            if (x.getCoinsAllocatedModel() != null) x.getCoinsAllocatedModel().setEarnCoins(coins);
    }

    public void setSeenCountOfMaterialInStaticList(MeterialUtility m) {
        // Every copy takes the seen count of m.
        for (MeterialUtility x : same(m)) x.setSeen_count(m.getSeen_count());
    }

    /** Last access of the material: its lastplayed or the latest finish_time of its read responses; "" if none. */
    public static String getCompletedDate(MeterialUtility m) {
        String d = date(m.getLastplayed());
        // Dates are compared as strings, so the values must share a fixed-width, year-first format
        // for the latest date to win.
        for (ReadResponseUtility r : HomeActivity.mReadResponse)
            if (r.getMaterial_id().equals(m.getMaterial_id()) && date(r.getFinish_time()).compareTo(d) > 0)
                d = date(r.getFinish_time());
        return d;
    }

    /**
     * Recomputes completion of the course (every course when all) in HomeActivity.courseUtilities from its
     * materials, after applying the read responses and the submissions still queued in db.
     */
    public void setProgress(DataBase db, String courseId, boolean all) {
        // Combines the server's read responses with the rows still queued locally for the current
        // user.
        ArrayList<ReadResponseUtility> rows = new ArrayList<>(HomeActivity.mReadResponse);
        for (ReadResponseUtility r : db.getResponseData())
            if (r.getUser_id().equals(mLoginUtility.getUser_id())) rows.add(r);
        for (CourseUtility c : HomeActivity.courseUtilities) {
            if (!all && !c.getCourse_id().equals(courseId)) continue;
            int done = 0, total = 0;
            for (ModulesUtility mod : c.getModulesUtilityArrayList()) {
                ArrayList<MeterialUtility> l = mod.getMeterialUtilityArrayList();
                int modDone = 0;
                for (MeterialUtility mu : l) {
                    // Each row with a higher completion_per raises max_complete_per, truncated to
                    // an int; for example, "87.9" becomes "87".
                    for (ReadResponseUtility r : rows)
                        if (r.getMaterial_id().equals(mu.getMaterial_id()) && num(r.getCompletion_per()) > num(mu.getMax_complete_per()))
                            mu.setMax_complete_per(String.valueOf((int) num(r.getCompletion_per())));
                    markComplete(mu, 0);
                    if (mu.getIsComplete()) modDone++;
                }
                // A module with no materials keeps its previous figures and adds nothing to the
                // course total. Only the module's own material list counts, not the sub-module
                // materials.
                if (l.isEmpty()) continue;
                mod.setTotal_completed_material(String.valueOf(modDone));
                mod.setTotal_assign_material(String.valueOf(l.size()));
                // This is integer division, so 2 of 3 materials gives "66".
                mod.setCompletion_per(String.valueOf(modDone * 100 / l.size()));
                done += modDone;
                total += l.size();
            }
            // The course percentage is taken over materials, not modules. Module A at 1 of 1 and
            // module B at 0 of 3 give 1*100/4 = 25.
            if (total > 0) c.setCompletion_per(String.valueOf(done * 100 / total));
        }
    }

    /** The SUBMIT_RESPONSE row of material m for user uid: what addSubmitResponse queues and SubmitData sends. */
    public static ReadResponseUtility responseRow(MeterialUtility m, String uid, String result, String correct, String incorrect,
                                                  String answers, String coins, String organizationId, String branchId) {
        // The same format stamps a missing end time and parses both times, so the start time must
        // also be in yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // When the material has no end time, the current time is used.
        String start = m.getMaterialStartTime(), end = TextUtils.isEmpty(m.getMaterialEndTime()) ? f.format(new Date()) : m.getMaterialEndTime();
        ReadResponseUtility r = new ReadResponseUtility();
        r.setUser_id(uid);
        r.setMaterial_id(m.getMaterial_id());
        r.setAssign_material_id(m.getAssign_material_id());
        r.setModuleId(m.getModule_id());
        r.setTitle(m.getTitle());
        r.setResponse_type(m.getMaterial_type());
        r.setSeen_count(m.getSeen_count());
        r.setTotal_count(m.getTotal_count());
        r.setCompletion_per(m.getCurrent_complete_per());
        r.setResult(result == null ? "" : result);
        r.setCorrect_question(correct == null ? "" : correct);
        r.setIncorrect_question(incorrect == null ? "" : incorrect);
        r.setQuiz_response(answers == null ? "" : answers);
        r.setCoins_allocated(TextUtils.isEmpty(coins) ? "0" : coins);
        r.setStart_time(start);
        r.setFinish_time(end);
        try {
            // time_taken is the number of seconds from start to end. For example, 10:00:00 to
            // 10:02:30 gives "150", and a start time that can't be parsed gives "0".
            r.setTime_taken(String.valueOf((f.parse(end).getTime() - f.parse(start).getTime()) / 1000));
        } catch (Exception e) {
            r.setTime_taken("0");
        }
        r.setOrganization_id(organizationId == null ? "" : organizationId);
        r.setBranch_id(branchId == null ? "" : branchId);
        // sub_branch comes from the logged-in user, not from the arguments.
        r.setSubBranchId(mLoginUtility.getSubBranchId());
        return r;
    }

    /** Queues the submission in db; SubmitData or FatchDataAsyncTask sends it and removes it. */
    public void addSubmitResponse(DataBase db, MeterialUtility m, String result, String correct, String incorrect,
                                  String answers, String coins, String redeem, String organizationId, String branchId) {
        // The row is queued under the logged-in user's id.
        db.addResponseData(responseRow(m, mLoginUtility.getUser_id(), result, correct, incorrect, answers, coins,
                organizationId, branchId));
    }
}
