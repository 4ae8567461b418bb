package display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video keeps the camera's shape: full height on a screen wider than it, else full width. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DisplayScaleTest {

    /** The scale is static: a flight screen opened by an earlier test leaves its own. */
    @org.junit.Before
    @After
    public void tearDown() {
        DisplayScale.scale = 9f / 16f;
    }

    @Test
    public void videoFitsTheScreen() {
        DisplayMetrics wide = metrics(2340, 1080);
        assertTrue(DisplayScale.isWideScreen(wide));
        assertArrayEquals(new float[]{1080, 1920}, DisplayScale.getVideoSize(wide), 0.5f);

        DisplayScale.scale = 0.75f;
        DisplayMetrics tablet = metrics(2048, 1536);
        assertFalse(DisplayScale.isWideScreen(metrics(1920, 1440)));
        assertArrayEquals(new float[]{1536, 2048}, DisplayScale.getVideoSize(tablet), 0.5f);
        assertArrayEquals(new float[]{1080, 1440}, DisplayScale.getVideoSize(wide), 0.5f);
    }

    private static DisplayMetrics metrics(int width, int height) {
        DisplayMetrics m = new DisplayMetrics();
        m.widthPixels = width;
        m.heightPixels = height;
        return m;
    }
}
