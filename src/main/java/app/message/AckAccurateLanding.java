/*
 * Reply carrying one state byte read after the shared header; the byte is sign-extended, so raw
 * values above 127 come out negative.
 */
package app.message;

import app.playback.frame.Packet;

public class AckAccurateLanding extends X8BaseMessage {
    private int state;

    public int getState() {
        return state;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        state = p.getBody().getByte();
    }

    @Override
    public String toString() {
        return "AckAccurateLanding{" +
                "state=" + state +
                '}';
    }

}
