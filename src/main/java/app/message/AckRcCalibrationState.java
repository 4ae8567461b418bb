/*
 * Parses a reply of two bytes, progress and status, then seven signed shorts, cmdStatus and rc0
 * through rc5, 16 bytes after the header.
 */
package app.message;

import app.playback.frame.Packet;

public class AckRcCalibrationState extends X8BaseMessage {
    private int progress;
    private int status;
    private short cmdStatus;
    private short rc0;
    private short rc1;
    private short rc2;
    private short rc3;
    private short rc4;
    private short rc5;

    public short getCmdStatus() {
        return cmdStatus;
    }

    public int getProgress() {
        return progress;
    }

    public short getRc0() {
        return rc0;
    }

    public short getRc1() {
        return rc1;
    }

    public short getRc2() {
        return rc2;
    }

    public short getRc3() {
        return rc3;
    }

    public short getRc4() {
        return rc4;
    }

    public int getStatus() {
        return status;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // progress and status are signed bytes stored as int, so bytes above 0x7F read as
        // negative.
        progress = packet.getBody().readByte();
        status = packet.getBody().readByte();
        // cmdStatus takes two bytes, which places the first rc value four bytes into the body.
        cmdStatus = packet.getBody().readShort();
        // Each rc value is a signed 16-bit short: bytes 0xFF 0xFF give -1, and the range is -32768
        // to 32767.
        rc0 = packet.getBody().readShort();
        rc1 = packet.getBody().readShort();
        rc2 = packet.getBody().readShort();
        rc3 = packet.getBody().readShort();
        rc4 = packet.getBody().readShort();
        rc5 = packet.getBody().readShort();
    }

    @Override
    public String toString() {
        return "AckRcCilbrationState{" +
                "progress=" + progress +
                ", status=" + status +
                ", cmdStatus=" + cmdStatus +
                ", rc0=" + rc0 +
                ", rc1=" + rc1 +
                ", rc2=" + rc2 +
                ", rc3=" + rc3 +
                ", rc4=" + rc4 +
                ", rc5=" + rc5 +
                '}';
    }
}
