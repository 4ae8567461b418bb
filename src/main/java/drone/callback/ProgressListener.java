/*
 * Adds a progress hook with two integer arguments to the success/failure callback.
 */
package drone.callback;

public interface ProgressListener extends ResultListener {
    void onProgress(int i, int i2);
}
