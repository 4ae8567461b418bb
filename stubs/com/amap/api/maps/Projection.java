// Stand-in for AMap's Projection (AMap 3D map SDK, not served): Web Mercator around the camera
// target (256 px tiles), turned by the camera bearing, over a view of the given size.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Camera tilt is never used here, so a tilted camera maps like a flat one, unlike the SDK's
     * perspective view.
     */
    public Point toScreenLocation(LatLng location) {
        double dx = (worldX(location.longitude) - worldX(camera.target.longitude)) * scale();
        double dy = (worldY(location.latitude) - worldY(camera.target.latitude)) * scale();
        double b = Math.toRadians(-camera.bearing);
        double rx = dx * Math.cos(b) - dy * Math.sin(b);
        double ry = dx * Math.sin(b) + dy * Math.cos(b);
        return new Point((int) Math.round(width / 2.0 + rx), (int) Math.round(height / 2.0 + ry));
    }

    public LatLng fromScreenLocation(Point point) {
        double rx = point.x - width / 2.0;
        double ry = point.y - height / 2.0;
        double b = Math.toRadians(camera.bearing);
        double dx = rx * Math.cos(b) - ry * Math.sin(b);
        double dy = rx * Math.sin(b) + ry * Math.cos(b);
        double x = worldX(camera.target.longitude) + dx / scale();
        double y = worldY(camera.target.latitude) + dy / scale();
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(Math.min(Math.min(nearLeft.latitude, nearRight.latitude), Math.min(farLeft.latitude, farRight.latitude)),
                        Math.min(Math.min(nearLeft.longitude, nearRight.longitude), Math.min(farLeft.longitude, farRight.longitude))),
                new LatLng(Math.max(Math.max(nearLeft.latitude, nearRight.latitude), Math.max(farLeft.latitude, farRight.latitude)),
                        Math.max(Math.max(nearLeft.longitude, nearRight.longitude), Math.max(farLeft.longitude, farRight.longitude))));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
