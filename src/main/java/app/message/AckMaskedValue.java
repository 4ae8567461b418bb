/*
 * Parses one byte after the header into value, masked to 0..255, so 0xFF reads as 255.
 */
package app.message;

import app.playback.frame.Packet;

public class AckMaskedValue extends X8BaseMessage {
    private int value;

    public int getValue() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte() & 0xff;
    }
}
