/*
 * Binds OnBoardingActivity's pager, tab indicator and the previous, forward and finish buttons to
 * views found by resource id, and nulls them on unbind. Each lookup throws when the id is missing
 * or the view class differs, and unbind may run only once.
 */
package com.torridor.newcode.activities;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;
import com.google.android.material.tabs.TabLayout;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  /**
   * Searches from the window's decor view, so the onboarding layout must already be set.
   */
  public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
    this.target = target;

    target.pagerOnboard = Utils.findRequiredViewAsType(source, R.id.pagerOnboard, "field 'pagerOnboard'", ViewPager.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabOnboarding, "field 'tabsLayout'", TabLayout.class);
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.viewPageBack, "field 'btnPrevious'", Button.class);
    target.btnForward = Utils.findRequiredViewAsType(source, R.id.viewPageForward, "field 'btnForward'", Button.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.viewPageFinish, "field 'btnFinish'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing the member first turns a repeated unbind into an IllegalStateException.
    OnBoardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerOnboard = null;
    target.tabsLayout = null;
    target.btnPrevious = null;
    target.btnForward = null;
    target.btnFinish = null;
  }
}
