package shape;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

/**
 * Draws no-fly zones on a Google map: a forbidden area in red, a height-limited area in yellow.
 */
public class ShapeDrawer {

    static final int FORBIDDEN_FILL = Color.argb(80, 255, 40, 40);
    static final int FORBIDDEN_STROKE = Color.argb(200, 255, 40, 40);
    static final int LIMIT_FILL = Color.argb(60, 255, 200, 0);
    static final int LIMIT_STROKE = Color.argb(200, 255, 200, 0);
    private static final float STROKE_WIDTH = 3f;

    private final GoogleMap map;

    public ShapeDrawer(GoogleMap map) {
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
     * outer radius is height-limited.
     */
    public void drawCircle(LatLng center, int innerRadius, int outerRadius, boolean forbidden) {
        if (outerRadius > innerRadius) {
            map.addCircle(new CircleOptions().center(center).radius(outerRadius).fillColor(LIMIT_FILL).strokeColor(LIMIT_STROKE).strokeWidth(STROKE_WIDTH));
        }
        map.addCircle(new CircleOptions().center(center).radius(innerRadius)
                .fillColor(forbidden ? FORBIDDEN_FILL : LIMIT_FILL).strokeColor(forbidden ? FORBIDDEN_STROKE : LIMIT_STROKE).strokeWidth(STROKE_WIDTH));
    }

    /** Draws the polygon of the first edgeCount points. */
    public void drawIrregular(LatLng[] points, int edgeCount) {
        PolygonOptions options = new PolygonOptions().fillColor(FORBIDDEN_FILL).strokeColor(FORBIDDEN_STROKE).strokeWidth(STROKE_WIDTH);
        for (int i = 0; i < Math.min(edgeCount, points.length); i++) {
            options.add(points[i]);
        }
        map.addPolygon(options);
    }
}
