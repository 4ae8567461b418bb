package app.message;

import app.playback.frame.Packet;

/**
 * Reply routed by MessageDispatcher: the header, then one signed byte.
 */
public class AckGetLostAction extends X8BaseMessage {
    private int value;

    public int getAction() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte();
    }
}
