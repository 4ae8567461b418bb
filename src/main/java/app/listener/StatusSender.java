package app.listener;

/**
 * Tells the relay whether the drone is connected, by the name StatusCommandFacade's caller uses.
 */
public interface StatusSender {
    void sendConnectState(int state);
}
