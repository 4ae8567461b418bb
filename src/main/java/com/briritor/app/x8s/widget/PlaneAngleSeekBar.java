package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass strip of the main screen: the drone's bearing and its heading, in whole degrees.
 */
public class PlaneAngleSeekBar extends View {

    private int planeOrientation;
    private int headOrientation;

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

    public void setHeadOrientation(int angle) {
        headOrientation = angle;
        invalidate();
    }
}
