package com.briritor.x8sdk.entity;

import android.graphics.RectF;

/**
 * One object the vision tracker reports: its box in preview fractions (0..1) and its class.
 */
public class VcTrackRect {
    public final RectF rectF = new RectF();
    public int classifier;

    @Override
    public String toString() {
        return "VcTrackRect{rectF=" + rectF + ", classifier=" + classifier + '}';
    }
}
