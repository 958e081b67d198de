/*
 * Connects NewFlashCardActivity's viewPager field to the pagerFlash view and clears it again on
 * unbind. The one-argument constructor looks the view up in the activity's window decor view.
 */
package com.torridor.newcode.flashcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class NewFlashCardActivity_ViewBinding implements Unbinder {
  private NewFlashCardActivity target;

  @UiThread
  public NewFlashCardActivity_ViewBinding(NewFlashCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFlashCardActivity_ViewBinding(NewFlashCardActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerFlash, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFlashCardActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
