/*
 * Parses a reply of three shorts and two bytes into five ints; only radius has a getter, and the
 * rest appear through toString.
 */
package app.message;

import app.playback.frame.Packet;

public class AckCircleFlight extends X8BaseMessage {
    private int radius; // 半径
    private int speed;  // 速度
    private int altitude;   // 飞行高度
    private int yawMode;    // 偏航
    private int states; // 飞行状态

    public int getRadius() {
       return radius;
    }


    public void parse(Packet packet) {
        super.readHeader(packet);
        // Shorts are sign-extended, so a radius sent as 0xFFFF reads as -1, not 65535; the body
        // spans 8 bytes after the header.
        radius=packet.getBody().readShort();
        speed=packet.getBody().readShort();
        altitude=packet.getBody().readShort();
        yawMode=packet.getBody().readByte();
        states=packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "{" +
                "radius=" + radius +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", yawMode=" + yawMode +
                ", states=" + states +
                '}';
    }
}
