/*
 * Places one follow point on the map where the user taps, labels its icon with a height and its
 * distance from the home point, and joins it to the handpiece position with a dotted line. Map
 * clicks reach moveFollowPointTo only after refresh has registered the listeners, and initLayers
 * and releaseLayers unregister them again. Taps are ignored until the LocationController reports a
 * home position. The first placement creates the marker, the AiLinePoint stored on it and the
 * line, and later placements reuse them. stopDrawing removes them all and clears the point data,
 * so getLastPoint then returns null.
 */
package ai.line;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.briritor.app.x8s.R;
import com.briritor.x8sdk.entity.FLatLng;

import java.util.ArrayList;
import java.util.List;

import aircraft.state.DroneManager;
import geo.CoordinateConverter;
import geo.GeoUtils;
import map.view.RouteEditor;
import app.map.marker.MarkerBitmapFactory;
import point.AiLinePoint;
import view.MapMarkerView;

public class FollowPointOverlay extends RouteEditor implements AMap.OnMapClickListener, AMap.OnMarkerClickListener {
    private Context context;
    private AMap map;
    private Marker marker;
    private Circle circle;
    private Polyline line;
    private LocationController locationController;
    /**
     * Reused buffer holding exactly the two line ends, marker position first and handpiece
     * position second, refilled on every updatePolyline call.
     */
    private List<LatLng> points = new ArrayList<>();
    private AiLinePoint pointData;
    private boolean active;
    private MapMarkerView controller;

    public FollowPointOverlay(Context context, AMap map, LocationController controller) {
        this.context = context;
        this.map = map;
        this.locationController = controller;
    }

    /**
     * radius is the distance in metres from the home point as computed by the callers; it becomes
     * both the icon label and the point's stored distance.
     */
    private void showFollowPoint(LatLng location, float radius, LatLng handpiecePosition) {
        Marker m = this.marker;
        if (m == null) {
            // Height starts at 5 and takes the aircraft's rounded height only when the aircraft is
            // connected and that value exceeds 5; for example 12.4 rounds to 12 and is used, while
            // 4.6 rounds to 5 and the default stays.
            pointData = new AiLinePoint();
            pointData.setHeight(5);
            if (DroneManager.getInstance().getAircraftState().isConnected()) {
                int rcRadius = Math.round(DroneManager.getInstance().getAircraftState().getHeight());
                if (rcRadius > 5) {
                    pointData.setHeight(rcRadius);
                }
            }
            BitmapDescriptor icon = new MarkerBitmapFactory().createLabeledIcon(context, R.drawable.x8_img_ai_follow_point2, pointData.getHeight(), radius);
            m = map.addMarker(new MarkerOptions()
                    .position(location)
                    .icon(icon)
                    .anchor(0.5f, 0.9f)
                    .draggable(false)
            );
            this.marker = m;
            // The marker carries pointData as its object so code holding only the marker can reach
            // the point's height and distance.
            this.marker.setDraggable(true);
            this.marker.setObject(pointData);
        } else {
            // Later placements move the existing marker and redraw its icon with the kept height
            // and the new distance; the aircraft height is not read again.
            m.setPosition(location);
            BitmapDescriptor icon = new MarkerBitmapFactory().createLabeledIcon(context, R.drawable.x8_img_ai_follow_point2, pointData.getHeight(), radius);
            this.marker.setIcon(icon);
        }
        // Must run after the marker has moved, because updatePolyline reads the marker's current
        // position as the first line end.
        updatePolyline(handpiecePosition);
        pointData.setDistance(radius);
        if (controller != null) {
            controller.setRecordingState(true, pointData.getHeight(), pointData, false);
        }
        active = true;
    }

