/*
 * Pages a list of Intro items into a ViewPager. Each page is inflated from the shared header
 * layout and filled from one item: its title, its description and a drawable resource. Pages are
 * added to the container when instantiated and removed when destroyed, with the view itself
 * serving as the page key.
 */
package com.torridor.newcode.capsule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.RenvoZo.R;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.capsule.model.Intro;

import java.util.ArrayList;

/**
 * Intro pages of a capsule module: title, description and picture.
 */
public class IntroPagerAdapter extends PagerAdapter {
    /**
     * Kept by reference; the page count follows its size.
     */
    private ArrayList<Intro> introList;
    private ModulesUtility modulesUtility;
    private Context mContext;

    public IntroPagerAdapter(ArrayList<Intro> introList, ModulesUtility modulesUtility, Context context) {
        this.introList = introList;
        this.modulesUtility = modulesUtility;
        this.mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intro intro = introList.get(position);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_pager_header, container, false);
        ((TextView) layout.findViewById(R.id.tv_name)).setText(intro.getTitle());
        ((TextView) layout.findViewById(R.id.tv_info)).setText(intro.getDescription());
        ((ImageView) layout.findViewById(R.id.iv_image)).setImageResource(intro.getDrawableRes());
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pairs with the addView in instantiateItem, so pages the pager drops also leave the
        // container.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return introList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
