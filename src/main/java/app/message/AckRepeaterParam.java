package app.message;

import app.playback.frame.Packet;

/**
 * Reply routed by MessageDispatcher. Its receivers read only the header fields, so only the header
 * is read.
 */
public class AckRepeaterParam extends X8BaseMessage {
    public void parse(Packet packet) {
        super.readHeader(packet);
    }
}
