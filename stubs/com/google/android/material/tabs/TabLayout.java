// Stand-in for com.google.android.material.tabs.TabLayout: a row of tab views (icon over text) in a strip, its first child
// as in the library, one selected, kept in step with a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's TabLayout, which scrolls horizontally, this stub is a plain row with no
 * sliding indicator line under the selected tab.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private OnTabSelectedListener setListener;
    private Tab selected;
    private final LinearLayout strip;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** The first tab added is selected. */
    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (setSelected) {
            tab.select();
        }
    }

    public void removeAllTabs() {
        for (Tab tab : tabs) tab.position = -1;
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Replaces the listener an earlier call of this method set; added ones stay. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(setListener);
        setListener = listener;
        if (listener != null) addOnTabSelectedListener(listener);
    }

    public void selectTab(Tab tab) {
        Tab old = selected;
        if (old == tab) {
            if (old != null) for (int i = listeners.size() - 1; i >= 0; i--) listeners.get(i).onTabReselected(tab);
            return;
        }
        selected = tab;
        for (Tab t : tabs) t.view.setSelected(t == tab);
        if (old != null) for (int i = listeners.size() - 1; i >= 0; i--) listeners.get(i).onTabUnselected(old);
        if (tab != null) for (int i = listeners.size() - 1; i >= 0; i--) listeners.get(i).onTabSelected(tab);
    }

    /** One tab per pager page, titled by the adapter; picking a tab turns the pager and turning the pager picks the tab. */
    public void setupWithViewPager(final ViewPager pager) {
        // Each call adds new listeners to this layout and the pager; the library first removes the
        // ones an earlier setup added.
        if (pager == null) {
            removeAllTabs();
            return;
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        pager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        if (pager.getAdapter() != null) {
            // The library also refreshes the tabs on onInvalidated and when the pager is given a
            // new adapter; this stub follows only onChanged of the adapter present now.
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPager(pager);
                }
            });
        }
        populateFromPager(pager);
    }

    private void populateFromPager(ViewPager pager) {
        removeAllTabs();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
        if (!tabs.isEmpty()) {
            selectTab(getTabAt(Math.min(pager.getCurrentItem(), tabs.size() - 1)));
        }
    }

    /** Children from the layout need no layout_width/height: the tabs are sized here. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateDefaultLayoutParams();
    }

    /** Tabs written in the layout as TabItem children. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The library throws for any child that is not a TabItem; this stub adds such children
        // beside the tab strip.
        if (child instanceof TabItem) {
            Tab tab = newTab().setText(((TabItem) child).text);
            tab.icon = ((TabItem) child).icon;
            tab.update();
            addTab(tab);
        } else {
            super.addView(child, index, params);
        }
    }

    public static class Tab {
        private final TabLayout parent;
        final LinearLayout view;
        private final TextView label;
        private CharSequence text;
        private Drawable icon;
        private int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new LinearLayout(parent.getContext());
            view.setGravity(Gravity.CENTER);
            label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            view.addView(label);
            view.setClickable(true);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            update();
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setIcon(int resId) {
            icon = parent.getContext().getDrawable(resId);
            update();
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }

        void update() {
            label.setText(text);
            label.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
    }

    /** Selects the tab of the page the pager turned to. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabLayout.getTabCount() && tabLayout.selected != tabLayout.getTabAt(position)) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
