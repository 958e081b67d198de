/*
 * Builds one header page per module of the list it is given. Each page shows the module's name,
 * image and a completed/assigned count. instantiateItem inflates a page, adds it to the container
 * and returns the view itself as the page key. isViewFromObject and destroyItem rely on that
 * identity. getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.RenvoZo.R;
import com.RenvoZo.utility.ModulesUtility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One header page per module: name, image and "completed/assigned" materials. The list is the
 * screen's own, so notifyDataSetChanged redraws the pages with its current counts.
 */
public class ModulePagerAdapter extends PagerAdapter {
    /**
     * The list is held by reference, so changes to it show after notifyDataSetChanged.
     */
    private ArrayList<ModulesUtility> modulesUtilities;
    private Context mContext;

    public ModulePagerAdapter(ArrayList<ModulesUtility> modulesUtilities, Context context) {
        this.modulesUtilities = modulesUtilities;
        this.mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ModulesUtility modulesUtility = modulesUtilities.get(position);
        // The page is inflated unattached and then added explicitly, as PagerAdapter requires the
        // adapter to add it.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_pager_header, container, false);
        ((TextView) layout.findViewById(R.id.tv_name)).setText(modulesUtility.getModule_name());
        ((TextView) layout.findViewById(R.id.tv_info)).setText(modulesUtility.getCompletedMaterials() + "/" + modulesUtility.getMeterialUtilityArrayList().size() + " completed");
        setImage((ImageView) layout.findViewById(R.id.iv_image), modulesUtility.getModule_image());
        container.addView(layout);
        return layout;
    }

    /**
     * An empty or null URL gets the default drawable. Otherwise Glide loads the URL with that
     * drawable as a placeholder.
     */
    void setImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.module_default);
        } else {
            Glide.with(mContext).load(url).placeholder(R.drawable.module_default).into(imageView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view, so removing it takes the page
        // away.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return modulesUtilities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so identity is the match.
        return view == object;
    }

    /** Every page is rebuilt on notifyDataSetChanged, so changed counts show. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
