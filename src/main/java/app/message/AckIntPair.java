/*
 * Decodes a two-byte reply body: the first signed byte goes to valueA and the next to valueB, each
 * sign-extended to an int.
 */
package app.message;

import app.playback.frame.Packet;

public class AckIntPair extends X8BaseMessage {

    private int valueA;
    private int valueB;

    public int getValueA() {
        return this.valueA;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.valueA = packet.getBody().readByte();
        this.valueB = packet.getBody().readByte();
    }
}
