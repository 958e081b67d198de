/*
 * Binds QuizBaseFragment's question text, RecyclerView and text-size dimension from an inflated
 * view, and clears those references on unbind.
 */
package com.torridor.newcode.quiz.fragments.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class QuizBaseFragment_ViewBinding implements Unbinder {
  private QuizBaseFragment target;

  @UiThread
  public QuizBaseFragment_ViewBinding(QuizBaseFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.textQuestion, "field 'txtQuestion'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerQuestions, "field 'recyclerView'", RecyclerView.class);
    // Resolves the dimension to whole pixels for the current display.
    target.dimen = source.getContext().getResources()
        .getDimensionPixelSize(R.dimen.text_size);
  }

  @Override
  public void unbind() {
    QuizBaseFragment target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.recyclerView = null;
  }
}
