/*
 * Every relay command takes a ResultCallback last, which receives the outcome. The setters pass
 * their values before it, and both queries take only the callback.
 */
package app.listener;

import command.ResultCallback;

/**
 * Relay (remote controller side) commands RepeaterRcPresenter sends.
 */
public interface RepeaterRcListener {
    void setLinkParams(short index, int value, ResultCallback callback);

    void setSsid(String ssid, ResultCallback callback);

    void setBand(short index, ResultCallback callback);

    void queryLink(ResultCallback callback);

    /**
     * radioName is a short.
     */
    void setLinkRadio(short radioName, int channelParams, int value, ResultCallback callback);

    void setPassword(String password, ResultCallback callback);

    void queryLinkStatus(ResultCallback callback);
}
