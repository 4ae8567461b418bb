/*
 * Listener interface whose single method receives an AckSensorBytes message.
 */
package app.x8.callback;

import app.message.AckSensorBytes;

public interface ItemCallback {

    void onItem(AckSensorBytes sensor);

}
