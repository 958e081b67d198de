/*
 * Keeps one matrix and one scale value that both gesture detectors share. The first pinch on a
 * fitted image copies the view's current image matrix and switches to MATRIX scaling, so later
 * pinches and drags edit that matrix. A double tap restores the saved scale type and resets scale
 * to 1. onTouchEvent feeds every event to both detectors and tells the parent to stop intercepting
 * while zoomed.
 */
package com.RenvoZo.play_video;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom (1x to 4x), drag while zoomed and double tap back to the fitted image. A single
 * tap is a click.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * The scale type in use before the first pinch, put back by a double tap.
     */
    private ScaleType fitScaleType;
    /**
     * Zoom relative to the fitted image, kept between 1 and MAX_SCALE by onScale.
     */
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new total is clamped first and then turned back into a step. Example: at
                // scale 3.5, a pinch factor of 1.5 would give 5.25, which is clamped to 4, so the
                // step is 4 / 3.5 ≈ 1.14 and scale ends at 4. Pinching in at scale 1 gives a step
                // of 1.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                if (scale == 1f) {
                    // Zoom starts from the image as the fitting scale type shows it
                    fitScaleType = getScaleType();
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                scale *= factor;
                // Scaling about the pinch focus keeps the point between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1, drags are ignored but still consumed.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap is confirmed only after the double-tap window passes, so a double tap
                // never also counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    // The matrix is left as it is. The next first pinch copies the image matrix
                    // again, so zoom restarts from the fitted image.
                    scale = 1f;
                    setScaleType(fitScaleType);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can act within the same gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, drags move the image instead of the pager holding it
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Always consumes the event, so the detectors receive the rest of the gesture.
        return true;
    }
}
