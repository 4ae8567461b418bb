package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briritor.x8sdk.entity.FLatLng;

import org.junit.Test;

/** GPS points inside China are shifted for the map and shifted back; outside China they stay. */
public class CoordinateConverterTest {

    @Test
    public void shiftedOnlyInsideChina() {
        FLatLng berlin = CoordinateConverter.convert(52.52, 13.405);
        assertEquals(52.52, berlin.latitude, 0);
        assertEquals(13.405, berlin.longitude, 0);

        FLatLng shenzhen = CoordinateConverter.convert(22.543, 114.057);
        // the map offset there is a few hundred metres
        double shift = Math.hypot(shenzhen.latitude - 22.543, shenzhen.longitude - 114.057);
        assertTrue(shift > 0.003 && shift < 0.01);

        FLatLng back = CoordinateConverter.toDeviceCoordinate(shenzhen.latitude, shenzhen.longitude);
        assertEquals(22.543, back.latitude, 1e-6);
        assertEquals(114.057, back.longitude, 1e-6);
    }
}
