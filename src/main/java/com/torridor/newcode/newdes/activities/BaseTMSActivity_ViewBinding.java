/*
 * Binds BaseTMSActivity's tab layout, back button, title and module-info text view by id, looking
 * them up inside a source view. Each lookup is required and fails if the id is missing or has
 * another type. unbind clears all four fields and throws if called a second time.
 */
package com.torridor.newcode.newdes.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;
import com.google.android.material.tabs.TabLayout;

public class BaseTMSActivity_ViewBinding implements Unbinder {
  private BaseTMSActivity target;

  @UiThread
  public BaseTMSActivity_ViewBinding(BaseTMSActivity target) {
    // The decor view is the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTMSActivity_ViewBinding(BaseTMSActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabModules, "field 'tabLayout'", TabLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'btnBack'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTxt'", TextView.class);
    target.tvModInfo = Utils.findRequiredViewAsType(source, R.id.tv_mod_info, "field 'tvModInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseTMSActivity target = this.target;
    // Guards against a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.btnBack = null;
    target.titleTxt = null;
    target.tvModInfo = null;
  }
}
