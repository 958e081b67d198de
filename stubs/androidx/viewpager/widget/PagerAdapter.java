// Stand-in for androidx.viewpager.widget.PagerAdapter: the page source a ViewPager builds its pages from.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Creates the page for position, adds its view to container, and returns the key object for it. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /** Removes the page for position from container. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** Called before the pager instantiates or destroys pages. */
    public void startUpdate(ViewGroup container) {
    }

    /** Tells which page is the one shown. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /** Called once the pager's instantiate and destroy calls are done. */
    public void finishUpdate(ViewGroup container) {
    }

    /** New position of a page after notifyDataSetChanged, or POSITION_NONE to drop it. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
