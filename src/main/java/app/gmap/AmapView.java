/*
 * Implements MapViewController on an AMap MapView that it creates itself in onCreate. Nearly every
 * other method uses mapView, aMap or locationClient, so onCreate must run first. Lifecycle calls
 * are forwarded to the MapView. The location client starts in onResume and stops in onPause, and
 * while running it feeds onLocationChanged about once a second. Camera moves go through
 * moveCameraTo, which also refreshes a scale view bound with bindScaleView.
 */
package app.gmap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.briritor.app.x8s.R;
import com.briritor.app.x8s.map.view.google.FimiGMapScaleView;
import com.briritor.x8sdk.entity.FLatLng;

import aircraft.state.DroneManager;
import app.command2.DroneState;
import app.command2.X8PrefKeys;
import app.message.AckNoFlyNormal;
import app.message.AutoHomeInfo;
import app.model.AiMode;
import app.model.ShapeType;
import app.overlay.MapOverlayManager;
import map.view.BaseRouteMap;
import map.view.MapViewController;
import map.view.RouteAnimator;
import map.view.RouteEditor;
import point.AiLinePoint;
import view.ControllerProvider;
import view.SnapshotListener;
import view.Startable;

/**
 * The AMap (Gaode) map behind MapViewController, chosen instead of GoogleMapWidget when the
 * "fimi.gaode.map" setting or factory mode is on. It keeps the same markers as the Google map: the
 * aircraft (handpiece) with its heading and track, the home point, the phone's own position from the
 * AMap location client, and the no-fly zones. The route layers (route, follow point, orbit) exist
 * only on the Google map, so getRouteMap, getRouteEditor and getRouteAnimator give null here.
 */
public class AmapView extends MapViewController implements AMapLocationListener {

    /**
     * Default zoom for most camera moves; showOverlays uses 16 instead, and reset keeps the
     * current zoom.
     */
    private static final float ZOOM = 17.0f;
    /**
     * Stroke colour of the route range circle, with alpha 200 of 255 so it is slightly
     * see-through.
     */
    private static final int RANGE_STROKE = Color.argb(200, 255, 200, 0);

    private MapView mapView;
    private AMap aMap;
    /**
     * Built on aMap in onCreate; bind hands all no-fly drawing to it.
     */
    private MapOverlayManager overlayManager;
    private AMapLocationClient locationClient;
    /**
     * Set through setListener; moveCamera reads its controller to decide whether to draw the range
     * circle.
     */
    private ControllerProvider mode;
    private FimiGMapScaleView scaleView;
    private Marker handpieceMarker;
    private Marker homeMarker;
    private Marker userMarker;
    private Polyline trackLine;
    /**
     * Accuracy of the last successful fix, returned by getZoom; it stays 0 until a fix arrives.
     */
    private float accuracy;
    /**
     * Set at the end of onCreate. isLoaded reports it, and isReady also requires a home marker.
     */
    private boolean mapReady;
    /** The first camera target, the same as the Google map's. */
    private final LatLng defaultLocation = new LatLng(22.63916666, 113.8108333);

