/*
 * Parses three bytes after the header into code, x and y, each exposed by a getter.
 */
package app.message;

import app.playback.frame.Packet;

public class AckTripleValues extends X8BaseMessage {
    private int code;
    private int x;
    private int y;

    public int getCode() {
        return code;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // The code stays signed, while both coordinates are masked to 0..255.
        code = packet.getBody().readByte();
        // A byte 0xC8 gives x = 200, where the same byte read as code would give -56.
        x = packet.getBody().readByte() & 0xFF;
        y = packet.getBody().readByte() & 0xFF;
    }
}
