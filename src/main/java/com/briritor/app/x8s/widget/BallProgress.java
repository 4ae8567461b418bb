package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Attitude ball of the main screen: roll as the angle the horizon line is turned by, pitch (degrees,
 * -90..90) as how far the line moves up or down.
 */
public class BallProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private float progress;

    public BallProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (r <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r - 1, paint);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        float y = cy + r * Math.max(-90f, Math.min(90f, progress)) / 90f;
        canvas.drawLine(cx - r, y, cx + r, y, paint);
        canvas.restore();
    }
}
