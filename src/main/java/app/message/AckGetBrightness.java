/*
 * Reads one signed 16-bit brightness value from the body; toString labels it with its own tag
 * rather than the class name.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetBrightness extends X8BaseMessage {
    private short brightness;

    public short getBrightness() {
        return brightness;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        brightness = p.getBody().getShort();
    }

    @Override
    public String toString() {
        return "AckFC0x13{" +
                "brightness=" + brightness +
                '}';
    }
}
