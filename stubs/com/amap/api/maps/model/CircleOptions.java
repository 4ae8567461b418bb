// Stand-in for AMap's CircleOptions (AMap 3D map SDK, not served).
package com.amap.api.maps.model;

public final class CircleOptions {

    LatLng center;
    double radius;
    int strokeColor = 0xff000000;
    float strokeWidth = 10;
    int fillColor;
    int strokeDottedLineType = -1;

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
     * Never passed on to Circle, so outlines are always drawn solid, unlike the SDK's dotted
     * styles.
     */
    public CircleOptions setStrokeDottedLineType(int type) {
        strokeDottedLineType = type;
        return this;
    }
}
