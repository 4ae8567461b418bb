/*
 * Decodes the screw AI mode settings reply and exposes it through getters and setters. parse reads
 * the header, then a short distance scaled down by ten, then five bytes: period, the
 * return-to-start value and three rev values. vertSpeed takes its value only from setVertSpeed,
 * and toString prints it beside the parsed values.
 */
package app.message;

import app.playback.frame.Packet;

public class AckAiScrewParameter extends X8BaseMessage {
    private int distance;
    private int ciclePeriod;
    private int vertSpeed;
    private int rthToStart;
    private int rev1;
    private int rev2;
    private int rev3;

    public int getCiclePeriod() {
        return ciclePeriod;
    }

    public int getDistance() {
        return distance;
    }

    public int getRthToStart() {
        return rthToStart;
    }

    public int getRev2() {
        return rev2;
    }

    public int getVertSpeed() {
        return vertSpeed;
    }

    public void setCiclePeriod(int ciclePeriod) {
        this.ciclePeriod = ciclePeriod;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setRthToStart(int rthToStart) {
        this.rthToStart = rthToStart;
    }

    public void setVertSpeed(int vertSpeed) {
        this.vertSpeed = vertSpeed;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // Integer division truncates toward zero, so a raw 1234 gives 123 and a raw -15 gives -1.
        distance=packet.getBody().readShort()/10;
        // Bytes are sign-extended into int fields, so raw values above 127 come out negative (0xFF
        // gives -1).
        ciclePeriod=packet.getBody().readByte();
        rthToStart=packet.getBody().readByte();
        rev1=packet.getBody().readByte();
        rev2=packet.getBody().readByte();;
        rev3=packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckAiScrewPrameter{" +
                "distance=" + distance +
                ", ciclePeriod=" + ciclePeriod +
                ", vertSpeed=" + vertSpeed +
                ", RTHTostart=" + rthToStart +
                ", rev1=" + rev1 +
                ", pev2=" + rev2 +
                ", rev3=" + rev3 +
                '}';
    }
}
