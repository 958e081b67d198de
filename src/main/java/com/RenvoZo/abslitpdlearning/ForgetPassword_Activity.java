/*
 * A password-recovery screen that works in two steps. First the user enters an email or mobile
 * number, and UserLoginTask sends it to the forgot-password endpoint in the background. If the
 * response is accepted, the screen swaps the reset button for an OTP field and a next button. Next
 * then compares the typed OTP with the code kept in WebServices.mLoginUtility and, when they
 * match, opens Reset_Password_Activity. The "sms_url" extra from the launching intent is passed on
 * to that screen. UI fields are injected by ButterKnife, so ButterKnife.bind must run after
 * setContentView.
 */
package com.RenvoZo.abslitpdlearning;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.Utility;
import com.torridor.home.Reset_Password_Activity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;
import com.google.android.material.textfield.TextInputLayout;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPassword_Activity extends AppCompatActivity {
    /**
     * The request that is currently running, or null when none is. attemptLogin checks it so that
     * repeated taps cannot start parallel requests, and onPostExecute sets it back to null.
     */
    private UserLoginTask mAuthTask = null;
    private ImageView back;
    private View mLoginFormView;
    @BindView(R.id.forget_pass_email_edit_text)
    EditText forget_pass_email_edit_text;
    private View mProgressView;
    @BindView(R.id.reset_button)
    Button reset_button;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.go_back)
    TextView go_back;
    @BindView(R.id.otp_input_ll)
    TextInputLayout otpInputLayout;

    @BindView(R.id.et_otp)
    EditText etOTP;
    @BindView(R.id.next_btn)
    Button nextBtn;

    private WebServices webServices;
    private ProgressDialog mDialog;
    private DataBase dataBase;
    private MixPanelManager mixPanelManager;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the organization setting is "no" in any letter case, FLAG_SECURE is set. This blocks
        // screenshots and stops the window from showing on non-secure displays.
        if (APIUtility.organizationModel.getEnableScreenshot().equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");


        setContentView(R.layout.forgot_pass);
        mixPanelManager = APIUtility.getMixPanelManager(this);

        // This must come after setContentView, because it injects the annotated fields from the
        // inflated layout. Every listener below relies on those fields.
        ButterKnife.bind(this);

        // Generates a secure key only when the shared login utility does not already hold one.
        // Doing it here means the key exists before any request is made.
        if (TextUtils.isEmpty(WebServices.mLoginUtility.getSecure_key())) {
            Utility.generateSecureKey(new WebServices());
        }
        toolbar_title.setText("Forgot Password");
        back = (ImageView) findViewById(R.id.back);
        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = etOTP.getText().toString();
                // The match ignores case. The OTP is rejected if either the typed value or the
                // stored code is empty, so an OTP must have been stored before Next can succeed.
                if (TextUtils.isEmpty(otp) || TextUtils.isEmpty(WebServices.mLoginUtility.getOtp_code()) ||
                        !otp.equalsIgnoreCase(WebServices.mLoginUtility.getOtp_code())) {
                    Toast.makeText(ForgetPassword_Activity.this, "Invalid OTP", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(ForgetPassword_Activity.this, Reset_Password_Activity.class);
                    intent.putExtra("sms_url", getIntent().getStringExtra("sms_url"));
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Does not log in; it starts the forgot-password request. It does nothing while a request is
     * running. It stops with a toast if the field is empty, and with another toast if there is no
     * network.
     */
    private void attemptLogin() {
        if (mAuthTask != null) {
            return;
        }

        // Reset errors.
        forget_pass_email_edit_text.setError(null);

        // Store values at the time of the login attempt.
        String email = forget_pass_email_edit_text.getText().toString();

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, getString(R.string.error_invalid_email), Toast.LENGTH_LONG).show();
            return;
        }

        if (WebServices.isNetworkAvailable(ForgetPassword_Activity.this)) {
            mAuthTask = new UserLoginTask(email);
            mAuthTask.execute((Void) null);
        } else
            Toast.makeText(ForgetPassword_Activity.this, "Please check internet connection.", Toast.LENGTH_SHORT).show();

    }

    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    /**
     * Sends the entered identifier in the background and shows a progress dialog from onPreExecute
     * until onPostExecute. The Boolean result decides whether the OTP step is shown.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private String id;
        private String mEmail;
        private ProgressDialog progressDialog;

        /**
         * The dialog is built here on the calling thread, so it exists before onPreExecute shows
         * it.
         */
        UserLoginTask(String id) {
            this.id = id;
            progressDialog = new ProgressDialog(ForgetPassword_Activity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setTitle("");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("username", ""));
            // The single value the user typed is sent as both "email" and "employee_id". This lets
            // either kind of identifier match.
            nameValuePairs.add(new BasicNameValuePair("email", id));
            nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("organization_id", Constants.ORGANIZATION_ID));
            nameValuePairs.add(new BasicNameValuePair("branch_id", Constants.BRANCH_ID));
            nameValuePairs.add(new BasicNameValuePair("employee_id", id));
            nameValuePairs.add(new BasicNameValuePair("otp", ""));
            String ss = webServices.getLogin(nameValuePairs, APIUtility.FORGET_PASSWORD);
            Log.d(" Response:", ss.toString());

            // WebServices.forgetPassword reads the raw response and reduces it to success or
            // failure.
            return webServices.forgetPassword(ss);
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so that a later tap on reset can start a new request, whatever the
            // outcome.
            mAuthTask = null;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mixPanelManager.forgetPasswordEvent(ForgetPassword_Activity.this, id);
            if (success) {
                otpInputLayout.setVisibility(View.VISIBLE);
                reset_button.setVisibility(View.GONE);
                nextBtn.setVisibility(View.VISIBLE);

                // On success, WebServices.ERRORMSG is shown as the message. It holds whatever text
                // WebServices last stored there.
                Toast.makeText(ForgetPassword_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ForgetPassword_Activity.this, "Sorry! Mobile No/Email not found.", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Only on API 21 and later: lets the window draw the system bar background, removes status-bar
     * translucency and paints the status bar with colorPrimaryDark.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
