/*
 * Decodes a calibration report body of a one-byte progress, a one-byte status and a four-byte
 * error field, read in that order after the header.
 */
package app.message;

import app.playback.frame.Packet;
import app.util.BitUtil;

/**
 * Calibration progress, status and a 32-bit error field. Each named check tests its bit of
 * caliErrorCode through BitUtil.getBit: bit 0 unstable drone, bits 1-3 pitch, 4 roll, 5 yaw, 6
 * blocked, 7 overloaded, 8-10 pitch, roll and yaw calibration failed, 11 timeout.
 */
public class CloudCaliState extends X8BaseMessage {

    private int progress;
    private int status;
    /**
     * Holds the raw four-byte field; every is-check derives from it and none keeps state of its
     * own, so several checks can be true after one parse.
     */
    private int caliErrorCode;

    public int getProgress() {
        return this.progress;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * A bit counts as set when BitUtil.getBit returns a value above zero; all checks in this class
     * use that same test.
     */
    public boolean isYawCalibrationFailed() {
        return BitUtil.getBit(caliErrorCode, 10) > 0;
    }

    public boolean isCalibrationTimeout() {
        return BitUtil.getBit(caliErrorCode, 11) > 0;
    }

    public boolean isPitchAbnormal() {
        // The only check covering several positions: true when any of positions 1, 2 or 3 reports
        // above zero.
        return BitUtil.getBit(caliErrorCode, 1) > 0 || BitUtil.getBit(caliErrorCode, 2) > 0 || BitUtil.getBit(caliErrorCode, 3) > 0;
    }

    public boolean isRollAbnormal() {
        return BitUtil.getBit(caliErrorCode, 4) > 0;
    }

    public boolean isYawAbnormal() {
        return BitUtil.getBit(caliErrorCode, 5) > 0;
    }

    public boolean isGimbalBlocked() {
        return BitUtil.getBit(caliErrorCode, 6) > 0;
    }

    public boolean isGimbalOverloaded() {
        return BitUtil.getBit(caliErrorCode, 7) > 0;
    }

    public boolean isPitchCalibrationFailed() {
        return BitUtil.getBit(caliErrorCode, 8) > 0;
    }

    public boolean isRollCalibrationFailed() {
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

    public boolean isDroneUnstable() {
        return BitUtil.getBit(caliErrorCode, 0) > 0;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // progress and status are signed bytes, so raw values above 127 come back negative.
        this.progress = packet.getBody().readByte();
        this.status = packet.getBody().readByte();
        this.caliErrorCode = packet.getBody().readInt();
    }

}
