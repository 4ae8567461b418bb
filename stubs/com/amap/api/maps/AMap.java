// Stand-in for AMap's AMap (AMap 3D map SDK, not served): a map
// object with no tiles. It keeps the markers, lines, circles and polygons the code adds, the camera,
// the map type and the listeners the code sets; its MapView draws them.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;

    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public final List<Polygon> polygons = new ArrayList<>();

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    public OnMapClickListener onMapClickListener;
    public OnMarkerClickListener onMarkerClickListener;
    public OnMarkerDragListener onMarkerDragListener;
    public OnMapTouchListener onMapTouchListener;
    public LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    public InfoWindowAdapter infoWindowAdapter;

    AMap(View view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles, view);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons, view);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        polygons.clear();
        view.invalidate();
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        view.invalidate();
    }

    public final void animateCamera(CameraUpdate update) {
        // This stub jumps to the new camera at once, unlike AMap, which animates the change over
        // time.
        moveCamera(update);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // This stub only records the flag, and the private field has no reader. AMap shows its
        // my-location layer and activates the set LocationSource, which this stub never calls.
        myLocationEnabled = enabled;
    }

    public final void setTrafficEnabled(boolean enabled) {
        // This stub only records the flag, and nothing reads it; AMap draws its live traffic layer
        // while the flag is on.
        trafficEnabled = enabled;
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        // This stub only keeps the style, and no code reads it; AMap uses it to draw the
        // my-location marker.
        myLocationStyle = style;
    }

    public final void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Draws the map view (the plain renderer) into a bitmap and hands it over. */
    public final void getMapScreenShot(OnMapScreenShotListener callback) {
        Bitmap bitmap = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        callback.onMapScreenShot(bitmap);
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
