/*
 * Tracks the phone's own position through the AMap location client and draws it as a marker, and
 * keeps the handpiece and home markers that other overlays read back as positions. setUpMap
 * registers the instance as the map's location source and enables the my-location layer, which
 * leads the map to call activate. activate starts a high-accuracy client, and onLocationChanged
 * creates or moves the own-position marker on each good fix. The position getters return null
 * while their marker does not exist, so after clearMarkers getHomeLocation and
 * getHandpieceLocation return null. deactivate and pause stop the client, and only a later
 * activate builds a new one.
 */
package ai.line;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.VisibleRegion;
import com.briritor.app.x8s.R;

import java.util.ArrayList;
import java.util.List;

import aircraft.state.LocationRecorder;
import app.util.Logger;
import geo.TrailBuffer;

public class LocationController implements LocationSource, AMapLocationListener, AMap.OnMapTouchListener {
    private final Context context;
    private final AMap map;
    private AMapLocationClient locationClient;
    private OnLocationChangedListener locationListener;
    /**
     * Public and static, written on each successful fix, so its value is shared by every instance
     * and by any class that reads it.
     */
    public static LatLng currentLocation;
    private Marker myLocationMarker;
    private float accuracy;
    private boolean followLocation;
    private boolean autoFollow = true;
    private Polyline trackPolyline;
    private final TrailBuffer<LatLng> historyTrail = new TrailBuffer<>();
    private final List<LatLng> trailPoints = new ArrayList<>();
    private Marker handpieceMarker;
    private Polyline pathPolyline;
    private Marker homeMarker;
    private MarkerMoveCallback moveCallback = new MarkerMoveCallback();

