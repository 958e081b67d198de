/*
 * Runs the sign-in screen for three routes: username or agreement code with a password, mobile
 * number with a one-time code, and a single-sign-on URL returned to onActivityResult. The role
 * buttons set the user type on the shared WebServices.mLoginUtility and reveal the forms. The
 * sign-in button needs READ_PHONE_STATE, fills APIUtility.DEVICEID, then picks the email or mobile
 * path. Network logins run in AsyncTasks that call a login endpoint and then organization details,
 * save encrypted values to SplashActivity.mPref and rows to DataBase, and then route on
 * WebServices.DEVICE_ERRORMSG. OTP requests use worker threads with main-thread Handlers, and a
 * countdown thread shares TIMERVALUE and TimerVal with the send, resend and receive handlers.
 */
package com.RenvoZo.abslitpdlearning;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenvoZo.CustomView.OTPListener;
import com.RenvoZo.CustomView.OtpReader;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.home.ChangePass_Activity;
import com.RenvoZo.mixpanalManager.AppConstants;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.LoginUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;
import com.torridor.newcode.utils.Utils;
import com.torridor.play_video.IntroVideo_Activity;
import com.facebook.CallbackManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.splunk.mint.Mint;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements OTPListener {
    private static final String EMAIL = "email";
    private CallbackManager callbackManager;
    private DataBase dataBase;
    EditText email_edt, password_edt;
    /**
     * Non-null while an email login task is pending; attemptLogin and mobileattemptLogin return at
     * once while it is set, and each task's onPostExecute sets it back to null so the next tap can
     * start a new attempt.
     */
    private UserLoginTask mAuthTask = null;
    /**
     * Holds the single-sign-on task started from onActivityResult when the returned URL has user
     * id, session token and organization id parts.
     */
    private SingleSigninLogin mAuthTaskSingnin;
    private View mProgressView;
    private View mLoginFormView;
    private WebServices webServices;
    /**
     * Progress dialog used only by the offline login path in attemptLogin, shown while stored
     * login data is checked on a worker thread and dismissed by the Handler in that path.
     */
    private ProgressDialog mDialog = null;
    /**
     * Firebase push token read in onCreate; it can still be empty then, so each login task's
     * doInBackground asks Firebase again before sending it as push_token.
     */
    private String refreshedToken;
    MixPanelManager mixPanelManager;
    EditText mobile_no_edt, otp_edt;
    LinearLayout send_otp_ll;
    @BindView(R.id.send_txt)
    TextView send_txt;
    /**
     * Holds the OTP login task created by mobileattemptLogin; the one construction shown passes
     * isShow true, so its dialog and navigation always run.
     */
    private UserMobileLoginTask mobileAuthTask = null;
    @BindView(R.id.orLinearLayout)
    LinearLayout orLinearLayout;
    @BindView(R.id.ll_email_login)
    LinearLayout llEmailLogin;
    @BindView(R.id.emp_login_btn)
    Button empLoginBtn;
    @BindView(R.id.agent_login_btn)
    Button agentLoginBtn;
    @BindView(R.id.tv_back_login)
    TextView tvBacktoLogin;
    @BindView(R.id.resend_txt)
    TextView resend_txt;
    @BindView(R.id.timer_txt)
    TextView timer_txt;
    @BindView(R.id.mobileLoginLinearLayout)
    LinearLayout mobileLoginLinearLayout;
    @BindView(R.id.forgetpassword_txt)
    TextView forgetpassword_txt;

    /**
     * Toggle state for showMobileLogin; it starts false, so the first call hides the mobile form
     * and the "or" divider, and the next call shows them again with a slide-in animation.
     */
    boolean showMobileLoginUI;
    /**
     * Seconds left on the OTP countdown; the send and resend handlers set it back to 60, and only
     * Runnables posted to the main thread by startTime decrement it.
     */
    private long TIMERVALUE = 60;
    /**
     * Loop flag for the countdown thread in startTime; the send and resend handlers set it true,
     * and otpReceived or a countdown reaching zero sets it false so the loop ends after its
     * current one-second sleep.
     */
    private boolean TimerVal = true;
    /**
     * Created during field initialization on the main thread, so Runnables posted to it from the
     * countdown thread run on the UI thread and may touch views.
     */
    private Handler handler2 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window from appearing in screenshots, screen recordings and the
        // recent-apps thumbnail, so typed credentials and codes are not captured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Starts a Splunk Mint crash-reporting session before the layout is inflated, so failures
        // during the rest of onCreate are covered.
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registers this activity as the OTPListener with a sender filter string; the send handler
        // binds again before each request, so a new code is still delivered to otpReceived.
        OtpReader.bind(LoginActivity.this, "-CHAPTR");
        //Initiating APIUtility SESSION value
        APIUtility.SESSION = "";
        // Fetches the shared Mixpanel manager used later for the single-sign-on form event and for
        // the reset-device events in InvalidDevice.
        mixPanelManager = APIUtility.getMixPanelManager(this);

        // Firebase has to be initialized before FirebaseInstanceId is used; the token returned can
        // be null if Firebase has not made one yet.
        FirebaseApp.initializeApp(this);
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        email_edt = (EditText) findViewById(R.id.email_edit_text);
        password_edt = (EditText) findViewById(R.id.password_edit_text);
        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();
        // A secure key is generated only when none is held yet; onRestart repeats the same check
        // in case the key was cleared while the screen was in the background.
        if (TextUtils.isEmpty(WebServices.mLoginUtility.getSecure_key())) {
            Utility.generateSecureKey(webServices);
        }

        // Reads the IPv4 address of the current Wi-Fi connection; formatIpAddress turns the packed
        // int into dotted form, and with no Wi-Fi address the result is 0.0.0.0. The value goes
        // into the ip field and is passed to every login path.
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        final Button mEmailSignInButton = (Button) findViewById(R.id.sign_in_button);

        mobile_no_edt = (EditText) findViewById(R.id.mobile_edit_text);
        otp_edt = (EditText) findViewById(R.id.mobile_password_edit_text);

        send_otp_ll = (LinearLayout) findViewById(R.id.send_otp_ll);

        // Employee choice hides both role buttons, shows the email and mobile forms with the
        // forgot-password link, sign-in button and back link, and sets user_type "employee", which
        // each login request later sends to the server.
        empLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empLoginBtn.setVisibility(View.GONE);
                agentLoginBtn.setVisibility(View.GONE);
                mobileLoginLinearLayout.setVisibility(View.VISIBLE);
                llEmailLogin.setVisibility(View.VISIBLE);
                forgetpassword_txt.setVisibility(View.VISIBLE);
                mEmailSignInButton.setVisibility(View.VISIBLE);
                tvBacktoLogin.setVisibility(View.VISIBLE);
                email_edt.setHint("Enter Email");
                WebServices.mLoginUtility.setUser_type("employee");
            }
        });
        // Agent choice shows the same views as the employee choice but changes the username hint
        // and sets user_type "agent" for the later login requests.
        agentLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empLoginBtn.setVisibility(View.GONE);
                agentLoginBtn.setVisibility(View.GONE);
                mobileLoginLinearLayout.setVisibility(View.VISIBLE);
                llEmailLogin.setVisibility(View.VISIBLE);
                forgetpassword_txt.setVisibility(View.VISIBLE);
                mEmailSignInButton.setVisibility(View.VISIBLE);
                tvBacktoLogin.setVisibility(View.VISIBLE);
                email_edt.setHint("Enter Agreement Code");
                WebServices.mLoginUtility.setUser_type("agent");

            }
        });
        // Back link restores the two role buttons and hides every form view; the user type set by
        // the last role choice stays on mLoginUtility until another role is picked.
        tvBacktoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empLoginBtn.setVisibility(View.VISIBLE);
                agentLoginBtn.setVisibility(View.VISIBLE);
                mobileLoginLinearLayout.setVisibility(View.GONE);
                llEmailLogin.setVisibility(View.GONE);
                forgetpassword_txt.setVisibility(View.GONE);
                mEmailSignInButton.setVisibility(View.GONE);
                tvBacktoLogin.setVisibility(View.GONE);
            }
        });
        // Html.fromHtml turns the u tag into an underline span so the link text is shown
        // underlined.
        forgetpassword_txt.setText(Html.fromHtml("<u>Forgot Password?</u>"));

        getIntent().getExtras();

        // Below API 21 the input fields and the send label use smaller fixed text sizes than the
        // layout gives them.
        if (Build.VERSION.SDK_INT < 21) {
            email_edt.setTextSize(12);
            password_edt.setTextSize(12);

            mobile_no_edt.setTextSize(12);
            otp_edt.setTextSize(12);

            TextView send_txt1 = (TextView) findViewById(R.id.send_txt);
            send_txt1.setTextSize(14);
        }

        // Sign-in tap: the phone-state permission is checked first; without it
        // checkPhoneStatePermission asks for it and the user has to tap again once it is granted.
        mEmailSignInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // With the permission granted the session token is cleared and the device id is
                // read from Settings.Secure.ANDROID_ID; the TelephonyManager is only tested for
                // null before that read.
                if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    telemananger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    APIUtility.SESSION = "";
                    if (telemananger != null) {
                        APIUtility.DEVICEID = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }

                    // A non-empty email field wins over the mobile field; the mobile path runs
                    // only when the email field is empty and a number has been typed.
                    if (!email_edt.getText().toString().equalsIgnoreCase(""))
                        attemptLogin(ip);
                    else if (!mobile_no_edt.getText().toString().equalsIgnoreCase("")) {
                        mobileattemptLogin(ip);
                    }else if (TextUtils.isEmpty(getString(R.string.login_with))) {
                        Toast.makeText(LoginActivity.this, "Please enter a valid Mobile Number/Email Id.", Toast.LENGTH_LONG).show();
                    }else if (getString(R.string.login_with).equalsIgnoreCase("employee_id")) {
                        Toast.makeText(LoginActivity.this, "Please enter valid User Name.", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(LoginActivity.this, "Please enter valid User Name.", Toast.LENGTH_LONG).show();
                } else {
                    checkPhoneStatePermission();

                }
            }


        });

        changeStatusBarColor();

        // Typing in the email field clears any mobile number and code and puts the send label back
        // to "Send OTP", so the two forms are not used together.
        email_edt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!mobile_no_edt.getText().toString().equalsIgnoreCase("")) {
                    mobile_no_edt.setText("");
                    otp_edt.setText("");
                    send_txt.setText("Send OTP");
                }

            }
        });

        // Each change to the mobile number clears the email form, wipes the typed code and
        // re-enables the send controls, so a changed number needs a new code before sign-in.
        mobile_no_edt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!email_edt.getText().toString().equalsIgnoreCase("")) {
                    email_edt.setText("");
                    password_edt.setText("");
                }

                otp_edt.setText("");
                mobile_no_edt.setEnabled(true);
                send_otp_ll.setEnabled(true);
                send_txt.setEnabled(true);
                send_txt.setText("Send OTP");

            }
        });

        // Send tap checks the number in order: empty, shorter than 10 characters, then
        // Patterns.PHONE; for example "12345" is stopped at the length check before the pattern
        // runs. All three failures show the same message.
        send_otp_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobno = mobile_no_edt.getText().toString();
                if (TextUtils.isEmpty(mobno)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                } else if (mobno.length() < 10) {
                    Toast.makeText(LoginActivity.this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                } else if (!isValidPhoneNumber(mobno)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                } else {
                    // The countdown is reset before the request; if a countdown thread is still
                    // alive startTime will not start a second one, and the running one goes on
                    // from 60.
                    TIMERVALUE = 60;
                    TimerVal = true;
                    if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                        // The OTP reader is bound again before each send so the incoming message
                        // reaches otpReceived.
                        OtpReader.bind(LoginActivity.this, "-CHAPTR");
                        APIUtility.hideKeyboard(LoginActivity.this);
                        // The label decides the endpoint: "Send OTP", compared trimmed and
                        // ignoring case, calls SEND_OTP; any other text, such as the "Resend OTP"
                        // set when the countdown ends, calls RESEND_OTP.
                        if (send_txt.getText().toString().trim().equalsIgnoreCase("send otp")) {
                            sendOTP(mobno, false);
                        } else
                            sendOTP(mobno, true);
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Resend tap checks only emptiness and Patterns.PHONE, not the 10-character minimum, and
        // always calls the RESEND_OTP endpoint when the network is up.
        resend_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobno = mobile_no_edt.getText().toString();
                TIMERVALUE = 60;
                TimerVal = true;
                if (TextUtils.isEmpty(mobno)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                } else if (!isValidPhoneNumber(mobno)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                } else {
                    if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                        APIUtility.hideKeyboard(LoginActivity.this);
                        sendOTP(mobno, true);
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Restores the secure key if it was cleared while the activity was stopped, using the same
     * test as onCreate.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (TextUtils.isEmpty(WebServices.mLoginUtility.getSecure_key())) {
            Utility.generateSecureKey(webServices);
        }
    }

    /**
     * Asks for fine location with request code 1 whether or not a rationale is due; code 1 is also
     * REQUEST_READ_PHONE_STATE, so the result arrives in that case of onRequestPermissionsResult.
     */
    protected void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    /**
     * Reverse-geocodes a location into the first address line of the first match, using the device
     * locale; it returns an empty string when the location is null or the Geocoder throws
     * IOException.
     */
    private String getAddress(Location mLastLocation, int pola) {
        String adresLokasi = "";
        if (mLastLocation != null) {
            Geocoder coder = new Geocoder(this, Locale.getDefault());
            List<Address> address;
            String s = null;
            try {
                // May throw an IOException
                address = coder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
                s = address.get(0).getAddressLine(0);
                address.get(0).getLocality();
                adresLokasi = s;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return adresLokasi;
    }


    /**
     * Logs a Base64 SHA digest of each signing certificate of the named package under the KeyHash
     * tag; Base64 flag 0 is DEFAULT, which ends the text with a line break. A missing package or
     * digest algorithm is only logged.
     */
    private void updateHashKey() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(
                    "com.RenvoZo.upsccms",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(md.digest(), 0));
                Log.d("KeyHash:", something);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("KeyHash:", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("KeyHash:", e.toString());
        }
    }

    /**
     * Request code 2 brings back a URL in the param_url extra, which is split on "/"; for example
     * "/u1/tok/7" yields ["", "u1", "tok", "7"], so index 1 is the user id, 2 the session token
     * and 3 the organization id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (data != null) {
                String url = data.getStringExtra("param_url");
                if (!TextUtils.isEmpty(url)) {
                    String arr[] = url.split("/");
                    try {
                        // With no network nothing is shown. A URL with fewer than four parts
                        // throws an index error, which the catch below prints.
                        if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                            if (!TextUtils.isEmpty(arr[1]) && !TextUtils.isEmpty(arr[2]) && !TextUtils.isEmpty(arr[3])) {

                                mixPanelManager.mixPanelADFSLoginForm(LoginActivity.this, arr[1], "userid,sessiontoken,OrganizationId: " + url);

                                // The constructor's parameters are named studentId, email and
                                // password, but it stores them as user id, session token and
                                // organization id, in that order.
                                mAuthTaskSingnin = new SingleSigninLogin(arr[1], arr[2], arr[3], true);
                                mAuthTaskSingnin.execute((Void) null);
                            } else {
                                Toast.makeText(LoginActivity.this, "Please try again later", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * ButterKnife wires this to the forgot-password link; the reset screen is started on top
     * without finishing the login screen.
     */
    @OnClick(R.id.forgetpassword_txt)
    public void forgotPassword() {
        Intent intent = new Intent(LoginActivity.this, ForgetPassword_Activity.class);
        startActivity(intent);

    }

    /**
     * Null or empty input gives false; otherwise the whole string must match Android's
     * Patterns.PHONE.
     */
    private boolean isValidPhoneNumber(CharSequence phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            return Patterns.PHONE.matcher(phoneNumber).matches();
        }
        return false;
    }

    /**
     * Shows a progress dialog, then posts the request on a worker thread; status true selects
     * RESEND_OTP and false SEND_OTP. The Handler below is built on the main thread and receives 0
     * for success or 1 for failure.
     */
    private void sendOTP(final String mobileno, final boolean status) {
        final ProgressDialog dialog = ProgressDialog
                .show(LoginActivity.this, "", "Sending OTP...");
        dialog.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.progress_bar));
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // The dialog is dismissed only while it is showing and the activity is not
                // finishing, which avoids a window error after the screen has gone.
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                // On failure the text in WebServices.ERRORMSG is shown; on success both send
                // controls are disabled and the countdown starts, and the countdown enables them
                // again when it reaches zero.
                if (msg.what == 1) {
                    Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "OTP has been sent to your mobile number.",
                            Toast.LENGTH_SHORT).show();
                    send_txt.setEnabled(false);
                    send_otp_ll.setEnabled(false);
                    startTime();
                }

            }
        };
        new Thread() {
            public void run() {
                // Organization and branch come from Constants here, not from mLoginUtility, since
                // no user is logged in yet; push_token is the fixed text "Android" instead of the
                // Firebase token.
                List<NameValuePair> param = new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                param.add(new BasicNameValuePair("mobile_no", mobileno));
                param.add(new BasicNameValuePair("push_token", "Android"));
                param.add(new BasicNameValuePair("device_type", "Android"));
                param.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                param.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                param.add(new BasicNameValuePair("organization_id", Constants.ORGANIZATION_ID));
                param.add(new BasicNameValuePair("branch_id", Constants.BRANCH_ID));
                String result;
                if (status)
                    result = webServices.getLogin(param, APIUtility.RESEND_OTP);
                else
                    result = webServices.getLogin(param, APIUtility.SEND_OTP);
                Log.d("Response:", result.toString());
                // parseOTP decides success from the response text; its result picks the message
                // sent to the Handler.
                boolean response = webServices.parseOTP(result);
                if (response) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();

    }

    /**
     * Posts a device-reset request for the given number and email on a worker thread;
     * get_reset_msg true sends 0, which opens a dialog with ERRORMSG, and false sends 1, which
     * shows ERRORMSG as a toast.
     */
    private void reset_Device(final String mobno, final String email) {
        final ProgressDialog dialog = ProgressDialog.show(LoginActivity.this,
                "", "Please wait...");
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // The progress dialog is dismissed before the result is shown; the dialog declared
                // just below shadows this name, so the OK handler inside refers to the new dialog.
                if (dialog != null && !LoginActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                if (msg.what == 0) {
                    final Dialog dialog = new Dialog(LoginActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.reset_device_dialog);
                    Button btn_ok = (Button) dialog.findViewById(R.id.ok_btn);
                    TextView desc_dialog = (TextView) dialog.findViewById(R.id.desc_dialog);

                    desc_dialog.setText(WebServices.ERRORMSG);
                    btn_ok.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && !LoginActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                } else
                    Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                            Toast.LENGTH_SHORT).show();
            }
        };
        new Thread() {
            public void run() {
                List<NameValuePair> param = new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                param.add(new BasicNameValuePair("mobile_no", mobno));
                param.add(new BasicNameValuePair("email", email));
                param.add(new BasicNameValuePair("push_token", "Android"));
                param.add(new BasicNameValuePair("device_type", "Android"));
                param.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                param.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                // Branch and organization ids come from mLoginUtility, filled by the failed login
                // response that led to InvalidDevice, unlike sendOTP which uses Constants.
                param.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
                param.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));

                String result = webServices.getLogin(param, APIUtility.RESET_DEVICE);
                Log.d(" Response:", result.toString());
                boolean response = webServices.get_reset_msg(result);
                if (response) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();

    }

    /**
     * Request code shared by checkPhoneStatePermission, the requests in onStart and
     * startLocationUpdates; all of their results go to the first case below.
     */
    private final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Only tested for null before the device id is read; the id itself comes from Settings.Secure,
     * not from this manager.
     */
    TelephonyManager telemananger = null;

    /**
     * Only the first grant result is examined. An empty array, as when the request is cancelled,
     * does nothing; a denial shows a dialog saying the permission is needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    telemananger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    APIUtility.SESSION = "";
                    // The first result may belong to a different permission, since onStart lists
                    // RECEIVE_SMS first, so READ_PHONE_STATE is checked again before the device id
                    // is set.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    APIUtility.DEVICEID = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showDialog(LoginActivity.this,
                            "To access the app, you need to allow required permission(s)");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    /**
     * Toggles the mobile form and the "or" divider; with showMobileLoginUI false they are hidden,
     * and with it true they are shown and slide in.
     */
    public void showMobileLogin(View view) {
        if (!showMobileLoginUI) {
            orLinearLayout.setVisibility(View.GONE);
            mobileLoginLinearLayout.setVisibility(View.GONE);
            showMobileLoginUI = true;
        } else {
            orLinearLayout.setVisibility(View.VISIBLE);
            mobileLoginLinearLayout.setVisibility(View.VISIBLE);
            showMobileLoginUI = false;
            Animation animSlideUp = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_in_up);
            mobileLoginLinearLayout.startAnimation(animSlideUp);
        }


    }


    /**
     * Email login: returns at once while a task is pending, requires both fields to be non-empty,
     * saves the overlay flag, then runs the server task when online or checks stored login data
     * when offline. Any exception is only printed.
     */
    private void attemptLogin(String ip) {
        try {
            if (mAuthTask != null) {
                return;
            }

            // Reset errors.
            email_edt.setError(null);
            password_edt.setError(null);

            // Store values at the time of the login attempt.
            String email = email_edt.getText().toString();
            String password = password_edt.getText().toString();

            if (TextUtils.isEmpty(email)) {
                Toast.makeText(this, getString(R.string.error_invalid_email), Toast.LENGTH_LONG).show();
                return;
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, getString(R.string.error_invalid_password), Toast.LENGTH_LONG).show();
                return;
            }
            // Stores "true" encrypted under overlay_show before the login runs, whether it later
            // succeeds or not.
            SharedPreferences.Editor edit = SplashActivity.mPref.edit();
            edit.putString("overlay_show", Utility.getEncryptedData("true"));
            edit.commit();


            // Keeps the IP on mLoginUtility as well as passing it to the task.
            WebServices.mLoginUtility.setIp(ip);
            if (WebServices.isNetworkAvailable(LoginActivity.this)) {

                mAuthTask = new UserLoginTask(email, password, ip, true);
                mAuthTask.execute((Void) null);
            } else {
                // Offline login against the locally stored login data
                if (dataBase.getLoginData() > 0) {
                    String strResponse = dataBase.getLoginData(
                            email, password);
                    if (!strResponse.equalsIgnoreCase("")) {
                        mDialog = new ProgressDialog(LoginActivity.this);
                        mDialog.setMessage("Please wait...");
                        mDialog.setTitle("");
                        mDialog.setCancelable(false);
                        if (mDialog != null)
                            mDialog.show();
                        // Stored in the handler field and built on the main thread; the worker
                        // below sends 0 when the stored response parses as a login and 1 when it
                        // does not.
                        handler = new Handler() {
                            public void handleMessage(final Message msg) {
                                if (mDialog != null && !LoginActivity.this.isFinishing()) {
                                    mDialog.dismiss();
                                }
                                // On failure only a default ERRORMSG is filled in when empty; this
                                // path shows no message itself.
                                if (msg.what == 1) {
                                    if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                                        WebServices.ERRORMSG = "Some error encountered. Please try again later.";
                                } else {
                                    // Saves the login time as day/month/year with 24-hour time,
                                    // encrypted under startTime, before choosing the next screen.
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                    // get current date time with Date()
                                    Date date = new Date();
                                    System.out.println(dateFormat.format(date));
                                    SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                                    edit.putString("startTime", Utility.getEncryptedData(dateFormat.format(date)));
                                    edit.commit();
                                    // When change_pwd_required is "Yes", ignoring case, the
                                    // change-password screen gets the typed password as old_pwd
                                    // and this screen stays open.
                                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getChange_pwd_required()) && WebServices.mLoginUtility.getChange_pwd_required().equalsIgnoreCase("Yes")) {
                                        Intent intent = new Intent(LoginActivity.this, ChangePass_Activity.class);
                                        intent.putExtra("sms_url", getIntent().getStringExtra("sms_url"));
                                        intent.putExtra("old_pwd", password);
                                        intent.putExtra("loginscreen", "login");
                                        startActivity(intent);
                                    } else {
                                        // Otherwise the intro screen opens and this one finishes,
                                        // then a UserLoginTask with isShow false re-checks the
                                        // same credentials against the server without a dialog or
                                        // navigation.
                                        openNextActivityAfterLogin();
                                        finish();
                                        mAuthTask = new UserLoginTask(email, password, ip, false);
                                        mAuthTask.execute((Void) null);
                                    }

                                }

                            }
                        };
                        new Thread() {
                            public void run() {
                                // The worker reads the fields again and parses the stored response
                                // with isLogined, then writes the same encrypted preference keys
                                // as the online tasks and reports a Mixpanel login of type
                                // "email".
                                if (webServices.isLogined(dataBase
                                        .getLoginData(email_edt.getText()
                                                        .toString(),
                                                password_edt.getText()
                                                        .toString()))) {
                                    // mPref may not have been created by SplashActivity yet, so it
                                    // is opened here with the same file name and private mode.
                                    if (SplashActivity.mPref == null)
                                        SplashActivity.mPref = LoginActivity.this.getSharedPreferences("prefdata", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                                    edit.putBoolean("islogin", true);
                                    edit.putString("id", Utility.getEncryptedData(email));
                                    edit.putString("pass", Utility.getEncryptedData(password));
                                    edit.putString("user_id", Utility.getEncryptedData(WebServices.mLoginUtility.getUser_id()));
                                    edit.putString("session_token", Utility.getEncryptedData(APIUtility.SESSION));
                                    edit.putString("name", Utility.getEncryptedData(WebServices.mLoginUtility.getFirstname()));
                                    edit.putString("branch_name", Utility.getEncryptedData(WebServices.mLoginUtility.getOrganization_name()));
                                    edit.commit();

                                    userLogin(LoginActivity.this, WebServices.mLoginUtility.getUser_id(), email, WebServices.mLoginUtility.getFirstname(), ip, "email");
                                    handler.sendEmptyMessage(0);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }.start();
                    } else {
                        // With no match for the pair, looking up the username alone tells an
                        // unknown user from a wrong password.
                        if (dataBase.getLoginData(email).equalsIgnoreCase("")) {
                            Toast.makeText(this, "User does not exist in the system; please contact your adminstrator", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(this, "Incorrect password; please try again ", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // Reached when the network is down and no login data has ever been stored.
                    Toast.makeText(this, "Can't proceed. No internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler used by the offline login path; it is replaced by each offline attempt.
     */
    private Handler handler;

    /**
     * Opens the intro video screen, passes the branch list only when the user has more than one
     * branch, forwards sms_url from the launching intent, and finishes this screen; callers that
     * also call finish() just repeat it.
     */
    private void openNextActivityAfterLogin() {
        Intent intent = new Intent(LoginActivity.this, IntroVideo_Activity.class);
        if (WebServices.mLoginUtility.getBranchModelArrayList().size() > 1) {
            intent.putExtra("branch_list", WebServices.mLoginUtility.getBranchModelArrayList());
        }
        intent.putExtra("loginscreen", "login");
        intent.putExtra("sms_url", getIntent().getStringExtra("sms_url"));
        startActivity(intent);
        finish();

    }

    // valid email adress and password.....

    private boolean isValidEmaillId(String email) {
        // True only when the whole string matches Android's Patterns.EMAIL_ADDRESS.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Requires more than four characters: "abcd" gives false and "abcde" gives true.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * IPv4 address of the Wi-Fi connection, set in onCreate and passed to each login attempt.
     */
    String ip = "";

    /**
     * On API 23 and above, with READ_PHONE_STATE missing, both permissions are asked for when
     * RECEIVE_SMS is also missing; the second check still sees the phone permission missing
     * because requests are answered later, so a phone-only request can follow.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Only ask for these permissions on runtime when running Android 6.0 or higher
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.RECEIVE_SMS
                        , Manifest.permission.READ_PHONE_STATE
                }, 1);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_PHONE_STATE
                }, 1);
            }
        }

    }


    /**
     * Asks for READ_PHONE_STATE when missing; when it is already granted, clears the session token
     * and reads the device id, as the sign-in tap does.
     */
    private void checkPhoneStatePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            telemananger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            APIUtility.SESSION = "";
            APIUtility.DEVICEID = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the server's device message with two buttons. OK logs a reset-device event with true
     * and only closes; Cancel logs it with false, closes and sends the reset request through
     * reset_Device. If the dialog cannot be shown, the activity finishes.
     */
    private void InvalidDevice(final String mobno, final String email) {

        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.invalid_device_dialog);
        Button btn_cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        Button btn_ok = (Button) dialog.findViewById(R.id.ok_btn);
        TextView desc_dialog = (TextView) dialog.findViewById(R.id.desc_dialog);
        desc_dialog.setText(WebServices.ERRORMSG);

        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mixPanelManager.resetDevice(LoginActivity.this, WebServices.mLoginUtility.getEmail(), true);
                if (dialog != null && !LoginActivity.this.isFinishing()) {

                    dialog.dismiss();
                }
            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mixPanelManager.resetDevice(LoginActivity.this, WebServices.mLoginUtility.getEmail(), false);
                if (dialog != null && !LoginActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                reset_Device(mobno, email);
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    //MixPanel:
    public void userLogin(Activity activity, String studentId, String phoneNo, String name, String ipAdress, String type) {
        // The device id is read again for the event; a null studentId skips all tracking. The
        // phone number is sent only for non-email types, and the event is "aa_User Login" for
        // "email" or "aa_User Login OTP" for any other type.
        String mDeviceUUID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (studentId == null)
            return;

        MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
        JSONObject userPropertiesLogin = new JSONObject();
        // A JSONException while filling the properties is ignored, so whatever properties were set
        // before it are still tracked and saved.
        try {
            if (!type.equalsIgnoreCase("email"))
                userPropertiesLogin.put("$aa_phone", phoneNo);

            userPropertiesLogin.put("$aa_email", WebServices.mLoginUtility.getEmail());
            userPropertiesLogin.put("aa_Device Type", "aa_Android");
            userPropertiesLogin.put("aa_Loggin Time", getCurrentTimeStamp());
            userPropertiesLogin.put("$first_name", name);
            userPropertiesLogin.put("$last_name", "");
            userPropertiesLogin.put("aa_Device ID", mDeviceUUID);
            userPropertiesLogin.put("aa_test_version", "Live-1.0");
            userPropertiesLogin.put("aa_IP Address", ipAdress);
            userPropertiesLogin.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            userPropertiesLogin.put("$user_phone", WebServices.mLoginUtility.getPhone());
            userPropertiesLogin.put("Branch Name", WebServices.mLoginUtility.getBranch_name());
        } catch (JSONException e) {
        }
        // identify runs before track so the event and the people properties are tied to this user
        // id; people.set runs last with the same property object.
        AppConstants.mixpanelAPI.identify(studentId);
        people.identify(studentId);
        if (type.equalsIgnoreCase("email"))
            AppConstants.mixpanelAPI.track("aa_User Login", userPropertiesLogin);
        else
            AppConstants.mixpanelAPI.track("aa_User Login OTP", userPropertiesLogin);
        AppConstants.mixpanelAPI.getPeople().showSurveyIfAvailable(activity);
        people.set(userPropertiesLogin);
    }

    /**
     * Delegates to Utils for the timestamp sent as the login time property.
     */
    private String getCurrentTimeStamp() {
        return Utils.getSendCurrentTimeStampWithYYMMDD();
    }

    private void changeStatusBarColor() {
        // setStatusBarColor and the system-bar flag exist from API 21, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // clear FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * OTP login: the number is held in email and the code in password, names shared with the email
     * task. The number must be non-empty and match Patterns.PHONE, and the code must be non-empty.
     * There is no offline path; without network only a toast is shown.
     */
    private void mobileattemptLogin(String ip) {
        if (mAuthTask != null) {
            return;
        }
        // Store values at the time of the login attempt.
        String email = mobile_no_edt.getText().toString();
        String password = otp_edt.getText().toString();

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            return;
        } else if (!isValidPhoneNumber(email)) {
            Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.invalid_otp), Toast.LENGTH_LONG).show();
            return;
        }

        if (WebServices.isNetworkAvailable(LoginActivity.this)) {
            mobileAuthTask = new UserMobileLoginTask(email, password, ip, true);
            mobileAuthTask.execute((Void) null);
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * OTP login task: doInBackground posts the number and code to LOGIN_NEW with login_type "otp",
     * and on success saves credentials and fetches organization details; onPostExecute opens the
     * next screen or handles device, session and user errors.
     */
    public class UserMobileLoginTask extends AsyncTask<Void, Void, Boolean> {
        private final String mEmail;
        private final String mPassword;
        private ProgressDialog progressDialog;
        /**
         * When false, no progress dialog, no Mixpanel report and no navigation on success.
         */
        private boolean isShow = true;
        String ip = "";

        UserMobileLoginTask(String email, String password,String ip, boolean isShow) {
            this.isShow = isShow;
            mEmail = email;
            this.ip = ip;
            mPassword = password;
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setTitle("");
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShow && progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Retries the Firebase token here because it may have been empty in onCreate.
            if (TextUtils.isEmpty(refreshedToken)) {
                refreshedToken = FirebaseInstanceId.getInstance().getToken();
            }
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            param.add(new BasicNameValuePair("mobile_no", mEmail));
            param.add(new BasicNameValuePair("otp_code", mPassword));
            param.add(new BasicNameValuePair("push_token", refreshedToken));
            param.add(new BasicNameValuePair("device_type", "Android"));
            param.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            param.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            param.add(new BasicNameValuePair("ip_address", ip));
            param.add(new BasicNameValuePair("login_type", "otp"));
            param.add(new BasicNameValuePair("user_type", WebServices.mLoginUtility.getUser_type()));
            param.add(new BasicNameValuePair("organization_id", Constants.ORGANIZATION_ID));
            param.add(new BasicNameValuePair("branch_id", Constants.BRANCH_ID));

            String result = webServices.getLogin(param, APIUtility.LOGIN_NEW);
            Log.d(" Response:", result.toString());
            // isLogined parses the login response and decides success; every later step here runs
            // only when it is true.
            boolean response = webServices.isLogined(result);
            if (response) {
                DialogUtils.isDeclarationShow = false;
                if (SplashActivity.mPref == null)
                    SplashActivity.mPref = LoginActivity.this.getSharedPreferences("prefdata", Context.MODE_PRIVATE);

                SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                // The saved "pass" is the one-time code, encrypted like the other values; mPref
                // was opened above if SplashActivity had not done so.
                edit.putBoolean("islogin", response);
                edit.putString("id", Utility.getEncryptedData(mEmail));
                edit.putString("pass", Utility.getEncryptedData(mPassword));
                edit.putString("user_id", Utility.getEncryptedData(WebServices.mLoginUtility.getUser_id()));
                edit.putString("session_token", Utility.getEncryptedData(APIUtility.SESSION));
                edit.putString("name", Utility.getEncryptedData(WebServices.mLoginUtility.getFirstname()));
                edit.putString("branch_name", Utility.getEncryptedData(WebServices.mLoginUtility.getOrganization_name()));
                edit.commit();

                // When isData is true for this user in the Login table a new row is added,
                // otherwise the existing row is updated, each with the raw response.
                if (dataBase.isData(mEmail, "Login"))
                    dataBase.addLoginData(mEmail, mPassword, result);
                else
                    dataBase.updateLoginData(mEmail, mPassword, result);


                // Organization details are requested with the user, organization and branch ids
                // from the login just parsed, and the Firebase token.
                List<NameValuePair> param1 = new ArrayList<NameValuePair>();
                param1.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                param1.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                param1.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
                param1.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
                param1.add(new BasicNameValuePair("push_token", refreshedToken));
                param1.add(new BasicNameValuePair("device_type", "Android"));
                param1.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                param1.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                String result1 = webServices.getLogin(param1, APIUtility.ORGANIZATION_DETAILS);
                // An empty details response is neither stored nor parsed; as with the login row,
                // isData true leads to add and false to update.
                if (!result1.equalsIgnoreCase("")) {
                    if (dataBase.isData(WebServices.mLoginUtility.getUser_id(), "Organisation_setting"))
                        dataBase.addOrganizationData(WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getOrganization_id(), result1);
                    else
                        dataBase.updateOrganizationData(WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getOrganization_id(), result1);

                    webServices.parseOrganization(result1);
                }

                if (isShow) {
                    APIUtility.getMixPanelManager(LoginActivity.this);
                    userLogin(LoginActivity.this, WebServices.mLoginUtility.getUser_id(), mEmail, WebServices.mLoginUtility.getFirstname(), ip, "otp");
                }
            }

            return response;
        }


        @Override
        protected void onPostExecute(Boolean success) {
            mAuthTask = null;
            if (progressDialog != null && !LoginActivity.this.isFinishing()) {
                progressDialog.dismiss();
            }
            // On success the login time is stored encrypted under startTime; this path goes
            // straight to the intro screen with no change-password check.
            if (success) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // get current date time with Date()
                Date date = new Date();
                System.out.println(dateFormat.format(date));
                SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                edit.putString("startTime", Utility.getEncryptedData(dateFormat.format(date)));
                edit.commit();
                if (isShow) {
                    openNextActivityAfterLogin();
                    finish();
                }
            } else {
                // INVALID_DEVICE shows the message with only an OK button and returns, so none of
                // the checks below run; a failure to show the dialog finishes the activity.
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_DEVICE")) {
                    try {
                        final Dialog dialog = new Dialog(LoginActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.invalid_device_dialog);
                        Button btn_cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                        Button btn_ok = (Button) dialog.findViewById(R.id.ok_btn);
                        TextView desc_dialog = (TextView) dialog.findViewById(R.id.desc_dialog);
                        btn_cancel.setVisibility(View.GONE);
                        btn_ok.setText("OK");
                        desc_dialog.setText(WebServices.ERRORMSG);

                        btn_ok.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null && !LoginActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        });

                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                    return;
                }


                // UNREGISTERED_DEVICE opens InvalidDevice with an empty mobile number and the
                // typed number as email, offering a device reset.
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("UNREGISTERED_DEVICE")) {
                    try {
                        InvalidDevice("", mEmail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                } else if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                    dataBase.updateLoginData(Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("id", "")),
                            Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("pass", "")), "");
                    SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                    edit.putBoolean("islogin", false);
                    // Editor.clear() is applied before any put in the same commit, whatever the
                    // call order, so the file ends up holding only islogin false.
                    edit.clear();
                    edit.commit();
                }
                // USER_NOT_EXIST first shows ERRORMSG if non-empty, then empties the stored
                // response and preferences inside a try. With isShow false it would reset
                // mLoginUtility and restart this screen in a new task.
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("USER_NOT_EXIST")) {
                    if (!TextUtils.isEmpty(WebServices.ERRORMSG))
                        Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                    try {
                        if (SplashActivity.mPref != null) {
                            dataBase.updateLoginData(Utility.getDecryptedData(SplashActivity.mPref
                                            .getString("id", "")),
                                    Utility.getDecryptedData(SplashActivity.mPref
                                            .getString("pass", "")), "");
                            SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                            edit.putBoolean("islogin", false);
                            edit.clear();
                            edit.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!isShow) {
                        WebServices.mLoginUtility = new LoginUtility();
                        Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                } else if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                    if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                        WebServices.ERRORMSG = "Some error encountered. Please try again later.";
                    Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                            Toast.LENGTH_LONG).show();
                } else {
                    if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                        WebServices.ERRORMSG = "Internet connection unavailable. App running in offline mode.";
                    Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Endpoint last used by UserLoginTask (LOGIN) or SingleSigninLogin (LOGIN_NEW), set just
     * before each request.
     */
    String url1;


    /**
     * Email login task: posts the username and password to LOGIN, saves preferences and the local
     * login row, fetches organization details and reports to Mixpanel, then routes the result in
     * onPostExecute. isShow false is used for the silent server re-check after an offline login.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mEmail;
        private final String mPassword;
        private ProgressDialog progressDialog;
        private boolean isShow = true;
        String ip = "";

        UserLoginTask(String email, String password, String ip, boolean isShow) {
            this.isShow = isShow;
            mEmail = email;
            this.ip = ip;
            mPassword = password;
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Please wait...");
            // The dialog window gets the custom_dialog drawable as background, which the OTP
            // task's dialog does not.
            progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog);
            progressDialog.setTitle("");
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShow && progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (TextUtils.isEmpty(refreshedToken)) {
                refreshedToken = FirebaseInstanceId.getInstance().getToken();
            }
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            // login_with comes from a string resource and is sent as-is with the username.
            param.add(new BasicNameValuePair("login_with", getString(R.string.login_with)));
            // When ORGANIZATION_ID equals "29", ignoring case, the password is sent through
            // Utility.getEncryptedData; for any other or empty id it is sent as typed.
            if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID) && Constants.ORGANIZATION_ID.equalsIgnoreCase("29"))
                param.add(new BasicNameValuePair("password", Utility.getEncryptedData(mPassword)));
            else
                param.add(new BasicNameValuePair("password", mPassword));
            param.add(new BasicNameValuePair("push_token", refreshedToken));
            param.add(new BasicNameValuePair("device_type", "Android"));
            param.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            param.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            param.add(new BasicNameValuePair("ip_address", ip));
            param.add(new BasicNameValuePair("username", mEmail));
            param.add(new BasicNameValuePair("user_type", WebServices.mLoginUtility.getUser_type()));
            param.add(new BasicNameValuePair("organization_id", Constants.ORGANIZATION_ID));
            param.add(new BasicNameValuePair("branch_id", Constants.BRANCH_ID));
            url1 = APIUtility.LOGIN;

            String result = webServices.getLogin(param, url1);
            Log.d(" Response:", result.toString());
            boolean response = webServices.isLogined(result);
            if (response) {
                if (SplashActivity.mPref == null)
                    SplashActivity.mPref = LoginActivity.this.getSharedPreferences("prefdata", Context.MODE_PRIVATE);

                SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                edit.putBoolean("islogin", response);
                edit.putString("id", Utility.getEncryptedData(mEmail));
                edit.putString("pass", Utility.getEncryptedData(mPassword));
                edit.putString("user_id", Utility.getEncryptedData(WebServices.mLoginUtility.getUser_id()));
                edit.putString("session_token", Utility.getEncryptedData(APIUtility.SESSION));
                edit.putString("name", Utility.getEncryptedData(WebServices.mLoginUtility.getFirstname()));
                // On a fresh server login the i_agree, is_change_pwd and show_splash flags are
                // reset to empty strings.
                edit.putString("i_agree", "");
                edit.putString("is_change_pwd", "");
                edit.putString("show_splash", "");
                edit.putString("branch_name", Utility.getEncryptedData(WebServices.mLoginUtility.getOrganization_name()));
                // apply() updates mPref in memory at once and writes the file in the background,
                // so onPostExecute already sees these values.
                edit.apply();

                // Same add-or-update rule as the OTP task: isData true adds a row, false updates
                // it.
                if (dataBase.isData(mEmail, "Login"))
                    dataBase.addLoginData(mEmail, mPassword, result);
                else
                    dataBase.updateLoginData(mEmail, mPassword, result);

                List<NameValuePair> param1 = new ArrayList<NameValuePair>();
                param1.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                param1.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                param1.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
                param1.add(new BasicNameValuePair("push_token", refreshedToken));
                param1.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
                param1.add(new BasicNameValuePair("device_type", "Android"));
                param1.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                param1.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                String result1 = webServices.getLogin(param1, APIUtility.ORGANIZATION_DETAILS);
                Log.d(" Response:", result1.toString());
                if (!result1.equalsIgnoreCase("")) {
                    if (dataBase.isData(WebServices.mLoginUtility.getUser_id(), "Organisation_setting"))
                        dataBase.addOrganizationData(WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getOrganization_id(), result1);
                    else
                        dataBase.updateOrganizationData(WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getOrganization_id(), result1);

                    webServices.parseOrganization(result1);
                }
                // Unlike the OTP task, the Mixpanel report here runs even when isShow is false, so
                // the silent re-check also logs a login event.
                APIUtility.getMixPanelManager(LoginActivity.this);
                userLogin(LoginActivity.this, WebServices.mLoginUtility.getUser_id(), mEmail, WebServices.mLoginUtility.getFirstname(), ip, "email");
            }

            return response;
        }


        @Override
        protected void onPostExecute(Boolean success) {
            // Clears the pending-task marker so attemptLogin accepts the next tap.
            mAuthTask = null;
            if (SplashActivity.mPref == null)
                SplashActivity.mPref = LoginActivity.this.getSharedPreferences("prefdata", Context.MODE_PRIVATE);
            // Dismissing can throw when the window is gone; then the activity finishes.
            try {
                if (progressDialog != null && !LoginActivity.this.isFinishing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                finish();
            }
            if (success) {
                // A silent re-check (isShow false) does nothing more on success, because the intro
                // screen was already opened from stored data.
                if (isShow) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    // get current date time with Date()
                    Date date = new Date();
                    System.out.println(dateFormat.format(date));
                    SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                    edit.putString("startTime", Utility.getEncryptedData(dateFormat.format(date)));
                    edit.commit();
                    // When change_pwd_required is "Yes" the change-password screen gets the typed
                    // password as old_pwd and sms_url, and this screen finishes.
                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getChange_pwd_required()) && WebServices.mLoginUtility.getChange_pwd_required().equalsIgnoreCase("Yes")) {
                        Intent intent = new Intent(LoginActivity.this, ChangePass_Activity.class);
                        intent.putExtra("loginscreen", "login");
                        intent.putExtra("old_pwd", mPassword);
                        intent.putExtra("sms_url", getIntent().getStringExtra("sms_url"));
                        startActivity(intent);
                        finish();
                    } else {
                        openNextActivityAfterLogin();
                        finish();
                    }
                }
            } else {
                // Device and session errors use the same order and dialogs as the OTP task, with
                // the typed username passed to InvalidDevice.
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_DEVICE")) {
                    try {
                        final Dialog dialog = new Dialog(LoginActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.invalid_device_dialog);
                        Button btn_cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                        Button btn_ok = (Button) dialog.findViewById(R.id.ok_btn);
                        TextView desc_dialog = (TextView) dialog.findViewById(R.id.desc_dialog);
                        btn_cancel.setVisibility(View.GONE);
                        btn_ok.setText("OK");
                        desc_dialog.setText(WebServices.ERRORMSG);

                        btn_ok.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null && !LoginActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                    return;
                }

                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("UNREGISTERED_DEVICE")) {
                    try {
                        InvalidDevice("", mEmail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                } else if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                    dataBase.updateLoginData(Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("id", "")),
                            Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("pass", "")), "");
                    SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                    edit.putBoolean("islogin", false);
                    edit.clear();
                    edit.commit();
                }

                // Here USER_NOT_EXIST wipes the stored response and preferences with no toast
                // first; a silent re-check resets mLoginUtility and restarts this screen in a new
                // task, and the error toast below is shown either way.
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("USER_NOT_EXIST")) {
                    dataBase.updateLoginData(Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("id", "")),
                            Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("pass", "")), "");
                    SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                    edit.putBoolean("islogin", false);
                    edit.clear();
                    edit.commit();
                    if (!isShow) {
                        WebServices.mLoginUtility = new LoginUtility();
                        Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                        if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                            WebServices.ERRORMSG = "Some error encountered. Please try again later.";
                        Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                                Toast.LENGTH_LONG).show();
                    } else {
                        if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                            WebServices.ERRORMSG = "Internet connection unavailable. App running in offline mode.";
                        Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                    if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                        WebServices.ERRORMSG = "Some error encountered. Please try again later.";
                    Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                            Toast.LENGTH_LONG).show();

                } else {
                    // Offline, the toast shows the fixed offline text even when ERRORMSG holds
                    // something else.
                    if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                        WebServices.ERRORMSG = "Internet connection unavailable. App running in offline mode.";
                    Toast.makeText(LoginActivity.this, "Internet connection unavailable. App running in offline mode.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Single-sign-on task: logs in with the user id, session token and organization id from the
     * returned URL through LOGIN_NEW, with no username or password.
     */
    public class SingleSigninLogin extends AsyncTask<Void, Void, Boolean> {
        private String mUserId = "";
        private String mSessionToken = "";
        private String mOrgId = "";
        private ProgressDialog progressDialog;
        private boolean isShow = true;
        String ip = "";

        SingleSigninLogin(String studentId, String email, String password,
                          boolean isShow) {
            this.isShow = isShow;
            mUserId = studentId;
            // The IP is always empty for this route, both in the request and in the Mixpanel
            // report.
            ip = "";
            mOrgId = password;
            mSessionToken = email;

            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog);
            progressDialog.setTitle("");
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShow && progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (TextUtils.isEmpty(refreshedToken)) {
                refreshedToken = FirebaseInstanceId.getInstance().getToken();
            }
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            param.add(new BasicNameValuePair("user_id", mUserId));
            // The token from the URL is sent as session_token; the stored APIUtility.SESSION is
            // sent only on the organization-details request below.
            param.add(new BasicNameValuePair("session_token", mSessionToken));
            param.add(new BasicNameValuePair("push_token", refreshedToken));
            param.add(new BasicNameValuePair("device_type", "Android"));
            param.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            param.add(new BasicNameValuePair("ip_address", ip));
            param.add(new BasicNameValuePair("organization_id", mOrgId));
            url1 = APIUtility.LOGIN_NEW;

            String result = webServices.getLogin(param, url1);
            Log.d(" Response:", result.toString());

            boolean response = webServices.isLogined(result);
            if (response) {

                if (SplashActivity.mPref == null)
                    SplashActivity.mPref = LoginActivity.this
                            .getSharedPreferences("prefdata",
                                    Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                edit.putBoolean("islogin", response);
                // The saved id is the email returned by the server, the password is empty, and
                // is_change_pwd is set to encrypted "NO" rather than empty.
                edit.putString("id", Utility.getEncryptedData(WebServices.mLoginUtility.getEmail()));
                edit.putString("pass", "");
                edit.putString("i_agree", "");
                edit.putString("show_splash", "");
                edit.putString("is_change_pwd", Utility.getEncryptedData("NO"));

                edit.putString("user_id", Utility.getEncryptedData(WebServices.mLoginUtility.getUser_id()));
                edit.putString("session_token", Utility.getEncryptedData(APIUtility.SESSION));
                edit.putString("name", Utility.getEncryptedData(WebServices.mLoginUtility.getFirstname()));
                edit.putString("branch_name", Utility.getEncryptedData(WebServices.mLoginUtility.getOrganization_name()));
                edit.commit();

                // The local login row is keyed by the returned email and stores an empty password
                // with the raw response.
                if (dataBase.isData(WebServices.mLoginUtility.getEmail(), "Login"))
                    dataBase.addLoginData(WebServices.mLoginUtility.getEmail(), "", result);
                else
                    dataBase.updateLoginData(WebServices.mLoginUtility.getEmail(), "", result);

                List<NameValuePair> param1 = new ArrayList<>();
                // Get Organisation Data
                param1.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                param1.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                param1.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
                param1.add(new BasicNameValuePair("push_token", refreshedToken));
                param1.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
                param1.add(new BasicNameValuePair("device_type", "Android"));
                param1.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                param1.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                String result1 = webServices.getLogin(param1, APIUtility.ORGANIZATION_DETAILS);
                Log.d(" Response:", result1.toString());
                if (!result1.equalsIgnoreCase("")) {
                    if (dataBase.isData(WebServices.mLoginUtility.getUser_id(), "Organisation_setting"))
                        dataBase.addOrganizationData(WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getOrganization_id(), result1);
                    else
                        dataBase.updateOrganizationData(WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getOrganization_id(), result1);

                    webServices.parseOrganization(result1);
                }
                APIUtility.getMixPanelManager(LoginActivity.this);
                userLogin(LoginActivity.this, WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getEmail(), WebServices.mLoginUtility.getFirstname(), ip, "email");
            }

            return response;
        }


        @Override
        protected void onPostExecute(Boolean success) {
            // Clears the email task marker so attemptLogin is not blocked after a single-sign-on
            // attempt.
            mAuthTask = null;
            if (SplashActivity.mPref == null)
                SplashActivity.mPref = LoginActivity.this
                        .getSharedPreferences("prefdata", MODE_PRIVATE);
            try {
                if (progressDialog != null && !LoginActivity.this.isFinishing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                finish();
            }
            if (success) {
                if (isShow) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    // get current date time with Date()
                    Date date = new Date();
                    System.out.println(dateFormat.format(date));
                    SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                    edit.putString("startTime", Utility.getEncryptedData(dateFormat.format(date)));
                    edit.commit();

                    // The change-password screen opens without an old_pwd extra, since this route
                    // has no password.
                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getChange_pwd_required()) && WebServices.mLoginUtility.getChange_pwd_required().equalsIgnoreCase("Yes")) {
                        Intent intent = new Intent(LoginActivity.this, ChangePass_Activity.class);
                        intent.putExtra("loginscreen", "login");
                        intent.putExtra("sms_url", getIntent().getStringExtra("sms_url"));
                        startActivity(intent);
                        finish();
                    } else {
                        openNextActivityAfterLogin();
                        finish();
                    }
                }
            } else {
                // Error handling matches UserLoginTask, except that InvalidDevice gets the email
                // from mLoginUtility.
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_DEVICE")) {
                    try {
                        final Dialog dialog = new Dialog(LoginActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.invalid_device_dialog);
                        Button btn_cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                        Button btn_ok = (Button) dialog.findViewById(R.id.ok_btn);
                        TextView desc_dialog = (TextView) dialog.findViewById(R.id.desc_dialog);
                        btn_cancel.setVisibility(View.GONE);
                        btn_ok.setText("OK");
                        desc_dialog.setText(WebServices.ERRORMSG);

                        btn_ok.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null && !LoginActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        });

                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                    return;
                }
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("UNREGISTERED_DEVICE")) {
                    try {
                        InvalidDevice("", WebServices.mLoginUtility.getEmail());
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                } else if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                    dataBase.updateLoginData(Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("id", "")),
                            Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("pass", "")), "");
                    SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                    edit.putBoolean("islogin", false);
                    edit.clear();
                    edit.commit();
                }
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("USER_NOT_EXIST")) {
                    dataBase.updateLoginData(Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("id", "")),
                            Utility.getDecryptedData(SplashActivity.mPref
                                    .getString("pass", "")), "");
                    SharedPreferences.Editor edit = SplashActivity.mPref.edit();
                    edit.putBoolean("islogin", false);
                    edit.clear();
                    edit.commit();
                    if (!isShow) {
                        WebServices.mLoginUtility = new LoginUtility();
                        Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                        if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                            WebServices.ERRORMSG = "Some error encountered. Please try again later.";
                        Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                                Toast.LENGTH_LONG).show();
                    } else {
                        if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                            WebServices.ERRORMSG = "Internet connection unavailable. App running in offline mode.";
                        Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                    if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                        WebServices.ERRORMSG = "Some error encountered. Please try again later.";
                    Toast.makeText(LoginActivity.this, WebServices.ERRORMSG,
                            Toast.LENGTH_LONG).show();
                } else {
                    if (WebServices.ERRORMSG.equalsIgnoreCase(""))
                        WebServices.ERRORMSG = "Internet connection unavailable. App running in offline mode.";
                    Toast.makeText(LoginActivity.this, "Internet connection unavailable. App running in offline mode.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void otpReceived(String number) {
        // Keeps the first six characters of the delivered text, so the text must be at least six
        // long; for example "4829135" gives "482913".
        String otp = number.substring(0, 6);
        // The spaced label still reads as "send otp" after trimming, so the next send tap calls
        // SEND_OTP rather than RESEND_OTP.
        send_txt.setText(" Send OTP ");
        // Stops the countdown loop after its current one-second sleep; the send controls stay as
        // they were.
        TimerVal = false;
        otp_edt.setText(otp);
        // Clears the countdown text after one second on the UI thread, covering a tick posted just
        // before the loop stopped.
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Runs in finally so the text is cleared even if the sleep is interrupted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timer_txt.setText("");
                        }
                    });
                }
            }
        };
        splashTread.start();
    }

    /**
     * Drops hours and formats minutes and seconds as two digits each: 59 gives "00:59", 125 gives
     * "02:05", and 3725 also gives "02:05" because 62 minutes wraps to 2.
     */
    public static String convertSecondsToHMmSs(long seconds) {
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        return String.format("%02d:%02d", m, s);
    }

    /**
     * Last countdown thread started; startTime checks isAlive so only one runs at a time.
     */
    private Thread timerThread;

    private void startTime() {
        // One countdown at a time: a running one goes on from TIMERVALUE, which a send sets back to 60.
        if (timerThread != null && timerThread.isAlive()) return;
        // The worker only sleeps and posts; each posted Runnable reads and changes TIMERVALUE and
        // the views on the main thread.
        Thread t = new Thread(new Runnable() {

            public void run() {
                // TimerVal is checked once per second, so after it turns false at most one more
                // tick is posted.
                while (TimerVal) {
                    try {
                        Thread.sleep(1000);
                        handler2.post(new Runnable() {
                            public void run() {

                                // Starting from 60, the first tick shows "00:59" and the sixtieth
                                // shows "00:00". The sixty-first finds zero, enables both send
                                // controls, sets "Resend OTP" and ends the loop, so resend is
                                // offered after about 61 seconds.
                                if (TIMERVALUE != 0) {

                                    timer_txt.setText("Getting OTP. Please wait for: " + convertSecondsToHMmSs(--TIMERVALUE) + " sec(s)");
                                } else {
                                    send_txt.setEnabled(true);
                                    send_otp_ll.setEnabled(true);
                                    send_txt.setText("Resend OTP");
                                    TimerVal = false;
                                    timer_txt.setText("");
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        t.start();
        // Saved after start so the next startTime can see this thread alive and leave it running.
        timerThread = t;
    }
}
