/*
 * Binds TMSModuleScreen's view fields by looking up each id in a source view and casting it to the
 * field's type, and releases them on unbind. ButterKnife.bind(this) in the activity's onCreate
 * reaches this class after setContentView, so every lookup runs against the inflated layout.
 * initViews and the listeners there rely on all of these fields being set.
 */
package com.torridor.newcode.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class TMSModuleScreen_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the single allowed unbind.
     */
    private TMSModuleScreen target;

    public TMSModuleScreen_ViewBinding(TMSModuleScreen target) {
        // The decor view is the root of the whole window, so an id anywhere in the activity's
        // layout is found.
        this(target, target.getWindow().getDecorView());
    }

    public TMSModuleScreen_ViewBinding(TMSModuleScreen target, View source) {
        this.target = target;

        // A missing id, or a view of another class, throws IllegalStateException with the quoted
        // field name, so the screen fails at bind time instead of with a null view later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tms, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        target.ivCal = Utils.findRequiredViewAsType(source, R.id.iv_cal, "field 'ivCal'", ImageView.class);
        target.llEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'llEndDate'", LinearLayout.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.userDetail = Utils.findRequiredViewAsType(source, R.id.user_detail, "field 'userDetail'", TextView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
        target.svParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'svParent'", ScrollView.class);
        target.spStatus = Utils.findRequiredViewAsType(source, R.id.sp_status, "field 'spStatus'", AppCompatSpinner.class);
        target.llCalView = Utils.findRequiredViewAsType(source, R.id.ll_cal_view, "field 'llCalView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TMSModuleScreen target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvTitle = null;
        target.ivCal = null;
        target.llEndDate = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.userDetail = null;
        target.btnSearch = null;
        target.svParent = null;
        target.spStatus = null;
        target.llCalView = null;
    }
}
