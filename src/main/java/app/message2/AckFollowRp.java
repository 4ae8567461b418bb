package app.message2;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;

/**
 * Follow return-point flag (FC group 4, id 40): the header, then one byte; 1 means on.
 */
public class AckFollowRp extends X8BaseMessage {
    private int value;

    public int getValue() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte();
    }
}
