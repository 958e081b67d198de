/*
 * Finds the question pager of LearningBaseActivity by its layout id, ButterKnife-style, stores it
 * on the activity, and clears the field again on unbind.
 */
package com.torridor.newcode.quiz.activities.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

/**
 * Binds the question pager of the learning quizzes. Subclass bindings add their own views.
 */
public class LearningBaseActivity_ViewBinding implements Unbinder {
  private LearningBaseActivity target;

  public LearningBaseActivity_ViewBinding(LearningBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LearningBaseActivity_ViewBinding(LearningBaseActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a ViewPager.
    target.fillViewPager = Utils.findRequiredViewAsType(source, R.id.fillViewPager, "field 'fillViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LearningBaseActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillViewPager = null;
  }
}
