/*
 * Connects each view field of the parent module row holder to the view with the matching id in the
 * inflated row, and unbind clears them again. The constructor fills every field up front. The
 * holder's own constructor uses recyclerView and rlModuleSpace as soon as its super call returns,
 * so they must already be set by then.
 */
package com.torridor.newcode.newdes.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TMSExpandableRecyclerAdapter$ParentHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private TMSExpandableRecyclerAdapter.ParentHolder target;

  public TMSExpandableRecyclerAdapter$ParentHolder_ViewBinding(
      TMSExpandableRecyclerAdapter.ParentHolder target, View source) {
    this.target = target;

    // The required lookups throw if the id is absent from the row layout or the view is not of the
    // given class, so layout and holder must agree.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'txtName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressModule, "field 'progressBar'", ProgressBar.class);
    target.txtBtn = Utils.findRequiredViewAsType(source, R.id.textExp, "field 'txtBtn'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerMaterial, "field 'recyclerView'", RecyclerView.class);
    target.modImg = Utils.findRequiredViewAsType(source, R.id.imgMod, "field 'modImg'", CircleImageView.class);
    target.tvCompletionPer = Utils.findRequiredViewAsType(source, R.id.tv_comp_label, "field 'tvCompletionPer'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.vw_divider, "field 'viewDivider'");
    target.rlModuleSpace = Utils.findRequiredViewAsType(source, R.id.rl_module_space, "field 'rlModuleSpace'", RelativeLayout.class);
    target.tvMatInfo = Utils.findRequiredViewAsType(source, R.id.tv_mat_info, "field 'tvMatInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    TMSExpandableRecyclerAdapter.ParentHolder target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.progressBar = null;
    target.txtBtn = null;
    target.recyclerView = null;
    target.modImg = null;
    target.tvCompletionPer = null;
    target.viewDivider = null;
    target.rlModuleSpace = null;
    target.tvMatInfo = null;
  }
}
