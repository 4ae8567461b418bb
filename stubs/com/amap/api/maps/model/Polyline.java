// Stand-in for AMap's Polyline (AMap 3D map SDK, not served): a line kept by the map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends MapObject {

    private List<LatLng> points;
    private int color;
    private float width;
    private float zIndex;
    private boolean visible;
    private boolean dottedLine;

    public Polyline(PolylineOptions options, List<Polyline> owner, View view) {
        super(owner, view);
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
        zIndex = options.zIndex;
        visible = options.visible;
        dottedLine = options.dottedLine;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        changed();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setColor(int color) {
        this.color = color;
        changed();
    }

    public int getColor() {
        return color;
    }

    public void setWidth(float width) {
        this.width = width;
        changed();
    }

    public float getWidth() {
        return width;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Stored only; lines are always drawn solid here, unlike the SDK.
     */
    public void setDottedLine(boolean dotted) {
        dottedLine = dotted;
        changed();
    }
}
