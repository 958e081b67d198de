/*
 * A rating dialog for one material. setParamCustomDialog must be called before the dialog is
 * shown, because the click handlers and done use the activity, material id, closeHost flag and
 * listener it stores. Submit needs a non-zero star rating and then logs the rating and feedback
 * through the Mixpanel manager from APIUtility. Skip logs nothing. Both buttons end in done.
 */
package com.RenvoZo.utility;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.RenvoZo.R;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.utils.APIUtility;

/**
 * Asks the user to rate a material (stars and an optional feedback). When the user submits or
 * skips, the host is finished if closeHost is set, otherwise its onRatingBack continues.
 */
public class CustomDialog extends DialogFragment {

    private Activity activity;
    private String materialId;
    private boolean closeHost;
    private RatingListener listener;

    public void setParamCustomDialog(Activity activity, String materialId, boolean closeHost, RatingListener listener) {
        this.activity = activity;
        this.materialId = materialId;
        this.closeHost = closeHost;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog cannot be cancelled, so the back key or a tap outside cannot close it without
        // going through done.
        setCancelable(false);
        View view = inflater.inflate(R.layout.custom_rating_dialog, container, false);
        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        final EditText feedback = (EditText) view.findViewById(R.id.et_rating_feedback);
        view.findViewById(R.id.btn_rating_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero rating blocks submit: a toast is shown and the dialog stays open.
                if (ratingBar.getRating() == 0) {
                    Toast.makeText(activity, "Please give a rating", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The feedback is trimmed and may be empty; only the star rating is required.
                APIUtility.getMixPanelManager(activity).mixPanelRatingEventCall(activity, materialId,
                        ratingBar.getRating(), feedback.getText().toString().trim());
                done();
            }
        });
        view.findViewById(R.id.btn_rating_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        return view;
    }

    /**
     * The dialog is dismissed first. closeHost takes priority over the listener, so when the host
     * is finished, onRatingBack is never called. With closeHost false and no listener, the dialog
     * simply closes.
     */
    private void done() {
        dismiss();
        if (closeHost) {
            activity.finish();
        } else if (listener != null) {
            listener.onRatingBack();
        }
    }
}
