/*
 * Shows three fixed intro texts in a ViewPager whose adapter builds a plain centred TextView for
 * each page. A TabLayout is linked to the pager, so the tabs follow swipes and taps. Every page
 * change, and the start at page 0, passes through updateButtons, which decides from the position
 * alone which of back, forward and Finish are shown. One click handler moves the pager by one page
 * or closes the screen.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A few intro pages: back and forward move the pager, the tabs follow it, Finish closes the
 * screen.
 */
public class OnBoardingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The length of this array sets the page count, the number of tabs and the last index
     * updateButtons checks against.
     */
    private static final String[] PAGES = {
            "Learn anywhere: your courses, modules and materials in one place.",
            "Watch videos, read documents and take quizzes, online or offline.",
            "Earn points and certificates as you complete your learning."};

    @BindView(R.id.pagerOnboard)
    ViewPager pagerOnboard;
    @BindView(R.id.tabOnboarding)
    TabLayout tabsLayout;
    @BindView(R.id.viewPageBack)
    Button btnPrevious;
    @BindView(R.id.viewPageForward)
    Button btnForward;
    @BindView(R.id.viewPageFinish)
    Button btnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        ButterKnife.bind(this);
        pagerOnboard.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's view is itself the key returned by instantiateItem, so a reference
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is built for every page the pager creates, and destroyItem removes it
                // again.
                TextView page = new TextView(OnBoardingActivity.this);
                page.setGravity(Gravity.CENTER);
                // Padding is in pixels; setTextSize(float) takes scaled pixels.
                page.setPadding(48, 48, 48, 48);
                page.setTextSize(20);
                page.setText(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Linked after the adapter is set, so there is one tab for each page.
        tabsLayout.setupWithViewPager(pagerOnboard);
        pagerOnboard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        btnPrevious.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        // Sets the buttons for the first page before any page change happens.
        updateButtons(0);
    }

    private void updateButtons(int position) {
        // INVISIBLE keeps back's space in the layout on the first page, while forward and Finish
        // use GONE and so take each other's place.
        btnPrevious.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        // With 3 pages, position 2 hides forward and shows Finish; positions 0 and 1 show forward
        // and hide Finish.
        btnForward.setVisibility(position < PAGES.length - 1 ? View.VISIBLE : View.GONE);
        btnFinish.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Buttons are compared by reference against the bound fields.
        if (v == btnPrevious) {
            pagerOnboard.setCurrentItem(pagerOnboard.getCurrentItem() - 1);
        } else if (v == btnForward) {
            pagerOnboard.setCurrentItem(pagerOnboard.getCurrentItem() + 1);
        } else {
            finish();
        }
    }
}
