package app.message;

import app.playback.frame.Packet;

/**
 * Reply routed by MessageDispatcher: the header, then one signed byte.
 */
public class AckGetCaliValue extends X8BaseMessage {
    private int value;

    public int getValue() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte();
    }
}
