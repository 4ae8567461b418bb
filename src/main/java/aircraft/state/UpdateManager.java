package aircraft.state;

import app.listener.UpdateCallback2;

/**
 * The firmware update's listener as DroneManager keeps it: the update screen sets and removes it.
 */
public class UpdateManager {
    private UpdateCallback2 listener;

    public void setListener(UpdateCallback2 listener) {
        this.listener = listener;
    }

    /**
     * Removes the given listener; null removes whichever is set.
     */
    public void removeListener(UpdateCallback2 listener) {
        if (listener == null || this.listener == listener) {
            this.listener = null;
        }
    }
}
