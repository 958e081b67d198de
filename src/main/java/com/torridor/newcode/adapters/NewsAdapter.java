/*
 * Shows one pager page per news item, with title and image. The list is held by reference, and
 * notifyDataSetChanged rebuilds every page. A tap on a page builds a MaterialOpenController from
 * the page's context, the MixPanel manager and the database. It then calls openMaterial with the
 * item and the flags true, false, true. Pages are keyed by their own view, which isViewFromObject
 * and destroyItem both rely on.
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
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.MeterialUtility;
import com.squareup.picasso.Picasso;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;

import java.util.ArrayList;

/**
 * One home page per news item (image and title). The list is kept by reference; HomeActivity
 * refills it and notifies. Tapping a page opens the item.
 */
public class NewsAdapter extends PagerAdapter {

    private ArrayList<MeterialUtility> newsFeedUtilities;
    private Context mContext;

    public NewsAdapter(ArrayList<MeterialUtility> newsFeedUtilities, Context mContext) {
        this.newsFeedUtilities = newsFeedUtilities;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return newsFeedUtilities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The item is final so the click listener below can capture it.
        final MeterialUtility news = newsFeedUtilities.get(position);
        View page = LayoutInflater.from(mContext).inflate(R.layout.item_news_page, container, false);
        ((TextView) page.findViewById(R.id.tv_news_title)).setText(news.getTitle());
        ImageView ivNews = page.findViewById(R.id.iv_news);
        // Without an image URL, Picasso is skipped and the page keeps its layout's image. Pages
        // are inflated fresh each time, so no earlier item's image remains.
        if (!TextUtils.isEmpty(news.getMaterial_image()))
            Picasso.with(mContext).load(news.getMaterial_image()).placeholder(R.drawable.news_update).into(ivNews);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new controller is built on each tap, from the same context that inflated the
                // page.
                new MaterialOpenController(mContext, APIUtility.getMixPanelManager(mContext), DataBase.getInstance(mContext)).openMaterial(news, true, false, true);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view, so removing it takes the page
        // away.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The list is refilled in place, so every page is rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
