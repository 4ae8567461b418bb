// Stand-in for AMap's Polygon (AMap 3D map SDK, not served): a polygon kept by the map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends MapObject {

    /**
     * Final here; AMap's Polygon can change them through setPoints, setStrokeColor and
     * setFillColor.
     */
    private final List<LatLng> points;
    private final int strokeColor;
    private final float strokeWidth;
    private final int fillColor;

    public Polygon(PolygonOptions options, List<Polygon> owner, View view) {
        super(owner, view);
        points = new ArrayList<>(options.points);
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        fillColor = options.fillColor;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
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
