package com.RenvoZo.utility;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

/**
 * Opens a screen with a circular reveal from the point the launching screen put in the
 * EXTRA_CIRCULAR_REVEAL_X / _Y extras (screen coordinates). Without both extras the screen shows
 * normally.
 */
public class RevealAnimation {
    public static final String EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X";
    public static final String EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y";

    private final View mView;
    private final Activity mActivity;
    private int revealX, revealY;

    public RevealAnimation(View view, Intent intent, Activity activity) {
        mView = view;
        mActivity = activity;
        if (intent.hasExtra(EXTRA_CIRCULAR_REVEAL_X) && intent.hasExtra(EXTRA_CIRCULAR_REVEAL_Y)) {
            view.setVisibility(View.INVISIBLE);
            revealX = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0);
            revealY = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0);
            // The reveal needs the view's size, so it waits for the first layout.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    revealActivity();
                }
            });
        }
    }

    private void revealActivity() {
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        float finalRadius = (float) (Math.max(mView.getWidth(), mView.getHeight()) * 1.1);
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(mView, revealX - location[0], revealY - location[1], 0, finalRadius);
        circularReveal.setDuration(mActivity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        mView.setVisibility(View.VISIBLE);
        circularReveal.start();
    }
}
