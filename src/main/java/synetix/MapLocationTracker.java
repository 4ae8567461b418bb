/*
 * Tracks the phone's own location through the fused location provider and owns the map markers for
 * the user, the handpiece and the home point. startLocating connects the GoogleApiClient, and
 * onConnected then requests one-second, high-accuracy updates. The first result only creates the
 * user marker and may centre the camera. Later results go through applyLocation, which moves the
 * marker, copies the fix into GpsStore and starts a reverse geocode while no locality is known.
 * Overlays read getHandpiecePosition and getHomePosition, which return null until the matching
 * setter has created its marker.
 */
package synetix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;

import com.briritor.app.x8s.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.VisibleRegion;

import gps.GpsStore;

import java.io.IOException;
import java.util.List;

import app.util.ThreadPoolHelper;

import aircraft.state.LocationRecorder;

public class MapLocationTracker extends LocationCallback implements GoogleApiClient.ConnectionCallbacks , GoogleApiClient.OnConnectionFailedListener{
    /**
     * Static city name filled by reverseGeocode and shared by all instances; an empty string means
     * it is not yet known and keeps scheduleGeocode trying.
     */
    public static String locality;
    static {
        locality = "";
    }
    /**
     * Set only from the first location result, when the user marker is created; later fixes do not
     * update it.
     */
    public static LatLng lastKnownLatLng;
    private Context context;
    private GoogleMap map;
    private LocationRequest locationRequest;
    private GoogleApiClient apiClient;
    /**
     * Read only on the first location result, to decide whether the camera jumps to the user.
     */
    private boolean followCamera;
    private float accuracy;
    /**
     * 0 when no geocode is pending and 1 while one is queued or running, so repeated fixes do not
     * queue more lookups while one is outstanding.
     */
    private int geocodeState = 0;

    //底部手柄的位置
    private Marker handpieceMarker;
    //底部手柄轨迹
    private Polyline trackPolyline;
    private Marker currentMarker;  //显示用户位置
    private Marker homeMarker;     //显示返航点

