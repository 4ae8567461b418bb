package aircraft.state;

import app.listener.UpdateProgressCallback;

/**
 * The firmware update's listener as DroneManager keeps it: the update screen sets and removes it.
 */
public class UpdateManager {
    private UpdateProgressCallback listener;

    public void setListener(UpdateProgressCallback listener) {
        this.listener = listener;
    }

    /**
     * Removes the given listener; null removes whichever is set.
     */
    public void removeListener(UpdateProgressCallback listener) {
        if (listener == null || this.listener == listener) {
            this.listener = null;
        }
    }
}
