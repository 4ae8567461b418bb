/*
 * Reads roll, pitch and yaw as three signed bytes and returns each one divided by ten.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetSensorData extends X8BaseMessage {

    private double roll;
    private double pitch;
    private double yaw;

    public double getRoll() {
        // Example: a raw byte 35 returns 3.5, and -128 returns -12.8.
        return roll / 10;
    }

    public double getPitch() {
        return pitch / 10;
    }

    public double getYaw() {
        return yaw / 10;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        roll = p.getBody().getByte();
        pitch = p.getBody().getByte();
        yaw = p.getBody().getByte();
    }
}
