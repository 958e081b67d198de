/*
 * Covers the recovery paths of sign-in through the real login screens and the test server: offline
 * login from a stored login, login by mobile number with an OTP read from an incoming SMS,
 * resetting an account bound to another device, and a forgotten password replaced through an OTP.
 * login() grants the phone permission and opens the login screen; signInAs types a name and
 * password and presses sign-in without waiting for the result. The OTP tests read the current code
 * straight from the server with server.otp, and pdu() builds the raw SMS that the app's receiver
 * is given.
 */
package com.RenvoZo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.provider.Telephony;
import android.widget.TextView;

import com.RenvoZo.AppTestBase;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.Utility;
import com.RenvoZo.abslitpdlearning.ForgetPassword_Activity;
import com.RenvoZo.abslitpdlearning.LoginActivity;
import com.android.internal.telephony.GsmAlphabet;
import com.torridor.home.Reset_Password_Activity;
import com.torridor.newcode.activities.BranchListingScreen;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.play_video.IntroVideo_Activity;

import com.google.gson.JsonObject;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;

/** Sign-in jobs 3-6: offline login, mobile + OTP login, reset device, forgot password. */
public class RecoveryTest extends AppTestBase {
    /**
     * The mobile number whose codes both the OTP login and the forgot-password flow read from the
     * server; the OTP login with it signs in as user 101.
     */
    private static final String MOBILE = "9876543210";

    private Activity login() {
        grantPhone();
        return next(launch(), LoginActivity.class);
    }

    /**
     * Does not wait for the outcome; callers assert the toast or the next screen themselves.
     */
    private static void signInAs(Activity login, String user, String password) {
        type(login, R.id.email_edit_text, user);
        type(login, R.id.password_edit_text, password);
        click(login, R.id.sign_in_button);
    }

