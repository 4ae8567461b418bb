package app.message3;

import java.io.Serializable;

import app.playback.frame.Packet;
import app.util.Logger;
import command.ResultCallback;

/**
 * A parsed reply or report from the drone, with the callback of the request it answers.
 */
public abstract class BaseModel implements Serializable {

    public abstract ResultCallback getCallback();

    public abstract void setCallback(ResultCallback callback);

    public abstract int getMsgRpt();

    public abstract int getSrcId();

    public void setResultHandler(ResultCallback callback) {
        setCallback(callback);
    }

    /**
     * The report code of the reply; 0 means success.
     */
    public int getErrorCode() {
        return getMsgRpt();
    }

    /**
     * The module that sent the message.
     */
    public int getType() {
        return getSrcId();
    }

    public int getModuleType() {
        return getSrcId();
    }

    /**
     * Logs the drone's reply to a write whose result the page does not act on.
     */
    public void handleResponse() {
        Logger.log(getClass().getSimpleName(), "reply from module " + getSrcId() + ", report " + getErrorCode());
    }

    public void parse(Packet packet) {
    }
}
