/*
 * Connects the views of the quiz result screen to the fields of VerticalQuizResultActivity, and
 * disconnects them again. The constructor looks up every view by its id and stores it in the
 * matching field of the activity. unbind sets the same fields back to null, so the activity no
 * longer holds its views.
 */
package com.RenvoZo.quiz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.CustomView.Custom_Progress;
import com.RenvoZo.R;

public class VerticalQuizResultActivity_ViewBinding implements Unbinder {
  private VerticalQuizResultActivity target;

  /**
   * Uses the window's decor view as the root, so views are searched across the whole content of
   * the activity.
   */
  public VerticalQuizResultActivity_ViewBinding(VerticalQuizResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the id is missing from the layout or
   * the view is not of the given type, so every one of these views must exist in the layout before
   * binding.
   */
  public VerticalQuizResultActivity_ViewBinding(VerticalQuizResultActivity target, View source) {
    this.target = target;

    target.quiz_name_txt = Utils.findRequiredViewAsType(source, R.id.quiz_name_txt, "field 'quiz_name_txt'", TextView.class);
    target.your_score_txt = Utils.findRequiredViewAsType(source, R.id.your_score_txt, "field 'your_score_txt'", TextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", Custom_Progress.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    target.tvbacktochapter = Utils.findRequiredViewAsType(source, R.id.tvbacktochapter, "field 'tvbacktochapter'", TextView.class);
    target.nameTxtView = Utils.findRequiredViewAsType(source, R.id.nameTxtView, "field 'nameTxtView'", TextView.class);
    target.idTxtView = Utils.findRequiredViewAsType(source, R.id.idTxtView, "field 'idTxtView'", TextView.class);
    target.emailTxtView = Utils.findRequiredViewAsType(source, R.id.emailTxtView, "field 'emailTxtView'", TextView.class);
    target.subTxtView = Utils.findRequiredViewAsType(source, R.id.subTxtView, "field 'subTxtView'", TextView.class);
    target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.timeTxtView, "field 'timeTxtView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.quit_txt = Utils.findRequiredViewAsType(source, R.id.quit_txt, "field 'quit_txt'", TextView.class);
    target.tvviewanswer_ll = Utils.findRequiredViewAsType(source, R.id.tvviewanswer_ll, "field 'tvviewanswer_ll'", LinearLayout.class);
    target.linear4 = Utils.findRequiredViewAsType(source, R.id.linear4, "field 'linear4'", LinearLayout.class);
    target.linear5 = Utils.findRequiredViewAsType(source, R.id.linear5, "field 'linear5'", LinearLayout.class);
    target.tvseeleaderboard = Utils.findRequiredViewAsType(source, R.id.tvseeleaderboard, "field 'tvseeleaderboard'", TextView.class);
    target.show_marks_txt = Utils.findRequiredViewAsType(source, R.id.show_marks_txt, "field 'show_marks_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    VerticalQuizResultActivity target = this.target;
    // unbind works only once: the target is cleared first, so a second call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Exactly the fields set in the constructor are nulled here; a field added to one list has to
    // be added to the other.
    target.quiz_name_txt = null;
    target.your_score_txt = null;
    target.donutProgress = null;
    target.tvtime = null;
    target.tvbacktochapter = null;
    target.nameTxtView = null;
    target.idTxtView = null;
    target.emailTxtView = null;
    target.subTxtView = null;
    target.timeTxtView = null;
    target.recyclerView = null;
    target.quit_txt = null;
    target.tvviewanswer_ll = null;
    target.linear4 = null;
    target.linear5 = null;
    target.tvseeleaderboard = null;
    target.show_marks_txt = null;
  }
}
