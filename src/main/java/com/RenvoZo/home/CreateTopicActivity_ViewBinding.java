/*
 * Binds four views of a CreateTopicActivity to its fields, looking them up under a root view: the
 * create button, the title and description fields and the counter text. unbind clears them again.
 * The one-argument constructor uses the window's decor view as the root, and each lookup fails if
 * its id is missing or the view has another type.
 */
package com.RenvoZo.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class CreateTopicActivity_ViewBinding implements Unbinder {
  private CreateTopicActivity target;

  public CreateTopicActivity_ViewBinding(CreateTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateTopicActivity_ViewBinding(CreateTopicActivity target, View source) {
    this.target = target;

    target.create_topic_txt = Utils.findRequiredViewAsType(source, R.id.create_topic_txt, "field 'create_topic_txt'", Button.class);
    target.forum_title_edt = Utils.findRequiredViewAsType(source, R.id.forum_title_edt, "field 'forum_title_edt'", EditText.class);
    target.forum_desc_edt = Utils.findRequiredViewAsType(source, R.id.forum_desc_edt, "field 'forum_desc_edt'", EditText.class);
    // The count_txt field is bound to the view id text_count, which does not share the field's
    // name.
    target.count_txt = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'count_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateTopicActivity target = this.target;
    // unbind may be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.create_topic_txt = null;
    target.forum_title_edt = null;
    target.forum_desc_edt = null;
    target.count_txt = null;
  }
}
