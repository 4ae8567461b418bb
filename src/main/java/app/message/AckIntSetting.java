/*
 * Reads the header and one signed body byte into a private value that has no getter.
 */
package app.message;

import app.playback.frame.Packet;

public class AckIntSetting extends X8BaseMessage {
    private int value;

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte();
    }
}
