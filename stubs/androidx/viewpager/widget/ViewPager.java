// Stand-in for androidx.viewpager.widget.ViewPager: shows one page of a PagerAdapter at a time, keeps its neighbours built, swipes between them.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private PagerAdapter adapter;
    private int current;
    private int offscreenLimit = 1;
    private PageTransformer transformer;
    private final TreeMap<Integer, Object> items = new TreeMap<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int touchSlop;
    private float downX, downY;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (Map.Entry<Integer, Object> e : items.entrySet()) {
                adapter.destroyItem(this, e.getKey(), e.getValue());
            }
            adapter.finishUpdate(this);
            items.clear();
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Out-of-range items are clamped; selecting the shown page again does nothing. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored here: the page switches at once, with none of the library's
        // scroll animation.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current && !items.isEmpty()) {
            return;
        }
        boolean changed = item != current;
        current = item;
        populate();
        // Listeners get one onPageScrolled with a zero offset and never onPageScrollStateChanged,
        // where the library reports each step of the scroll and its dragging, settling and idle
        // states.
        for (int i = 0; i < listeners.size(); i++) {
            if (changed) listeners.get(i).onPageSelected(item);
            listeners.get(i).onPageScrolled(item, 0f, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** Pages further than limit from the current one are destroyed. */
    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    /** The gap between pages shows only while two pages are in view; here one page is shown at a time. */
    public void setPageMargin(int marginPixels) {
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer pageTransformer) {
        // reverseDrawingOrder is ignored, and transformPage gets only whole-page offsets such as
        // -1, 0 or 1, never the fractional positions the library passes while a page is dragged.
        transformer = pageTransformer;
        showPages();
    }

    private void dataSetChanged() {
        adapter.startUpdate(this);
        TreeMap<Integer, Object> kept = new TreeMap<>();
        for (Map.Entry<Integer, Object> e : items.entrySet()) {
            int pos = adapter.getItemPosition(e.getValue());
            if (pos == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, e.getKey(), e.getValue());
            } else {
                kept.put(pos == PagerAdapter.POSITION_UNCHANGED ? e.getKey() : pos, e.getValue());
            }
        }
        adapter.finishUpdate(this);
        items.clear();
        items.putAll(kept);
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        populate();
    }

    /** Builds the pages within the offscreen limit of the current one and destroys the rest. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int lo = current - offscreenLimit, hi = Math.min(count - 1, current + offscreenLimit);
        adapter.startUpdate(this);
        for (Iterator<Map.Entry<Integer, Object>> it = items.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Object> e = it.next();
            if (e.getKey() < lo || e.getKey() > hi) {
                adapter.destroyItem(this, e.getKey(), e.getValue());
                it.remove();
            }
        }
        for (int i = Math.max(0, lo); i <= hi; i++) {
            if (!items.containsKey(i)) {
                items.put(i, adapter.instantiateItem(this, i));
            }
        }
        if (items.containsKey(current)) {
            adapter.setPrimaryItem(this, current, items.get(current));
        }
        adapter.finishUpdate(this);
        showPages();
    }

    /** Only the current page's view is visible. */
    private void showPages() {
        if (adapter == null) {
            return;
        }
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            for (Map.Entry<Integer, Object> e : items.entrySet()) {
                if (adapter.isViewFromObject(child, e.getValue())) {
                    child.setVisibility(e.getKey() == current ? VISIBLE : GONE);
                    if (transformer != null) transformer.transformPage(child, e.getKey() - current);
                }
            }
        }
    }

    /** Pages fill the pager, as ViewPager sizes every page to itself. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A page view may be attached after instantiateItem returned (fragment pages). */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showPages();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        float dx = Math.abs(ev.getX() - downX);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /** A horizontal swipe over a third of the width turns to the next or previous page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 3f) {
                setCurrentItem(current + (dx < 0 ? 1 : -1));
            }
        }
        return adapter != null;
    }
}
