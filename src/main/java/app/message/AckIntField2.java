/*
 * Decodes a one-byte reply body into value; the byte is signed, so a body byte of 0xFF yields -1.
 */
package app.message;

import app.playback.frame.Packet;

public class AckIntField2 extends X8BaseMessage {

    int value;

    public int getValue() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.value = packet.getBody().readByte();
    }

}
