/*
 * Listener interface whose single method receives an AutoHomeInfo message.
 */
package app.x8.callback;

import app.message.AutoHomeInfo;

public interface DataCallback {

    void onData(AutoHomeInfo infoLive);

}
