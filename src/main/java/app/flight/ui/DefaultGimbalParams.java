/*
 * Implements FlightParams with a single value field that both the main and the alternate accessors
 * share. setValue and setValueAlt overwrite the same field, and getValue and getValueAlt both
 * return it. mode and level stay at 1 because nothing here changes them.
 */
package app.flight.ui;

class DefaultGimbalParams implements FlightParams {

    /**
     * Starts at 0 by the Java default until either setter runs.
     */
    private int value;
    private boolean autoEnabled = true;
    private boolean visible = true;
    private int mode = 1;
    private int level = 1;

    @Override
    public int getCode() {
        return 123;
    }

    @Override
    public void setAutoEnabled(boolean autoEnabled) {
        this.autoEnabled = autoEnabled;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public int getMode() {
        return mode;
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
        return level;
    }

    @Override
    public int getValueAlt() {
        return value;
    }

    @Override
    public void setValueAlt(int value) {
        this.value = value;
    }
}
