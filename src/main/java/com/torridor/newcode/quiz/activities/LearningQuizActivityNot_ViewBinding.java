/*
 * Binds LearningQuizActivityNot's progress tab layout and check button on top of the base class
 * bindings, and clears them again on unbind.
 */
package com.torridor.newcode.quiz.activities;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.RenvoZo.R;
import com.torridor.newcode.quiz.activities.base.LearningBaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class LearningQuizActivityNot_ViewBinding extends LearningBaseActivity_ViewBinding {
  private LearningQuizActivityNot target;

  public LearningQuizActivityNot_ViewBinding(LearningQuizActivityNot target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LearningQuizActivityNot_ViewBinding(LearningQuizActivityNot target, View source) {
    super(target, source);

    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progressFill, "field 'progress'", TabLayout.class);
    target.checkAns = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'checkAns'", Button.class);
  }

  @Override
  public void unbind() {
    LearningQuizActivityNot target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.checkAns = null;

    // This class's fields are cleared first, then the base class clears the fields it bound.
    super.unbind();
  }
}
