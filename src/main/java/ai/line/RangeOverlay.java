/*
 * Draws range aids for an AI route: a dotted spiral arc around a centre, a dotted-stroke circle
 * and a draggable centre marker. Incoming coordinates are in the device frame and pass through
 * CoordinateConverter.toMapCoordinate before anything is drawn. computeBearing converts two such
 * points and returns the distance between them. The circle is built once and afterwards only
 * re-centred, so moveCameraTo removes it first to get a new circle with the new radius. pause
 * removes only the arc, while resume removes every overlay and the point data.
 */
package ai.line;

import android.content.Context;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.briritor.app.x8s.R;
import com.briritor.x8sdk.entity.FLatLng;

import java.util.ArrayList;
import java.util.List;

import geo.CoordinateConverter;
import geo.GeoUtils;
import synetix.AiCurveUtil;
import map.view.RouteAnimator;
import app.map.marker.MarkerBitmapFactory;
import point.AiLinePoint;

public class RangeOverlay extends RouteAnimator {
    private Context context;
    private AMap map;
    private Marker marker;
    private Circle circle;
    private Polyline line;
    private Polyline arcLine;
    private LocationController locationController;
    private List<LatLng> points = new ArrayList<>();
    private AiLinePoint pointData;

    public RangeOverlay(Context context, AMap map, LocationController controller) {
        this.context = context;
        this.map = map;
        this.locationController = controller;
    }

    @Override
    public void releaseLayers() {

    }

    @Override
    public void drawAnimatedLine(boolean dirname, double lat, double lon, double ahrs, double y, float initialRadius, float finalRadius, boolean expand) {
        if (arcLine != null) {
            arcLine.remove();
            arcLine = null;
        }

        // The start bearing is taken from the raw, unconverted coordinates, before the centre is
        // converted to map coordinates.
        float angle = AiCurveUtil.bearing(new LatLng(lat, lon), new LatLng(ahrs, y));
        FLatLng converted = CoordinateConverter.toMapCoordinate(lat, lon);
        lat = converted.latitude;
        lon = converted.longitude;
        PolylineOptions options = new PolylineOptions();
        options.setDottedLine(true);
        double t;
        // t is one tenth of the initial circumference clamped to the range 50 to 180;
        // initialRadius 100 gives about 62.8, which is kept, and r is the radius change per step
        // of t.
        double g = 2 * Math.PI * initialRadius / 10;
        if (g < 50) {
            t = 50;
        } else if (g > 180) {
            t = 180;
        } else {
            t = g;
        }
        double r = (finalRadius - initialRadius) / t;
        VisibleRegion vr = map.getProjection().getVisibleRegion();
        LatLng la1 = vr.farLeft;
        Point p1 = map.getProjection().toScreenLocation(la1);
        LatLng la3 = vr.nearRight;
        Point p3 = map.getProjection().toScreenLocation(la3);
        // Scale from the visible-region corners and the screen width in pixels; the loop
        // multiplies radii by it to get pixel offsets.
        float scaleFactor = GeoUtils.getPixelScale(la1, la3, p3.x - p1.x);

        Point clickPoint = map.getProjection().toScreenLocation(new LatLng(lat, lon));
        // The polyline starts at the centre, so its first segment runs from the centre to the
        // start of the arc.
        options.add(map.getProjection().fromScreenLocation(clickPoint));
        LatLng firstLn = null;
        LatLng lastLn = null;
        // Builds 361 points; radius equals initialRadius plus i times t over 360 times r, where t
        // cancels, so it grows linearly from initialRadius at i 0 to finalRadius at i 360, e.g.
        // 100 to 200 gives 150 at i 180.
        for (int i = 0; i <= 360; i++) {
            double radius = initialRadius + i / (360 / t) * r;
            float scaledRadius = (float) (radius * scaleFactor) * 1.17f;
            // The reverse direction wraps below zero by adding 360, so angle 10 at step 30 gives
            // 340; the forward direction may pass 360, which cos and sin accept.
            float currentAngle = dirname ? (angle + i) : (angle - i < 0 ? angle - i + 360 : angle - i);
            Point currentClickPoint = map.getProjection().toScreenLocation(new LatLng(lat, lon));

            double scaledRadiusPixels = scaledRadius;
            double angleRad = currentAngle * (Math.PI / 180.0);
            // Offsets are screen pixels with y growing downward, converted back to map positions
            // through the projection of the camera as it stands during this call.
            double dx = scaledRadiusPixels * Math.cos(angleRad);
            double dy = scaledRadiusPixels * Math.sin(angleRad);
            int px = (int) (currentClickPoint.x + dx);
            int py = (int) (currentClickPoint.y + dy);
            LatLng newLatLng = map.getProjection().fromScreenLocation(new Point(px, py));

            if (i == 0) {
                firstLn = map.getProjection().fromScreenLocation(new Point(px, py));
            }
            if (i == 360) {
                lastLn = map.getProjection().fromScreenLocation(new Point(px, py));
            }
            options.add(newLatLng);
        }

        // Appending the first and then the last arc point draws a segment from the arc's end back
        // to its start and out to the end again.
        if (expand) {
            options.add(firstLn);
            options.add(lastLn);
        }

        options.width(8);
        arcLine = map.addPolyline(options);
        arcLine.setColor(context.getResources().getColor(R.color.x8_drone_inface_line));
    }

