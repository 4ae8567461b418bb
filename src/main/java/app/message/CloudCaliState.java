package app.message;

import app.playback.frame.Packet;
import app.util.BitUtil;

/**
 * Calibration progress, status and a 32-bit error field. Each hasErrorBit method tests one bit of
 * caliErrorCode through BitUtil.getBit.
 */
public class CloudCaliState extends X8BaseMessage {

    private int progress;
    private int status;
    private int caliErrorCode;

    public int getProgress() {
        return this.progress;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean hasErrorBit10() {
        return BitUtil.getBit(caliErrorCode, 10) > 0;
    }

    public boolean hasErrorBit11() {
        return BitUtil.getBit(caliErrorCode, 11) > 0;
    }

    /**
     * Bits 1, 2 and 3 are reported together, and any one of them being set makes this true.
     */
    public boolean hasAnyErrorBit1To3() {
        return BitUtil.getBit(caliErrorCode, 1) > 0 || BitUtil.getBit(caliErrorCode, 2) > 0 || BitUtil.getBit(caliErrorCode, 3) > 0;
    }

    public boolean hasErrorBit4() {
        return BitUtil.getBit(caliErrorCode, 4) > 0;
    }

    public boolean hasErrorBit5() {
        return BitUtil.getBit(caliErrorCode, 5) > 0;
    }

    public boolean hasErrorBit6() {
        return BitUtil.getBit(caliErrorCode, 6) > 0;
    }

    public boolean hasErrorBit7() {
        return BitUtil.getBit(caliErrorCode, 7) > 0;
    }

    public boolean hasErrorBit8() {
        return BitUtil.getBit(caliErrorCode, 8) > 0;
    }

    public boolean hasErrorBit9() {
        return BitUtil.getBit(caliErrorCode, 9) > 0;
    }

    @Override
    public String toString() {
        return "AckCloudCaliState{" +
                "progress=" + progress +
                ", status=" + status +
                ", caliErrorCode=" + caliErrorCode +
                '}';
    }

    public boolean hasErrorBit0() {
        return BitUtil.getBit(caliErrorCode, 0) > 0;
    }

    /**
     * Progress and status are signed bytes, so a raw value above 127 comes out negative. The error
     * field follows as a full int.
     */
    public void parse(Packet packet) {
        super.readHeader(packet);
        this.progress = packet.getBody().readByte();
        this.status = packet.getBody().readByte();
        this.caliErrorCode = packet.getBody().readInt();
    }

}
