/*
 * Exercises the app's own networking code against the local test server: each test logs in, then
 * calls endpoints through WebServices or GenericApiCall and parses the replies with the app's
 * parsers. form() builds each request body from the device and session fields plus pairs for that
 * call, and it reads the static login state that login() fills in, so the login has to come before
 * any other call in a test. The asynchronous paths (GenericApiCall, quiz submission and file
 * upload) are awaited with waitUntil on a value that their callbacks or the local database set.
 */
package com.RenvoZo.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.RenvoZo.AppTestBase;
import com.RenvoZo.Suggestions.File_Uploader;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.Utility;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.discussions.UploadListener;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.quiz.QuestionUtility;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.torridor.newcode.quiz.SubmitQuizResponse;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The server stand-in, reached through the app's own WebServices, GenericApiCall, SubmitData and File_Uploader. */
public class ServerTest extends AppTestBase {
    /**
     * The login state itself lives in WebServices' static fields (mLoginUtility, ERRORMSG) and in
     * APIUtility, not in this instance.
     */
    private final WebServices ws = new WebServices();

    /**
     * Eight fixed fields come first, then kv read as alternating name and value; a kv of odd
     * length throws ArrayIndexOutOfBoundsException on its last name. Names are not merged: login()
     * adds organization_id and branch_id after the fixed ones, so its body carries each of them
     * twice. The fixed values are read at call time from the current static login state.
     */
    private static ArrayList<NameValuePair> form(String... kv) {
        ArrayList<NameValuePair> p = new ArrayList<>();
        for (String[] k : new String[][]{{"api_key", "YOUR_API_KEY"}, {"device_type", "Android"}, {"push_token", "Android"},
                {"device_uuid", APIUtility.DEVICEID}, {"session_token", APIUtility.SESSION}, {"user_id", WebServices.mLoginUtility.getUser_id()},
                {"organization_id", WebServices.mLoginUtility.getOrganization_id()}, {"branch_id", WebServices.mLoginUtility.getBranch_id()}})
            p.add(new BasicNameValuePair(k[0], k[1]));
        for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        return p;
    }

    /** LOGIN as LoginActivity's UserLoginTask sends it. */
    private boolean login(String user, String password) {
        // Fixing the device id before the request gives every login the same device_uuid.
        APIUtility.DEVICEID = "device-1";
        // The password goes through the app's own encryption, as the app sends it. isLogined reads
        // the LOGIN reply, and the tests check the user, the branch and the session it leaves
        // behind.
        return ws.isLogined(ws.getLogin(form("username", user, "password", Utility.getEncryptedData(password), "login_with", "username", "user_type", "",
                "organization_id", Constants.ORGANIZATION_ID, "branch_id", Constants.BRANCH_ID), APIUtility.LOGIN));
    }

