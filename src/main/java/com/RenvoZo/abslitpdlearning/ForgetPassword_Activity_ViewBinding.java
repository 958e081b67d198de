/*
 * ButterKnife-style binding for ForgetPassword_Activity. The constructor fills the activity's
 * seven annotated view fields from a root view, and unbind sets them back to null. A binding can
 * be cleared only once.
 */
package com.RenvoZo.abslitpdlearning;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;
import com.google.android.material.textfield.TextInputLayout;

public class ForgetPassword_Activity_ViewBinding implements Unbinder {
  private ForgetPassword_Activity target;

  public ForgetPassword_Activity_ViewBinding(ForgetPassword_Activity target) {
    // With no root view given, the window's decor view is used, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassword_Activity_ViewBinding(ForgetPassword_Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has the wrong type. A layout mismatch therefore shows up at bind time rather than as a
    // later null.
    target.forget_pass_email_edit_text = Utils.findRequiredViewAsType(source, R.id.forget_pass_email_edit_text, "field 'forget_pass_email_edit_text'", EditText.class);
    target.reset_button = Utils.findRequiredViewAsType(source, R.id.reset_button, "field 'reset_button'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", TextView.class);
    target.otpInputLayout = Utils.findRequiredViewAsType(source, R.id.otp_input_ll, "field 'otpInputLayout'", TextInputLayout.class);
    target.etOTP = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'etOTP'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ForgetPassword_Activity target = this.target;
    // Clearing the target first makes a second unbind throw instead of setting fields to null
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forget_pass_email_edit_text = null;
    target.reset_button = null;
    target.toolbar_title = null;
    target.go_back = null;
    target.otpInputLayout = null;
    target.etOTP = null;
    target.nextBtn = null;
  }
}
