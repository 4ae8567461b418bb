/*
 * Decodes a landing state byte and records in a class-wide timestamp when any instance last parsed
 * one. isStale uses that timestamp to report that no update arrived within the last second.
 */
package app.message;

import app.playback.frame.Packet;

/**
 * 精准降落状态
 *
 */
public class AckAccurateLandingState extends X8BaseMessage {
    private static long lastUpdateTime;

    public static boolean isStale() {
        return System.currentTimeMillis() - lastUpdateTime > 1000;
    }

    private int state;

    public int getState() {
        return state;
    }

    public boolean isLanding() {
        // Tests bit 2 (mask 4): state 0x05 gives true, 0x03 gives false.
        return (state & 1 << 2) != 0;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        state = packet.getBody().getByte() & 0xff;
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "AckAccurateLandingState{" +
                "state=" + state +
                '}';
    }
}
