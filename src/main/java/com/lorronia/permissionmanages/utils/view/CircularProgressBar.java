/*
 * Draws a progress ring: a full light circle underneath and a darker arc on top that starts at
 * twelve o'clock and grows clockwise by 3.6 degrees per point. Each setter changes one paint or
 * the clamped progress and then calls invalidate, so the next onDraw picks up the change. All
 * drawing state lives in the two paints, the progress value and the reused bounds rectangle.
 */
package com.lorronia.permissionmanages.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows a progress of 0 to 100.
 */
public class CircularProgressBar extends View {
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels, so the ring has the same thickness on every screen density;
        // both paints share this width.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(stroke);
        finishedPaint.setColor(Color.DKGRAY);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(stroke);
        unfinishedPaint.setColor(Color.LTGRAY);
    }

    public void setFinishedProgressColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedProgressColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    /** The risk score can exceed 100, so the value is clamped to 0..100. */
    public void setProgress(int progress) {
        // Example: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so the box is pulled in by half the stroke width to
        // keep the whole ring inside the padding.
        float inset = finishedPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, unfinishedPaint);
        // Drawn after the full ring so it covers it; progress 25 gives a 90-degree sweep from -90,
        // the top, to 0, the right side.
        canvas.drawArc(bounds, -90, progress * 360f / 100, false, finishedPaint);
    }
}
