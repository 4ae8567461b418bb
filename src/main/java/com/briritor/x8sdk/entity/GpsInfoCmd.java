package com.briritor.x8sdk.entity;

/**
 * The phone's own GPS fix, sent to the flight controller.
 */
public class GpsInfoCmd {
    public double mLongitude;
    public double mLatitude;
    public float mAltitude;
    public int mHorizontalAccuracyMeters;
    public int mVerticalAccuracyMeters;
    public float mSpeed;
    public int mBearing;
}
