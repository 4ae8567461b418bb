package garrolix;

import app.listener.StatusSender;
import app.playback.RelayStatusSender;

/**
 * One shared instance comes from getInstance. sendConnectState takes no callback, so callers get no result
 * through it.
 */
public class StatusCommandFacade implements StatusSender {
    private final StatusSender delegate = new RelayStatusSender();

    private StatusCommandFacade() {

    }

    private static class InstanceHolder {
        static StatusCommandFacade INSTANCE = new StatusCommandFacade();
    }

    public static StatusCommandFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void sendConnectState(int i) {
        delegate.sendConnectState(i);
    }
}
