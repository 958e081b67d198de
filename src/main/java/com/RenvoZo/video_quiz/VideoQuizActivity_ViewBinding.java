/*
 * Looks up twelve views by resource id under a given root view and stores each one in the matching
 * field of a VideoQuizActivity. unbind later sets those fields back to null. Each lookup throws if
 * its view is missing or has the wrong type, so the constructor can only run after the activity's
 * layout is in place. unbind works once, and a second call throws.
 */
package com.RenvoZo.video_quiz;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class VideoQuizActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null afterwards marks the bindings as
   * cleared.
   */
  private VideoQuizActivity target;

  public VideoQuizActivity_ViewBinding(VideoQuizActivity target) {
    // Searches from the window's decor view, so a view anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public VideoQuizActivity_ViewBinding(VideoQuizActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTvTitle'", TextView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.count_txt, "field 'mTvCount'", TextView.class);
    target.commentEditView = Utils.findRequiredViewAsType(source, R.id.commentEditView, "field 'commentEditView'", EditText.class);
    target.previous_btn = Utils.findRequiredViewAsType(source, R.id.previous_btn, "field 'previous_btn'", Button.class);
    target.next_btn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'next_btn'", Button.class);
    target.rlJwPlayer = Utils.findRequiredViewAsType(source, R.id.rl_jw_player, "field 'rlJwPlayer'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvUploadNew = Utils.findRequiredViewAsType(source, R.id.tv_upload_new, "field 'tvUploadNew'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local before nulling it, so the view fields below can still be cleared
    // on the captured activity.
    VideoQuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the activity no longer holds these views after
    // unbinding.
    target.ivBack = null;
    target.mTvTitle = null;
    target.mTvQuestion = null;
    target.mTvCount = null;
    target.commentEditView = null;
    target.previous_btn = null;
    target.next_btn = null;
    target.rlJwPlayer = null;
    target.llVideo = null;
    target.ivPlay = null;
    target.tvUploadNew = null;
    target.ivClose = null;
  }
}
