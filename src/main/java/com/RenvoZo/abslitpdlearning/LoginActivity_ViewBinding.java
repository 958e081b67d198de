/*
 * ButterKnife-style binding for LoginActivity. It injects nine view fields plus the
 * forgot-password text, and routes clicks on that text to target.forgotPassword(). It keeps the
 * clicked view so that unbind can remove the listener as well as set the fields back to null.
 */
package com.RenvoZo.abslitpdlearning;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held so that unbind can detach the click listener. Otherwise the listener would keep a
   * reference to the activity.
   */
  private View forgetpasswordClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // This one view is both a field and a click target, so it is found once, cast separately and
    // then wired to forgotPassword.
    view = Utils.findRequiredView(source, R.id.forgetpassword_txt, "field 'forgetpassword_txt' and method 'forgotPassword'");
    target.forgetpassword_txt = Utils.castView(view, R.id.forgetpassword_txt, "field 'forgetpassword_txt'", TextView.class);
    forgetpasswordClickView = view;
    // DebouncingOnClickListener ignores a click that follows another debounced click too quickly,
    // so fast double taps call forgotPassword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    target.resend_txt = Utils.findRequiredViewAsType(source, R.id.resend_txt, "field 'resend_txt'", TextView.class);
    target.send_txt = Utils.findRequiredViewAsType(source, R.id.send_txt, "field 'send_txt'", TextView.class);
    target.timer_txt = Utils.findRequiredViewAsType(source, R.id.timer_txt, "field 'timer_txt'", TextView.class);
    target.orLinearLayout = Utils.findRequiredViewAsType(source, R.id.orLinearLayout, "field 'orLinearLayout'", LinearLayout.class);
    target.mobileLoginLinearLayout = Utils.findRequiredViewAsType(source, R.id.mobileLoginLinearLayout, "field 'mobileLoginLinearLayout'", LinearLayout.class);
    target.llEmailLogin = Utils.findRequiredViewAsType(source, R.id.ll_email_login, "field 'llEmailLogin'", LinearLayout.class);
    target.empLoginBtn = Utils.findRequiredViewAsType(source, R.id.emp_login_btn, "field 'empLoginBtn'", Button.class);
    target.agentLoginBtn = Utils.findRequiredViewAsType(source, R.id.agent_login_btn, "field 'agentLoginBtn'", Button.class);
    target.tvBacktoLogin = Utils.findRequiredViewAsType(source, R.id.tv_back_login, "field 'tvBacktoLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target has already been cleared to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetpassword_txt = null;
    target.resend_txt = null;
    target.send_txt = null;
    target.timer_txt = null;
    target.orLinearLayout = null;
    target.mobileLoginLinearLayout = null;
    target.llEmailLogin = null;
    target.empLoginBtn = null;
    target.agentLoginBtn = null;
    target.tvBacktoLogin = null;

    // The listener is removed before the saved view reference is dropped. This ends the link from
    // the view back to the activity.
    forgetpasswordClickView.setOnClickListener(null);
    forgetpasswordClickView = null;
  }
}
