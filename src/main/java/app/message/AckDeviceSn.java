/*
 * Parses the serial-number reply: three leading bytes, then a fixed 14-character serial collected
 * into a buffer that getSn and toString read.
 */
package app.message;

import app.playback.frame.Packet;

public class AckDeviceSn extends X8BaseMessage {
    private byte type;
    private byte model;
    private byte cmdId;
    /**
     * Never cleared, so parsing a second packet into the same instance appends another 14
     * characters after the first.
     */
    private final StringBuffer snBuffer = new StringBuffer();

    /**
     * Three bytes come first, then 14 serial bytes, each one character of the serial number (0x41
     * adds "A").
     */
    public void parse(Packet p) {
        super.readHeader(p);
        this.type = p.getBody().getByte();
        this.model = p.getBody().getByte();
        this.cmdId = p.getBody().getByte();
        for (int i = 0; i < 14; i++) {
            byte b = p.getBody().getByte();
            // Each byte is cast straight to char, so a negative byte becomes a char in
            // U+FF80..U+FFFF rather than Latin-1.
            snBuffer.append((char) b);
        }
    }

    public String getSn() {
        return snBuffer.toString();
    }

    @Override
    public String toString() {
        return "AckDeviceSN{" +
                "type=" + type +
                ", model=" + model +
                ", cmdID=" + cmdId +
                ", sn=" + getSn() +
                '}';
    }
}