    public AmapView(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView = new MapView(context);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        overlayManager = new MapOverlayManager(aMap);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(true);
        // The map type is taken from DroneState's stored map mode before the first camera move.
        setMapStyle(DroneState.getInstance().getMapMode());
        moveCameraTo(defaultLocation, ZOOM);
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(this);
        // High-accuracy mode with a 1000 ms interval; fixes only arrive once onResume calls
        // startLocation.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(1000);
        locationClient.setLocationOption(option);
        // Set before routeMap is told, so a listener that checks isLoaded sees true. routeMap is
        // inherited and is notified only if it was set before onCreate.
        mapReady = true;
        if (routeMap != null) {
            routeMap.onChanged();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 is AMap's success code. Failed or missing fixes are dropped, keeping the
        // last marker position and accuracy.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        accuracy = location.getAccuracy();
        // The marker is created on the first fix only, and the camera jumps to it only then and
        // only when the inherited followUser is set. Later fixes just move the marker.
        if (userMarker == null) {
            userMarker = aMap.addMarker(new MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_map)).anchor(0.5f, 0.5f));
            if (followUser) {
                moveCameraTo(position, ZOOM);
            }
        } else {
            userMarker.setPosition(position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        mapView.onResume();
        locationClient.startLocation();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        locationClient.stopLocation();
    }

    @Override
    public void onDestroy() {
        locationClient.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void setListener(ControllerProvider listener) {
        this.mode = listener;
    }

    @Override
    public void setMapMode(int mode) {
        aMap.setMapType(mode);
    }

    /** As on the Google map: only the two stored map styles change the map type. */
    @Override
    public void setMapStyle(int mapStyle) {
        if (mapStyle == X8PrefKeys.mapStyleNormal) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else if (mapStyle == X8PrefKeys.mapStyleSatellite) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        }
    }

    /** Turns the map north-up around the middle of the screen, keeping the zoom. */
    @Override
    public void recenter() {
        CameraPosition camera = aMap.getCameraPosition();
        // A north-up map is left as it is, so no animation starts.
        if (camera.bearing != 0) {
            LatLng middle = camera.target;
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(middle).zoom(camera.zoom).bearing(0).build()));
        }
    }

    @Override
    public void updatePosition(Startable waitLoader, boolean showTip) {
        // The camera jumps to the aircraft's latest latitude and longitude from DroneManager at
        // the default zoom.
        moveCameraTo(aircraftPosition(), ZOOM);
    }

    @Override
    public void bindOverlay(SnapshotListener listener) {
        // AMap delivers the screenshot later through the callback, which passes it on to
        // onSnapshotReady.
        aMap.getMapScreenShot(listener::onSnapshotReady);
    }

    /** Draws one no-fly zone: circle (no-fly and height-limit radius), candy (eight corners) or irregular points. */
    @Override
    public void bind(AckNoFlyNormal zone, ShapeType type) {
        LatLng center = toLatLng(zone.getCenter());
        if (type == ShapeType.CIRCLE) {
            overlayManager.drawCircle(center, zone.getNoflyRadius(), zone.getHeightLimitRadius(), zone.isForbidden());
        } else if (type == ShapeType.CANDY) {
            // The array holds the centre first, then D1 to A1 and A2 to D2, nine points in all.
            overlayManager.drawCandy(new LatLng[]{center, toLatLng(zone.getPointD1()), toLatLng(zone.getPointC1()), toLatLng(zone.getPointB1()), toLatLng(zone.getPointA1()),
                    toLatLng(zone.getPointA2()), toLatLng(zone.getPointB2()), toLatLng(zone.getPointC2()), toLatLng(zone.getPointD2())});
        } else if (type == ShapeType.IRREGULAR) {
            // The count is the smaller of getNumEdges and the list size, so a zone reporting more
            // edges than points never reads past the list; for example, 6 edges with 5 points
            // draws 5.
            LatLng[] points = new LatLng[Math.min(zone.getNumEdges(), zone.getPoints().size())];
            for (int i = 0; i < points.length; i++) {
                points[i] = toLatLng(zone.getPoints().get(i));
            }
            overlayManager.drawIrregular(points, zone.getHeightLimit());
        }
    }

    /** The aircraft marker goes to the new position. */
    @Override
    public void moveTo(double latitude, double longitude) {
        LatLng position = new LatLng(latitude, longitude);
        if (handpieceMarker == null) {
            handpieceMarker = aMap.addMarker(new MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_fly_handpiece_location)).anchor(0.5f, 0.5f));
        } else {
            handpieceMarker.setPosition(position);
        }
    }

    /** The aircraft marker at this position with the given icon. */
    @Override
    public void zoomTo(double latitude, double longitude, int drawableId) {
        moveTo(latitude, longitude);
        // moveTo has just created the marker if it was missing, so setIcon always has a marker.
        handpieceMarker.setIcon(BitmapDescriptorFactory.fromResource(drawableId));
    }

    /** While connected the aircraft's positions extend its track; on disconnect the track is cleared. */
    @Override
    public void panTo(double latitude, double longitude) {
        if (DroneManager.getInstance().getAircraftState().isConnected()) {
            if (trackLine == null) {
                trackLine = aMap.addPolyline(new PolylineOptions().color(Color.YELLOW).width(4));
            }
            java.util.List<LatLng> points = trackLine.getPoints();
            points.add(new LatLng(latitude, longitude));
            trackLine.setPoints(points);
        } else if (trackLine != null) {
            trackLine.remove();
            trackLine = null;
        }
    }

    /** "Locate": the camera goes to the phone's own position, once there is one. */
    @Override
    public void clearMap() {
        if (userMarker != null) {
            moveCameraTo(userMarker.getPosition(), ZOOM);
        }
    }

    /** The aircraft icon points along the heading on a turned map. */
    @Override
    public void setRotation(float heading) {
        if (handpieceMarker != null) {
            // The camera bearing is subtracted so the angle is relative to the turned map; heading
            // 90 on a map at bearing 30 sets 60.
            handpieceMarker.setRotateAngle(heading - aMap.getCameraPosition().bearing);
        }
    }

    /**
     * Only the aircraft and home markers are removed and nulled, so isReady turns false; the phone
     * marker, track and zones stay.
     */
    @Override
    public void release() {
        if (handpieceMarker != null) {
            handpieceMarker.remove();
            handpieceMarker = null;
        }
        if (homeMarker != null) {
            homeMarker.remove();
            homeMarker = null;
        }
    }

    /** The accuracy of the phone's last fix (as on the Google map). */
    @Override
    public float getZoom() {
        return accuracy;
    }

    @Override
    public BaseRouteMap getRouteMap() {
        return null;
    }

    @Override
    public RouteEditor getRouteEditor() {
        return null;
    }

    @Override
    public RouteAnimator getRouteAnimator() {
        return null;
    }

    @Override
    public AiLinePoint getCurrentLocation() {
        // With no aircraft marker yet, a new AiLinePoint comes back with no position set.
        AiLinePoint result = new AiLinePoint();
        if (handpieceMarker != null) {
            result.setLatitude(handpieceMarker.getPosition().latitude);
            result.setLongitude(handpieceMarker.getPosition().longitude);
        }
        return result;
    }

    @Override
    public double[] getRouteCoordinates() {
        // Null until the first moveTo; otherwise latitude then longitude of the aircraft marker.
        if (handpieceMarker == null) {
            return null;
        }
        return new double[]{handpieceMarker.getPosition().latitude, handpieceMarker.getPosition().longitude};
    }

    @Override
    public double[] getBoundsCoordinates() {
        // Null until the first location fix; otherwise latitude then longitude of the phone
        // marker.
        if (userMarker == null) {
            return null;
        }
        return new double[]{userMarker.getPosition().latitude, userMarker.getPosition().longitude};
    }

    @Override
    public boolean isReady() {
        return mapReady && homeMarker != null;
    }

    @Override
    public boolean isLoaded() {
        return mapReady;
    }

    /** Brings the aircraft back on screen when it has left it. */
    @Override
    public void reset() {
        if (handpieceMarker == null) {
            return;
        }
        // The marker is projected to screen pixels and counts as off screen when x leaves 0 to
        // width or y leaves 0 to height. The camera then recentres on it at the current zoom.
        Point p = aMap.getProjection().toScreenLocation(handpieceMarker.getPosition());
        if (p.x < 0 || p.y < 0 || p.x > mapView.getWidth() || p.y > mapView.getHeight()) {
            moveCameraTo(handpieceMarker.getPosition(), aMap.getCameraPosition().zoom);
        }
    }

    @Override
    public void setCenter(double latitude, double longitude) {
        moveCameraTo(new LatLng(latitude, longitude), ZOOM);
    }

    /** The camera goes to the home point, when the aircraft has reported one. */
    @Override
    public void hideOverlays() {
        AutoHomeInfo home = DroneManager.getInstance().getAircraftState().getLatestPosition();
        // Null until the aircraft has reported a home position, in which case the camera stays.
        if (home == null) {
            return;
        }
        moveCameraTo(toLatLng(home.getHomeLocation()), ZOOM);
    }

    @Override
    public void showOverlays() {
        moveCameraTo(aircraftPosition(), 16.0f);
    }

    /** The phone's marker turns to the heading. */
    @Override
    public void setZoomLevel(float heading) {
        if (userMarker != null) {
            userMarker.setRotateAngle(heading);
        }
    }

    /** The home point moves here; on a route (AI_LINE) a 1000 m circle is drawn around it. */
    @Override
    public void moveCamera(double latitude, double longitude) {
        LatLng home = new LatLng(latitude, longitude);
        if (homeMarker == null) {
            homeMarker = aMap.addMarker(new MarkerOptions().position(home)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.home_point)).anchor(0.5f, 1f));
        } else {
            homeMarker.setPosition(home);
        }
        // No circle is drawn unless setListener has supplied a controller in AI_LINE mode. The
        // radius is in metres, as CircleOptions.radius uses.
        if (mode != null && mode.getController() == AiMode.AI_LINE) {
            aMap.addCircle(new CircleOptions().center(home).radius(1000.0).strokeColor(RANGE_STROKE).strokeWidth(3));
        }
    }

    @Override
    public void bindScaleView(FimiGMapScaleView fimiGMapScaleView) {
        this.scaleView = fimiGMapScaleView;
    }

    /**
     * Camera moves are immediate, not animated. The bound scale view gets both the zoom and the
     * target latitude, because the map scale depends on both.
     */
    private void moveCameraTo(LatLng target, float zoom) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        if (scaleView != null) {
            scaleView.updateScale(zoom, target.latitude);
        }
    }

    /**
     * Reads DroneManager's aircraft state at call time, so it always gives the latest reported
     * position.
     */
    private static LatLng aircraftPosition() {
        return new LatLng(DroneManager.getInstance().getAircraftState().getLatitude(), DroneManager.getInstance().getAircraftState().getLongitude());
    }

    private static LatLng toLatLng(FLatLng point) {
        return new LatLng(point.latitude, point.longitude);
    }
}
