// Stand-in for AMap's UiSettings (AMap 3D map SDK, not served): keeps the switches the code sets.
package com.amap.api.maps;

/**
 * Switches are only stored; this view draws no controls and takes no gestures, unlike the SDK.
 */
public final class UiSettings {

    public boolean myLocationButtonEnabled = true;
    public boolean compassEnabled = true;
    public boolean mapToolbarEnabled = true;
    public boolean rotateGesturesEnabled = true;
    public boolean zoomControlsEnabled;
    public boolean tiltGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }
}
