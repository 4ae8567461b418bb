/*
 * Reads the header and then a single body byte, widened with its sign into the int that getValue
 * returns.
 */
package app.message;

import app.playback.frame.Packet;

public class AckIntHolder extends X8BaseMessage {

    private int value;


    public int getValue() {
        return value;
    }

   public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readByte();
    }
}
