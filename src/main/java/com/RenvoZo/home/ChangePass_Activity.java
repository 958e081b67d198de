/*
 * Checks a new password and its confirmation, then, if the device is online, sends them from a
 * background UserLoginTask to APIUtility.NEW_CHANGE_PASSWORD with the session, device,
 * organization and user values held in APIUtility, Constants and WebServices. On success the local
 * DataBase entry for the user's e-mail takes the new password and a Mixpanel change-password event
 * is sent. When the loginscreen extra is "login", the encrypted password is also stored in
 * SplashActivity's preferences and IntroVideo_Activity is started before this screen finishes.
 * mAuthTask also acts as a guard, so only one request runs at a time.
 */
package com.RenvoZo.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.Utility;
import com.torridor.play_video.IntroVideo_Activity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Password change required right after login (extra loginscreen="login"): on success the stored
 * login takes the new password and the login continues, as LoginActivity does, to the intro video.
 * Started with an empty loginscreen (see NewChangePass_Activity) it only sets the new password and
 * closes. Extras: old_pwd, sms_url.
 */
public class ChangePass_Activity extends AppCompatActivity {
    private EditText new_pass_edit_text;
    private EditText confirm_pass_edit_text;
    /**
     * Non-null while a request is running and reset in onPostExecute, so taps in between are
     * ignored.
     */
    private UserLoginTask mAuthTask = null;
    private DataBase dataBase;
    private WebServices webServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_layout);
        new_pass_edit_text = (EditText) findViewById(R.id.new_pass_edit_text);
        confirm_pass_edit_text = (EditText) findViewById(R.id.confirm_pass_edit_text);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Change Password");
        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();
        // go_back and back share this listener, which closes the screen and leaves the password
        // unchanged.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.go_back).setOnClickListener(close);
        findViewById(R.id.back).setOnClickListener(close);
        findViewById(R.id.reset_pass_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptChangePassword();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. For example,
     * "abc"/"abc" passes both empty checks and fails the length check, while "abcdef"/"abcdeg"
     * fails only the match check.
     */
    private void attemptChangePassword() {
        if (mAuthTask != null) {
            return;
        }
        String password = new_pass_edit_text.getText().toString();
        String confirmpass = confirm_pass_edit_text.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Please enter New Password", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(confirmpass)) {
            Toast.makeText(this, "Please enter Confirm Password", Toast.LENGTH_LONG).show();
        } else if (password.length() < 6) {
            Toast.makeText(this, "The Password should be at least 6 characters long!", Toast.LENGTH_LONG).show();
        } else if (!password.equals(confirmpass)) {
            Toast.makeText(this, "Confirm Password should be same as the New Password", Toast.LENGTH_LONG).show();
        } else if (WebServices.isNetworkAvailable(this)) {
            // Arguments go in the constructor's (confirm, new) order; by this point the two
            // strings are equal.
            mAuthTask = new UserLoginTask(confirmpass, password);
            mAuthTask.execute((Void) null);
        } else {
            Toast.makeText(this, "No connectivity! Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog shows on the main thread, doInBackground runs the request off it, and
     * onPostExecute handles the result back on the main thread.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mConfirmPwd;
        private final String mNewpass;
        private final String mOldpass;
        private ProgressDialog progressDialog;

        UserLoginTask(String confirmPwd, String newPassword) {
            mConfirmPwd = confirmPwd;
            mNewpass = newPassword;
            // Without the old password (SSO login, forgotten password) the new one is sent, as
            // Reset_Password_Activity does.
            String old = getIntent().getStringExtra("old_pwd");
            // Example: if old_pwd is absent or "" and the new password is "secret1", old_password
            // is sent as "secret1".
            mOldpass = TextUtils.isEmpty(old) ? newPassword : old;
            progressDialog = new ProgressDialog(ChangePass_Activity.this);
            progressDialog.setMessage("Please wait...");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // user_id is read from WebServices.mLoginUtility, which must be set before this screen
            // is used.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("new_password", mNewpass));
            nameValuePairs.add(new BasicNameValuePair("confirm_password", mConfirmPwd));
            nameValuePairs.add(new BasicNameValuePair("old_password", mOldpass));
            nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("organization_id", Constants.ORGANIZATION_ID));
            nameValuePairs.add(new BasicNameValuePair("branch_id", Constants.BRANCH_ID));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            // getLogin sends the pairs to the endpoint, and changePassword turns the response into
            // the success flag.
            return webServices.changePassword(webServices.getLogin(nameValuePairs, APIUtility.NEW_CHANGE_PASSWORD));
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Reset before anything else, so a failed attempt can be retried.
            mAuthTask = null;
            progressDialog.dismiss();
            // WebServices.ERRORMSG is shown after every request, whether it succeeded or failed.
            Toast.makeText(ChangePass_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
            if (success) {
                dataBase.UpdatePassword(WebServices.mLoginUtility.getEmail(), mNewpass);
                APIUtility.getMixPanelManager(ChangePass_Activity.this)
                        .changepassword(ChangePass_Activity.this, WebServices.mLoginUtility.getEmail(), "", "");
                // Only the post-login flow stores the password in preferences and continues to the
                // intro video; otherwise the screen just closes.
                if ("login".equals(getIntent().getStringExtra("loginscreen"))) {
                    // commit() writes synchronously, so the stored value is in place before the
                    // next screen starts.
                    SplashActivity.mPref.edit().putString("pass", Utility.getEncryptedData(mNewpass)).commit();
                    openNextScreenAfterChangePwd();
                }
                // Runs only on success; after a failure the screen stays open for another try.
                finish();
            }
        }
    }

    private void openNextScreenAfterChangePwd() {
        Intent i = new Intent(this, IntroVideo_Activity.class);
        // The branch list is passed only when the user has two or more branches; with one or none
        // the extra is absent.
        if (WebServices.mLoginUtility.getBranchModelArrayList().size() > 1) {
            i.putExtra("branch_list", WebServices.mLoginUtility.getBranchModelArrayList());
        }
        i.putExtra("loginscreen", "login");
        // sms_url is forwarded unchanged from this screen's own intent.
        i.putExtra("sms_url", getIntent().getStringExtra("sms_url"));
        startActivity(i);
    }
}
