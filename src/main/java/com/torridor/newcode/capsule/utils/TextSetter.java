package com.torridor.newcode.capsule.utils;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Puts HTML text into a view. A view with no text is hidden.
 */
public class TextSetter {

    public static void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(Html.fromHtml(text));
            textView.setVisibility(View.VISIBLE);
        }
    }
}
