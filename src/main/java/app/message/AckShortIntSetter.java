/*
 * Reads a short followed by an int after the header into private fields that have no getters and
 * no toString.
 */
package app.message;

import app.playback.frame.Packet;

public class AckShortIntSetter extends X8BaseMessage {

    private short fileId;
    private int fileSize;


    public void parse(Packet packet) {
        super.readHeader(packet);
        fileId = packet.getBody().readShort();
        fileSize = packet.getBody().readInt();
    }
}
