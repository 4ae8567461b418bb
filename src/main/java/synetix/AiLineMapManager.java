package synetix;

import android.content.Context;
import android.graphics.Point;

import com.briritor.app.x8s.R;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.FLatLng;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import geo.CoordinateConverter;
import view.MapMarkerView;
import map.view.BaseMapView;
import map.view.BaseRouteMap;
import point.AiLinePoint;
import app.message.AckFlightMode;
import app.message.AckGetAiLinePoint;
import app.map.marker.MarkerBitmapFactory;
import drawing.CurveCalculator;
import geo.GeoUtils;
import util.UnitFormatter;
import aircraft.state.DroneManager;

public class AiLineMapManager extends BaseRouteMap implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener {
    private Context context;
    private GoogleMap map;
    /**
     * Supplies the home position, used as the start of the first leg and as the origin for stored
     * distances, and the handpiece position used for the 1000 m range check.
     */
    private MapLocationTracker provider;
    /**
     * Route data in the same order as pointMarkers; the add and remove paths change both together,
     * and code that indexes one list by a position in the other (onMarkerDragEnd,
     * deleteSelectedPoint) relies on that.
     */
    private List<AiLinePoint> routePoints = new ArrayList<>();
    /**
     * Waypoint markers whose tags hold the same AiLinePoint objects as routePoints; the marker at
     * position i carries index i + 1.
     */
    private List<Marker> pointMarkers = new ArrayList<>();
    /**
     * Marker of the current selection, either a waypoint or a preset; null when nothing is
     * selected. removeSelectedPoint, deleteSelectedPoint and resetRoute dereference it without a
     * check.
     */
    private Marker selectedMarker = null;
    /**
     * Passed to the listener by onMarkerClick and then set back to true; addPoint and
     * addInterestPointAt set it to false just before selecting the new marker, so that call
     * reports false for selections made while adding.
     */
    private boolean selectionChanged = true;
    private MapMarkerView listener;
    /**
     * Waypoint position currently shown as active by setLineVisible; -1 means no run position,
     * which refreshLine requires before reshaping the first leg.
     */
    private int selectedIndex = -1;
    /**
     * Preset markers, numbered from 1 in list order; waypoints refer to their points through
     * getPrevious, compared by object identity.
     */
    private List<Marker> presetMarkers = new ArrayList<>();
    /**
     * Arrow markers, two per drawn segment in segment order; removeMidMarkersOf,
     * removeMidMarkersFor and setLineVisible find a pair by position (2 * k and 2 * k + 1), so
     * insertions and removals must keep each pair together.
     */
    private List<Marker> midMarkers = new ArrayList<>();
    /**
     * Circle created by drawCircle and removed by clearAllLayers.
     */
    private Circle areaCircle;
    private MarkerBitmapFactory iconFactory;

    /**
     * Only stores its arguments; no map callbacks are attached until refresh() is called.
     */
    public AiLineMapManager(Context context, GoogleMap map, MapLocationTracker provider) {
        this.context = context;
        this.map = map;
        this.provider = provider;
        iconFactory = new MarkerBitmapFactory();
    }

    /**
     * Builds a pinned start point from the POI fields of a drone reply and numbers it after the
     * existing presets. The POI latitude and longitude go on the map as received, without the
     * CoordinateConverter step that setDroneLinePoints applies to waypoint coordinates. The marker
     * is made draggable, so onMarkerDragStart and onMarkerDragEnd can fire for it.
     */
    private void addPresetMarker(AckGetAiLinePoint info) {
        AiLinePoint pt = new AiLinePoint();
        pt.setPinned(true);
        pt.setStartPoint(true);
        pt.setIndex(presetMarkers.size() + 1);
        pt.setHeight((float) info.getAltitudePoi());
        pt.setLatitude(info.getLatitudePoi());
        pt.setLongitude(info.getLongitudePoi());
        Marker m = createPointMarker(new LatLng(pt.getLatitude(), pt.getLongitude()), pt.getHeight(), pt);
        m.setTag(pt);
        m.setDraggable(true);
        presetMarkers.add(m);
    }

