/*
 * Decodes a reply whose body is one int, the max offset, read right after the header and exposed
 * through getMaxOffset and toString.
 */
package app.message;

import app.playback.frame.Packet;

public class AckUpdateRequestPutFile extends X8BaseMessage {

    private int maxOffset;

    public int getMaxOffset() {
        return maxOffset;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        maxOffset=packet.getBody().readInt();
    }

    @Override
    public String toString() {
        return "AckUpdateRequestPutFile{" +
                "maxOffset=" + maxOffset +
                '}';
    }
}
