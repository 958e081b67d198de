/*
 * ButterKnife binder that looks up the list, branch strip and title views by id and assigns them
 * to BranchListingScreen's fields. The one-argument constructor searches the window's decor view,
 * and a missing view makes the lookup fail.
 */
package com.torridor.newcode.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class BranchListingScreen_ViewBinding implements Unbinder {
  private BranchListingScreen target;

  public BranchListingScreen_ViewBinding(BranchListingScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public BranchListingScreen_ViewBinding(BranchListingScreen target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_branch, "field 'recyclerView'", RecyclerView.class);
    target.llBranch = Utils.findRequiredViewAsType(source, R.id.ll_branch, "field 'llBranch'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BranchListingScreen target = this.target;
    // unbind clears the target first, so a second call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llBranch = null;
    target.tvTitle = null;
  }
}
