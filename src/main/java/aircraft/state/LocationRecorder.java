package aircraft.state;

/**
 * Keeps the time (ms) of the phone's last location fix, from whichever map's location source runs.
 */
public class LocationRecorder {
    private static final LocationRecorder INSTANCE = new LocationRecorder();

    private long lastLocationTime;

    public static LocationRecorder getInstance() {
        return INSTANCE;
    }

    public void setLastLocationTime(long time) {
        this.lastLocationTime = time;
    }
}
