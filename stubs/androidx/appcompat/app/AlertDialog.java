// Stand-in for androidx.appcompat.app.AlertDialog: a framework android.app.AlertDialog, set up by its Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * androidx's AlertDialog extends AppCompatDialog. This stub extends the framework AlertDialog, so
 * it has framework styling and buttons.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle, mMessage, mPositiveText, mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener;
        private View mView;

        /**
         * The androidx Builder also resolves a dialog theme from the context. This stub keeps the
         * context only.
         */
        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public AlertDialog show() {
            AlertDialog d = new AlertDialog(mContext);
            if (mTitle != null) d.setTitle(mTitle);
            if (mMessage != null) d.setMessage(mMessage);
            if (mView != null) d.setView(mView);
            if (mPositiveText != null) d.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            if (mNegativeText != null) d.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            d.show();
            return d;
        }
    }
}
