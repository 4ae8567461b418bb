/*
 * Draws and edits a drone flight route on an AMap map and keeps the markers, their AiLinePoint
 * data and the dotted connecting polylines in step. Waypoints live in points and pointMarkers at
 * matching positions. Interest points live in flyMarkers, and waypoints link to them through
 * getLinkedPoint. midMarkers hold two small direction markers per drawn segment. A map tap goes
 * onMapClick → addPointByTap → addPoint, which checks the count and distance limits, adds the
 * marker, rebuilds the polylines and then selects the new marker through onMarkerClick; selection
 * is held both in selectedMarker and in each point's selected flag. Routes can also be rebuilt
 * from drone replies (setDroneLinePoints) or stored lists (setSavedLinePoints), and setLineVisible
 * restyles markers and recolours polylines as execution moves from one waypoint to the next.
 */
package ai.line;

import android.content.Context;
import android.graphics.Point;
import android.widget.Toast;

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
import com.briritor.app.x8s.R;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.FLatLng;

import java.util.ArrayList;
import java.util.List;

import aircraft.state.DroneManager;

import geo.CoordinateConverter;

import app.map.marker.MarkerBitmapFactory;

import app.message.AckFlightMode;
import app.message.AckGetAiLinePoint;

import point.AiLinePoint;

import map.view.BaseRouteMap;

import geo.GeoUtils;
import synetix.AiCurveUtil;
import util.UnitFormatter;

import view.MapMarkerView;

/**
 * Acts as the map's click, marker-click and drag listener; the constructor registers nothing, so
 * refresh() must be called to hook these callbacks up, and releaseLayers() detaches them again.
 */
