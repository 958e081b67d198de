/*
 * Looks up each of the activity's seven annotated views by id, assigns it to the matching field,
 * and clears all seven on unbind. Binding must happen before the fields are read. Unbinding a
 * second time throws IllegalStateException because the first call nulls the target reference.
 */
package com.RenvoZo.video_quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;

public class AboutVideoQuizActivity_ViewBinding implements Unbinder {
    private AboutVideoQuizActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public AboutVideoQuizActivity_ViewBinding(AboutVideoQuizActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutVideoQuizActivity_ViewBinding(AboutVideoQuizActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the given type; the quoted field name
        // appears in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.start_ques_ll = Utils.findRequiredViewAsType(source, R.id.start_ques_ll, "field 'start_ques_ll'", AppCompatButton.class);
        target.about_txt = Utils.findRequiredViewAsType(source, R.id.about_txt, "field 'about_txt'", TextView.class);
        target.totalques_txt = Utils.findRequiredViewAsType(source, R.id.totalques_txt, "field 'totalques_txt'", TextView.class);
        target.total_time_txt = Utils.findRequiredViewAsType(source, R.id.total_time_txt, "field 'total_time_txt'", TextView.class);
        target.desc_ques_txt = Utils.findRequiredViewAsType(source, R.id.desc_ques_txt, "field 'desc_ques_txt'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutVideoQuizActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.back = null;
        target.start_ques_ll = null;
        target.about_txt = null;
        target.totalques_txt = null;
        target.total_time_txt = null;
        target.desc_ques_txt = null;
    }
}
