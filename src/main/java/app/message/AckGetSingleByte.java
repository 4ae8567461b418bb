/*
 * Reads one body byte as unsigned, giving 0..255, so 0xFF yields 255.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetSingleByte extends X8BaseMessage {
    private int value;

    public int getValue() {
        return value;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        value = p.getBody().getByte() & 0xff;
    }



}
