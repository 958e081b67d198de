/*
 * The constructor looks up each view by id under a root view and stores it in the matching
 * package-visible field of MultiModuleActivity; unbind sets those same fields back to null. The
 * one-argument constructor uses the window's decor view as the root, so it has to run after the
 * activity's content view is set. Each field assigned in the constructor is cleared in unbind, so
 * adding a view means adding a line to both.
 */
package com.torridor.newcode.activities;

import android.view.View;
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

/**
 * Binds the views of a MultiModuleActivity to its fields. Every lookup is required, so a missing
 * id or a view of another type throws when the binding is built.
 */
public class MultiModuleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private MultiModuleActivity target;

  public MultiModuleActivity_ViewBinding(MultiModuleActivity target) {
    // The decor view holds the whole window, so lookups succeed only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public MultiModuleActivity_ViewBinding(MultiModuleActivity target, View source) {
    this.target = target;

    // The text names the field in the exception thrown when the view is missing or of the wrong
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llModule = Utils.findRequiredViewAsType(source, R.id.ll_module, "field 'llModule'", LinearLayout.class);
    target.llCompleted = Utils.findRequiredViewAsType(source, R.id.ll_completed, "field 'llCompleted'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llPending = Utils.findRequiredViewAsType(source, R.id.ll_pending, "field 'llPending'", LinearLayout.class);
    target.tvCompLabel = Utils.findRequiredViewAsType(source, R.id.tv_comp_label, "field 'tvCompLabel'", TextView.class);
    target.tvPendingLabel = Utils.findRequiredViewAsType(source, R.id.tv_pending_label, "field 'tvPendingLabel'", TextView.class);
    target.tvAllLabel = Utils.findRequiredViewAsType(source, R.id.tv_all_label, "field 'tvAllLabel'", TextView.class);
    target.tvCompNo = Utils.findRequiredViewAsType(source, R.id.tv_comp_no, "field 'tvCompNo'", TextView.class);
    target.tvPendingNo = Utils.findRequiredViewAsType(source, R.id.tv_pending_no, "field 'tvPendingNo'", TextView.class);
    target.tvAllNo = Utils.findRequiredViewAsType(source, R.id.tv_all_no, "field 'tvAllNo'", TextView.class);
    // The viewPager field is bound to the id f_list_row_ll, and the view with that id must be a
    // ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.f_list_row_ll, "field 'viewPager'", ViewPager.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tv_no_data_found, "field 'tvNoDataFound'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.nestedSV = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'nestedSV'", NestedScrollView.class);
    target.llBarLayout = Utils.findRequiredViewAsType(source, R.id.ll_bar_layout, "field 'llBarLayout'", LinearLayout.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    MultiModuleActivity target = this.target;
    // A binding can be cleared only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later call hits the check above.
    this.target = null;

    // Nulling the fields keeps the activity from holding the views after unbind.
    target.recyclerView = null;
    target.llModule = null;
    target.llCompleted = null;
    target.llAll = null;
    target.llPending = null;
    target.tvCompLabel = null;
    target.tvPendingLabel = null;
    target.tvAllLabel = null;
    target.tvCompNo = null;
    target.tvPendingNo = null;
    target.tvAllNo = null;
    target.viewPager = null;
    target.tvNoDataFound = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.nestedSV = null;
    target.llBarLayout = null;
    target.mDrawer = null;
  }
}
