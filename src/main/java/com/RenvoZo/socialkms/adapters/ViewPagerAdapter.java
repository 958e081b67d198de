/*
 * Keeps fragments and their titles in two parallel lists. addFragment appends to both together, so
 * index i in one always matches index i in the other, and the page count is the size of the
 * fragment list.
 */
package com.RenvoZo.socialkms.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.RenvoZo.socialkms.fragments.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of fragments with their titles, in the order they were added.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Nothing checks for duplicates, so adding the same fragment twice makes two pages.
     */
    public void addFragment(BaseFragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * Returns the same element as getItem; a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public Fragment getFragmentAtPosition(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
