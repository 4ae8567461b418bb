/*
 * Parses a reply of three consecutive ints, stored as enType, width and height and exposed only
 * through toString.
 */
package app.message;

import app.playback.frame.Packet;

public class AckCameraFpvInfo extends X8BaseMessage {
    private int enType;
    private int width;
    private int height;


    public void parse(Packet packet) {
        super.readHeader(packet);
        // Twelve body bytes follow the header and are read in this order.
        enType = packet.getBody().readInt();
        width = packet.getBody().readInt();
        height = packet.getBody().readInt();
    }

    @Override
    public String toString() {
        return "AckCameraFpvInfo{" +
                "enType=" + enType +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
