/*
 * Listener interface whose single method receives a RockerStatePlayback instance.
 */
package app.x8.callback;

import app.playback.state.RockerStatePlayback;

public interface TypeCallback {

    void onType(RockerStatePlayback rsp);

}
