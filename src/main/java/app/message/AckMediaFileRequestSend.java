/*
 * Decodes a reply whose body is a single short file id, read after the header and shown only
 * through toString.
 */
package app.message;

import app.playback.frame.Packet;

public class AckMediaFileRequestSend extends X8BaseMessage {
    private short fileId;

    public void parse(Packet packet) {
        super.readHeader(packet);
        fileId = packet.getBody().readShort();
    }

    @Override
    public String toString() {
        return "AckMediaFileRequestSend{" +
                "fileID=" + fileId +
                '}';
    }
}
