package com.RenvoZo.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's message and confirm dialogs. The last dialog shown is kept in dialog so that
 * BaseActivity can dismiss it when the screen stops.
 */
public class DialogUtils {

    public static Dialog dialog;
    /** Set once the declaration form has been shown in this login session. */
    public static boolean isDeclarationShow;

    /** A message with OK. */
    public static void showDialog(Context context, String msg) {
        showDialog(context, msg, null);
    }

    /** A message with OK; onOk (may be null) runs when OK is tapped. */
    public static void showDialog(Context context, String msg, Runnable onOk) {
        show(new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton("OK", listener(onOk)));
    }

    /** A confirm with Yes (onOk) and No (onCancel); either may be null. */
    public static void showDialog(Context context, String msg, Runnable onOk, Runnable onCancel) {
        show(new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton("Yes", listener(onOk))
                .setNegativeButton("No", listener(onCancel)));
    }

    /** A confirm with No (no) and Yes (yes). */
    public static void showDialogWithCustomBTN(Activity activity, String msg, Runnable no, Runnable yes) {
        show(new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton("Yes", listener(yes))
                .setNegativeButton("No", listener(no)));
    }

    private static void show(AlertDialog.Builder builder) {
        dialog = builder.setCancelable(false).create();
        dialog.show();
    }

    private static DialogInterface.OnClickListener listener(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                if (action != null) action.run();
            }
        };
    }
}
