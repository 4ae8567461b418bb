/*
 * Decodes the gravitation AI mode settings reply. After the shared header it reads six single-byte
 * values, then a start longitude and latitude as doubles, then a start height and nose point as
 * shorts. Everything is read in that fixed order into private fields, and only toString exposes
 * them.
 */
package app.message;

import app.playback.frame.Packet;

public class AckAiGravitationParameter extends X8BaseMessage {
    private int rotateDirection;
    private int rotateSpeed;
    private int horizontalDistance;
    private int riseHeight;
    private int ellipseInclinal;
    private int eccentricWheel;
    private double startLng;
    private double startLat;
    private float startHeight;
    private float startNosePoint;


    /**
     * The read order must match the body layout, since moving any line shifts every later field.
     * Each byte is sign-extended into an int, so a raw 0xC8 shows as -56.
     */
    public void parse(Packet packet) {
        super.readHeader(packet);
        rotateDirection = packet.getBody().readByte();
        rotateSpeed = packet.getBody().readByte();
        horizontalDistance = packet.getBody().readByte();
        riseHeight=packet.getBody().readByte();
        ellipseInclinal = packet.getBody().readByte();
        eccentricWheel = packet.getBody().readByte();
        startLng = packet.getBody().readDouble();
        startLat = packet.getBody().readDouble();
        // Both shorts are widened into float fields, so they only ever hold whole numbers; for
        // example, a raw 350 becomes 350.0.
        startHeight=packet.getBody().readShort();
        startNosePoint= packet.getBody().readShort();
    }

    @Override
    public String toString() {
        return "AckAiGetGravitationPrameter{" +
                "rotateDirecetion=" + rotateDirection +
                ", rotateSpeed=" + rotateSpeed +
                ", horizontalDistance=" + horizontalDistance +
                ", riseHeight=" + riseHeight +
                ", ellipseInclinal=" + ellipseInclinal +
                ", eccentricWheel=" + eccentricWheel +
                ", startLng=" + startLng +
                ", startLat=" + startLat +
                ", startHeight=" + startHeight +
                ", startNosePoint=" + startNosePoint +
                '}';
    }
}
