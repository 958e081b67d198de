/*
 * Runs the sign-in flows through the real activities against the test server: start from the
 * splash screen, employee and agent logins, a password change the server demands, the gate on the
 * intro video, branch choice for agents, and logout. Helpers from the base class (launch, signIn,
 * watchIntro, chooseBranch, endProcess) move between screens. Three tests call endProcess and
 * start again to check what the stored login brings back. The server's state is changed directly
 * by reading its users map through reflection.
 */
package com.RenvoZo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.RenvoZo.AppTestBase;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.LoginActivity;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.home.ChangePass_Activity;
import com.google.gson.JsonObject;
import com.torridor.newcode.activities.BranchListingScreen;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;
import com.torridor.play_video.IntroVideo_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** Sign-in jobs 1, 2, 7, 8, 9: start, login (employee, agent, change password and its restart and offline login, messages), intro video, branch list (also on a restart), logout. */
public class LoginTest extends AppTestBase {

    @Test
    public void startOpensLoginThenHomeWithStoredLogin() {
        grantPhone();
        next(launch(), LoginActivity.class);
        assertTrue(loginToHome("asha", "Asha@123") instanceof HomeActivity);
        // A second launch with the stored login skips the login screen and goes straight to home.
        next(launch(), HomeActivity.class);
    }

    @Test
    public void employeeLoginFetchesOrganisationAndGoesHome() {
        assertTrue(loginToHome("asha", "Asha@123") instanceof HomeActivity);
        assertEquals("101", WebServices.mLoginUtility.getUser_id());
        assertEquals("11", WebServices.mLoginUtility.getBranch_id());
        assertEquals("Course content is for internal training only.", APIUtility.organizationModel.getDisclaimer());
    }

