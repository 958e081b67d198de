/*
 * Fills the view fields of FlashCardResult from its layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, and the other searches any root it is
 * given. Once unbound, the binding cannot be used again.
 */
package com.RenvoZo.play_video;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.CustomView.Custom_Progress;
import com.RenvoZo.R;

public class FlashCardResult_ViewBinding implements Unbinder {
  private FlashCardResult target;

  public FlashCardResult_ViewBinding(FlashCardResult target) {
    // The decor view only holds these ids after the content view is set, so construction has to
    // come after that.
    this(target, target.getWindow().getDecorView());
  }

  public FlashCardResult_ViewBinding(FlashCardResult target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException with the quoted field
    // name.
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    // The view with id donut_progress goes into donutProgress and must be a Custom_Progress.
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", Custom_Progress.class);
    target.reviseredonly_btn = Utils.findRequiredViewAsType(source, R.id.reviseredonly_btn, "field 'reviseredonly_btn'", Button.class);
    target.revise_all_button = Utils.findRequiredViewAsType(source, R.id.revise_all_button, "field 'revise_all_button'", Button.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.your_score_txt = Utils.findRequiredViewAsType(source, R.id.your_score_txt, "field 'your_score_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    FlashCardResult target = this.target;
    // Unbinding twice throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding holds no reference to the activity even though
    // the field nulling follows.
    this.target = null;

    target.grid_view = null;
    target.donutProgress = null;
    target.reviseredonly_btn = null;
    target.revise_all_button = null;
    target.tvname = null;
    target.back = null;
    target.your_score_txt = null;
  }
}
