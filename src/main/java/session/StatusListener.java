/*
 * Receives the six integers that CommandDispatcher.dispatchStatus forwards unchanged.
 */
package session;

public interface StatusListener {
    void onStatus(int a, int b, int c, int d, int e, int f);
}
