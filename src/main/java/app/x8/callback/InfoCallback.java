/*
 * Listener interface whose single method receives a SignalStrength message.
 */
package app.x8.callback;

import app.message.SignalStrength;

public interface InfoCallback {

    void onInfo(SignalStrength base);

}
