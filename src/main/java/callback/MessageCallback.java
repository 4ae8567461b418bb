/*
 * Callback passing plain message text and warning text separately.
 */
package callback;

public interface MessageCallback {

    void onMessage(String text);

    void onWarning(String text);
}
