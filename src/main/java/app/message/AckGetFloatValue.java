/*
 * Reply holding one float read from the body after the header; the field is package-visible.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetFloatValue extends X8BaseMessage {
    float value;

    public float getValue() {
        return value;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        value = p.getBody().getFloat();
    }
}
