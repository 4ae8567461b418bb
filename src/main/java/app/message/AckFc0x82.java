/*
 * Decodes a reply whose body is a single short sequence number, kept private and shown only
 * through toString.
 */
package app.message;

import app.playback.frame.Packet;

public class AckFc0x82 extends X8BaseMessage {
    private short packetSequence;


    public void parse(Packet packet) {
        super.readHeader(packet);
        packetSequence = packet.getBody().readShort();
    }

    @Override
    public String toString() {
        return "AckFC0x82{" +
                "packetSequence=" + packetSequence +
                '}';
    }
}
