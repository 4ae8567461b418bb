/*
 * Parses a one-byte reply into value, sign-extended, so bytes 0x80 to 0xFF give negative numbers.
 */
package app.message;

import app.playback.frame.Packet;

public class AckCodeValue extends X8BaseMessage {
    private int value;

    public int getValue() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte();
    }
}
