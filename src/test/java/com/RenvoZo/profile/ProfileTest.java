/*
 * End-to-end Robolectric tests of points, leaderboards, the profile dashboard, session handling,
 * QR scanning and deep links, run against a test server. The answer helper logs in as another
 * learner and posts a completed response, so server-side scores exist before the app reads them.
 * home() logs in and waits until both the course list and profile row "101" are loaded, and most
 * tests start from it. The tests move from screen to screen by clicking and then building the
 * activity each screen started. Statics outlive activities, so clearShared resets the ones later
 * checks depend on.
 */
package com.RenvoZo.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.AppTestBase;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.myprofile.MyPointsActivity;
import com.RenvoZo.myprofile.MyProfile_Activity;
import com.RenvoZo.myprofile.PointsSummaryActivity;
import com.RenvoZo.abslitpdlearning.LoginActivity;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.play_video.PDFViewerActivity;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.LoginUtility;
import com.RenvoZo.utility.Utility;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.torridor.newcode.activities.LeaderboardActivity;
import com.torridor.newcode.newdes.qr_code_reader.ScannedBarcodeActivity;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.NewProfileActivity;
import com.torridor.newcode.utils.APIUtility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfileTest extends AppTestBase {

    /** Another learner answers on the server: logs in there and submits a response to material mid. */
    private void answer(String user, String pass, String mid, String coins, String quizResponse) throws Exception {
        List<NameValuePair> p = new ArrayList<>();
        p.add(new BasicNameValuePair("username", user));
        // The password is sent in the form Utility.getEncryptedData produces, not as plain text.
        p.add(new BasicNameValuePair("password", Utility.getEncryptedData(pass)));
        // The token comes from data.session_token in the login reply and is valid only for that
        // learner's submission below.
        String token = new JSONObject(WebServices.post(p, APIUtility.LOGIN)).getJSONObject("data").getString("session_token");
        // The list is reused, so clearing it keeps username and password out of the response post.
        p.clear();
        p.add(new BasicNameValuePair("session_token", token));
        p.add(new BasicNameValuePair("material_id", mid));
        p.add(new BasicNameValuePair("coins_allocated", coins));
        // The response is posted as fully done: 100 percent and is_completed YES.
        p.add(new BasicNameValuePair("completion_per", "100"));
        p.add(new BasicNameValuePair("is_completed", "YES"));
        // quizResponse is a JSON array of question_bank_id and answer_key pairs, or an empty
        // string for materials that are not quizzes.
        p.add(new BasicNameValuePair("question_response", quizResponse));
        WebServices.post(p, APIUtility.SUBMIT_RESPONSE);
    }

    /**
     * Runs before every test. The profile test waits for certificateList.size() == 1, and the
     * idle-session test compares against DialogUtils.dialog, so leftovers from an earlier test
     * would break both.
     */
    @Before
    public void clearShared() {
        ApiCallUtils.certificateList.clear();
        DialogUtils.dialog = null;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects the text of view id from each row, starting at position 0.
     */
    private static List<String> rows(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // out.size() also serves as the next position to read. The walk stops at the first
        // position with no laid-out view, so rows off screen are not counted.
        for (View v; (v = rv.getLayoutManager().findViewByPosition(out.size())) != null; ) out.add(((TextView) v.findViewById(id)).getText().toString());
        return out;
    }

    private HomeActivity home() {
        HomeActivity home = (HomeActivity) loginToHome("asha", "Asha@123");
        // Later reads need both the courses and the profile row of user "101", the id the session
        // test expects after login.
        waitUntil(() -> HomeActivity.courseUtilities.size() > 0 && DataBase.getInstance(home).getProfileData("101") != null);
        return home;
    }

    /**
     * Another learner earns 10 coins on material 201 first, so the logged-in learner ranks "2/2"
     * behind them.
     */
    @Test
    public void myPointsShowRankCoinsTopFiveAndSummary() throws Exception {
        answer("AG2024", "Agent@123", "201", "10", "");
        HomeActivity home = home();
        click(home, R.id.iv_star_point);
        MyPointsActivity points = next(home, MyPointsActivity.class);
        assertEquals("2/2", text(points, R.id.tv_rank));
        RecyclerView top = points.findViewById(R.id.rv_leaderboard);
        waitUntil(() -> rows(top, R.id.tv_name).size() == 2);
        assertEquals(List.of("Vikram Shah", "Asha Rao"), rows(top, R.id.tv_name));
        // The second row belongs to the logged-in learner, so its coins must match the personal
        // counter.
        assertEquals(rows(top, R.id.tv_coins).get(1), text(points, R.id.tv_coins_count));
        click(points, R.id.btn_points_detail);
        PointsSummaryActivity summary = next(points, PointsSummaryActivity.class);
        RecyclerView rv = summary.findViewById(R.id.rv_coin_summary);
        waitUntil(() -> rows(rv, R.id.tv_material_name).size() > 0);
        // The empty-state view stays hidden once summary rows exist.
        assertEquals(View.GONE, summary.findViewById(R.id.tv_no_data_found).getVisibility());
        List<String> names = rows(rv, R.id.tv_material_name);
        // earned rows, then the header, then what is still to earn
        int header = names.indexOf("Points yet to earn");
        // "Product guide" must come after the header, which places it among the points still to
        // earn for this learner.
        assertTrue(header >= 0 && names.indexOf("Product guide") > header);
    }

    @Test
    public void appLeaderboardRanksFromServerScores() throws Exception {
        answer("AG2024", "Agent@123", "201", "10", "");
        HomeActivity home = home();
        click(home, R.id.iv_dash);
        RecyclerView rv = home.findViewById(R.id.rv_leaderboard);
        waitUntil(() -> rows(rv, R.id.tv_name).size() == 2);
        assertEquals(List.of("1", "2"), rows(rv, R.id.tv_num));
        assertEquals(List.of("Vikram Shah", "Asha Rao"), rows(rv, R.id.tv_name));
        // The second row's coins are checked against coins_collected from the login data, not
        // against a fixed number.
        assertEquals(List.of("10", WebServices.mLoginUtility.getCoins_collected()), rows(rv, R.id.tv_coins));
    }

    @Test
    public void quizLeaderboardRanksBestScoresAndTellsWhoHasNotAttempted() throws Exception {
        answer("AG2024", "Agent@123", "211", "20", "[{\"question_bank_id\":\"9001\",\"answer_key\":\"2\"},{\"question_bank_id\":\"9002\",\"answer_key\":\"1,3\"},"
                + "{\"question_bank_id\":\"9003\",\"answer_key\":\"3\"},{\"question_bank_id\":\"9004\",\"answer_key\":\"2\"}]");
        HomeActivity home = home();
        RecyclerView courses = home.findViewById(R.id.rv_hor_course);
        waitUntil(() -> courses.getLayoutManager().findViewByPosition(0) != null);
        // Navigation: first course, then the module at position 1, then the leaderboard link on
        // that module's first material.
        courses.getLayoutManager().findViewByPosition(0).performClick();
        Activity modules = nextAny(home);
        RecyclerView mods = modules.findViewById(R.id.rv_mod);
        waitUntil(() -> mods.getLayoutManager().findViewByPosition(1) != null);
        mods.getLayoutManager().findViewByPosition(1).performClick();
        Activity module = nextAny(modules);
        RecyclerView mats = module.findViewById(R.id.recyclerView);
        waitUntil(() -> mats.getLayoutManager().findViewByPosition(0) != null);
        View quiz = mats.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_view_leaderboard);
        quiz.performClick();
        LeaderboardActivity lb = next(module, LeaderboardActivity.class);
        assertEquals(View.GONE, lb.findViewById(R.id.card_personal).getVisibility());
        assertEquals(View.VISIBLE, lb.findViewById(R.id.tv_not_attempted_msg).getVisibility());
        // The logged-in learner answers one question on the server, so rank 2 and a best score now
        // appear.
        answer("asha", "Asha@123", "211", "5", "[{\"question_bank_id\":\"9001\",\"answer_key\":\"2\"}]");
        // The same link is pressed again, so the leaderboard is built anew and reads the updated
        // scores.
        quiz.performClick();
        lb = next(module, LeaderboardActivity.class);
        assertEquals("2", text(lb, R.id.tv_my_rank));
        assertEquals("21%", text(lb, R.id.tv_marks));
        assertEquals("BEST SCORE", text(lb, R.id.tv_marks_label));
        RecyclerView rv = lb.findViewById(R.id.rv_leaderboard);
        // The learner's own row carries the "(You)" suffix.
        assertEquals(List.of("Vikram Shah", "Asha Rao (You)"), rows(rv, R.id.tv_name));
        assertEquals(List.of("100%", "21%"), rows(rv, R.id.tv_coins));
    }

    @Test
    public void profileShowsDetailsCertificatesAndCourseDashboard() throws Exception {
        answer("asha", "Asha@123", "201", "10", "");
        HomeActivity home = home();
        waitUntil(() -> ApiCallUtils.certificateList.size() == 1);
        click(home, R.id.iv_prof);
        MyProfile_Activity profile = next(home, MyProfile_Activity.class);
        assertEquals("Asha Rao", text(profile, R.id.tv_name));
        assertEquals("asha.rao@renvo.example", text(profile, R.id.tv_email));
        assertEquals("9876543210", text(profile, R.id.tv_phone));
        assertEquals("15", text(profile, R.id.tv_coins)); // 10 for the guide, 5 for the intro video
        ViewGroup certificates = profile.findViewById(R.id.ll_all_certificate);
        // The first child of the certificate container names the completed material.
        assertEquals("Product guide", ((TextView) certificates.getChildAt(0).findViewById(R.id.todo_row_desc)).getText().toString());
        click(profile, R.id.tv_dashboard);
        NewProfileActivity dashboard = next(profile, NewProfileActivity.class);
        assertEquals("Asha Rao", text(dashboard, R.id.userName));
        assertEquals("9876543210", text(dashboard, R.id.userNumber));
        RecyclerView rv = dashboard.findViewById(R.id.recyclerAchievement);
        // Only items whose type matches COURSE or CAPSULE, ignoring case, are expected in the
        // dashboard list.
        long courses = HomeActivity.courseUtilities.stream().filter(c -> c.getCourse_type().matches("(?i)COURSE|CAPSULE")).count();
        assertEquals("All Courses", text(dashboard, R.id.textHeading));
        assertEquals(courses, rows(rv, R.id.textCourseName).size());
        // The chart's slices: Not Completed (the others), In Progress (one). Tapping the second shows that course only.
        dashboard.onValueSelected(null, new Highlight(1));
        assertEquals("In Progress", text(dashboard, R.id.textHeading));
        assertEquals(List.of("Product Basics"), rows(rv, R.id.textCourseName));
        // Clearing the selection brings back the full course list.
        dashboard.onNothingSelected();
        assertEquals(courses, rows(rv, R.id.textCourseName).size());
    }

    @Test
    public void sessionIsRestoredAfterTheAppIsRestarted() {
        home();
        // The session token from login is kept to check that it survives the simulated restart.
        String token = APIUtility.SESSION;
        // The process ends: static state is gone, the preferences and the database stay.
        APIUtility.SESSION = "";
        WebServices.mLoginUtility = new LoginUtility();
        HomeActivity.courseUtilities.clear();
        SplashActivity.mPref = null;
        // Building MyPointsActivity on its own must bring APIUtility.SESSION back from stored
        // data.
        Robolectric.buildActivity(MyPointsActivity.class).setup();
        assertEquals(token, APIUtility.SESSION);
        // The session is cleared again, so the launch path is checked separately from the activity
        // restore.
        APIUtility.SESSION = "";
        // Launch goes straight to HomeActivity without a login screen, then restores user id 101
        // and the same token.
        next(launch(), HomeActivity.class);
        waitUntil(() -> HomeActivity.courseUtilities.size() > 0);
        assertEquals("101", WebServices.mLoginUtility.getUser_id());
        assertEquals(token, APIUtility.SESSION);
    }

    @Test
    public void invalidSessionLeadsBackToLogin() throws Exception {
        HomeActivity home = home();
        List<NameValuePair> p = new ArrayList<>();
        p.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        WebServices.post(p, APIUtility.LOGOUT); // the session ends on the server (e.g. a logout elsewhere)
        // The sync makes a call with the ended session, which sends the app to LoginActivity and
        // sets islogin false.
        click(home, R.id.sync_img);
        next(home, LoginActivity.class);
        assertFalse(prefs().getBoolean("islogin", false));
    }

    @Test
    public void idleSessionIsOfferedAnExtensionElseLoggedOut() throws Exception {
        HomeActivity home = home();
        click(home, R.id.iv_star_point);
        MyPointsActivity points = next(home, MyPointsActivity.class);
        // The stored session start is set 40 minutes in the past before the clock is advanced.
        setStartTime(-40);
        // 80 % of the organisation's 30 minutes
        ShadowSystemClock.advanceBy(Duration.ofMinutes(24));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) DialogUtils.dialog;
        assertTrue(dialog.isShowing());
        // Accepting the extension rewrites startTime to the present; the wait below checks this
        // through minutesSinceStart.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> minutesSinceStart() < 1);
        // the extended session is counted down again
        ShadowSystemClock.advanceBy(Duration.ofMinutes(24));
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown after an extension shows a new dialog instance, not the first one again.
        assertTrue(DialogUtils.dialog != dialog && DialogUtils.dialog.isShowing());
        // A start 31 minutes back is past the 30-minute limit, so a fresh launch passes Home and
        // lands on Login.
        setStartTime(-31);
        HomeActivity again = next(launch(), HomeActivity.class);
        next(again, LoginActivity.class);
        assertFalse(prefs().getBoolean("islogin", false));
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The app's "islogin" and encrypted "startTime" are read from this
        // "prefdata" file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefdata", 0);
    }

    /**
     * Only second precision is kept, and minutesSinceStart parses with the same pattern.
     */
    private static final SimpleDateFormat START = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    private static void setStartTime(int minutes) {
        // The long constant keeps minutes * 60000 from overflowing int; for example, -31 becomes
        // 1,860,000 ms back. commit writes synchronously, so the app reads the new value at once.
        prefs().edit().putString("startTime", Utility.getEncryptedData(START.format(new Date(System.currentTimeMillis() + minutes * 60000L)))).commit();
    }

    private static long minutesSinceStart() {
        try {
            // Integer division rounds down, so 59 seconds counts as 0 minutes.
            return (System.currentTimeMillis() - START.parse(Utility.getDecryptedData(prefs().getString("startTime", ""))).getTime()) / 60000;
        } catch (Exception e) {
            // A missing, undecryptable or unparsable value fails the test instead of returning a
            // number.
            throw new AssertionError(e);
        }
    }

    @Test
    public void qrScanOpensTheAttendancePageItNames() {
        HomeActivity home = home();
        // Item 4 of the home menu opens the scanner.
        homeMenu(home, 4);
        ScannedBarcodeActivity scan = next(home, ScannedBarcodeActivity.class);
        assertEquals("QRCode scanner started", toast());
        String page = server.baseUrl() + "attendance?training_id=501";
        ((BarcodeDetector) ReflectionHelpers.getField(scan, "barcodeDetector")).detect(page);
        // Idling runs the work the detector posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(scan).getNextStartedActivity();
        assertEquals(Link_Activity.class.getName(), link.getComponent().getClassName());
        assertEquals(page, link.getStringExtra("url"));
        assertTrue(link.getBooleanExtra("is_attendance", false));
        // After handing off an attendance page, the scanner closes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void qrScanShowsAnEmailAndClosesOnlyAfterAScan() {
        // The scanner is built directly with no login; this path does not need one.
        ScannedBarcodeActivity scan = Robolectric.buildActivity(ScannedBarcodeActivity.class).setup().get();
        click(scan, R.id.btnAction);
        // Before anything is scanned, the action button does not close the scanner.
        assertFalse(scan.isFinishing());
        ((BarcodeDetector) ReflectionHelpers.getField(scan, "barcodeDetector")).detect("mailto:trainer@renvo.example");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("trainer@renvo.example", text(scan, R.id.txtBarcodeValue));
        // A mailto scan only shows the address and starts no activity.
        assertNull(shadowOf(scan).getNextStartedActivity());
        click(scan, R.id.btnAction);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void smsLinkOpensTheMaterialItNames() {
        // Logging in first means the deep link can go on to home without a login screen.
        home();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/learn?cid=1&mod_id=10&mid=201"));
        // The first activity the package manager resolves for this VIEW URL must be
        // SplashActivity.
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class, link).setup().get(), HomeActivity.class);
        PDFViewerActivity pdf = next(home, PDFViewerActivity.class);
        // The viewer receives material 201, taken from the link's mid parameter, as the
        // serializable "meterial_utility" extra.
        assertEquals("201", ((MeterialUtility) pdf.getIntent().getSerializableExtra("meterial_utility")).getMaterial_id());
    }

    private Activity nextAny(Activity from) {
        // The array cell lets the lambda hand the intent it found back out of waitUntil.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            // The target class is known only from the intent, so it is loaded by name and must
            // extend Activity.
            return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
