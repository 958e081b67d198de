/*
 * Connects the view fields of ResultActivity to views in its layout by id, and later clears them.
 * One constructor looks the views up under the window's decor view, the other under a given root,
 * and both fill every field in the same fixed order. unbind nulls every field so the activity no
 * longer holds the views, and it may be called only once per binding.
 */
package com.RenvoZo.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.CustomView.Custom_Progress;
import com.RenvoZo.R;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled, set to null by unbind, which marks the binding as cleared.
   */
  private ResultActivity target;

    public ResultActivity_ViewBinding(ResultActivity resultActivity) {
        // The decor view is the top of the activity's window, so every id set through
        // setContentView lies under it. This form therefore needs the content view to be set
        // before it is called.
        this(resultActivity, resultActivity.getWindow().getDecorView());
    }

    public ResultActivity_ViewBinding(ResultActivity resultActivity, View view) {
        this.target = resultActivity;
        // Each lookup throws if the id is absent under view or the found view is of another type,
        // and the quoted text names the field in that error. Because fields are filled one by one,
        // a failure leaves the earlier ones already set.
        resultActivity.quiz_name_txt = Utils.findRequiredViewAsType(view, R.id.quiz_name_txt, "field 'quiz_name_txt'", TextView.class);
        resultActivity.your_score_txt = Utils.findRequiredViewAsType(view, R.id.your_score_txt, "field 'your_score_txt'", TextView.class);
        // The donut progress is typed as the custom progress view, so its layout entry must be
        // that class or a subclass of it.
        resultActivity.donutProgress = Utils.findRequiredViewAsType(view, R.id.donut_progress, "field 'donutProgress'", Custom_Progress.class);
        resultActivity.tvtime = Utils.findRequiredViewAsType(view, R.id.tvtime, "field 'tvtime'", TextView.class);
        resultActivity.tvbacktochapter = Utils.findRequiredViewAsType(view, R.id.tvbacktochapter, "field 'tvbacktochapter'", TextView.class);
        resultActivity.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_usr_name, "field 'tvUserName'", TextView.class);
        resultActivity.tvname = Utils.findRequiredViewAsType(view, R.id.tvname, "field 'tvname'", TextView.class);
        resultActivity.tvremarks = Utils.findRequiredViewAsType(view, R.id.tvremarks, "field 'tvremarks'", TextView.class);
        resultActivity.tvScore = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'tvScore'", TextView.class);
        resultActivity.quit_txt = Utils.findRequiredViewAsType(view, R.id.quit_txt, "field 'quit_txt'", TextView.class);
        resultActivity.tvviewanswer_ll = Utils.findRequiredViewAsType(view, R.id.tvviewanswer_ll, "field 'tvviewanswer_ll'", LinearLayout.class);
        resultActivity.linear = Utils.findRequiredViewAsType(view, R.id.linear, "field 'linear'", LinearLayout.class);
        resultActivity.linear4 = Utils.findRequiredViewAsType(view, R.id.linear4, "field 'linear4'", LinearLayout.class);
        resultActivity.linear5 = Utils.findRequiredViewAsType(view, R.id.linear5, "field 'linear5'", LinearLayout.class);
        resultActivity.tvseeleaderboard = Utils.findRequiredViewAsType(view, R.id.tvseeleaderboard, "field 'tvseeleaderboard'", TextView.class);
        resultActivity.show_marks_txt = Utils.findRequiredViewAsType(view, R.id.show_marks_txt, "field 'show_marks_txt'", TextView.class);
        resultActivity.nameTxtView = Utils.findRequiredViewAsType(view, R.id.nameTxtView, "field 'nameTxtView'", TextView.class);
        resultActivity.idTxtView = Utils.findRequiredViewAsType(view, R.id.idTxtView, "field 'idTxtView'", TextView.class);
        resultActivity.emailTxtView = Utils.findRequiredViewAsType(view, R.id.emailTxtView, "field 'emailTxtView'", TextView.class);
        resultActivity.subTxtView = Utils.findRequiredViewAsType(view, R.id.subTxtView, "field 'subTxtView'", TextView.class);
        resultActivity.timeTxtView = Utils.findRequiredViewAsType(view, R.id.timeTxtView, "field 'timeTxtView'", TextView.class);
        // The retake control is bound as a TextView, so the layout may use any TextView subclass
        // for it, including a Button.
        resultActivity.btnRetake = Utils.findRequiredViewAsType(view, R.id.btn_retake, "field 'btnRetake'", TextView.class);
        resultActivity.ivSimily = Utils.findRequiredViewAsType(view, R.id.iv_simily, "field 'ivSimily'", ImageView.class);
    }

    @Override
    public void unbind() {
        ResultActivity resultActivity = this.target;
        // A second unbind finds target null and throws, so each binding is cleared only once.
        if (resultActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes any repeat call fail at the check above.
        this.target = null;
        resultActivity.quiz_name_txt = null;
        resultActivity.your_score_txt = null;
        resultActivity.donutProgress = null;
        resultActivity.tvtime = null;
        resultActivity.tvbacktochapter = null;
        resultActivity.tvUserName = null;
        resultActivity.tvname = null;
        resultActivity.tvremarks = null;
        resultActivity.tvScore = null;
        resultActivity.quit_txt = null;
        resultActivity.tvviewanswer_ll = null;
        resultActivity.linear = null;
        resultActivity.linear4 = null;
        resultActivity.linear5 = null;
        resultActivity.tvseeleaderboard = null;
        resultActivity.show_marks_txt = null;
        resultActivity.nameTxtView = null;
        resultActivity.idTxtView = null;
        resultActivity.emailTxtView = null;
        resultActivity.subTxtView = null;
        resultActivity.timeTxtView = null;
        resultActivity.btnRetake = null;
        resultActivity.ivSimily = null;
    }
}
