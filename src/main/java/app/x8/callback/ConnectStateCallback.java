/*
 * Listener interface whose single method receives a ConectState entity.
 */
package app.x8.callback;

import com.briritor.x8sdk.entity.ConectState;

public interface ConnectStateCallback {

    void onConnectState(ConectState conectState);

}
