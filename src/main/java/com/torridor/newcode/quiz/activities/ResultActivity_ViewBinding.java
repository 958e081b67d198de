/*
 * Looks up ResultActivity's five views by id and assigns them to its fields;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind sets every field
 * back to null.
 */
package com.torridor.newcode.quiz.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.CustomView.Custom_Progress2;
import com.RenvoZo.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  public ResultActivity_ViewBinding(ResultActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarResult, "field 'progressBar'", Custom_Progress2.class);
    target.resultTxt = Utils.findRequiredViewAsType(source, R.id.textResult, "field 'resultTxt'", TextView.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.button5, "field 'finishBtn'", Button.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'backBtn'", ImageButton.class);
    target.resultRec = Utils.findRequiredViewAsType(source, R.id.recyclerResult, "field 'resultRec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.resultTxt = null;
    target.finishBtn = null;
    target.backBtn = null;
    target.resultRec = null;
  }
}
