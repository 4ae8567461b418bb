/*
 * Listener that receives an FcHeartbeat message together with a boolean flag.
 */
package app.x8.callback;

import app.message.FcHeartbeat;

public interface ValueChangeCallback {

    void onValueChanged(FcHeartbeat heant,boolean flag);

}
