/*
 * Connects the seven views of a course row to a ParentHolder by id when the holder is built, and
 * releases them on unbind. Each lookup is required, so a row layout that lacks one of these ids,
 * or holds a view of another type under it, fails at construction instead of leaving a null field.
 */
package com.torridor.newcode.newdes.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class CourseExpandableRecyclerAdapter$ParentHolder_ViewBinding implements Unbinder {
  private CourseExpandableRecyclerAdapter.ParentHolder target;

  public CourseExpandableRecyclerAdapter$ParentHolder_ViewBinding(
      CourseExpandableRecyclerAdapter.ParentHolder target, View source) {
    this.target = target;

    target.txtCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'txtCourseName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_course, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'recyclerView'", RecyclerView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.tvCompLabel = Utils.findRequiredViewAsType(source, R.id.tv_comp_label, "field 'tvCompLabel'", TextView.class);
    target.cvParentCourse = Utils.findRequiredViewAsType(source, R.id.ll_parent_course, "field 'cvParentCourse'", LinearLayout.class);
    target.tvModInfo = Utils.findRequiredViewAsType(source, R.id.tv_mod_info, "field 'tvModInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseExpandableRecyclerAdapter.ParentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    // Because this class implements Unbinder directly, there is no parent binding to release
    // afterwards.
    this.target = null;

    target.txtCourseName = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.llCourse = null;
    target.tvCompLabel = null;
    target.cvParentCourse = null;
    target.tvModInfo = null;
  }
}