    /**
     * Copies each drone flight state onto the waypoint it names: ack indexes count from 0 and
     * points from 1, so ack index 2 goes to the point with index 3. Only the first matching ack is
     * used per point, and points without a match keep their state.
     */
    @Override
    public void setLineValues(List<AckFlightMode> flightState) {
        AiLinePoint sp;
        if (pointMarkers != null && pointMarkers.size() > 0) {
            for (Marker m : pointMarkers) {
                sp = (AiLinePoint) m.getTag();
                for (AckFlightMode ackFlightMode : flightState) {
                    // Every waypoint marker must carry its AiLinePoint tag; an untagged one throws
                    // here as soon as flightState is non-empty.
                    Objects.requireNonNull(sp);
                    if (sp.getIndex() - 1 == ackFlightMode.index) {
                        sp.setFlightState(ackFlightMode.getFlightState());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the route from drone replies. Presets are added first because each waypoint looks
     * up its own POI fields in presets and uses that position in presetMarkers; the two positions
     * agree only when presetMarkers was empty before the call. Example: with presets A and B, a
     * waypoint whose POI equals B gets idx 1 and links to the second preset marker. Legs are
     * redrawn once at the end, starting from home.
     */
    @Override
    public void setDroneLinePoints(List<AckGetAiLinePoint> segments, List<AckGetAiLinePoint> presets) {
        LatLng p;
        for (AckGetAiLinePoint s : presets) {
            addPresetMarker(s);
        }
        for (AckGetAiLinePoint info : segments) {
            AiLinePoint pt = new AiLinePoint();
            pt.setType(info.getYawMode());
            int idx = indexOfMatch(info, presets);
            if (idx != -1 && idx < presetMarkers.size()) {
                pt.setPrevious((AiLinePoint) presetMarkers.get(idx).getTag());
            }
            pt.setHeight(info.getAltitude());
            pt.setIndex(pointMarkers.size() + 1);
            FLatLng fp = CoordinateConverter.convert(info.getLatitude(), info.getLongitude());
            p = new LatLng(fp.latitude, fp.longitude);
            pt.setLongitude(p.longitude);
            pt.setLatitude(p.latitude);
            pt.setAngle(info.getAngle());
            // Yaw mode 0 gets the no-angle drawable; every other mode gets the angled one.
            int icon = info.getYawMode() == 0 ? R.drawable.x8_ai_line_point_no_angle2 : R.drawable.x8_ai_line_point_with_angle1;
            // A linked waypoint's icon also shows the linked preset's index.
            BitmapDescriptor point = pt.getPrevious() != null ? this.iconFactory.createWithPioMarker(this.context, icon, pt.getHeight(), pt.getIndex(), pt.getPrevious().getIndex(), pt.getAngle(), pt.isSelected(), false) : this.iconFactory.createNoPioMarker(this.context, icon, pt.getHeight(), pt.getIndex(), pt.getAngle(), pt.isSelected(), false);
            Marker m = this.map.addMarker(new MarkerOptions().position(p).icon(point).anchor(0.5f, 0.64285713f).draggable(false));
            m.setTag(pt);
            m.setFlat(true);
            this.pointMarkers.add(m);
            // Restored waypoints store distance 0 rather than a distance from home.
            pt.setDistance(0.0f);
            this.routePoints.add(pt);
        }
        if (segments.size() > 0) {
            redrawLines(this.provider.getHomePosition());
        }
    }

    /**
     * Rebuilds the route from stored points. Presets are renumbered 1..n in list order and shown
     * draggable. createExistingMarker reads the listener, so setRouteListener must come first.
     * relinkPoint only copies the index of the preset at the same position onto the existing
     * previous object, so the identity checks in refreshLinked, deleteSelectedPoint and
     * onMarkerDragEnd follow the link only when that object is the same instance as the one in
     * presets.
     */
    @Override
    public void setSavedLinePoints(List<AiLinePoint> segments, List<AiLinePoint> presets) {
        int idx = 0;
        for (AiLinePoint info : presets) {
            idx++;
            info.setIndex(idx);
            Marker m = createEndMarker(info);
            m.setTag(info);
            m.setDraggable(true);
            this.presetMarkers.add(m);
        }
        for (AiLinePoint info2 : segments) {
            Marker m2 = createExistingMarker(info2);
            if (info2.getPrevious() != null) {
                relinkPoint(info2, presets);
            }
            m2.setTag(info2);
            this.pointMarkers.add(m2);
            info2.setDistance(0.0f);
            this.routePoints.add(info2);
        }
        if (segments.size() > 0) {
            redrawLines(this.provider.getHomePosition());
        }
    }

    /**
     * Used for new presets: draws the unselected preset icon with the given height and the point's
     * index, anchored at the bottom centre of the image. Callers set the tag and draggability.
     */
    private Marker createPointMarker(LatLng pos, float height, AiLinePoint pt) {
        BitmapDescriptor point = this.iconFactory.createPointMarker(this.context, R.drawable.x8_img_ai_line_inreterst_max1, height, pt.getIndex());
        Marker m = this.map.addMarker(new MarkerOptions().position(pos).icon(point).anchor(0.5f, 1.0f).draggable(false));
        m.setFlat(true);
        return m;
    }

    /**
     * Draws a stored preset with the selected or unselected drawable according to its flag; the
     * caller makes it draggable.
     */
    private Marker createEndMarker(AiLinePoint pt) {
        int resId = pt.isSelected() ? R.drawable.x8_img_ai_line_inreterst_max2 : R.drawable.x8_img_ai_line_inreterst_max1;
        BitmapDescriptor point = this.iconFactory.createPioMarker(this.context, resId, pt.getHeight(), pt.getIndex(), pt.isSelected(), false);
        Marker m = this.map.addMarker(new MarkerOptions().position(new LatLng(pt.getLatitude(), pt.getLongitude())).icon(point).anchor(0.5f, 0.73802954f).draggable(false));
        m.setFlat(true);
        return m;
    }

    /**
     * With isFull true the point gets the no-angle icon and is marked as a start point; otherwise
     * it takes the given angle as both angle and exit angle and gets the angled icon. Either way
     * the height is written into pt, and pt's index must already be set because the icon shows it.
     * The caller sets the coordinates afterwards.
     */
    private Marker createLinePointMarker(boolean isFull, LatLng pos, AiLinePoint pt, float height, float angle) {
        BitmapDescriptor marker;
        float vAnchor;
        if (isFull) {
            marker = this.iconFactory.createNoPioMarkerDefault(this.context, R.drawable.x8_ai_line_point_no_angle1, height, pt.getIndex(), pt.isSelected(), false);
            pt.setHeight(height);
            pt.setStartPoint(isFull);
            vAnchor = 0.64285713f;
        } else {
            pt.setAngle(angle);
            pt.setExitAngle(angle);
            int resId = R.drawable.x8_ai_line_point_with_angle1;
            marker = this.iconFactory.createNoPioMarker(this.context, resId, height, pt.getIndex(), pt.getAngle(), pt.isSelected(), false);
            pt.setHeight(height);
            pt.setStartPoint(isFull);
            vAnchor = 0.5f;
        }
        Marker m = this.map.addMarker(new MarkerOptions().position(pos).icon(marker).anchor(0.5f, vAnchor).draggable(false));
        m.setFlat(true);
        return m;
    }

    /**
     * Reads listener, so setRouteListener must have been called first. With a non-zero mode, the
     * stored angle is kept. Otherwise a linked point takes the bearing toward its interest point,
     * and an unlinked point gets the no-angle icon.
     */
    private Marker createExistingMarker(AiLinePoint pt) {
        BitmapDescriptor icon;
        if (this.listener.getLineType() != 0) {
            int resId = R.drawable.x8_ai_line_point_with_angle1;
            icon = this.iconFactory.createNoPioMarker(this.context, resId, pt.getHeight(), pt.getIndex(), pt.getAngle(), pt.isSelected(), false);
        } else if (pt.getPrevious() != null) {
            pt.setAngle(getAngle(pt, pt.getPrevious()));
            int resId2 = R.drawable.x8_ai_line_point_with_angle1;
            icon = this.iconFactory.createNoPioMarker(this.context, resId2, pt.getHeight(), pt.getIndex(), pt.getAngle(), pt.isSelected(), false);
        } else {
            icon = this.iconFactory.createNoPioMarkerDefault(this.context, R.drawable.x8_ai_line_point_no_angle1, pt.getHeight(), pt.getIndex(), pt.isSelected(), false);
        }
        Marker m = this.map.addMarker(new MarkerOptions().position(new LatLng(pt.getLatitude(), pt.getLongitude())).icon(icon).anchor(0.5f, 0.64285713f).draggable(false));
        m.setFlat(true);
        return m;
    }

    /**
     * Adds one waypoint at the end of the route and selects it. dist is stored on the point and
     * prevLatLng becomes the start of the first leg. isFull and angle go to createLinePointMarker,
     * and isFull also chooses which arrows connect the new point to the one before it.
     */
    private void addPoint(LatLng latLng, float dist, LatLng prevLatLng, boolean isFull, float angle) {
        AiLinePoint mPoint = new AiLinePoint();
        mPoint.setIndex(this.pointMarkers.size() + 1);
        // The first waypoint takes the aircraft height with a floor of 30; later ones copy the
        // last waypoint's height. Example: aircraft at 12 with no points gives 30, while with a
        // last point at 45 the new one gets 45 whatever the aircraft height.
        float height = DroneManager.getInstance().getAircraftState().getHeight();
        if (height < 30.0f) {
            height = 30.0f;
        }
        if (this.pointMarkers.size() != 0) {
            List<Marker> list = this.pointMarkers;
            height = ((AiLinePoint) list.get(list.size() - 1).getTag()).getHeight();
        }
        mPoint.setType(this.listener.getLineType());
        // The height is rounded to a whole number before it reaches both the icon and the point.
        Marker mMarker = createLinePointMarker(isFull, latLng, mPoint, (float) Math.round(height), angle);
        mPoint.setLongitude(latLng.longitude);
        mPoint.setLatitude(latLng.latitude);
        mMarker.setTag(mPoint);
        this.pointMarkers.add(mMarker);
        mPoint.setDistance(dist);
        this.routePoints.add(mPoint);
        redrawLines(prevLatLng);
        this.listener.setIndex(this.pointMarkers.size());
        // Cleared so the onMarkerClick at the end reports this selection as coming from an add.
        this.selectionChanged = false;
        // Arc arrows are added only in line type 2; the other branch hands over to
        // addCurveMarkers, which draws nothing when the previous point's type is 0.
        if (isFull) {
            if (this.pointMarkers.size() > 1 && this.listener.getLineType() == 2) {
                int p = this.pointMarkers.size();
                addArcMarkers(this.pointMarkers.get(p - 2), this.pointMarkers.get(p - 1));
            }
        } else if (this.pointMarkers.size() > 1) {
            int p2 = this.pointMarkers.size();
            addCurveMarkers(this.pointMarkers.get(p2 - 2), this.pointMarkers.get(p2 - 1));
        }
        // Selecting the new marker also deselects and redraws the previous selection.
        onMarkerClick(mMarker);
    }

    /**
     * Maps an action code from -1 to 6 to its drawable. -1 passes through, the same value
     * updateAngleIcon uses when no action icon is drawn; any other code gives 0.
     */
    private int getActionIcon(int action) {
        switch (action) {
            case -1:
                return -1;
            case 0:
                return R.drawable.x8_img_ai_line_action_na1;
            case 1:
                return R.drawable.x8_img_ai_line_action_hover1;
            case 2:
                return R.drawable.x8_img_ai_line_action_record1;
            case 3:
                return R.drawable.x8_img_ai_line_action_4x_slow1;
            case 4:
                return R.drawable.x8_img_ai_line_action_one_photo1;
            case 5:
                return R.drawable.x8_img_ai_line_action_5s_photo1;
            case 6:
                return R.drawable.x8_img_ai_line_action_three_photo1;
            default:
                return 0;
        }
    }

    /**
     * Makes a new polyline over the old one's points with the given colour and the legs' width,
     * z-index and pattern. The old line is not removed here; setLineVisible removes it and stores
     * the returned line in its place.
     */
    private Polyline recolorPolyline(Polyline old, int color) {
        PolylineOptions pl = new PolylineOptions();
        pl.addAll(old.getPoints());
        Polyline line = this.map.addPolyline(pl.color(this.context.getResources().getColor(color)).zIndex(3.0f).width(4.0f));
        line.setPattern(BaseMapView.patternItems);
        return line;
    }

    /**
     * Full means exactly 20 route points; the tap and coordinate add paths refuse a new point at
     * that count.
     */
    private boolean isFull() {
        return this.routePoints.size() == 20;
    }

    /**
     * True when no route point lies within 10 m. A tap exactly 10 m from a point is refused, one
     * 10.1 m away is accepted.
     */
    private boolean isFarFromAll(LatLng latLng) {
        if (routePoints.size() < 1) {
            return true;
        }

        for (AiLinePoint pt : routePoints) {
            LatLng p = new LatLng(pt.getLatitude(), pt.getLongitude());
            if ((float) GeoUtils.distanceBetween(latLng, p).meters() <= 10.0f) return false;
        }

        return true;
    }

    /**
     * Appends the arrow pair for the segment from prevM to currM, with angles chosen by the
     * previous point's type: 0 draws nothing, 2 uses the bearing from prev to curr for both arrows
     * and stores it as curr's exit angle, and 1 asks lineStyle for two angles from both points'
     * angles and curr's radius. Any other type leaves both angles at 0.
     */
    private void addCurveMarkers(Marker prevM, Marker currM) {
        AiLinePoint prev = (AiLinePoint) prevM.getTag();
        AiLinePoint curr = (AiLinePoint) currM.getTag();
        Objects.requireNonNull(prev);

        if (prev.getType() == 0) return;

        LatLng[] segmentPoints = AiCurveUtil.interpolate(prevM.getPosition(), currM.getPosition(), 3);

        // Two entries, one per arrow; the loop below reads angles[i] for each interpolated
        // position, so interpolate must give no more than two positions here.
        float[] angles = new float[2];

        if (prev.getType() == 2) {
            Objects.requireNonNull(curr);
            float a1 = getAngle(prev, curr);
            curr.setExitAngle(a1);
            angles[0] = a1;
            angles[1] = a1;
        } else if (prev.getType() == 1) {
            CurveCalculator calc = lineStyle;
            float prevAngle = prev.getAngle();
            Objects.requireNonNull(curr);
            angles = calc.computeAngles(
                    prevAngle,
                    curr.getAngle(),
                    curr.getRadius()
            );
        }

        for (int i = 0; i < segmentPoints.length; i++) {
            AiLinePoint mp = new AiLinePoint();
            mp.setSelected(true);
            mp.setAngle(angles[i]);

            int resId = R.drawable.x8_ai_line_point_small1;
            BitmapDescriptor markerIcon =
                    iconFactory.createArrowMarker(context, resId, mp.getAngle(), true);

            Marker m = map.addMarker(
                    new MarkerOptions()
                            .position(segmentPoints[i])
                            .icon(markerIcon)
                            .anchor(0.5f, 0.5f)
                            .draggable(false)
            );

            m.setTag(mp);
            m.setFlat(true);
            midMarkers.add(m);
        }
    }

    /**
     * Returns the position of the first entry whose POI longitude, latitude and altitude all equal
     * info's exactly, or -1 when none does or the list is empty.
     */
    private int indexOfMatch(AckGetAiLinePoint info, List<AckGetAiLinePoint> pts) {
        Iterator<AckGetAiLinePoint> iterator = pts.iterator();
        int k = -1;
        int j = -1;
        while (true) {
            boolean isMatched;
            if (iterator.hasNext()) {
                AckGetAiLinePoint other = iterator.next();
                j++;
                if (info.getLongitudePoi() != other.getLongitudePoi() || info.getLatitudePoi() != other.getLatitudePoi() || info.getAltitudePoi() != other.getAltitudePoi()) {
                    continue;
                }
                isMatched = true;
            } else {
                isMatched = false;
            }
            return isMatched ? j : k;
        }
    }

    /**
     * Called only when pt has a previous point. Finds the first preset at exactly the same
     * latitude and longitude and copies its index onto pt's previous object; the reference itself
     * is left unchanged.
     */
    private void relinkPoint(AiLinePoint pt, List<AiLinePoint> preset) {
        Iterator<AiLinePoint> it = preset.iterator();
        while (it.hasNext()) {
            AiLinePoint info = it.next();
            if (pt.getPrevious().getLatitude() == info.getLatitude() && pt.getPrevious().getLongitude() == info.getLongitude()) {
                pt.getPrevious().setIndex(info.getIndex());
                return;
            }
        }
    }

    /**
     * Redraws the markers at the other end of a link, passing isRun to updateMarkerIcon, and does
     * nothing unless pt is curved. For a preset that means every waypoint whose previous is this
     * exact object; for a linked waypoint only the first preset marker holding its previous
     * object.
     */
    private void refreshLinked(AiLinePoint pt, boolean isRun) {
        if (pt.isCurved()) {
            if (pt.isInterestPoint()) {
                for (Marker m : this.pointMarkers) {
                    AiLinePoint info = (AiLinePoint) m.getTag();
                    Objects.requireNonNull(info);
                    if (info.getPrevious() == pt) {
                        updateMarkerIcon(m, info, isRun);
                    }
                }
            } else if (pt.getPrevious() != null) {
                for (Marker m3 : this.presetMarkers) {
                    AiLinePoint info2 = (AiLinePoint) m3.getTag();
                    if (pt.getPrevious() == info2) {
                        Objects.requireNonNull(info2);
                        updateMarkerIcon(m3, info2, isRun);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Picks the icon from the point's role: a curved preset gets the preset icon, a curved linked
     * waypoint the angled icon carrying the preset's index, and everything else falls back to
     * refreshPointIcon. Each branch sets its own anchor, so icon and anchor must change together.
     */
    private void updateMarkerIcon(Marker m, AiLinePoint pt, boolean isRun) {
        int resId;
        if (pt.isCurved()) {
            if (pt.isInterestPoint()) {
                if (pt.isSelected()) {
                    resId = R.drawable.x8_img_ai_line_inreterst_max2;
                } else {
                    resId = R.drawable.x8_img_ai_line_inreterst_max1;
                }
                m.setIcon(this.iconFactory.createPioMarker(this.context, resId, pt.getHeight(), pt.getIndex(), pt.isSelected(), isRun));
                m.setAnchor(0.5f, 0.73802954f);
            } else if (pt.getPrevious() != null) {
                if (pt.isSelected()) {
                    resId = R.drawable.x8_ai_line_point_with_angle2;
                } else {
                    resId = R.drawable.x8_ai_line_point_with_angle1;
                }
                m.setIcon(this.iconFactory.createWithPioMarker(this.context, resId, pt.getHeight(), pt.getIndex(), pt.getPrevious().getIndex(), pt.getAngle(), pt.isSelected(), isRun));
                m.setAnchor(0.5f, 0.5f);
            } else {
                refreshPointIcon(m, pt, isRun);
            }
        } else {
            refreshPointIcon(m, pt, isRun);
        }
    }

    /**
     * With isSelection false the last waypoint is removed and the new last one selected. With true
     * the current selection is removed: a preset through deleteSelectedPoint, a waypoint after its
     * linked preset is redrawn and its arrows are removed. Nothing happens with no waypoints in
     * the first mode or no selection in the second.
     */
    private void onUndoAction(boolean isSelection, LatLng handpiece) {
        if (!isSelection) {
            if (this.pointMarkers.size() != 0) {
                if (this.selectedMarker != null) {
                    // Only the old selection's flag is cleared; selectedMarker is then replaced by
                    // the last waypoint so removeSelectedPoint acts on it.
                    AiLinePoint mp = (AiLinePoint) this.selectedMarker.getTag();
                    Objects.requireNonNull(mp);
                    mp.setSelected(false);
                }
                List<Marker> list = this.pointMarkers;
                this.selectedMarker = list.get(list.size() - 1);
                // Arrows go before the waypoint, since removeMidMarkersOf reads the point's index,
                // which removeSelectedPoint renumbers.
                removeMidMarkersOf(this.selectedMarker);
                removeSelectedPoint(handpiece);
                if (this.pointMarkers.size() > 0) {
                    List<Marker> list2 = this.pointMarkers;
                    // removeSelectedPoint cleared selectedMarker, so this click takes the plain
                    // select path.
                    onMarkerClick(list2.get(list2.size() - 1));
                }
            } else {
                return;
            }
        } else {
            Marker m = this.selectedMarker;
            if (m == null) {
                return;
            }
            AiLinePoint pt = (AiLinePoint) m.getTag();
            Objects.requireNonNull(pt);
            if (pt.isInterestPoint()) {
                deleteSelectedPoint();
            } else {
                if (pt.getPrevious() != null) {
                    refreshLinked(pt, false);
                }
                removeMidMarkersFor(pt);
                removeSelectedPoint(handpiece);
                if (this.pointMarkers.size() > 0) {
                    List<Marker> list3 = this.pointMarkers;
                    onMarkerClick(list3.get(list3.size() - 1));
                }
                // Type 0 waypoints show arrows only on linked segments, so showCurvedLine rebuilds
                // all arrows after the removal.
                if (pt.getType() == 0) {
                    showCurvedLine();
                }
            }
        }
    }

    /**
     * Removes the arrow pair of the segment ending at mPoint. The pair for the segment into the
     * point with index i sits at 2 * (i - 2) and 2 * (i - 2) + 1; example: i = 3 gives positions 2
     * and 3. The first point has no pair, since the leg from home gets no arrows.
     */
    private void removeMidMarkersOf(Marker mPoint) {
        if (this.midMarkers.size() > 0) {
            AiLinePoint pt = (AiLinePoint) mPoint.getTag();
            Objects.requireNonNull(pt);
            int i = pt.getIndex();
            if (i - 1 == 0) {
                return;
            }
            int idx = (((i - 1) - 1) * 2) + 1;
            if (this.midMarkers.size() > idx) {
                Marker arrow1 = this.midMarkers.get(idx - 1);
                arrow1.remove();
                Marker arrow2 = this.midMarkers.get(idx);
                arrow2.remove();
                this.midMarkers.remove(arrow1);
                this.midMarkers.remove(arrow2);
            }
        }
    }

    /**
     * Replaces all legs: leg 0 runs from start to the first waypoint, or holds only that waypoint
     * when start is null, and leg i joins waypoint i - 1 to waypoint i. polylines thus has one
     * entry per waypoint in waypoint order, which setLineVisible and refreshLine rely on. Nothing
     * happens without a provider.
     */
    private void redrawLines(LatLng start) {
        if (this.provider != null) {
            List<Polyline> lines = this.polylines;
            if (lines != null) {
                for (Polyline line : lines) {
                    line.remove();
                }
                this.polylines.clear();
            }
            for (int i = 0; i < this.pointMarkers.size(); i++) {
                PolylineOptions pl = new PolylineOptions();
                if (i == 0) {
                    if (start != null) {
                        pl.add(start);
                    }
                    pl.add(this.pointMarkers.get(i).getPosition());
                } else {
                    pl.add(this.pointMarkers.get(i - 1).getPosition());
                    pl.add(this.pointMarkers.get(i).getPosition());
                }
                pl.color(this.context.getResources().getColor(this.defaultLineRes)).zIndex(3.0f);
                pl.width(4.0f);
                Polyline line2 = this.map.addPolyline(pl);
                line2.setPattern(BaseMapView.patternItems);
                try {
                    this.polylines.add(line2);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A selected preset is dropped from the selection first, so selectedMarker does not keep a
     * removed preset marker. Waypoint links to these presets are not touched here.
     */
    private void clearPresetMarkers() {
        Marker marker = this.selectedMarker;
        if (marker != null) {
            AiLinePoint pt = (AiLinePoint) marker.getTag();
            Objects.requireNonNull(pt);
            if (pt.isInterestPoint()) {
                this.selectedMarker = null;
            }
        }
        for (Marker m : this.presetMarkers) {
            m.remove();
        }
        this.presetMarkers.clear();
    }

    /**
     * Returns pt's rank among linked waypoints from position 1 on, counting from 0, which is where
     * its arrow pair sits after showCurvedLine. Example: with links at positions 1, 3 and 4, the
     * point at position 3 gives 1. If pt is not among them, the count of linked points minus one
     * comes back, and -1 when there are none.
     */
    private int indexOfAngleEntry(AiLinePoint pt) {
        int j = -1;
        for (int i = 1; i < this.pointMarkers.size(); i++) {
            AiLinePoint mp = (AiLinePoint) this.pointMarkers.get(i).getTag();
            Objects.requireNonNull(mp);
            if (mp.getPrevious() != null) {
                j++;
                if (pt == mp) {
                    return j;
                }
            }
        }
        return j;
    }

    /**
     * Types 1 and 2 get the angled icon drawn with the point's angle, all other types the plain
     * icon; the selected flag picks the second drawable of each pair. Both use the same anchor.
     */
    private void refreshPointIcon(Marker m, AiLinePoint pt, boolean isRun) {
        int icon;
        BitmapDescriptor point;
        if (pt.getType() == 1 || pt.getType() == 2) {
            if (pt.isSelected()) {
                icon = R.drawable.x8_ai_line_point_with_angle2;
            } else {
                icon = R.drawable.x8_ai_line_point_with_angle1;
            }
            point = this.iconFactory.createNoPioMarker(this.context, icon, pt.getHeight(), pt.getIndex(), pt.getAngle(), pt.isSelected(), isRun);
        } else {
            if (pt.isSelected()) {
                icon = R.drawable.x8_ai_line_point_no_angle2;
            } else {
                icon = R.drawable.x8_ai_line_point_no_angle1;
            }
            point = this.iconFactory.createNoPioMarkerDefault(this.context, icon, pt.getHeight(), pt.getIndex(), pt.isSelected(), isRun);
        }
        m.setIcon(point);
        m.setAnchor(0.5f, 0.64285713f);
    }

    private void unlinkPrevious(AiLinePoint pt) {
        pt.setPrevious(null);
    }

    /**
     * Removes the legs and the circle from the map and empties every list, but takes no markers
     * off the map; removeAllMarkers does that first. Throws if polylines is null.
     */
    private void clearAllLayers() {
        List<Polyline> list = this.polylines;
        if (list != null) {
            for (Polyline line : list) {
                line.remove();
            }
        }
        Circle circle = this.areaCircle;
        if (circle != null) {
            circle.remove();
            this.areaCircle = null;
        }
        List<Polyline> list2 = this.polylines;
        Objects.requireNonNull(list2);
        list2.clear();
        this.pointMarkers.clear();
        this.routePoints.clear();
        this.presetMarkers.clear();
        this.midMarkers.clear();
        this.selectedMarker = null;
    }

    /**
     * Takes waypoint, preset and arrow markers off the map before clearAllLayers empties the lists
     * that hold them.
     */
    private void removeAllMarkers() {
        for (Marker pin : this.pointMarkers) {
            pin.remove();
        }
        for (Marker pin2 : this.presetMarkers) {
            pin2.remove();
        }
        for (Marker mid : this.midMarkers) {
            mid.remove();
        }
        clearAllLayers();
    }

    /**
     * Removes the selected waypoint; selectedMarker must not be null. The route entry is found by
     * exact coordinate equality with the marker position, and only the first match is removed. The
     * remaining waypoints are renumbered from 1 and redrawn, since their icons show the index, and
     * the legs are rebuilt from start.
     */
    private void removeSelectedPoint(LatLng start) {
        Iterator<AiLinePoint> it = this.routePoints.iterator();
        AiLinePoint tagPoint = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AiLinePoint point = it.next();
            LatLng marker = this.selectedMarker.getPosition();
            if (marker.longitude == point.getLongitude() && marker.latitude == point.getLatitude()) {
                tagPoint = point;
                break;
            }
        }
        if (tagPoint != null) {
            this.routePoints.remove(tagPoint);
        }
        Iterator<Marker> pit = this.pointMarkers.iterator();
        while (true) {
            if (pit.hasNext()) {
                if (this.selectedMarker == pit.next()) {
                    break;
                }
            } else {
                break;
            }
        }
        this.pointMarkers.remove(this.selectedMarker);
        this.selectedMarker.remove();
        // Example: removing the second of four points turns indexes 1, 3, 4 into 1, 2, 3.
        int j = 0;
        for (Marker midx : this.pointMarkers) {
            j++;
            AiLinePoint pt = (AiLinePoint) midx.getTag();
            Objects.requireNonNull(pt);
            pt.setIndex(j);
            updateMarkerIcon(midx, pt, false);
        }
        redrawLines(start);
        this.selectedMarker = null;
        MapMarkerView mapMarkerView = this.listener;
        if (mapMarkerView != null) {
            mapMarkerView.setIndex(this.pointMarkers.size());
        }
    }

    private void clearMarkerClickListener() {
        this.map.setOnMarkerClickListener(null);
    }

    /**
     * Removes the arrow pairs around a type 2 waypoint before it leaves the route, so it must run
     * while the waypoint is still in pointMarkers. The last point loses the pair of its incoming
     * segment, the first point the pair of its outgoing segment, and a middle point both pairs,
     * after which one new pair joins its neighbours.
     */
    private void removeMidMarkersFor(AiLinePoint mp) {
        List<Marker> list = this.midMarkers;
        if (list != null && list.size() > 0 && mp.getType() == 2) {
            if (mp.getIndex() == this.pointMarkers.size()) {
                int idx = ((mp.getIndex() - 2) * 2) + 1;
                if (this.midMarkers.size() < idx) {
                    return;
                }
                Marker arrow12 = this.midMarkers.get(idx - 1);
                Marker arrow22 = this.midMarkers.get(idx);
                arrow12.remove();
                arrow22.remove();
                this.midMarkers.remove(arrow12);
                this.midMarkers.remove(arrow22);
            } else if (mp.getIndex() == 1) {
                Marker arrow13 = this.midMarkers.get(0);
                Marker arrow23 = this.midMarkers.get(1);
                arrow13.remove();
                arrow23.remove();
                this.midMarkers.remove(arrow13);
                this.midMarkers.remove(arrow23);
            } else {
                // Example: index 3 of 5 removes the outgoing pair at 4 and 5 first, then the
                // incoming pair at 2 and 3, so the earlier positions stay valid; the new pair for
                // points 2 and 4 goes in at position 2.
                int idx2 = ((mp.getIndex() - 1) * 2) + 1;
                if (this.midMarkers.size() < idx2) {
                    return;
                }
                Marker arrow14 = this.midMarkers.get(idx2 - 1);
                Marker arrow24 = this.midMarkers.get(idx2);
                arrow14.remove();
                arrow24.remove();
                this.midMarkers.remove(arrow14);
                this.midMarkers.remove(arrow24);
                int idx3 = ((mp.getIndex() - 2) * 2) + 1;
                Marker arrow15 = this.midMarkers.get(idx3 - 1);
                Marker arrow25 = this.midMarkers.get(idx3);
                arrow15.remove();
                arrow25.remove();
                this.midMarkers.remove(arrow15);
                this.midMarkers.remove(arrow25);
                int i = idx3 - 1;
                // Positions index - 2 and index are the waypoints just before and just after mp.
                insertMidMarkers(this.pointMarkers.get(mp.getIndex() - 2), this.pointMarkers.get(mp.getIndex()), i);
            }
        }
    }

    /**
     * Inserts one arrow pair at idx and idx + 1, keeping the pair order in midMarkers. It also
     * sets bMark's waypoint angle to getAngle from aMark's point, and both arrows use that angle.
     */
    private void insertMidMarkers(Marker aMark, Marker bMark, int idx) {
        AiLinePoint eA = (AiLinePoint) aMark.getTag();
        AiLinePoint eB = (AiLinePoint) bMark.getTag();
        LatLng aLL = aMark.getPosition();
        LatLng bLL = bMark.getPosition();
        LatLng[] pts = AiCurveUtil.interpolate(aLL, bLL, 3);
        Objects.requireNonNull(eB);
        Objects.requireNonNull(eA);
        eB.setAngle(getAngle(eA, eB));
        float[] angles = {eB.getAngle(), eB.getAngle()};
        for (int i2 = 0; i2 < pts.length; i2++) {
            AiLinePoint mp = new AiLinePoint();
            mp.setSelected(true);
            mp.setAngle(angles[i2]);
            BitmapDescriptor point = this.iconFactory.createArrowMarker(this.context, R.drawable.x8_ai_line_point_small1, mp.getAngle(), true);
            Marker m = this.map.addMarker(new MarkerOptions().position(pts[i2]).icon(point).anchor(0.5f, 0.5f).draggable(false));
            m.setTag(mp);
            m.setFlat(true);
            this.midMarkers.add(idx + i2, m);
        }
    }

    /**
     * Called from refresh(); the three callbacks stay attached until releaseLayers.
     */
    private void registerListeners() {
        this.map.setOnMapClickListener(this);
        this.map.setOnMarkerClickListener(this);
        this.map.setOnMarkerDragListener(this);
    }

    /**
     * addPoint, addArcMarkers and createExistingMarker read the listener without a null check, so
     * set it before adding or restoring points.
     */
    @Override
    public void setRouteListener(MapMarkerView listener2) {
        this.listener = listener2;
    }

    /**
     * Clicking the selected marker again toggles it off in onMarkerClick; the run position is
     * cleared as well.
     */
    @Override
    public void clearSelection() {
        Marker marker = this.selectedMarker;
        if (marker != null) {
            onMarkerClick(marker);
        }
        this.selectedIndex = -1;
    }

    /**
     * Sets or clears the link of the waypoint at index. With a point, the waypoint's angle becomes
     * getAngle with the waypoint first and the icon is drawn with isRun true; with null the link
     * is removed and isRun is false. An index outside the route changes nothing. The listener is
     * then told whether fewer than 20 presets exist.
     */
    @Override
    public void updateMarker(AiLinePoint point, int index) {
        boolean z;
        boolean isRun;
        int j = 0;
        while (true) {
            if (j >= this.routePoints.size()) {
                break;
            } else if (j == index) {
                AiLinePoint pt = this.routePoints.get(index);
                pt.setPrevious(point);
                if (point != null) {
                    pt.setAngle(getAngle(pt, point));
                    isRun = true;
                } else {
                    isRun = false;
                }
                updateMarkerIcon(this.pointMarkers.get(j), pt, isRun);
                break;
            } else {
                j++;
            }
        }
        MapMarkerView mapMarkerView = this.listener;
        if (mapMarkerView != null) {
            if (this.presetMarkers.size() < 20) {
                z = true;
            } else {
                z = false;
            }
            mapMarkerView.setVisibleState(z);
        }
    }

    /**
     * Requires a selection. Only a selected preset has an effect: its linked waypoints are redrawn
     * with isRun true.
     */
    @Override
    public void resetRoute() {
        AiLinePoint pt = (AiLinePoint) this.selectedMarker.getTag();
        Objects.requireNonNull(pt);
        if (pt.isInterestPoint()) {
            refreshLinked(pt, true);
        }
    }

    /**
     * Redraws the selected marker from the given point's data, which need not be the marker's own
     * tag.
     */
    @Override
    public void removeMarker(AiLinePoint point) {
        if (this.selectedMarker != null && point != null) {
            updateMarkerIcon(this.selectedMarker, point, false);
        }
    }

    /**
     * Reshapes only the first leg so it runs from the current home to the first waypoint, and is
     * skipped while setLineVisible has a run position set.
     */
    @Override
    public void refreshLine() {
        if (this.pointMarkers != null && this.selectedIndex == -1) {
            List<Polyline> lines = this.polylines;
            if (lines != null && lines.size() > 0) {
                Polyline line = this.polylines.get(0);
                List<LatLng> coords = new ArrayList<>();
                coords.add(this.provider.getHomePosition());
                coords.add(this.pointMarkers.get(0).getPosition());
                line.setPoints(coords);
            }
        }
    }

    /**
     * Detaches the map click, marker click and drag callbacks; markers and lines stay on the map.
     */
    @Override
    public void releaseLayers() {
        this.map.setOnMapClickListener(null);
        clearMarkerClickListener();
        this.map.setOnMarkerDragListener(null);
    }

    /**
     * Creates the circle on the first call; later calls only move its centre and keep the radius
     * from the first call.
     */
    public void drawCircle(double hpLatitude, double hpLongitude, double radius) {
        if (this.areaCircle == null) {
            this.areaCircle = this.map.addCircle(new CircleOptions().center(new LatLng(hpLatitude, hpLongitude)).radius(radius).strokeColor(this.circleStrokeColor).fillColor(this.clearColor).strokeWidth(this.lineWidth));
        } else {
            this.areaCircle.setCenter(new LatLng(hpLatitude, hpLongitude));
        }
    }

    /**
     * Writes the value as the height of the selected point, only when that point's selected flag
     * is set, and redraws its icon so the shown height follows.
     */
    @Override
    public void setZoomLevel(float metersWithPrecision) {
        Marker marker = this.selectedMarker;
        if (marker != null) {
            AiLinePoint mp = (AiLinePoint) marker.getTag();
            Objects.requireNonNull(mp);
            if (mp.isSelected()) {
                mp.setHeight(metersWithPrecision);
                updateMarkerIcon(this.selectedMarker, mp, false);
            }
        }
    }

    /**
     * Needed before map taps, marker clicks and drags reach this manager.
     */
    @Override
    public void refresh() {
        registerListeners();
    }

    /**
     * Converts a screen position to map coordinates with the current projection and adds a preset
     * there, numbered after the existing ones. The height is the aircraft height rounded, but at
     * least 5: 3.4 gives 5 and 7.6 gives 8. Unlike presets from the drone or storage, the marker
     * is not draggable. The listener's visible state is true while fewer than 20 presets exist,
     * and the new preset is selected.
     */
    @Override
    public void addInterestPointAt(int x, int y) {
        boolean z;
        Point pt = new Point(x, y);
        LatLng latLng = this.map.getProjection().fromScreenLocation(pt);
        AiLinePoint mPoint = new AiLinePoint();
        mPoint.setPinned(true);
        mPoint.setStartPoint(true);
        mPoint.setIndex(this.presetMarkers.size() + 1);
        int round = Math.round(DroneManager.getInstance().getAircraftState().getHeight());
        float height = round <= 5 ? 5 : round;
        mPoint.setHeight(height);
        mPoint.setLatitude(latLng.latitude);
        mPoint.setLongitude(latLng.longitude);
        Marker mMarker = createPointMarker(latLng, height, mPoint);
        mMarker.setTag(mPoint);
        mMarker.setDraggable(false);
        this.presetMarkers.add(mMarker);
        MapMarkerView mapMarkerView = this.listener;
        if (mapMarkerView != null) {
            if (this.presetMarkers.size() < 20) {
                z = true;
            } else {
                z = false;
            }
            mapMarkerView.setVisibleState(z);
        }
        this.selectionChanged = false;
        onMarkerClick(mMarker);
    }

    /**
     * Clears all arrows, then gives every segment between waypoints a pair pointing at the later
     * waypoint's angle, linked or not.
     */
    @Override
    public void showOrientation(int factor) {
        resetOrientation();
        int i = 0;
        for (Marker marker : this.pointMarkers) {
            if (i != 0) {
                AiLinePoint curr = (AiLinePoint) this.pointMarkers.get(i).getTag();
                LatLng[] segmentPoints = AiCurveUtil.interpolate(this.pointMarkers.get(i - 1).getPosition(), this.pointMarkers.get(i).getPosition(), 3);
                Objects.requireNonNull(curr);
                float[] angles = new float[]{curr.getAngle(), curr.getAngle()};

                for (int m = 0; m < segmentPoints.length; m++) {
                    AiLinePoint mp = new AiLinePoint();
                    mp.setSelected(true);
                    mp.setAngle(angles[m]);

                    BitmapDescriptor icon = iconFactory.createArrowMarker(
                            context,
                            R.drawable.x8_ai_line_point_small1,
                            mp.getAngle(),
                            true
                    );

                    Marker mm = this.map.addMarker(new MarkerOptions().position(segmentPoints[m]).icon(icon).anchor(0.5f, 0.5f).draggable(false));
                    mm.setTag(mp);
                    mm.setFlat(true);
                    this.midMarkers.add(mm);
                }
            }
            i++;
        }
    }

    /**
     * Adds a pair for every segment without removing existing arrows, so callers clear midMarkers
     * first when the pair positions must stay at 2 * k.
     */
    @Override
    public void showStraightLine() {
        int i = 0;
        for (Marker marker : this.pointMarkers) {
            if (i != 0) {
                addStraightMarkers(this.pointMarkers.get(i - 1), this.pointMarkers.get(i));
            }
            i++;
        }
    }

    /**
     * Clears all arrows and draws pairs only for segments whose end waypoint is linked, which is
     * why pair positions follow indexOfAngleEntry in this mode. When the segment's start waypoint
     * is unlinked both arrows take the end's angle; otherwise lineStyle computes them from both
     * angles with radius 0.
     */
    @Override
    public void showCurvedLine() {
        resetOrientation();
        int i = 0;
        for (Marker marker : this.pointMarkers) {
            if (i > 0) {
                AiLinePoint previous = (AiLinePoint) this.pointMarkers.get(i - 1).getTag();
                AiLinePoint curr = (AiLinePoint) this.pointMarkers.get(i).getTag();
                Objects.requireNonNull(curr);
                if (curr.getPrevious() != null) {
                    LatLng[] segmentPoints = AiCurveUtil.interpolate(this.pointMarkers.get(i - 1).getPosition(), this.pointMarkers.get(i).getPosition(), 3);
                    float[] angles = new float[2];
                    Objects.requireNonNull(previous);
                    if (previous.getPrevious() == null) {
                        angles[0] = curr.getAngle();
                        angles[1] = curr.getAngle();
                    } else {
                        angles = lineStyle.computeAngles(previous.getAngle(), curr.getAngle(), 0);
                    }

                    for (int m = 0; m < segmentPoints.length; m++) {
                        AiLinePoint mp = new AiLinePoint();
                        mp.setSelected(true);
                        mp.setAngle(angles[m]);

                        BitmapDescriptor icon = iconFactory.createArrowMarker(
                                context,
                                R.drawable.x8_ai_line_point_small1,
                                mp.getAngle(),
                                true
                        );

                        Marker mm = this.map.addMarker(new MarkerOptions().position(segmentPoints[m]).icon(icon).anchor(0.5f, 0.5f).draggable(false));
                        mm.setTag(mp);
                        mm.setFlat(true);
                        this.midMarkers.add(mm);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Only type 0 does anything: presets and arrows are removed, every waypoint is unlinked and
     * restyled, and straight pairs are added in order, so pair k belongs to the segment ending at
     * waypoint position k + 1. Other values leave the map as it is.
     */
    @Override
    public void setMapType(int type) {
        if (type == 0) {
            clearPresetMarkers();
            for (Marker m : this.midMarkers) {
                m.remove();
            }
            this.midMarkers.clear();
            int i = 0;
            for (Marker marker : this.pointMarkers) {
                AiLinePoint pt = (AiLinePoint) marker.getTag();
                Objects.requireNonNull(pt);
                unlinkPrevious(pt);
                refreshMarkerStyle(marker, pt, false);
                if (i != 0) {
                    addStraightMarkers(this.pointMarkers.get(i - 1), this.pointMarkers.get(i));
                }
                i++;
            }
        }
    }

    /**
     * Full restyle used for run display. Selection wins over isRun: a selected point gets the
     * second drawable, an unselected running point the run drawable, otherwise the first one.
     * Curved presets go through updateMarkerIcon; linked waypoints get the icon with the preset's
     * index and a centred anchor; unlinked type 0 waypoints get the no-angle icon and other
     * unlinked ones the angled icon. The factory's own run argument is false in every branch.
     */
    private void refreshMarkerStyle(Marker m, AiLinePoint pt, boolean isRun) {
        int icon;
        BitmapDescriptor point;
        float vAnchor = 0.64285713f;
        if (pt.isCurved()) {
            if (pt.isInterestPoint()) {
                updateMarkerIcon(m, pt, false);
            } else if (pt.getType() == 0) {
                if (pt.getPrevious() != null) {
                    if (pt.isSelected()) {
                        icon = R.drawable.x8_ai_line_point_with_angle2;
                    } else if (isRun) {
                        icon = R.drawable.x8_ai_line_point_run_angle1;
                    } else {
                        icon = R.drawable.x8_ai_line_point_with_angle1;
                    }
                    point = this.iconFactory.createWithPioMarker(this.context,
                            icon,
                            pt.getHeight(),
                            pt.getIndex(),
                            pt.getPrevious().getIndex(),
                            pt.getAngle(),
                            pt.isSelected(),
                            false);
                    vAnchor = 0.5f;
                } else {
                    if (pt.isSelected()) {
                        icon = R.drawable.x8_ai_line_point_no_angle2;
                    } else if (isRun) {
                        icon = R.drawable.x8_ai_line_point_run_no_angle1;
                    } else {
                        icon = R.drawable.x8_ai_line_point_no_angle1;
                    }
                    point = this.iconFactory.createNoPioMarkerDefault(this.context, icon, pt.getHeight(), pt.getIndex(), pt.isSelected(), false);
                    m.setIcon(point);
                    m.setAnchor(0.5f, 0.64285713f);
                }
                m.setIcon(point);
                m.setAnchor(0.5f, vAnchor);
            } else {
                if (pt.getPrevious() != null) {
                    if (pt.isSelected()) {
                        icon = R.drawable.x8_ai_line_point_with_angle2;
                    } else if (isRun) {
                        icon = R.drawable.x8_ai_line_point_run_angle1;
                    } else {
                        icon = R.drawable.x8_ai_line_point_with_angle1;
                    }
                    point = this.iconFactory.createWithPioMarker(this.context,
                            icon,
                            pt.getHeight(),
                            pt.getIndex(),
                            pt.getPrevious().getIndex(),
                            pt.getAngle(),
                            pt.isSelected(),
                            false);
                    vAnchor = 0.5f;
                } else {
                    if (pt.isSelected()) {
                        icon = R.drawable.x8_ai_line_point_with_angle2;
                    } else if (isRun) {
                        icon = R.drawable.x8_ai_line_point_run_angle1;
                    } else {
                        icon = R.drawable.x8_ai_line_point_with_angle1;
                    }
                    point = this.iconFactory.createNoPioMarker(this.context, icon, pt.getHeight(), pt.getIndex(), pt.getAngle(), pt.isSelected(), false);
                }
                m.setIcon(point);
                m.setAnchor(0.5f, vAnchor);
            }
        } else if (pt.getType() == 0) {
            if (pt.isSelected()) {
                icon = R.drawable.x8_ai_line_point_no_angle2;
            } else if (isRun) {
                icon = R.drawable.x8_ai_line_point_run_no_angle1;
            } else {
                icon = R.drawable.x8_ai_line_point_no_angle1;
            }
            m.setIcon(this.iconFactory.createNoPioMarkerDefault(this.context, icon, pt.getHeight(), pt.getIndex(), pt.isSelected(), false));
            m.setAnchor(0.5f, 0.64285713f);
        } else {
            if (pt.isSelected()) {
                icon = R.drawable.x8_ai_line_point_with_angle2;
            } else if (isRun) {
                icon = R.drawable.x8_ai_line_point_run_angle1;
            } else {
                icon = R.drawable.x8_ai_line_point_with_angle1;
            }
            m.setIcon(this.iconFactory.createNoPioMarker(this.context,
                    icon,
                    pt.getHeight(),
                    pt.getIndex(),
                    pt.getAngle(),
                    pt.isSelected(),
                    false));
            m.setAnchor(0.5f, 0.64285713f);
        }
    }

    /**
     * Removes every marker, every leg and the circle, and empties all lists.
     */
    @Override
    public void removeRoute() {
        removeAllMarkers();
    }

    /**
     * Removes all arrows and brings each waypoint's selected flag in line with selectedMarker
     * before restyling it without run styling.
     */
    @Override
    public void resetOrientation() {
        for (Marker marker : this.midMarkers) {
            marker.remove();
        }
        this.midMarkers.clear();
        for (Marker marker2 : this.pointMarkers) {
            AiLinePoint pt = (AiLinePoint) marker2.getTag();
            Objects.requireNonNull(pt);
            pt.setSelected(false);
            Marker marker3 = this.selectedMarker;
            if (marker3 != null && marker3.getTag() == pt) {
                pt.setSelected(true);
            }
            refreshMarkerStyle(marker2, pt, false);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        handleMapClick(latLng);
    }

    /**
     * Taps are ignored while the base class reports the map as disabled.
     */
    private void handleMapClick(LatLng latLng) {
        if (!isEnabled()) {
            return;
        }
        addPointOnTap(latLng);
    }

    /**
     * A tap is accepted only below the 20-point cap, within 1000 m of the aircraft, and more than
     * 10 m from every waypoint. The stored distance is measured from home, not from the aircraft.
     */
    private void addPointOnTap(LatLng latLng) {
        if (!isFull()) {
            if (this.provider.getHomePosition() != null) {
                LatLng prevLat = this.provider.getHomePosition();
                if ((float) GeoUtils.distanceBetween(latLng, this.provider.getHandpiecePosition()).meters() <= 1000.0f) {
                    if (isFarFromAll(latLng)) {
                        addPoint(latLng, (float) GeoUtils.distanceBetween(latLng, prevLat).meters(), this.provider.getHomePosition(), true, -1);
                        return;
                    }
                    X8ToastUtil.showToast(this.context, String.format(this.context.getString(R.string.x8_ai_fly_lines_point_magin), UnitFormatter.format(10.0f, 0, true)), 0);
                    return;
                }
                X8ToastUtil.showToast(this.context, String.format(this.context.getString(R.string.x8_ai_fly_follow_point_to_point_far), new Object[]{UnitFormatter.format(1000.0f, 0, true)}), 0);
            } else if (isFarFromAll(latLng)) {
                // Without a home position the 1000 m check is skipped, the stored distance is a
                // fixed 100, the first leg gets no start, and a tap too close to a waypoint is
                // dropped without a message.
                addPoint(latLng, 100.0f, (LatLng) null, true, -1);
            }
        } else {
            X8ToastUtil.showToast(this.context, this.context.getString(R.string.x8_ai_fly_lines_point_max), 0);
        }
    }

    /**
     * show picks the undo mode: false removes the last waypoint, true the current selection.
     */
    @Override
    public void deletePoints(boolean show) {
        onUndoAction(show, this.provider.getHomePosition());
    }

    /**
     * Sum of the legs between consecutive waypoints; the leg from home is not counted, and fewer
     * than two waypoints give 0. The two-point branch gives the same value the loop would.
     */
    @Override
    public float getTotalDistance() {
        if (this.pointMarkers.size() == 2) {
            LatLng p1 = this.pointMarkers.get(0).getPosition();
            LatLng p2 = this.pointMarkers.get(1).getPosition();
            return (float) GeoUtils.distanceBetween(p1, p2).meters();
        }
        float total = 0.0f;
        for (int i = 0; i < this.pointMarkers.size(); i++) {
            if (i != 0) {
                LatLng from = this.pointMarkers.get(i - 1).getPosition();
                LatLng to = this.pointMarkers.get(i).getPosition();
                total += (float) GeoUtils.distanceBetween(from, to).meters();
            }
        }
        return total;
    }

    @Override
    public float calculateDistance(AiLinePoint p1, AiLinePoint p2) {
        LatLng a = new LatLng(p1.getLatitude(), p1.getLongitude());
        LatLng b = new LatLng(p2.getLatitude(), p2.getLongitude());
        return (float) GeoUtils.distanceBetween(a, b).meters();
    }

    /**
     * Returns a new list of the preset points in marker order; the points themselves are shared
     * with the markers.
     */
    @Override
    public List<AiLinePoint> getInterestPoints() {
        List<AiLinePoint> infos = new ArrayList<>();
        int index = 0;
        while (index < this.presetMarkers.size()) {
            infos.add((AiLinePoint) this.presetMarkers.get(index).getTag());
            index++;
        }
        return infos;
    }

    /**
     * The point may be a waypoint or a preset.
     */
    @Override
    public AiLinePoint getCurrentPoint() {
        Marker marker = this.selectedMarker;
        if (marker == null) {
            return null;
        }
        return (AiLinePoint) marker.getTag();
    }

    /**
     * Returns routePoints itself, so a caller that changes it also changes this manager's list and
     * its pairing with pointMarkers.
     */
    @Override
    public List<AiLinePoint> getWaypoints() {
        return this.routePoints;
    }

    /**
     * Finds the waypoint marker holding this exact object, redraws it, and redraws its linked
     * markers with isRun true.
     */
    @Override
    public void refreshPoint(AiLinePoint point) {
        for (Marker marker : this.pointMarkers) {
            if (point == (AiLinePoint) marker.getTag()) {
                updateMarkerIcon(marker, point, false);
                refreshLinked(point, true);
                break;
            }
        }
    }

    @Override
    public void setBindLineVisible(AiLinePoint point, boolean isRun) {
        refreshLinked(point, isRun);
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        if (this.listener != null) {
            LatLng mLatLng = marker.getPosition();
            this.map.getProjection().toScreenLocation(mLatLng);
        }
    }

    /**
     * Only presets from the drone or storage are made draggable. On release the preset gets its
     * unselected icon, is marked dragged and takes the marker's position; each waypoint linked to
     * it is re-aimed with getAngle and redrawn, its marker found at the same position in
     * pointMarkers as in routePoints.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        int resId = R.drawable.x8_img_ai_line_inreterst_max1;
        AiLinePoint mPoint = (AiLinePoint) marker.getTag();
        MarkerBitmapFactory markerBitmapFactory = this.iconFactory;
        Context context2 = this.context;
        Objects.requireNonNull(mPoint);
        marker.setIcon(markerBitmapFactory.createPioMarker(context2, resId, mPoint.getHeight(), mPoint.getIndex(), false, false));
        AiLinePoint mPoint2 = (AiLinePoint) marker.getTag();
        mPoint2.setDragged(true);
        mPoint2.setLatitude(marker.getPosition().latitude);
        mPoint2.setLongitude(marker.getPosition().longitude);
        int i = 0;
        for (AiLinePoint point : this.routePoints) {
            if (point.getPrevious() != null && mPoint2 == point.getPrevious()) {
                point.setAngle(getAngle(point, mPoint2));
                updateMarkerIcon(this.pointMarkers.get(i), point, false);
            }
            i++;
        }
    }

    /**
     * Shows the selected preset icon while the marker is being dragged.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        int resId = R.drawable.x8_img_ai_line_inreterst_max2;
        AiLinePoint mPoint = (AiLinePoint) marker.getTag();
        MarkerBitmapFactory markerBitmapFactory = this.iconFactory;
        Context context2 = this.context;
        Objects.requireNonNull(mPoint);
        marker.setIcon(markerBitmapFactory.createPioMarker(context2, resId, mPoint.getHeight(), mPoint.getIndex(), true, false));
    }

    /**
     * Restyles one arrow pair: styles 0, 1 and 2 each pick a small-arrow drawable, and any other
     * value passes 0. Both arrows get the same angle and a centred anchor.
     */
    private void setPairIcons(Marker a, Marker b, float angle, int type) {
        int iconRes = 0;

        if (type == 0) {
            iconRes = R.drawable.x8_ai_line_point_small1;
        } else if (type == 1) {
            iconRes = R.drawable.x8_ai_line_point_small3;
        } else if (type == 2) {
            iconRes = R.drawable.x8_ai_line_point_small2;
        }

        // both arrows take the selection state of the second marker
        AiLinePoint mpA = (AiLinePoint) b.getTag();
        Objects.requireNonNull(mpA);
        a.setIcon(this.iconFactory.createArrowMarker(this.context, iconRes, angle, mpA.isSelected()));
        a.setAnchor(0.5f, 0.5f);
        b.setIcon(this.iconFactory.createArrowMarker(this.context, iconRes, angle, ((AiLinePoint) b.getTag()).isSelected()));
        b.setAnchor(0.5f, 0.5f);
    }

    /**
     * Normalises AiCurveUtil.bearing(a, b) into [0, 360): Java's % keeps the sign, so -90 stays
     * -90 and then becomes 270, while 450 gives 90.
     */
    @Override
    public float getAngle(AiLinePoint p1, AiLinePoint p2) {
        LatLng a = new LatLng(p1.getLatitude(), p1.getLongitude());
        LatLng b = new LatLng(p2.getLatitude(), p2.getLongitude());

        float angle = AiCurveUtil.bearing(a, b) % 360f;
        return angle < 0 ? angle + 360f : angle;
    }

    /**
     * Converts the coordinates with CoordinateConverter, clears the run position and adds a
     * waypoint there, using cruize as its angle and radius only in the too-close message.
     */
    @Override
    public void moveCamera(double latidude, double longitude, float speed, float cruize, int radius) {
        FLatLng flatLng = CoordinateConverter.convert(latidude, longitude);
        LatLng latLng = new LatLng(flatLng.latitude, flatLng.longitude);
        this.selectedIndex = -1;
        addPointWithDistance(latLng, cruize, radius);
    }

    /**
     * Same checks as addPointOnTap, but the point gets the angled icon and angle f. The proximity
     * test stays the 10 m of isFarFromAll; i only sets the number shown in the message. Without a
     * home position nothing is added and no message appears.
     */
    private void addPointWithDistance(LatLng latLng, float f, int i) {
        if (!isFull()) {
            if (this.provider.getHomePosition() != null) {
                LatLng prevLat = this.provider.getHomePosition();
                if (((float) GeoUtils.distanceBetween(latLng, this.provider.getHandpiecePosition()).meters()) <= 1000.0f) {
                    if (isFarFromAll(latLng)) {
                        addPoint(latLng, (float) GeoUtils.distanceBetween(latLng, prevLat).meters(), this.provider.getHomePosition(), false, f);
                        return;
                    }
                    X8ToastUtil.showToast(this.context, String.format(this.context.getString(R.string.x8_ai_fly_lines_point_magin), new Object[]{UnitFormatter.format((float) i, 0, true)}), 0);
                    return;
                }
                X8ToastUtil.showToast(this.context, String.format(this.context.getString(R.string.x8_ai_fly_follow_point_to_point_far), new Object[]{UnitFormatter.format(1000.0f, 0, true)}), 0);
            }
        } else {
            X8ToastUtil.showToast(this.context, this.context.getString(R.string.x8_ai_fly_lines_point_max), 0);
        }
    }

    /**
     * Draws the current waypoint during a run; presets are left alone. Linked points get the event
     * icon with the preset's index, unlinked type 0 points the no-angle drawable and other
     * unlinked ones the angled drawable. An action icon from getActionIcon is added only when
     * isRun is true and the stored boolean isExecuteCurveProcess is false; otherwise -1 is passed.
     */
    private void updateAngleIcon(Marker m, AiLinePoint pt, boolean isRun) {
        int resId;
        BitmapDescriptor bd;
        if (!pt.isInterestPoint()) {
            if (pt.getPrevious() != null) {
                if (pt.getType() == 0) {
                    resId = R.drawable.x8_ai_line_point_with_angle2;
                } else {
                    resId = R.drawable.x8_ai_line_point_with_angle2;
                }
                int assicon = -1;
                if (!SPStoreManager.getInstance().getBoolean("isExecuteCurveProcess", false) && isRun) {
                    assicon = getActionIcon(pt.getAction());
                }
                bd = this.iconFactory.createEventWithPioMarker(this.context, assicon, resId, pt.getHeight(), pt.getIndex(), pt.getPrevious().getIndex(), pt.getAngle(), pt.isSelected(), false);
                m.setIcon(bd);
                m.setAnchor(0.5f, 0.6846361f);
            } else {
                if (pt.getType() == 0) {
                    resId = R.drawable.x8_ai_line_point_no_angle2;
                } else {
                    resId = R.drawable.x8_ai_line_point_with_angle2;
                }
                int assicon2 = -1;
                if (!SPStoreManager.getInstance().getBoolean("isExecuteCurveProcess", false) && isRun) {
                    assicon2 = getActionIcon(pt.getAction());
                }
                bd = this.iconFactory.createEventNoPioMarker(this.context, assicon2, resId, pt.getHeight(), pt.getIndex(), pt.getAngle(), pt.isSelected(), false);
                m.setIcon(bd);
                m.setAnchor(0.5f, 0.7962384f);
            }
        }
    }

    /**
     * For a curved linked waypoint, sets the selected flag of its preset to isRun and redraws it;
     * only the first preset marker holding the same object changes.
     */
    private void setLinkedSelected(AiLinePoint pt, boolean isRun) {
        if (pt.isCurved() && pt.getPrevious() != null) {
            for (Marker maker : this.presetMarkers) {
                AiLinePoint pMPoint = (AiLinePoint) maker.getTag();
                if (pt.getPrevious() == pMPoint) {
                    Objects.requireNonNull(pMPoint);
                    pMPoint.setSelected(isRun);
                    updateMarkerIcon(maker, pMPoint, false);
                    return;
                }
            }
        }
    }

    /**
     * Removes the selected preset; selectedMarker must be set. Waypoints linked to it lose the
     * link first, looked up by the position shared between routePoints and pointMarkers. The
     * remaining presets are renumbered from 1, and every waypoint icon is redrawn afterwards
     * because linked icons show the preset's index: deleting preset 2 of 3 makes old preset 3 show
     * as 2 on its waypoints.
     */
    private void deleteSelectedPoint() {
        int i = 0;
        AiLinePoint rmPoint = (AiLinePoint) this.selectedMarker.getTag();
        int j = 0;
        for (AiLinePoint point : this.routePoints) {
            if (point.getPrevious() != null && rmPoint == point.getPrevious()) {
                point.setPrevious((AiLinePoint) null);
                updateMarkerIcon(this.pointMarkers.get(j), point, false);
            }
            j++;
        }
        this.presetMarkers.remove(this.selectedMarker);
        this.selectedMarker.remove();
        for (Marker m : this.presetMarkers) {
            i++;
            AiLinePoint pt = (AiLinePoint) m.getTag();
            Objects.requireNonNull(pt);
            pt.setIndex(i);
            updateMarkerIcon(m, pt, false);
        }
        this.selectedMarker = null;
        MapMarkerView mapMarkerView = this.listener;
        if (mapMarkerView != null) {
            boolean z = true;
            if (this.presetMarkers.size() >= 20) {
                z = false;
            }
            mapMarkerView.setVisibleState(z);
        }
        for (int j2 = 0; j2 < this.routePoints.size(); j2++) {
            AiLinePoint point2 = this.routePoints.get(j2);
            updateMarkerIcon(this.pointMarkers.get(j2), point2, false);
        }
    }

    /**
     * Appends a pair for one segment, both arrows at the end waypoint's stored angle.
     */
    private void addStraightMarkers(Marker prevM, Marker currM) {
        AiLinePoint curr = (AiLinePoint) currM.getTag();
        LatLng[] segmentPoints = AiCurveUtil.interpolate(prevM.getPosition(), currM.getPosition(), 3);
        Objects.requireNonNull(curr);
        float[] angles = new float[]{curr.getAngle(), curr.getAngle()};

        for (int i = 0; i < segmentPoints.length; i++) {
            AiLinePoint mp = new AiLinePoint();
            mp.setSelected(true);
            mp.setAngle(angles[i]);

            BitmapDescriptor icon = iconFactory.createArrowMarker(
                    context,
                    R.drawable.x8_ai_line_point_small1,
                    mp.getAngle(),
                    true
            );

            Marker m = this.map.addMarker(new MarkerOptions().position(segmentPoints[i]).icon(icon).anchor(0.5f, 0.5f).draggable(false));
            m.setTag(mp);
            m.setFlat(true);
            this.midMarkers.add(m);
        }
    }

    /**
     * Also writes the bearing from prev to curr into curr's angle and copies the listener's line
     * type into curr before drawing the pair.
     */
    private void addArcMarkers(Marker prevM, Marker currM) {
        AiLinePoint prev = (AiLinePoint) prevM.getTag();
        AiLinePoint curr = (AiLinePoint) currM.getTag();

        LatLng[] segmentPoints = AiCurveUtil.interpolate(prevM.getPosition(), currM.getPosition(), 3);

        Objects.requireNonNull(curr);
        Objects.requireNonNull(prev);
        float turnAngle = getAngle(prev, curr);
        curr.setAngle(turnAngle);
        curr.setType(this.listener.getLineType());

        float[] angles = new float[]{curr.getAngle(), curr.getAngle()};

        for (int i = 0; i < segmentPoints.length; i++) {
            AiLinePoint mp = new AiLinePoint();
            mp.setSelected(true);
            mp.setAngle(angles[i]);

            BitmapDescriptor icon = iconFactory.createArrowMarker(
                    context,
                    R.drawable.x8_ai_line_point_small1,
                    mp.getAngle(),
                    true
            );

            Marker m = this.map.addMarker(new MarkerOptions().position(segmentPoints[i]).icon(icon).anchor(0.5f, 0.5f).draggable(false));
            m.setTag(mp);
            m.setFlat(true);
            this.midMarkers.add(m);
        }
    }

    /**
     * Toggles selection: clicking the selected marker deselects it, clicking another moves the
     * selection and redraws both with their linked markers, and with nothing selected the clicked
     * one is selected. Clicks while disabled and markers without a tag are ignored. Returning true
     * consumes the click, so the map skips its default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!isEnabled()) {
            return true;
        }
        AiLinePoint pt = (AiLinePoint) marker.getTag();
        if (pt == null) {
            return true;
        }
        Marker selected = this.selectedMarker;
        if (selected != null) {
            if (selected.getTag() == marker.getTag()) {
                pt.setSelected(false);
                this.selectedMarker = null;
                updateMarkerIcon(marker, pt, false);
                refreshLinked(pt, false);
            } else {
                Marker lastMarker = this.selectedMarker;
                AiLinePoint pMPoint = (AiLinePoint) lastMarker.getTag();
                Objects.requireNonNull(pMPoint);
                pMPoint.setSelected(false);
                updateMarkerIcon(lastMarker, pMPoint, false);
                refreshLinked(pMPoint, false);
                this.selectedMarker = marker;
                pt.setSelected(true);
                updateMarkerIcon(this.selectedMarker, pt, false);
                refreshLinked(pt, true);
            }
        } else {
            this.selectedMarker = marker;
            pt.setSelected(true);
            updateMarkerIcon(this.selectedMarker, pt, false);
            refreshLinked(pt, true);
        }
        MapMarkerView mapMarkerView = this.listener;
        if (mapMarkerView != null) {
            boolean isSelected = pt.isSelected();
            float height = pt.getHeight();
            mapMarkerView.setRecordingState(isSelected, height, pt, this.selectionChanged);
        }
        this.selectionChanged = true;
        return true;
    }

    /**
     * Shows run progress with index as the current waypoint position; repeating the current index
     * does nothing. Earlier waypoints get run styling, their presets are deselected and earlier
     * arrow pairs get style 2. The old current point is then restyled, the new one selected and
     * drawn by updateAngleIcon, legs are recoloured by their place relative to it, and the pairs
     * of its incoming segment and the one before get styles 1 and 2.
     */
    @Override
    public void setLineVisible(int index, boolean isRun) {
        int i = index;
        int i2 = this.selectedIndex;
        if (i2 != i) {
            // The finished part of the route is styled in one pass only when no run position was
            // set yet.
            if (i2 == -1 && i >= 0) {
                for (int i3 = 0; i3 < i; i3++) {
                    if (this.pointMarkers.size() <= i3) {
                        return;
                    }
                    Marker m = this.pointMarkers.get(i3);
                    AiLinePoint pt1 = (AiLinePoint) m.getTag();
                    Objects.requireNonNull(pt1);
                    pt1.setSelected(false);
                    refreshMarkerStyle(m, pt1, true);
                    setLinkedSelected(pt1, false);
                }
                // Starts at 1 because the leg from home has no arrows; outside type 0 the pair for
                // the segment into position k is at 2 * (k - 1).
                for (int i4 = 1; i4 < i; i4++) {
                    if (this.pointMarkers.size() <= i4) {
                        return;
                    }
                    AiLinePoint pt2 = (AiLinePoint) this.pointMarkers.get(i4).getTag();
                    Objects.requireNonNull(pt2);
                    if (pt2.getType() == 0) {
                        if (this.midMarkers.size() > 0 && pt2.getPrevious() != null) {
                            // After showCurvedLine, only waypoints with a previous point have arrows,
                            // so the pair position comes from the rank among those points, not
                            // from the waypoint position.
                            int angIdx = indexOfAngleEntry(pt2) * 2;
                            if (this.midMarkers.size() > angIdx + 1) {
                                setPairIcons(this.midMarkers.get(angIdx), this.midMarkers.get(angIdx + 1), pt2.getAngle(), 2);
                            }
                        }
                    } else if (this.midMarkers.size() > ((i4 - 1) * 2) + 1) {
                        setPairIcons(this.midMarkers.get((i4 - 1) * 2), this.midMarkers.get(((i4 - 1) * 2) + 1), pt2.getAngle(), 2);
                    }
                }
            }
            // selectedIndex still holds the previous run position here.
            if (this.selectedIndex >= this.pointMarkers.size()) {
                return;
            }
            int i5 = this.selectedIndex;
            if (i5 >= 0) {
                Marker marker1 = this.pointMarkers.get(i5);
                AiLinePoint pt12 = (AiLinePoint) marker1.getTag();
                Objects.requireNonNull(pt12);
                pt12.setSelected(false);
                refreshMarkerStyle(marker1, pt12, true);
                setLinkedSelected(pt12, false);
            }
            if (i >= this.pointMarkers.size()) {
                return;
            }
            Marker m2 = this.pointMarkers.get(i);
            AiLinePoint pt13 = (AiLinePoint) m2.getTag();
            Objects.requireNonNull(pt13);
            pt13.setSelected(true);
            updateAngleIcon(m2, pt13, isRun);
            setLinkedSelected(pt13, true);
            this.selectedIndex = i;
            MapMarkerView mapMarkerView = this.listener;
            if (mapMarkerView != null) {
                mapMarkerView.setSize(i + 1, pt13.getAction());
            }
            // Leg i ends at waypoint i, as built by redrawLines. Example: index 3 of 5 colours
            // legs 0 to 2 with runLineRes, leg 3 with runningLineRes and leg 4 with
            // defaultLineRes.
            for (int i6 = 0; i6 < this.polylines.size(); i6++) {
                if (i6 == this.selectedIndex) {
                    this.polylines.get(i6).remove();
                    List<Polyline> list = this.polylines;
                    // The old line is removed before its points are read for the recoloured copy,
                    // which takes its place in the list.
                    list.set(i6, recolorPolyline(list.get(i6), this.runningLineRes));
                } else if (i6 < this.selectedIndex) {
                    this.polylines.get(i6).remove();
                    List<Polyline> list2 = this.polylines;
                    list2.set(i6, recolorPolyline(list2.get(i6), this.runLineRes));
                } else {
                    this.polylines.get(i6).remove();
                    List<Polyline> list3 = this.polylines;
                    list3.set(i6, recolorPolyline(list3.get(i6), this.defaultLineRes));
                }
            }
            if (pt13.getType() == 0) {
                // Type 0 pairs are found by rank among linked waypoints, and only when the current
                // point is past position 0.
                if (this.midMarkers.size() > 0 && this.selectedIndex > 0) {
                    if (pt13.getPrevious() != null) {
                        int i7 = indexOfAngleEntry(pt13);
                        if (i7 >= 0 && (i7 * 2) + 1 < this.midMarkers.size()) {
                            setPairIcons(this.midMarkers.get(i7 * 2), this.midMarkers.get((i7 * 2) + 1), pt13.getAngle(), 1);
                        }
                    }
                    // The previous segment has a pair only if the previous waypoint is itself past
                    // position 0 and linked.
                    if (this.selectedIndex - 1 > 0) {
                        AiLinePoint pt22 = (AiLinePoint) this.pointMarkers.get(this.selectedIndex - 1).getTag();
                        Objects.requireNonNull(pt22);
                        if (pt22.getPrevious() != null) {
                            int angIdx2 = indexOfAngleEntry(pt22);
                            int i8 = angIdx2 * 2;
                            if (angIdx2 >= 0 && i8 + 1 < this.midMarkers.size()) {
                                setPairIcons(this.midMarkers.get(i8), this.midMarkers.get(i8 + 1), pt22.getAngle(), 2);
                            }
                        }
                    }
                }
            } else if (this.midMarkers.size() > 0 && this.selectedIndex > 0) {
                // Outside type 0 the pairs follow waypoint positions: the segment into position i
                // has its pair at 2 * (i - 1), the one before it at 2 * (i - 2).
                int arrowIdx = (i - 1) * 2;
                if (arrowIdx + 1 < this.midMarkers.size()) {
                    setPairIcons(this.midMarkers.get(arrowIdx), this.midMarkers.get(arrowIdx + 1), pt13.getAngle(), 1);
                    if (arrowIdx > 0) {
                        AiLinePoint pt23 = (AiLinePoint) this.pointMarkers.get(this.selectedIndex - 1).getTag();
                        int idx = (this.selectedIndex - 2) * 2;
                        if (this.midMarkers.size() > idx + 1) {
                            Objects.requireNonNull(pt23);
                            setPairIcons(this.midMarkers.get(idx), this.midMarkers.get(idx + 1), pt23.getAngle(), 2);
                        }
                    }
                }
            }
        }
    }
}
