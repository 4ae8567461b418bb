/*
 * Draws a circular progress ring. setProgress stores the value and asks for a redraw. onDraw then
 * paints a grey full circle and a blue arc over it, sized by the stored progress.
 */
package com.briritor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one twelfth of the shorter side, but at least 2 px; for example, a 120x96
        // view gives 96/12 = 8 px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the stroke's outer edge inside the view, so the ring
        // is not clipped.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.parseColor("#FF5A5A5A"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF2F80ED"));
        // The sweep is 360 * progress / 100, starting at -90 (the top). For example, progress 25
        // sweeps 90 degrees. The value is not clamped.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