    @Override
    public void pause() {
        if (arcLine != null) {
            arcLine.remove();
            arcLine = null;
        }
    }

    @Override
    public void resume() {
        if (this.marker != null) {
            this.marker.remove();
            this.marker = null;
        }
        if (this.line != null) {
            this.line.remove();
            this.line = null;
        }
        if (this.circle != null) {
            this.circle.remove();
            this.circle = null;
        }
        if (this.points != null) {
            this.points.clear();
        }
        if (arcLine != null) {
            arcLine.remove();
            arcLine = null;
        }
        this.pointData = null;
    }

    @Override
    public float computeBearing(double lng, double lat, double otherLng, double otherLat) {
        FLatLng converted = CoordinateConverter.toMapCoordinate(lat, lng);
        FLatLng converted2 = CoordinateConverter.toMapCoordinate(otherLat, otherLng);
        return AMapUtils.calculateLineDistance(new LatLng(converted.latitude, converted.longitude),
                new LatLng(converted2.latitude, converted2.longitude));
    }

    @Override
    public void moveCameraTo(double a, double b, float minRange) {
        // Removing the circle first makes drawCircle build a new one, since an existing circle
        // only gets re-centred and keeps its old radius.
        if (circle != null) {
            circle.remove();
            circle = null;
        }
        animateCameraTo(a, b, minRange);
    }

    @Override
    public void animateCameraTo(double lat, double lng, float r) {
        FLatLng converted = CoordinateConverter.toMapCoordinate(lat, lng);
        lat = converted.latitude;
        lng = converted.longitude;
        LatLng latLng = new LatLng(lat, lng);
        drawCircle(latLng.latitude, latLng.longitude, r);
    }

    @Override
    public void setCenter(double a, double b) {
        FLatLng converted = CoordinateConverter.toMapCoordinate(a, b);
        a = converted.latitude;
        b = converted.longitude;
        LatLng first = new LatLng(a, b);
        Marker m = this.marker;
        if (m == null) {
            MarkerBitmapFactory iconFactory = new MarkerBitmapFactory();
            BitmapDescriptor descriptor = iconFactory.createIcon(context, R.drawable.x8_img_ai_follow_point2);
            pointData = new AiLinePoint();
            m = map.addMarker(new MarkerOptions()
                    .position(first)
                    .icon(descriptor)
                    .anchor(0.5f, 0.9f)
                    .draggable(true)
            );
            this.marker = m;
            this.marker.setObject(pointData);
        } else {
            m.setPosition(first);
        }
    }

    public void drawCircle(double lat, double lng, double radius) {
        Circle c = circle;
        if (c == null) {
            CircleOptions options = new CircleOptions()
                    .center(new LatLng(lat, lng)).radius(radius)//设置圆心和半径
                    .strokeColor(circleStrokeColor)//设置圆线颜色
                    .fillColor(circleFillColor).setStrokeDottedLineType(1)//设置填充颜色
                    .strokeWidth(10);//设置圆线宽度
            circle = map.addCircle(options);
        } else {
            c.setCenter(new LatLng(lat, lng));
        }
    }
}
