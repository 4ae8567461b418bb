// Stand-in for AMap's Circle (AMap 3D map SDK, not served): a circle kept by the map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Circle extends MapObject {

    private LatLng center;
    private double radius;
    /**
     * Fixed after construction here, while AMap's Circle also has setStrokeColor, setStrokeWidth
     * and setFillColor.
     */
    private int strokeColor;
    private float strokeWidth;
    private int fillColor;

    public Circle(CircleOptions options, List<Circle> owner, View view) {
        super(owner, view);
        center = options.center;
        radius = options.radius;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        fillColor = options.fillColor;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        changed();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        changed();
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getFillColor() {
        return fillColor;
    }
}
