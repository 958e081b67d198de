/*
 * Binds NewModuleActivity's view fields to views found under a root view, and clears them again on
 * unbind. Each field is looked up by its resource id and checked against the expected widget
 * class, so the activity's layout must hold every one of these ids with a matching type. The
 * binding keeps its own reference to the activity. unbind releases that reference and nulls each
 * field, and a second unbind call fails instead of passing silently.
 */
package com.torridor.newcode.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class NewModuleActivity_ViewBinding implements Unbinder {
  private NewModuleActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs; before that, the lookups find nothing and fail.
   */
  public NewModuleActivity_ViewBinding(NewModuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws rather than leaving a field null when the id is absent or the found view is
   * not of the stated class; the quoted field name is only used in that error message. Fields are
   * assigned in order, so a failure part way through leaves the earlier ones set.
   */
  public NewModuleActivity_ViewBinding(NewModuleActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llModule = Utils.findRequiredViewAsType(source, R.id.ll_module, "field 'llModule'", LinearLayout.class);
    target.llCompleted = Utils.findRequiredViewAsType(source, R.id.ll_completed, "field 'llCompleted'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llSorting = Utils.findRequiredViewAsType(source, R.id.ll_sorting, "field 'llSorting'", LinearLayout.class);
    target.llPending = Utils.findRequiredViewAsType(source, R.id.ll_pending, "field 'llPending'", LinearLayout.class);
    target.tvCompLabel = Utils.findRequiredViewAsType(source, R.id.tv_comp_label, "field 'tvCompLabel'", TextView.class);
    target.tvPendingLabel = Utils.findRequiredViewAsType(source, R.id.tv_pending_label, "field 'tvPendingLabel'", TextView.class);
    target.tvAllLabel = Utils.findRequiredViewAsType(source, R.id.tv_all_label, "field 'tvAllLabel'", TextView.class);
    target.tvCompNo = Utils.findRequiredViewAsType(source, R.id.tv_comp_no, "field 'tvCompNo'", TextView.class);
    target.tvPendingNo = Utils.findRequiredViewAsType(source, R.id.tv_pending_no, "field 'tvPendingNo'", TextView.class);
    target.tvAllNo = Utils.findRequiredViewAsType(source, R.id.tv_all_no, "field 'tvAllNo'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.f_list_row_ll, "field 'viewPager'", ViewPager.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tv_no_data_found, "field 'tvNoDataFound'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.llMasterParent = Utils.findRequiredViewAsType(source, R.id.ll_master_parent, "field 'llMasterParent'", LinearLayout.class);
    target.nestedSV = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'nestedSV'", NestedScrollView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the member is cleared before the fields are reset, so
    // the null check guards against unbinding twice, which throws IllegalStateException.
    NewModuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so the views can be
    // released while the activity object lives on.
    target.recyclerView = null;
    target.toolbar = null;
    target.llModule = null;
    target.llCompleted = null;
    target.llAll = null;
    target.llSorting = null;
    target.llPending = null;
    target.tvCompLabel = null;
    target.tvPendingLabel = null;
    target.tvAllLabel = null;
    target.tvCompNo = null;
    target.tvPendingNo = null;
    target.tvAllNo = null;
    target.viewPager = null;
    target.tvNoDataFound = null;
    target.tvTitle = null;
    target.llMasterParent = null;
    target.nestedSV = null;
    target.mDrawer = null;
    target.back = null;
  }
}
