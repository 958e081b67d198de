/*
 * Binds views in the ButterKnife style for FragmentTemplateOne. The constructor assigns the title
 * and description TextViews found in the inflated view. unbind clears both fields and its own
 * target, so the fragment stops holding views. Each binding can be unbound once.
 */
package com.torridor.newcode.flashcard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

/**
 * Binds the card's title and description views from the fragment's inflated view.
 */
public class FragmentTemplateOne_ViewBinding implements Unbinder {
  private FragmentTemplateOne target;

  public FragmentTemplateOne_ViewBinding(FragmentTemplateOne target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The quoted
    // text names the field in that error message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.flashTitle, "field 'txtTitle'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.flashDesc, "field 'txtDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentTemplateOne target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDesc = null;
  }
}
