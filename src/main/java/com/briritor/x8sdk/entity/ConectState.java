package com.briritor.x8sdk.entity;

/**
 * Which links are up: the relay (the app sees the repeater/RC) and the drone (flight controller
 * heartbeats arrive).
 */
public class ConectState {
    private final boolean connectRelay;
    private final boolean connectDrone;

    public ConectState(boolean connectRelay, boolean connectDrone) {
        this.connectRelay = connectRelay;
        this.connectDrone = connectDrone;
    }

    public boolean isConnectRelay() {
        return connectRelay;
    }

    public boolean isConnectDrone() {
        return connectDrone;
    }
}
