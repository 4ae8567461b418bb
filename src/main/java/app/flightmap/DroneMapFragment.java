/*
 * Shows a flight on a Google map held in a MapView that onCreateView builds and onMapReady fills
 * in. Until setupMap has run with a non-null map, the create helpers return null and the update
 * methods leave their fields null, so each later call tries again. Callers push aircraft fixes,
 * the home point and no-fly shapes through the public update methods, and those drive the
 * aircraft, info and home markers, the dashed track polyline and the ShapeDrawer. When the view is
 * recreated, every map object is dropped, but the track point list and the cached shape model are
 * kept.
 */
package app.flightmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.model.ShapeType;
import app.playback.state.HomeInfoPlayback;
import app.playback.state.NoFlyNormal;
import app.playback.state.SportStatePlayback;

import base.BaseFragment;

import shape.ShapeDrawer;
import shape.ShapeModel;

import view.UpdateListener;

@SuppressLint("ApplySharedPref")
public class DroneMapFragment
        extends BaseFragment
        implements GoogleMap.InfoWindowAdapter, OnMapReadyCallback {

    private static final PatternItem dashPattern = new Dash(20f);

    private static final PatternItem gapPattern = new Gap(20f);

    /**
     * Gap-then-dash pattern used to draw the flight track as a dashed line.
     */
    private static final List<PatternItem> trackPattern = Arrays.asList(gapPattern, dashPattern);

    /**
     * Each of these is created on the first update after the map exists, and is reset to null when
     * the view is recreated or the fragment is destroyed.
     */
    private Marker infoMarker;
    private Marker aircraftMarker;
    private Marker homeMarker;

    private Polyline trackLine;
    private Circle circleFirst;
    private Circle circleSecond;

    private GoogleMap map;
    private MapView mapView;
    /**
     * Stays true until the first track update that has a map moves the camera, so the camera is
     * centred once and later fixes leave the user's view alone.
     */
    private boolean autoCenter = true;

    private SharedPreferences prefs;

    /**
     * Created lazily by getTrackPoints; updateAircraftPosition appends to it and hands it to
     * updateTrack.
     */
    private volatile List<LatLng> trackPoints;
    private UpdateListener mapTypeListener;

    private Bitmap.Config bitmapConfig;
    private ShapeDrawer shapeRenderer;
    private ShapeModel shapeModel;

    private List<Circle> circles = new CopyOnWriteArrayList<>();

    /**
     * Uses eight decimal places and the default locale, so 22.5 becomes "22.50000000" and the
     * decimal separator follows the device.
     */
    @SuppressLint("DefaultLocale")
    private synchronized String formatCoordinate(double coordinate) {
        return String.format("%.8f", coordinate);
    }

    /**
     * The icon is a blank 20×20 bitmap, so only the info window is visible. bitmapConfig is set in
     * setupMap, which runs before map becomes usable here.
     */
    private Marker createInfoMarker(LatLng position) {
        if (map == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(20, 20, bitmapConfig);
        return map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(position)
                // Position the anchor so that the popup appears completely above the latlng (the
                // icon).
                .anchor(0.5f, 4.0f));
    }

    /**
     * Falls back to 0 when there is no map, no camera position, or any exception, so the rotation
     * then equals the raw heading.
     */
    private synchronized float getCameraBearing() {
        try {
            if (map == null) {
                return 0;
            }

            CameraPosition camera = map.getCameraPosition();
            if (null == camera) {
                return 0;
            }
            return camera.bearing;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Turns a negative heading into 0–360 and subtracts the map bearing, so the icon points along
     * the heading on a rotated map. For example, yaw -90 becomes 270, and with bearing 30 the
     * rotation is 240.
     */
    private void updateAircraftRotation(float yaw) {
        if (aircraftMarker == null) {
            return;
        }

        float bearing = getCameraBearing();
        if (yaw < 0) {
            yaw += 360;
        }
        aircraftMarker.setRotation(yaw - bearing);
    }

    /**
     * The first call creates the polyline and later calls replace its points. The camera jumps to
     * the first point at zoom 18 only once, and only after a map exists.
     */
    private void updateTrack(List<LatLng> trackPoints) {
        if (null == trackPoints) {
            return;
        }

        if (null == trackLine) {
            trackLine = createTrackLine(trackPoints);
        } else {
            trackLine.setPoints(trackPoints);
        }

        if (autoCenter && map != null) {
            // Update google map
            disableAutoCenter();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(trackPoints.get(0), 18.0f));
        }
    }

    /**
     * Callers set the anchor to the icon centre so that rotation pivots around the middle.
     */
    private Marker createAircraftMarker(LatLng position) {
        if (map == null) {
            return null;
        }

        return map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(
                        R.drawable.icon_fly_handpiece_location))
                .position(position));
    }

    private Polyline createTrackLine(List<LatLng> trackPoints) {
        if (null == map) {
            return null;
        }

        PolylineOptions polylineOptions =
                new PolylineOptions().addAll(trackPoints)
                        .color(Color.rgb(242, 188, 13))
                        .width(3.0f);
        polylineOptions.pattern(trackPattern);
        return map.addPolyline(polylineOptions);
    }

    /**
     * The model is built from the first NoFlyNormal only. Later calls reuse it, so new coordinates
     * and a new type are ignored, and only isNoFlyForbidden is read again for circles. Nothing is
     * drawn before setupMap has created shapeRenderer.
     */
    private void updateShape(NoFlyNormal nofly, ShapeType type) {
        if (shapeRenderer == null) {
            return;
        }

        if (shapeModel == null) {
            shapeModel = new ShapeModel();
            shapeModel.setCenter(
                    new LatLng(nofly.getNfzPoint().latitude, nofly.getNfzPoint().longitude));

            // Shape 2 fills eight corner points, shape 0 sets the radius, and shape 3 copies the
            // first getPolygonEdges points. Any other value leaves only the shared fields below.
            if (nofly.getPolygonShape() == 2) {
                shapeModel.setPointA1(new LatLng(
                        nofly.getNfzPointA1().latitude,
                        nofly.getNfzPointA1().longitude
                ));
                shapeModel.setPointA2(new LatLng(
                        nofly.getNfzPointA2().latitude,
                        nofly.getNfzPointA2().longitude
                ));
                shapeModel.setPointB1(new LatLng(
                        nofly.getNfzPointB1().latitude,
                        nofly.getNfzPointB1().longitude
                ));
                shapeModel.setPointB2(new LatLng(
                        nofly.getNfzPointB2().latitude,
                        nofly.getNfzPointB2().longitude
                ));
                shapeModel.setPointC1(new LatLng(
                        nofly.getNfzPointC1().latitude,
                        nofly.getNfzPointC1().longitude
                ));
                shapeModel.setPointC2(new LatLng(
                        nofly.getNfzPointC2().latitude,
                        nofly.getNfzPointC2().longitude
                ));
                shapeModel.setPointD1(new LatLng(
                        nofly.getNfzPointD1().latitude,
                        nofly.getNfzPointD1().longitude
                ));
                shapeModel.setPointD2(new LatLng(
                        nofly.getNfzPointD2().latitude,
                        nofly.getNfzPointD2().longitude
                ));
            } else if (nofly.getPolygonShape() == 0) {
                shapeModel.setNoflyRadius(nofly.getNoflyRadius());
            } else if (nofly.getPolygonEdges() > 0 && nofly.getPolygonShape() == 3) {
                for (int i = 0; i < nofly.getPolygonEdges(); i++) {
                    LatLng cuPoint =
                            new LatLng(nofly.getNfzPoints().get(i).latitude,
                                    nofly.getNfzPoints().get(i).longitude);
                    shapeModel.getIrregularPoints().add(new LatLng(cuPoint.latitude,
                            cuPoint.longitude));
                }
            }

            shapeModel.setPolygonShape(nofly.getPolygonShape());
            shapeModel.setHeightLimit(nofly.getHeightLimit());
            shapeModel.setHeightLimitRadius(nofly.getHeightLimitRadius());
            // Runs for every shape, so shape 1 also gets its radius here even though no branch
            // above sets it.
            shapeModel.setNoflyRadius(nofly.getNoflyRadius());
            shapeModel.setType(type);
        }

        LatLng center = shapeModel.getCenter();
        LatLng A1 = shapeModel.getPointA1();
        LatLng A2 = shapeModel.getPointA2();
        LatLng B1 = shapeModel.getPointB1();
        LatLng B2 = shapeModel.getPointB2();
        LatLng C1 = shapeModel.getPointC1();
        LatLng C2 = shapeModel.getPointC2();
        LatLng D1 = shapeModel.getPointD1();
        LatLng D2 = shapeModel.getPointD2();

        // The candy points go in this order: the centre, then D1, C1, B1, A1 down one side, then
        // A2, B2, C2, D2 back up the other.
        if (shapeModel.getType() == ShapeType.CANDY) {
            LatLng[] candyPoints =
                    new LatLng[]{center, D1, C1, B1, A1, A2, B2, C2, D2};
            shapeRenderer.drawCandy(candyPoints);
        } else if (shapeModel.getType() == ShapeType.CIRCLE) {
            shapeRenderer.drawCircle(
                    center,
                    shapeModel.getInnerRadius(),
                    shapeModel.getOuterRadius(),
                    nofly.isNoFlyForbidden()
            );
        } else if (shapeModel.getType() == ShapeType.IRREGULAR) {
            List<LatLng> list = shapeModel.getIrregularPoints();
            LatLng[] ll = new LatLng[list.size()];
            list.toArray(ll);
            shapeRenderer.drawIrregular(ll, shapeModel.getEdgeCount());
        }
    }

    /**
     * Resets the stored map type to normal every time a map arrives, so a satellite choice does
     * not survive view recreation, and reports that type to the host listener.
     */
    private void setupMap() {
        prefs.edit().putInt("DroneMapType", GoogleMap.MAP_TYPE_NORMAL).commit();
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        bitmapConfig = Bitmap.Config.ARGB_8888;

        if (null != mapTypeListener) {
            mapTypeListener.update(map.getMapType());
        }

        map.getUiSettings().setCompassEnabled(false);
        map.setTrafficEnabled(false);
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);

        // Tapping the map reopens the info window on the info marker, which is the only place its
        // coordinates are shown.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (infoMarker != null) {
                    infoMarker.showInfoWindow();
                }
            }
        });

        map.setInfoWindowAdapter(this);
        // Creating the drawer here is what turns updateShape from a no-op into drawing.
        shapeRenderer = new ShapeDrawer(map);
    }

    private void disableAutoCenter() {
        autoCenter = false;
    }

    /**
     * Returns the id of the new map type
     */
    public int toggleMapType() {
        // Flips the stored type between normal and satellite. If normal (or nothing) is stored,
        // satellite is stored and returned; otherwise normal is. The preference changes even when
        // there is no map yet.
        int type = GoogleMap.MAP_TYPE_NORMAL;
        if (prefs.getInt("DroneMapType", GoogleMap.MAP_TYPE_NORMAL) == GoogleMap.MAP_TYPE_NORMAL) {
            type = GoogleMap.MAP_TYPE_SATELLITE;
            prefs.edit().putInt("DroneMapType", GoogleMap.MAP_TYPE_SATELLITE).commit();
        } else {
            prefs.edit().putInt("DroneMapType", GoogleMap.MAP_TYPE_NORMAL).commit();
        }

        if (null != map) {
            map.setMapType(type);
        }

        return type;
    }

    /**
     * Values 0 and 1 both draw a circle, 2 draws the candy shape and 3 an irregular polygon. Any
     * other value is ignored.
     */
    public void onShapeChanged(NoFlyNormal nofly) {
        switch (nofly.getPolygonShape()) {
            case 0:
            case 1:
                updateShape(nofly, ShapeType.CIRCLE);
                break;
            case 2:
                updateShape(nofly, ShapeType.CANDY);
                break;
            case 3:
                updateShape(nofly, ShapeType.IRREGULAR);
                break;
            default:
                break;
        }
    }

    /**
     * Lazily creates a LinkedList that the caller then mutates directly.
     */
    public List<LatLng> getTrackPoints() {
        if (trackPoints == null) {
            trackPoints = new LinkedList<>();
        }

        return trackPoints;
    }

    /**
     * A fix equal to one already in the list is not appended again. The first call only creates
     * the marker, so rotation and the info title start with the second fix.
     */
    public void updateAircraftPosition(SportStatePlayback playback) {
        LatLng position = new LatLng(playback.getLatitude(), playback.getLongitude());
        List<LatLng> trackPoints = getTrackPoints();
        if (!trackPoints.contains(position)) {
            trackPoints.add(position);
        }

        if (this.aircraftMarker == null) {
            aircraftMarker = createAircraftMarker(position);
            if (aircraftMarker != null) {
                aircraftMarker.setAnchor(0.5f, 0.5f);
            }
        } else {
            updateAircraftRotation(playback.getHeading());
            aircraftMarker.setPosition(position);
        }

        String lat = formatCoordinate(position.latitude);
        String lon = formatCoordinate(position.longitude);
        if (this.infoMarker == null) {
            this.infoMarker = createInfoMarker(position);
        } else {
            this.infoMarker.setPosition(position);
            // The latitude and longitude are joined by a full-width comma.
            this.infoMarker.setTitle(lat + "，" + lon);
            this.infoMarker.showInfoWindow();
        }

        updateTrack(trackPoints);
    }

    /**
     * If the map is not ready, nothing happens; the marker is created on a later call.
     */
    public void updateHomePosition(HomeInfoPlayback playback) {
        LatLng homePoint = new LatLng(playback.getHomeLatitude(), playback.getHomeLongitude());

        if (null == homeMarker) {
            if (map != null) {
                homeMarker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.home_point))
                        .position(homePoint));
            }
        } else {
            homeMarker.setPosition(homePoint);
        }
    }

    /**
     * Uses the caller's list for the polyline without touching trackPoints. It puts the coordinate
     * title on the aircraft marker itself rather than on the info marker.
     */
    public void updateAircraftTrack(LatLng position, List<LatLng> trackPoints) {
        if (position == null || trackPoints == null) {
            return;
        }

        if (this.aircraftMarker != null) {
            this.aircraftMarker.setPosition(position);
        } else {
            this.aircraftMarker = createAircraftMarker(position);
            if (aircraftMarker != null) {
                aircraftMarker.setAnchor(0.5f, 0.5f);
            }
        }

        if (this.aircraftMarker != null) {
            String lat = formatCoordinate(position.latitude);
            String lon = formatCoordinate(position.longitude);
            this.aircraftMarker.setTitle(lat + "，" + lon);
            this.aircraftMarker.showInfoWindow();
        }

        updateTrack(trackPoints);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Inflates the layout on every call and shows the marker title in it. Because this never
     * returns null, the map never consults getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view =
                LayoutInflater.from(getActivity())
                        .inflate(R.layout.play_back_inforwindow, null);
        ((TextView) (view.findViewById(R.id.drone_location)))
                .setText(marker.getTitle());
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement UpdateListener, or this cast throws ClassCastException.
        mapTypeListener = (UpdateListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Map objects belong to the old MapView, so they are all dropped before a new one replaces
        // it.
        if (mapView != null) {
            mapView.onDestroy();
            map = null;
            shapeRenderer = null;
            infoMarker = null;
            aircraftMarker = null;
            homeMarker = null;
            trackLine = null;
            circleFirst = null;
            circleSecond = null;
            circles.clear();
        }
        // The new MapView is resumed at once, and getMapAsync delivers the map later to
        // onMapReady.
        mapView = new MapView(getContext());
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.setEnabled(true);
        mapView.setClickable(true);
        mapView.getMapAsync(this);

        return mapView;
    }

    @Override
    public void onDestroy() {
        if (mapTypeListener != null) {
            mapTypeListener = null;
        }

        // Each object is removed from the map before mapView.onDestroy tears the map down.
        if (homeMarker != null) {
            homeMarker.remove();
            homeMarker = null;
        }

        if (aircraftMarker != null) {
            aircraftMarker.remove();
            aircraftMarker = null;
        }

        if (trackLine != null) {
            trackLine.remove();
            trackLine = null;
        }

        if (circleFirst != null) {
            circleFirst.remove();
            circleFirst = null;
        }

        if (circleSecond != null) {
            circleSecond.remove();
            circleSecond = null;
        }

        circles.clear();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * This and the following lifecycle methods forward their events to the MapView, which needs
     * them from its host.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (null != googleMap) {
            map = googleMap;
            setupMap();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
