// Stand-in for androidx.fragment.app.FragmentManager: keeps the fragments of one activity, puts their views into containers and moves them with the activity's lifecycle.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mHost;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    int mState = Fragment.CREATED;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    Fragment findFragmentByTag(String tag) {
        for (Fragment f : mAdded) {
            if (tag != null && tag.equals(f.mTag)) return f;
        }
        return null;
    }

    /** Adds the fragment, builds its view into container (none for dialogs) and brings it to the host's state. */
    void add(Fragment f, ViewGroup container, String tag) {
        f.mTag = tag;
        f.mHost = mHost;
        f.mFragmentManager = this;
        f.mContainer = container;
        mAdded.add(f);
        f.moveTo(mState);
        attachView(f, container);
    }

    void attachView(Fragment f, ViewGroup container) {
        View v = f.getView();
        if (container != null && v != null && v.getParent() == null) container.addView(v);
    }

    void remove(Fragment f) {
        if (mAdded.remove(f)) f.moveTo(Fragment.INITIALIZING);
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) f.moveTo(state);
        if (state == Fragment.INITIALIZING) mAdded.clear();
    }
}
