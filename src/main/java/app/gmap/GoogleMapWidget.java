/*
 * Wraps a Google Maps MapView as this app's MapViewController: onCreate builds the view and
 * requests the map asynchronously, and onMapReady later stores the GoogleMap, creates the shape
 * drawer and, only when a location permission is granted, a MapLocationTracker plus three overlay
 * helpers that all share that tracker. Many other methods forward to the tracker or those helpers
 * and return quietly while they are still null. The lifecycle methods forward to the MapView, so
 * onCreate must run before them. Camera move and idle events keep an optional scale bar in step
 * with zoom and latitude.
 */
package app.gmap;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.map.view.google.FimiGMapScaleView;
import com.briritor.widget.X8ToastUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import view.ControllerProvider;
import view.SnapshotListener;
import view.Startable;

import map.view.BaseRouteMap;
import map.view.MapViewController;
import map.view.RouteAnimator;
import map.view.RouteEditor;

import synetix.AiFollowPointOverlay;
import synetix.AiLineMapManager;
import synetix.MapLocationTracker;
import synetix.OrbitOverlay;

import app.message.AckNoFlyNormal;
import app.message.AutoHomeInfo;

import app.model.ShapeType;

import point.AiLinePoint;
import shape.ShapeDrawer;
import shape.ShapeModel;

import app.command2.DroneState;
import app.command2.X8PrefKeys;

import aircraft.state.DroneManager;

/**
 * Implements OnMapReadyCallback to receive the map from getMapAsync, and the two camera listeners
 * so the scale bar follows every camera change.
 */
