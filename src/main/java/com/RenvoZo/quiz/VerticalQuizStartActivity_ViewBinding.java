/*
 * Connects the four views of the quiz start screen to the fields of VerticalQuizStartActivity by
 * id, failing when any of them is missing. unbind clears those fields once; a second call throws.
 */
package com.RenvoZo.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class VerticalQuizStartActivity_ViewBinding implements Unbinder {
  private VerticalQuizStartActivity target;

  public VerticalQuizStartActivity_ViewBinding(VerticalQuizStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerticalQuizStartActivity_ViewBinding(VerticalQuizStartActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBarTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.startQuesLinearLayout = Utils.findRequiredViewAsType(source, R.id.start_ques_ll, "field 'startQuesLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VerticalQuizStartActivity target = this.target;
    // The target is cleared before the fields, so repeated unbinding is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolBarTitle = null;
    target.back = null;
    target.startQuesLinearLayout = null;
  }
}
