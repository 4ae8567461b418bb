/*
 * Reads the header and one signed short, widened to an int for getValue, so a raw 0xFFFF reads as
 * -1.
 */
package app.message;

import app.playback.frame.Packet;

public class AckIntValue extends X8BaseMessage {

    private int value;


    public int getValue() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readShort();
    }
}
