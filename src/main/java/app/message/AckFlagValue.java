/*
 * Parses a reply whose body holds one byte, kept sign-extended in value.
 */
package app.message;

import app.playback.frame.Packet;

public class AckFlagValue extends X8BaseMessage {
    private int value;

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte();
    }
}
