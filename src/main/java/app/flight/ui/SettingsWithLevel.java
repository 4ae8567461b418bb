package app.flight.ui;

/**
 * Parameter set with code 121. Visibility is held in the field enabled, which starts true. getMode
 * always reports 3, and level is reached only through the Alt accessors.
 */
class SettingsWithLevel implements FlightParams {

    private int count = 3;
    private int level;
    private boolean enabled = true;

    @Override
    public int getCode() {
        return 121;
    }

    @Override
    public void setVisible(boolean visible) {
        enabled = visible;
    }

    @Override
    public int getMode() {
        return count;
    }

    @Override
    public void setValueAlt(int value) {
        level = value;
    }

    @Override
    public boolean isVisible() {
        return enabled;
    }

    @Override
    public int getValueAlt() {
        return level;
    }
}
