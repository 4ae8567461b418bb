/*
 * Reads one signed byte into an int, so the value ranges from -128 to 127.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetIntValue extends X8BaseMessage {
    private int value;

    public int getValue() {
        return value;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        value = p.getBody().getByte();
    }

}
