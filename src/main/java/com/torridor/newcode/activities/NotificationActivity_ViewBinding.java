/*
 * Binds NotificationActivity's list, clear-all button, title, back icon and empty-state text to
 * views found by resource id, and nulls them again on unbind. Each lookup requires a matching view
 * class, and unbind may run only once.
 */
package com.torridor.newcode.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Uses the decor view as the root, so the activity's layout must be set first.
   */
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.clearTextView = Utils.findRequiredViewAsType(source, R.id.tv_clear_all, "field 'clearTextView'", AppCompatButton.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBarTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tv_no_data_found, "field 'tvNoDataFound'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the stored target before nulling the fields makes a second unbind throw
    // IllegalStateException.
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.clearTextView = null;
    target.toolBarTitle = null;
    target.back = null;
    target.tvNoDataFound = null;
  }
}
