/*
 * Listener interface whose single method receives an AckFlagValue message.
 */
package app.x8.callback;

import app.message.AckFlagValue;

public interface ResponseCallback {

    void onResponse(AckFlagValue flag);
}
