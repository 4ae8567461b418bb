package lifecycle;

import android.os.SystemClock;

import garrolix.FlightCommandFacade;

/**
 * Keeps the time of the last relay heartbeat (refresh).
 */
public class AppLifecycleManager {
    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();
    private long lastRefresh;
    private FlightCommandFacade facade;
    private boolean running;

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        lastRefresh = SystemClock.uptimeMillis();
    }

    /** The flight screen's command facade, held while the screen lives. */
    public void register(FlightCommandFacade facade) {
        this.facade = facade;
    }

    /** The flight screen started its drone session. */
    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /** The session ended: the facade is let go. */
    public void release() {
        facade = null;
    }

    /** Another product was chosen: the last heartbeat time no longer counts. */
    public void reset() {
        lastRefresh = 0;
    }
}
