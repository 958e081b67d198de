/*
 * Keeps the server's answers per user in one Cache table, together with queues that wait to be
 * sent: submissions, favourite changes, read notifications and cached images. Each kind of answer
 * follows the same pattern. The private put, update and get helpers key a Cache row by (name,
 * user_id, item), and the public add/update/get pairs wrap them for each store. Callers check
 * isData first and then call the add or update method. The queue tables are filled while offline,
 * read back in full, and emptied row by row once each entry has been sent. All access goes through
 * the single instance from getInstance.
 */
package com.RenvoZo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.RenvoZo.utility.Favourites_Utils;
import com.RenvoZo.utility.ReadResponseUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Local store of the server's answers per user, so that the app also works offline, and of what
 * waits to be sent: quiz/material submissions, favourite changes and read notifications.
 * Answers are rows of table Cache: name (the store: "Login", "Organisation_setting", "MyCourse",
 * "MyReadResponse", "Notifications", "Favourites", "Hospitals", "Profile", "Groups", "MySurvey",
 * "MyFlashCard", "MyQuiz"), user_id (the user name for "Login"), item (material or organization
 * id, else ""), pass (only "Login") and data (the answer's text).
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * Column order is shared by onCreate, addResponseData and getResponseData, which maps columns
     * by index. Adding, removing or reordering a name here needs the same change in both field
     * lists.
     */
    private static final String[] RESPONSE_COLUMNS = {"user_id", "material_id", "assign_material_id", "module_id",
            "organization_id", "branch_id", "sub_branch_id", "start_time", "finish_time", "time_taken", "seen_count",
            "total_count", "completion_per", "result", "correct_question", "incorrect_question", "quiz_response",
            "response_type", "coins_allocated", "title"};
    private static DataBase instance;

    private DataBase(Context context) {
        // Version 1 of "chapter.db". onCreate runs only when the file does not exist yet, so a
        // table added later in onCreate will not appear on devices that already have the database.
        super(context, "chapter.db", null, 1);
    }

    public static synchronized DataBase getInstance(Context context) {
        // The application context is kept so that the singleton does not hold on to the calling
        // Activity. The method is synchronized, so two threads cannot create two helpers.
        if (instance == null) instance = new DataBase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Cache (name TEXT, user_id TEXT, item TEXT, pass TEXT, data TEXT)");
        // This builds "CREATE TABLE Response (user_id TEXT, material_id TEXT, ... , title TEXT)":
        // every column of the queue is text.
        db.execSQL("CREATE TABLE Response (" + TextUtils.join(" TEXT, ", RESPONSE_COLUMNS) + " TEXT)");
        db.execSQL("CREATE TABLE Favourite (user_id TEXT, item_id TEXT, item_type TEXT, favourite_id TEXT, is_favourite TEXT)");
        db.execSQL("CREATE TABLE ReadNotification (user_id TEXT, notification_id TEXT, notification_user_id TEXT)");
        db.execSQL("CREATE TABLE Image (user_id TEXT, url TEXT, image BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Maps null to "", because Android rejects null selection arguments. It also lets a null key
     * find rows that were stored with "".
     */
    private static String s(String value) {
        return value == null ? "" : value;
    }

    /** Replaces the row (name, user, item). */
    private void put(String name, String user, String item, String pass, String data) {
        // Deleting first keeps at most one row per (name, user, item), so get always sees the
        // latest data.
        SQLiteDatabase db = getWritableDatabase();
        db.delete("Cache", "name=? AND user_id=? AND item=?", new String[]{name, s(user), s(item)});
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("user_id", s(user));
        values.put("item", s(item));
        values.put("pass", pass);
        values.put("data", data);
        // pass stays null for every store except "Login".
        db.insert("Cache", null, values);
    }

    /** Sets data of the rows (name, user[, item]). */
    private void update(String name, String user, String item, String data) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        // With a null item, every row of that store for the user is rewritten, whatever its item.
        // Callers that pass s(materialId) get a per-material update instead.
        if (item == null)
            getWritableDatabase().update("Cache", values, "name=? AND user_id=?", new String[]{name, s(user)});
        else
            getWritableDatabase().update("Cache", values, "name=? AND user_id=? AND item=?", new String[]{name, s(user), item});
    }

    /** The data of the row, or null when there is none. */
    private String get(String name, String user, String item) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT data FROM Cache WHERE name=? AND user_id=? AND item=?",
                new String[]{name, s(user), s(item)})) {
            // Only the first matching row is read. put keeps a single row per key, so there is
            // never a second one.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private String getOrEmpty(String name, String user, String item) {
        String data = get(name, user, item);
        return data == null ? "" : data;
    }

    /** True when the store has NO row for the key yet (the caller then adds, else updates). */
    public boolean isData(String key, String table) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM Cache WHERE name=? AND user_id=?", new String[]{table, s(key)})) {
            return !c.moveToFirst();
        }
    }

    // Login answers by user name, with the password for the offline login

    public void addLoginData(String user, String password, String data) {
        // Login rows use "" as item, and the password is kept beside the answer for the offline
        // login check.
        put("Login", user, "", password, data);
    }

    public void updateLoginData(String user, String password, String data) {
        ContentValues values = new ContentValues();
        values.put("pass", password);
        values.put("data", data);
        // Every Login row with this user name gets the new password and answer. No new row is
        // created if none matches.
        getWritableDatabase().update("Cache", values, "name='Login' AND user_id=?", new String[]{s(user)});
    }

    /**
     * The offline password of the stored logins of this account: user is its e-mail, the rows are kept under the name typed.
     * Their stored answers no longer ask for a password change.
     */
    public void UpdatePassword(String user, String password) {
        Map<String, String> rows = new HashMap<>();
        // Rows are collected first and written after the cursor closes, so the table is not
        // updated while it is being read.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT user_id, data FROM Cache WHERE name='Login'", null)) {
            while (c.moveToNext()) {
                JSONObject answer = new JSONObject(c.getString(1)), data = answer.optJSONObject("data");
                if (c.getString(0).equals(s(user)) || data != null && data.optString("email").equalsIgnoreCase(s(user))) {
                    if (data != null && data.has("change_pwd_required")) data.put("change_pwd_required", "No");
                    rows.put(c.getString(0), answer.toString());
                }
            }
        } catch (JSONException e) {
            // A row whose data is not JSON ends the scan, and only the rows collected before it
            // are updated.
            e.printStackTrace();
        }
        // The map is keyed by user name, so each stored login is rewritten once.
        for (Map.Entry<String, String> row : rows.entrySet())
            updateLoginData(row.getKey(), password, row.getValue());
    }

    public int getLoginData() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM Cache WHERE name='Login'", null)) {
            // Counts the stored logins of every user, which is zero on a fresh install.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public String getLoginData(String user) {
        // Returns "" rather than null when the user has no stored login.
        return getOrEmpty("Login", user, "");
    }

    public String getLoginData(String user, String password) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT data FROM Cache WHERE name='Login' AND user_id=? AND pass=?",
                new String[]{s(user), s(password)})) {
            // Password and user name must both match exactly. A wrong password and an unknown user
            // both give "".
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    // Answers per user

    public void addOrganizationData(String userId, String organizationId, String data) {
        // Each organization id is a separate row for the same user.
        put("Organisation_setting", userId, organizationId, null, data);
    }

    public void updateOrganizationData(String userId, String organizationId, String data) {
        ContentValues values = new ContentValues();
        values.put("item", s(organizationId));
        values.put("data", data);
        // Unlike put, this rewrites every Organisation_setting row of the user and sets its item
        // to the new organization id.
        getWritableDatabase().update("Cache", values, "name='Organisation_setting' AND user_id=?", new String[]{s(userId)});
    }

    public String getOrganizationData(String userId, String organizationId) {
        return getOrEmpty("Organisation_setting", userId, organizationId);
    }

    public void addCourseData(String userId, String data) {
        // Per-user stores use "" as item, so each user has one row per store.
        put("MyCourse", userId, "", null, data);
    }

    public void updateCourseData(String userId, String data) {
        // A null item here means every "MyCourse" row of the user is rewritten.
        update("MyCourse", userId, null, data);
    }

    public String getCourseData(String userId) {
        return getOrEmpty("MyCourse", userId, "");
    }

    public void addReadResponseData(String userId, String data) {
        put("MyReadResponse", userId, "", null, data);
    }

    public void updateReadResponseData(String userId, String data) {
        update("MyReadResponse", userId, null, data);
    }

    public String getReadResponseData(String userId) {
        return getOrEmpty("MyReadResponse", userId, "");
    }

    public void addNotificationData(String userId, String data) {
        put("Notifications", userId, "", null, data);
    }

    public void updateNotificationData(String userId, String data) {
        update("Notifications", userId, null, data);
    }

    public void addFavouritesData(String userId, String data) {
        put("Favourites", userId, "", null, data);
    }

    public void addHospitalsData(String userId, String data) {
        put("Hospitals", userId, "", null, data);
    }

    public void updateHospitalsData(String userId, String data) {
        update("Hospitals", userId, null, data);
    }

    public String getHospitalsData(String userId) {
        return getOrEmpty("Hospitals", userId, "");
    }

    /** The GETMYPROFILE answer, stored by WebServices.isProfileData. */
    public void addProfileData(String userId, String data) {
        put("Profile", userId, "", null, data);
    }

    public String getProfileData(String userId) {
        // Unlike the other getters, this returns null when no profile is stored.
        return get("Profile", userId, "");
    }

    public void addallgroupsData(String userId, String data) {
        put("Groups", userId, "", null, data);
    }

    public String getallgroupsData(String userId) {
        return getOrEmpty("Groups", userId, "");
    }

    // Material answers: category "MySurvey", "MyFlashCard" or "MyQuiz"

    public void addDataToDb(String userId, String materialId, String data, String category) {
        // The category becomes the row name, so the same material id can have a separate row under
        // "MySurvey", "MyFlashCard" and "MyQuiz".
        put(category, userId, materialId, null, data);
    }

    public boolean isOfflineDataAvailable(String userId, String materialId, String category) {
        // A row whose data is "" counts as unavailable, the same as a missing row.
        return !TextUtils.isEmpty(get(category, userId, materialId));
    }

    public void addSurveyData(String userId, String materialId, String data) {
        put("MySurvey", userId, materialId, null, data);
    }

    public String getSurveyData(String userId, String materialId) {
        return getOrEmpty("MySurvey", userId, materialId);
    }

    public void deleteSurveyData(String userId, String materialId) {
        // Removes only this material's survey row and leaves the other rows of that user
        // untouched.
        getWritableDatabase().delete("Cache", "name='MySurvey' AND user_id=? AND item=?", new String[]{s(userId), s(materialId)});
    }

    public void addQuizData(String userId, String materialId, String data) {
        put("MyQuiz", userId, materialId, null, data);
    }

    public void updateQuizData(String userId, String materialId, String data) {
        // s() turns a null id into "", so the update is always limited to one item and never falls
        // into update's all-items branch.
        update("MyQuiz", userId, s(materialId), data);
    }

    public String getQuizData(String userId, String materialId) {
        return getOrEmpty("MyQuiz", userId, materialId);
    }

    public void updateFlashcardData(String userId, String materialId, String data) {
        update("MyFlashCard", userId, s(materialId), data);
    }

    public String getFlashCardData(String userId, String materialId) {
        return getOrEmpty("MyFlashCard", userId, materialId);
    }

    // Submissions waiting to be sent (SUBMIT_RESPONSE)

    /** Queues a submission; WebServices.addSubmitResponse calls it. */
    public void addResponseData(ReadResponseUtility r) {
        String[] fields = {r.getUser_id(), r.getMaterial_id(), r.getAssign_material_id(), r.getModuleId(),
                r.getOrganization_id(), r.getBranch_id(), r.getSubBranchId(), r.getStart_time(), r.getFinish_time(),
                r.getTime_taken(), r.getSeen_count(), r.getTotal_count(), r.getCompletion_per(), r.getResult(),
                r.getCorrect_question(), r.getIncorrect_question(), r.getQuiz_response(), r.getResponse_type(),
                r.getCoins_allocated(), r.getTitle()};
        ContentValues values = new ContentValues();
        // Fields are paired with RESPONSE_COLUMNS by position, and nulls are stored as "". Each
        // call adds a new row, so submitting the same material twice queues two rows.
        for (int i = 0; i < fields.length; i++) values.put(RESPONSE_COLUMNS[i], s(fields[i]));
        getWritableDatabase().insert("Response", null, values);
    }

    /** Every queued submission, of any user. */
    public ArrayList<ReadResponseUtility> getResponseData() {
        ArrayList<ReadResponseUtility> list = new ArrayList<>();
        // With no selection, this returns the queued rows of every user, with the columns in
        // RESPONSE_COLUMNS order.
        try (Cursor c = getReadableDatabase().query("Response", RESPONSE_COLUMNS, null, null, null, null, null)) {
            while (c.moveToNext()) {
                ReadResponseUtility r = new ReadResponseUtility();
                // Indexes 0 to 19 follow RESPONSE_COLUMNS, so getString(0) is user_id and
                // getString(19) is title.
                r.setUser_id(c.getString(0));
                r.setMaterial_id(c.getString(1));
                r.setAssign_material_id(c.getString(2));
                r.setModuleId(c.getString(3));
                r.setOrganization_id(c.getString(4));
                r.setBranch_id(c.getString(5));
                r.setSubBranchId(c.getString(6));
                r.setStart_time(c.getString(7));
                r.setFinish_time(c.getString(8));
                r.setTime_taken(c.getString(9));
                r.setSeen_count(c.getString(10));
                r.setTotal_count(c.getString(11));
                r.setCompletion_per(c.getString(12));
                r.setResult(c.getString(13));
                r.setCorrect_question(c.getString(14));
                r.setIncorrect_question(c.getString(15));
                r.setQuiz_response(c.getString(16));
                r.setResponse_type(c.getString(17));
                r.setCoins_allocated(c.getString(18));
                r.setTitle(c.getString(19));
                list.add(r);
            }
        }
        return list;
    }

    public void deleteRowGetResponse(String materialId, String userId, String startTime) {
        // Material, user and start time together pick out one sent submission. A row queued twice
        // with equal values is removed together with its copy.
        getWritableDatabase().delete("Response", "material_id=? AND user_id=? AND start_time=?",
                new String[]{s(materialId), s(userId), s(startTime)});
    }

    // Favourite changes made offline; favourite id "" = not yet on the server

    public void addFData(String userId, String itemId, String itemType, String favouriteId, String isFavourite) {
        // Removing any earlier row first keeps one pending change per (user, item). The last
        // toggle made offline is the one that is kept.
        RemoveFav(userId, itemId);
        ContentValues values = new ContentValues();
        values.put("user_id", s(userId));
        values.put("item_id", s(itemId));
        values.put("item_type", s(itemType));
        values.put("favourite_id", s(favouriteId));
        values.put("is_favourite", s(isFavourite));
        getWritableDatabase().insert("Favourite", null, values);
    }

    /** Returns the number of rows deleted. */
    public int RemoveFav(String userId, String itemId) {
        // Zero means the item had no pending change.
        return getWritableDatabase().delete("Favourite", "user_id=? AND item_id=?", new String[]{s(userId), s(itemId)});
    }

    public ArrayList<Favourites_Utils> getFavData(String userId) {
        ArrayList<Favourites_Utils> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT item_id, item_type, favourite_id, is_favourite FROM Favourite WHERE user_id=?",
                new String[]{s(userId)})) {
            while (c.moveToNext()) {
                Favourites_Utils f = new Favourites_Utils();
                f.setItem_id(c.getString(0));
                f.setItem_type(c.getString(1));
                f.setFavourite_id(c.getString(2));
                f.setIs_favourite(c.getString(3));
                list.add(f);
            }
        }
        return list;
    }

    // Notifications read offline, as "notificationId,notificationUserId"

    public void addReadNotificationData(String userId, String notificationId, String notificationUserId) {
        ContentValues values = new ContentValues();
        values.put("user_id", s(userId));
        values.put("notification_id", s(notificationId));
        values.put("notification_user_id", s(notificationUserId));
        getWritableDatabase().insert("ReadNotification", null, values);
    }

    public ArrayList<String> getReadNotificationData(String userId) {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT notification_id, notification_user_id FROM ReadNotification WHERE user_id=?",
                new String[]{s(userId)})) {
            while (c.moveToNext()) list.add(c.getString(0) + "," + c.getString(1));
        }
        return list;
    }

    public void deleteReadNotificationData(String userId, String notificationId) {
        // Deletes every row for this notification of the user, including any duplicates that
        // repeated reads inserted.
        getWritableDatabase().delete("ReadNotification", "user_id=? AND notification_id=?", new String[]{s(userId), s(notificationId)});
    }

    // Images by url

    public void addImage(String userId, String url, Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is stored as PNG, which is lossless, so the bitmap is restored pixel for
        // pixel.
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        SQLiteDatabase db = getWritableDatabase();
        // At most one image is kept per (user, url). A newer download replaces the old one.
        db.delete("Image", "user_id=? AND url=?", new String[]{s(userId), s(url)});
        ContentValues values = new ContentValues();
        values.put("user_id", s(userId));
        values.put("url", s(url));
        values.put("image", out.toByteArray());
        db.insert("Image", null, values);
    }

    public Bitmap getImage(String userId, String url) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT image FROM Image WHERE user_id=? AND url=?", new String[]{s(userId), s(url)})) {
            // Null means this url was never cached for this user.
            if (!c.moveToFirst()) return null;
            byte[] bytes = c.getBlob(0);
            // decodeByteArray gives null if the stored bytes cannot be decoded.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
