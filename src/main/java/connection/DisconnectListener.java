package connection;

/**
 * SessionManager's link events, told on the main thread.
 */
public interface DisconnectListener {

    void onSessionStart(String method);

    void onSessionRemove(String method);

    void onSessionClose();

    void onSessionTimeout();

    void onSessionError(String error);
}
