/*
 * Robolectric tests that drive the app through its screens, from logging in on the home screen to
 * the "Suggestions & Queries" and "Discussion forum" courses, against the server that AppTestBase
 * provides. Each test builds its screens through the helpers below: course() logs in and taps a
 * course tile, next() takes the activity that was just started, result() hands a finished child's
 * result back to its parent, and pick() stands in for the camera or the gallery. Many screens keep
 * their data in static fields, so resetStatics must clear them before each test. Otherwise counts
 * such as "two queries" and the pending MEDIA_ID would carry over from the test before.
 */
package com.RenvoZo.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.AppTestBase;
import com.RenvoZo.R;
import com.RenvoZo.Suggestions.Audio_Recorder_Activity;
import com.RenvoZo.Suggestions.ChooseMedia_Activity;
import com.RenvoZo.Suggestions.Create_Query;
import com.RenvoZo.Suggestions.Create_Suggestion;
import com.RenvoZo.Suggestions.Image_Show_Activity;
import com.RenvoZo.Suggestions.Play_Audio_Activity;
import com.RenvoZo.Suggestions.Show_Image_Activity;
import com.RenvoZo.Suggestions.Suggestion_Main_Activity;
import com.RenvoZo.Suggestions.Upload_Image_Activity;
import com.RenvoZo.Suggestions.Upload_Music_Activity;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.chat.activities.ChatGroupActivity;
import com.RenvoZo.discussions.UploadFilesActivity;
import com.RenvoZo.home.AllGroupsActivity;
import com.RenvoZo.home.CreateTopicActivity;
import com.RenvoZo.play_video.JW_Player_Activity;
import com.RenvoZo.socialkms.activity.SocialActivity;
import com.torridor.newcode.activities.HomeActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SuggestionsTest extends AppTestBase {

    /**
     * The statics hold the lists, the pending attachment id and the group cache that the screens
     * share, and they outlive any one activity. An empty MEDIA_ID means no attachment is waiting
     * to be sent.
     */
    @Before
    public void resetStatics() {
        Suggestion_Main_Activity.MEDIA_ID = "";
        Suggestion_Main_Activity.suggestionUtilsArrayList = new ArrayList<>();
        HomeActivity.chat_messagesUtilses = new ArrayList<>();
        WebServices.groups = new JSONArray();
        // With both permissions granted up front, the screens take their granted path and no
        // permission dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // the device: its id, and a player that knows every sound it is given (2 s long)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // MediaInfo(2000, 0) gives every source a 2000 ms duration and no preparation delay, so
        // players become ready as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    // ---- helpers

    /** Logs asha in and taps the home course called name; the screen it opens. */
    private <T extends Activity> T course(String name, Class<T> type) {
        // The loop has no bound, so a course name that isn't on the home list ends in an
        // IndexOutOfBoundsException from get(). The tile at index i must also be laid out, or
        // findViewByPosition gives null.
        HomeActivity home = home();
        int i = 0;
        while (!HomeActivity.courseUtilities.get(i).getCourse_name().equals(name)) i++;
        ((RecyclerView) home.findViewById(R.id.rv_hor_course)).getLayoutManager().findViewByPosition(i).performClick();
        return next(home, type);
    }

    private HomeActivity home() {
        HomeActivity home = (HomeActivity) loginToHome("asha", "Asha@123");
        // The course list is only complete once the swipe refresh has stopped.
        waitUntil(() -> !((SwipeRefreshLayout) home.findViewById(R.id.swipe_layout)).isRefreshing());
        return home;
    }

    /** Hands the result child finished with back to parent, as Android does. */
    private static void result(Activity parent, Activity child) {
        // A child that hasn't finished has no result to give, so the check fails early.
        // receiveResult then runs the parent's onActivityResult with the child's request intent,
        // result code and data, and idle() runs any work that posts.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including view posts and Handler callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small real file the server makes (png, wav, pdf). */
    private byte[] media(String name) throws Exception {
        // The media URL comes from the API base URL with "/api/" swapped for "/media/", so
        // "photo.png" is fetched from the same server's media path.
        try (InputStream in = new URL(server.baseUrl().replace("/api/", "/media/") + name).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The camera or gallery (or file picker): answers from's request with a small real file. */
    private void pick(Activity from, String name) throws Exception {
        // Takes the intent of the activity most recently started for a result, so it must be
        // called right after the tap that opens the camera, gallery or picker.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(from.getExternalCacheDir(), name);
        // Without EXTRA_OUTPUT this acts as a gallery or picker: it writes the file into the
        // external cache and returns its file URI as the result data.
        if (out == null) Files.write(file.toPath(), media(name));
        else try (OutputStream camera = from.getContentResolver().openOutputStream(out)) {
            assertEquals("content", out.getScheme());   // the camera app can't be handed a file URI
            camera.write(media(name));
        }
        // As a camera does when EXTRA_OUTPUT was given, the bytes go to that URI and the result
        // carries no data.
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, out != null ? null : new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** The rows of a tab of the suggestions screen (0 Query, 1 Suggestion). */
    private static List<View> rows(Activity main, int tab) {
        ViewPager pager = main.findViewById(R.id.pager);
        // Switching tabs only takes effect once the looper has run, so the page must be idled
        // before its views are read.
        pager.setCurrentItem(tab);
        idle();
        ListView list = null;
        // The last visible page wins. If none is visible, list stays null and the next loop throws
        // a NullPointerException.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) list = pager.getChildAt(i).findViewById(R.id.listview);
        List<View> rows = new ArrayList<>();
        // Each row is a fresh view from getView with no convertView, not a row on screen, so
        // clicks on it run the listeners that the adapter sets.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String texts(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Gives one "text1 / text2" line per row, with text2 left empty when the row has no
            // such view, for example "Product talk / ".
            b.append(text(row, android.R.id.text1)).append(" / ").append(row.findViewById(android.R.id.text2) == null ? "" : text(row, android.R.id.text2)).append("\n");
        }
        return b.toString();
    }

    private Suggestion_Main_Activity suggestions() {
        Suggestion_Main_Activity main = course("Suggestions & Queries", Suggestion_Main_Activity.class);
        // The seeded server data has two queries, so two rows mean the first load has finished.
        waitUntil(() -> rows(main, 0).size() == 2);
        return main;
    }

    /** Opens the tab's "new" screen, submits it and waits until the list shows count rows. */
    private void submit(Suggestion_Main_Activity main, int tab, Activity create, int count) {
        // Once submit is clicked the create screen finishes, and its result is handed to main so
        // main reloads. The wait on count covers that reload.
        click(create, R.id.btn_submit);
        waitUntil(create::isFinishing);
        result(main, create);
        waitUntil(() -> rows(main, tab).size() == count);
    }

    // ---- 1. the list

    @Test
    public void listsQueriesAndSuggestionsInTheirTabs() {
        Suggestion_Main_Activity main = suggestions();
        List<View> queries = rows(main, 0);
        assertEquals("Area : Certificates", text(queries.get(0), R.id.sub_txt));
        assertEquals("Query : When do I get my course certificate?", text(queries.get(0), R.id.desc_txt));
        assertEquals("Response : Right after you pass the final quiz.", text(queries.get(0), R.id.resp_txt));
        assertEquals("Submitted on : 2025-01-15 11:00:00 by Asha Rao", text(queries.get(0), R.id.date_txt));
        assertEquals("Response : Unanswered", text(queries.get(1), R.id.resp_txt));
        List<View> suggestions = rows(main, 1);
        // The seed has one suggestion, against two queries.
        assertEquals(1, suggestions.size());
        assertEquals("Subject : More videos", text(suggestions.get(0), R.id.sub_txt));
        // The attachment link is shown only on rows that carry a file.
        assertEquals(View.VISIBLE, suggestions.get(0).findViewById(R.id.view_att_ll).getVisibility());
    }

    // ---- 2. ask a query, make a suggestion

    @Test
    public void asksAQueryAndMakesASuggestion() {
        Suggestion_Main_Activity main = suggestions();
        // Called only for its side effect: selecting tab 0 makes visibleBelow find the Query
        // page's "new" button.
        rows(main, 0);
        visibleBelow(main).performClick();
        Create_Query query = next(main, Create_Query.class);
        Spinner spinner = query.findViewById(R.id.query_spinner);
        assertEquals(4, spinner.getAdapter().getCount());
        // Entry 1 of the four areas shows up on the new row as "Technical issue".
        spinner.setSelection(1);
        idle();
        type(query, R.id.desc_edt, "The quiz does not open.");
        // 23 characters were typed and 977 remain, so the counter counts down from 1000.
        assertEquals("977 Characters Remaining", text(query, R.id.count_desc_txt));
        // Three rows: the two seeded queries plus the new one.
        submit(main, 0, query, 3);
        assertEquals("Query submitted successfully. Thank You!", toast());
        View row = rows(main, 0).get(2);
        assertEquals("Area : Technical issue", text(row, R.id.sub_txt));
        assertEquals("Response : Unanswered", text(row, R.id.resp_txt));
        // A query sent without an attachment gets no link.
        assertEquals(View.GONE, row.findViewById(R.id.view_att_ll).getVisibility());

        rows(main, 1);
        visibleBelow(main).performClick();
        Create_Suggestion suggestion = next(main, Create_Suggestion.class);
        type(suggestion, R.id.sublect_txt, "Quiz timer");
        type(suggestion, R.id.suggestion_txt, "Show the time left in red.");
        // Two rows: the seeded suggestion plus the new one.
        submit(main, 1, suggestion, 2);
        assertEquals("Suggestion submitted successfully. Thank You!", toast());
        assertEquals("Suggestion : Show the time left in red.", text(rows(main, 1).get(1), R.id.desc_txt));
    }

    private static View visibleBelow(Activity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) return pager.getChildAt(i).findViewById(R.id.ll_below);
        throw new AssertionError();
    }

    @Test
    public void emptyFieldsAndNoNetworkShowTheirMessages() {
        Suggestion_Main_Activity main = suggestions();
        rows(main, 1);
        visibleBelow(main).performClick();
        Create_Suggestion suggestion = next(main, Create_Suggestion.class);
        // A subject of spaces only counts as empty, and so does a suggestion of one space.
        type(suggestion, R.id.sublect_txt, "   ");
        type(suggestion, R.id.suggestion_txt, "Text");
        click(suggestion, R.id.btn_submit);
        assertEquals("Please Enter Subject..", toast());
        type(suggestion, R.id.sublect_txt, "Subject");
        type(suggestion, R.id.suggestion_txt, " ");
        click(suggestion, R.id.btn_submit);
        assertEquals("Please Enter Suggestion..", toast());
        type(suggestion, R.id.suggestion_txt, "Text");
        // Offline, the app shows the no-internet message and keeps the form open, so nothing typed
        // is lost.
        online(false);
        click(suggestion, R.id.btn_submit);
        assertEquals(suggestion.getString(R.string.no_internet), toast());
        assertFalse(suggestion.isFinishing());
    }

    // ---- 3. attachments uploaded and sent with the message

    @Test
    public void attachesAPictureToAQueryAndARecordingToASuggestion() throws Exception {
        Suggestion_Main_Activity main = suggestions();
        rows(main, 0);
        visibleBelow(main).performClick();
        Create_Query query = next(main, Create_Query.class);
        click(query, R.id.attach_ll);
        ChooseMedia_Activity choose = next(query, ChooseMedia_Activity.class);
        click(choose, R.id.image_ll);
        Upload_Image_Activity image = next(choose, Upload_Image_Activity.class);
        // On the image screen recording_ll asks for a picture for a result, which pick() then
        // answers.
        click(image, R.id.recording_ll);
        pick(image, "photo.png");
        Show_Image_Activity show = next(image, Show_Image_Activity.class);
        assertNotNull(((ImageView) show.findViewById(R.id.image)).getDrawable());
        click(show, R.id.ok_img);
        waitUntil(show::isFinishing);
        // The upload leaves the new id in MEDIA_ID, where the create screen reads it when it
        // submits.
        String pictureId = Suggestion_Main_Activity.MEDIA_ID;
        assertFalse(pictureId.isEmpty());
        type(query, R.id.desc_edt, "See the screenshot.");
        submit(main, 0, query, 3);
        assertEquals(View.VISIBLE, rows(main, 0).get(2).findViewById(R.id.view_att_ll).getVisibility());
        // The shared list holds the entries of both tabs: the three seeded ones at 0 to 2 and the
        // new query at index 3. The suggestion added later takes index 4.
        assertEquals("IMAGE", Suggestion_Main_Activity.suggestionUtilsArrayList.get(3).getFile_type());
        // Submitting clears the pending id, so the next message doesn't reuse this picture.
        assertEquals("", Suggestion_Main_Activity.MEDIA_ID);
        // Opened, it is kept under a name of its own (every picture is uploaded as chapter_photo.png).
        rows(main, 0).get(2).findViewById(R.id.view_att_ll).performClick();
        Image_Show_Activity shown = next(main, Image_Show_Activity.class);
        waitUntil(() -> ((ImageView) shown.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
        assertTrue(new File(main.getExternalFilesDir(null), ".Chapter/101/Downloaded/Asha Rao_" + pictureId + "_chapter_photo.png").length() > 0);

        rows(main, 1);
        visibleBelow(main).performClick();
        Create_Suggestion suggestion = next(main, Create_Suggestion.class);
        click(suggestion, R.id.attach_ll);
        choose = next(suggestion, ChooseMedia_Activity.class);
        click(choose, R.id.audio_ll);
        Upload_Music_Activity music = next(choose, Upload_Music_Activity.class);
        click(music, R.id.recording_ll);
        Audio_Recorder_Activity recorder = next(music, Audio_Recorder_Activity.class);
        // Back while recording lets the microphone go.
        click(recorder, R.id.button);
        // The recorder field is read before back is pressed, so the test can check that the same
        // recorder object was released.
        MediaRecorder mic = ReflectionHelpers.getField(recorder, "mediaRecorder");
        click(recorder, R.id.back);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
        click(music, R.id.recording_ll);
        recorder = next(music, Audio_Recorder_Activity.class);
        click(recorder, R.id.button);
        assertEquals("Recording started", toast());
        // the microphone: what the recorder writes into its file
        Files.write(new File(main.getExternalFilesDir(null), ".Chapter/101/Downloaded/AudioRecording.mp3").toPath(), media("voice.wav"));
        // Stopping opens the player to preview the take. OK there returns a result to the
        // recorder, and back then finishes the recorder with code 100 and the uploaded id.
        click(recorder, R.id.button2);
        Play_Audio_Activity play = next(recorder, Play_Audio_Activity.class);
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl).getVisibility());
        click(play, R.id.ok_img);
        waitUntil(play::isFinishing);
        result(recorder, play);
        click(recorder, R.id.back);
        assertEquals(100, shadowOf(recorder).getResultCode());
        String audioId = shadowOf(recorder).getResultIntent().getStringExtra("media_id");
        assertEquals(audioId, Suggestion_Main_Activity.MEDIA_ID);
        // Each upload gets its own id.
        assertNotEquals(pictureId, audioId);
        type(suggestion, R.id.sublect_txt, "Voice note");
        type(suggestion, R.id.suggestion_txt, "Listen to my idea.");
        submit(main, 1, suggestion, 2);
        assertEquals("AUDIO", Suggestion_Main_Activity.suggestionUtilsArrayList.get(4).getFile_type());
    }

    // ---- 4. opening an attachment

    @Test
    public void opensImageVideoAndAudioAttachments() {
        Suggestion_Main_Activity main = suggestions();
        // Seeded query 0 has an image attachment, which is downloaded and kept under the author's
        // name plus "query_71.png".
        rows(main, 0).get(0).findViewById(R.id.view_att_ll).performClick();
        Image_Show_Activity image = next(main, Image_Show_Activity.class);
        waitUntil(() -> ((ImageView) image.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
        assertTrue(new File(main.getExternalFilesDir(null), ".Chapter/101/Downloaded/Asha Rao_query_71.png").length() > 0);

        rows(main, 1).get(0).findViewById(R.id.view_att_ll).performClick();
        // The video is not downloaded. Its URL is handed to JW_Player_Activity as file_path, so
        // the test reads the started intent instead of using next().
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(JW_Player_Activity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("file_path").endsWith("/media/clip.mp4"));

        // Seeded query 1 has an audio attachment, downloaded before the player opens.
        rows(main, 0).get(1).findViewById(R.id.view_att_ll).performClick();
        Play_Audio_Activity audio = next(main, Play_Audio_Activity.class);
        File downloaded = new File(audio.getIntent().getStringExtra("file_path"));
        assertEquals("podcast.wav", downloaded.getName());
        assertTrue(downloaded.length() > 0);
        // Opened from the list, the player hides rl, the OK bar that the recording path shows.
        assertEquals(View.GONE, audio.findViewById(R.id.rl).getVisibility());
    }

    // ---- 5. discussion groups and topics

    @Test
    public void discussionCourseListsGroupsAndPostsATopicWithAPicture() throws Exception {
        AllGroupsActivity groups = course("Discussion forum", AllGroupsActivity.class);
        assertEquals("Discussion forum", text(groups, R.id.toolbar_title));
        ListView list = groups.findViewById(R.id.groups_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Product talk / \nMumbai Central team / \n", texts(list));
        // Position 0 is "Product talk", the first group in the list above.
        list.performItemClick(null, 0, 0);
        ListView topics = groups.findViewById(R.id.topics_list);
        waitUntil(() -> topics.getAdapter() != null);
        assertEquals("Gold or Platinum?", text(topics.getAdapter().getView(0, null, topics), android.R.id.text1));
        assertEquals("Product talk: 1 topics", text(groups, R.id.topics_txt));

        click(groups, R.id.new_topic_btn);
        CreateTopicActivity topic = next(groups, CreateTopicActivity.class);
        type(topic, R.id.forum_title_edt, "Refund rules");
        // After 12 characters, 128 remain, so the title counter counts down from 140.
        assertEquals("128", text(topic, R.id.text_count));
        click(topic, R.id.fab);
        UploadFilesActivity files = next(topic, UploadFilesActivity.class);
        // Reached from the group list, the PDF option is hidden. The chat route below shows it.
        assertEquals(View.GONE, files.findViewById(R.id.pdf_ll).getVisibility());
        click(files, R.id.camera_ll);
        Intent camera = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals("content", camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getScheme());   // a URI the camera app may write to
        // Cancelling the camera leaves the screen open, so the gallery can be tried next.
        shadowOf(files).receiveResult(camera, Activity.RESULT_CANCELED, null);
        click(files, R.id.gallery_ll);
        pick(files, "refund.png");
        result(topic, files);
        // The button label changes once the picked file has come back, and it stays "Create Image
        // Topic" for a PDF too.
        waitUntil(() -> text(topic, R.id.create_topic_txt).equals("Create Image Topic"));
        type(topic, R.id.forum_desc_edt, "Who approves them?");
        click(topic, R.id.create_topic_txt);
        waitUntil(topic::isFinishing);
        result(groups, topic);
        assertEquals("Your Topic has been posted", toast());
        assertEquals("Product talk: 2 topics", text(groups, R.id.topics_txt));
        // The new topic's row gives title and description, then author and date, then the
        // attachment type. Index 1 in the shared topic list is the new topic.
        assertTrue(texts(topics).endsWith("Refund rules / Who approves them?\nAsha Rao, " + HomeActivity.chat_messagesUtilses.get(1).getAdded_on() + "\nAttached IMAGE\n"));
        // The stored file name ends with the name of the file that was picked.
        assertTrue(HomeActivity.chat_messagesUtilses.get(1).getFile_url().endsWith("_refund.png"));
    }

    @Test
    public void homeButtonsOpenTheFeedAndTheGroupsWhereAPdfTopicIsPosted() throws Exception {
        HomeActivity home = home();
        // ll_fab1 opens the feed of topics across all groups, where no new topic can be started.
        click(home, R.id.ll_fab1);
        SocialActivity social = next(home, SocialActivity.class);
        ListView feed = social.findViewById(R.id.topics_list);
        waitUntil(() -> feed.getAdapter() != null);
        assertEquals("All groups: 1 topics", text(social, R.id.topics_txt));
        assertEquals(View.GONE, social.findViewById(R.id.new_topic_btn).getVisibility());

        click(home, R.id.ll_fab2);
        ChatGroupActivity chat = next(home, ChatGroupActivity.class);
        ListView list = chat.findViewById(R.id.groups_list);
        waitUntil(() -> list.getAdapter() != null);
        // Position 1 is the second group, "Mumbai Central team", which starts with no topics.
        list.performItemClick(null, 1, 1);
        waitUntil(() -> text(chat, R.id.topics_txt).equals("Mumbai Central team: 0 topics"));
        click(chat, R.id.new_topic_btn);
        CreateTopicActivity topic = next(chat, CreateTopicActivity.class);
        // An empty title is checked first, and a description of spaces only is then also rejected.
        click(topic, R.id.create_topic_txt);
        assertEquals("Please enter a title!", toast());
        type(topic, R.id.forum_title_edt, "Branch timings");
        type(topic, R.id.forum_desc_edt, "  ");
        click(topic, R.id.create_topic_txt);
        assertEquals("Please enter description!", toast());
        // A RoboMenu lets the test pick the add-file menu item, a second way into
        // UploadFilesActivity besides the fab.
        RoboMenu menu = new RoboMenu(topic);
        topic.onCreateOptionsMenu(menu);
        topic.onOptionsItemSelected(menu.findItem(R.id.action_addfile));
        UploadFilesActivity files = next(topic, UploadFilesActivity.class);
        click(files, R.id.pdf_ll);
        pick(files, "policy.pdf");
        result(topic, files);
        waitUntil(() -> text(topic, R.id.create_topic_txt).equals("Create Image Topic"));
        type(topic, R.id.forum_desc_edt, "See the policy.");
        click(topic, R.id.create_topic_txt);
        waitUntil(topic::isFinishing);
        result(chat, topic);
        assertTrue(texts(chat.findViewById(R.id.topics_list)).endsWith("\nAttached PDF\n"));

        // offline, the groups come from the cache the online visit wrote
        WebServices.groups = new JSONArray();
        online(false);
        // Built directly, with no login and no network, the screen can only fill its list from
        // what the earlier visit stored.
        ChatGroupActivity offline = org.robolectric.Robolectric.buildActivity(ChatGroupActivity.class).setup().get();
        assertEquals(2, ((ListView) offline.findViewById(R.id.groups_list)).getAdapter().getCount());
    }
}
