package app.overlay;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;

/**
 * Draws no-fly zones on an AMap map: a forbidden area in red, a height-limited area in yellow.
 */
public class MapOverlayManager {

    private static final int FORBIDDEN_FILL = Color.argb(80, 255, 40, 40);
    private static final int FORBIDDEN_STROKE = Color.argb(200, 255, 40, 40);
    private static final int LIMIT_FILL = Color.argb(60, 255, 200, 0);
    private static final int LIMIT_STROKE = Color.argb(200, 255, 200, 0);
    private static final float STROKE_WIDTH = 3f;

    private final AMap map;

    public MapOverlayManager(AMap map) {
        this.map = map;
    }

    /** points: the centre, then the eight corners in outline order. */
    public void drawCandy(LatLng[] points) {
        PolygonOptions options = new PolygonOptions().fillColor(FORBIDDEN_FILL).strokeColor(FORBIDDEN_STROKE).strokeWidth(STROKE_WIDTH);
        for (int i = 1; i < points.length; i++) {
            if (points[i] != null) options.add(points[i]);
        }
        map.addPolygon(options);
    }

    /**
     * The inner circle is the no-fly area (red when forbidden, else yellow); the ring out to the
     * limit radius is height-limited.
     */
    public void drawCircle(LatLng center, int radius, int limitRadius, boolean forbidden) {
        if (limitRadius > radius) {
            map.addCircle(new CircleOptions().center(center).radius(limitRadius).fillColor(LIMIT_FILL).strokeColor(LIMIT_STROKE).strokeWidth(STROKE_WIDTH));
        }
        map.addCircle(new CircleOptions().center(center).radius(radius)
                .fillColor(forbidden ? FORBIDDEN_FILL : LIMIT_FILL).strokeColor(forbidden ? FORBIDDEN_STROKE : LIMIT_STROKE).strokeWidth(STROKE_WIDTH));
    }

    /** An irregular zone: red with no height limit (0), yellow with one. */
    public void drawIrregular(LatLng[] points, int heightLimit) {
        PolygonOptions options = new PolygonOptions()
                .fillColor(heightLimit == 0 ? FORBIDDEN_FILL : LIMIT_FILL).strokeColor(heightLimit == 0 ? FORBIDDEN_STROKE : LIMIT_STROKE).strokeWidth(STROKE_WIDTH);
        for (LatLng p : points) {
            options.add(p);
        }
        map.addPolygon(options);
    }
}
