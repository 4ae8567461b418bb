/*
 * Sensitivity reply made of four single bytes, read in the order roll, pitch, yaw, then thro.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetSensitivity extends X8BaseMessage {
    int rollPercent;
    int pitchPercent;
    int yawPercent;
    int throPercent;

    public int getPitchPercent() {
        return pitchPercent;
    }

    public int getRollPercent() {
        return rollPercent;
    }

    public int getThroPercent() {
        return throPercent;
    }

    public int getYawPercent() {
        return yawPercent;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        // The body order is fixed, so reordering these reads would shift every value into the
        // wrong field; each byte is sign-extended, so a raw value above 127 reads negative.
        rollPercent = p.getBody().getByte();
        pitchPercent = p.getBody().getByte();
        yawPercent = p.getBody().getByte();
        throPercent = p.getBody().getByte();
    }

    @Override
    public String toString() {
        return "AckGetSensitivity{" +
                "rollPercent=" + rollPercent +
                ", pitchPercent=" + pitchPercent +
                ", yawPercent=" + yawPercent +
                ", throPercent=" + throPercent +
                '}';
    }
}
