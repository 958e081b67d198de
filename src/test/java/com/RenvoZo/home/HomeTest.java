/*
 * Drives the home screen end to end against the test server, which the base class provides: after
 * login and the first sync it checks course rows, bottom tabs, news, offline start, the avatar,
 * the dashboard cards with rank and certificates, recent modules, notifications, search and
 * favourites. A helper acts as the same learner on another device by posting to the server under a
 * fresh session, so server-side changes can be made between app actions and then pulled in by a
 * sync. Small static helpers count laid-out rows, read row texts, catch started activities without
 * starting them and wait for the sync to end; tests call them after home() so that the first sync
 * has finished.
 */
package com.RenvoZo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.AppTestBase;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.myprofile.MyProfile_Activity;
import com.RenvoZo.quiz.ViewCertificateActivity;
import com.RenvoZo.utility.Utility;
import com.google.gson.JsonObject;
import com.torridor.newcode.activities.AppNotificationActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.NewModuleActivity;
import com.torridor.newcode.activities.NotificationActivity;
import com.torridor.newcode.activities.SearchActivity;
import com.torridor.newcode.fragments.YourCertificateFragment;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeTest extends AppTestBase {

    /** What asha does elsewhere (another device): a call to the server under her own session. */
    private static String asServer(String endpoint, String... kv) throws Exception {
        // Logs in with the encrypted password, which the server expects, to get a session token.
        List<NameValuePair> p = new ArrayList<>();
        p.add(new BasicNameValuePair("username", "asha"));
        p.add(new BasicNameValuePair("password", Utility.getEncryptedData("Asha@123")));
        // Only the token is kept from the login answer; the parameter list is then emptied and
        // reused for the real call.
        String token = new JSONObject(WebServices.post(p, "LOGIN")).getJSONObject("data").getString("session_token");
        p.clear();
        p.add(new BasicNameValuePair("session_token", token));
        // Arguments come as key, value pairs, so an odd count would read past the end of the
        // array.
        for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        return WebServices.post(p, endpoint);
    }

    private HomeActivity home() {
        // Every test starts from a logged-in home screen whose first sync has ended.
        HomeActivity home = (HomeActivity) loginToHome("asha", "Asha@123");
        synced(home);
        return home;
    }

    static int rows(RecyclerView rv) {
        // Counts rows from position 0 until the first one not laid out, so only rows in the
        // current layout are counted.
        int n = 0;
        while (rv.getLayoutManager().findViewByPosition(n) != null) n++;
        return n;
    }

    static View row(Activity a, int rv, int i) {
        View v = ((RecyclerView) a.findViewById(rv)).getLayoutManager().findViewByPosition(i);
        assertNotNull(v);
        return v;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits until `from` starts an activity and checks its class, without starting it. */
    static Intent started(Activity from, Class<?> type) {
        // A one-slot array lets the polling lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] i = new Intent[1];
        // Waits until some activity has been started; the activity itself is never created, so the
        // caller stays on the current screen.
        waitUntil(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    /** Waits for the sync's spinner to stop. */
    static void synced(HomeActivity home) {
        // The sync drives the pull-to-refresh spinner, so the sync is over once the spinner stops
        // refreshing.
        waitUntil(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) home.findViewById(R.id.swipe_layout)).isRefreshing());
    }

    /** Asha finishes the product guide (material 201, 10 coins) on another device. */
    private static void guideCompletedElsewhere() throws Exception {
        // The server records the guide as complete at 100 per cent with its 10 coins, outside the
        // app.
        asServer("SUBMIT_RESPONSE", "user_id", "101", "material_id", "201", "assign_material_id", "7201", "module_id", "10",
                "completion_per", "100", "is_completed", "YES", "coins_allocated", "10", "branch_id", "11", "organization_id", "1");
    }

    @Test
    public void homeSyncsCoursesAndTabsSwitch() throws Exception {
        HomeActivity home = home();
        RecyclerView hor = home.findViewById(R.id.rv_hor_course);
        // The horizontal list shows one row for each synced course, and there is more than one.
        assertEquals(HomeActivity.courseUtilities.size(), rows(hor));
        assertTrue(rows(hor) > 1);
        assertEquals("Product Basics", text(row(home, R.id.rv_hor_course, 0), R.id.tv_course_name));
        // The first course starts at 0 per cent; the guide completed elsewhere raises it only once
        // the sync icon is tapped.
        assertEquals("0", HomeActivity.courseUtilities.get(0).getCompletion_per());
        // progress made elsewhere arrives with the sync icon
        guideCompletedElsewhere();
        click(home, R.id.sync_img);
        synced(home);
        assertTrue(Integer.parseInt(HomeActivity.courseUtilities.get(0).getCompletion_per()) > 0);

        // Each bottom tab shows its own section; the course tab's grid has as many rows as the
        // horizontal list.
        click(home, R.id.iv_cour);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_course_view_all).getVisibility());
        assertEquals(rows(hor), rows(home.findViewById(R.id.rv_course_view_all)));
        click(home, R.id.iv_dash);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_graph).getVisibility());
        click(home, R.id.iv_home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_home_tab).getVisibility());
        click(home, R.id.iv_social);
        // The social and profile tabs start other screens instead of switching sections.
        started(home, AppNotificationActivity.class);
        click(home, R.id.iv_prof);
        started(home, MyProfile_Activity.class);
        // the home clicks the layout joins
        click(home, R.id.iv_star_point);
        // The star and the two floating options each start their own screen.
        started(home, com.RenvoZo.myprofile.MyPointsActivity.class);
        click(home, R.id.ll_fab1);
        started(home, com.RenvoZo.socialkms.activity.SocialActivity.class);
        click(home, R.id.ll_fab2);
        started(home, com.RenvoZo.chat.activities.ChatGroupActivity.class);
        // fab changes the course grid's columns: 1, then 2 side by side
        click(home, R.id.fab);
        // The test checks each fab click by comparing the parent views of grid rows: after the
        // first click rows 0 and 2 share one, after the second rows 0 and 1 share one and row 2
        // sits apart.
        assertTrue(row(home, R.id.rv_course_view_all, 0).getParent() == row(home, R.id.rv_course_view_all, 2).getParent());
        click(home, R.id.fab);
        assertTrue(row(home, R.id.rv_course_view_all, 0).getParent() == row(home, R.id.rv_course_view_all, 1).getParent());
        assertTrue(row(home, R.id.rv_course_view_all, 0).getParent() != row(home, R.id.rv_course_view_all, 2).getParent());
    }

    /** The news section: the server's news for the user's organisation and branch, a page each, the arrows moving between them. */
    @Test
    public void newsSectionShowsTheBranchNews() {
        // The pager is ready once the news section is shown with one page for each of the two news
        // items of the learner's organisation and branch.
        HomeActivity home = home();
        ViewPager news = home.findViewById(R.id.viewPager);
        waitUntil(() -> home.findViewById(R.id.ll_news).isShown() && news.getAdapter().getCount() == 2);
        // Starting from page 0 makes the arrow moves below go to known pages.
        news.setCurrentItem(0);
        assertEquals("Gold plan price update", newsShown(news));
        home.findViewById(R.id.right_arrow_img).performClick();
        assertEquals("Top sellers of January", newsShown(news));
        home.findViewById(R.id.left_arrow_img).performClick();
        assertEquals("Gold plan price update", newsShown(news));
    }

    /**
     * Reads the title of the first visible child of the pager, or null when none is visible.
     */
    private static String newsShown(ViewPager news) {
        for (int i = 0; i < news.getChildCount(); i++)
            if (news.getChildAt(i).getVisibility() == View.VISIBLE) return text(news.getChildAt(i), R.id.tv_news_title);
        return null;
    }

    @Test
    public void offlineHomeShowsStoredCourses() {
        // An online login first stores the courses on the device; the home screen is then closed
        // before the app is cut off.
        home().finish();
        online(false);
        // Relaunched offline, the app goes straight to home and fills it from the stored data.
        HomeActivity home = next(launch(), HomeActivity.class);
        assertTrue(rows(home.findViewById(R.id.rv_hor_course)) > 1);
        // News comes only from the server, so the section stays hidden offline.
        assertEquals(View.GONE, home.findViewById(R.id.ll_news).getVisibility());
        click(home, R.id.sync_img);
        // A sync attempted offline only shows the offline toast.
        assertEquals("Internet connection unavailable. App running in offline mode.", toast());
    }

    @Test
    public void learnerWithoutPhotoGetsTheInitialOnTheDefaultColour() {
        // The photo is blanked in the test server's own user record, reached by reflection, before
        // the app logs in and reads it.
        ReflectionHelpers.<Map<String, JsonObject>>getField(server, "users").get("101").addProperty("photo", "");
        HomeActivity home = home();
        TextView initial = home.findViewById(R.id.tv_user_name);
        // Without a photo, the avatar shows the first letter of the learner's first name.
        assertEquals("A", initial.getText().toString());
        // The letter's round background takes the default login colour.
        assertEquals(home.getColor(R.color.login_bg), ((GradientDrawable) initial.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void homeCardsShowDashboardRankAndCertificates() throws Exception {
        // The guide is completed on the server before login, so the first sync already brings the
        // certificate and the progress.
        guideCompletedElsewhere();
        HomeActivity home = home();
        ViewPager cards = home.findViewById(R.id.vw_pager);
        // The card pager is ready once its three cards (dashboard, rank, certificates) exist.
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        assertEquals("" + HomeActivity.courseUtilities.size(), ((TextView) home.findViewById(R.id.tv_total_course)).getText().toString());
        // With the guide done but its course unfinished, one course is pending and none completed.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_pending_course)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_completed_course)).getText().toString());
        click(home, R.id.tv_quick_stat);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_dashboard).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_graph).getVisibility());
        cards.setCurrentItem(1);
        // The rank expected is whatever the server's profile answer gives, so the test does not
        // depend on the server's ranking rule.
        String rank = new JSONObject(asServer("GETMYPROFILE", "user_id", "101")).getJSONObject("data").getString("rank");
        waitUntil(() -> rank.equals(((TextView) home.findViewById(R.id.tv_rank_no)).getText().toString()));
        cards.setCurrentItem(2);
        // Running the main looper lets the certificate card fill its list before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup certs = home.findViewById(R.id.ll_all_certificate);
        assertEquals(1, certs.getChildCount());
        assertEquals("Product guide", text(certs.getChildAt(0), R.id.todo_row_desc));
        certs.getChildAt(0).findViewById(R.id.iv_share).performClick();
        // Sharing opens a chooser that wraps the actual share intent, which is taken from its
        // extra.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a certificate link for material 201, user 101 and branch 11.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/GENERATE_CERTIFICATE/201/101/11"));
        certs.getChildAt(0).findViewById(R.id.row_ll).performClick();
        Intent view = started(home, ViewCertificateActivity.class);
        // Viewing downloads the certificate to a file whose path goes to the viewer; the file must
        // be non-empty and start with the PDF signature.
        java.io.File pdf = new java.io.File(view.getStringExtra("filename"));
        assertTrue(pdf.length() > 0);
        assertEquals("%PDF", new String(java.nio.file.Files.readAllBytes(pdf.toPath()), 0, 4));
        waitUntil(() -> noThreadIn(YourCertificateFragment.class.getName() + "$"));   // the download's time-out watch ends with it

        click(home, R.id.iv_dash);
        // The leaderboard is filled once the dashboard tab is shown; its top entry must match the
        // first of the server's top five.
        waitUntil(() -> rows(home.findViewById(R.id.rv_leaderboard)) > 0);
        JSONObject top = new JSONObject(asServer("GETMYPROFILE", "user_id", "101")).getJSONObject("data").getJSONArray("top_five_rank").getJSONObject(0);
        assertEquals(top.getString("firstname"), ((TextView) home.findViewById(R.id.tv_user1_name)).getText().toString());
        assertEquals(top.getString("coins_allocated"), ((TextView) home.findViewById(R.id.tv_user1_coin)).getText().toString());
        // The achievement list has one row for each course.
        assertEquals(HomeActivity.courseUtilities.size(), rows(home.findViewById(R.id.recyclerAchievement)));
    }

    @Test
    public void recentModulesListedAndOneOpens() {
        HomeActivity home = home();
        click(home, R.id.ll_rec_ass);
        // The recent-modules list loads after its tab is tapped, so the test waits for rows.
        waitUntil(() -> rows(home.findViewById(R.id.rv_hor_assign_module)) > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_hor_assign_module).getVisibility());
        View first = row(home, R.id.rv_hor_assign_module, 0);
        first.findViewById(R.id.cv_course).performClick();
        NewModuleActivity module = next(home, NewModuleActivity.class);
        // The module screen opens under the title of the row that was tapped.
        assertEquals(text(first, R.id.tv_course_name), ((TextView) module.findViewById(R.id.title)).getText().toString());
        assertTrue(rows(module.findViewById(R.id.recyclerView)) > 0);
    }

    @Test
    public void notificationsOpenMarkReadAndClear() {
        HomeActivity home = home();
        // the badge is counted after the second stage of loading (FatchDataAsyncTask's follow-up run)
        waitUntil(() -> "2".equals(((TextView) home.findViewById(R.id.count_txt)).getText().toString()));
        // Both notifications start unread, so the badge counts two before the list is opened.
        click(home, R.id.notification_rl);
        NotificationActivity list = next(home, NotificationActivity.class);
        assertEquals(2, rows(list.findViewById(R.id.recyclerView)));
        View guide = row(list, R.id.recyclerView, 0);
        assertEquals("New material: Product guide", text(guide, R.id.tv_title));
        // The first notification is for the guide, so tapping it starts the PDF viewer.
        guide.performClick();
        started(list, com.RenvoZo.play_video.PDFViewerActivity.class);
        list.finish();
        // the queued read goes to the server with the next visit
        click(home, R.id.notification_rl);
        // On the next visit the read mark that was queued has been sent: the first entry is READ,
        // the other still SENT, and the badge drops to one.
        list = next(home, NotificationActivity.class);
        assertEquals("READ", WebServices.notificationUtilityArrayList.get(0).getSent_status());
        assertEquals("SENT", WebServices.notificationUtilityArrayList.get(1).getSent_status());
        assertEquals("1", ((TextView) home.findViewById(R.id.count_txt)).getText().toString());
        // Clear all empties the shared list, so the screen shows its no-data text and a fresh
        // visit shows no rows.
        click(list, R.id.tv_clear_all);
        NotificationActivity cleared = list;
        waitUntil(() -> WebServices.notificationUtilityArrayList.isEmpty());
        assertEquals(View.VISIBLE, cleared.findViewById(R.id.tv_no_data_found).getVisibility());
        click(home, R.id.notification_rl);
        list = next(home, NotificationActivity.class);
        assertEquals(0, rows(list.findViewById(R.id.recyclerView)));
        // Offline, the notification icon shows the no-internet toast.
        online(false);
        click(home, R.id.notification_rl);
        assertEquals(home.getString(R.string.no_internet), toast());
    }

    @Test
    public void searchFindsMaterialsAndOpensOne() {
        HomeActivity home = home();
        click(home, R.id.search_img);
        SearchActivity search = next(home, SearchActivity.class);
        // The search screen lists materials before anything is typed.
        waitUntil(() -> rows(search.findViewById(R.id.rv_search)) > 0);
        type(search, R.id.et_search, "QUIZ");
        // Typing the word narrows the list to the two matching materials and hides the no-data
        // text.
        assertEquals(2, rows(search.findViewById(R.id.rv_search)));
        View quiz = row(search, R.id.rv_search, 0);
        assertEquals("Product quiz", text(quiz, R.id.tv_title));
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_data_found).getVisibility());
        quiz.performClick();
        // A quiz result starts the quiz introduction screen.
        started(search, com.RenvoZo.quiz.AboutQuiz_Activity.class);
        // Text that matches nothing empties the list and shows the no-data text.
        type(search, R.id.et_search, "nothing like this");
        assertEquals(0, rows(search.findViewById(R.id.rv_search)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_data_found).getVisibility());
    }

    private Activity favourites(HomeActivity home) {
        // The favourites screen is the second entry of the home menu.
        homeMenu(home, 1);
        return next(home, FavouritesList_Activity.class);
    }

    private static List<String> shown(Activity favs) {
        // Builds what the list shows as strings: header rows get a "# " prefix and material rows
        // give their title.
        ListView lv = favs.findViewById(R.id.listview);
        List<String> out = new ArrayList<>();
        // A hidden list counts as showing nothing.
        if (lv.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter without a recycled view, so rows off screen
            // are read as well.
            View v = lv.getAdapter().getView(i, null, lv);
            TextView t = v.findViewById(R.id.header_row_txt);
            out.add(t != null ? "# " + t.getText() : text(v, R.id.todo_row_title));
        }
        return out;
    }

    private static void delete(Activity favs, int pos) {
        ListView lv = favs.findViewById(R.id.listview);
        // The delete icon is clicked on a row built fresh from the adapter for that position.
        lv.getAdapter().getView(pos, null, lv).findViewById(R.id.delete_img).performClick();
    }

    private static boolean serverFavourite(String id) {
        try {
            // A plain text search of the server's answer for the item id is enough here.
            return asServer("GET_ALL_FAVORITES", "user_id", "101").contains("\"item_id\":\"" + id + "\"");
        } catch (Exception e) {
            // Failures are rethrown unchecked so that the helper can be used inside wait lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void favouritesGroupedOpenedAndRemovedOnlineAndOffline() throws Exception {
        for (String id : new String[]{"201", "202", "211"})
            asServer("ADD_FAVORITES", "user_id", "101", "item_id", id, "item_type", "MATERIAL");
        // Three items favourited on the server show up after login, grouped under one header per
        // course and module.
        HomeActivity home = home();
        Activity favs = favourites(home);
        assertEquals(List.of("# Product Basics > Getting started", "Product guide", "Product video", "# Product Basics > Check your knowledge", "Product quiz"), shown(favs));
        ListView lv = favs.findViewById(R.id.listview);
        // Position 4 is the quiz, below its own header, and clicking it starts the quiz screen.
        lv.performItemClick(lv.getAdapter().getView(4, null, lv), 4, 0);
        started(favs, com.RenvoZo.quiz.AboutQuiz_Activity.class);
        // Deleting online removes the quiz from the server at once; its header goes too, since it
        // has no items left.
        delete(favs, 4);
        waitUntil(() -> "Item has been removed from your Favourites List.".equals(toast()));
        assertEquals(List.of("# Product Basics > Getting started", "Product guide", "Product video"), shown(favs));
        assertTrue(serverFavourite("201") && !serverFavourite("211"));
        favs.finish();

        // offline: one favourite the server has and one made offline are removed; the next sync tells the server
        click(home, R.id.ll_rec_ass);
        waitUntil(() -> rows(home.findViewById(R.id.rv_hor_assign_module)) > 0);
        row(home, R.id.rv_hor_assign_module, 0).findViewById(R.id.cv_course).performClick();
        NewModuleActivity module = next(home, NewModuleActivity.class);
        // From here on the app is offline, so the favourite toggled next exists only on the
        // device.
        online(false);
        View material = row(module, R.id.recyclerView, 0);
        material.findViewById(R.id.iv_favorite).performClick();
        favs = favourites(home);
        // The new favourite adds a header for its module and the material itself, five entries in
        // all.
        List<String> now = shown(favs);
        assertEquals(5, now.size());
        assertTrue(now.get(3).endsWith(" > " + ((TextView) module.findViewById(R.id.title)).getText()));
        assertEquals(text(material, R.id.tv_name), now.get(4));
        // Position 4 is removed before position 1 so that removing one cannot shift the other.
        delete(favs, 4);
        delete(favs, 1);
        assertEquals(List.of("# Product Basics > Getting started", "Product video"), shown(favs));
        favs.finish();
        // The offline removals are kept when the favourites screen is opened again.
        assertEquals(List.of("# Product Basics > Getting started", "Product video"), shown(favourites(home)));
        // While offline the server still holds the guide (201).
        assertTrue(serverFavourite("201"));
        online(true);
        // Back online, the sync sends the removal, so the server drops 201 and keeps 202 as its
        // only favourite.
        click(home, R.id.sync_img);
        waitUntil(() -> !serverFavourite("201"));
        synced(home);
        assertTrue(serverFavourite("202"));
        assertEquals(1, new JSONObject(asServer("GET_ALL_FAVORITES", "user_id", "101")).getJSONArray("data").length());
    }
}
