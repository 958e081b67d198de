/*
 * Only the Context-and-AttributeSet constructor exists, which is the one layout inflation calls,
 * so the button cannot be built in code from a Context alone.
 */
package com.torridor.newcode.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button, used from layouts.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