    @Test
    public void loginMessagesForEmptyNameEmptyPasswordWrongPassword() {
        grantPhone();
        Activity login = next(launch(), LoginActivity.class);
        // The employee form is chosen and sign-in is pressed with both fields empty: the name is
        // checked first, then the password.
        click(login, R.id.emp_login_btn);
        click(login, R.id.sign_in_button);
        assertEquals("Please enter valid User Name.", toast());
        type(login, R.id.email_edit_text, "asha");
        click(login, R.id.sign_in_button);
        assertEquals(login.getString(R.string.error_invalid_password), toast());
        type(login, R.id.password_edit_text, "wrong");
        click(login, R.id.sign_in_button);
        // The wrong-password message comes back from the server asynchronously, so the toast is
        // polled; no activity may start.
        waitUntil(() -> "Incorrect password. Please try again.".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void changePasswordScreenWhenServerAsksThenIntro() {
        // The server's private users map, keyed by user id, is read through reflection so that
        // user 101 can be flagged as needing a password change before the login.
        @SuppressWarnings("unchecked") Map<String, JsonObject> users = ReflectionHelpers.getField(server, "users");
        users.get("101").addProperty("change_pwd_required", "Yes");
        grantPhone();
        Activity change = signIn(next(launch(), LoginActivity.class), "asha", "Asha@123", ChangePass_Activity.class);
        type(change, R.id.new_pass_edit_text, "Asha@456");
        type(change, R.id.confirm_pass_edit_text, "Asha@456");
        click(change, R.id.reset_pass_button);
        assertTrue(watchIntro(next(change, IntroVideo_Activity.class)) instanceof HomeActivity);
        // The change reached the server: the password it stores for 101 is now the new one.
        assertEquals("Asha@456", users.get("101").get("password").getAsString());
        // Started again with the stored login: home for the user, with her name and branch.
        endProcess();
        Activity again = next(launch(), HomeActivity.class);
        // The welcome line is filled asynchronously, so the test polls until it shows the user's
        // full name.
        waitUntil(() -> ((TextView) again.findViewById(R.id.tv_profile_name)).getText().toString().equals("Hi Asha Rao, Welcome back! Keep learning."));
        assertEquals("11", WebServices.mLoginUtility.getBranch_id());
        // Offline, the new password opens the app without asking for a change again (logged out once home has loaded).
        waitUntil(() -> "2".equals(((TextView) again.findViewById(R.id.count_txt)).getText().toString()));
        // Menu entry 3 logs out; the next screen is the login screen.
        homeMenu(again, 3);
        Activity login = next(again, LoginActivity.class);
        // Offline, the stored login accepts the new password and goes to the intro, not to the
        // change screen.
        online(false);
        signIn(login, "asha", "Asha@456", IntroVideo_Activity.class);
    }

    @Test
    public void introVideoProceedsOnlyWhenWatchedToTheEnd() {
        grantPhone();
        Activity intro = signIn(next(launch(), LoginActivity.class), "asha", "Asha@123", IntroVideo_Activity.class);
        waitUntil(() -> ((TextView) intro.findViewById(R.id.tv_user_detail)).getText().length() > 0);
        assertEquals("Hi Asha Rao", ((TextView) intro.findViewById(R.id.tv_user_detail)).getText().toString());
        playIntro(intro, 1000);
        click(intro, R.id.proceed_btn);
        assertEquals("Please complete the video first!", toast());
        assertNull(shadowOf(intro).getNextStartedActivity());
        // After the looper moves on another 1000 ms, the same click goes on to home and finishes
        // the intro.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        click(intro, R.id.proceed_btn);
        next(intro, HomeActivity.class);
        assertTrue(intro.isFinishing());
        // Opened again while the server has not yet sent the video: back closes it.
        synchronized (server) {
            Activity early = Robolectric.buildActivity(IntroVideo_Activity.class, intro.getIntent()).setup().get();
            early.onBackPressed();
            assertTrue(early.isFinishing());
        }
    }

    @Test
    public void agentChoosesBranchFromListAndHomeOpensForIt() {
        grantPhone();
        Activity intro = signIn(next(launch(), LoginActivity.class), "AG2024", "Agent@123", IntroVideo_Activity.class);
        Activity list = watchIntro(intro);
        assertTrue(list instanceof BranchListingScreen);
        // Entry 1 in the list is branch 12, which becomes both the login's branch and the app-wide
        // Constants.BRANCH_ID.
        chooseBranch(list, 1);
        assertEquals("12", WebServices.mLoginUtility.getBranch_id());
        assertEquals("12", Constants.BRANCH_ID);
        // Started again with the stored login: the list first, then home with the branch chosen and its courses.
        endProcess();
        chooseBranch(next(launch(), BranchListingScreen.class), 1);
        assertEquals("12", Constants.BRANCH_ID);
        // The course list loads asynchronously, so it is polled; 'Pune West updates' belongs to
        // branch 12 only.
        waitUntil(() -> HomeActivity.courseUtilities.stream().anyMatch(c -> c.getCourse_name().equals("Pune West updates")));
    }

    @Test
    public void logoutClearsStoredLoginAndReturnsToLogin() {
        grantPhone();
        Activity list = watchIntro(signIn(next(launch(), LoginActivity.class), "AG2024", "Agent@123", IntroVideo_Activity.class));
        // Signing in sets islogin in SplashActivity's preferences; confirming logout must clear
        // it, after which a fresh launch opens the login screen.
        assertTrue(SplashActivity.mPref.getBoolean("islogin", false));
        click(list, R.id.iv_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        next(list, LoginActivity.class);
        assertFalse(SplashActivity.mPref.getBoolean("islogin", false));
        next(launch(), LoginActivity.class);
    }

    @Test
    public void logoutFromTheBranchListShownAgainAfterTheProcessEnded() {
        grantPhone();
        Activity list = watchIntro(signIn(next(launch(), LoginActivity.class), "AG2024", "Agent@123", IntroVideo_Activity.class));
        // Android ends the process and shows the list again by itself, without the splash screen.
        endProcess();
        // The list is rebuilt from its first intent without the splash screen running, so its
        // logout must work without anything the splash screen would set up.
        Activity again = Robolectric.buildActivity(BranchListingScreen.class, list.getIntent()).setup().get();
        click(again, R.id.iv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        next(again, LoginActivity.class);
    }
}
