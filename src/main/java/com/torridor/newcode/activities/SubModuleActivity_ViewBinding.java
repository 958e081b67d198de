/*
 * Fills each view field of a SubModuleActivity from a view hierarchy, and clears those fields
 * again on unbind. The constructors look up every id in the source view, cast the result to the
 * field's type and assign it, so after construction every bound field is non-null. Each instance
 * binds one target once: a second unbind fails rather than repeating.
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

public class SubModuleActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null here means the bindings are already
     * cleared.
     */
    private SubModuleActivity target;

    public SubModuleActivity_ViewBinding(SubModuleActivity target) {
        // The window's decor view is the root of the whole activity layout; the content view must
        // already be set or the lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    public SubModuleActivity_ViewBinding(SubModuleActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // from the source or the view is not of the requested class, so a layout mismatch shows up
        // at bind time instead of as a null field later.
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
        // The ViewPager field comes from R.id.f_list_row_ll, so whatever view carries that id in
        // the layout must be a ViewPager or this cast fails.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.f_list_row_ll, "field 'viewPager'", ViewPager.class);
        target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tv_no_data_found, "field 'tvNoDataFound'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llMasterParent = Utils.findRequiredViewAsType(source, R.id.ll_master_parent, "field 'llMasterParent'", LinearLayout.class);
        target.nestedSV = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'nestedSV'", NestedScrollView.class);
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        // Reading the target into a local and clearing the field before releasing the views makes
        // any repeated call hit the check below and throw.
        SubModuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views after unbinding.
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
    }
}
