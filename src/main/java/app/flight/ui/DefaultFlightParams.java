/*
 * Keeps one parameter set for the FlightParams interface. getCode returns a fixed 119. A single
 * altitude field is written by setValue and read back by both getValue and getLevel. The auto and
 * visibility flags are the only other mutable state.
 */
package app.flight.ui;

class DefaultFlightParams implements FlightParams {

    private int altitude = 20;
    private boolean autoEnabled = true;
    private int count = 3;
    private boolean visible = true;

    @Override
    public int getCode() {
        return 119;
    }

    @Override
    public void setValue(int value) {
        altitude = value;
    }

    @Override
    public void setAutoEnabled(boolean autoEnabled) {
        this.autoEnabled = autoEnabled;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getValue() {
        return altitude;
    }

    @Override
    public int getMode() {
        // count has no setter, so getMode always returns 3.
        return count;
    }

    @Override
    public boolean isAutoEnabled() {
        return autoEnabled;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public int getLevel() {
        return altitude;
    }
}
