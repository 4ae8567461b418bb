package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads: execute for short network and disk jobs (a pool that grows as needed),
 * executeLong for the long ones (log loading, geocoding, start-up jobs) on a fixed pool of four.
 */
public class ThreadPoolHelper {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService LONG_POOL = Executors.newFixedThreadPool(4);

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void executeLong(Runnable runnable) {
        LONG_POOL.execute(runnable);
    }
}
