/*
 * Reads the header and then one signed short into a private value that has no getter.
 */
package app.message;

import app.playback.frame.Packet;

public class AckShortValue extends X8BaseMessage {

    public void parse(Packet packet) {
        super.readHeader(packet);

        this.value = packet.getBody().readShort();
    }

    private short value;
}
