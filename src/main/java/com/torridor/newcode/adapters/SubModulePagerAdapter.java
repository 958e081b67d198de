/*
 * Feeds a ViewPager exactly one page: the header of a sub-module. The page is built from the model
 * given at construction, showing its name and a progress line. For example, 3 completed materials
 * out of a list of 8 give "3/8 completed".
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.RenvoZo.R;
import com.torridor.newcode.models.SubModuleModel;

/**
 * A single header page for a sub-module: its name and "completed/total" materials.
 */
public class SubModulePagerAdapter extends PagerAdapter {
    private SubModuleModel subModuleModel;
    private Context mContext;

    public SubModulePagerAdapter(SubModuleModel subModuleModel, Context context) {
        this.subModuleModel = subModuleModel;
        this.mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_pager_header, container, false);
        ((TextView) layout.findViewById(R.id.tv_name)).setText(subModuleModel.getSub_module_name());
        ((TextView) layout.findViewById(R.id.tv_info)).setText(subModuleModel.getCompletedMaterials() + "/" + subModuleModel.getMeterialUtilityArrayList().size() + " completed");
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself, so the view doubles as the page key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild the page on notifyDataSetChanged.
        // That is how new counts in the model reach the screen.
        return POSITION_NONE;
    }
}
