// Stand-in for MPAndroidChart's BarChart (the library is not served). It keeps the data given to
// setData and draws each entry as a plain bar from the bottom edge, one solid colour per data set:
// no axes, labels, legend or touch handling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final Paint paint = new Paint();
    private BarData data;

    /**
     * MPAndroidChart's BarChart also has Context-only and styled constructors, but this stub has
     * just this one.
     */
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the data; the caller calls invalidate() to redraw.
     */
    public void setData(BarData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data the stub draws nothing, whereas MPAndroidChart's chart draws its no-data
        // text.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (maxY <= 0f) {
            return;
        }
        // One slot per whole x step; the sets share a slot side by side.
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = bottom - getPaddingTop();
        float slot = width / (maxX - minX + 1f);
        int setCount = data.getDataSets().size();
        float barWidth = slot * 0.8f / setCount;
        for (int s = 0; s < setCount; s++) {
            BarDataSet set = data.getDataSets().get(s);
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                // Non-positive values get no bar here, whereas MPAndroidChart draws negative bars
                // below zero.
                if (entry.getY() <= 0f) {
                    continue;
                }
                float barLeft = left + (entry.getX() - minX) * slot + slot * 0.1f + s * barWidth;
                float top = bottom - entry.getY() / maxY * height;
                canvas.drawRect(barLeft, top, barLeft + barWidth, bottom, paint);
            }
        }
    }
}
