/*
 * Shows an indeterminate spinner with the given message and returns it; the caller must dismiss
 * it.
 */
package com.torridor.utility;

import android.app.ProgressDialog;
import android.content.Context;

/** Shows the app's "please wait" spinner; callers dismiss it. */
public class ProgressDialogUtils {

    public static ProgressDialog showProgressDialog(String message, Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        // Back presses and outside taps can't close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
