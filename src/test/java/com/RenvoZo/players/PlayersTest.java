/*
 * Robolectric tests that drive each kind of learning material through the app's screens, from
 * sign-in to the material's own player, and check what the app sends back to the test server. Each
 * test starts with module(), which signs in, opens a course and one of its modules, and leaves the
 * HomeActivity in the home field for later sync taps. The test then opens a material by its title
 * and works its controls. Most tests end with sent(), which waits until the latest submission the
 * server recorded for that material id carries an expected field value. Helpers that read private
 * fields by reflection depend on those field names in the app classes and the test server.
 */
package com.RenvoZo.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.AppTestBase;
import com.RenvoZo.Materials.E_Learning_Activity;
import com.RenvoZo.R;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.epub.MainActivity;
import com.RenvoZo.home.OnlineScromActivity;
import com.RenvoZo.hospitil_search.HospitalSearch_Activity;
import com.RenvoZo.play_video.Audio_Player_Activity;
import com.RenvoZo.play_video.FullScreenImageActivity;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.play_video.PDFViewerActivity;
import com.RenvoZo.play_video.PlayVideo_Activity;
import com.RenvoZo.play_video.TouchImageView;
import com.RenvoZo.play_video.VideoPlay_OnlineActivity;
import com.RenvoZo.quiz.ViewCertificateActivity;
import com.RenvoZo.utility.MeterialUtility;
import com.google.gson.JsonObject;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.torridor.newcode.activities.ContentInShortsActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.NewContentInShortsActivity;
import com.torridor.newcode.activities.NewModuleActivity;
import com.torridor.newcode.newdes.activities.ModuleListActivityNew;
import com.torridor.newcode.service.AudioPlayService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** Each material type from the app's start: login, a course on home, its module, the module's material list, the material. */
public class PlayersTest extends AppTestBase {
    /**
     * Set by module() and used afterwards to tap the sync button; null until a test calls
     * module().
     */
    private HomeActivity home;

    // ---- helpers

    private String media(String name) {
        // Swaps the api/ part of the test server's base URL for media/, so a base ending in api/
        // plus the name clip.mp4 gives the same host ending in media/clip.mp4.
        return server.baseUrl().replace("api/", "media/") + name;
    }

    /**
     * Registers a media source with ShadowMediaPlayer as lasting ms milliseconds, so the app's
     * MediaPlayer can prepare and play it; sources that are not registered cannot be prepared
     * under Robolectric.
     */
    private static void playable(String source, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /**
     * Where the app keeps downloaded material files, under the application's external files
     * directory; tests check these paths to see that a download or copy happened.
     */
    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/.Chapter/101/" + name);
    }

    /**
     * RecyclerView lays out rows asynchronously, so this waits until row i is bound before it
     * returns the row; asking for a row past the end makes the wait fail.
     */
    private static View row(Activity a, int rv, int i) {
        RecyclerView r = a.findViewById(rv);
        waitUntil(() -> r.getLayoutManager().findViewByPosition(i) != null);
        return r.getLayoutManager().findViewByPosition(i);
    }

    /** Signs in, taps course card c on home, then module m: the module's material list. */
    private NewModuleActivity module(int c, int m) {
        // Leaves the signed-in home screen in the home field for tests that later tap sync on it.
        home = (HomeActivity) loginToHome("asha", "Asha@123");
        row(home, R.id.rv_hor_course, c).findViewById(R.id.cv_course).performClick();
        Activity modules = next(home, ModuleListActivityNew.class);
        row(modules, R.id.rv_mod, m).findViewById(R.id.cv_course).performClick();
        return next(modules, NewModuleActivity.class);
    }

    /** The row of the material titled title in the list. */
    private static View item(Activity list, String title) {
        // No end condition: the loop goes on until a row's title matches, and a missing title
        // stops it through the failed wait in row().
        for (int i = 0; ; i++) {
            View v = row(list, R.id.recyclerView, i);
            if (((TextView) v.findViewById(R.id.tv_name)).getText().toString().equals(title)) return v;
        }
    }

