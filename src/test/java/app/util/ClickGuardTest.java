/*
 * Drives ClickGuard.isFastClick under Robolectric's controlled clock, so the interval check
 * depends only on the advances the test makes.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A second tap within the interval is dropped; one after it goes through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickGuardTest {

    @Test
    public void secondTapWithinIntervalIsFast() {
        // The result is not checked; this tap only sets the time the later calls are measured
        // against.
        ClickGuard.isFastClick(600);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(ClickGuard.isFastClick(600));
        ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        // Counted from the first tap (1000 ms) or from the second (700 ms), the gap is over 600
        // ms.
        assertFalse(ClickGuard.isFastClick(600));
    }
}
