/*
 * Supplies the home screen's paged cards, one fragment per page, with the page count set by the
 * caller rather than by the number of fragment kinds.
 */
package com.torridor.newcode.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torridor.newcode.fragments.HomeDashboardFragment;
import com.torridor.newcode.fragments.YourCertificateFragment;
import com.torridor.newcode.fragments.YourRankFragment;

public class HomePageCardViewPagerAdapter extends FragmentPagerAdapter {
    int  count;
    Context mContext;
    public HomePageCardViewPagerAdapter(FragmentManager manager, Context context, int count) {
        super(manager);
        mContext=context;
        // getCount returns this value unchanged, so a count of 2 shows only the dashboard and rank
        // pages, and the certificate page never appears.
        this.count = count;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return count;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 have their own fragments; every other position falls to default,
        // so each of positions 2, 3 and beyond gets a new certificate fragment.
        switch (position) {
            case 0: // Fragment # 0 - This will show FirstFragment
                return HomeDashboardFragment.newInstance("FirstFragment, Instance 1");
            case 1: // Fragment # 1 - This will show SecondFragment
                return YourRankFragment.newInstance("SecondFragment, Instance 2");

            default:
                return YourCertificateFragment.newInstance("ThirdFragment, Default");
        }
    }
}
