package com.RenvoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.R;
import com.RenvoZo.abslitpdlearning.LoginActivity;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.LoginUtility;
import com.torridor.newcode.activities.BranchListingScreen;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.models.OrganizationModel;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;
import com.torridor.play_video.IntroVideo_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts the server stand-in on a free port, points the app at it, and clears the app's static state between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    private final List<Activity> created = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        APIUtility.setBaseUrl(server.baseUrl());
        endProcess();
        registerIntroMedia();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { created.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /** Clears what the app keeps in memory, as when Android ends its process; stored data stays. */
    protected static void endProcess() {
        APIUtility.SESSION = "";
        ReflectionHelpers.setStaticField(DataBase.class, "instance", null);
        WebServices.mLoginUtility = new LoginUtility();
        WebServices.ERRORMSG = "";
        WebServices.DEVICE_ERRORMSG = "";
        WebServices.notificationUtilityArrayList.clear();
        WebServices.favourites_utilses.clear();
        HomeActivity.courseUtilities.clear();
        HomeActivity.mReadResponse.clear();
        SplashActivity.mPref = null;
        Constants.BRANCH_ID = "11";
        APIUtility.organizationModel = new OrganizationModel();
    }

    @After
    public void stopServer() throws InterruptedException {
        // The home screens' news pager timers end with the test, as with the app's process on Android.
        for (Activity a : created)
            if (a instanceof HomeActivity && ReflectionHelpers.getField(a, "timer") != null) ReflectionHelpers.<Timer>getField(a, "timer").cancel();
        server.stop();
        // Calls still under way now end against the stopped server; their answers reach this test's main looper, not the next test's.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end && !noThreadIn("com.RenvoZo.", "com.torridor."))
            Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; background calls answer on it. A condition that throws
     * (a view or list not there yet) counts as not holding; at the time-out the last such error is thrown.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            RuntimeException notYet = null;
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException e) {
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                if (notYet != null) throw notYet;
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the app as Android would: the manifest's launcher activity. */
    protected Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        try {
            return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity that `from` starts next, checks its class, and starts it. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From launch(): signs in on the login screen, watches the intro video to its end, proceeds, picks the first branch if listed; home. */
    protected Activity loginToHome(String user, String password) {
        grantPhone();
        Activity intro = signIn(next(launch(), LoginActivity.class), user, password, IntroVideo_Activity.class);
        Activity after = watchIntro(intro);
        return after instanceof BranchListingScreen ? chooseBranch(after, 0) : after;
    }

    /** Taps the row at position of the branch list; the home screen it opens. */
    protected Activity chooseBranch(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_branch);
        waitUntil(() -> rows.getLayoutManager().findViewByPosition(position) != null);
        rows.getLayoutManager().findViewByPosition(position).performClick();
        return next(list, HomeActivity.class);
    }

    /** The phone permissions the login screen asks for, as if granted before (else it asks on start). */
    protected static void grantPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS);
    }

    /** Chooses Agent (agreement codes "AG...") or Employee login, types and signs in; the next screen. */
    protected <T extends Activity> T signIn(Activity login, String user, String password, Class<T> nextScreen) {
        click(login, user.startsWith("AG") ? R.id.agent_login_btn : R.id.emp_login_btn);
        type(login, R.id.email_edit_text, user);
        type(login, R.id.password_edit_text, password);
        click(login, R.id.sign_in_button);
        return next(login, nextScreen);
    }

    /** The intro video's media (the server's 2 s welcome.mp4) as the player stand-in's MediaPlayer knows it. */
    protected void registerIntroMedia() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl().replace("api/", "media/welcome.mp4")),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Taps the player, presses its play control, lets the video run for ms, as a user watching it. */
    protected void playIntro(Activity intro, long ms) {
        View player = intro.findViewById(R.id.playerView);
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        int play = Resources.getSystem().getIdentifier("pause", "id", "android");
        View button = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews())
            if (root.findViewById(play) != null) button = root.findViewById(play);
        assertNotNull(button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Watches the whole intro video and presses Proceed; the screen that opens next (branch list or home). */
    protected Activity watchIntro(Activity intro) {
        waitUntil(() -> ((TextView) intro.findViewById(R.id.tv_user_detail)).getText().length() > 0);
        playIntro(intro, 2000);
        click(intro, R.id.proceed_btn);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(intro).getNextStartedActivity()) != null);
        try {
            return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The device's network on (Wi-Fi) or off. */
    protected static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens home's overflow menu and picks an item (1 Favourites, 2 My Points, 3 Logout, 4 Scan attendance QR). */
    protected static void homeMenu(Activity home, int item) {
        click(home, R.id.iv_more_ver);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** True when no thread but this one runs code of a class whose name starts with one of the prefixes. */
    protected static boolean noThreadIn(String... prefixes) {
        return Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
                && Arrays.stream(t.getValue()).anyMatch(f -> Arrays.stream(prefixes).anyMatch(f.getClassName()::startsWith)));
    }
}
