/*
 * Listener interface whose single method receives an AckNoFlyNormal message.
 */
package app.x8.callback;

import app.message.AckNoFlyNormal;

public interface EventCallback {

    void onEvent(AckNoFlyNormal noFlyNormal);

}
