package com.briritor.host;

import app.util.Logger;

/**
 * The host's log line sink: lines written here go to the app's one logger under one tag.
 */
public class HostLogBack {
    private static final HostLogBack INSTANCE = new HostLogBack();

    public static HostLogBack getInstance() {
        return INSTANCE;
    }

    public void writeLog(String msg) {
        Logger.log("HostLogBack", msg);
    }
}
