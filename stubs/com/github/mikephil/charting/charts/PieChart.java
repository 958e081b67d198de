// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart): draws its entries as slices around a hole
// holding the centre text, with a legend below; a tap selects a slice and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Unlike MPAndroidChart's PieChart, this stub draws no description text in the corner and no
 * translucent ring around the hole, and its legend is a fixed row at the bottom.
 */
public class PieChart extends View {

    private static final float START_ANGLE = 270f; // the first slice starts at the top, slices go clockwise

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = dp(12f), centerX, centerY, radius;
    private boolean drawEntryLabels = true;
    private OnChartValueSelectedListener listener;
    private int selected = -1;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        selected = -1;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float sizeDp) {
        centerTextSize = dp(sizeDp);
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private List<PieEntry> entries() {
        return data == null ? List.of() : data.getDataSet().getEntries();
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : entries()) {
            total += entry.getY();
        }
        return total;
    }

    // The pie fills the space above the legend row, leaving room for a selected slice to move out.
    private void place() {
        float legend = dp(24f);
        float shift = data == null ? 0 : dp(data.getDataSet().getSelectionShift());
        centerX = getWidth() / 2f;
        centerY = (getHeight() - legend) / 2f;
        radius = Math.max(0, Math.min(getWidth(), getHeight() - legend) / 2f - shift - dp(4f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PieEntry> entries = entries();
        float total = total();
        if (entries.isEmpty() || total <= 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12f));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        place();
        PieDataSet set = data.getDataSet();
        float gap = entries.size() > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0;
        float angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2);
            float shift = i == selected ? dp(set.getSelectionShift()) : 0;
            float dx = (float) Math.cos(middle) * shift, dy = (float) Math.sin(middle) * shift;
            box.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle + gap / 2, Math.max(0, sweep - gap), true, paint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, radius / 2, paint);

        angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getY() / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2);
            float x = centerX + (float) Math.cos(middle) * radius * 0.75f;
            float y = centerY + (float) Math.sin(middle) * radius * 0.75f;
            Drawable icon = entry.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                icon.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
                icon.draw(canvas);
            }
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(dp(data.getValueTextSize()));
            canvas.drawText(data.format(entry.getY()), x, y, textPaint);
            if (drawEntryLabels && entry.getLabel() != null) {
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(dp(13f));
                canvas.drawText(entry.getLabel(), x, y + textPaint.getTextSize(), textPaint);
            }
            angle += sweep;
        }

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        if (centerText.length() > 0) {
            textPaint.setTextSize(centerTextSize);
            int width = (int) Math.max(1, radius * 0.9f);
            StaticLayout text = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(centerX - width / 2f, centerY - text.getHeight() / 2f);
            text.draw(canvas);
            canvas.restore();
        }

        // Legend: a colour square and the label of each slice, left to right along the bottom.
        float x = dp(6f), base = getHeight() - dp(8f), square = dp(8f);
        textPaint.setTextSize(dp(10f));
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, base - square, x + square, base, paint);
            x += square + dp(5f);
            canvas.drawText(label, x, base, textPaint);
            x += textPaint.measureText(label) + dp(6f);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        // Only a finished tap counts here; the library's PieChart also turns the pie when it is
        // dragged, which this stub ignores.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            selected = index == selected ? -1 : index;
            if (listener != null) {
                if (selected < 0) {
                    listener.onNothingSelected();
                } else {
                    listener.onValueSelected(entries().get(selected), new Highlight(selected));
                }
            }
            invalidate();
        }
        return true;
    }

    /** The slice under the point, or -1 outside the pie. */
    private int sliceAt(float x, float y) {
        place();
        float total = total();
        if (total <= 0 || Math.hypot(x - centerX, y - centerY) > radius) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        angle = ((angle - START_ANGLE) % 360 + 360) % 360;
        List<PieEntry> entries = entries();
        float end = 0;
        for (int i = 0; i < entries.size(); i++) {
            end += entries.get(i).getY() / total * 360f;
            if (angle < end) {
                return i;
            }
        }
        return entries.size() - 1;
    }
}
