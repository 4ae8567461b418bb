/*
 * Decodes a one-byte body into open, true only when the byte equals 1; 0, 2 or 0xFF all give
 * false.
 */
package app.message;

import app.playback.frame.Packet;

public class OpticFlowAck extends X8BaseMessage {
    boolean open;

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.open = packet.getBody().readByte() == 0x01;
    }

    @Override
    public String toString() {
        return "AckGetOpticFlow{" +
                "isOpen=" + open +
                '}';
    }
}
