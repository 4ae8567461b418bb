/*
 * Pitch speed reply holding one signed body byte widened to int, so raw 0xF6 reads as -10.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetPitchSpeed extends X8BaseMessage {
    int speed;

    public int getSpeed() {
        return speed;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        speed = p.getBody().getByte();
    }

    @Override
    public String toString() {
        return "AckGetPitchSpeed{" +
                "speed=" + speed +
                '}';
    }
}
