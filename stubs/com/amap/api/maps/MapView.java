// Stand-in for AMap's MapView (AMap 3D map SDK, not served): a plain View with no tiles. It owns one
// AMap (getMap) and draws what the map keeps (a plain background per map type, polygons, circles, lines
// and markers) through the map's projection.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Lifecycle calls do nothing in this stub; the SDK's MapView needs onCreate before the map
     * shows and onDestroy to free it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (map.getMapType()) {
            case AMap.MAP_TYPE_SATELLITE:
                canvas.drawColor(Color.rgb(46, 61, 46));
                break;
            case AMap.MAP_TYPE_NIGHT:
                canvas.drawColor(Color.rgb(30, 34, 48));
                break;
            default:
                canvas.drawColor(Color.rgb(232, 229, 220));
                break;
        }
        Projection projection = map.getProjection();
        for (Polygon polygon : new ArrayList<>(map.polygons)) {
            Path path = path(projection, polygon.getPoints());
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (Circle circle : new ArrayList<>(map.circles)) {
            Point c = projection.toScreenLocation(circle.getCenter());
            Point e = projection.toScreenLocation(new LatLng(circle.getCenter().latitude + circle.getRadius() / 111320d, circle.getCenter().longitude));
            float r = Math.abs(c.y - e.y);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        for (Polyline line : new ArrayList<>(map.polylines)) {
            if (!line.isVisible()) continue;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path(projection, line.getPoints()), paint);
        }
        for (Marker marker : new ArrayList<>(map.markers)) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            android.graphics.Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon == null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 12, paint);
            } else {
                canvas.save();
                canvas.rotate(marker.getRotation(), p.x, p.y);
                canvas.drawBitmap(icon, p.x - icon.getWidth() * marker.getAnchorU(), p.y - icon.getHeight() * marker.getAnchorV(), null);
                canvas.restore();
            }
        }
    }

    private static Path path(Projection projection, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        return path;
    }
}
