/*
 * Tests for unit formatting. The expected strings show rounding to the requested decimals and a
 * unit suffix only when the flag is passed.
 */
package util;

import static org.junit.Assert.assertEquals;

import com.briritor.kernel.store.shared.SPStoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.command2.X8PrefKeys;
import app.config.AppContextHolder;

/** Lengths and speeds follow the unit setting: metres and m/s by default, feet and mph when chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnitFormatterTest {

    @Before
    public void setUp() {
        // The app context is set before each test, ahead of any formatter or preference call.
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void metricByDefault() {
        UnitFormatter.init();
        // 12.46 rounded to one decimal is 12.5, and the true flag appends "m".
        assertEquals("12.5m", UnitFormatter.format(12.46f, 1, true));
        assertEquals("3.0", UnitFormatter.formatSpeed(3f, 1));
        assertEquals("m/s", UnitFormatter.getSpeedUnit());
    }

    @Test
    public void imperialAfterTheSettingChanges() {
        // Storing false under unityOptionKey selects imperial units, and refresh re-reads the
        // setting.
        SPStoreManager.getInstance().saveBoolean(X8PrefKeys.unityOptionKey, false);
        UnitFormatter.refresh();
        // 10 m × 3.2808 ≈ 32.8 ft, which rounds to 33 at zero decimals.
        assertEquals("33ft", UnitFormatter.format(10f, 0, true));
        // 10 m/s × 2.2369 ≈ 22.37 mph, which gives 22.4.
        assertEquals("22.4mph", UnitFormatter.formatSpeed(10f, 1, true));
        // 5 m ≈ 16.4 ft, which gives "16", with no suffix from the two-argument form.
        assertEquals("16", UnitFormatter.formatLength(5f, 0));
    }
}
