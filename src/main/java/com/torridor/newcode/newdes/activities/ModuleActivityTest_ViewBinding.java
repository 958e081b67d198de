/*
 * Binds ModuleActivityTest's recycler view and tab layout by id on top of the base bindings. It
 * lets the parent binder fill the header fields first, and unbind clears this class's fields
 * before the parent's. Either unbind throws once its target is cleared.
 */
package com.torridor.newcode.newdes.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.RenvoZo.R;
import com.google.android.material.tabs.TabLayout;

public class ModuleActivityTest_ViewBinding extends BaseActivity_ViewBinding {
  private ModuleActivityTest target;

  @UiThread
  public ModuleActivityTest_ViewBinding(ModuleActivityTest target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModuleActivityTest_ViewBinding(ModuleActivityTest target, View source) {
    // The parent constructor binds the search, back and title fields before the subclass fields.
    super(target, source);

    this.target = target;

    target.recModule = Utils.findRequiredViewAsType(source, R.id.recyclerModule, "field 'recModule'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabModules, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ModuleActivityTest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recModule = null;
    target.tabLayout = null;

    // The subclass fields are cleared first, then the parent clears the header fields.
    super.unbind();
  }
}
