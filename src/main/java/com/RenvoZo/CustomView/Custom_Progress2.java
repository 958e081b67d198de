/*
 * Adds setters to Custom_Progress for the maximum, stroke width, colours, centre text and inner
 * disc. Each setter stores its value and invalidates the view, so the setters may be called in any
 * order.
 */
package com.RenvoZo.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A progress ring with a chosen maximum, colours and centre text. setProgress is public so that
 * ObjectAnimator can animate the "progress" property.
 */
public class Custom_Progress2 extends Custom_Progress {

    public Custom_Progress2(Context context) {
        super(context);
    }

    public Custom_Progress2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // max is kept at 1 or more because onDraw divides by it; setMax(0) stores 1.
        this.max = Math.max(1, max);
        invalidate();
    }

    /**
     * Gives the ring and the arc the same width.
     */
    public void setDefault_stroke_width(float width) {
        finishedStrokeWidth = width;
        unfinishedStrokeWidth = width;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    /**
     * Sets the gap in pixels between the ring's inner edge and the filled disc. 0 or less hides
     * the disc.
     */
    public void setINNER_CIRCLE_SIZE(int size) {
        innerCircleSize = size;
        invalidate();
    }
}
