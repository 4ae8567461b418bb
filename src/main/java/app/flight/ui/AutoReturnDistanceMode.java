/*
 * Settings for one flight mode that keep a distance, 10 by default, and an auto-return flag, on by
 * default.
 */
package app.flight.ui;

public class AutoReturnDistanceMode extends SettingsWithLevel {
    private int distance = 10;
    private boolean autoReturn = true;
    @Override
    public void setAutoEnabled(boolean enabled) {
        autoReturn = enabled;
    }

    @Override
    public void setValue(int value) {
        distance = value;
    }

    @Override
    public int getValue() {
        return distance;
    }

    @Override
    public boolean isAutoEnabled() {
        return autoReturn;
    }

    @Override
    public int getLevel() {
        // Reads the same field as getValue, so setValue(5) makes the level 5, which the start
        // command sends as distance 50.
        return distance;
    }

    @Override
    public int getCode() {
        return 122;
    }
}
