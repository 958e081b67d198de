package com.RenvoZo.downloadImages;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.RenvoZo.R;
import com.squareup.picasso.Picasso;

/**
 * Loads images from URLs into ImageViews in the background; Picasso keeps them in its memory and disk
 * caches.
 */
public class NewsFeedImageDownloader {

    private final Context mContext;

    public NewsFeedImageDownloader(Context context) {
        mContext = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        // An empty URL shows the placeholder, as a null one does in Picasso
        Picasso.with(mContext).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.image_loader)
                .error(R.drawable.image_loader)
                .into(imageView);
    }
}
