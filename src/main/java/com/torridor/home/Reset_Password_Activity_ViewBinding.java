/*
 * Points the six view fields of a Reset_Password_Activity at views from its layout, and sets them
 * back to null on unbind. The one-argument constructor looks them up in the activity's window
 * decor view. Unbind may run only once per binding.
 */
package com.torridor.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

/**
 * Binds the six fields from their view ids. Each lookup fails if the view is missing or has
 * another type.
 */
public class Reset_Password_Activity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings are cleared.
   */
  private Reset_Password_Activity target;

  public Reset_Password_Activity_ViewBinding(Reset_Password_Activity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public Reset_Password_Activity_ViewBinding(Reset_Password_Activity target, View source) {
    this.target = target;

    target.new_pass_edit_text = Utils.findRequiredViewAsType(source, R.id.new_pass_edit_text, "field 'new_pass_edit_text'", EditText.class);
    target.confirm_pass_edit_text = Utils.findRequiredViewAsType(source, R.id.confirm_pass_edit_text, "field 'confirm_pass_edit_text'", EditText.class);
    target.reset_pass_button = Utils.findRequiredViewAsType(source, R.id.reset_pass_button, "field 'reset_pass_button'", Button.class);
    target.changepass_txt = Utils.findRequiredViewAsType(source, R.id.changepass_txt, "field 'changepass_txt'", TextView.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    Reset_Password_Activity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.new_pass_edit_text = null;
    target.confirm_pass_edit_text = null;
    target.reset_pass_button = null;
    target.changepass_txt = null;
    target.go_back = null;
    target.toolbar_title = null;
  }
}
