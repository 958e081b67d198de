/*
 * Draws a round progress ring that is sized to the smaller side of the view and centred in it. It
 * paints a full ring in the unfinished colour, then an arc in the finished colour covering
 * progress/max of 360 degrees from startingDegree, then an optional filled inner disc, and last
 * the centre label. Each setter stores its value and calls invalidate, so the next onDraw uses the
 * new value. The fields are protected so that Custom_Progress2 can add more setters.
 */
package com.RenvoZo.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A donut progress ring: the unfinished ring, the finished arc from the starting degree, and the
 * percentage in the middle.
 */
public class Custom_Progress extends View {
    /**
     * progress stays within 0..max through setProgress. max is the divisor in onDraw for both the
     * sweep and the percentage, so it must not be 0. startingDegree follows Canvas.drawArc: 0 is
     * at three o'clock and angles grow clockwise.
     */
    protected int progress, max = 100, startingDegree;
    protected float finishedStrokeWidth = 10f, unfinishedStrokeWidth = 10f, textSize = 40f;
    protected int finishedStrokeColor = Color.parseColor("#1565C0"), unfinishedStrokeColor = Color.parseColor("#E0E0E0"), textColor = Color.parseColor("#1565C0");
    /** Shown in the middle instead of the percentage when set. */
    protected String text;
    /** Gap between the ring and a filled inner circle; 0 draws no inner circle. */
    protected int innerCircleSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public Custom_Progress(Context context) {
        this(context, null);
    }

    public Custom_Progress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // The value is clamped against the current max. With max 100, setProgress(130) stores 100
        // and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        finishedStrokeWidth = width;
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        unfinishedStrokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half of the wider stroke so that neither stroke is clipped at the
        // edge. For a 200x300 view with strokes of 10, size is 200, the oval is (5,5,195,195), and
        // the offset then moves it down by 50 to centre it.
        float stroke = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        float size = Math.min(getWidth(), getHeight());
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unfinishedStrokeWidth);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setStrokeWidth(finishedStrokeWidth);
        paint.setColor(finishedStrokeColor);
        // The sweep is proportional to progress. For example, progress 25 of max 100 sweeps 90
        // degrees from startingDegree.
        canvas.drawArc(oval, startingDegree, 360f * progress / max, false, paint);
        if (innerCircleSize > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#F5F5F5"));
            // The disc radius is half the oval width minus half the stroke, which is the ring's
            // inner edge, minus the gap. A gap of 0 or less draws no disc.
            canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2 - stroke / 2 - innerCircleSize, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // This is integer division, so progress 1 of max 3 shows "33%".
        String label = text != null ? text : (progress * 100 / max) + "%";
        // ascent is negative and descent is positive. Moving the baseline by -(descent+ascent)/2
        // puts the middle of the glyphs on the oval's centre.
        canvas.drawText(label, oval.centerX(), oval.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
