/*
 * Keeps the latest rectangle from the drone message and redraws it as a green 3-pixel outline
 * whenever a new one arrives.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.message.AckVcSetRectF2;

/**
 * Overlay of precise landing: outlines the landing target the drone reports (rectangle x, y, width,
 * height, drawn as given).
 */
public class AccurateLandingTrackView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AckVcSetRectF2 trackData;

    public AccurateLandingTrackView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.GREEN);
    }

    public void setTrackData(AckVcSetRectF2 trackData) {
        this.trackData = trackData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A missing or empty rectangle draws nothing, so setting one clears the previous outline.
        if (trackData == null || trackData.getRectWidth() == 0 || trackData.getRectHeight() == 0) {
            return;
        }
        int x = trackData.getRectX();
        int y = trackData.getRectY();
        // For example, x 100, y 50, width 40 and height 30 outline the box from (100, 50) to (140,
        // 80).
        canvas.drawRect(x, y, x + trackData.getRectWidth(), y + trackData.getRectHeight(), paint);
    }
}
