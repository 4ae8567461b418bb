package synetix;

import com.google.android.gms.maps.model.LatLng;

/**
 * Geometry of a route segment on the Google map: the points that split it into equal parts and
 * the bearing from one end to the other.
 */
public final class AiCurveUtil {

    private AiCurveUtil() {
    }

    /** The parts - 1 points that split the segment from a to b into equal parts. */
    public static LatLng[] interpolate(LatLng a, LatLng b, int parts) {
        LatLng[] points = new LatLng[Math.max(0, parts - 1)];
        for (int i = 1; i < parts; i++) {
            double f = (double) i / parts;
            points[i - 1] = new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
        }
        return points;
    }

    /** Initial great-circle bearing from a to b in degrees, -180..180 (0 = north, 90 = east). */
    public static float bearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    // The same for points of the AMap map (ai.line).

    public static com.amap.api.maps.model.LatLng[] interpolate(com.amap.api.maps.model.LatLng a, com.amap.api.maps.model.LatLng b, int parts) {
        LatLng[] points = interpolate(new LatLng(a.latitude, a.longitude), new LatLng(b.latitude, b.longitude), parts);
        com.amap.api.maps.model.LatLng[] result = new com.amap.api.maps.model.LatLng[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new com.amap.api.maps.model.LatLng(points[i].latitude, points[i].longitude);
        }
        return result;
    }

    public static float bearing(com.amap.api.maps.model.LatLng a, com.amap.api.maps.model.LatLng b) {
        return bearing(new LatLng(a.latitude, a.longitude), new LatLng(b.latitude, b.longitude));
    }
}
