/*
 * Checks the data layer on its own, without any screen: the web-service parser turns server
 * answers in the status-and-data envelope into login, course, module and material models, and
 * works out progress, coins and favourites in shared static lists. The local database is checked
 * for course, login, response and favourite rows. Most tests share the parser, the database handle
 * and the static lists on the home screen and the parser, so a test's result depends on what it
 * put there itself, such as the course list and the user id set before progress is counted.
 */
package com.RenvoZo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.RenvoZo.AppTestBase;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.utils.APIUtility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The data layer's rules, fed with answers in the form the server gives them. */
public class DataLayerTest extends AppTestBase {
    /**
     * A single parser instance serves every test, so its instance methods are called on the same
     * object each time.
     */
    private final WebServices ws = new WebServices();
    /**
     * Set before each test, because the database handle comes from the application that the test
     * runner builds for that test.
     */
    private DataBase db;

    @Before
    public void openDb() {
        // The database is obtained through its instance method, with the running application as
        // context.
        db = DataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** An answer in the server's envelope; single quotes stand for double ones. */
    private static String answer(boolean ok, String message, String code, String data) {
        // Single quotes make the JSON easy to write inside Java strings; every quote is swapped
        // for a double one at the end, so no single quote can survive inside the message or the
        // data.
        return ("{'status':{'success':'" + (ok ? "TRUE" : "FALSE") + "','message':'" + message + "','error_code':'" + code
                + "'},'data':" + data + "}").replace('\'', '"');
    }

    private static MeterialUtility material(String id) {
        // A minimal flashcard material; its assignment id is the material id with a 7 in front, so
        // id 211 gives 7211, as the response-row test below expects.
        MeterialUtility m = new MeterialUtility();
        m.setMaterial_id(id);
        m.setAssign_material_id("7" + id);
        m.setMaterial_type("FLASHCARD");
        // An empty coin model is attached so that code which reads or adds coins finds one.
        m.setCoinsAllocatedModel(new CoinsAllocatedModel());
        return m;
    }

    @Test
    public void loginAnswerFillsLoginUtilityAndSession_failedOneSetsErrorMessages() {
        // A successful login fills the static login model, including its nested device and branch
        // list, and stores the session token for later calls.
        assertTrue(ws.isLogined(answer(true, "Login successful", "", "{'user_id':'101','firstname':'Asha','organization_id':'29',"
                + "'branch_id':'11','session_token':'tok1','device':{'push_token':'p1'},'branchModelArrayList':[{'branch_id':'11','branch_name':'Pune'}]}")));
        assertEquals("101", WebServices.mLoginUtility.getUser_id());
        assertEquals("Asha", WebServices.mLoginUtility.getFirstname());
        assertEquals("Pune", WebServices.mLoginUtility.getBranchModelArrayList().get(0).getBranch_name());
        assertEquals("p1", WebServices.mLoginUtility.getDevice().getPush_token());
        assertEquals("tok1", APIUtility.SESSION);

        // A refused login puts the server's message and its error code in the parser's static
        // error fields.
        assertFalse(ws.isLogined(answer(false, "This account is registered on another device.", "INVALID_DEVICE", "{}")));
        assertEquals("This account is registered on another device.", WebServices.ERRORMSG);
        assertEquals("INVALID_DEVICE", WebServices.DEVICE_ERRORMSG);
        // The failed login leaves the token from the earlier successful one in place.
        assertEquals("tok1", APIUtility.SESSION);
        // A failed session check hands back the server's error code itself, so callers can tell an
        // expired session apart.
        assertEquals("INVALID_SESSION", ws.isValidSession(answer(false, "Session expired", "INVALID_SESSION", "{}")));
        // no answer at all (server unreachable): no stale error from before
        assertFalse(ws.isLogined(""));
        assertEquals("", WebServices.DEVICE_ERRORMSG);
    }

    @Test
    public void courseModuleAndMaterialAnswersBecomeModelsWithTheirProgress() {
        // Four materials, of which only the first is complete; the others are at 40, 0 and 0 per
        // cent.
        String mats = "[{'material_id':'201','assign_material_id':'7201','material_type':'PDF','is_completed':'YES','max_complete_per':'100',"
                + "'coinsAllocatedModel':{'maxCoins':'10','earnCoins':'10','redeem':'TRUE'}},"
                + "{'material_id':'202','assign_material_id':'7202','material_type':'VIDEO','is_completed':'NO','max_complete_per':'40'},"
                + "{'material_id':'203','assign_material_id':'7203','material_type':'AUDIO','is_completed':'NO','max_complete_per':'0'},"
                + "{'material_id':'204','assign_material_id':'7204','material_type':'FULL TEXT','is_completed':'NO','max_complete_per':'0'}]";
        // The wanted course is second in the answer, so its position in the list is 1, and every
        // material below it is stamped with that position, its own index and the ids of its course
        // and module.
        ArrayList<CourseUtility> courses = ws.getAssignCourseData(answer(true, "Courses", "", "[{'course_id':'3','course_name':'Other'},"
                + "{'course_id':'1','course_name':'Product Basics','modulesUtilityArrayList':[{'module_id':'10','meterialUtilityArrayList':" + mats + "}]}]"));
        CourseUtility course = courses.get(1);
        assertEquals(1, course.getCourse_pos());
        ArrayList<MeterialUtility> list = course.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList();
        MeterialUtility video = list.get(1);
        assertEquals("1", video.getCourse_id());
        assertEquals("10", video.getModule_id());
        assertEquals(1, video.getCourse_pos());
        assertEquals(1, video.getMat_pos());
        // Completion is taken from the answer's YES or NO flag.
        assertTrue(list.get(0).getIsComplete());
        assertFalse(video.getIsComplete());
        assertEquals("10", list.get(0).getCoinsAllocatedModel().getMaxCoins());

        // a course tap's module answer and a module tap's material answer take their places in the course
        ArrayList<ModulesUtility> modules = ws.getAssignModuleData(answer(true, "Modules", "", "[{'module_id':'10','meterialUtilityArrayList':" + mats + "}]"), course);
        assertEquals("1", modules.get(0).getCourse_id());
        // The material answer is given the module that was tapped, so each material, here the
        // fourth, takes that module's id.
        assertEquals("10", ws.getAssignMaterialData(answer(true, "Materials", "", mats), modules.get(0)).get(3).getModule_id());

        // completion: the server's read responses and the submissions still queued count
        HomeActivity.courseUtilities.addAll(courses);
        // One of four materials complete gives the course 1 / 4 = 25 per cent.
        ws.setProgress(db, "1", false);
        assertEquals("25", course.getCompletion_per());
        ReadResponseUtility read = new ReadResponseUtility();
        read.setMaterial_id("202");
        read.setCompletion_per("100");
        // A read response from the server marks the video (202) as finished.
        HomeActivity.mReadResponse.add(read);
        // A user id is set because the queued submission stores which learner it belongs to.
        WebServices.mLoginUtility.setUser_id("101");
        MeterialUtility audio = list.get(2);
        audio.setCurrent_complete_per("100");
        // The audio, at 100 per cent, is queued as a submission not yet sent; the progress count
        // then takes it into account.
        ws.addSubmitResponse(db, audio, "", "", "", "", "5", "", "5", "11");
        // Now the PDF, the video (read response) and the audio (queued submission) are complete: 3
        // of 4 gives 75 per cent for the module and, with one module, for the course.
        ws.setProgress(db, "1", false);
        assertTrue(video.getIsComplete());
        assertEquals("3", course.getModulesUtilityArrayList().get(0).getTotal_completed_material());
        assertEquals("75", course.getModulesUtilityArrayList().get(0).getCompletion_per());
        assertEquals("75", course.getCompletion_per());
    }

    @Test
    public void progressPointsAndSeenCountsReachEveryCopyOfTheMaterial() {
        // Two separate objects with the same id: one sits in the course list, the other stands for
        // the copy a screen opened.
        MeterialUtility listed = material("213"), opened = material("213");
        ModulesUtility module = new ModulesUtility();
        module.getMeterialUtilityArrayList().add(listed);
        CourseUtility course = new CourseUtility();
        course.getModulesUtilityArrayList().add(module);
        HomeActivity.courseUtilities.add(course);

        // Progress on the opened copy reaches the listed one; 3 of 4 parts gives 75 per cent,
        // which is not yet complete.
        ws.setProgressOfGroupMaterial(opened, "3", "4");
        assertEquals("75", listed.getCurrent_complete_per());
        assertFalse(listed.getIsComplete());
        // A lower later score sets the current value to 25 but leaves the best value at 75.
        ws.setProgressOfGroupMaterial(opened, "1", "4");
        assertEquals("25", listed.getCurrent_complete_per());
        assertEquals("75", listed.getMax_complete_per());
        // Reaching 4 of 4 marks the listed copy complete with the YES flag and records the 5 coins
        // earned.
        ws.setProgressOfMaterial(db, opened, "4", "4", "5");
        assertTrue(listed.getIsComplete());
        assertEquals("YES", listed.getIs_completed());
        assertEquals("5", listed.getCoinsAllocatedModel().getEarnCoins());
        opened.setSeen_count("2");
        // The seen count of the opened copy is copied onto every copy with the same id in the
        // course list.
        ws.setSeenCountOfMaterialInStaticList(opened);
        assertEquals("2", listed.getSeen_count());

        WebServices.mLoginUtility.setCoins_collected("10");
        // Coins add onto the learner's total: 10 collected plus 5 gives 15.
        WebServices.updateTotalCoins(RuntimeEnvironment.getApplication(), "5");
        assertEquals("15", WebServices.mLoginUtility.getCoins_collected());
    }

    @Test
    public void favouritesKeepOneEntryPerMaterialWithTheServersId() {
        MeterialUtility m = material("201");
        // A material favourited in the app is listed at once, before the server has assigned any
        // favourite id.
        WebServices.addFavoriteMaterial(m);
        assertTrue(WebServices.isFavouritesMaterial("201"));
        assertEquals("", WebServices.getFavouriteid("201"));
        // The server's answer for the same item fills in its favourite id instead of adding a
        // second entry.
        WebServices.addFavoriteMaterial(answer(true, "Item has been added to favourites", "",
                "{'favourite_id':'1000','item_id':'201','item_type':'FLASHCARD','is_favourite':'yes'}"));
        assertEquals(1, WebServices.favourites_utilses.size());
        assertEquals("1000", WebServices.getFavouriteid("201"));
        // Removing by material id takes the entry out of the list.
        WebServices.removeFavoriteMaterial("201");
        assertFalse(WebServices.isFavouritesMaterial("201"));
        // Loading all favourites from the server makes each item id look up its favourite id.
        ws.getAllFavouritesItems(answer(true, "Favourites", "", "[{'favourite_id':'7','item_id':'202','item_type':'VIDEO','is_favourite':'yes'}]"));
        assertEquals("7", WebServices.getFavouriteid("202"));
    }

    @Test
    public void dataBaseAddUpdateAndReadRoundTrip() {
        // This check reports true while no course row exists for the user and false once one is
        // added.
        assertTrue(db.isData("101", "MyCourse"));
        db.addCourseData("101", "courses 1");
        assertFalse(db.isData("101", "MyCourse"));
        // An update replaces the stored text; a user with no row gets an empty string back.
        db.updateCourseData("101", "courses 2");
        assertEquals("courses 2", db.getCourseData("101"));
        assertEquals("", db.getCourseData("102"));

        db.addLoginData("asha", "Asha@123", "login 1");
        // The login row is updated with a new password, so it is found by the new pair only and
        // the old pair finds nothing.
        db.updateLoginData("asha", "New@123", "login 2");
        assertEquals("", db.getLoginData("asha", "Asha@123"));
        assertEquals("login 2", db.getLoginData("asha", "New@123"));

        MeterialUtility m = material("211");
        // Start and end are two and a half minutes apart, which the response row stores as a time
        // taken of 150 seconds.
        m.setMaterialStartTime("2025-01-05 10:00:00");
        m.setMaterialEndTime("2025-01-05 10:02:30");
        m.setCurrent_complete_per("100");
        // The row is built by the parser's static helper from the material and the given score and
        // ids, then read back from the database.
        db.addResponseData(WebServices.responseRow(m, "101", "75", "3", "1", "[]", "15", "5", "11"));
        ReadResponseUtility row = db.getResponseData().get(0);
        assertEquals("7211", row.getAssign_material_id());
        assertEquals("150", row.getTime_taken());
        assertEquals("75", row.getResult());
        // A response row is deleted by material id, user id and start time together.
        db.deleteRowGetResponse("211", "101", "2025-01-05 10:00:00");
        assertTrue(db.getResponseData().isEmpty());

        db.addFData("101", "201", "PDF", "", "yes");
        // The same material is added a second time with the server's id; the first row read back
        // has that id, and one row is removed.
        db.addFData("101", "201", "PDF", "1000", "yes");
        assertEquals("1000", db.getFavData("101").get(0).getFavourite_id());
        assertEquals(1, db.RemoveFav("101", "201"));
    }

    @Test
    public void encryptionRoundTrip() {
        // Encryption must change the text and decryption must restore it exactly.
        String secret = Utility.getEncryptedData("Asha@123");
        assertNotEquals("Asha@123", secret);
        assertEquals("Asha@123", Utility.getDecryptedData(secret));
        // An empty input decrypts to an empty string.
        assertEquals("", Utility.getDecryptedData(""));
    }
}
