/*
 * Looks up each view field of IntroductionActivity by id and assigns it, in the ButterKnife
 * binding style, and nulls those fields again on unbind.
 */
package com.torridor.newcode.capsule.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;
import com.torridor.newcode.customviews.CustomButton;

public class IntroductionActivity_ViewBinding implements Unbinder {
  private IntroductionActivity target;

  /**
   * Binds against the window's decor view, so it works only after the activity's content view has
   * been set.
   */
  public IntroductionActivity_ViewBinding(IntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroductionActivity_ViewBinding(IntroductionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view is not of the given class.
    target.btnIntro = Utils.findRequiredViewAsType(source, R.id.start, "field 'btnIntro'", Button.class);
    target.btnStartover = Utils.findRequiredViewAsType(source, R.id.bt_startover, "field 'btnStartover'", CustomButton.class);
    target.btnResume = Utils.findRequiredViewAsType(source, R.id.btn_resume, "field 'btnResume'", CustomButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerIntro, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarIntro, "field 'toolbar'", Toolbar.class);
    target.linearStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'linearStart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntroductionActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIntro = null;
    target.btnStartover = null;
    target.btnResume = null;
    target.viewPager = null;
    target.toolbar = null;
    target.linearStart = null;
  }
}
