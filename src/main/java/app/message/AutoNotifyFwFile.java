/*
 * Reads a notification holding a retrans byte followed by two signed 32-bit ints, offset and
 * maxOffset, in that order. The values are stored as received, with no check relating offset to
 * maxOffset.
 */
package app.message;

import app.playback.frame.Packet;

public class AutoNotifyFwFile extends X8BaseMessage {

    private byte retrans;
    private int offset;
    private int maxOffset;

    public int getMaxOffset() {
        return maxOffset;
    }

    public int getOffset() {
        return offset;
    }

    public byte getRetrans() {
        return retrans;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        retrans = p.getBody().getByte();
        offset = p.getBody().getInt();
        maxOffset = p.getBody().getInt();
    }

    @Override
    public String toString() {
        return "AutoNotifyFwFile{" +
                "retrans=" + retrans +
                ", offset=" + offset +
                ", maxOffset=" + maxOffset +
                '}';
    }
}
