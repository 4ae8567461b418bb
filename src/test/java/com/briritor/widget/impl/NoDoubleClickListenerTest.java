/*
 * Checks NoDoubleClickListener with an 800 ms interval by clicking a plain View while moving
 * Robolectric's main-looper clock forward. The taps fall at 0, 500 and 800 ms: the first counts,
 * the second is dropped, and the third counts again. That shows the interval runs from the last
 * counted tap, not from the dropped one.
 */
package com.briritor.widget.impl;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** A second tap inside the interval is dropped; one after it passes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoDoubleClickListenerTest {

    @Test
    public void tapInsideTheIntervalIsDropped() {
        // Held in an array because the anonymous listener cannot assign a local.
        int[] clicks = {0};
        View button = new View(RuntimeEnvironment.getApplication());
        // As X8mMainFragment wires its layout buttons.
        button.setOnClickListener(new NoDoubleClickListener(800) {
            @Override
            protected void onNoDoubleClick(View view) {
                clicks[0]++;
            }
        });
        button.performClick();
        // idleFor moves the clock SystemClock reads; Thread.sleep would leave that clock still.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        button.performClick();
        assertEquals(1, clicks[0]);
        // This brings the total to 800 ms since the counted tap; the dropped tap at 500 ms did not
        // restart the interval.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        button.performClick();
        assertEquals(2, clicks[0]);
    }
}
