// Stand-in for AMap's Marker (AMap 3D map SDK, not served): a marker kept by the map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Marker extends MapObject {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private boolean draggable;
    private boolean flat;
    private float rotation;
    private String title;
    private boolean visible;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> owner, View view) {
        super(owner, view);
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        draggable = options.draggable;
        flat = options.flat;
        rotation = options.rotation;
        title = options.title;
        visible = options.visible;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        changed();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        changed();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        changed();
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Stored only; the view handles no touches, so the marker cannot be dragged as in the SDK.
     */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public void setObject(Object object) {
        setTag(object);
    }

    public Object getObject() {
        return getTag();
    }

    public void setRotateAngle(float angle) {
        setRotation(angle);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only sets a flag that nothing reads; no info window appears, unlike the SDK.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

}
