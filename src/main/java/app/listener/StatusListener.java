/*
 * Four callbacks: an enabled flag, an int code, closing and readiness.
 */
package app.listener;

public interface StatusListener {
    void onEnabled(boolean enabled);
    void onCode(int index);
    void onClosed();
    void onReady();
}
