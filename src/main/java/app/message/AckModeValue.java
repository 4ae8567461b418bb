/*
 * Parses one byte after the header into mode, kept sign-extended.
 */
package app.message;

import app.playback.frame.Packet;

public class AckModeValue extends X8BaseMessage {
    private int mode;

    public void parse(Packet packet) {
        super.readHeader(packet);
        mode = packet.getBody().readByte();
    }
}
