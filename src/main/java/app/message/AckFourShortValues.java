/*
 * Parses four signed shorts and one byte, nine bytes after the header, into fields that have no
 * getters; the read order must match the wire order.
 */
package app.message;

import app.playback.frame.Packet;

public class AckFourShortValues extends X8BaseMessage {
    private short valueA;
    private short valueB;
    private short valueC;
    private short valueD;
    private byte extra;

    public void parse(Packet packet) {
        super.readHeader(packet);
        valueA = packet.getBody().readShort();
        valueB = packet.getBody().readShort();
        valueC = packet.getBody().readShort();
        valueD = packet.getBody().readShort();
        extra = packet.getBody().readByte();
    }
}