    /**
     * Looks through the course tree loaded into the static HomeActivity.courseUtilities, so tests
     * can change a material object in place (offline flag, file type, link location) before the
     * app next reads it.
     */
    private static MeterialUtility material(String id) {
        for (com.RenvoZo.utility.CourseUtility c : HomeActivity.courseUtilities)
            for (com.RenvoZo.utility.ModulesUtility m : c.getModulesUtilityArrayList())
                for (MeterialUtility mu : m.getMeterialUtilityArrayList())
                    if (mu.getMaterial_id().equals(id)) return mu;
        // Reached only when no material in any course has this id.
        throw new AssertionError(id);
    }

    /**
     * Taps the row titled title and returns the activity of the given type that the tap started.
     */
    private <T extends Activity> T open(Activity list, String title, Class<T> type) {
        item(list, title).performClick();
        return next(list, type);
    }

    /** The server's submissions of material id, oldest first. */
    private List<JsonObject> sent(String id) {
        // Locks on the server while reading its response list, and Stream.toList returns a
        // separate unmodifiable list, so later submissions do not change a list a test already
        // holds.
        synchronized (server) {
            // Reads the server's private responses field by reflection; renaming that field breaks
            // every test that checks submissions.
            List<JsonObject> all = ReflectionHelpers.getField(server, "responses");
            return all.stream().filter(r -> r.get("material_id").getAsString().equals(id)).toList();
        }
    }

    /** Waits until the server's latest submission of material id has key = value; returns it. */
    private JsonObject sent(String id, String key, String value) {
        try {
            // Only the latest submission is compared, so earlier submissions with other values do
            // not satisfy the wait; for example, a PDF sent at 66 and later at 100 matches
            // completion_per 100 only after the second submission.
            waitUntil(() -> !sent(id).isEmpty() && value.equals(last(id).get(key).getAsString()));
        } catch (AssertionError e) {
            // Rethrows with the expected key and value and every submission of the id, so a
            // failure shows what the app actually sent.
            throw new AssertionError(key + " " + value + " not in " + sent(id), e);
        }
        return last(id);
    }

