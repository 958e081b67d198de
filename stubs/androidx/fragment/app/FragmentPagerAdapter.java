// Stand-in for androidx.fragment.app.FragmentPagerAdapter: pages are fragments kept in the FragmentManager; a page that leaves the pager keeps its fragment.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment f = mFragmentManager.findFragmentByTag(name);
        if (f != null) {
            mFragmentManager.attachView(f, container);
        } else {
            f = getItem(position);
            mFragmentManager.add(f, container, name);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = ((Fragment) object).getView();
        // Only the view is removed and the fragment keeps its state; the library detaches it,
        // which destroys its view.
        if (v != null) container.removeView(v);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