public class AiLinePresenter extends BaseRouteMap implements AMap.OnMarkerClickListener,
        AMap.OnMarkerDragListener,
        AMap.OnMapClickListener {
    /**
     * Receives the waypoint count, whether more interest points may be added and the state of each
     * clicked point; most calls check it for null, but createPointMarker reads it directly.
     */
    private MapMarkerView listener;
    private AMap map;
    private Context context;
    /**
     * Waypoint data kept at the same positions as pointMarkers; deleteSelected and updateMarker
     * index pointMarkers with a position taken from this list, so both lists must be added to and
     * removed from together.
     */
    private List<AiLinePoint> points = new ArrayList<>();
    /**
     * Waypoint markers in route order; each marker's object is its AiLinePoint, whose order is its
     * position plus one, and redrawPolylines joins them in this order.
     */
    private List<Marker> pointMarkers = new ArrayList<>();
    /**
     * The marker toggled by the last onMarkerClick, taken from either pointMarkers or flyMarkers;
     * null when nothing is selected.
     */
    private Marker selectedMarker = null;
    private MarkerBitmapFactory iconFactory;
    /**
     * Passed to listener.setRecordingState on every click and reset to true afterwards; addPoint
     * and addInterestPointAt set it to false just before their own onMarkerClick call, so only
     * those clicks report false.
     */
    private boolean pendingSelect = true;
    /**
     * Position of the waypoint marked as running by setLineVisible, or -1 when none is;
     * clearSelection resets it and refreshLine only acts while it is -1.
     */
    private int selectedIndex = -1;
    /**
     * Created by the first drawCircle call and then only moved; clearAll removes it from the map
     * and sets it back to null.
     */
    private Circle centerCircle;
    /**
     * Interest-point markers whose orders run 1..n in list position; waypoints refer to their
     * AiLinePoint objects by identity as linked points.
     */
    private List<Marker> flyMarkers = new ArrayList<>();
    /**
     * Small direction markers stored in pairs, one pair per drawn segment. showOrientation,
     * showStraightLine and setMapType put the pair for the segment ending at waypoint i at (i - 1)
     * * 2, while showCurvedLine only draws linked segments, which is why indexOfCurve exists.
     */
    private List<Marker> midMarkers = new ArrayList<>();
    /**
     * Supplies the handpiece and home locations; redrawPolylines draws nothing while it is null.
     */
    private LocationController dataSource;

    public AiLinePresenter(Context context, AMap amap, LocationController dataSource) {
        this.context = context;
        this.map = amap;
        this.dataSource = dataSource;
        this.iconFactory = new MarkerBitmapFactory();
    }

    /**
     * Builds an interest point from a drone reply and appends it to flyMarkers; orders follow call
     * order (1, 2, 3...). Unlike waypoint positions in setDroneLinePoints, the coordinates are
     * used as received, without CoordinateConverter.
     */
    private void addHistoryPoint(AckGetAiLinePoint point) {
        AiLinePoint info = new AiLinePoint();
        info.setHistory(true);
        info.setFollow(true);
        info.setOrder(flyMarkers.size() + 1);
        info.setHeight((float) point.getAltitudePoi());
        info.setLatitude(point.getLatitudePoi());
        info.setLongitude(point.getLongitudePoi());
        Marker theMarker = addPointMarker(new LatLng(info.getLatitude(),
                        info.getLongitude()),
                info.getHeight(), info);
        theMarker.setObject(info);
        theMarker.setDraggable(true);
        flyMarkers.add(theMarker);
    }

    /**
     * Places a flat pin whose label shows the altitude and the point's order; the anchor (0.5,
     * 1.0) puts the bottom centre of the icon on the position. Only the order is read from
     * aiLineVector.
     */
    private Marker addPointMarker(LatLng pos, float altitude, AiLinePoint aiLineVector) {
        int icon = R.drawable.x8_img_ai_line_inreterst_max1;
        BitmapDescriptor descriptor = iconFactory.createFollowIcon(context, icon,
                altitude, aiLineVector.getOrder());
        MarkerOptions options = new MarkerOptions()
                .position(pos)
                .icon(descriptor)
                .anchor(0.5f, 1.0f)
                .draggable(false);
        Marker marker = map.addMarker(options);
        marker.setFlat(true);
        return marker;
    }

    /**
     * Builds a flat interest-point marker at the point's position, choosing the highlighted
     * drawable when the point is highlighted; the caller attaches the point as the marker's
     * object.
     */
    private Marker createFlyMarker(AiLinePoint aiLjr) {
        int icon;
        if (aiLjr.isHighlighted()) {
            icon = R.drawable.x8_img_ai_line_inreterst_max2;
        } else {
            icon = R.drawable.x8_img_ai_line_inreterst_max1;
        }
        BitmapDescriptor descriptor = iconFactory.createHighlightIcon(context,
                icon,
                aiLjr.getHeight(),
                aiLjr.getOrder(),
                aiLjr.isHighlighted(),
                false);

        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(aiLjr.getLatitude(),
                        aiLjr.getLongitude()))
                .icon(descriptor)
                .anchor(0.5f, 0.73802954f)
                .draggable(false);
        Marker marker = map.addMarker(options);
        marker.setFlat(true);
        return marker;
    }

    /**
     * Creates a waypoint at the tapped position, stores distance on it, rebuilds every polyline
     * from mStartLocation and selects the new marker. The height starts from the rounded drone
     * height, is raised to at least 30 and is then replaced by the last waypoint's height once any
     * waypoint exists. Examples: drone at 12.4 m with no points gives 30, drone at 45.6 m gives
     * 46, and a previous waypoint at 80 m gives 80.
     */
    private void addPoint(LatLng point, float distance, LatLng mStartLocation, boolean isFollow, float maxDistance) {
        Marker theMarker;
        AiLinePoint info = new AiLinePoint();
        info.setOrder(pointMarkers.size() + 1);
        int droneHeight = Math.round(DroneManager.getInstance().getDroneState().getHeight());
        if (droneHeight < 30) {
            droneHeight = 30;
        }
        BitmapDescriptor descriptor;
        // Follow points get a follow icon labelled with the height, while other points get an
        // index icon showing only the order.
        if (isFollow) {
            MarkerBitmapFactory iconFactory = new MarkerBitmapFactory();
            // Once points exist, reuse the height of the last one
            if (pointMarkers.size() != 0) {
                droneHeight = Math.round(points.get(points.size() - 1).getHeight());
            }
            descriptor = iconFactory.createFollowIcon(context, R.drawable.x8_img_ai_follow_point2, droneHeight, info.getOrder());
            info.setHeight(droneHeight);
            info.setFollow(isFollow);
        } else {
            MarkerBitmapFactory iconFactory = new MarkerBitmapFactory();
            descriptor = iconFactory.createIndexIcon(context, R.drawable.x8_ai_line_point_with_angle1, pointMarkers.size() + 1);
            if (pointMarkers.size() != 0) {
                droneHeight = Math.round(points.get(points.size() - 1).getHeight());
            }

            info.setHeight(droneHeight);
            info.setFollow(isFollow);
        }
        // Centre anchor, so the icon's middle sits on the tapped position.
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(descriptor)
                .anchor(0.5f, 0.5f)
                .draggable(false);

        theMarker = map.addMarker(options);
        info.setLongitude(point.longitude);
        info.setLatitude(point.latitude);

        // The point is attached before the marker is stored, because every later lookup
        // (onMarkerClick, renumbering, deletion) reads it back through getObject.
        theMarker.setObject(info);
        pointMarkers.add(theMarker);
        info.setDistance(distance);
        points.add(info);
        redrawPolylines(mStartLocation);
        if (listener != null) {
            listener.setIndex(pointMarkers.size());
        }
        // Clearing pendingSelect just before the call makes this programmatic click report false
        // to the listener; onMarkerClick also deselects whatever was selected before.
        pendingSelect = false;
        onMarkerClick(theMarker);

    }

    /**
     * Builds a flat waypoint marker for a stored point. In line type 0 a linked point gets an
     * angled icon whose angle is recomputed as the bearing to the linked point and written back
     * into the point, and an unlinked point gets a plain icon; every other line type uses the
     * point's stored angle.
     */
    private Marker createPointMarker(AiLinePoint point) {
        Marker marker;
        BitmapDescriptor descriptor;
        // listener is read without a null check, so setRouteListener must have been called first.
        if (listener.getLineType() == 0) {
            // With an associated point
            if (point.getLinkedPoint() != null) {
                int icon = R.drawable.x8_ai_line_point_with_angle1;
                point.setAngle(getAngle(point, point.getLinkedPoint()));
                descriptor = iconFactory.createAngleIcon(context,
                        icon,
                        point.getHeight(),
                        point.getOrder(),
                        point.getAngle(),
                        point.isHighlighted(),
                        false);
            } else {
                // Without an associated point
                int icon2 = R.drawable.x8_ai_line_point_no_angle1;
                descriptor = iconFactory.createPlainIcon(context,
                        icon2,
                        point.getHeight(),
                        point.getOrder(),
                        point.isHighlighted(),
                        false);
            }
        } else {
            int icon = R.drawable.x8_ai_line_point_with_angle1;
            descriptor = iconFactory.createAngleIcon(context,
                    icon,
                    point.getHeight(),
                    point.getOrder(),
                    point.getAngle(),
                    point.isHighlighted(),
                    false);

        }

        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(point.getLatitude(),
                        point.getLongitude()))
                .icon(descriptor)
                .anchor(0.5f, 0.64285713f)
                .draggable(false);
        marker = map.addMarker(options);
        marker.setFlat(true);
        return marker;
    }

    /**
     * Appends one pair of small direction markers between two waypoint markers. Both take the
     * angle of currentMarker's point and are flagged selected, and because they are appended, the
     * pair lands at (k - 1) * 2 only when segments are processed in route order from an empty
     * list.
     */
    private void addMidMarkers(Marker lastMarker, Marker currentMarker) {
        Marker theMarker;
        AiLinePoint infoActual;
        AiLinePoint info = (AiLinePoint) currentMarker.getObject();
        LatLng[] allLatLngs = AiCurveUtil.interpolate(lastMarker.getPosition(),
                currentMarker.getPosition(), 3);

        float angle = info.getAngle();
        // Initialize array of smooth angle values
        float[] smoothAngles = {angle, angle};

        // smoothAngles has two entries, so AiCurveUtil.interpolate must return at most two positions
        // here. Any more would index past the array.
        for (int i = 0; i < allLatLngs.length; i++) {
            infoActual = new AiLinePoint();
            infoActual.setSelected(true);
            infoActual.setAngle(smoothAngles[i]);
            BitmapDescriptor descriptor;

            int icon2 = R.drawable.x8_ai_line_point_small1;
            descriptor = iconFactory.createSmallIcon(context,
                    icon2,
                    infoActual.getAngle(),
                    true);

            MarkerOptions options = new MarkerOptions()
                    .position(allLatLngs[i])
                    .icon(descriptor)
                    .anchor(0.5f, 0.5f)
                    .draggable(false);
            theMarker = map.addMarker(options);
            theMarker.setObject(infoActual);
            theMarker.setFlat(true);
            midMarkers.add(theMarker);
        }
    }

    /**
     * Redraws a waypoint with a plain icon unless its mode is 1 or 2, which get the angled icon;
     * the highlighted flag picks the "2" drawable and isRunning is passed through to the icon
     * factory.
     */
    private void updatePointIcon(Marker marker, AiLinePoint point, boolean isRunning) {
        BitmapDescriptor descriptor;
        int modeResId;
        if (point.getMode() != 1 && point.getMode() != 2) {
            modeResId = point.isHighlighted()
                    ? R.drawable.x8_ai_line_point_no_angle2
                    : R.drawable.x8_ai_line_point_no_angle1;

            descriptor = iconFactory.createPlainIcon(context,
                    modeResId,
                    point.getHeight(),
                    point.getOrder(),
                    point.isHighlighted(),
                    isRunning);
        } else {
            modeResId = point.isHighlighted()
                    ? R.drawable.x8_ai_line_point_with_angle2
                    : R.drawable.x8_ai_line_point_with_angle1;
            descriptor = iconFactory.createAngleIcon(context,
                    modeResId,
                    point.getHeight(),
                    point.getOrder(),
                    point.getAngle(),
                    point.isHighlighted(),
                    isRunning);
        }

        marker.setIcon(descriptor);
        marker.setAnchor(0.5f, 0.64285713f);
    }

    /**
     * Restyles a pair of direction markers: isFocused 0, 1 and 2 select the small1, small3 and
     * small2 drawables. Both descriptors read the highlight flag from midMarker2's point, so the
     * two markers of a pair always get identical icons.
     */
    private void updateSmallIcons(Marker midMarker1, Marker midMarker2, float angle, int isFocused) {
        int icon2 = 0;
        if (isFocused == 0) {
            icon2 = R.drawable.x8_ai_line_point_small1;
        } else if (isFocused == 1) {
            icon2 = R.drawable.x8_ai_line_point_small3;
        } else if (isFocused == 2) {
            icon2 = R.drawable.x8_ai_line_point_small2;
        }
        BitmapDescriptor descriptor1 = iconFactory.createSmallIcon(context,
                icon2,
                angle,
                ((AiLinePoint) midMarker2.getObject()).isHighlighted());
        midMarker1.setIcon(descriptor1);
        midMarker1.setAnchor(0.5f, 0.5f);
        BitmapDescriptor descriptor2 = iconFactory.createSmallIcon(context,
                icon2,
                angle,
                ((AiLinePoint) midMarker2.getObject()).isHighlighted());
        midMarker2.setIcon(descriptor2);
        midMarker2.setAnchor(0.5f, 0.5f);
    }

    /**
     * Chooses the icon for any marker. A follow point with its selected flag set gets the
     * interest-point icon, a follow point without it but with a linked point gets the linked
     * angled icon, and everything else falls through to updatePointIcon. onoff is passed to the
     * factory as the running flag.
     */
    private void updateMarkerIcon(Marker marker, AiLinePoint infoActual, boolean onoff) {
        BitmapDescriptor descriptor;
        if (infoActual.isFollow()) {
            if (infoActual.isSelected()) {
                int icon;

                if (infoActual.isHighlighted()) {
                    icon = R.drawable.x8_img_ai_line_inreterst_max2;
                } else {
                    icon = R.drawable.x8_img_ai_line_inreterst_max1;
                }

                descriptor = iconFactory.createHighlightIcon(context,
                        icon,
                        infoActual.getHeight(),
                        infoActual.getOrder(),
                        infoActual.isHighlighted(),
                        onoff);

                marker.setIcon(descriptor);
                marker.setAnchor(0.5f, 0.73802954f);
            } else {
                if (infoActual.getLinkedPoint() != null) {
                    int icon = infoActual.isHighlighted()
                            ? R.drawable.x8_ai_line_point_with_angle2
                            : R.drawable.x8_ai_line_point_with_angle1;
                    descriptor = iconFactory.createLinkedAngleIcon(context, icon,
                            infoActual.getHeight(), infoActual.getOrder(),
                            infoActual.getLinkedPoint().getOrder(),
                            infoActual.getAngle(), infoActual.isHighlighted(),
                            onoff);
                    marker.setIcon(descriptor);
                    marker.setAnchor(0.5f, 0.5f);
                } else {
                    updatePointIcon(marker, infoActual, onoff);
                }
            }
        } else {
            updatePointIcon(marker, infoActual, onoff);
        }
    }

    /**
     * Draws the current-waypoint icon with an action badge; it does nothing when the point's
     * selected flag is set. The badge comes from actionIconRes only when onoff is true and the
     * stored "isExecuteCurveProcess" flag is false; otherwise -1 is passed.
     */
    private void updateLeadIcon(Marker leadMarker, AiLinePoint info, boolean onoff) {
        if (!info.isSelected()) {
            AiLinePoint linked = info.getLinkedPoint();
            int actionIcon = -1;
            if (linked != null) {
                int icon = info.getMode() == 0
                        ? R.drawable.x8_ai_line_point_with_angle2
                        : R.drawable.x8_ai_line_point_with_angle2;

                boolean isCurveExecuting = SPStoreManager
                        .getInstance()
                        .getBoolean("isExecuteCurveProcess", false);

                // The action badge is only shown when not executing a curve
                int badge = !isCurveExecuting && onoff ? actionIconRes(info.getAction()) : actionIcon;

                BitmapDescriptor descriptor = iconFactory.createLinkedBadgedIcon(context,
                        badge, icon, info.getHeight(), info.getOrder(),
                        info.getLinkedPoint().getOrder(), info.getAngle(),
                        info.isHighlighted(), false);

                leadMarker.setIcon(descriptor);
                leadMarker.setAnchor(0.5f, 0.6846361f);
            } else {
                int icon = info.getMode() == 0
                        ? R.drawable.x8_ai_line_point_no_angle2
                        : R.drawable.x8_ai_line_point_with_angle2;

                boolean isCurveExecuting = SPStoreManager
                        .getInstance()
                        .getBoolean("isExecuteCurveProcess", false);

                int badge = !isCurveExecuting && onoff ? actionIconRes(info.getAction()) : actionIcon;

                BitmapDescriptor descriptor = iconFactory.createBadgedIcon(context,
                        badge, icon, info.getHeight(), info.getOrder(),
                        info.getAngle(), info.isHighlighted(), false);

                leadMarker.setIcon(descriptor);
                leadMarker.setAnchor(0.5f, 0.7962384f);
            }
        }
    }

    /**
     * Draws a waypoint in run or idle style. The highlighted drawable wins, then onoff selects the
     * "run" drawable, otherwise the plain "1" drawable is used. Mode 0 without a link, and any
     * non-follow point in mode 0, gets a plain icon; linked follow points get the linked angled
     * icon; the rest get angled icons. A follow point with its selected flag set goes to
     * updateMarkerIcon instead, with running off.
     */
    private void updateMarkerStyle(Marker marker, AiLinePoint info, boolean onoff) {
        BitmapDescriptor descriptor;
        if (info.isFollow()) {
            if (info.isSelected()) {
                updateMarkerIcon(marker, info, false);
            } else {
                int regularMarkerIcon;
                if (info.getMode() == 0) {
                    if (info.getLinkedPoint() != null) {
                        regularMarkerIcon = info.isHighlighted() ? R.drawable.x8_ai_line_point_with_angle2
                                : onoff ? R.drawable.x8_ai_line_point_run_angle1 : R.drawable.x8_ai_line_point_with_angle1;
                        descriptor = iconFactory.createLinkedAngleIcon(context,
                                regularMarkerIcon,
                                info.getHeight(),
                                info.getOrder(),
                                info.getLinkedPoint().getOrder(),
                                info.getAngle(),
                                info.isHighlighted(),
                                false);
                        marker.setIcon(descriptor);
                        marker.setAnchor(0.5f, 0.5f);
                        // Without associated point
                    } else {
                        regularMarkerIcon = info.isHighlighted() ? R.drawable.x8_ai_line_point_no_angle2
                                : onoff ? R.drawable.x8_ai_line_point_run_no_angle1 : R.drawable.x8_ai_line_point_no_angle1;
                        descriptor = iconFactory.createPlainIcon(context,
                                regularMarkerIcon,
                                info.getHeight(),
                                info.getOrder(),
                                info.isHighlighted(),
                                false);
                        marker.setIcon(descriptor);
                        marker.setAnchor(0.5f, 0.64285713f);
                    }
                } else {
                    if (info.getLinkedPoint() != null) {
                        regularMarkerIcon = info.isHighlighted() ? R.drawable.x8_ai_line_point_with_angle2
                                : onoff ? R.drawable.x8_ai_line_point_run_angle1 : R.drawable.x8_ai_line_point_with_angle1;
                        descriptor = iconFactory.createLinkedAngleIcon(context,
                                regularMarkerIcon,
                                info.getHeight(),
                                info.getOrder(),
                                info.getLinkedPoint().getOrder(),
                                info.getAngle(),
                                info.isHighlighted(),
                                false);
                        marker.setIcon(descriptor);
                        marker.setAnchor(0.5f, 0.5f);
                        // Without associated point
                    } else {
                        regularMarkerIcon = info.isHighlighted() ? R.drawable.x8_ai_line_point_with_angle2
                                : onoff ? R.drawable.x8_ai_line_point_run_angle1 : R.drawable.x8_ai_line_point_with_angle1;
                        descriptor = iconFactory.createAngleIcon(context,
                                regularMarkerIcon,
                                info.getHeight(),
                                info.getOrder(),
                                info.getAngle(),
                                info.isHighlighted(),
                                false);
                        marker.setIcon(descriptor);
                        marker.setAnchor(0.5f, 0.64285713f);
                    }
                }
            }
        } else {
            if (info.getMode() == 0) {
                int regularMarkerIcon = info.isHighlighted() ? R.drawable.x8_ai_line_point_no_angle2
                        : onoff ? R.drawable.x8_ai_line_point_run_no_angle1 : R.drawable.x8_ai_line_point_no_angle1;
                descriptor = iconFactory.createPlainIcon(context,
                        regularMarkerIcon,
                        info.getHeight(),
                        info.getOrder(),
                        info.isHighlighted(),
                        false);
                marker.setIcon(descriptor);
                marker.setAnchor(0.5f, 0.64285713f);
            } else {
                int regularMarkerIcon = info.isHighlighted() ? R.drawable.x8_ai_line_point_with_angle2
                        : onoff ? R.drawable.x8_ai_line_point_run_angle1 : R.drawable.x8_ai_line_point_with_angle1;
                descriptor = iconFactory.createAngleIcon(context,
                        regularMarkerIcon,
                        info.getHeight(),
                        info.getOrder(),
                        info.getAngle(),
                        info.isHighlighted(),
                        false);
                marker.setIcon(descriptor);
                marker.setAnchor(0.5f, 0.64285713f);
            }
        }
    }

    /**
     * Removes every interest marker from the map and empties flyMarkers. selectedMarker is dropped
     * only when its point's selected flag is set.
     */
    private void removeFlyMarkers() {
        if (selectedMarker != null) {
            if (((AiLinePoint) selectedMarker.getObject()).isSelected()) {
                selectedMarker = null;
            }
        }
        for (Marker flyMarker : flyMarkers) {
            flyMarker.remove();
        }
        flyMarkers.clear();
    }

    private void clearLinkedPoint(AiLinePoint aiLineVector) {
        aiLineVector.setLinkedPoint(null);
    }

    /**
     * Empties every list and removes the polylines and the centre circle from the map, but leaves
     * the markers on the map; removeAllMarkers calls marker.remove() on them first.
     */
    private void clearAll() {
        if (amapPolylines != null) {
            for (Polyline polyline : amapPolylines) {
                polyline.remove();
            }
        }
        if (centerCircle != null) {
            centerCircle.remove();
            centerCircle = null;
        }
        if (amapPolylines != null) {
            amapPolylines.clear();
        }
        pointMarkers.clear();
        points.clear();
        flyMarkers.clear();
        midMarkers.clear();
        selectedMarker = null;

    }

    private void removeAllMarkers() {
        for (Marker pointMarker : pointMarkers) {
            pointMarker.remove();
        }
        for (Marker flyMarker : flyMarkers) {
            flyMarker.remove();
        }
        for (Marker midMarker : midMarkers) {
            midMarker.remove();
        }
        clearAll();
    }

    /**
     * Deletes either the last waypoint (no selection) or the selected marker. When the selected
     * marker's point has its selected flag clear, it is removed as a waypoint and the new last
     * waypoint is selected; when the flag is set, deleteSelected removes it as an interest point.
     */
    private void handleDelete(boolean isMarkerSelected, LatLng startLatLng) {
        if (!isMarkerSelected) {
            // no selection: delete the last point
            if (pointMarkers.size() == 0) {
                return;
            }
            // The old selection's flag is cleared before selectedMarker is replaced, because
            // removeSelectedPoint acts on whatever selectedMarker holds.
            if (selectedMarker != null) {
                ((AiLinePoint) selectedMarker.getObject()).setSelected(false);
            }
            // The last waypoint is made the selection so that removeSelectedPoint removes it, and
            // its direction pair is removed first while its order still matches its position.
            selectedMarker = pointMarkers.get(pointMarkers.size() - 1);
            removeMidMarkersFor(selectedMarker);
            removeSelectedPoint(startLatLng);
            // highlight last point
            if (pointMarkers.size() > 0) {
                onMarkerClick(pointMarkers.get(pointMarkers.size() - 1));
            }
        } else {
            // delete the selected marker
            if (selectedMarker == null) {
                return;
            }
            AiLinePoint info = (AiLinePoint) selectedMarker.getObject();

            if (!info.isSelected()) {
                if (info.getLinkedPoint() != null) {
                    // Refreshes the linked interest marker's icon with running off before the
                    // waypoint disappears.
                    updateChildren(info, false);
                }
                // Must run before removeSelectedPoint because it reads the point's order and
                // pointMarkers.size() as they stand before the point is removed and the rest are
                // renumbered.
                unlinkMidMarkers(info);
                removeSelectedPoint(startLatLng);
                // highlight last point
                if (pointMarkers.size() > 0) {
                    onMarkerClick(pointMarkers.get(pointMarkers.size() - 1));
                }
                // In mode 0 the pairs only exist for linked segments, so they are rebuilt from
                // scratch instead of patched.
                if (info.getMode() == 0) {
                    showCurvedLine();
                }

            } else {
                deleteSelected();
            }
        }
    }

    /**
     * Removes the pair for the segment ending at the given waypoint. Order k maps to pair index (k
     * - 2) * 2; for example order 4 removes entries 4 and 5, the pair between waypoints 3 and 4.
     * Order 1 has no incoming segment, and nothing happens unless both entries exist.
     */
    private void removeMidMarkersFor(Marker lastMarker) {
        if (midMarkers.size() > 0) {
            int theIndex = ((AiLinePoint) lastMarker.getObject()).getOrder();
            if (theIndex - 1 == 0) {
                return;
            }
            theIndex -= 2;
            int firstIndex = theIndex * 2;
            int secondIndex = firstIndex + 1;
            if (midMarkers.size() > secondIndex) {
                Marker midLastMarker = midMarkers.get(firstIndex);
                midLastMarker.remove();
                Marker middleMarker = midMarkers.get(secondIndex);
                middleMarker.remove();
                // Both markers were fetched before either removal, so removing by object avoids
                // the index shift that removing by position would cause.
                midMarkers.remove(midLastMarker);
                midMarkers.remove(middleMarker);
            }
        }
    }

    /**
     * Replaces all route polylines: for waypoint j it draws one dotted segment from waypoint j - 1
     * to waypoint j, and for j = 0 from starLc to the first waypoint. amapPolylines index j
     * therefore always means the leg ending at waypoint j, which setLineVisible and refreshLine
     * rely on.
     */
    private void redrawPolylines(LatLng starLc) {
        if (dataSource != null) {
            // remove old polylines
            if (amapPolylines != null) {
                for (Polyline polyLine : amapPolylines) {
                    polyLine.remove();
                }
                amapPolylines.clear();
            }

            PolylineOptions polylineOptions;
            // add polylines
            for (int j = 0; j < pointMarkers.size(); j++) {
                polylineOptions = new PolylineOptions();
                // line from the start location to the first point
                if (j == 0) {
                    // Without a start location the first polyline holds only the first waypoint.
                    if (starLc != null) {
                        polylineOptions.add(starLc);
                    }
                    polylineOptions.add(pointMarkers.get(j).getPosition());
                } else {
                    // line between two consecutive points
                    polylineOptions.add(pointMarkers.get(j - 1).getPosition());
                    polylineOptions.add(pointMarkers.get(j).getPosition());
                }
                polylineOptions.setDottedLine(true);
                polylineOptions.color(context.getResources().getColor(defaultLineRes)).zIndex(3.0f);
                polylineOptions.width(10.0f);
                Polyline polyline = map.addPolyline(polylineOptions);
                try {
                    amapPolylines.add(polyline);
                } catch (Exception e) {
                    // the polyline list may be missing; ignore
                }

            }
        }
    }

    /**
     * Counts only points from index 1 that have a linked point, because in mode 0 showCurvedLine builds
     * pairs only for those segments. The pair for the result r is at r * 2. If points 1 and 3 are
     * linked, point 3 gives 1, so pair 2 and 3. If info is not found, the result is the count for
     * the last linked point, or -1 when none is linked.
     */
    private int indexOfCurve(AiLinePoint info) {
        int index = -1;
        AiLinePoint item;
        for (int i = 1; i < pointMarkers.size(); i++) {
            item = (AiLinePoint) pointMarkers.get(i).getObject();
            if (item.getLinkedPoint() != null) {
                index++;
                if (info == item) {
                    return index;
                }
            }

        }
        return index;
    }

    /**
     * Returns the position of the first entry whose POI longitude, latitude and altitude all equal
     * those of ackGet (exact comparison), or -1 when none match; for example a match on the third
     * entry gives 2.
     */
    private int findMatchingIndex(AckGetAiLinePoint ackGet, List<AckGetAiLinePoint> ackGetAiLinePoints) {
        int typeIndex = -1;
        boolean typeFlag = false;
        for (AckGetAiLinePoint point : ackGetAiLinePoints) {
            typeIndex++;
            if (ackGet.getLongitudePoi() == point.getLongitudePoi()
                    && ackGet.getLatitudePoi() == point.getLatitudePoi()
                    && ackGet.getAltitudePoi() == point.getAltitudePoi()) {
                typeFlag = true;
                break;
            }
        }
        return typeFlag ? typeIndex : -1;
    }

    /**
     * Finds the first list entry at exactly the linked point's latitude and longitude and copies
     * that entry's order onto the linked point; the link itself is not replaced, and nothing
     * changes when no entry matches.
     */
    private void linkToExisting(AiLinePoint info, List<AiLinePoint> aiLjrs) {
        for (AiLinePoint list : aiLjrs) {
            if (info.getLinkedPoint().getLatitude() == list.getLatitude() &&
                    info.getLinkedPoint().getLongitude() == list.getLongitude()) {
                info.getLinkedPoint().setOrder(list.getOrder());
                break;
            }
        }
    }

    /**
     * Maps action codes 0 to 6 to badge drawables; any other code returns 0.
     */
    private int actionIconRes(int action) {
        if (action == 0) {
            return R.drawable.x8_img_ai_line_action_na1;
        } else if (action == 1) {
            return R.drawable.x8_img_ai_line_action_hover1;
        } else if (action == 2) {
            return R.drawable.x8_img_ai_line_action_record1;
        } else if (action == 3) {
            return R.drawable.x8_img_ai_line_action_4x_slow1;
        } else if (action == 4) {
            return R.drawable.x8_img_ai_line_action_one_photo1;
        } else if (action == 5) {
            return R.drawable.x8_img_ai_line_action_5s_photo1;
        } else if (action == 6) {
            return R.drawable.x8_img_ai_line_action_three_photo1;
        } else {
            return 0;
        }
    }

    /**
     * Adds a new dotted polyline with the same points and width but a different colour; the given
     * polyline is left alone, so setLineVisible removes the old one itself before calling this.
     */
    private Polyline recolorPolyline(Polyline polyline, int color) {
        PolylineOptions polylineOptions = new PolylineOptions();
        List<LatLng> latLngList = polyline.getPoints();
        polylineOptions.addAll(latLngList);
        polylineOptions.color(context.getResources().getColor(color)).zIndex(3.0f);
        polylineOptions.width(10.0f);
        polylineOptions.setDottedLine(true);
        return map.addPolyline(polylineOptions);

    }

    /**
     * The route is capped at 20 waypoints; both add paths check this before anything else.
     */
    private boolean isFull() {
        return points.size() == 20;
    }

    /**
     * Returns true when no existing waypoint lies within 10 m of pos, counting exactly 10.0 m as
     * too close; with no waypoints it returns true. Example: a nearest waypoint at 10.0 m gives
     * false, one at 10.1 m gives true.
     */
    private boolean isFarFromAll(LatLng pos) {
        if (points.size() < 1) {
            return true;
        }
        boolean flag = true;
        for (AiLinePoint info : points) {
            LatLng latLng = new LatLng(info.getLatitude(),
                    info.getLongitude());
            float dis = AMapUtils.calculateLineDistance(pos, latLng);
            if (dis <= 10.0f) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * For a follow waypoint with a link, finds the interest marker holding that linked point by
     * identity, sets its selected flag to run and redraws it; other waypoints are ignored.
     */
    private void updateLinkedMarker(AiLinePoint info, boolean run) {
        AiLinePoint other;
        if (info.isFollow() && info.getLinkedPoint() != null) {
            for (Marker o : flyMarkers) {
                other = (AiLinePoint) o.getObject();
                if (info.getLinkedPoint() == other) {
                    other.setSelected(run);
                    updateMarkerIcon(o, other, false);
                    break;
                }
            }
        }
    }

    /**
     * Keeps linked icons in step. A follow point with its selected flag set is treated as an
     * interest point, and every waypoint linked to it is redrawn. A follow point without the flag
     * but with a link redraws only its linked interest marker. Non-follow points cause no redraw.
     */
    private void updateChildren(AiLinePoint info, boolean isRunning) {
        AiLinePoint aiLineVector;
        if (info.isFollow()) {
            if (info.isSelected()) {
                for (Marker o : pointMarkers) {
                    aiLineVector = (AiLinePoint) o.getObject();
                    if (aiLineVector.getLinkedPoint() == info) {
                        updateMarkerIcon(o, aiLineVector, isRunning);
                    }
                }
            } else {
                if (info.getLinkedPoint() != null) {
                    for (Marker o : flyMarkers) {
                        aiLineVector = (AiLinePoint) o.getObject();
                        if (info.getLinkedPoint() == aiLineVector) {
                            updateMarkerIcon(o, aiLineVector, isRunning);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates a tapped position before adding a follow waypoint. With a known handpiece location
     * the distance must lie in 10..1000 m inclusive and the position must be more than 10 m from
     * every waypoint; for example 5 m shows the "far1" toast, 1500 m the "far" toast, and 500 m
     * with a waypoint 8 m away the margin toast. Without a handpiece location only the spacing is
     * checked, the distance stored is 100 and the first polyline gets no start point.
     */
    private void addPointByTap(LatLng point) {
        if (!isFull()) {
            if (dataSource.getHandpieceLocation() != null) {
                float distance = AMapUtils.calculateLineDistance(point,
                        dataSource.getHandpieceLocation());
                if (10 <= distance && distance <= 1000) {
                    if (isFarFromAll(point)) {
                        addPoint(point,
                                distance,
                                dataSource.getHomeLocation(),
                                true,
                                -1);
                    } else {
                        String tips = String.format(context.getString(R.string.x8_ai_fly_lines_point_magin),
                                UnitFormatter.format(10, 0, true));
                        X8ToastUtil.showToast(context, tips, Toast.LENGTH_SHORT);
                    }
                } else if (distance < 10) {
                    String tips = String.format(context.getString(R.string.x8_ai_fly_follow_point_to_point_far1),
                            UnitFormatter.format(10, 0, true));
                    X8ToastUtil.showToast(context, tips, Toast.LENGTH_SHORT);
                } else if (distance > 1000) {
                    String tips = String.format(context.getString(R.string.x8_ai_fly_follow_point_to_point_far),
                            UnitFormatter.format(1000, 0, true));
                    X8ToastUtil.showToast(context, tips, Toast.LENGTH_SHORT);
                }
            } else if (isFarFromAll(point)) {
                addPoint(point, 100, null, true, -1);
            }
        } else {
            X8ToastUtil.showToast(context, context.getString(R.string.x8_ai_fly_lines_point_max), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Adds a non-follow waypoint with a caller-chosen minimum distance from the handpiece (the
     * upper bound stays 1000 m) and the same 10 m spacing check. The altitude is handed to
     * addPoint as its last argument. When the handpiece location is unknown, nothing is added and
     * no toast is shown.
     */
    private void addPointWithMin(LatLng point, float altitude, int minDistance) {
        if (!isFull()) {
            if (dataSource.getHandpieceLocation() != null) {
                float distance = AMapUtils.calculateLineDistance(point,
                        dataSource.getHandpieceLocation());
                if (minDistance <= distance && distance <= 1000) {
                    if (isFarFromAll(point)) {
                        addPoint(point,
                                distance,
                                dataSource.getHomeLocation(),
                                false,
                                altitude);
                    } else {
                        String tips = String.format(context.getString(R.string.x8_ai_fly_lines_point_magin),
                                UnitFormatter.format(minDistance, 0, true));
                        X8ToastUtil.showToast(context, tips, Toast.LENGTH_SHORT);
                    }
                } else {
                    if (distance < minDistance) {
                        String tips = String.format(context.getString(R.string.x8_ai_fly_follow_point_to_point_far1),
                                UnitFormatter.format(minDistance, 0, true));
                        X8ToastUtil.showToast(context, tips, Toast.LENGTH_SHORT);
                    } else if (distance > 1000) {
                        String tips = String.format(context.getString(R.string.x8_ai_fly_follow_point_to_point_far),
                                UnitFormatter.format(1000, 0, true));
                        X8ToastUtil.showToast(context, tips, Toast.LENGTH_SHORT);
                    }
                    return;
                }
            }
        } else {
            X8ToastUtil.showToast(context, context.getString(R.string.x8_ai_fly_lines_point_max), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Taps are ignored while the layer reports itself invisible.
     */
    private void onMapTapAddPoint(LatLng point) {
        if (!isVisible()) {
            return;
        }

        addPointByTap(point);
    }

    /**
     * Removes the selected interest marker. Every waypoint linked to it is unlinked first, the
     * remaining interest markers are renumbered 1..n, follow ones get a fresh icon and are rotated
     * to their heading, and finally every waypoint is redrawn because the orders shown for their
     * linked points may have changed. selectedMarker must be non-null.
     */
    private void deleteSelected() {
        AiLinePoint selectedInfo = (AiLinePoint) selectedMarker.getObject();
        for (AiLinePoint info : points) {
            if (selectedInfo == info.getLinkedPoint()) {
                info.setLinkedPoint(null);
            }
        }

        flyMarkers.remove(selectedMarker);
        selectedMarker.remove();
        int index = 0;
        for (Marker o : flyMarkers) {
            index = index + 1;
            AiLinePoint other = (AiLinePoint) o.getObject();
            other.setOrder(index);
            if (other.isFollow()) {
                int icon = R.drawable.x8_img_ai_line_inreterst_max1;
                BitmapDescriptor descriptor = new MarkerBitmapFactory()
                        .createFollowIcon(context, icon,
                                other.getHeight(), other.getOrder());
                o.setIcon(descriptor);
                // Rotation accounts for the current camera bearing, so the icon points along the
                // point's heading on screen.
                rotateMarker(o, other.getHeading());
            }

        }
        selectedMarker = null;
        if (listener != null) {
            listener.setVisibleState(flyMarkers.size() < 20);
        }

        // Index i of points is used for pointMarkers, which holds only while both lists are kept
        // in the same order.
        for (int i = 0; i < points.size(); i++) {
            AiLinePoint info = points.get(i);
            updateMarkerIcon(pointMarkers.get(i), info, false);
        }

    }

    /**
     * Removes the selected waypoint and repairs everything that depends on positions: the point is
     * found by exact position, the marker is removed, the remaining waypoints are renumbered, the
     * polylines are rebuilt and at most one interest marker left without a waypoint is removed.
     */
    private void removeSelectedPoint(LatLng starLc) {
        AiLinePoint oto = null;
        for (AiLinePoint info : points) {
            // The position is compared exactly; if two waypoints share a position, the first one
            // in the list is removed.
            LatLng selectionPos = selectedMarker.getPosition();
            if (selectionPos.longitude == info.getLongitude()
                    && selectionPos.latitude == info.getLatitude()) {
                oto = info;
                break;
            }
        }

        if (oto != null) {
            points.remove(oto);
        }

        for (Marker o : pointMarkers) {
            if (selectedMarker == o) {
                break;
            }
        }

        // remove from the list
        pointMarkers.remove(selectedMarker);
        selectedMarker.remove();

        // renumber
        int index = 0;
        for (Marker o : pointMarkers) {
            index = index + 1;
            AiLinePoint other = (AiLinePoint) o.getObject();
            other.setOrder(index);
            if (!other.isFollow()) {
                int icon = R.drawable.x8_ai_line_point_with_angle1;
                BitmapDescriptor descriptor = new MarkerBitmapFactory()
                        .createIndexIcon(context, icon, other.getOrder());
                o.setIcon(descriptor);
            }
        }

        // reconnect polylines
        redrawPolylines(starLc);
        selectedMarker = null;
        if (listener != null) {
            listener.setIndex(pointMarkers.size());
        }
        // Removes at most one interest marker that no remaining waypoint links to and updates the
        // listener's add-button state.
        removeOrphanMarker();
    }

    private void removeClickListener() {
        map.setOnMarkerClickListener(null);
    }

    /**
     * Only mode 2 waypoints are handled, where the pairs are laid out as (k - 1) * 2 for every
     * segment. The last waypoint k loses the pair at (k - 2) * 2 (for example order 5 removes
     * entries 6 and 7), and the first loses pair 0 and 1. A middle waypoint k loses both its
     * outgoing pair at (k - 1) * 2 and its incoming pair at (k - 2) * 2, and a new pair joining
     * waypoints k - 1 and k + 1 is inserted at (k - 2) * 2. Example: order 3 of 5 removes entries
     * 4, 5, then 2, 3, then inserts at 2.
     */
    private void unlinkMidMarkers(AiLinePoint info) {
        Marker midLastMarker;
        if (midMarkers != null && midMarkers.size() > 0 && info.getMode() == 2) {
            if (info.getOrder() == pointMarkers.size()) {
                // Last point
                int theIndex = (info.getOrder() - 2) * 2;
                if (midMarkers.size() < theIndex + 1) {
                    return;
                }
                midLastMarker = midMarkers.get(theIndex);
                Marker middleMarker = midMarkers.get(theIndex + 1);
                midLastMarker.remove();
                middleMarker.remove();
                midMarkers.remove(midLastMarker);
                midMarkers.remove(middleMarker);
            } else if (info.getOrder() == 1) {
                // First point
                midLastMarker = midMarkers.get(0);
                Marker middleMarker = midMarkers.get(1);
                midLastMarker.remove();
                middleMarker.remove();
                midMarkers.remove(midLastMarker);
                midMarkers.remove(middleMarker);
            } else {
                int nextIndex = (info.getOrder() - 1) * 2;
                if (midMarkers.size() < nextIndex + 1) {
                    return;
                }
                midLastMarker = midMarkers.get(nextIndex);
                Marker middleMarker = midMarkers.get(nextIndex + 1);
                midLastMarker.remove();
                middleMarker.remove();
                midMarkers.remove(midLastMarker);
                midMarkers.remove(middleMarker);

                // Rebuild the middle markers between the neighbours
                int theIndex = (info.getOrder() - 2) * 2;
                midLastMarker = midMarkers.get(theIndex);
                middleMarker = midMarkers.get(theIndex + 1);
                midLastMarker.remove();
                middleMarker.remove();
                midMarkers.remove(midLastMarker);
                midMarkers.remove(middleMarker);
                // pointMarkers still contains the waypoint being deleted, so positions order - 2
                // and order are its two neighbours in zero-based terms.
                insertMidMarkers(pointMarkers.get(info.getOrder() - 2),
                        pointMarkers.get(info.getOrder()), theIndex);
            }
        }
    }

    /**
     * Like addMidMarkers, but first overwrites the end point's angle with the bearing from the
     * start point, and inserts the pair at theIndex instead of appending, so later pairs keep
     * their relative order.
     */
    private void insertMidMarkers(Marker lastMarker,
                                  Marker currentMarker, int theIndex) {
        Marker theMarker;
        AiLinePoint infoActual;
        AiLinePoint info1 = (AiLinePoint) lastMarker.getObject();
        AiLinePoint info2 = (AiLinePoint) currentMarker.getObject();
        LatLng[] allLatLngs = AiCurveUtil.interpolate(lastMarker.getPosition(),
                currentMarker.getPosition(), 3);
        info2.setAngle(getAngle(info1, info2));
        // Initialize array of smooth angle values
        float[] smoothAngles = {info2.getAngle(), info2.getAngle()};
        for (int i = 0; i < allLatLngs.length; i++) {
            infoActual = new AiLinePoint();
            infoActual.setSelected(true);
            infoActual.setAngle(smoothAngles[i]);
            BitmapDescriptor descriptor;

            int icon2 = R.drawable.x8_ai_line_point_small1;
            descriptor = iconFactory.createSmallIcon(context,
                    icon2,
                    infoActual.getAngle(),
                    true);

            MarkerOptions options = new MarkerOptions()
                    .position(allLatLngs[i])
                    .icon(descriptor)
                    .anchor(0.5f, 0.5f)
                    .draggable(false);
            theMarker = map.addMarker(options);
            theMarker.setObject(infoActual);
            theMarker.setFlat(true);
            midMarkers.add(theIndex + i, theMarker);
        }
    }

    /**
     * Hooks this presenter into the map's click, marker-click and drag callbacks; refresh() calls
     * it and releaseLayers() undoes it.
     */
    private void registerListeners() {
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(this);
        map.setOnMarkerDragListener(this);
    }

    /**
     * The rotation is the camera bearing minus the heading; for example a heading of 90 with a
     * bearing of 30 gives -60.
     */
    private void rotateMarker(Marker marker, float angle) {
        float north = -angle + map.getCameraPosition().bearing;
        marker.setRotateAngle(north);
    }

    /**
     * Copies each drone flight state onto the waypoint whose order - 1 equals the reported index;
     * waypoints with no matching entry keep their previous state.
     */
    @Override
    public void setLineValues(List<AckFlightMode> flightModes) {
        if (pointMarkers != null && pointMarkers.size() > 0) {
            for (Marker marker : pointMarkers) {
                AiLinePoint aiLJR = (AiLinePoint) marker.getObject();
                for (AckFlightMode mode : flightModes) {
                    if (aiLJR.getOrder() - 1 == mode.index) {
                        aiLJR.setFlightState(mode.getFlightState());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds a route from drone replies. Interest points are added first so waypoints can link
     * to them: a waypoint links to the interest marker at the position where its own POI fields
     * match an entry in tpyeAiLinePoints. Waypoint positions go through CoordinateConverter, their
     * distance is 0, and polylines start at the home location only if any waypoints arrived.
     */
    @Override
    public void setDroneLinePoints(List<AckGetAiLinePoint> getAiLinePoints, List<AckGetAiLinePoint> tpyeAiLinePoints) {
        for (AckGetAiLinePoint getAiLinePoint : tpyeAiLinePoints) {
            addHistoryPoint(getAiLinePoint);
        }

        for (AckGetAiLinePoint getAiLinePoint : getAiLinePoints) {
            AiLinePoint aiLJR = new AiLinePoint();
            aiLJR.setMode(getAiLinePoint.getYawMode());
            int index = findMatchingIndex(getAiLinePoint, tpyeAiLinePoints);
            // The match index is a position in tpyeAiLinePoints, so it points at the right
            // interest marker only when flyMarkers was empty before this call; the size check
            // keeps it inside flyMarkers.
            if (index != -1 && index < flyMarkers.size()) {
                aiLJR.setLinkedPoint((AiLinePoint) flyMarkers.get(index).getObject());
            }
            aiLJR.setHeight(getAiLinePoint.getAltitude());
            // Orders continue after any waypoints already present.
            aiLJR.setOrder(pointMarkers.size() + 1);
            FLatLng fLatLng = CoordinateConverter.convert(getAiLinePoint.getLatitude(), getAiLinePoint.getLongitude());
            LatLng latLng = new LatLng(fLatLng.latitude, fLatLng.longitude);
            aiLJR.setLongitude(latLng.longitude);
            aiLJR.setLatitude(latLng.latitude);
            aiLJR.setAngle(getAiLinePoint.getAngle());
            int icon = R.drawable.x8_ai_line_point_with_angle1;
            // Yaw mode 0 only changes the drawable; the icon is still built with the angled
            // factory methods.
            if (getAiLinePoint.getYawMode() == 0) {
                icon = R.drawable.x8_ai_line_point_no_angle2;
            }
            BitmapDescriptor descriptor;
            if (aiLJR.getLinkedPoint() != null) {
                descriptor = iconFactory.createLinkedAngleIcon(context, icon,
                        aiLJR.getHeight(), aiLJR.getOrder(),
                        aiLJR.getLinkedPoint().getOrder(),
                        aiLJR.getAngle(), aiLJR.isHighlighted(), false);
            } else {
                descriptor = iconFactory.createAngleIcon(context, icon,
                        aiLJR.getHeight(), aiLJR.getOrder(),
                        aiLJR.getAngle(), aiLJR.isHighlighted(), false);
            }
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(descriptor)
                    .anchor(0.5f, 0.64285713f)
                    .draggable(false);
            Marker marker = map.addMarker(options);
            marker.setObject(aiLJR);
            marker.setFlat(true);
            pointMarkers.add(marker);
            aiLJR.setDistance(0);
            points.add(aiLJR);
        }
        if (getAiLinePoints.size() > 0) {
            redrawPolylines(dataSource.getHomeLocation());
        }
    }

    /**
     * Restores a saved route. Interest points are renumbered 1..n in list order, overwriting their
     * stored orders, and are made draggable. Each waypoint's marker is built by createPointMarker,
     * which requires setRouteListener to have been called. Waypoint orders are kept as stored and
     * their distance is set to 0.
     */
    @Override
    public void setSavedLinePoints(List<AiLinePoint> aiLineVectors,
                          List<AiLinePoint> historyLineVectors) {
        int historySize = 0;
        for (AiLinePoint history : historyLineVectors) {
            historySize = historySize + 1;
            history.setOrder(historySize);
            Marker marker = createFlyMarker(history);
            marker.setObject(history);
            marker.setDraggable(true);
            this.flyMarkers.add(marker);
        }

        for (AiLinePoint point : aiLineVectors) {
            Marker marker = createPointMarker(point);
            // Interest-point orders were just rewritten, so the linked point's order is refreshed
            // from the history entry at the same coordinates.
            if (point.getLinkedPoint() != null) {
                linkToExisting(point, historyLineVectors);
            }
            marker.setObject(point);
            this.pointMarkers.add(marker);
            point.setDistance(0);
            points.add(point);
        }

        if (aiLineVectors.size() > 0) {
            redrawPolylines(dataSource.getHomeLocation());
        }
    }

    @Override
    public void setRouteListener(MapMarkerView infoListener) {
        this.listener = infoListener;
    }

    /**
     * Clicking the selected marker again goes through onMarkerClick's same-marker branch, which
     * clears the selection and restores its icons; the running index is reset as well.
     */
    @Override
    public synchronized void clearSelection() {
        if (selectedMarker != null) {
            onMarkerClick(selectedMarker);
        }
        selectedIndex = -1;
    }

    /**
     * Sets or clears the link of the waypoint at index; a non-null link also sets the angle to the
     * bearing toward it and redraws the icon with running on. An index outside points changes no
     * waypoint, but the listener is still updated.
     */
    @Override
    public void updateMarker(AiLinePoint info, int index) {
        boolean look = false;
        for (int i = 0; i < points.size(); i++) {
            if (i == index) {
                AiLinePoint aiLjr = points.get(i);
                aiLjr.setLinkedPoint(info);
                if (info != null) {
                    aiLjr.setAngle(getAngle(aiLjr, info));
                    look = true;
                }
                updateMarkerIcon(pointMarkers.get(i), aiLjr, look);
                break;
            }
        }

        if (listener != null) {
            listener.setVisibleState(flyMarkers.size() < 20);
        }

    }

    /**
     * Requires a selected marker, since it is dereferenced without a check; when its point's
     * selected flag is set, every marker linked to it is redrawn with running on.
     */
    @Override
    public void resetRoute() {
        AiLinePoint info = (AiLinePoint) selectedMarker.getObject();
        if (info.isSelected()) {
            updateChildren(info, true);
        }

    }

    /**
     * Redraws the selected marker from the given point's data, which need not be the marker's own
     * object.
     */
    @Override
    public void removeMarker(AiLinePoint info) {
        if (selectedMarker != null && info != null) {
            updateMarkerIcon(selectedMarker, info, false);
        }
    }

    /**
     * Moves the first line so that it starts at the current start location.
     */
    public void refreshLine() {
        // Only while no waypoint is running; polyline 0 is rebuilt from the home location to the
        // first waypoint. polylines exist only after waypoints, so pointMarkers.get(0) has a
        // marker whenever this branch runs.
        if (pointMarkers != null && selectedIndex == -1) {
            if (amapPolylines != null && amapPolylines.size() > 0) {
                Polyline polyline = amapPolylines.get(0);
                List<LatLng> latLngList = new ArrayList<>();
                latLngList.add(dataSource.getHomeLocation());
                latLngList.add(pointMarkers.get(0).getPosition());
                polyline.setPoints(latLngList);
            }
        }

    }

    /**
     * The radius only applies on the first call; later calls move the existing circle and keep its
     * original radius.
     */
    public void drawCircle(double latitude, double longitude, double radius) {
        if (centerCircle == null) {
            CircleOptions options = new CircleOptions()
                    .center(new LatLng(latitude, longitude))
                    .radius(radius)
                    .strokeColor(lineColor)
                    .fillColor(clearColor)
                    .strokeWidth(lineWidth);
            centerCircle = map.addCircle(options);
        } else {
            centerCircle.setCenter(new LatLng(latitude, longitude));
        }
    }

    @Override
    public void releaseLayers() {
        map.setOnMapClickListener(null);
        removeClickListener();
        map.setOnMarkerDragListener(null);
    }

    /**
     * Applies a new height to the selected point and redraws its label; it does nothing unless a
     * highlighted point is selected. Because non-highlighted points return early, each branch
     * below ends up with its highlighted drawable.
     */
    @Override
    public void setZoomLevel(float altitude) {
        if (selectedMarker == null) {
            return;
        }
        AiLinePoint info = (AiLinePoint) selectedMarker.getObject();
        if (!info.isHighlighted()) {
            return;
        }

        info.setHeight(altitude);
        MarkerBitmapFactory iconFactory = new MarkerBitmapFactory();
        if (info.isFollow()) {
            int icon;

            if (info.isSelected()) {
                if (info.isHighlighted()) {
                    icon = R.drawable.x8_img_ai_line_inreterst_max2;
                } else {
                    icon = R.drawable.x8_img_ai_line_inreterst_max1;
                }
            } else {
                if (info.isHighlighted()) {
                    icon = R.drawable.x8_img_ai_follow_point;
                } else {
                    icon = R.drawable.x8_img_ai_follow_point2;
                }
            }

            BitmapDescriptor descriptor = iconFactory.createFollowIcon(context,
                    icon,
                    info.getHeight(),
                    info.getOrder());
            selectedMarker.setIcon(descriptor);
        } else if (!info.isFollow()) {
            int icon;
            if (info.isHighlighted()) {
                icon = R.drawable.x8_ai_line_point_with_angle2;
            } else {
                icon = R.drawable.x8_ai_line_point_with_angle1;
            }

            BitmapDescriptor descriptor = iconFactory.createIndexIcon(context,
                    icon, info.getOrder());

            selectedMarker.setIcon(descriptor);
        }

    }

    @Override
    public void refresh() {
        registerListeners();
    }

    /**
     * Returns true when any waypoint has no linked point; an empty route returns false.
     */
    public boolean hasUnlinkedPoint() {
        boolean flag = false;
        for (AiLinePoint info : points) {
            if (info.getLinkedPoint() == null) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Converts a screen position to map coordinates through the map projection and adds an
     * interest point there. Its height is the rounded drone height but at least 5; for example 3.6
     * m rounds to 4 and becomes 5, while 7.5 m becomes 8. Unlike loaded interest points, this
     * marker is not draggable, and it is selected through a programmatic click.
     */
    @Override
    public void addInterestPointAt(int x, int y) {
        Point p = new Point(x, y);
        // change the screen coord system to the global
        LatLng latLng = map.getProjection().fromScreenLocation(p);
        AiLinePoint info = new AiLinePoint();
        info.setHistory(true);
        info.setFollow(true);
        info.setOrder(flyMarkers.size() + 1);
        int droneHeight = Math.round(DroneManager.getInstance().getDroneState().getHeight());
        float height = droneHeight <= 5 ? 5 : droneHeight;
        info.setHeight(height);
        info.setLatitude(latLng.latitude);
        info.setLongitude(latLng.longitude);
        Marker theMarker;
        theMarker = addPointMarker(latLng, height, info);
        theMarker.setObject(info);
        theMarker.setDraggable(false);
        flyMarkers.add(theMarker);

        if (listener != null) {
            // The limit of 20 here counts interest markers, not waypoints.
            listener.setVisibleState(flyMarkers.size() < 20);
        }
        pendingSelect = false;
        onMarkerClick(theMarker);
    }

    /**
     * Rebuilds a pair for every segment in route order, each pair taking the angle of the
     * segment's end point.
     */
    @Override
    public void showOrientation(int type) {
        AiLinePoint curPoint;
        LatLng[] allLatLngs;
        // resetOrientation empties midMarkers first. The pairs below are then appended segment by
        // segment, so the pair for the segment ending at index i lands at (i - 1) * 2.
        resetOrientation();
        for (int i = 0; i < pointMarkers.size(); i++) {
            if (i != 0) {
                curPoint = (AiLinePoint) pointMarkers.get(i).getObject();
                allLatLngs = AiCurveUtil.interpolate(pointMarkers.get(i - 1).getPosition(),
                        pointMarkers.get(i).getPosition(), 3);

                float angle = curPoint.getAngle();
                // Initialize array of smooth angle values
                float[] smoothAngles = {angle, angle};

                for (int j = 0; j < allLatLngs.length; j++) {
                    AiLinePoint infoActual = new AiLinePoint();
                    infoActual.setSelected(true);
                    infoActual.setAngle(smoothAngles[j]);
                    BitmapDescriptor descriptor;

                    int icon2 = R.drawable.x8_ai_line_point_small1;
                    descriptor = iconFactory.createSmallIcon(context,
                            icon2,
                            infoActual.getAngle(),
                            true);

                    MarkerOptions options = new MarkerOptions()
                            .position(allLatLngs[j])
                            .icon(descriptor)
                            .anchor(0.5f, 0.5f)
                            .draggable(false);
                    Marker theMarker = map.addMarker(options);
                    theMarker.setObject(infoActual);
                    theMarker.setFlat(true);
                    midMarkers.add(theMarker);
                }
            }
        }
    }

    /**
     * Appends a pair for every segment through addMidMarkers; unlike showOrientation it does not
     * clear midMarkers first, and j always equals i.
     */
    @Override
    public void showStraightLine() {
        int j = 0;
        for (int i = 0; i < pointMarkers.size(); i++) {
            if (i == 0) {
                j++;
                continue;
            } else {
                addMidMarkers(pointMarkers.get(j - 1), pointMarkers.get(j));
            }
            j++;
        }
    }

    /**
     * Clears the pairs and draws them only for segments whose end waypoint is linked, appending in
     * route order, so the pair positions follow indexOfCurve instead of (i - 1) * 2.
     */
    @Override
    public void showCurvedLine() {
        int index = 0;
        AiLinePoint aiLjr;
        LatLng[] allLatLngs;
        resetOrientation();
        for (Marker o : pointMarkers) {
            if (index > 0) {
                aiLjr = (AiLinePoint) pointMarkers.get(index - 1).getObject();
                AiLinePoint currentInfo = (AiLinePoint) pointMarkers.get(index).getObject();
                if (currentInfo.getLinkedPoint() != null) {
                    allLatLngs = AiCurveUtil.interpolate(pointMarkers.get(index - 1).getPosition(),
                            pointMarkers.get(index).getPosition(), 3);
                    float[] smoothAngles = new float[2];
                    float prevAngle = aiLjr.getAngle();
                    float angle = currentInfo.getAngle();
                    // Without a previous linked point only the current angle is used
                    if (aiLjr.getLinkedPoint() == null) {
                        smoothAngles[0] = angle;
                        smoothAngles[1] = angle;
                    } else {
                        // computeAngles comes from the base class; its result must have at least
                        // as many entries as interpolate returns positions, or the loop below
                        // indexes past it.
                        smoothAngles = lineStyle.computeAngles(prevAngle, angle, 0);
                    }

                    for (int j = 0; j < allLatLngs.length; j++) {
                        AiLinePoint infoActual = new AiLinePoint();
                        infoActual.setSelected(true);
                        infoActual.setAngle(smoothAngles[j]);
                        BitmapDescriptor descriptor;

                        int icon2 = R.drawable.x8_ai_line_point_small1;
                        descriptor = iconFactory.createSmallIcon(context,
                                icon2,
                                infoActual.getAngle(),
                                true);

                        MarkerOptions options = new MarkerOptions()
                                .position(allLatLngs[j])
                                .icon(descriptor)
                                .anchor(0.5f, 0.5f)
                                .draggable(false);
                        Marker theMarker = map.addMarker(options);
                        theMarker.setObject(infoActual);
                        theMarker.setFlat(true);
                        midMarkers.add(theMarker);
                    }

                }
            }

            index = index + 1;
        }
    }

    /**
     * Only type 0 has an effect: interest markers and all pairs are removed, every waypoint is
     * unlinked and restyled, and a pair is rebuilt for each segment, giving the (i - 1) * 2
     * layout.
     */
    @Override
    public void setMapType(int type) {
        int index = 0;
        if (type == 0) {
            removeFlyMarkers();
            for (Marker midMarker : midMarkers) {
                midMarker.remove();
            }
            midMarkers.clear();
            for (Marker marker : pointMarkers) {
                AiLinePoint info = (AiLinePoint) marker.getObject();
                clearLinkedPoint(info);
                updateMarkerStyle(marker, info, false);
                if (index != 0) {
                    addMidMarkers(pointMarkers.get(index - 1), pointMarkers.get(index));
                }
                index++;
            }
        }
    }

    @Override
    public void removeRoute() {
        removeAllMarkers();
    }

    /**
     * Removes all pairs and restyles every waypoint in idle style, leaving the selected flag set
     * only on the point of selectedMarker.
     */
    @Override
    public void resetOrientation() {
        for (Marker marker : midMarkers) {
            marker.remove();
        }
        midMarkers.clear();
        for (Marker marker : pointMarkers) {
            AiLinePoint point = (AiLinePoint) marker.getObject();
            point.setSelected(false);
            if (selectedMarker != null) {
                if (selectedMarker.getObject() == point) {
                    point.setSelected(true);
                }
            }
            updateMarkerStyle(marker, point, false);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        onMapTapAddPoint(latLng);
    }

    /**
     * Toggles selection. Clicking the selected marker deselects it; clicking another marker
     * deselects the old one and selects the new one; with nothing selected the clicked marker
     * becomes the selection. In each case linked markers are redrawn through updateChildren.
     * Returning true tells AMap the click was handled, and clicks are ignored while the layer is
     * disabled or when the marker carries no AiLinePoint.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!isEnabled()) {
            return true;
        }
        AiLinePoint info = (AiLinePoint) marker.getObject();
        if (info == null) {
            return true;
        }
        if (selectedMarker != null) {
            if (selectedMarker.getObject() == marker.getObject()) {
                info.setSelected(false);
                selectedMarker = null;
                updateMarkerIcon(marker, info, false);
                updateChildren(info, false);
            } else {
                Marker oldMarker = selectedMarker;
                AiLinePoint oldInfo = (AiLinePoint) oldMarker.getObject();
                oldInfo.setSelected(false);
                updateMarkerIcon(oldMarker, oldInfo, false);
                updateChildren(oldInfo, false);
                selectedMarker = marker;

                info.setSelected(true);
                updateMarkerIcon(selectedMarker, info, false);
                updateChildren(info, true);
            }
        } else {
            selectedMarker = marker;
            info.setSelected(true);
            updateMarkerIcon(selectedMarker, info, false);
            updateChildren(info, true);
        }
        // The listener gets the clicked point's state even when the click cleared the selection.
        if (listener != null) {
            listener.setRecordingState(
                    info.isHighlighted(),
                    info.getHeight(),
                    info, pendingSelect);
        }
        pendingSelect = true;
        return true;
    }

    /**
     * Tells the listener a drag is in progress on every drag update.
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        if (listener != null) {
            listener.onDragging();
            LatLng theLatLng = marker.getPosition();
            map.getProjection().toScreenLocation(theLatLng);
        }

    }

    /**
     * Restores the normal interest-point icon and marks the point as dragged.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        MarkerBitmapFactory iconFactory = new MarkerBitmapFactory();
        int icon = R.drawable.x8_img_ai_line_inreterst_max1;
        AiLinePoint info = (AiLinePoint) marker.getObject();

        BitmapDescriptor descriptor = iconFactory
                .createFollowIcon(context,
                        icon,
                        info.getHeight(),
                        info.getOrder());

        marker.setIcon(descriptor);
        ((AiLinePoint) marker.getObject()).setDragged(true);
    }

    /**
     * Switches the dragged marker to the highlighted interest-point drawable for the length of the
     * drag.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        MarkerBitmapFactory iconFactory = new MarkerBitmapFactory();
        int icon = R.drawable.x8_img_ai_line_inreterst_max2;
        AiLinePoint info = (AiLinePoint) marker.getObject();
        BitmapDescriptor descriptor = iconFactory
                .createFollowIcon(context,
                        icon,
                        info.getHeight(),
                        info.getOrder());

        marker.setIcon(descriptor);

    }

    /**
     * The home location is used as the start of the rebuilt first polyline.
     */
    @Override
    public void deletePoints(boolean isMarkerSelected) {
        handleDelete(isMarkerSelected, dataSource.getHomeLocation());
    }

    /**
     * Sums the straight-line lengths between consecutive waypoints, leaving out the leg from the
     * start location; 0 or 1 waypoint gives 0. Example: legs of 100 m and 150 m give 250. The
     * two-point branch returns the same value as the loop would.
     */
    @Override
    public float getTotalDistance() {
        if (pointMarkers.size() == 2) {
            return AMapUtils.calculateLineDistance(pointMarkers.get(0).getPosition(),
                    pointMarkers.get(1).getPosition());
        } else {
            float totalDistance = 0;
            for (int i = 0; i < pointMarkers.size(); i++) {
                if (i != 0) {
                    totalDistance += AMapUtils.calculateLineDistance(pointMarkers.get(i - 1).getPosition(),
                            pointMarkers.get(i).getPosition());
                }
            }
            return totalDistance;
        }

    }

    /**
     * Finds the first interest marker that no waypoint links to, removes it, then renumbers and
     * redraws the rest. At most one marker is removed per call. The listener's add state is true
     * only when there are fewer than 20 interest markers and some waypoint is still unlinked.
     */
    public void removeOrphanMarker() {
        Marker theMarker = null;
        AiLinePoint curLJR;
        for (Marker o : flyMarkers) {
            curLJR = (AiLinePoint) o.getObject();
            boolean flag = false;
            for (AiLinePoint ljrPoint : points) {
                if (ljrPoint.getLinkedPoint() == curLJR) {
                    flag = true;
                    break;
                }
            }
            if (flag == false) {
                theMarker = o;
                break;
            }
        }

        if (theMarker != null) {
            flyMarkers.remove(theMarker);
            theMarker.remove();
            int index = 0;
            for (Marker o : flyMarkers) {
                index = index + 1;
                AiLinePoint other = (AiLinePoint) o.getObject();
                other.setOrder(index);
                updateMarkerIcon(o, other, false);
            }
        }
        if (listener != null) {
            listener.setVisibleState(flyMarkers.size() < 20 && hasUnlinkedPoint());
        }
    }

    /**
     * Distance in metres between two points, measured by GeoUtils.
     */
    @Override
    public float calculateDistance(AiLinePoint start, AiLinePoint point) {
        LatLng startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        LatLng endPoint = new LatLng(point.getLatitude(), point.getLongitude());
        return (float) GeoUtils.measure(startPoint, endPoint).meters();
    }

    /**
     * Returns a new list of the interest points in flyMarkers order.
     */
    @Override
    public List<AiLinePoint> getInterestPoints() {
        List<AiLinePoint> list = new ArrayList<>();
        for (int i=0;i<flyMarkers.size();i++)
        {
            list.add((AiLinePoint)flyMarkers.get(i).getObject());
        }
        return list;
    }

    @Override
    public AiLinePoint getCurrentPoint() {
        if (selectedMarker == null) {
            return null;
        }
        return (AiLinePoint) selectedMarker.getObject();
    }

    /**
     * Returns the internal list itself, so changes made through it change this presenter's
     * waypoints.
     */
    @Override
    public List<AiLinePoint> getWaypoints() {
        return points;
    }

    /**
     * Normalises the bearing from pathPoint to linkedPathPoint into 0..360 (360 excluded); for
     * example -90 stays -90 after the remainder and becomes 270, and 450 becomes 90.
     */
    @Override
    public float getAngle(AiLinePoint pathPoint, AiLinePoint linkedPathPoint) {
        LatLng latLng1 = new LatLng(pathPoint.getLatitude(), pathPoint.getLongitude());
        LatLng latLng2 = new LatLng(linkedPathPoint.getLatitude(), linkedPathPoint.getLongitude());
        float start = AiCurveUtil.bearing(latLng1, latLng2);
        start %= 360;
        if (start < 0) {
            start += 360;
        }
        return start;
    }

    /**
     * Redraws the waypoint only if that exact object is on the route, then redraws its linked
     * markers with running on.
     */
    @Override
    public void refreshPoint(AiLinePoint curLJR) {
        for (Marker o : pointMarkers) {
            if (curLJR == (AiLinePoint) o.getObject()) {
                updateMarkerIcon(o, curLJR, false);
                updateChildren(curLJR, true);
                break;
            }
        }

    }

    @Override
    public void setBindLineVisible(AiLinePoint info, boolean onoff) {
        updateChildren(info, onoff);
    }

    /**
     * Marks waypoint index as running and everything before it as done; calling again with the
     * same index does nothing. On the first call (selectedIndex -1) every earlier waypoint gets
     * the run style and its pair gets focus 2. Next the previously running waypoint is restyled as
     * done, the new one is flagged and drawn with updateLeadIcon, polylines are recoloured, and
     * the pairs of the current and previous legs get focus 1 and 2. An index outside pointMarkers
     * leaves selectedIndex unchanged.
     */
    @Override
    public void setLineVisible(int index, boolean onoff) {
        if (selectedIndex != index) {
            if (selectedIndex == -1 && index >= 0) {
                AiLinePoint aiLJR;
                Marker mainMarker;

                // Update the icon of every earlier point
                for (int i = 0; i < index; i++) {
                    if (pointMarkers.size() > i) {
                        mainMarker = pointMarkers.get(i);
                        aiLJR = (AiLinePoint) mainMarker.getObject();
                        aiLJR.setSelected(false);
                        updateMarkerStyle(mainMarker, aiLJR, true);
                        updateLinkedMarker(aiLJR, false);
                    } else {
                        return;
                    }
                }

                // Update the style of the middle markers
                for (int i = 1; i < index; i++) {
                    if (pointMarkers.size() > i) {
                        aiLJR = (AiLinePoint) pointMarkers.get(i).getObject();
                        if (aiLJR.getMode() == 0) {
                            if (midMarkers.size() == 0) {
                                continue;
                            }
                            if (aiLJR.getLinkedPoint() == null) {
                                continue;
                            }

                            // In mode 0 only linked segments have pairs, so the position comes
                            // from indexOfCurve.
                            int theIndex = indexOfCurve(aiLJR) * 2;
                            if (midMarkers.size() > theIndex + 1) {
                                updateSmallIcons(midMarkers.get(theIndex), midMarkers.get(theIndex + 1),
                                        aiLJR.getAngle(), 2);
                            }
                        } else {
                            int theIndex = (i - 1) * 2;
                            if (midMarkers.size() > theIndex + 1) {
                                updateSmallIcons(midMarkers.get(theIndex), midMarkers.get(theIndex + 1),
                                        aiLJR.getAngle(), 2);
                            }
                        }

                    } else {
                        return;
                    }
                }
            }
            if (selectedIndex >= pointMarkers.size()) {
                return;
            }
            if (selectedIndex >= 0) {
                Marker mainMarker = pointMarkers.get(selectedIndex);
                AiLinePoint aiLJR = (AiLinePoint) mainMarker.getObject();
                aiLJR.setSelected(false);
                updateMarkerStyle(mainMarker, aiLJR, true);
                updateLinkedMarker(aiLJR, false);
            }

            if (index < pointMarkers.size() && index >= 0) {
                Marker mainMarker = pointMarkers.get(index);
                AiLinePoint aiLJR = (AiLinePoint) mainMarker.getObject();
                aiLJR.setSelected(true);
                updateLeadIcon(mainMarker, aiLJR, onoff);
                updateLinkedMarker(aiLJR, true);
                selectedIndex = index;
                if (listener != null) {
                    listener.setSize(index + 1, aiLJR.getAction());
                }

                // Polyline i is the leg ending at waypoint i: the leg into the running waypoint
                // gets the running colour, earlier legs the run colour and later legs the default
                // colour. Each old polyline is removed from the map and its copy replaces it at
                // the same list position.
                for (int i = 0; i < amapPolylines.size(); i++) {
                    if (i == selectedIndex) {
                        amapPolylines.get(i).remove();
                        Polyline polyline = amapPolylines.get(i);
                        amapPolylines.set(i, recolorPolyline(polyline, runningLineRes));
                    } else if (i < selectedIndex) {
                        amapPolylines.get(i).remove();
                        Polyline polyline = amapPolylines.get(i);
                        amapPolylines.set(i, recolorPolyline(polyline, runLineRes));
                    } else {
                        amapPolylines.get(i).remove();
                        Polyline polyline = amapPolylines.get(i);
                        amapPolylines.set(i, recolorPolyline(polyline, defaultLineRes));
                    }
                }

                if (aiLJR.getMode() == 0) {
                    if (midMarkers.size() > 0) {
                        // The current point is not the first one
                        if (selectedIndex > 0) {
                            if (aiLJR.getLinkedPoint() != null) {
                                int theIndex = indexOfCurve(aiLJR);
                                if (theIndex >= 0) {
                                    theIndex = theIndex * 2;
                                    if (theIndex + 1 < midMarkers.size()) {
                                        updateSmallIcons(midMarkers.get(theIndex), midMarkers.get(theIndex + 1),
                                                aiLJR.getAngle(), 1);
                                    }
                                }
                            }

                            // Previous curve point
                            if (selectedIndex - 1 > 0) {
                                AiLinePoint theLJR = (AiLinePoint) pointMarkers.get(selectedIndex - 1).getObject();
                                if (theLJR.getLinkedPoint() != null) {
                                    int theIndex = indexOfCurve(theLJR);
                                    // indexOfCurve returns -1 when no waypoint is linked, which
                                    // becomes -2 here and fails the next check.
                                    theIndex = theIndex * 2;
                                    if (theIndex >= 0) {
                                        if (theIndex + 1 < midMarkers.size()) {
                                            updateSmallIcons(midMarkers.get(theIndex), midMarkers.get(theIndex + 1),
                                                    theLJR.getAngle(), 2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (midMarkers.size() > 0 && selectedIndex > 0) {
                        // Outside mode 0 the pair for the leg ending at selectedIndex sits at
                        // (selectedIndex - 1) * 2; for example waypoint 3 uses entries 4 and 5.
                        int newIndex = (selectedIndex - 1) * 2;
                        if (newIndex + 1 < midMarkers.size()) {
                            updateSmallIcons(midMarkers.get(newIndex), midMarkers.get(newIndex + 1),
                                    aiLJR.getAngle(), 1);
                            // newIndex is above 0 only from the third waypoint on, so a previous
                            // leg with a pair exists to be marked done.
                            if (newIndex > 0) {
                                AiLinePoint prevLJR = (AiLinePoint) pointMarkers.get(selectedIndex - 1).getObject();
                                newIndex = (selectedIndex - 2) * 2;
                                if (midMarkers.size() > newIndex + 1) {
                                    updateSmallIcons(midMarkers.get(newIndex), midMarkers.get(newIndex + 1),
                                            prevLJR.getAngle(), 2);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the coordinates with CoordinateConverter and adds a non-follow waypoint there
     * through addPointWithMin, passing rectify as the altitude argument and minDistance as the
     * minimum distance from the handpiece.
     */
    @Override
    public void moveCamera(double latitude, double longitude, float altitude, float rectify, int minDistance) {
        FLatLng fLatLng = CoordinateConverter.convert(latitude, longitude);
        LatLng latLng = new LatLng(fLatLng.latitude, fLatLng.longitude);
        addPointWithMin(latLng, rectify, minDistance);

    }

}