    @Test
    public void offlineLoginFromStoredLogin() {
        Activity login = login();
        // There is no stored agent login yet, so offline sign-in is refused; back online, pressing
        // sign-in again with the same fields goes through.
        online(false);
        click(login, R.id.agent_login_btn);
        signInAs(login, "AG2024", "Agent@123");
        assertEquals("Can't proceed. No internet connection.", toast());
        online(true);
        click(login, R.id.sign_in_button);
        Activity list = watchIntro(next(login, IntroVideo_Activity.class));
        click(list, R.id.iv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // After logout the stored login is checked offline: an unknown user, a wrong password, and
        // then the right one, which leads through the intro to the branch list as user 102.
        login = next(list, LoginActivity.class);
        online(false);
        click(login, R.id.agent_login_btn);
        signInAs(login, "AG9999", "Agent@123");
        assertEquals("User does not exist in the system; please contact your adminstrator", toast());
        signInAs(login, "AG2024", "wrong");
        assertEquals("Incorrect password; please try again ", toast());
        signInAs(login, "AG2024", "Agent@123");
        next(next(login, IntroVideo_Activity.class), BranchListingScreen.class);
        assertEquals("102", WebServices.mLoginUtility.getUser_id());
    }

    /** An SMS-DELIVER PDU (GSM 7-bit) from an alphanumeric sender. */
    private static byte[] pdu(String sender, String text) throws Exception {
        // Packs each string into GSM 7-bit septets; the first byte of each result is its septet
        // count, used below as the address length and the user-data length.
        byte[] from = GsmAlphabet.stringToGsm7BitPacked(sender), body = GsmAlphabet.stringToGsm7BitPacked(text);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // A zero-length service-centre address, so the SMS-DELIVER header follows at once.
        o.write(0);
        // First octet: message type SMS-DELIVER, with the more-messages bit set to mean that none
        // are waiting.
        o.write(0x04);
        // The address length counts semi-octets of the packed sender: 'VK-CHAPTR' is 9 septets, or
        // 63 bits, and (9 * 7 + 3) / 4 = 16 semi-octets, that is 8 octets.
        o.write((from[0] * 7 + 3) / 4);
        // Type of address: alphanumeric, coded in GSM 7-bit.
        o.write(0xD0);
        // The packed sender without its count byte.
        o.write(from, 1, from.length - 1);
        // Protocol identifier 0, then data coding scheme 0, the default 7-bit alphabet in which
        // the body was packed.
        o.write(0);
        o.write(0);
        // The seven-octet service-centre timestamp; it has to be present so that the user data
        // starts at the right offset.
        o.write(new byte[]{0x52, 0x21, 0x71, 0x41, 0x11, 0x00, 0x00}, 0, 7);
        // The body's count byte is written too, where it serves as the user-data length in
        // septets.
        o.write(body, 0, body.length);
        return o.toByteArray();
    }

    @Test
    public void mobileOtpLoginReadsTheSms() throws Exception {
        Activity login = login();
        click(login, R.id.emp_login_btn);
        // A five-digit number is refused before any request goes out.
        type(login, R.id.mobile_edit_text, "98765");
        click(login, R.id.send_otp_ll);
        assertEquals(login.getString(R.string.merror_invalid_email), toast());
        type(login, R.id.mobile_edit_text, MOBILE);
        click(login, R.id.send_otp_ll);
        waitUntil(() -> "OTP has been sent to your mobile number.".equals(toast()));
        TextView timer = login.findViewById(R.id.timer_txt);
        waitUntil(() -> timer.getText().toString().startsWith("Getting OTP. Please wait for: 00:5"));
        // Pressing sign-in before any OTP has been entered is refused.
        click(login, R.id.sign_in_button);
        assertEquals(login.getString(R.string.invalid_otp), toast());
        // The first code is kept so that the wait below can see the resend replace it on the
        // server.
        String first = server.otp(MOBILE);
        long resent = System.currentTimeMillis();
        click(login, R.id.resend_txt);
        waitUntil(() -> !first.equals(server.otp(MOBILE)) && !login.findViewById(R.id.send_txt).isEnabled());
        // One countdown, again from 60: about a second a tick (two countdowns would be at 00:53 or lower by now).
        waitUntil(() -> System.currentTimeMillis() - resent > 4500);
        // The prefix is fixed and the time is zero-padded, so comparing the strings compares the
        // times: '00:56' passes, while two countdowns running at once would show '00:53' or lower
        // and fail.
        assertTrue(timer.getText().toString(), timer.getText().toString().compareTo("Getting OTP. Please wait for: 00:55") >= 0);
        String otp = server.otp(MOBILE);
        // The SMS arrives as a system broadcast with the PDU array and the '3gpp' format; the app
        // must read the code from the text and put it in the password field, which the test polls.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu("VK-CHAPTR", "Your login OTP is " + otp + ". Do not share it.")}).putExtra("format", "3gpp"));
        waitUntil(() -> otp.equals(((TextView) login.findViewById(R.id.mobile_password_edit_text)).getText().toString()));
        click(login, R.id.sign_in_button);
        next(login, IntroVideo_Activity.class);
        assertEquals("101", WebServices.mLoginUtility.getUser_id());
    }

    @Test
    public void resetDeviceFromInvalidDeviceDialog() throws Exception {
        // The agent first logs in from another device id, so the account is bound to
        // 'other-phone', while this phone's ANDROID_ID is 'this-phone'.
        WebServices.post(Arrays.asList(new BasicNameValuePair("username", "AG2024"), new BasicNameValuePair("password", Utility.getEncryptedData("Agent@123")),
                new BasicNameValuePair("device_uuid", "other-phone")), APIUtility.LOGIN);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");
        Activity login = login();
        click(login, R.id.agent_login_btn);
        signInAs(login, "AG2024", "Agent@123");
        // The dialog appears asynchronously after the login reply; the wait also requires a cancel
        // button, which marks the invalid-device dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn) != null);
        Dialog invalid = ShadowDialog.getLatestDialog();
        assertEquals("This account is registered on another device. Reset the device to login here.",
                ((TextView) invalid.findViewById(R.id.desc_dialog)).getText().toString());
        // In this dialog the cancel button is the one that resets the device; its confirmation
        // opens as a new dialog.
        invalid.findViewById(R.id.cancel_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != invalid && ShadowDialog.getLatestDialog().findViewById(R.id.desc_dialog) != null);
        assertEquals("Your device has been reset. Please login again.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc_dialog)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // After the reset, signing in with the same fields passes the device check.
        click(login, R.id.sign_in_button);
        next(login, IntroVideo_Activity.class);
    }

    /** The new password also opens offline, the old one no longer (the stored login is kept under the name typed). */
    @Test
    public void forgotPasswordSetsNewPasswordThenLogin() {
        Activity login = login();
        // An online login first, so that a stored login exists for the offline checks at the end.
        signIn(login, "asha", "Asha@123", IntroVideo_Activity.class);
        click(login, R.id.emp_login_btn);
        click(login, R.id.forgetpassword_txt);
        Activity forgot = next(login, ForgetPassword_Activity.class);
        type(forgot, R.id.forget_pass_email_edit_text, "asha");
        click(forgot, R.id.reset_button);
        // The next button for the OTP shows only once the server has answered the reset request.
        waitUntil(() -> forgot.findViewById(R.id.next_btn).isShown());
        type(forgot, R.id.et_otp, "000000");
        click(forgot, R.id.next_btn);
        assertEquals("Invalid OTP", toast());
        type(forgot, R.id.et_otp, server.otp(MOBILE));
        click(forgot, R.id.next_btn);
        Activity reset = next(forgot, Reset_Password_Activity.class);
        // A three-character password fails the six-character minimum before any request is sent.
        type(reset, R.id.new_pass_edit_text, "abc");
        type(reset, R.id.confirm_pass_edit_text, "abc");
        click(reset, R.id.reset_pass_button);
        assertEquals("The Password should be at least 6 characters long!", toast());
        type(reset, R.id.new_pass_edit_text, "Asha@456");
        type(reset, R.id.confirm_pass_edit_text, "Asha@456");
        click(reset, R.id.reset_pass_button);
        waitUntil(reset::isFinishing);
        // The server's users map is read through reflection to check that the new password reached
        // it.
        @SuppressWarnings("unchecked") Map<String, JsonObject> users = ReflectionHelpers.getField(server, "users");
        assertEquals("Asha@456", users.get("101").get("password").getAsString());
        online(false);
        signInAs(login, "asha", "Asha@123");
        assertEquals("Incorrect password; please try again ", toast());
        signIn(login, "asha", "Asha@456", IntroVideo_Activity.class);
    }
}
