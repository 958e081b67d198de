/*
 * A DialogFragment whose view loads the image at the "url" argument into its ImageView through
 * NewsFeedImageDownloader. The dialog closes when the close icon is tapped.
 */
package com.torridor.newcode.capsule.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.RenvoZo.R;
import com.RenvoZo.downloadImages.NewsFeedImageDownloader;

/**
 * Shows the image of argument "url" full size, zoomable, with a close button.
 */
public class ImageDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image, container, false);
        // Arguments holding "url" must be set before the dialog is shown; without arguments,
        // getArguments() returns null here.
        new NewsFeedImageDownloader(getActivity()).DisplayImage(getArguments().getString("url"), (ImageView) view.findViewById(R.id.iv_image));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
