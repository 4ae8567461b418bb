/*
 * Parses one byte after the header into data, masked to 0..255, so 0xC8 gives 200 rather than -56.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetGimbalGain extends X8BaseMessage {
    int data;

    public int getData() {
        return data;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        data = packet.getBody().readByte() & 0xFF;
    }

    @Override
    public String toString() {
        return "AckGetGimbalGain{" +
                "data=" + data +
                '}';
    }
}
