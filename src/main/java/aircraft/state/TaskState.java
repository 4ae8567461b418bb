/*
 * Holds the relay link type and one ParamCallback: getOrCreateResult gives a shared object to
 * fill, notifyListener passes it on if a listener is set, and reset drops it.
 */
package aircraft.state;

import session.SessionManager;

import app.message.AutoRelayLinkType;
import app.x8.callback.ParamCallback;

public class TaskState extends BaseState {
    private AutoRelayLinkType result;
    private ParamCallback listener;


    public AutoRelayLinkType getOrCreateResult() {
        if(result==null){
            result = new AutoRelayLinkType();
        }
        return result;
    }

    public AutoRelayLinkType getResult() {
        return result;
    }

    /**
     * After reset, or before any getOrCreateResult, the listener receives null.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onParam(result);
        }
    }

    public void setListener(ParamCallback callback) {
        this.listener = callback;
    }


    public SessionManager getSession() {
        return SessionManager.getInstance();
    }

    /**
     * Forgets the relay link type; the next push creates it again.
     */
    public void reset() {
        result = null;
    }
}
