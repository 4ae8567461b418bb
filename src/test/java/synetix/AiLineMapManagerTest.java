/*
 * Robolectric tests for the map route layer. Setup builds a GoogleMap from a MapView, then a
 * MapLocationTracker and the AiLineMapManager on that map, and attaches a marker-view stub whose
 * line type comes from a test field. Each test drives the manager and then reads the polylines and
 * markers the map object holds.
 */
package synetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;

import com.briritor.app.x8s.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import point.AiLinePoint;
import app.config.AppContextHolder;
import view.MapMarkerView;

/** The Google route layer: a running route colours each segment by where the aircraft is on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiLineMapManagerTest {

    private Application app;
    private GoogleMap map;
    private AiLineMapManager route;
    private MapLocationTracker tracker;
    /**
     * This is what the listener's getLineType returns. It stays 0 unless a test sets it before
     * driving the manager.
     */
    private int lineType;

    @Before
    public void create() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        new MapView(app).getMapAsync(m -> map = m);
        // This runs the queued getMapAsync callback so that map is set before the tracker and
        // manager are built from it.
        shadowOf(Looper.getMainLooper()).idle();
        tracker = new MapLocationTracker(map, app);
        route = new AiLineMapManager(app, map, tracker);
        // Only getLineType in this stub does anything; the other methods are empty.
        route.setRouteListener(new MapMarkerView() {
            public Rect getBounds() { return new Rect(); }
            public void setSize(int w, int h) { }
            public void setIndex(int index) { }
            public void setVisibleState(boolean visible) { }
            public void setRecordingState(boolean recording, float angle, AiLinePoint aiPoint, boolean replayMode) { }
            public int getLineType() { return lineType; }
        });
    }

    private static AiLinePoint point(double lat, double lng) {
        AiLinePoint p = new AiLinePoint();
        p.setLatitude(lat);
        p.setLongitude(lng);
        return p;
    }

    @Test
    public void runningRouteColoursPassedCurrentAndComingSegments() {
        // The three points are 0.01° of latitude (about 1.1 km) apart along one meridian.
        route.setSavedLinePoints(Arrays.asList(point(22.60, 113.80), point(22.61, 113.80), point(22.62, 113.80)), new ArrayList<>());
        route.setLineVisible(1, true);

        List<Integer> colours = new ArrayList<>();
        // Only the last three polylines added are compared, in the order they were added.
        for (int i = map.polylines.size() - 3; i < map.polylines.size(); i++) {
            colours.add(map.polylines.get(i).getColor());
        }
        assertEquals(Arrays.asList(app.getColor(R.color.x8_ai_line_run), app.getColor(R.color.x8_ai_line_runing),
                app.getColor(R.color.x8_ai_line_default)), colours);
    }

    @Test
    public void recordedWaypointsKeepTenMetresApartWithinAKilometreAndArrowsFollowAStraightSegment() {
        lineType = 2;
        // Home and handpiece share one position, so every distance below is measured from (48.0,
        // 11.0).
        tracker.setHomePosition(new LatLng(48.0, 11.0));
        tracker.setHandpiecePosition(new LatLng(48.0, 11.0));

        route.moveCamera(48.001, 11.0, 0, 0, 10);
        route.moveCamera(48.00105, 11.0, 0, 0, 10);   // about 6 m from the first point
        route.moveCamera(48.02, 11.0, 0, 0, 10);      // about 2.2 km from the aircraft
        route.moveCamera(48.001, 11.002, 0, 0, 10);   // about 150 m east of the first point
        // Only the first and fourth moves are expected to become waypoints. The second is 0.00005°
        // × 111 km ≈ 6 m from the first, and the third is 0.02° ≈ 2.2 km out. The fourth is 0.002°
        // × 111 km × cos 48° ≈ 150 m east.
        assertEquals(2, route.getWaypoints().size());

        List<Float> arrows = new ArrayList<>();
        for (Marker m : map.markers) {
            // Arrow markers are those tagged with an AiLinePoint whose index is 0.
            if (m.getTag() instanceof AiLinePoint && ((AiLinePoint) m.getTag()).getIndex() == 0) {
                arrows.add(((AiLinePoint) m.getTag()).getAngle());
            }
        }
        assertEquals(2, arrows.size());
        // 90° is due east, the bearing from the first waypoint to the second. Each angle may
        // differ from it by up to 1°.
        assertEquals(90f, arrows.get(0), 1f);
        assertEquals(90f, arrows.get(1), 1f);
    }
}
