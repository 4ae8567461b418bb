/*
 * Decodes a one-byte reply body into flag, which holds -1 until parse runs.
 */
package app.message;

import app.playback.frame.Packet;

public class AckByteFlag extends X8BaseMessage {

    private byte flag = -1;

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.flag = packet.getBody().readByte();
    }
}
