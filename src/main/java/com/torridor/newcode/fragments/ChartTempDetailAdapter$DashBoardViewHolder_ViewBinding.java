/*
 * Fills the seven view fields of ChartTempDetailAdapter.DashBoardViewHolder from an item view and
 * sets them to null on unbind, so the holder keeps no view references afterwards. Each lookup is
 * required: a missing id or a view of another type makes construction fail rather than leave a
 * field null. The target is held only until unbind, and calling unbind twice throws
 * IllegalStateException.
 */
package com.torridor.newcode.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class ChartTempDetailAdapter$DashBoardViewHolder_ViewBinding implements Unbinder {
  private ChartTempDetailAdapter.DashBoardViewHolder target;

  @UiThread
  public ChartTempDetailAdapter$DashBoardViewHolder_ViewBinding(
      ChartTempDetailAdapter.DashBoardViewHolder target, View source) {
    this.target = target;

    target.groupExtra = Utils.findRequiredViewAsType(source, R.id.groupExtra, "field 'groupExtra'", Group.class);
    target.textCourseName = Utils.findRequiredViewAsType(source, R.id.textCourseName, "field 'textCourseName'", TextView.class);
    target.textCourseType = Utils.findRequiredViewAsType(source, R.id.textCourseType, "field 'textCourseType'", TextView.class);
    // imgCourse is the only field whose name differs from its id; it is filled from imgDash.
    target.imgCourse = Utils.findRequiredViewAsType(source, R.id.imgDash, "field 'imgCourse'", ImageView.class);
    target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.recyclerDetail, "field 'recyclerDetail'", RecyclerView.class);
    target.tvModInfo = Utils.findRequiredViewAsType(source, R.id.tv_mod_info, "field 'tvModInfo'", TextView.class);
    target.pbCourse = Utils.findRequiredViewAsType(source, R.id.pb_course, "field 'pbCourse'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartTempDetailAdapter.DashBoardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above reject a repeated unbind.
    this.target = null;

    target.groupExtra = null;
    target.textCourseName = null;
    target.textCourseType = null;
    target.imgCourse = null;
    target.recyclerDetail = null;
    target.tvModInfo = null;
    target.pbCourse = null;
  }
}
