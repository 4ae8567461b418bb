package ai.line;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.briritor.app.x8s.ui.activity.CustomLocationModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The location screen's map source: the phone's marker goes where the location client's fixes say. */
@RunWith(RobolectricTestRunner.class)
public class LocationControllerTest {

    private static AMapLocation fix(double lat, double lng) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        return fix;
    }

    /** The marker follows each fix, not only the first, while the screen follows the phone. */
    @Test
    public void theLocationMarkerMovesToEachFix() {
        CustomLocationModeActivity screen = Robolectric.buildActivity(CustomLocationModeActivity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        AMap map = ((MapView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getMap();
        LocationController source = (LocationController) map.locationSource;
        // The map turns on the source it was given with my-location on; its location client then reports each fix.
        source.activate(location -> { });
        source.onLocationChanged(fix(30.5, 114.3));
        source.onLocationChanged(fix(30.6, 114.4));
        assertEquals(new LatLng(30.6, 114.4), source.getMyLocation());
    }
}
