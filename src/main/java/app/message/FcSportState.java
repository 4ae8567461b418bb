/*
 * Decodes the flight controller's motion report of 38 body bytes: longitude and latitude as
 * doubles, height, speeds, attitude angles, two reserved bytes, home distance and a trailing
 * short. parse also passes the raw position to CoordinateConverter and keeps the result in latLng,
 * which the latLng getters read. Attitude angles are stored in tenths and scaled in their getters.
 */
package app.message;

import app.playback.frame.Packet;
import com.briritor.x8sdk.entity.FLatLng;
import geo.CoordinateConverter;

public class FcSportState extends X8BaseMessage {
    private double longitude;//经度
    private double latitude;//纬度
    private float height;//相对高度
    private int groupSpeed;//飞行速度
    private int downVelocity;//飞行下降速度
    private int rollAngle;
    private int pitchAngle;
    private int headingAngle;
    private int reserve1;
    private int reserve2;
    private float homeDistance;
    short reserve3;

    private FLatLng latLng;//gps纠偏经纬度

    public FcSportState() {
        // Starts with an empty FLatLng so the latLng getters have an object to read before the
        // first parse.
        this.latLng = new FLatLng();
    }

    /**
     * Float division keeps the fraction: raw 1234 gives 123.4.
     */
    public float getHeadingAngle() {
        return headingAngle / 10f;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getDownVelocity() {
        return downVelocity;
    }

    public int getGroupSpeed() {
        return groupSpeed;
    }

    public float getHeight() {
        return height;
    }

    public float getHomeDistance() {
        return homeDistance;
    }

    public short getReserve3() {
        return reserve3;
    }

    public double getLatLngLatitude() {
        return this.latLng.latitude;
    }

    public double getLatLngLongitude() {
        return this.latLng.longitude;
    }

    /**
     * Integer division drops the tenths: raw 1234 gives 123 and raw -15 gives -1.
     */
    public int getPitchAngle() {
        return pitchAngle / 10;
    }

    @Override
    public String toString() {
        return "AutoFcSportState{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", height=" + height +
                ", groupSpeed=" + groupSpeed +
                ", downVelocity=" + downVelocity +
                ", rollAngle=" + rollAngle +
                ", pitchAngle=" + pitchAngle +
                ", headingAngle=" + headingAngle +
                ", reserve1=" + reserve1 +
                ", reserve2=" + reserve2 +
                ", homeDistance=" + homeDistance +
                ", fLatLng=" + latLng +
                '}';
    }

    /**
     * Same integer scaling as getPitchAngle.
     */
    public int getRollAngle() {
        return rollAngle / 10;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // Longitude precedes latitude in the body, while convert takes latitude first; swapping
        // either order puts the coordinates in the wrong place.
        this.longitude = packet.getBody().readDouble();
        this.latitude = packet.getBody().readDouble();
        this.latLng = CoordinateConverter.convert(this.latitude, this.longitude);
        this.height = packet.getBody().readFloat();
        this.groupSpeed = packet.getBody().readShort();
        this.downVelocity = packet.getBody().readShort();
        this.rollAngle = packet.getBody().readShort();
        this.pitchAngle = packet.getBody().readShort();
        this.headingAngle = packet.getBody().readShort();
        this.reserve1 = packet.getBody().readByte();
        this.reserve2 = packet.getBody().readByte();
        this.homeDistance = packet.getBody().readFloat();
        this.reserve3 = packet.getBody().readShort();
    }
}
