/*
 * Looks up the views of AboutFlashCard_Activity by id and stores them in its fields, either from
 * the window's decor view or from a given root; unbind nulls the same fields so the activity no
 * longer holds them. A binding can be unbound once.
 */
package com.RenvoZo.play_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class AboutFlashCard_Activity_ViewBinding implements Unbinder {
  private AboutFlashCard_Activity target;

  public AboutFlashCard_Activity_ViewBinding(AboutFlashCard_Activity target) {
    // Uses the whole window as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutFlashCard_Activity_ViewBinding(AboutFlashCard_Activity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so the layout must contain all seven views.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc_ques_txt = Utils.findRequiredViewAsType(source, R.id.desc_ques_txt, "field 'desc_ques_txt'", TextView.class);
    target.about_txt = Utils.findRequiredViewAsType(source, R.id.about_txt, "field 'about_txt'", TextView.class);
    target.totalques_txt = Utils.findRequiredViewAsType(source, R.id.totalques_txt, "field 'totalques_txt'", TextView.class);
    target.total_time_txt = Utils.findRequiredViewAsType(source, R.id.total_time_txt, "field 'total_time_txt'", TextView.class);
    target.start_ques_ll = Utils.findRequiredViewAsType(source, R.id.start_ques_ll, "field 'start_ques_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AboutFlashCard_Activity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding keeps no reference to
    // the activity.
    this.target = null;

    target.back = null;
    target.title = null;
    target.desc_ques_txt = null;
    target.about_txt = null;
    target.totalques_txt = null;
    target.total_time_txt = null;
    target.start_ques_ll = null;
  }
}
