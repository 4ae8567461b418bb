/*
 * Decodes a one-byte reply body into status, which holds -1 until parse runs.
 */
package app.message;

import app.playback.frame.Packet;

public class AckByteState extends X8BaseMessage {
    private byte status = -1;

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.status = packet.getBody().readByte();
    }
}
