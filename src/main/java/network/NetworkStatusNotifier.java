package network;

/**
 * The link state the flight screen reports for the 4G relay (P2P) path: drone and relay
 * connection, phone network availability, and the P2P link stage (active, ready, fallback).
 */
public class NetworkStatusNotifier {
    private static final int LINK_NONE = 0;
    private static final int LINK_ACTIVE = 1;
    private static final int LINK_READY = 2;
    private static final int LINK_FALLBACK = 3;

    private static final NetworkStatusNotifier INSTANCE = new NetworkStatusNotifier();

    private boolean droneConnected;
    private boolean relayConnected;
    private boolean networkAvailable;
    private int linkState = LINK_NONE;

    public static NetworkStatusNotifier getInstance() {
        return INSTANCE;
    }

    public void setDroneConnected(boolean connected) {
        droneConnected = connected;
    }

    public void setRelayConnected(boolean connected) {
        relayConnected = connected;
    }

    public void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    /** The phone's network came back while a relay link exists. */
    public void onNetworkConnected() {
        networkAvailable = true;
    }

    public void onLinkActive() {
        linkState = LINK_ACTIVE;
    }

    public void onLinkReady() {
        linkState = LINK_READY;
    }

    public void onLinkFallback() {
        linkState = LINK_FALLBACK;
    }

    /** The flight screen is closing: back to the start state. */
    public void release() {
        droneConnected = false;
        relayConnected = false;
        networkAvailable = false;
        linkState = LINK_NONE;
    }
}