    private void clearOverlays() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (circle != null) {
            circle.remove();
            circle = null;
        }
        if (line != null) {
            line.remove();
            line = null;
        }
        if (points != null) {
            points.clear();
        }
        this.pointData = null;
    }

    private void resetState() {
        active = false;
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        clearOverlays();
    }

    /**
     * Does nothing until a marker exists; the line is created once with a dotted style, z-index 50
     * and width 10, and every call then replaces its two points.
     */
    private void updatePolyline(LatLng handpiecePosition) {
        Marker m = this.marker;
        if (m != null) {
            LatLng p = m.getPosition();
            points.clear();
            points.add(p);
            points.add(handpiecePosition);
            if (line == null) {
                PolylineOptions options = new PolylineOptions();
                options.addAll(points);
                options.setDottedLine(true);
                options.color(context.getResources().getColor(R.color.x8_drone_inface_line))
                        .zIndex(50);
                options.width(10);
                if (line != null) {
                    line.remove();
                }
                line = map.addPolyline(options);
            }
            this.line.setPoints(points);
        }
    }

    private void moveFollowPointTo(LatLng location) {
        // Without a home position no distance can be computed, so the tap is dropped and nothing
        // is drawn.
        LatLng home = locationController.getHomeLocation();
        if (home != null) {
            showFollowPoint(location, AMapUtils.calculateLineDistance(location, home), locationController.getHandpieceLocation());
        }
    }

    private void registerListeners() {
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(this);
    }

    /**
     * Leaves the map with no click listeners, so taps do nothing until refresh runs.
     */
    @Override
    public void initLayers() {
        map.setOnMapClickListener(null);
        map.setOnMarkerClickListener(null);
    }

    @Override
    public void releaseLayers() {
        map.setOnMapClickListener(null);
        map.setOnMarkerClickListener(null);
    }

    /**
     * The value is stored as the point's height, not as a map zoom; the icon switches on the
     * point's selected state and keeps the stored distance label. Does nothing before a point is
     * placed.
     */
    @Override
    public void setZoomLevel(float value) {
        if (marker == null) {
            return;
        }
        pointData.setHeight(value);
        MarkerBitmapFactory iconFactory = new MarkerBitmapFactory();
        int resId = pointData.isSelected() ? R.drawable.x8_img_ai_follow_point : R.drawable.x8_img_ai_follow_point2;
        BitmapDescriptor icon = iconFactory.createLabeledIcon(context, resId, pointData.getHeight(), pointData.getDistance());
        marker.setIcon(icon);
    }

    @Override
    public void refresh() {
        registerListeners();
    }

    @Override
    public void startDrawing() {
        // Replaces the stored distance with the distance GeoUtils.measure reports between the
        // marker and the handpiece, instead of the home distance set at placement; the icon label
        // is not redrawn.
        if (marker != null) {
            LatLng handpiecePosition = locationController.getHandpieceLocation();
            float radius = (float) GeoUtils.measure(marker.getPosition(), handpiecePosition).getDistance();
            pointData.setDistance(radius);
        }
    }

    @Override
    public void stopDrawing() {
        resetState();
    }

    @Override
    public AiLinePoint getLastPoint() {
        if (this.marker != null) {
            // Marker positions are in map coordinates, so they are converted to the device
            // coordinate frame before being written into the returned point.
            FLatLng g = CoordinateConverter.toDeviceCoordinate(this.marker.getPosition().latitude, this.marker.getPosition().longitude);
            pointData.setLongitude(g.longitude);
            pointData.setLatitude(g.latitude);
        }
        return pointData;
    }

    @Override
    public void addPoint(double x, double y, int zoom) {
        // x is used as latitude and y as longitude; zoom divided by 10 then overwrites the height,
        // so zoom 55 gives height 5.5.
        LatLng handpiecePosition = locationController.getHandpieceLocation();
        if (locationController.getHomeLocation() == null) return;
        showFollowPoint(new LatLng(x, y), AMapUtils.calculateLineDistance(new LatLng(x, y), locationController.getHomeLocation()), handpiecePosition);
        setZoomLevel(zoom / 10.0f);
    }

    @Override
    public void setRoute(MapMarkerView controller) {
        this.controller = controller;
    }

    /**
     * Moves the handpiece end of the line while keeping the follow point where it is.
     */
    public void setLinePoint(LatLng position) {
        updatePolyline(position);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        moveFollowPointTo(latLng);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
