/*
 * Binds LearningQuizActivity's check button, close icon, title text and progress bar on top of the
 * views the base binding sets, and clears them in unbind before the base clears its own. The
 * one-argument constructor takes the views from the activity's window decor view.
 */
package com.torridor.newcode.quiz.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.RenvoZo.R;
import com.torridor.newcode.quiz.activities.base.LearningBaseActivity_ViewBinding;

/**
 * ButterKnife binding that adds this activity's four views to the base binding.
 */
public class LearningQuizActivity_ViewBinding extends LearningBaseActivity_ViewBinding {
  private LearningQuizActivity target;

  public LearningQuizActivity_ViewBinding(LearningQuizActivity target) {
    // The activity's content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LearningQuizActivity_ViewBinding(LearningQuizActivity target, View source) {
    // The base binding sets its own fields first, before these four.
    super(target, source);

    this.target = target;

    target.checkAns = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'checkAns'", Button.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
    // The quoted field name is used in the exception message when a view is missing or of another
    // type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressLearn, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LearningQuizActivity target = this.target;
    // A repeated unbind throws here, before it can reach super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkAns = null;
    target.ivClose = null;
    target.ivTitle = null;
    target.progressBar = null;

    // The base fields are cleared last, after this class's own.
    super.unbind();
  }
}
