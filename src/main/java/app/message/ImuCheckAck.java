/*
 * Decodes an IMU check reply: a one-byte sensor type, a one-byte maintenance status and a
 * four-byte error code, in that order.
 */
package app.message;

import app.playback.frame.Packet;

public class ImuCheckAck extends X8BaseMessage {
    private int maintainStatus;
    private int sensorType;
    private int errCode;

    public int getErrCode() {
        return errCode;
    }

    public int getMaintainStatus() {
        return maintainStatus;
    }


    public void parse(Packet packet) {
        super.readHeader(packet);
        // sensorType comes first in the body although it is declared second, so these two reads
        // must stay in this order.
        this.sensorType = packet.getBody().readByte();
        this.maintainStatus = packet.getBody().readByte();
        this.errCode = packet.getBody().readInt();
    }

    @Override
    public String toString() {
        return "AckCheckIMUException{" + "sensorMaintainSta="
                + maintainStatus + ", sensorType=" + sensorType + ", errCode=" + errCode +
                '}';
    }
}
