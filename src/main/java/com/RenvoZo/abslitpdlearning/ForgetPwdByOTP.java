/*
 * Checks a one-time password for password recovery and then opens NewChangePass_Activity. The OTP
 * can be typed in, or filled in by otpReceived when OtpReader passes a message to this activity as
 * its OTPListener. An employee code passed in as the "emp_code" extra is filled in beforehand. The
 * submit and back buttons share one click handler that branches on view id.
 */
package com.RenvoZo.abslitpdlearning;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.CustomView.OTPListener;
import com.RenvoZo.CustomView.OtpReader;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.home.NewChangePass_Activity;

public class ForgetPwdByOTP extends AppCompatActivity implements View.OnClickListener, OTPListener {
    @BindView(R.id.emp_code)
    EditText empCode;
    @BindView(R.id.otp_edit_text)
    EditText otpEditText;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.back)
    ImageView back;

    String otp;

    private LoginActivity.UserLoginTask mAuthTask = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_login);
        ButterKnife.bind(this);
        // Registers this activity with OtpReader as the OTPListener, along with the fixed string
        // shown. Incoming OTPs then arrive through otpReceived.
        OtpReader.bind(this, "-CHAPTR");
        submitBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        setDataIntoViews();
    }

    private void setDataIntoViews() {

        // The field is only set when the extra is present and not empty. Otherwise the layout's
        // own contents stay.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("emp_code"))) {
            empCode.setText(getIntent().getStringExtra("emp_code"));
        }
    }

    @Override
    public void onClick(View v) {
        // The entered OTP is compared, ignoring case, with the forgot-password OTP kept in
        // WebServices.mLoginUtility. An empty entry and a mismatch each get their own toast.
        if (v.getId() == R.id.submit_btn) {
            if (TextUtils.isEmpty(otpEditText.getText().toString())) {
                Toast.makeText(ForgetPwdByOTP.this, R.string.invalid_otp, Toast.LENGTH_LONG).show();
            } else if (!otpEditText.getText().toString().equalsIgnoreCase(WebServices.mLoginUtility.getForget_pwd_otp())) {
                Toast.makeText(ForgetPwdByOTP.this, R.string.merror_invalid_password, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(ForgetPwdByOTP.this, NewChangePass_Activity.class);
                // Empty "loginscreen" and "old_pwd" extras are passed to the change-password
                // screen. No old password is known on this recovery path.
                intent.putExtra("loginscreen", "");
                intent.putExtra("old_pwd", "");
                startActivity(intent);
                finish();
            }

        } else if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Keeps the first four characters of the received text as the OTP. For example, "4821 is your
     * code" becomes "4821". It puts that into the field and moves the cursor to the end.
     */
    @Override
    public void otpReceived(String otp) {
        Log.d("Otp", otp);
        this.otp = otp.substring(0, 4);  //4  for four digit otp
        if (!TextUtils.isEmpty(this.otp)) {
            otpEditText.setText(this.otp);
            otpEditText.setSelection(this.otp.length());
        }
    }

}
