// Stand-in for androidx.fragment.app.Fragment: a plain fragment whose lifecycle the FragmentManager stand-in drives.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    ViewGroup mContainer;
    String mTag;
    Bundle mArguments;
    View mView;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Resources getResources() {
        // When detached this throws NullPointerException; the library throws
        // IllegalStateException.
        return mHost.getResources();
    }

    public View getView() {
        return mView;
    }

    public void startActivity(Intent intent) {
        // This also throws NullPointerException when detached, where the library throws
        // IllegalStateException.
        mHost.startActivity(intent);
    }

    /** The result comes back to the host activity's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityForResult(intent, requestCode);
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    LayoutInflater onGetLayoutInflater() {
        return mHost.getLayoutInflater();
    }

    View performCreateView(LayoutInflater inflater, ViewGroup container) {
        mView = onCreateView(inflater, container, null);
        if (mView != null) onViewCreated(mView, null);
        return mView;
    }

    void moveTo(int target) {
        while (mState < target) {
            mState++;
            if (mState == CREATED) {
                onAttach(mHost);
                // Saved state is always null here; the library passes the restored bundle after
                // recreation.
                onCreate(null);
                performCreateView(onGetLayoutInflater(), mContainer);
                onActivityCreated(null);
            } else if (mState == STARTED) {
                onStart();
            } else {
                onResume();
            }
        }
        while (mState > target) {
            if (mState == RESUMED) {
                onPause();
            } else if (mState == STARTED) {
                onStop();
            } else {
                onDestroyView();
                if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
                mView = null;
                onDestroy();
                onDetach();
            }
            mState--;
        }
    }
}
