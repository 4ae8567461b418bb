/*
 * Listener interface whose single method receives an AutoCameraState message.
 */
package app.x8.callback;

import app.message.AutoCameraState;

public interface StateCallback {

    void onState(AutoCameraState state);

}
