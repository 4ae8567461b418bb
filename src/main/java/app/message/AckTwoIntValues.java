/*
 * Parses two bytes after the header into two ints, each sign-extended and without getters.
 */
package app.message;

import app.playback.frame.Packet;

public class AckTwoIntValues extends X8BaseMessage {
    private int firstValue;
    private int secondValue;

    public void parse(Packet packet) {
        super.readHeader(packet);
        firstValue = packet.getBody().readByte();
        secondValue = packet.getBody().readByte();
    }
}
