/*
 * Parses a reply whose body holds a single signed byte after the header, kept as index and shown
 * only through toString.
 */
package app.message;

import app.playback.frame.Packet;

public class AckCameraParameterIndex extends X8BaseMessage {
    private byte index;

    public void parse(Packet packet) {
        super.readHeader(packet);
        index = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckCameraParameterIndex{" +
                "index=" + index +
                '}';
    }
}
