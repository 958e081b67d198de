/*
 * Looks up the four views of a ForgetPwdByOTP screen by id and stores them in its fields;
 * Utils.findRequiredViewAsType fails when a view is missing or of another type. unbind clears
 * those fields and can run only once per binding.
 */
package com.RenvoZo.abslitpdlearning;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class ForgetPwdByOTP_ViewBinding implements Unbinder {
  private ForgetPwdByOTP target;

  public ForgetPwdByOTP_ViewBinding(ForgetPwdByOTP target) {
    // For an activity the lookup root is its window's decor view, so every view in the layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdByOTP_ViewBinding(ForgetPwdByOTP target, View source) {
    this.target = target;

    target.empCode = Utils.findRequiredViewAsType(source, R.id.emp_code, "field 'empCode'", EditText.class);
    target.otpEditText = Utils.findRequiredViewAsType(source, R.id.otp_edit_text, "field 'otpEditText'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForgetPwdByOTP target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empCode = null;
    target.otpEditText = null;
    target.submitBtn = null;
    target.back = null;
  }
}
