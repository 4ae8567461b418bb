package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass strip of the main screen: the drone's bearing and its heading, in whole degrees, drawn as
 * marks on a 360-degree strip (bearing white, heading yellow, the map's view angle cyan).
 */
public class PlaneAngleSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int planeOrientation;
    private int headOrientation;
    private float viewAngle;

    public PlaneAngleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bearing in degrees, clockwise from north, of the offset given as longitude and latitude.
     */
    public double calculateAngle(double longitude, double latitude) {
        double angle = Math.toDegrees(Math.atan2(longitude, latitude));
        return angle < 0 ? angle + 360 : angle;
    }

    public void setPlaneOrientation(int angle) {
        planeOrientation = angle;
        invalidate();
    }

    /**
     * The map's view angle (degrees), drawn as a third mark (cyan).
     */
    public void setViewAngle(float angle) {
        viewAngle = angle;
        invalidate();
    }

    public void setHeadOrientation(int angle) {
        headOrientation = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setStrokeWidth(2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, h / 2, w, h / 2, paint);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        float x = w * (((planeOrientation % 360) + 360) % 360) / 360f;
        canvas.drawLine(x, 0, x, h, paint);
        paint.setColor(Color.YELLOW);
        x = w * (((headOrientation % 360) + 360) % 360) / 360f;
        canvas.drawLine(x, 0, x, h, paint);
        paint.setColor(Color.CYAN);
        x = w * (((viewAngle % 360) + 360) % 360) / 360f;
        canvas.drawLine(x, 0, x, h, paint);
    }
}
