/*
 * Lets a logged-in user set a new password. It checks the two entered passwords on the device,
 * then posts them with session, device and organization details to the change-password endpoint
 * from a background task. On success, the password stored in the local database for the user's
 * email is updated, an event is reported and the screen closes. In both outcomes the text in
 * WebServices.ERRORMSG is shown. The status bar and toolbar take the branch color, or else the
 * organization color, from the shared login data in WebServices.mLoginUtility.
 */
package com.torridor.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.torridor.newcode.activities.BranchListingScreen;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Reset_Password_Activity extends AppCompatActivity {
    @BindView(R.id.new_pass_edit_text)
    EditText new_pass_edit_text;
    @BindView(R.id.confirm_pass_edit_text)
    EditText confirm_pass_edit_text;
    @BindView(R.id.reset_pass_button)
    Button reset_pass_button;
    @BindView(R.id.changepass_txt)
    TextView changepass_txt;
    @BindView(R.id.go_back)
    TextView go_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private ImageView back;
    /**
     * Non-null while a request is running; attemptLogin returns early while it is set, so a second
     * tap cannot start a parallel request, and onPostExecute resets it.
     */
    private UserLoginTask mAuthTask = null;
    private ProgressDialog mDialog;
    private View mLoginFormView;
    private View mProgressView;
    private Handler handler;
    private DataBase dataBase;
    private WebServices webServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_layout);
        setStatusbarColor();
        setToolbarColor();
        // Must follow setContentView, since it fills the @BindView fields from the inflated
        // layout; those fields are null before this call.
        ButterKnife.bind(this);
        // back is not an @BindView field, so it is looked up by hand.
        back = (ImageView) findViewById(R.id.back);
        toolbar_title.setText("Change Password");
        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        reset_pass_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

    }

    /**
     * Validates in order and stops at the first failing rule with a toast: empty new password,
     * empty confirmation, new password shorter than 6 characters, then mismatch. For example
     * "abc12" fails on length even when the confirmation matches, while "abc123" with "abc124"
     * passes length and fails on mismatch.
     */
    private void attemptLogin() {
        if (mAuthTask != null) {
            return;
        }
        // Clears any error left on the new-password field by an earlier attempt.
        new_pass_edit_text.setError(null);
        String password = new_pass_edit_text.getText().toString();
        String confirmpass = confirm_pass_edit_text.getText().toString();

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Please enter New Password", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(confirmpass)) {
            Toast.makeText(this, "Please enter Confirm Password", Toast.LENGTH_LONG).show();
            return;
        } else if (password.length() < 6) {
            Toast.makeText(this, "The Password should be at least 6 characters long!", Toast.LENGTH_LONG).show();
            return;
        } else if (!password.equals(confirmpass)) {
            Toast.makeText(this, "Confirm Password should be same as the New Password", Toast.LENGTH_LONG).show();
            return;
        }

        // The task starts only when a network is available; otherwise nothing is sent and
        // mAuthTask stays null, so the user can try again.
        if (WebServices.isNetworkAvailable(this) == true) {
            mAuthTask = new UserLoginTask(confirmpass, password);
            mAuthTask.execute((Void) null);
        } else {
            Toast.makeText(Reset_Password_Activity.this, "No connectivity! Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, marking each selection as handled here.
        return true;
    }

    /**
     * Treats any string containing '@' as valid, so an empty string is invalid.
     */
    private boolean isEmailValid(String email) {

        return email.contains("@");
    }

    /**
     * Sends the change-password request off the main thread; onPreExecute and onPostExecute run on
     * the main thread to show and close the dialog and update the UI.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mConfirmPwd;
        private final String mNewpass;
        private ProgressDialog progressDialog;

        UserLoginTask(String confirmPwd, String newPassword) {
            mConfirmPwd = confirmPwd;
            mNewpass = newPassword;
            // Built here, shown in onPreExecute and dismissed in onPostExecute.
            progressDialog = new ProgressDialog(Reset_Password_Activity.this);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
            progressDialog.setMessage("Please wait...");
            progressDialog.setTitle("");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Session token, device id, organization, branch and user id are read from shared
            // static state, which must already be set when the task runs.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("new_password", mNewpass));
            nameValuePairs.add(new BasicNameValuePair("confirm_password", mConfirmPwd));
            nameValuePairs.add(new BasicNameValuePair("old_password", mNewpass));
            nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("organization_id", Constants.ORGANIZATION_ID));
            nameValuePairs.add(new BasicNameValuePair("branch_id", Constants.BRANCH_ID));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));

            // The raw response goes to webServices.changePassword, whose boolean result decides
            // which branch onPostExecute takes.
            String postresponse = webServices.getLogin(nameValuePairs, APIUtility.NEW_CHANGE_PASSWORD);
            Log.d(" Response:", postresponse.toString());
            return  webServices.changePassword(postresponse);



        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first, so a new attempt is allowed after either outcome.
            mAuthTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (success) {
                // Updates the locally stored password for this email to the value entered as the
                // new password.
                dataBase.UpdatePassword(WebServices.mLoginUtility.getEmail(), mNewpass);
                APIUtility.getMixPanelManager(Reset_Password_Activity.this)
                        .changepassword(Reset_Password_Activity.this, WebServices.mLoginUtility.getEmail(), "", "");
                Toast.makeText(Reset_Password_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
                finish();

            } else {
                Toast.makeText(Reset_Password_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();

            }
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the branch picker, passing the list along, when the user has more than one branch;
     * otherwise it opens the home screen. For example, 2 branches lead to BranchListingScreen, and
     * 1 or 0 lead to HomeActivity. In both cases the sms_url extra this screen received is passed
     * on.
     */
    private void openNextScreenAfterChangePwd() {
        Intent i = null;
        if(WebServices.mLoginUtility.getBranchModelArrayList().size() > 1){
            i = new Intent(this, BranchListingScreen.class);
            i.putExtra("branch_list", WebServices.mLoginUtility.getBranchModelArrayList());
        }else {
            i = new Intent(this, HomeActivity.class);
        }
        i.putExtra("loginscreen", "login");
        i.putExtra("sms_url", getIntent().getStringExtra("sms_url"));
        startActivity(i);
    }

    private void setStatusbarColor() {
        Window window = getWindow();
        // Clearing translucency and letting the window draw the system bar background are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            // setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A color is applied only when an organization color is set, and a non-empty
                // branch color takes precedence over it. The catch covers a string
                // Color.parseColor cannot read, which leaves the default bar color.
                if (WebServices.mLoginUtility != null && !TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())) {

                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1())) {
                        window.setStatusBarColor(Color.parseColor(WebServices.mLoginUtility.getBranch_color1()));
                    } else {
                        window.setStatusBarColor(Color.parseColor(WebServices.mLoginUtility.getOrganization_color1()));

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setToolbarColor() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Hides the up arrow; the back image and the go_back text close the screen instead.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        try {
            // Follows the same choice as setStatusbarColor: branch color if set, else organization
            // color, and no change when no organization color is set.
            if (WebServices.mLoginUtility != null && !TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())) {

                if (!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1())) {
                    toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(WebServices.mLoginUtility.getBranch_color1())));
                } else {
                    toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(WebServices.mLoginUtility.getOrganization_color1())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
