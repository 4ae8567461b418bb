// Stand-in for Google Maps' CircleOptions (play-services-maps, not served).
package com.google.android.gms.maps.model;

import java.util.List;

public final class CircleOptions {

    LatLng center;
    double radius;
    int strokeColor = 0xff000000;
    float strokeWidth = 10;
    int fillColor;
    List<PatternItem> strokePattern;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    /**
     * This is kept but never read when drawing, so a pattern set here has no effect.
     */
    public CircleOptions strokePattern(List<PatternItem> pattern) {
        strokePattern = pattern;
        return this;
    }
}
