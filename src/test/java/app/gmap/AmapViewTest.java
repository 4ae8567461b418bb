/*
 * Builds an AmapView on the test application with following turned off, so the camera moves only
 * when the test asks. One test checks that clearMap recenters only after a location fix has
 * arrived; the other that each stored style value sets the matching AMap map type.
 */
package app.gmap;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.command2.X8PrefKeys;
import app.config.AppContextHolder;

/** The AMap controller: "locate" goes to the phone's own fix; the stored style picks the map type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmapViewTest {

    private AmapView view;
    private AMap map;

    @Before
    public void create() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        view = new AmapView(app);
        // With following off, a fix alone leaves the camera still, as the check right after
        // onLocationChanged confirms.
        view.setFollowUser(false);
        view.onCreate(null);
        map = ((MapView) view.getView()).getMap();
    }

    @Test
    public void locateGoesToThePhonesFixOnceThereIsOne() {
        LatLng start = map.getCameraPosition().target;
        // No fix has arrived yet, so clearMap leaves the camera at its start.
        view.clearMap();
        assertEquals(start, map.getCameraPosition().target);

        AMapLocation fix = new AMapLocation("test");
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        view.onLocationChanged(fix);
        assertEquals(start, map.getCameraPosition().target);
        // Now a fix is known, so clearMap moves the camera onto 30.5, 114.3.
        view.clearMap();
        assertEquals(new LatLng(30.5, 114.3), map.getCameraPosition().target);
    }

    @Test
    public void storedStylePicksTheMapType() {
        view.setMapStyle(X8PrefKeys.mapStyleSatellite);
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        view.setMapStyle(X8PrefKeys.mapStyleNormal);
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
    }
}
