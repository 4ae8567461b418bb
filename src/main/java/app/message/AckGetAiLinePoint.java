/*
 * Decodes one waypoint of an AI line mission: position, altitude, heading, gimbal pitch, speed,
 * modes, finish and RC-lost actions, and an optional point of interest. parse reads a fixed layout
 * after the header. It converts the raw latitude and longitude through CoordinateConverter into
 * fLatLng and splits one packed byte into two nibbles. Points compare by their number, so a list
 * of replies can be sorted into waypoint order.
 */
package app.message;

import app.playback.frame.Packet;
import com.briritor.x8sdk.entity.FLatLng;
import geo.CoordinateConverter;

public class AckGetAiLinePoint extends X8BaseMessage implements Comparable<AckGetAiLinePoint> {
    private byte trajectoryMode;
    private int altitude;
    private double altitudePoi;
    private double latitude;

    public double getLatitudePoi() {
        return latitudePoi;
    }

    private double latitudePoi;

    public double getLongitudePoi() {
        return longitudePoi;
    }

    private double longitudePoi;
    private double longitude;
    private int number;
    private int totalNumber;
    private int yaw;
    private int gimbalPitch;
    private FLatLng fLatLng;
    private int speed;
    private byte yawMode;
    private int yawModeHighBits;

    /**
     * Orders waypoints by number; numbers come from single bytes, so the subtraction cannot
     * overflow.
     */
    @Override
    public int compareTo(AckGetAiLinePoint o) {
        return this.getNumber() - o.getNumber();
    }

    private byte missionFinishAction;
    private byte rcLostAction;
    private byte gimbalMode;
    private float angle;

    /**
     * angle is recomputed from yaw on each call and cached in its field; yaw is in hundredths, so
     * a raw 9050 gives 90.5. toString prints the cached field, which stays 0.0 until this getter
     * has run.
     */
    public float getAngle() {
        angle = yaw / 100.0f;
        return angle;

    }


    public byte getYawMode() {
        return yawMode;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getNumber() {
        return number;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getTotalNumber() {
        return totalNumber;
    }


    public void parse(Packet packet) {
        super.readHeader(packet);
        // number and totalNumber are sign-extended bytes, and the two bytes after them are
        // skipped.
        this.number = packet.getBody().readByte();
        this.totalNumber = packet.getBody().readByte();
        packet.getBody().readByte();
        packet.getBody().readByte();
        this.longitude = packet.getBody().readDouble();
        this.latitude = packet.getBody().readDouble();
        // The converted point is built once both raw coordinates are read; latitude and longitude
        // also stay raw in their own fields.
        this.fLatLng = CoordinateConverter.convert(latitude, longitude);
        // Altitude arrives in tenths and integer division cuts it to whole units, so a raw 255
        // becomes 25.
        this.altitude = packet.getBody().readShort() / 10;
        this.yaw = packet.getBody().readShort();
        this.gimbalPitch = packet.getBody().readShort();
        // Masking keeps speed unsigned in 0..255, so a raw 0xC8 reads as 200 rather than -56.
        this.speed = packet.getBody().readByte() & 0xFF;
        // These four bytes are skipped to reach the packed mode byte.
        packet.getBody().readByte();
        packet.getBody().readByte();
        packet.getBody().readByte();
        packet.getBody().readByte();
        // high nibble and low nibble (yaw mode) share one byte
        byte modeByte = packet.getBody().readByte();
        // Example: a mode byte of 0x23 gives high bits 2 and yaw mode 3. Masking before the shift
        // stops the sign bit from spreading, so 0xF3 gives 15, not -1.
        yawModeHighBits = (byte) ((modeByte & 0xF0) >> 4);
        yawMode = (byte) (modeByte & 0xF);
        gimbalMode = packet.getBody().readByte();
        trajectoryMode = packet.getBody().readByte();
        missionFinishAction = packet.getBody().readByte();
        rcLostAction = packet.getBody().readByte();
        longitudePoi = packet.getBody().readDouble();
        latitudePoi = packet.getBody().readDouble();
        // altitudePoi is a double but is filled by integer division of tenths, so it never has a
        // fraction.
        altitudePoi = packet.getBody().readShort() / 10;


    }

    @Override
    public String toString() {
        return "AckGetAiLinePoint{" +
                "number=" + number +
                ", totalnumber=" + totalNumber +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", fLatLng=" + fLatLng +
                ", altitude=" + altitude +
                ", yaw=" + yaw +
                ", gimbalPitch=" + gimbalPitch +
                ", speed=" + speed +
                ", yawMode=" + yawMode +
                ", gimbalMode=" + gimbalMode +
                ", trajectoryMode=" + trajectoryMode +
                ", missionFinishAction=" + missionFinishAction +
                ", rCLostAction=" + rcLostAction +
                ", longitudePOI=" + longitudePoi +
                ", latitudePOI=" + latitudePoi +
                ", altitudePOI=" + altitudePoi +
                ", angle=" + angle +
                '}';
    }

    public double getAltitudePoi() {
        return altitudePoi;
    }

    public boolean hasPoi()
    {
        // A POI counts as present when any of its three values is nonzero; all three at zero means
        // no POI.
        return (longitudePoi != 0.0 || latitudePoi != 0.0 || altitudePoi != 0.0);
    }

    public double getLatitude() {
        return latitude;
    }
}
