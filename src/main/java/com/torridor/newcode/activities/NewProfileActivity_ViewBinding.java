/*
 * Binds NewProfileActivity's view fields, including the collapsing toolbar, profile texts, pie
 * chart and course list, to views found by resource id, and clears them on unbind. Every lookup
 * requires the view to exist and to be of the stated class, so the profile layout must provide all
 * of these ids. The binding holds the activity only until unbind, and unbind can run only once.
 */
package com.torridor.newcode.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;
import com.torridor.newcode.capsule.utils.CustomChartView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class NewProfileActivity_ViewBinding implements Unbinder {
  private NewProfileActivity target;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public NewProfileActivity_ViewBinding(NewProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has a different class; the quoted name
   * only labels that error. Fields set before a failure stay set.
   */
  public NewProfileActivity_ViewBinding(NewProfileActivity target, View source) {
    this.target = target;

    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapseToolbarProfile, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.textA = Utils.findRequiredViewAsType(source, R.id.textHeading, "field 'textA'", TextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'imageProfile'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'tvUserEmail'", TextView.class);
    target.tvUserNumber = Utils.findRequiredViewAsType(source, R.id.userNumber, "field 'tvUserNumber'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.profileToolbar, "field 'toolbar'", Toolbar.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChartCourse, "field 'mChart'", CustomChartView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerAchievement, "field 'recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'btnBack'", ImageButton.class);
    target.profileView = Utils.findRequiredViewAsType(source, R.id.profileLayout, "field 'profileView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The member is cleared first so that a repeated unbind meets null and throws
    // IllegalStateException; the fields are then nulled to drop the view references.
    NewProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.textA = null;
    target.imageProfile = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.tvUserNumber = null;
    target.toolbar = null;
    target.mChart = null;
    target.recyclerView = null;
    target.btnBack = null;
    target.profileView = null;
  }
}
