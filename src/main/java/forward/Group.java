package forward;

import session.SessionManager;

/**
 * The relay group: frames for modules other than the app or the RC are forwarded to it while it is
 * enabled. Nothing in this build enables it, so isEnabled stays false and frames are not forwarded.
 */
public class Group {
    private static final Group INSTANCE = new Group();
    private boolean enabled;

    public static Group getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void send(byte[] frame) {
        if (enabled) {
            SessionManager.getInstance().sendRaw(frame);
        }
    }
}
