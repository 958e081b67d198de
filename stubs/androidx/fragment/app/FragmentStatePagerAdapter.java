// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter: pages are fragments that are removed when they leave the pager and made again by getItem.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mFragments.size() > position && mFragments.get(position) != null) return mFragments.get(position);
        Fragment f = getItem(position);
        while (mFragments.size() <= position) mFragments.add(null);
        mFragments.set(position, f);
        mFragmentManager.add(f, container, null);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // No state is saved for the removed fragment; the library restores it into the fragment
        // getItem makes next time.
        if (position < mFragments.size()) mFragments.set(position, null);
        mFragmentManager.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
