/*
 * Callback for lock changes, resets, and flagged detail text.
 */
package callback;

public interface ModeCallback {

    void onLockChanged(boolean status);
    void onReset();

    void onDetail(boolean status, String text);
}
