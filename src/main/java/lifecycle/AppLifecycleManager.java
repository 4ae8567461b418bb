package lifecycle;

import android.os.SystemClock;

/**
 * Keeps the time of the last relay heartbeat (refresh).
 */
public class AppLifecycleManager {
    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();
    private long lastRefresh;

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        lastRefresh = SystemClock.uptimeMillis();
    }
}