    public LocationController(Context context, AMap map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Sets the position only when the marker has none or it differs from the new fix.
     */
    private void updateMyLocationMarker(LatLng loaction) {
        if (this.myLocationMarker != null) {
            LatLng position = this.myLocationMarker.getPosition();
            if (position == null || !position.equals(loaction)) {
                this.myLocationMarker.setPosition(loaction);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        String TAG = "zdy";
        // The listener is stored before the early return, so a repeated activate only swaps the
        // listener and never starts a second client.
        this.locationListener = listener;
        if (locationClient != null)
            return;
        Log.i(TAG, "activate");
        try {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

            locationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a fix every 2000 ms in high-accuracy mode.
            mLocationOption.setInterval(2000);
            locationClient.setLocationOption(mLocationOption);

            locationClient.startLocation();
        } catch (Exception e) {
            Logger.d(TAG, "创建mlocationClient异常", e);
        }
    }

    public void onMapPosition(double lat, double lon) {

    }

    /**
     * Shares handpieceMarker with showHandpieceIcon: whichever runs first chooses the icon, and
     * later calls of either only move the marker, so res is ignored once the marker exists.
     */
    public void showHandpieceLocation(double lat, double lng, int res) {
        LatLng latLng = new LatLng(lat, lng);
        if (handpieceMarker == null) {
            handpieceMarker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(res))
                    .anchor(0.5f, 0.5f));
        } else {
            handpieceMarker.setPosition(latLng);
        }
    }

    public void showHandpieceIcon(LatLng latLng) {
        if (handpieceMarker == null) {
            ImageView markerImg = new ImageView(context);
            markerImg.setImageResource(R.drawable.icon_fly_handpiece_location);
            handpieceMarker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(markerImg))
                    .anchor(0.5f, 0.5f));
        } else {
            handpieceMarker.setPosition(latLng);
        }
    }

    @Override
    public void deactivate() {
        Log.i("zdy", "deactivate");
        // The listener is cleared first so onLocationChanged drops any fix that still arrives.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Clearing the reference lets the next activate build a fresh client.
        locationClient = null;
    }


    /**
     * The first call anchors the pin at its bottom centre so the image's lower edge sits on the
     * home point and centres the camera there at zoom 17; later calls only move the marker and
     * leave the camera alone.
     */
    public void showHome(LatLng loc) {
        if (homeMarker == null) {
            ImageView markerImg = new ImageView(context);
            markerImg.setImageResource(R.drawable.home_point);
            homeMarker = map.addMarker(new MarkerOptions()
                    .position(loc)
                    .icon(BitmapDescriptorFactory.fromView(markerImg))
                    .anchor(0.5f, 1.0f));

            map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 17));
        } else {
            homeMarker.setPosition(loc);
        }
    }

    /**
     * Does nothing until the first good fix has created the own-position marker.
     */
    public void moveToMyLocation() {
        if (myLocationMarker != null) {
            LatLng loc = myLocationMarker.getPosition();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 17));
        }
    }

    /**
     * Marker angle is the map bearing minus the heading, so heading 90 with bearing 30 gives -60.
     * Needs the handpiece marker to exist already.
     */
    public void rotateHandpiece(float angle) {
        float mapRotate = map.getCameraPosition().bearing;
        float markerRotate = - angle + mapRotate;
        handpieceMarker.setRotateAngle(  markerRotate);
    }

    public void clearTrail() {
        if (pathPolyline != null) {
            pathPolyline.remove();
            pathPolyline = null;
        }
        if (historyTrail.size() > 0) {
            historyTrail.clear();
        }
    }

    /**
     * After this FollowPointOverlay ignores taps, since no home position is left until showHome
     * runs again.
     */
    public void clearMarkers() {
        if (handpieceMarker != null) {
            handpieceMarker.remove();
            handpieceMarker = null;
        }

        if (homeMarker != null) {
            homeMarker.remove();
            homeMarker = null;
        }
        if (trackPolyline != null) {
            trackPolyline.remove();
            trackPolyline = null;
        }
        clearTrail();
    }

    public void setFollowLocation(boolean followLocation) {
        this.followLocation = followLocation;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public LatLng getHandpieceLocation() {
        if (handpieceMarker != null) {
            return handpieceMarker.getPosition();
        }
        return null;
    }

    /**
     * Returns a two-element array of latitude then longitude, or null when no handpiece marker
     * exists.
     */
    public double[] getHandpieceCoordinates() {
        if (handpieceMarker != null) {
            LatLng pos = handpieceMarker.getPosition();
            return new double[]{pos.latitude, pos.longitude};
        }
        return null;
    }

    public LatLng getHomeLocation() {
        if (homeMarker != null) {
            return homeMarker.getPosition();
        }
        return null;
    }

    public LatLng getMyLocation() {
        if (myLocationMarker != null) {
            return myLocationMarker.getPosition();
        }

        return null;
    }

    /**
     * Projects the handpiece and the far-left and near-right corners of the visible region to
     * screen points; if the handpiece lies in that box, edges included, the camera stays,
     * otherwise it is recentred on the handpiece at the current zoom. Does nothing without a
     * handpiece marker.
     */
    public void keepInView() {
        LatLng handpiecePosition = getHandpieceLocation();
        if (handpiecePosition == null)
            return;
        float zoom = map.getCameraPosition().zoom;
        VisibleRegion vr = map.getProjection().getVisibleRegion();
        LatLng la1 = vr.farLeft;
        LatLng la3 = vr.nearRight;
        Point p0 = map.getProjection().toScreenLocation(handpiecePosition);
        Point p1 = map.getProjection().toScreenLocation(la1);
        Point p3 = map.getProjection().toScreenLocation(la3);
        if ((p1.x <= p0.x && p0.x <= p3.x)
                && (p1.y <= p0.y && p0.y <= p3.y)) {
            return;
        }

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(handpiecePosition, zoom));
    }

    /**
     * Destroys the client if there is one; unlike deactivate it leaves the listener in place.
     */
    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        Log.i("zdy", "onDestroy");
    }

    /**
     * pause stops the client through deactivate and turns auto-follow off; resume only restores
     * the flag and does not restart location, because only activate starts a client.
     */
    public void pause() {
        deactivate();
        autoFollow = false;
        Log.i("zdy", "onPause");
    }

    public void resume() {
        autoFollow = true;
        Log.i("zdy", "onResume");
    }

    /**
     * The two branches differ by exactly 360 degrees, so both give the orientation -angle +
     * bearing + 270; for example angle 300 with bearing 100 gives -290, and angle 10 with bearing
     * 20 gives 280.
     */
    public void rotateMyLocation(float angle) {
        if (myLocationMarker == null) {
            return;
        }
        float mapRotate = map.getCameraPosition().bearing;
        float markerRotate;
        if ((angle + mapRotate ) > 360) {
            markerRotate = -angle + mapRotate - 180 + 90;
        } else {
            markerRotate = -angle + mapRotate + 180 + 90;
        }
        myLocationMarker.setRotateAngle(markerRotate);
    }

    public void setUpMap() {
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);
        map.setOnMapTouchListener(this);
        Log.i("zdy", "setUpMap");
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The fix time is recorded before the checks, so failed fixes and fixes arriving after
        // deactivate still update it.
        LocationRecorder.getInstance().setLastLocationTime(aMapLocation.getTime());
        // A non-zero error code marks a failed fix, which neither moves the marker nor changes
        // currentLocation or accuracy.
        if (locationListener == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        accuracy = aMapLocation.getAccuracy();
        // The first fix creates the marker and centres the camera at zoom 17 only if
        // followLocation is set. After that the marker moves to each fix.
        if (myLocationMarker == null) {
            myLocationMarker = map.addMarker(new MarkerOptions()
                    .position(currentLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_map))
                    .anchor(0.5f, 0.5f));

            if (followLocation) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 17));
            }
        } else {
            updateMyLocationMarker(currentLocation);
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map turns auto-follow off until resume sets it again.
        autoFollow = false;
    }

    /**
     * Used as a camera-animation callback: whether the animation finishes or is cancelled, the
     * own-position marker jumps to target, provided both the marker and target are set.
     */
    class MarkerMoveCallback implements AMap.CancelableCallback {
        LatLng target;

        @Override
        public void onFinish() {
            if (myLocationMarker != null && target != null) {
                myLocationMarker.setPosition(target);
            }
        }

        @Override
        public void onCancel() {
            if (myLocationMarker != null && target != null) {
                myLocationMarker.setPosition(target);
            }
        }
    }
}
