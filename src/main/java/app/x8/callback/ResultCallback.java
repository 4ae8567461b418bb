/*
 * Listener interface whose single method receives an FcBattery message.
 */
package app.x8.callback;

import app.message.FcBattery;

public interface ResultCallback {

    void onResult(FcBattery fcBattery);
}
