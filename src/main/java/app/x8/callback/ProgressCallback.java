/*
 * Listener interface whose single method receives an AckPanoramaPhotographType message.
 */
package app.x8.callback;

import app.message.AckPanoramaPhotographType;

public interface ProgressCallback {
    void onProgress(AckPanoramaPhotographType progress);
}