    /**
     * Builds the API client without connecting it, so nothing arrives until startLocating. Updates
     * are requested every 1000 ms at high accuracy.
     */
    @SuppressLint("RestrictedApi")
    public MapLocationTracker(GoogleMap googleMap,Context context) {
        this.map = googleMap;
        this.context = context;
        buildApiClient();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_map));
        // 创建保存位置的 LocationRequest 实例
        locationRequest = new LocationRequest();
        // 设置位置请求的时间间隔，单位为毫秒
        long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        // 设置最快位置更新的时间间隔
        long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        // 设置高精度定位
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * 更新当前位置地图图标
     *
     * @param location 新的位置
     */
    private void updateMarkerPosition(android.location.Location location) {
        // Only moves an existing user marker; the marker itself is created in onLocationResult.
        LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
        Log.i("位置", "latLng=" + currentPosition);

        // 更新 Marker 位置
        if (currentMarker != null) {
            currentMarker.setPosition(currentPosition);
        }
    }

    private synchronized void buildApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        apiClient = builder.build();
    }

    /**
     * 通过反向地理编码获取当前位置的地点名称。
     *
     * @param location 当前位置的坐标
     */
    private void reverseGeocode(android.location.Location location) {
        // 创建Geocoder实例
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses = null;
        // A failed lookup leaves addresses null, but geocodeState is still reset afterwards, so
        // the next applied fix retries.
        try {
            // 使用Geocoder实例获取当前位置的地址列表
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 如果地址列表不为空，则提取城市信息
        if (addresses != null && addresses.size() > 0) {
            // With a maximum of one result the loop runs once; if more came back, the last
            // address's locality would win. A null locality is turned back into an empty string by
            // scheduleGeocode.
            for (int i = 0; i < addresses.size(); i++) {
                locality = addresses.get(i).getLocality();
            }
        }
        // 重置地理编码状态
        geocodeState = 0;
    }

    /**
     * 安排进行地理编码，获取当前位置的地点名称。
     *
     * @param location 当前位置的坐标
     */
    private void scheduleGeocode(final android.location.Location location) {
        // Runs on every applied fix but queues work only while locality is empty and no lookup is
        // pending; once a city name is stored, no more lookups are made.
        if (locality == null) {
            locality = "";
        }
        if (locality.equals("")) {
            if (geocodeState == 0) {
                geocodeState = 1;
                // 使用线程池执行反向地理编码任务
                ThreadPoolHelper.executeLong(new Runnable() {
                    @Override
                    public void run() {
                        reverseGeocode(location);
                    }
                });
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        // Delivers results to this object's onLocationResult and onLocationAvailability; the null
        // looper means callbacks run on the calling thread.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this, null);
    }

    /**
     * Handles every fix after the first. It moves the user marker, writes position, altitude, both
     * accuracies, speed and bearing into GpsStore, marks it available, keeps the horizontal
     * accuracy for getAccuracy, and may start a geocode.
     */
    private void applyLocation(android.location.Location location) {
        // 更新当前用户图标坐标
        updateMarkerPosition(location);

        float verticalAccuracy = location.getVerticalAccuracyMeters();
        GpsStore.getInstance().setLongitude(location.getLongitude());
        GpsStore.getInstance().setLatitude(location.getLatitude());
        GpsStore.getInstance().setAltitude(location.getAltitude());
        GpsStore.getInstance().setAccuracy(location.getAccuracy());
        GpsStore.getInstance().setVerticalAccuracy(verticalAccuracy);
        GpsStore.getInstance().setSpeed(location.getSpeed());
        GpsStore.getInstance().setBearing(location.getBearing());
        GpsStore.getInstance().setAvailable(true);
        accuracy = location.getAccuracy();

        scheduleGeocode(location);
    }

    @SuppressLint("MissingPermission")
    private void updateIfConnected() {
        // Requests are made only on a connected client; before the connection exists, onConnected
        // makes the request instead.
        if (apiClient.isConnected()) {
            requestLocationUpdates();
        }
    }

    public void onStart() {
    }

    public void setFollowCamera(boolean followCamera) {
        this.followCamera = followCamera;
    }

    /**
     * Horizontal accuracy, in metres, of the last applied fix; it is 0 before any fix has been
     * applied.
     */
    public float getAccuracy() {
        return accuracy;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onConnected(Bundle bundle) {
        updateIfConnected();
    }

    /**
     * The first call decodes the drawable and adds the marker centred on the position. Later calls
     * only move it and keep the first icon.
     */
    public void setHandpiecePosition(LatLng position) {
        if (handpieceMarker == null) {
            Bitmap droneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_fly_handpiece_location);
            handpieceMarker = map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(droneBitmap)).anchor(0.5f, 0.5f));
        } else {
            handpieceMarker.setPosition(position);
        }
    }

    /**
     * 设置手柄图标
     * @param position
     * @param drawableId
     */
    public void setHandpieceIcon(LatLng position,int drawableId) {
        // drawableId is used only when the marker does not exist yet. Once either setter has
        // created the marker, later calls just move it and the icon stays.
        if (handpieceMarker == null) {
            handpieceMarker = map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(drawableId)).anchor(0.5f, 0.5f));
        } else {
            handpieceMarker.setPosition(position);
        }
    }

    public void onPositionUpdate(double lat, double lng) {
    }

    /**
     * Anchored at the bottom centre so the icon's base sits on the home point; later calls only
     * move the marker.
     */
    public void setHomePosition(LatLng position) {
        if (homeMarker == null) {
            Bitmap droneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_point);
            homeMarker = map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(droneBitmap)).anchor(0.5f, 1f));
        } else {
            homeMarker.setPosition(position);
        }
    }

    /**
     * Zooms to level 17 on the user marker; does nothing before the first location result.
     */
    public void moveCameraToCurrent() {
        if (currentMarker != null) {
            LatLng currentLatLng = currentMarker.getPosition();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17f));
        }
    }

    /**
     * Needs the handpiece marker to exist already. A negative heading is raised by 360 and the
     * camera bearing is subtracted. For example, heading -30 becomes 330, and with the map rotated
     * by 30 the marker turns by 300.
     */
    public void setHandpieceHeading(float heading) {
        if (heading < 0f) {
            heading += 360f;
        }
        handpieceMarker.setRotation(heading - map.getCameraPosition().bearing);
    }

    /**
     * 清除手柄轨迹
     */
    public void clearTrack(){
        //轨迹擦除
        if (trackPolyline != null) {
            trackPolyline.remove();
            trackPolyline = null;
        }
    }

    /**
     * 清除手柄marker和home点
     */
    public void clearMarkers() {
        // Removes the handpiece and home markers, so their getters return null again and
        // AiFollowPointOverlay places no points until home is set.
        if (handpieceMarker != null) {
            handpieceMarker.remove();
            handpieceMarker = null;
        }
        if (homeMarker != null) {
            homeMarker.remove();
            homeMarker = null;
        }
        clearTrack();
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        Log.i("位置", "onLocationAvailability: isLocationAvailable =  " + availability.isLocationAvailable());
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // The first result only creates the user marker and may centre the camera; it is not
        // copied into GpsStore. Every later result goes through applyLocation.
        LocationRecorder.getInstance().setLastLocationTime(result.getLastLocation().getTime());
        //本地定位出现位置更新
        if (currentMarker == null) {
            //获取当前经纬度
            if (result.getLastLocation() != null) {
                //设置地图中心点
                lastKnownLatLng = new LatLng(result.getLastLocation().getLatitude(), result.getLastLocation().getLongitude());
                // 在地图上添加带有自定义地图标记图片的标记
                currentMarker = map.addMarker(new MarkerOptions()
                        .position(lastKnownLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_map))
                        .anchor(0.5f, 0.5f));
                //地图移动中心点
                if (followCamera) {
                    //移动地图位置
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastKnownLatLng, 17f));
                }
            }
            return;
        }
        applyLocation(result.getLastLocation());
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    public LatLng getHandpiecePosition() {
        return handpieceMarker != null ? handpieceMarker.getPosition() : null;
    }

    /**
     * Returns [latitude, longitude] of the handpiece, or null before its marker exists.
     */
    public double[] getHandpiecePositionArray(){
        if (handpieceMarker != null) {
            LatLng position = handpieceMarker.getPosition();
            return new double[]{position.latitude,position.longitude};
        }
        return null;
    }

    public LatLng getHomePosition() {
        return homeMarker != null ? homeMarker.getPosition() : null;
    }

    public LatLng getCurrentPosition() {
        return currentMarker != null ? currentMarker.getPosition() : null;
    }

    /**
     * farLeft and nearRight are the top-left and bottom-right corners of the view, so their screen
     * points bound the visible rectangle. The camera moves only when the handpiece falls outside
     * that rectangle, and it keeps the current zoom.
     */
    public void centerMapIfNeeded() {
        LatLng pos = getHandpiecePosition();
        if (pos == null) {
            return;
        }

        float zoom = map.getCameraPosition().zoom;
        VisibleRegion vr = map.getProjection().getVisibleRegion();
        LatLng seP = vr.farLeft, wnP = vr.nearRight;

        Point djiPos = map.getProjection().toScreenLocation(pos);
        Point seXY = map.getProjection().toScreenLocation(seP);
        Point wnXY = map.getProjection().toScreenLocation(wnP);
        if (seXY.x <= djiPos.x && djiPos.x <= wnXY.x && seXY.y <= djiPos.y && djiPos.y <= wnXY.y) {
            return;
        }
        // 重新居中地图
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, zoom));
    }

    /**
     * 设置当前用户图标朝向
     *
     * @param angle
     */
    public void setCurrentHeading(float angle) {
        // Rotates the user marker to angle plus 90, so 0 gives 90 and 270 gives 360; nothing
        // happens before the first location result.
        if (currentMarker == null) {
            return;
        }
        currentMarker.setRotation(angle + 90);
    }

    /**
     * 启动定位
     */
    public void startLocating() {
        // A client that is not connected is connected, and onConnected then requests updates; an
        // already connected client requests them directly.
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        } else {
            updateIfConnected();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocating() {
        // Updates are removed while the client is still connected, then the client disconnects; a
        // later startLocating connects it again.
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

}
