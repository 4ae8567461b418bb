/*
 * Decodes a reply whose body is one byte, sign-extended to an int for getValue, so a raw 0xFF
 * reads as -1.
 */
package app.message;

import app.playback.frame.Packet;

public class AckIntField extends X8BaseMessage {

    private int value;

    public int getValue() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte();
    }

}
