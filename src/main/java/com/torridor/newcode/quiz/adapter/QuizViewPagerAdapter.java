/*
 * Feeds a ViewPager one question fragment per Data_util entry, choosing the fragment type from the
 * question text and handing over the question and its index as fragment arguments.
 */
package com.torridor.newcode.quiz.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.RenvoZo.quiz.Data_util;
import com.torridor.newcode.quiz.fragments.BlankFillFragment;
import com.torridor.newcode.quiz.fragments.ChoiceFragment;
import com.torridor.newcode.quiz.fragments.base.QuizBaseFragment;

import java.util.ArrayList;

/**
 * One question page per entry: a fill-in-the-blank page when the question text holds a blank
 * ("__"), otherwise a list of options.
 */
public class QuizViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Data_util> list;

    public QuizViewPagerAdapter(FragmentManager fm, ArrayList<Data_util> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Data_util data = list.get(position);
        // Any "__" anywhere in the text selects the blank variant: "Pick the __ one" gives
        // BlankFillFragment, while "Pick one" gives ChoiceFragment.
        QuizBaseFragment fragment = data.getQuestion_description().contains("__") ? new BlankFillFragment() : new ChoiceFragment();
        Bundle args = new Bundle();
        // These go in as arguments rather than constructor values because the framework re-creates
        // fragments through their no-argument constructor and restores only their arguments, so
        // Data_util must be Serializable.
        args.putSerializable(QuizBaseFragment.DATA_KEY, data);
        args.putInt(QuizBaseFragment.DATA_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
