package geo;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Distances in metres and bearings clockwise from north; the pixel scale is pixels per metre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeoUtilsTest {

    @Test
    public void distanceBearingAndScale() {
        LatLng home = new LatLng(22.5, 113.9);
        GeoUtils.Measure north = GeoUtils.measure(home, new LatLng(22.51, 113.9));
        assertEquals(1108, north.getDistance(), 2);
        assertEquals(0, north.getBearing(), 0.1);
        assertEquals(90, GeoUtils.getDistanceAndBearing(home, new LatLng(22.5, 113.91)).getBearing(), 0.1);
        // a view 1080 px wide showing about 1029 m east-west (0.01 degree at 22.5 N)
        float scale = GeoUtils.getPixelScale(new LatLng(22.51, 113.9), new LatLng(22.5, 113.91), 1080);
        assertEquals(1080 / GeoUtils.distanceBetween(new LatLng(22.51, 113.9), new LatLng(22.51, 113.91)).meters(), scale, 1e-4);
    }
}
