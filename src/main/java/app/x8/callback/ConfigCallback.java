/*
 * Listener interface whose single method receives a ControlState instance.
 */
package app.x8.callback;

import aircraft.state.ControlState;

public interface ConfigCallback {

    void onConfig(ControlState state);

}
