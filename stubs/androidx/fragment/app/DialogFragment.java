// Stand-in for androidx.fragment.app.DialogFragment: a fragment shown in a real android.app.Dialog holding its view.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0, STYLE_NO_TITLE = 1;

    int mStyle = STYLE_NORMAL;
    int mTheme;
    boolean mCancelable = true;
    boolean mDismissed = true;
    Dialog mDialog;

    public void setStyle(int style, int theme) {
        mStyle = style;
        if (theme != 0) mTheme = theme;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) mDialog.setCancelable(cancelable);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        // The fragment is added and moved to the host's state at once; the library commits a
        // transaction that runs later.
        manager.add(this, null, tag);
    }

    public void dismiss() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) mDialog.dismiss();
        if (mFragmentManager != null) mFragmentManager.remove(this);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), mTheme);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismiss();
    }

    @Override
    LayoutInflater onGetLayoutInflater() {
        mDialog = onCreateDialog(null);
        if (mStyle == STYLE_NO_TITLE) mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return LayoutInflater.from(mDialog.getContext());
    }

    @Override
    View performCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = super.performCreateView(inflater, null);
        if (v != null) mDialog.setContentView(v);
        mDialog.setOwnerActivity(getActivity());
        mDialog.setCancelable(mCancelable);
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
        return null;
    }

    @Override
    public void onStart() {
        if (mDialog != null) mDialog.show();
    }

    @Override
    public void onStop() {
        if (mDialog != null) mDialog.hide();
    }

    @Override
    public void onDestroyView() {
        if (mDialog != null) {
            mDismissed = true;
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
