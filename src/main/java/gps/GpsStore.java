package gps;

/**
 * The phone's last location fix (from the map's location tracker), kept for the reports to the
 * aircraft. isValid: a fix has arrived.
 */
public final class GpsStore {

    private static final GpsStore INSTANCE = new GpsStore();

    private volatile double latitude;
    private volatile double longitude;
    private volatile double altitude;
    private volatile float accuracy;
    private volatile float verticalAccuracy;
    private volatile float speed;
    private volatile float bearing;
    private volatile boolean available;
    private volatile boolean status;
    private volatile float height;

    private GpsStore() {
    }

    public static GpsStore getInstance() {
        return INSTANCE;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setVerticalAccuracy(float verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getHorizontalAccuracy() {
        return accuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public boolean isValid() {
        return available;
    }

    /**
     * A height reading besides the fix has arrived; nothing in the app reports one, so it stays
     * false and GpsInfoReporter sends only the fix.
     */
    public boolean hasStatus() {
        return status;
    }

    public float getHeight() {
        return height;
    }
}
