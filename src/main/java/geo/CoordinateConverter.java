/*
 * convert adds the offset from delta to a point inside the box of outOfChina and leaves other
 * points unchanged. delta feeds the point, measured from 105°E 35°N, to two polynomial-and-sine
 * series and turns their results into degrees using A and EE. toDeviceCoordinate reverses this by
 * repeated forward conversion. The other public methods only pass through to these two.
 */
package geo;

import com.briritor.x8sdk.entity.FLatLng;

/**
 * Between the drone's GPS coordinates (WGS-84) and the coordinates of the maps, which inside
 * mainland China are shifted (GCJ-02). Outside China both are the same. The shift is the
 * published GCJ-02 approximation; the way back is solved by iteration.
 */
public class CoordinateConverter {

    /**
     * In delta, A and EE form the radii that turn the series' offsets into degrees of latitude and
     * longitude.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** Device (WGS-84) to map coordinates. */
    public static FLatLng convert(double latitude, double longitude) {
        // The test is a plain latitude-longitude rectangle, so any point inside it is shifted,
        // while points outside pass through as a new FLatLng with the same values.
        if (outOfChina(latitude, longitude)) {
            return new FLatLng(latitude, longitude);
        }
        double[] d = delta(latitude, longitude);
        return new FLatLng(latitude + d[0], longitude + d[1]);
    }

    public static FLatLng toMapCoordinate(double latitude, double longitude) {
        return convert(latitude, longitude);
    }

    public static FLatLng toMapLatLng(double latitude, double longitude) {
        return convert(latitude, longitude);
    }

    public static FLatLng toLatLng(double latitude, double longitude) {
        return convert(latitude, longitude);
    }

    /** Map coordinates back to the device's (WGS-84). */
    public static FLatLng toDeviceCoordinate(double latitude, double longitude) {
        if (outOfChina(latitude, longitude)) {
            return new FLatLng(latitude, longitude);
        }
        double lat = latitude;
        double lng = longitude;
        // Each round shifts the current guess and moves it back by how far the shifted point
        // misses the map point. For example, a guess whose shifted point lands 0.002° east of the
        // target moves 0.002° west. The loop always runs ten rounds and checks no tolerance.
        for (int i = 0; i < 10; i++) {
            FLatLng shifted = convert(lat, lng);
            lat += latitude - shifted.latitude;
            lng += longitude - shifted.longitude;
        }
        return new FLatLng(lat, lng);
    }

    public static FLatLng fromMapLatLng(double latitude, double longitude) {
        return toDeviceCoordinate(latitude, longitude);
    }

    private static boolean outOfChina(double latitude, double longitude) {
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    private static double[] delta(double latitude, double longitude) {
        // The series take the point as offsets from 105°E and 35°N, with longitude as x and
        // latitude as y.
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLng = transformLng(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
