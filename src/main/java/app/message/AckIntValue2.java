/*
 * Decodes a one-byte reply body into value, sign-extended to an int, so body bytes above 0x7F come
 * back negative.
 */
package app.message;

import app.playback.frame.Packet;

public class AckIntValue2 extends X8BaseMessage {
    private int value;

    public int getValue() {
        return this.value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.value = packet.getBody().readByte();
    }

}
