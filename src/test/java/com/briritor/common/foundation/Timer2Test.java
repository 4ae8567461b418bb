/*
 * Runs Timer2 callbacks on a new HandlerThread for each test and records the nanoTime of each
 * tick. Ticks are written on that thread while the test thread polls, so both tick and tickCount
 * hold the instance lock. awaitTicks returns quietly on timeout, leaving the assertions to report.
 */
package com.briritor.common.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Timer2: the period setPeriod sets between ticks, the repeat count, and the rejected period. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Timer2Test {
    private HandlerThread thread;
    private Handler handler;
    private final List<Long> ticks = new ArrayList<>();

    @Before
    public void setUp() {
        thread = new HandlerThread("timer-test");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @After
    public void tearDown() {
        // Quitting the thread stops its looper, so no callback from this test runs into the next.
        thread.quit();
    }

    private synchronized void tick() {
        ticks.add(System.nanoTime());
    }

    private synchronized int tickCount() {
        return ticks.size();
    }

    /**
     * Checks every 10 ms until n ticks arrive or timeoutMs passes; an interrupt also ends the wait
     * early.
     */
    private void awaitTicks(int n, long timeoutMs) {
        long end = SystemClock.uptimeMillis() + timeoutMs;
        while (tickCount() < n && SystemClock.uptimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void setPeriodSetsTheTimeBetweenTicks() {
        // As IndicatorVerticalSeekBar and HomeTrackView build it.
        Timer2 timer = Timer2.builder().setDelay(0.0).setPeriod(0.1).setCallback(handler, this::tick).build();
        // The start time is taken before start(), so with no delay the third tick comes two
        // periods later: 2 × 100 ms = 200 ms, checked as at least 180 ms.
        long start = System.nanoTime();   // a tick's post can be late under load, never early
        timer.start();
        awaitTicks(3, 5000);
        timer.stop();
        assertTrue(tickCount() >= 3);
        long spanMs = (ticks.get(2) - start) / 1_000_000;
        assertTrue("two periods of 100 ms took " + spanMs + " ms", spanMs >= 180);
    }

    @Test
    public void repeatCountStopsTheTimer() throws Exception {
        Timer2 timer = Timer2.builder().setPeriod(0.02).setCallback(handler, this::tick).setRepeat(2).build();
        timer.start();
        awaitTicks(2, 5000);
        // 200 ms is ten periods of 20 ms, time enough for a third tick to show up if the repeat
        // count did not stop the timer.
        Thread.sleep(200);
        assertEquals(2, tickCount());
    }

    @Test
    public void periodUnderOneMillisecondIsRejected() {
        // 0.0005 s is half a millisecond; the builder is expected to return null, not throw.
        assertNull(Timer2.builder().setPeriod(0.0005).setCallback(handler, this::tick).build());
    }
}