    /** GenericApiCall's answer: the body, or "error: " and the error. */
    private static String call(String endpoint, String... kv) {
        // A one-slot array lets the anonymous listener hand back its result. The call finishes
        // asynchronously, so the method blocks in waitUntil until either callback has filled the
        // slot.
        String[] out = new String[1];
        new GenericApiCall(RuntimeEnvironment.getApplication(), endpoint, form(kv), new BaseApiCall.OnApiCallCompleteListener() {
            public void onSuccess(Object body) {
                // The success body is cast to String, so a body of any other type would throw
                // ClassCastException here.
                out[0] = (String) body;
            }

            public void onError(ErrorModel error) {
                out[0] = "error: " + error.getErrorDescription();
            }
        }).execute();
        waitUntil(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void rightAndWrongPassword() {
        assertFalse(login("asha", "wrong"));
        assertEquals("Incorrect password. Please try again.", WebServices.ERRORMSG);
        // A refused login leaves the session token empty; the later successful login fills it.
        assertEquals("", APIUtility.SESSION);
        assertTrue(login("asha", "Asha@123"));
        assertEquals("101", WebServices.mLoginUtility.getUser_id());
        assertEquals("11", WebServices.mLoginUtility.getBranch_id());
        assertFalse(APIUtility.SESSION.isEmpty());
    }

    @Test
    public void aStaleSessionIsRefused() {
        assertTrue(login("asha", "Asha@123"));
        String fresh = APIUtility.SESSION;
        // With a bad token, both request paths report INVALID_SESSION: GenericApiCall through
        // onError and callServices through the parsed body. Putting the fresh token back makes the
        // next call valid again.
        APIUtility.SESSION = "stale";
        assertEquals("error: INVALID_SESSION", call(APIUtility.AssignGadget));
        assertEquals("INVALID_SESSION", ws.isValidSession(ws.callServices(form(), APIUtility.GETALL_NOTIFICATION)));
        APIUtility.SESSION = fresh;
        assertTrue(ws.isValid(call(APIUtility.GET_SESSION_TIME)));
    }

    @Test
    public void coursesModulesAndMaterialsOfTheLoggedInUser() {
        assertTrue(login("asha", "Asha@123"));
        ArrayList<CourseUtility> courses = ws.getAssignCourseData(call(APIUtility.AssignGadget, "assign_course_id", "5"));
        ArrayList<String> ids = new ArrayList<>();
        for (CourseUtility c : courses) ids.add(c.getCourse_id());
        assertFalse(ids.contains("3")); // "Pune West updates" is for branch 12 only
        // If course 1 were missing, indexOf would give -1 and get would throw
        // IndexOutOfBoundsException instead of failing an assertion.
        CourseUtility course = courses.get(ids.indexOf("1"));
        assertEquals("0", course.getCompletion_per());
        ArrayList<ModulesUtility> modules = ws.getAssignModuleData(call(APIUtility.AssignModule, "course_id", course.getCourse_id(), "language", ""), course);
        assertEquals(Arrays.asList("10", "11"), Arrays.asList(modules.get(0).getModule_id(), modules.get(1).getModule_id()));
        ArrayList<MeterialUtility> materials = ws.getAssignMaterialData(call(APIUtility.AssignMaterial, "module_id", "10"), modules.get(0));
        assertEquals(6, materials.size());
        MeterialUtility pdf = materials.get(0);
        assertEquals("PDF", pdf.getMaterial_type());
        assertEquals("10", pdf.getModule_id());
        assertFalse(pdf.getIsComplete());
        assertEquals("10", pdf.getCoinsAllocatedModel().getMaxCoins());
        // Media URLs point at the test server's loopback port, so a test can fetch them.
        assertTrue(pdf.getMaterial_media_file_url().startsWith("http://127.0.0.1:" + server.port() + "/media/"));
    }

    /**
     * Each call fetches module 11's materials afresh, so a call made after a submission sees the
     * new completion state; no module is passed here.
     */
    private MeterialUtility quiz211() {
        for (MeterialUtility m : ws.getAssignMaterialData(call(APIUtility.AssignMaterial, "module_id", "11"), null))
            if (m.getMaterial_id().equals("211")) return m;
        throw new AssertionError("quiz 211 not assigned");
    }

    @Test
    public void aQuizAnswerIsSubmittedAndScored() {
        assertTrue(login("asha", "Asha@123"));
        MeterialUtility quiz = quiz211();
        QuestionUtility questions = ws.parseQuestionData(call(APIUtility.QUIZ_DETAILS, "material_id", "211", "assign_material_id", "7211"));
        assertEquals(4, questions.getData_utils().size());
        String[] chosen = {"2", "1,3", "1", "2"}; // three right, the third wrong: 18 of 23 marks
        // Each answer string is split on commas into the chosen option ids, so "1,3" picks two
        // options for the second question.
        for (int i = 0; i < 4; i++) questions.getData_utils().get(i).setUser_ans(new ArrayList<>(Arrays.asList(chosen[i].split(","))));
        quiz.setMaterialStartTime("2025-01-05 10:00:00");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test takes an empty response table as the sign that the submission has reached the
        // server.
        new SubmitQuizResponse(quiz, activity, questions.getData_utils()).savequizResponse("75", "3", "1", true);
        DataBase db = DataBase.getInstance(activity);
        waitUntil(() -> db.getResponseData().isEmpty());

        ArrayList<ReadResponseUtility> read = ws.read_response_method(ws.callServices(form(), APIUtility.GETREADRESPONSE));
        assertEquals("211", read.get(0).getMaterial_id());
        // 18 of 23 marks is 1800 / 23 = 78.26 percent, reported as 78.
        assertEquals("78", read.get(0).getResult());
        assertEquals("3", read.get(0).getCorrect_question());
        assertEquals("15", read.get(0).getCoins_allocated());
        MeterialUtility after = quiz211();
        assertTrue(after.getIsComplete());
        assertEquals("78", after.getMax_result());
        assertEquals("2", after.getRemainingAttempt());
    }

    @Test
    public void favouritesAddedListedAndRemoved() {
        assertTrue(login("asha", "Asha@123"));
        String added = call(APIUtility.ADD_FAVORITES, "item_id", "202", "item_type", "VIDEO");
        assertTrue(ws.isValid(added));
        // addFavoriteMaterial records the id from the add reply. The list is then cleared and
        // reloaded from GET_ALL_FAVORITES to show that the server kept the same id.
        WebServices.addFavoriteMaterial(added);
        String id = WebServices.getFavouriteid("202");
        assertFalse(id.isEmpty());
        WebServices.favourites_utilses.clear();
        ws.getAllFavouritesItems(ws.getLogin(form(), APIUtility.GET_ALL_FAVORITES));
        assertEquals(id, WebServices.getFavouriteid("202"));
        assertTrue(ws.isValid(call(APIUtility.REMOVE_FAVORITES, "item_id", "202", "favourite_id", id)));
        ws.getAllFavouritesItems(ws.getLogin(form(), APIUtility.GET_ALL_FAVORITES));
        assertFalse(WebServices.isFavouritesMaterial("202"));
    }

    @Test
    public void aFileIsUploadedAndServedBack() throws Exception {
        assertTrue(login("asha", "Asha@123"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "note.wav");
        byte[] bytes = "RIFF recorded voice note".getBytes();
        Files.write(file.toPath(), bytes);
        // out[0] takes the media id and out[1] the URL on success or the message on error, so
        // waiting on out[1] covers both outcomes. After an error, out[0] is null and the id check
        // fails with NullPointerException.
        Object[] out = new Object[2];
        new File_Uploader(activity, file.getPath(), APIUtility.UPLOAD_FILE, "note.wav", bytes.length, "AUDIO", true, new UploadListener() {
            public void error(String msg) {
                out[1] = msg;
            }

            public void complete(int mediaId, String url, String response) {
                out[0] = mediaId;
                out[1] = url;
            }
        });
        waitUntil(() -> out[1] != null);
        assertTrue((Integer) out[0] > 0);
        // Fetching the returned URL must give back exactly the bytes written to the cache file.
        try (InputStream in = new URL((String) out[1]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
