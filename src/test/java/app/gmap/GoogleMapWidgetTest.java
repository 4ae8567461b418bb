/*
 * Creates a GoogleMapWidget on the test application and waits for its map. It then checks the map
 * type after layer and style switches, the shapes drawn for circular and irregular no-fly zones,
 * and that recenter resets the bearing but not the zoom. Zone messages are filled by reflection,
 * writing their private fields directly.
 */
package app.gmap;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.briritor.x8sdk.entity.FLatLng;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.command2.X8PrefKeys;
import app.config.AppContextHolder;
import app.message.AckNoFlyNormal;
import app.model.ShapeType;

/** The Google map controller: layer and style switches, no-fly zones, north-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleMapWidgetTest {

    private GoogleMapWidget widget;
    private GoogleMap map;

    @Before
    public void readyMap() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        widget = new GoogleMapWidget(app);
        widget.onCreate(null);
        ((MapView) widget.getView()).getMapAsync(m -> map = m);
        // getMapAsync hands the map over through the main looper, so idling it sets the map field
        // before any test runs.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void layerAndStyleSwitchesPickTheMapType() {
        // Mode 4 yields the hybrid type; the style calls after it then replace that type.
        widget.setMapMode(4);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        widget.setMapStyle(X8PrefKeys.mapStyleNormal);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        widget.setMapStyle(X8PrefKeys.mapStyleSatellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // A style value of 7 leaves the type at satellite from the previous call.
        widget.setMapStyle(7);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    @Test
    public void zonesAreDrawnWithTheirRadiiAndPoints() throws Exception {
        AckNoFlyNormal circle = zone(0, 0);
        set(circle, "noflyRadius", 100);
        set(circle, "heightLimitRadius", 300);
        // A circle zone with a no-fly radius of 100 and a height-limit radius of 300 draws two
        // circles.
        widget.bind(circle, ShapeType.CIRCLE);
        assertEquals(2, map.circles.size());
        // Radii are sorted so the check does not depend on which circle was drawn first.
        double[] radii = map.circles.stream().mapToDouble(Circle::getRadius).sorted().toArray();
        assertEquals(100, radii[0], 0);
        assertEquals(300, radii[1], 0);

        AckNoFlyNormal irregular = zone(3, 4);
        irregular.getPoints().addAll(Arrays.asList(p(22.60, 113.80), p(22.60, 113.82), p(22.62, 113.82), p(22.62, 113.80)));
        // The irregular zone's four points become one polygon with four vertices.
        widget.bind(irregular, ShapeType.IRREGULAR);
        assertEquals(1, map.polygons.size());
        assertEquals(4, map.polygons.get(0).getPoints().size());
    }

    @Test
    public void recenterTurnsNorthUpAndKeepsZoom() {
        // CameraPosition takes target, zoom, tilt and bearing, so the start is zoom 15, tilt 0,
        // bearing 40.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(22.6, 113.8), 15f, 0f, 40f)));
        widget.recenter();
        CameraPosition camera = map.getCameraPosition();
        // The bearing is taken modulo 360 so both 0 and 360 count as north-up.
        assertEquals(0f, camera.bearing % 360f, 0f);
        assertEquals(15f, camera.zoom, 0f);
    }

    /**
     * Shape code and edge count are set as given; every zone gets the same center so only shape,
     * radii and points vary.
     */
    private static AckNoFlyNormal zone(int shape, int edges) throws Exception {
        AckNoFlyNormal zone = new AckNoFlyNormal();
        set(zone, "polygonShape", shape);
        set(zone, "numEdges", edges);
        set(zone, "center", p(22.61, 113.81));
        return zone;
    }

    private static FLatLng p(double lat, double lng) {
        FLatLng point = new FLatLng();
        point.latitude = lat;
        point.longitude = lng;
        return point;
    }

    private static void set(Object target, String field, Object value) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones; setAccessible lets private fields be written.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
