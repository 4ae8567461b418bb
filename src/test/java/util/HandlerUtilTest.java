/*
 * INSTRUMENTATION_TEST looper mode lets a real HandlerThread run its own looper. Because of that,
 * the assertions can check which thread a task ran on.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** postSync returns after the task ran on the handler's thread; nothing runs without a handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HandlerUtilTest {

    @Test
    public void syncWaitsForTheHandlersThread() {
        HandlerThread thread = new HandlerThread("running");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // A one-slot array is used because the lambdas can only capture effectively final locals.
        String[] ranOn = new String[1];
        assertTrue(HandlerUtil.postSync(handler, () -> ranOn[0] = Thread.currentThread().getName()));
        assertEquals("running", ranOn[0]);
        // With a null handler postSync returns false and skips the task, so ranOn still holds
        // "running".
        assertFalse(HandlerUtil.postSync(null, () -> ranOn[0] = "never"));
        assertEquals("running", ranOn[0]);
        // With a null handler postAsync still returns true, and it runs the task on the calling
        // thread.
        assertTrue(HandlerUtil.postAsync(null, () -> ranOn[0] = Thread.currentThread().getName()));
        assertEquals(Thread.currentThread().getName(), ranOn[0]);
        thread.quitSafely();
    }
}
