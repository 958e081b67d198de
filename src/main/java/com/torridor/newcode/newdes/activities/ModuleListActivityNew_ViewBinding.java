/*
 * Attaches the two views of a module-list screen to its activity after the parent binding has
 * bound its own views, and detaches them again. unbind clears this class's own fields before the
 * parent's, and a second call throws IllegalStateException instead of clearing twice.
 */
package com.torridor.newcode.newdes.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.RenvoZo.R;

public class ModuleListActivityNew_ViewBinding extends BaseActivity_ViewBinding {
  private ModuleListActivityNew target;

  public ModuleListActivityNew_ViewBinding(ModuleListActivityNew target) {
    // With no view given, the window's whole decor view is the search root, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModuleListActivityNew_ViewBinding(ModuleListActivityNew target, View source) {
    super(target, source);

    this.target = target;

    target.rvMod = Utils.findRequiredViewAsType(source, R.id.rv_mod, "field 'rvMod'", RecyclerView.class);
    target.tvItemNo = Utils.findRequiredViewAsType(source, R.id.tv_item_no, "field 'tvItemNo'", TextView.class);
  }

  @Override
  public void unbind() {
    ModuleListActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMod = null;
    target.tvItemNo = null;

    super.unbind();
  }
}
