package geo;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/** Distance and bearing between two map points (on the WGS-84 ellipsoid). */
public class GeoUtils {

    /** A measured pair of points: the distance in metres and the initial bearing in degrees. */
    public static class Measure {
        private final float distance;
        private final float bearing;

        Measure(float distance, float bearing) {
            this.distance = distance;
            this.bearing = bearing;
        }

        public float meters() {
            return distance;
        }

        public float getDistance() {
            return distance;
        }

        /** -180 to 180, clockwise from north. */
        public float getBearing() {
            return bearing;
        }
    }

    public static Measure measure(LatLng from, LatLng to) {
        float[] results = new float[2];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return new Measure(results[0], results[1]);
    }

    public static Measure distanceBetween(LatLng from, LatLng to) {
        return measure(from, to);
    }

    public static Measure getDistanceAndBearing(LatLng from, LatLng to) {
        return measure(from, to);
    }

    /**
     * Pixels per metre of a map view: its width in pixels over the east-west distance between two
     * points at its left and right edges, measured along the first point's latitude.
     */
    public static float getPixelScale(LatLng left, LatLng right, int widthPixels) {
        float metres = measure(left, new LatLng(left.latitude, right.longitude)).meters();
        return widthPixels / metres;
    }

    // The same for points of the AMap map (ai.line).

    public static Measure measure(com.amap.api.maps.model.LatLng from, com.amap.api.maps.model.LatLng to) {
        return measure(new LatLng(from.latitude, from.longitude), new LatLng(to.latitude, to.longitude));
    }

    public static float getPixelScale(com.amap.api.maps.model.LatLng left, com.amap.api.maps.model.LatLng right, int widthPixels) {
        return getPixelScale(new LatLng(left.latitude, left.longitude), new LatLng(right.latitude, right.longitude), widthPixels);
    }
}
