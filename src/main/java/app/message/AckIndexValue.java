/*
 * Parses one byte after the header into value, sign-extended, so 0xFF reads as -1.
 */
package app.message;

import app.playback.frame.Packet;

public class AckIndexValue extends X8BaseMessage {
    private int value;

    public int getValue() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte();
    }
}