public class GoogleMapWidget extends MapViewController implements
        OnMapReadyCallback, 
        GoogleMap.OnCameraMoveListener, 
        GoogleMap.OnCameraIdleListener {
    /**
     * Created in onCreate; the lifecycle methods dereference it without a null check.
     */
    private MapView mapView;
    /**
     * Null until onMapReady runs; methods that check it treat null as "map not loaded yet".
     */
    private GoogleMap googleMap;
    /**
     * Created only on onMapReady's permission-granted path, so it stays null when neither location
     * permission is held.
     */
    private MapLocationTracker mapController;
    private AiLineMapManager pathManager;
    private AiFollowPointOverlay trackManager;
    private OrbitOverlay overlayManager;
    private ShapeDrawer shapeDrawer;
    private ControllerProvider mode;
    /**
     * Set true as one of the last steps of onMapReady's permitted path, after the tracker and
     * overlays exist and locating has started.
     */
    private boolean mapReady;
    /**
     * First camera target, shown at zoom 17 before any position is known.
     */
    private LatLng defaultLocation = new LatLng(22.63916666, 113.8108333);
    /**
     * Supplied by bindScaleView; while null, the camera callbacks do nothing.
     */
    private FimiGMapScaleView scaleView;

    public GoogleMapWidget(Context context) {
        super(context);
    }

    /**
     * Used as the GoogleMap snapshot callback, handing the finished bitmap to the caller's
     * listener.
     */
    private static void deliverSnapshot(SnapshotListener listener, Bitmap bitmap) {
        listener.onSnapshotReady(bitmap);
    }

    /**
     * Places the handpiece marker at the new coordinates and restarts the tracker, then refreshes
     * the AI line and follow path so they redraw against that position; each step is skipped if
     * its helper does not exist yet.
     */
    private void updateTarget(LatLng coords) {
        if (mapController != null) {
            mapController.setHandpiecePosition(coords);
            mapController.onStart();
        }
        if (pathManager != null) {
            pathManager.refreshLine();
        }
        if (trackManager != null) {
            trackManager.refreshPath();
        }
    }

    /**
     * Stores the coordinates as home on the tracker; only in AI_LINE mode does it also draw a
     * circle of radius 1000.0 around them through the path manager, and every other mode stops at
     * the home update.
     */
    private void applyModeTarget(LatLng coords) {

         if (mapController != null) {
             mapController.setHomePosition(coords);
         }
         if (mode != null) {
             switch (mode.getController()) {
                 case AI_LINE:
                     pathManager.drawCircle(coords.latitude, coords.longitude, 1000.0);
                     break;
                 default:
                     break;
             }
         }
    }

    @Override
    public void setListener(ControllerProvider listener) {
        this.mode = listener;
    }

    /**
     * Passes the type straight to GoogleMap.setMapType; ignored before the map arrives.
     */
    @Override
    public void setMapMode(int type) {
        if (googleMap == null) return;
        this.googleMap.setMapType(type);
    }

    /**
     * Only a rotated map is animated back: with bearing 45 the camera animates to the same target
     * and zoom at bearing 360, which faces north like 0; with bearing 0 nothing happens.
     */
    @Override
    public void recenter() {
        if (googleMap == null) return;
        if (this.googleMap.getCameraPosition().bearing != 0) {
            // The target is the current camera target, which is the center of the screen.
            LatLng centerOfScreen = this.googleMap.getCameraPosition().target;
            final float zoom = this.googleMap.getCameraPosition().zoom;
            final CameraPosition pos = new CameraPosition.Builder().target(centerOfScreen).zoom(zoom).bearing(360).build();
            this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(pos));
        }
    }

    /**
     * Reads the aircraft's latitude and longitude; if the map has not loaded and the caller passed
     * a loader and asked for a tip, a long toast is shown and the loader stopped, while without a
     * tip nothing happens at all.
     */
    @Override
    public void updatePosition(Startable waitLoader, boolean showTip) {
        final LatLng coords = new LatLng(DroneManager.getInstance().getAircraftState().getLatitude(),DroneManager.getInstance().getAircraftState().getLongitude());
        if(this.googleMap== null){
            if(waitLoader != null && showTip){
                X8ToastUtil.showToast(context, context.getString(R.string.x8_googlemap_useless_tip),Toast.LENGTH_LONG);
                waitLoader.stop();
            }
        }else {
            // Instant jump, not an animation, to the aircraft at zoom 17.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coords, 17.0f));
        }
    }

    @Override
    public void bindOverlay(final SnapshotListener listener) {
        // Asynchronous: the listener is called later with the bitmap. googleMap must already be
        // set by onMapReady.
        googleMap.snapshot(bitmap -> deliverSnapshot(listener, bitmap));
    }

    /**
     * Converts the no-fly data into a ShapeModel, then draws it. The points copied depend on the
     * data's polygon shape code, but which drawing call runs depends on shapeType. Returns early
     * until onMapReady has created the drawer.
     */
    @Override
    public void bind(AckNoFlyNormal data, ShapeType shapeType) {
        if (shapeDrawer == null) return;
        ShapeModel shape = new ShapeModel();
        shape.setCenter(new LatLng(data.getCenter().latitude,data.getCenter().longitude));
        LatLng[] vtxs;
        // Code 2 copies the eight corner points A1 to D2, code 0 sets only the radius, and code 3
        // with a positive edge count copies the listed points; any other code copies no points.
        if (data.getPolygonShape() == 2) {
            shape.setPointA1(new LatLng(data.getPointA1().latitude, data.getPointA1().longitude));
            shape.setPointA2(new LatLng(data.getPointA2().latitude, data.getPointA2().longitude));
            shape.setPointB1(new LatLng(data.getPointB1().latitude, data.getPointB1().longitude));
            shape.setPointB2(new LatLng(data.getPointB2().latitude, data.getPointB2().longitude));
            shape.setPointC1(new LatLng(data.getPointC1().latitude, data.getPointC1().longitude));
            shape.setPointC2(new LatLng(data.getPointC2().latitude, data.getPointC2().longitude));
            shape.setPointD1(new LatLng(data.getPointD1().latitude, data.getPointD1().longitude));
            shape.setPointD2(new LatLng(data.getPointD2().latitude, data.getPointD2().longitude));
        }else if (data.getPolygonShape() == 0){
            shape.setNoflyRadius(data.getNoflyRadius());
        }else if (data.getNumEdges() > 0) {
            switch (data.getPolygonShape()) {
                case 3:
                    // Reads exactly getNumEdges entries, so getPoints must hold at least that
                    // many; with 5 edges, indices 0 to 4 are copied.
                    for (int i = 0; i < data.getNumEdges(); i++) {
                        final LatLng p = new LatLng(data.getPoints().get(i).latitude, data.getPoints().get(i).longitude);
                        shape.getIrregularPoints().add(new LatLng(p.latitude, p.longitude));

                    }
                    break;
                default:
                    break;
            }
        }
        shape.setPolygonShape(data.getPolygonShape());
        shape.setHeightLimit(data.getHeightLimit());
        shape.setHeightLimitRadius(data.getHeightLimitRadius());
        // The no-fly radius is applied here for every shape code, not only code 0.
        shape.setNoflyRadius(data.getNoflyRadius());
        shape.setType(shapeType);

        LatLng centerPoint = shape.getCenter();
        LatLng pointA1 = shape.getPointA1();
        LatLng pointA2 = shape.getPointA2();
        LatLng pointB1 = shape.getPointB1();
        LatLng pointB2 = shape.getPointB2();
        LatLng pointC1 = shape.getPointC1();
        LatLng pointC2 = shape.getPointC2();
        LatLng pointD1 = shape.getPointD1();
        LatLng pointD2 = shape.getPointD2();

        if (shape.getType() == ShapeType.CANDY) {
            // Vertex order is the center first, then D1, C1, B1, A1 going one way and A2, B2, C2,
            // D2 coming back the other.
            vtxs = new LatLng[]{centerPoint, pointD1, pointC1, pointB1, pointA1, pointA2, pointB2, pointC2, pointD2};
            shapeDrawer.drawCandy(vtxs);
        } else if (shape.getType() == ShapeType.CIRCLE) {
            // Inner and outer radii come from the model, and the forbidden flag from the raw data.
            shapeDrawer.drawCircle(centerPoint, shape.getInnerRadius(), shape.getOuterRadius(), data.isForbidden());
        }else if (shape.getType() == ShapeType.IRREGULAR) {
            List<LatLng> points = shape.getIrregularPoints();
            vtxs = new LatLng[points.size()];
            points.toArray(vtxs);
            // Shape types other than CANDY, CIRCLE and IRREGULAR draw nothing.
            shapeDrawer.drawIrregular(vtxs, shape.getEdgeCount());
        }
    }

    /**
     * Maps the two stored style keys to normal or satellite; any other value leaves the map type
     * unchanged, and the call is ignored until mapReady is set.
     */
    @Override
    public void setMapStyle(int styleResId) {
        if (!mapReady) return;
        if(styleResId == X8PrefKeys.mapStyleNormal){
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }else if(styleResId == X8PrefKeys.mapStyleSatellite){
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }

    }

    @Override
    public View getView() {
        return mapView;
    }

    /**
     * Calls the tracker directly after updateTarget, so onMapReady's permitted path must have
     * created it first.
     */
    @Override
    public void moveTo(double latitude, double longitude) {
        LatLng newLocation = new LatLng(latitude, longitude);
        updateTarget(newLocation);
        mapController.setHandpiecePosition(newLocation);
        mapController.onStart();
    }

    /**
     * Sets the handpiece icon at the given point with pathDepth; does nothing without a tracker.
     */
    @Override
    public void zoomTo(double latitude, double longitude, int pathDepth) {
        LatLng origin = new LatLng(latitude, longitude);
        if (mapController != null) mapController.setHandpieceIcon(origin, pathDepth);
    }

    /**
     * While the aircraft is connected the position goes to the tracker; otherwise the tracked path
     * is cleared. Both branches need the tracker to exist.
     */
    @Override
    public void panTo(double latitude, double longitude) {
        if(DroneManager.getInstance().getAircraftState().isConnected())mapController.onPositionUpdate(latitude, longitude);
        else{
            mapController.clearTrack();
        }
    }

    @Override
    public void clearMap() {
        if (mapController != null) mapController.moveCameraToCurrent();
    }

    @Override
    public void setRotation(float heading) {
        if (mapController != null) mapController.setHandpieceHeading(heading);
    }

    @Override
    public void release() {
        if (mapController == null) return;
        mapController.clearMarkers();
    }

    /**
     * Returns 0.0 before the map and tracker are ready; otherwise it returns the tracker's
     * getAccuracy value.
     */
    @Override
    public float getZoom() {
        if (!mapReady || mapController == null) {
            return 0.0f;
        }
        return mapController.getAccuracy();
    }

    /**
     * This getter and the next two return helpers that stay null until onMapReady's permitted path
     * has run.
     */
    @Override
    public BaseRouteMap getRouteMap() {
        return pathManager;
    }

    @Override
    public RouteEditor getRouteEditor() {
        return trackManager;
    }

    @Override
    public RouteAnimator getRouteAnimator() {
        return overlayManager;
    }

    /**
     * If the tracker has no handpiece position, the returned point keeps its default latitude and
     * longitude. The tracker itself must exist.
     */
    @Override
    public AiLinePoint getCurrentLocation() {
        final AiLinePoint result = new AiLinePoint();
        final LatLng coords = mapController.getHandpiecePosition();
        if (coords != null) {
            result.setLatitude(coords.latitude);
            result.setLongitude(coords.longitude);
        }
        return result;
    }

    @Override
    public double[] getRouteCoordinates() {
        if(mapController != null){
            return mapController.getHandpiecePositionArray();
        }else {
            return null;
        }
    }

    /**
     * Latitude is passed along with zoom because the ground distance per pixel of a Web Mercator
     * map changes with latitude.
     */
    @Override
    public void onCameraIdle() {
        if (googleMap == null || scaleView == null) {
            return;
        }
        this.scaleView.updateScale(googleMap.getCameraPosition().zoom,googleMap.getCameraPosition().target.latitude);
    }

    @Override
    public void onCameraMove() {
        if (googleMap == null || scaleView == null) {
            return;
        }
        this.scaleView.updateScale(googleMap.getCameraPosition().zoom,googleMap.getCameraPosition().target.latitude);
    }

    /**
     * Forwards onCreate and then onResume immediately, so the map starts without waiting for the
     * host's resume; onMapReady is called later through getMapAsync.
     */
    @Override
    public void onCreate(Bundle saved) {
        mapView = new MapView(context);
        mapView.onCreate(saved);
        mapView.onResume();
        mapView.setEnabled(true);
        mapView.setClickable(true);
        mapView.getMapAsync(this);
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Created before the permission check, so bind can draw shapes even when no tracker is
        // created.
        this.shapeDrawer = new ShapeDrawer(googleMap);
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 17.0f));
        // Without fine or coarse location permission the method stops here, leaving the tracker,
        // overlays and mapReady unset; isLoaded then stays false.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The built-in location layer, locate button, compass and toolbar are off; rotation stays
        // on, which is why recenter can find a non-zero bearing.
        this.googleMap.setMyLocationEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
        // The tracker is built first because the three overlay helpers below take it in their
        // constructors.
        mapController = new MapLocationTracker(this.googleMap, context);
        mapController.setFollowCamera(followUser);
        trackManager = new AiFollowPointOverlay(context, this.googleMap, mapController);
        overlayManager = new OrbitOverlay(context, this.googleMap, mapController);
        pathManager = new AiLineMapManager(context, this.googleMap, mapController);
        mapController.startLocating();
        mapReady = true;
        // Applies the stored map mode with the same two-key mapping as setMapStyle.
        if(DroneState.getInstance().getMapMode() == X8PrefKeys.mapStyleNormal){
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }else if(DroneState.getInstance().getMapMode() == X8PrefKeys.mapStyleSatellite){
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnCameraIdleListener(this);
        // A route map attached before the map was ready is notified now that the helpers exist.
        if(routeMap != null){
            routeMap.onChanged();
        }
    }



    @Override
    public void onPause() {
        mapView.onPause();
        if (mapController != null) mapController.stopLocating();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        if (mapController != null) mapController.startLocating();
    }

    @Override
    public void onSaveInstanceState(Bundle args) {
        mapView.onSaveInstanceState(args);
    }

    /**
     * Returns the tracker's current position as {latitude, longitude}, or null if there is no
     * tracker or no position yet.
     */
    @Override
    public double[] getBoundsCoordinates() {
        if (mapController == null) {
            return null;
        }
        final LatLng coords = mapController.getCurrentPosition();
        if (coords == null) {
            return null;
        }
        return new double[] { coords.latitude, coords.longitude };
    }

    @Override
    public boolean isReady() {
        return this.mapReady
                && mapController != null
                && mapController.getHomePosition() != null;
    }

    @Override
    public boolean isLoaded() {
        return mapReady;
    }

    @Override
    public void reset() {
        if (mapController != null) {
            mapController.centerMapIfNeeded();
        }
    }

    /**
     * Instant move to zoom 17; ignored before the map arrives.
     */
    @Override
    public void setCenter(double latitude, double longitude) {
        if(this.googleMap!= null){
            final LatLng coords = new LatLng(latitude, longitude);
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coords, 17.0f));
        }
    }

    @Override
    public void hideOverlays() {
        // Centres on the home location from the latest position report at zoom 17; returns when
        // there is none. googleMap must already be set.
        AutoHomeInfo autoHomeInfo = DroneManager.getInstance().getAircraftState().getLatestPosition();
        if (autoHomeInfo == null){
            return;
        }
        LatLng droneGpsLocation = new LatLng(autoHomeInfo.getHomeLocation().latitude,autoHomeInfo.getHomeLocation().longitude);
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(droneGpsLocation, 17.0f));
    }

    @Override
    public void showOverlays() {
        // Uses the aircraft's live coordinates at zoom 16, one level farther out than the other
        // camera moves here.
        LatLng droneGpsLocation = new LatLng(DroneManager.getInstance().getAircraftState().getLatitude(), DroneManager.getInstance().getAircraftState().getLongitude());
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(droneGpsLocation, 16.0f));
    }

    @Override
    public void setZoomLevel(float zoom) {
        // Forwards the value to the tracker's setCurrentHeading; nothing happens without a
        // tracker.
        if(this.mapController != null) {
            mapController.setCurrentHeading(zoom);
        }
    }

    @Override
    public void moveCamera(double latitude, double longitude) {
        final LatLng target = new LatLng(latitude, longitude);
        applyModeTarget(target);
    }

    @Override
    public void bindScaleView(FimiGMapScaleView fimiGMapScaleView) {
        this.scaleView = fimiGMapScaleView;
    }

}
