package accessory;

import app.usb.ConnectionCallback;
import session.SessionManager;

/**
 * Passes a channel's error on to SessionManager's listeners (the read failure's code 1 counts as
 * a close).
 */
public class AccessoryCallbacks implements ConnectionCallback {

    @Override
    public void onError(int code) {
        SessionManager.getInstance().notifyState(code);
    }
}
