package com.qiniu.pili.droid.shortvideo;

/** Stand-in for Qiniu PLDroidShortVideo's speed range (not served here): a speed for a time span (ms). */
public class PLSpeedTimeRange {
    private final double speed;
    private final long startTimeMs;
    private final long endTimeMs;

    public PLSpeedTimeRange(double speed, long startTimeMs, long endTimeMs) {
        this.speed = speed;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }
}
