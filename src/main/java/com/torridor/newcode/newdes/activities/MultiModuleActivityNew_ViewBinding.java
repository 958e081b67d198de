/*
 * Looks up four views of the multi-module screen by id and stores them in the activity's fields,
 * after the parent binding has bound its own views. A required lookup fails at construction if the
 * id is absent or the view has another type. unbind nulls the four fields and then lets the parent
 * release its share; a second call throws.
 */
package com.torridor.newcode.newdes.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.RenvoZo.R;

public class MultiModuleActivityNew_ViewBinding extends BaseTMSActivity_ViewBinding {
  private MultiModuleActivityNew target;

  public MultiModuleActivityNew_ViewBinding(MultiModuleActivityNew target) {
    // The window's decor view is the search root, so this must run after the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MultiModuleActivityNew_ViewBinding(MultiModuleActivityNew target, View source) {
    super(target, source);

    this.target = target;

    target.recModule = Utils.findRequiredViewAsType(source, R.id.recyclerModule, "field 'recModule'", RecyclerView.class);
    target.tvCompBy = Utils.findRequiredViewAsType(source, R.id.tv_compby, "field 'tvCompBy'", TextView.class);
    target.btnMeeting = Utils.findRequiredViewAsType(source, R.id.btn_meeting, "field 'btnMeeting'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiModuleActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recModule = null;
    target.tvCompBy = null;
    target.btnMeeting = null;
    target.titleText = null;

    super.unbind();
  }
}
