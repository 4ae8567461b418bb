/*
 * Parses an attitude reply: a status byte, then three floats for roll, pitch and yaw, widened to
 * double. The status is stored but has no getter.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetAttitude extends X8BaseMessage {
    private double roll;
    private double pitch;
    private double yaw;
    private int status;


    public double getRoll() {
        return roll;
    }

    public double getPitch() {
        return pitch;
    }

    public double getYaw() {
        return yaw;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        status = p.getBody().getByte();
        roll = p.getBody().getFloat();
        pitch = p.getBody().getFloat();
        yaw = p.getBody().getFloat();
    }
}
