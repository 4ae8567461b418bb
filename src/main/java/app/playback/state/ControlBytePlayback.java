/*
 * Reads six consecutive body bytes after the base-class header. Only the fifth is exposed, through
 * getLastValue, and it stays zero until parse has run.
 */
package app.playback.state;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;

public class ControlBytePlayback extends X8BaseMessage {

    private byte first;
    private byte second;
    private byte third;
    private byte fourth;
    private byte fifth;
    private byte sixth;

    public byte getLastValue() {
        return fifth;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        first = p.getBody().readByte();
        second = p.getBody().readByte();
        third = p.getBody().readByte();
        fourth = p.getBody().readByte();
        fifth = p.getBody().readByte();
        sixth = p.getBody().readByte();
    }
}
