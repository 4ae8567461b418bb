/*
 * Places one tap-chosen follow point on a Google map and keeps a dashed line from it to the
 * handpiece marker owned by MapLocationTracker. Once refresh has registered the listeners, each
 * map tap goes through onTapUpdate, which needs a home position. It then calls showFollowPoint,
 * which creates or moves the marker, stores the angle in the AiLinePoint kept as the marker's tag,
 * redraws the line and notifies the MapMarkerView callback. getLastPoint hands that AiLinePoint
 * out with the marker position converted through CoordinateConverter. stopDrawing removes every
 * overlay and clears the tracker's track.
 */
package synetix;

import android.content.Context;

import app.map.marker.MarkerBitmapFactory;

import com.briritor.app.x8s.R;
import com.briritor.x8sdk.entity.FLatLng;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import map.view.BaseMapView;
import map.view.RouteEditor;

import view.MapMarkerView;

import point.AiLinePoint;

import geo.GeoUtils;

import aircraft.state.DroneManager;

import geo.CoordinateConverter;

/**
 * 随心飞：点击地图后，以“底部手柄位置”为参考点绘制虚线，并放置随心飞点 Marker。
 */
public class AiFollowPointOverlay extends RouteEditor implements
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    /**
     * Reused buffer that holds exactly the two ends of the dashed line after each updatePolyline,
     * the marker first and the handpiece second.
     */
    List<LatLng> pathPoints = new ArrayList<>();
    private Context context;
    private GoogleMap map;
    private Polyline pathLine;
    private Marker followMarker;       // 最终确定的随心飞点
    private Circle followCircle;       // 占位（当前不绘制）

    private MapLocationTracker tracker;      // 统一管理手柄/home/用户定位

    /**
     * Same object as the follow marker's tag; it is null whenever no marker exists, so
     * getLastPoint returns null then.
     */
    private AiLinePoint followState;
    private MapMarkerView callback;

    /**
     * Set by showFollowPoint and cleared by stopDrawing; refreshPath does nothing while it is
     * false.
     */
    private boolean active;

    public AiFollowPointOverlay(Context context, GoogleMap map, MapLocationTracker tracker) {
        this.context = context;
        this.map = map;
        this.tracker = tracker;
    }

    /**
     * Only the first call builds the AiLinePoint and picks its speed. Later calls just move the
     * marker, so the speed and index set earlier are kept, while the angle is overwritten on every
     * call.
     */
    private void showFollowPoint(LatLng latlng, float dir, LatLng joystick) {
        if(followMarker == null){
            followState = new AiLinePoint();
            //默认移动速度 5m/s
            followState.setSpeed(5);
            if(DroneManager.getInstance().getFlightConfig().isUniformSpeed()){
                int uniformSpeed = Math.round(DroneManager.getInstance().getFlightConfig().getUniformSpeed());
                // The uniform speed is rounded and replaces the default only when it is above 5.
                // For example, 7.6 becomes 8 and is used, while 4.4 rounds to 4 and the point
                // stays at 5.
                if(uniformSpeed>5){
                    //匀速飞
                    followState.setSpeed(uniformSpeed);
                }
            }

            MarkerBitmapFactory markerBitmapFactory = new MarkerBitmapFactory();
            BitmapDescriptor descriptor = markerBitmapFactory.createPointMarker(context, R.drawable.x8_img_ai_follow_point2, followState.getSpeed(), followState.getIndex());
            followMarker = map.addMarker(new MarkerOptions()
                    .position(latlng)
                    .icon(descriptor)
                    //mark靠下
                    .anchor(0.5f, 0.9f)
                    .draggable(false));
            followMarker.setDraggable(true);
            //绑定状态
            followMarker.setTag(followState);
        }else{
            followMarker.setPosition(latlng);
        }

        // 更新虚线
        updatePolyline(joystick);


        followState.setAngle(dir);
        // The callback is told that recording is on for this point's index on every placement, not
        // only the first.
        if(callback!=null){
            callback.setRecordingState(true,followState.getIndex(),followState,false);
        }
        active = true;
    }

    /**
     * 刷新随心飞点到手柄的虚线
     */
    private void updatePath(LatLng joystick) {
        updatePolyline(joystick);
    }

    private void clearOverlays() {
        if (followMarker != null) {
            followMarker.remove();
            followMarker = null;
        }
        if (followCircle != null) {
            followCircle.remove();
            followCircle = null;
        }
        if (pathLine != null) {
            pathLine.remove();
            pathLine = null;
        }
        if (pathPoints != null) {
            pathPoints.clear();
        }
        followState = null;
        tracker.clearTrack();
    }

    private void reset(){
        if (followMarker != null) {
            followMarker.remove();
            followMarker = null;
        }
        clearOverlays();
    }


    // 更新虚线（起点：followMarker，终点：手柄位置）
    private void updatePolyline(LatLng joystick) {
        // Returns early when there is no marker, so the line appears only after showFollowPoint
        // has placed one. The polyline is created once, at zIndex 50 and width 4 with
        // BaseMapView's pattern; later calls only replace its two points.
        LatLng start = null;
        if (followMarker != null) {
            start = followMarker.getPosition();
        }
        if (start == null) return;

        pathPoints.clear();
        pathPoints.add(start);
        pathPoints.add(joystick);

        if (pathLine == null) {
            //生成虚线
            PolylineOptions polylineOpt = new PolylineOptions();
            polylineOpt.addAll(pathPoints);
            polylineOpt.color(context.getResources().getColor(R.color.x8_drone_inface_line)).zIndex(50);
            polylineOpt.width(4f);
            if (pathLine != null) {
                pathLine.remove();
            }
            pathLine = map.addPolyline(polylineOpt);
            pathLine.setPattern(BaseMapView.patternItems);
        }
        pathLine.setPoints(pathPoints);
    }

    /**
     * Without a home position nothing is placed. The bearing from the tap toward home becomes the
     * point's angle, and the distance between them becomes its distance.
     */
    private void onTapUpdate(LatLng tapLatLng) {
        if (tracker.getHomePosition() == null) {
            return;
        }
        GeoUtils.Measure toHome = GeoUtils.getDistanceAndBearing(tapLatLng, tracker.getHomePosition());
        showFollowPoint(tapLatLng, toHome.getBearing(), tracker.getHandpiecePosition());
        // The fly-to-point panel's distance: from the home point to the tapped point.
        followState.setDistance(toHome.getDistance());
    }

    /**
     * initLayers and releaseLayers both detach the click listeners; taps reach this overlay only
     * after refresh calls registerListeners.
     */
    @Override
    public void initLayers() {
        //销毁
        map.setOnMapClickListener(null);
        map.setOnMarkerClickListener(null);
    }

    @Override
    public void releaseLayers() {
        //停止绘制
        map.setOnMapClickListener(null);
        map.setOnMarkerClickListener(null);
    }

    /**
     * The value becomes the point's speed. The icon is then redrawn with that speed and index,
     * using the other drawable when the point is selected.
     */
    @Override
    public void setZoomLevel(float zoomLevel) {
        if(followMarker==null){
            return;
        }
        followState.setSpeed(zoomLevel);
        MarkerBitmapFactory markerBitmapFactory = new MarkerBitmapFactory();
        int iconId = followState.isSelected() ? R.drawable.x8_img_ai_follow_point : R.drawable.x8_img_ai_follow_point2;
        BitmapDescriptor descriptor = markerBitmapFactory.createPointMarker(context, iconId, followState.getSpeed(), followState.getIndex());
        followMarker.setIcon(descriptor);
    }

    @Override
    public void refresh() {
        //开启绘制
        registerListeners();
    }

    /**
     * Re-aims an existing point at the handpiece: the angle becomes the bearing from the marker to
     * the current handpiece position, whereas a tap aims it at home.
     */
    @Override
    public void startDrawing() {
        if (followMarker != null){
            //更新方向，因为手柄经常动
            LatLng current = tracker.getHandpiecePosition();
            double angle = GeoUtils.getDistanceAndBearing(followMarker.getPosition(), current).getBearing();
            followState.setAngle((float)angle);
        }
    }

    /**
     * Removes the marker, the line and the track and sets followState to null, so a later tap
     * starts over with a new AiLinePoint and the default speed.
     */
    @Override
    public void stopDrawing() {
        reset();

        active = false;
    }

    @Override
    public AiLinePoint getLastPoint() {

        // Writes the marker's position into the state after converting it with
        // CoordinateConverter.fromMapLatLng, so the returned point carries converted coordinates
        // rather than the map's.
        if(followMarker!=null){
            FLatLng fLatLng = CoordinateConverter.fromMapLatLng(followMarker.getPosition().latitude, followMarker.getPosition().longitude);
            followState.setLongitude(fLatLng.longitude);
            followState.setLatitude(fLatLng.latitude);
        }
        return followState;
    }

    @Override
    public void addPoint(double lat, double lon,int index) {
        if (tracker.getHomePosition() == null) {
            return;
        }
        // Placed with angle 0, then given its distance to home and, through setZoomLevel, a speed
        // of index divided by ten. For example, index 85 gives 8.5.
        showFollowPoint(new LatLng(lat,lon), 0, tracker.getHandpiecePosition());
        followState.setDistance(GeoUtils.getDistanceAndBearing(new LatLng(lat,lon), tracker.getHomePosition()).getDistance());
        setZoomLevel(index/10f);
    }

    @Override
    public void setRoute(MapMarkerView callback) {
        this.callback = callback;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        onTapUpdate(latLng);
    }

    /**
     * Returning true consumes the click, so the map's default marker behavior, such as the info
     * window and recentering, does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //点击后无反应
        return true;
    }

    /**
     * Follows handpiece movement by moving an existing line; it never creates one.
     */
    public void refreshPath() {
        if (!active) return;
        if (pathLine != null) {
            updatePath(tracker.getHandpiecePosition());
        }
    }

    private void registerListeners() {
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(this);
    }
}
