/*
 * Parses a gimbal status report: a signed short error code, a state byte, one ignored byte, then
 * roll, pitch and yaw as signed shorts.
 */
package app.message;

import app.playback.frame.Packet;

public class AutoGimbalState extends X8BaseMessage {
    private int errorCode;
    private int rollAngle;
    private int pitchAngle;
    private int yawAngle;
    private int stateCode;


    public int getErrorCode() {
        return errorCode;
    }

    public int getPitchAngle() {
        return pitchAngle;
    }

    public int getRollAngle() {
        return rollAngle;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getYawAngle() {
        return yawAngle;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        errorCode = p.getBody().getShort();
        stateCode = p.getBody().getByte();
        // This byte must still be read, so that the three angles start at the right offset.
        p.getBody().getByte(); // skipped byte
        // The angles keep their raw signed 16-bit values; no scaling is applied here.
        rollAngle = p.getBody().getShort();
        pitchAngle = p.getBody().getShort();
        yawAngle = p.getBody().getShort();
    }

    @Override
    public String toString() {
        return "AutoGimbalState{" +
                "errorCode=" + errorCode +
                ", stateCode=" + stateCode +
                ", rollAngle=" + rollAngle +
                ", pitchAngle=" + pitchAngle +
                ", yawAnagle=" + yawAngle +
                '}';
    }
}
