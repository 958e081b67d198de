/*
 * Connects the view fields of AfterResultFlashcard_Activity to views in its layout, and later
 * clears them. The constructor looks up each field by resource id. unbind() sets every field back
 * to null so the activity no longer holds those views, and it can run only once per binder.
 */
package com.RenvoZo.play_video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class AfterResultFlashcard_Activity_ViewBinding implements Unbinder {
  private AfterResultFlashcard_Activity target;

  /**
   * With no root given, lookups search the window's decor view, which contains the whole content
   * layout, so the layout must already be set when this is called.
   */
  public AfterResultFlashcard_Activity_ViewBinding(AfterResultFlashcard_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AfterResultFlashcard_Activity_ViewBinding(AfterResultFlashcard_Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the stated type, and
    // the quoted field text goes into the message. A layout change therefore fails here, not later
    // as a null field.
    target.img_view = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'img_view'", ImageView.class);
    target.total_txt = Utils.findRequiredViewAsType(source, R.id.total_txt, "field 'total_txt'", TextView.class);
    target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.question_txt = Utils.findRequiredViewAsType(source, R.id.question_txt, "field 'question_txt'", TextView.class);
    target.revealanswer_btn = Utils.findRequiredViewAsType(source, R.id.revealanswer_btn, "field 'revealanswer_btn'", Button.class);
    target.know_ll = Utils.findRequiredViewAsType(source, R.id.know_ll, "field 'know_ll'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
    target.remember_ll = Utils.findRequiredViewAsType(source, R.id.remember_ll, "field 'remember_ll'", LinearLayout.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    target.done_btn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'done_btn'", Button.class);
  }

  @Override
  public void unbind() {
    AfterResultFlashcard_Activity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binder stops keeping
    // the activity reachable.
    this.target = null;

    target.img_view = null;
    target.total_txt = null;
    target.title_txt = null;
    target.back = null;
    target.viewpager = null;
    target.question_txt = null;
    target.revealanswer_btn = null;
    target.know_ll = null;
    target.footer = null;
    target.remember_ll = null;
    target.radioButton = null;
    target.radioButton2 = null;
    target.done_btn = null;
  }
}
