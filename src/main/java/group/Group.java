package group;

/**
 * Whether the drone's 4G group (relay over the mobile network) may be switched from the flight
 * screen's 4G popup. Nothing in the app turns it off.
 */
public class Group {
    private static final Group INSTANCE = new Group();
    private boolean enabled = true;

    public static Group getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
