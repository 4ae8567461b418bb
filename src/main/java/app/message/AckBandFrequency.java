/*
 * Decodes a reply whose body is a band byte followed by a frequency byte, both read right after
 * the shared header and returned as raw signed bytes.
 */
package app.message;

import app.playback.frame.Packet;

public class AckBandFrequency extends X8BaseMessage {

    private byte band;
    private byte frequency;

    public byte getBand() {
        return band;
    }

    public byte getFrequency() {
        return frequency;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.band = packet.getBody().readByte();
        this.frequency = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckBandFrequency{" +
                "band=" + band +
                ", frequency=" + frequency +
                '}';
    }
}
