/*
 * Fills a capsule row holder's name, image and progress bar fields from the row's view when the
 * binding is built, and sets them back to null in unbind, which may run only once for each
 * binding.
 */
package com.torridor.newcode.newdes.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

/**
 * Binds CapsuleHolder's fields from the capsule row view. Each id must exist with the listed type,
 * or findRequiredViewAsType throws.
 */
public class CourseExpandableRecyclerAdapter$CapsuleHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; it is null once unbind has run.
   */
  private CourseExpandableRecyclerAdapter.CapsuleHolder target;

  public CourseExpandableRecyclerAdapter$CapsuleHolder_ViewBinding(
      CourseExpandableRecyclerAdapter.CapsuleHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the view is missing or of
    // another type.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'txtName'", TextView.class);
    target.imgCap = Utils.findRequiredViewAsType(source, R.id.imageCap, "field 'imgCap'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressModule, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CourseExpandableRecyclerAdapter.CapsuleHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.txtName = null;
    target.imgCap = null;
    target.progressBar = null;
  }
}
