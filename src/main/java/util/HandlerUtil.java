package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/** Runs a task on a handler's thread: postAsync without waiting, postSync waiting until it ran. */
public class HandlerUtil {

    /**
     * Without a handler the task runs at once on the caller's thread (a Timer2 with no callback
     * handler ticks on its own thread). False if the handler's looper is quitting.
     */
    public static boolean postAsync(Handler handler, Runnable runnable) {
        if (handler == null && runnable != null) {
            runnable.run();
            return true;
        }
        return runnable != null && handler.post(runnable);
    }

    /**
     * Runs the task on the handler's thread and returns once it has run (at once when called on
     * that thread). False if there is no handler, the post fails or the wait is interrupted.
     */
    public static boolean postSync(Handler handler, Runnable runnable) {
        if (handler == null || runnable == null) {
            return false;
        }
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
            return true;
        }
        CountDownLatch done = new CountDownLatch(1);
        if (!handler.post(() -> {
            try {
                runnable.run();
            } finally {
                done.countDown();
            }
        })) {
            return false;
        }
        try {
            done.await();
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