    private JsonObject last(String id) {
        List<JsonObject> l = sent(id);
        // Throws on an empty list; sent(id, key, value) calls this only after its wait has seen at
        // least one submission.
        return l.get(l.size() - 1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Runs main-looper tasks that fall due within ms of fake time, letting posted callbacks
        // and delays run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AlertDialog dialog() {
        // ProgressDialog is a subclass of AlertDialog, so a loading spinner shown by the app is
        // skipped here and not taken for the dialog under test.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void button(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Runs the work the button posts to the main looper, such as closing the dialog or
        // starting the next screen, before the test goes on.
        idle(0);
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    /**
     * Depth-first search in child order that returns the first view of the type, the root itself
     * included, or null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Opens the reader's go-to-page dialog, types the page into the first EditText inside the
     * dialog's view tree and confirms it.
     */
    private static void goTo(Activity pdf, String page) {
        pdf.findViewById(R.id.gotopage).performClick();
        AlertDialog d = dialog();
        find(d.getWindow().getDecorView(), EditText.class).setText(page);
        button(d, AlertDialog.BUTTON_POSITIVE);
    }

    private static String lastUrl(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    // ---- jobs

    @Test
    public void pdfResumesGoesToPagesSharesAndAwardsPointsOnLastPage() {
        // Course 0, module 0 holds the PDF, video, podcast, handbook, link and infographic used
        // below.
        NewModuleActivity list = module(0, 0);
        PDFViewerActivity pdf = open(list, "Product guide", PDFViewerActivity.class);
        // The page counter reads current/total; this PDF has 3 pages.
        assertEquals("1/3", text(pdf, R.id.pagecount_txt));
        goTo(pdf, "9");
        assertEquals("Invalid Page number! Please try again.", toast());
        // Page 1000 is checked only through the counter, which stays at 1/3, so no page change
        // took place.
        goTo(pdf, "1000");
        assertEquals("1/3", text(pdf, R.id.pagecount_txt));
        goTo(pdf, "2");
        assertEquals("2/3", text(pdf, R.id.pagecount_txt));
        pdf.onBackPressed();
        // Two of three pages read gives 2 * 100 / 3 = 66 with integer division, sent with a
        // seen_count of 2.
        assertEquals("2", sent("201", "completion_per", "66").get("seen_count").getAsString());
        // The next sync brings the read position back, and the reader resumes there
        click(home, R.id.sync_img);
        // The read position comes back from the server through this sync, so the wait must finish
        // before the PDF is reopened or it would start again at page 1.
        waitUntil(() -> HomeActivity.mReadResponse.stream().anyMatch(r -> r.getMaterial_id().equals("201")));
        pdf = open(list, "Product guide", PDFViewerActivity.class);
        assertEquals("2/3", text(pdf, R.id.pagecount_txt));
        goTo(pdf, "3");
        // Reaching the last page awards the coins with a toast and shows the coin animation.
        assertEquals("You have earned 10 coins", toast());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.gif_gold_coins).getVisibility());
        shadowOf(pdf).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream is a content URI; the regex drops
        // everything after the authority, so only scheme and authority are compared and not the
        // file path.
        assertEquals("content://com.torridor.chapterTraining.provider", send.getParcelableExtra(Intent.EXTRA_STREAM).toString().replaceFirst("(//[^/]*)/.*", "$1"));
        // Sharing works from a copy of the PDF stored in the app's material directory.
        assertTrue(file("Product guide.pdf").exists());
        pdf.onBackPressed();
        sent("201", "completion_per", "100");
    }

    @Test
    public void videoStreamsGoesFullScreenAndSavesItsPosition() {
        // The streamed clip is registered as 2000 ms long, and the completion percentage below is
        // worked out from that length.
        playable(media("clip.mp4"), 2000);
        NewModuleActivity list = module(0, 0);
        PlayVideo_Activity video = open(list, "Product video", PlayVideo_Activity.class);
        JWPlayerView player = video.findViewById(R.id.playerView);
        playIntro(video, 1000);
        assertTrue(player.isPlaying());
        player.pause();
        // The paused position is what the app has to send on leaving and restore on reopening.
        long at = player.getPosition();
        click(video, R.id.view_full_screen);
        assertTrue(player.getFullscreen());
        assertEquals(View.GONE, video.findViewById(R.id.toolbar).getVisibility());
        click(video, R.id.view_full_screen);
        assertFalse(player.getFullscreen());
        video.onBackPressed();
        // seen_count is the position in ms as a decimal string and completion_per is position *
        // 100 / 2000 in integers; for example, 1000 ms gives seen_count 1000.0 and completion 50.
        assertEquals("" + at * 100 / 2000, sent("202", "seen_count", at + ".0").get("completion_per").getAsString());
        // Opened again, it resumes where it was left
        video = open(list, "Product video", PlayVideo_Activity.class);
        // Gives the player time to seek back to the saved position before it is read.
        idle(100);
        assertEquals(at, ((JWPlayerView) video.findViewById(R.id.playerView)).getPosition());
    }

    @Test
    public void videoDownloadedOnChoiceAndUrlVideoPlaysOnline() {
        NewModuleActivity list = module(0, 0);
        // Marking the material as available offline makes the tap ask whether to download or
        // stream it.
        material("202").setIs_offline_available("YES");
        // The player reads the downloaded file, so that local path is the source registered as
        // playable.
        playable(file("202.mp4").getAbsolutePath(), 2000);
        item(list, "Product video").performClick();
        AlertDialog choice = dialog();
        assertEquals(list.getString(R.string.offline_or_stream), message(choice));
        // The positive button picks download: the test then expects a complete 202.mp4 and no file
        // named just 202 left beside it.
        button(choice, AlertDialog.BUTTON_POSITIVE);
        PlayVideo_Activity video = next(list, PlayVideo_Activity.class);
        assertTrue(file("202.mp4").length() > 0);
        assertFalse(file("202").exists());
        playIntro(video, 500);
        assertTrue(((JWPlayerView) video.findViewById(R.id.playerView)).isPlaying());
        video.finish();
        // A URL video is handed to the online player, with its progress recorded as 1 of 1
        material("202").setMaterial_media_file_type("URL");
        file("202.mp4").delete();
        video = open(list, "Product video", PlayVideo_Activity.class);
        VideoPlay_OnlineActivity online = next(video, VideoPlay_OnlineActivity.class);
        assertEquals(media("clip.mp4"), lastUrl(online.findViewById(R.id.webview)));
        sent("202", "completion_per", "100");
    }

    @Test
    public void audioPlaysPausesSeeksAndPlaysAgainAfterReturning() {
        playable(media("podcast.wav"), 2000);
        NewModuleActivity list = module(0, 0);
        Audio_Player_Activity audio = open(list, "Product podcast", Audio_Player_Activity.class);
        // The player is the activity's private mediaPlayer field, read by reflection to check
        // playing state and position.
        android.media.MediaPlayer player = ReflectionHelpers.getField(audio, "mediaPlayer");
        click(audio, R.id.play);
        idle(500);
        assertTrue(player.isPlaying());
        SeekBar seek = audio.findViewById(R.id.seekBar);
        // Progress 75 is expected to land at 1500 ms or later of the 2000 ms clip, so the bar is
        // read as a percentage of the duration.
        seek.setProgress(75);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle(0);
        assertTrue(player.getCurrentPosition() >= 1500);
        // The play button toggles: this tap pauses, and the next one plays again before the screen
        // is left.
        click(audio, R.id.play);
        assertFalse(player.isPlaying());
        click(audio, R.id.play);
        // The user leaves the screen (home key) and comes back: the audio paused, and Play resumes it
        android.app.Instrumentation user = new android.app.Instrumentation();
        user.callActivityOnPause(audio);
        user.callActivityOnStop(audio);
        assertFalse(player.isPlaying());
        user.callActivityOnRestart(audio);
        user.callActivityOnStart(audio);
        user.callActivityOnResume(audio);
        click(audio, R.id.play);
        assertTrue(player.isPlaying());
        idle(200);
        int at = player.getCurrentPosition();
        audio.onBackPressed();
        // Completion is position * 100 / 2000; for example, leaving at 1700 ms sends seen_count
        // 1700 and completion_per 85.
        assertEquals("" + at * 100 / 2000, sent("203", "seen_count", "" + at).get("completion_per").getAsString());
    }

    @Test
    public void fullTextAndContentShowTheMaterialsText() {
        NewModuleActivity list = module(0, 0);
        MainActivity book = open(list, "Product handbook", MainActivity.class);
        WebView page = book.findViewById(R.id.webview);
        assertEquals("Product handbook (1/3)", text(book, R.id.title));
        // The book loads a chapter from a local file, so the URL uses the file scheme and ends
        // with the chapter's .xhtml name.
        assertTrue(lastUrl(page), lastUrl(page).startsWith("file:") && lastUrl(page).endsWith(".xhtml"));
        click(book, R.id.btn_next_chapter);
        assertEquals("Product handbook (2/3)", text(book, R.id.title));
        book.onBackPressed();
        // Two of three chapters give 2 * 100 / 3 = 66.
        sent("204", "completion_per", "66");
        // CONTENT: the downloaded cards, paged
        list.finish();
        row(home, R.id.rv_hor_course, 1).findViewById(R.id.cv_course).performClick();
        Activity modules = next(home, ModuleListActivityNew.class);
        row(modules, R.id.rv_mod, 0).findViewById(R.id.cv_course).performClick();
        list = next(modules, NewModuleActivity.class);
        ContentInShortsActivity content = open(list, "Sales tips", ContentInShortsActivity.class);
        assertEquals("1/2", text(content, R.id.tv_page));
        assertTrue(find(content.findViewById(R.id.view_pager), TextView.class) != null);
        click(content, R.id.btn_next_card);
        assertEquals("2/2", text(content, R.id.tv_page));
        content.onBackPressed();
        // Both cards seen gives 100.
        sent("224", "completion_per", "100");
    }

    @Test
    public void scormReadsItsStatusFromTheServerBeforeLeaving() throws Exception {
        NewModuleActivity list = module(1, 0);
        OnlineScromActivity scorm = open(list, "Objection handling", OnlineScromActivity.class);
        String url = lastUrl(scorm.findViewById(R.id.webview));
        // The package URL carries the material id, the user id and the assignment id as query
        // parameters, which the page needs in order to report its status for that user.
        assertTrue(url, url.startsWith(media("scorm.html?material_id=222")) && url.contains("user_id=101"));
        assertTrue(url, url.contains("&assign_material_id=7222"));
        scorm.onBackPressed();
        AlertDialog notDone = dialog();
        assertEquals("You have not completed this material. Do you really want to exit?", message(notDone));
        button(notDone, AlertDialog.BUTTON_NEGATIVE);
        // The negative button keeps the user on the page.
        assertFalse(scorm.isFinishing());
        // The package's page reports its completion to the server, as the user finishes it
        try (InputStream in = new URL(media("scorm_done?material_id=222&user_id=101&status=PASSED")).openStream()) {
            in.readAllBytes();
        }
        // Leaving again makes the activity ask the server for the status; with PASSED recorded,
        // the activity closes with the completion toast and sends 100.
        scorm.onBackPressed();
        waitUntil(scorm::isFinishing);
        assertEquals("You have completed this material.", toast());
        sent("222", "completion_per", "100");
    }

    @Test
    public void scormLeftUnfinishedIsNotRecordedAsDone() {
        NewModuleActivity list = module(1, 0);
        OnlineScromActivity scorm = open(list, "Objection handling", OnlineScromActivity.class);
        scorm.onBackPressed();
        // The positive button confirms leaving unfinished; the app then sends 0 completion and
        // allocates 0 coins.
        button(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(scorm.isFinishing());
        assertEquals("0", sent("222", "completion_per", "0").get("coins_allocated").getAsString());
    }

    @Test
    public void tinCanStartIsKeptForLaterWhenTheServerFails() {
        NewModuleActivity list = module(1, 0);
        // With the server down, the start report cannot be delivered, and the test expects it
        // saved in the app's local response store.
        server.stop();
        open(list, "Sales simulation", OnlineScromActivity.class);
        waitUntil(() -> DataBase.getInstance(list).getResponseData().stream().anyMatch(r -> r.getMaterial_id().equals("221")));
    }

    @Test
    public void tinCanStartsAndEndsItsAttemptAndELearningLikewise() {
        NewModuleActivity list = module(1, 0);
        OnlineScromActivity tinCan = open(list, "Sales simulation", OnlineScromActivity.class);
        assertEquals(media("scorm.html?material_id=221"), lastUrl(tinCan.findViewById(R.id.webview)));
        // Opening a TinCan material reports the attempt's start with time_taken 0 before any time
        // is spent.
        sent("221", "time_taken", "0");
        tinCan.onBackPressed();
        sent("221", "completion_per", "100");
        // E_Learning_Activity shows the same TinCan package and asks for a rating on leaving
        E_Learning_Activity eLearning = Robolectric.buildActivity(E_Learning_Activity.class,
                new Intent(list, E_Learning_Activity.class).putExtra("meterial_utility", material("221"))).setup().get();
        assertEquals(media("scorm.html?material_id=221"), lastUrl(eLearning.findViewById(R.id.webView)));
        eLearning.onBackPressed();
        // Skipping the rating is enough to close the screen.
        View rating = ShadowDialog.getLatestDialog().findViewById(R.id.btn_rating_skip);
        rating.performClick();
        assertTrue(eLearning.isFinishing());
    }

    @Test
    public void linkOpensInTheAppOrOutsideWhenTheMaterialSaysSo() {
        NewModuleActivity list = module(0, 0);
        Link_Activity link = open(list, "Product website", Link_Activity.class);
        assertEquals(media("website.html"), lastUrl(link.findViewById(R.id.webview)));
        assertEquals("Product website", text(link, R.id.title));
        link.onBackPressed();
        assertTrue(link.isFinishing());
        sent("206", "completion_per", "100");
        // With the link location set to outside_app, tapping the row starts a view intent for the
        // same URL and does not open Link_Activity.
        material("206").setOpen_link_location("outside_app");
        item(list, "Product website").performClick();
        Intent browse = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(media("website.html"), browse.getDataString());
    }

    @Test
    public void imageShowsZoomsAndAsksForARatingOnLeaving() {
        NewModuleActivity list = module(0, 0);
        FullScreenImageActivity image = open(list, "Product infographic", FullScreenImageActivity.class);
        assertEquals("Product infographic", text(image, R.id.title));
        TouchImageView view = image.findViewById(R.id.iv_full);
        // The pinch is sent only after the image has loaded, because a TouchImageView without a
        // drawable has nothing to scale.
        waitUntil(() -> view.getDrawable() != null);
        pinch(view);
        // Zooming switches the view to MATRIX scale type, which is how the test sees that a zoom
        // happened.
        assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());
        image.onBackPressed();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        dialog.findViewById(R.id.btn_rating_submit).performClick();
        assertTrue(image.isFinishing());
        sent("205", "completion_per", "100");
    }

    private static void pinch(View v) {
        // Every event shares one down time, and the event time moves 20 ms per step, giving 0 to
        // 100 ms over the gesture.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second finger needs its own pointer id, otherwise the two pointers count as the same
        // finger.
        p[1].id = 1;
        for (int step = 0; step <= 5; step++) {
            MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            // The fingers start 100 px apart at x 100 and 200 and move 20 px outward each step, so
            // at step 5 they sit at 0 and 300, 300 px apart: a spread that zooms in.
            c[0].x = 100 - step * 20;
            c[0].y = 100;
            c[1].x = 200 + step * 20;
            c[1].y = 100;
            // Step 0 presses the second finger with pointer index 1 packed into the action's index
            // bits, and the later steps are moves of both fingers.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // ACTION_DOWN with only the first pointer has to come first, because the gesture's
            // second finger can only follow a first one.
            if (step == 0) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void certificateIsMadeByTheServerOnceTheMaterialIsDone() {
        NewModuleActivity list = module(0, 0);
        item(list, "Product guide").findViewById(R.id.tv_certificate).performClick();
        // Asking for a certificate before the material is finished ends with the timeout toast and
        // no certificate screen.
        waitUntil(() -> "Network issues.. You have been Timed-out".equals(toast()));
        PDFViewerActivity pdf = open(list, "Product guide", PDFViewerActivity.class);
        goTo(pdf, "3");
        pdf.onBackPressed();
        sent("201", "completion_per", "100");
        item(list, "Product guide").findViewById(R.id.tv_certificate).performClick();
        ViewCertificateActivity certificate = next(list, ViewCertificateActivity.class);
        assertEquals("Product guide", text(certificate, R.id.toolbar_title));
        assertEquals("1/1", text(certificate, R.id.pagecount_txt));
    }

    @Test
    public void contentInShortsPagesCardsSpeaksAndPlaysItsMedia() {
        playable(media("podcast.wav"), 2000);
        // The background track is downloaded to a file named 215 and played from there, so that
        // path is registered along with the streamed podcast.
        playable(file("215").getAbsolutePath(), 2000);
        // Module 1 of course 0 holds the shorts material.
        NewModuleActivity list = module(0, 1);
        NewContentInShortsActivity shorts = open(list, "Product in shorts", NewContentInShortsActivity.class);
        assertTrue(file("215").length() > 0);
        // Background audio: the downloaded track, looping
        Intent bg = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioPlayService.class.getName(), bg.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service from the
        // recorded intent and runs its start itself.
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class, bg).create().startCommand(0, 1).get();
        android.media.MediaPlayer bgPlayer = ReflectionHelpers.getField(service, "objPlayer");
        assertTrue(bgPlayer.isPlaying() && bgPlayer.isLooping());
        // Text to speech of the card, the background audio stopped meanwhile
        click(shorts, R.id.stopImageView);
        // The speak button reads the current card's text through the activity's tts field and
        // stops the background audio service.
        assertEquals("The Basic plan covers the essentials.", ((ShadowTextToSpeech) Shadow.extract(ReflectionHelpers.getField(shorts, "tts"))).getLastSpokenText());
        assertEquals(AudioPlayService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Card 1: an image that opens full size
        androidx.viewpager.widget.ViewPager pager = shorts.findViewById(R.id.view_pager);
        com.RenvoZo.socialkms.adapters.ViewPagerAdapter cards = (com.RenvoZo.socialkms.adapters.ViewPagerAdapter) pager.getAdapter();
        // Cards are fragments in the pager adapter; each card's view is taken from its fragment at
        // the given position.
        View card = cards.getFragmentAtPosition(0).getView();
        card.findViewById(R.id.iv_content).performClick();
        idle(0);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_image));
        // Card 2: a video played on a tap
        click(shorts, R.id.iv_right);
        assertEquals(1, pager.getCurrentItem());
        View videoCard = cards.getFragmentAtPosition(1).getView();
        videoCard.findViewById(R.id.iv_play).performClick();
        assertNotNull(find(videoCard.findViewById(R.id.video_view), JWPlayerView.class));
        // Card 3: audio with play and pause
        click(shorts, R.id.iv_right);
        View audioCard = cards.getFragmentAtPosition(2).getView();
        audioCard.findViewById(R.id.iv_audio_play).performClick();
        // The audio card shows the 2000 ms track's length as 00:02.
        assertEquals("00:02", ((TextView) audioCard.findViewById(R.id.tv_total_time)).getText().toString());
        // The screen is paused and resumed (a window over it): the video stays unplayed, and one tap plays the audio again
        android.app.Instrumentation user = new android.app.Instrumentation();
        user.callActivityOnPause(shorts);
        user.callActivityOnResume(shorts);
        PlayerState video = find(videoCard.findViewById(R.id.video_view), JWPlayerView.class).getState();
        // After pause and resume the video card must be neither playing nor buffering, so resuming
        // the screen does not start the video.
        assertTrue(video.toString(), video != PlayerState.PLAYING && video != PlayerState.BUFFERING);
        audioCard.findViewById(R.id.iv_audio_play).performClick();
        // One tap on the audio card starts its own player again, read from the card fragment's
        // mediaPlayer field.
        assertTrue(ReflectionHelpers.<android.media.MediaPlayer>getField(cards.getFragmentAtPosition(2), "mediaPlayer").isPlaying());
        click(shorts, R.id.iv_left);
        assertEquals(1, pager.getCurrentItem());
        shorts.onBackPressed();
        // All three cards seen gives 100, with a total_count of 3.
        assertEquals("3", sent("215", "completion_per", "100").get("total_count").getAsString());
    }

    @Test
    public void hospitalsListedAndSearched() {
        NewModuleActivity list = module(1, 0);
        HospitalSearch_Activity hospitals = open(list, "Hospital network", HospitalSearch_Activity.class);
        ListView rows = hospitals.findViewById(R.id.lv_hospitals);
        // The unfiltered list shows all four hospitals.
        assertEquals(4, rows.getAdapter().getCount());
        // The search text is matched without regard to case, since lower-case city care finds City
        // Care Hospital.
        type(hospitals, R.id.et_search, "city care");
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("City Care Hospital"));
        type(hospitals, R.id.et_search, "nowhere");
        assertEquals(0, rows.getAdapter().getCount());
        // With no match, the list is empty and the empty-state view is shown.
        assertEquals(View.VISIBLE, hospitals.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void offlineProgressIsStoredAndSentAtTheNextSync() {
        NewModuleActivity list = module(0, 0);
        FullScreenImageActivity image = open(list, "Product infographic", FullScreenImageActivity.class);
        // Going offline before leaving makes the app keep the answer locally, not send it.
        online(false);
        image.onBackPressed();
        // No rating dialog offline, the screen just closes; the answer waits in the store
        assertTrue(image.isFinishing());
        assertTrue(DataBase.getInstance(image).getResponseData().stream().anyMatch(r -> r.getMaterial_id().equals("205")));
        idle(500);
        // Half a second of looper time later, nothing has reached the server.
        assertTrue(sent("205").isEmpty());
        online(true);
        click(home, R.id.sync_img);
        sent("205", "completion_per", "100");
        // After the sync sends the stored answer, the local store ends up empty.
        waitUntil(() -> DataBase.getInstance(image).getResponseData().isEmpty());
    }
}
