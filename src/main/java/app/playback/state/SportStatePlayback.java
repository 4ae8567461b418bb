/*
 * Decodes a flight motion packet holding position, height, speeds, attitude angles and distance
 * from home. parse keeps the raw longitude and latitude and also passes them through
 * CoordinateConverter, storing the result in fLatLng. The plain coordinate getters therefore
 * return packet values, while the LatLng getters return converted ones. Heading is stored in
 * tenths and scaled by its getter.
 */
package app.playback.state;

import com.briritor.x8sdk.entity.FLatLng;

import geo.CoordinateConverter;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;

public class SportStatePlayback extends X8BaseMessage {

    double longitude;
    double latitude;
    float height;
    int groupSpeed;
    int downVelocity;
    int rollAngle;
    int pitchAngle;
    int headingAngle;
    int reserve1;
    int reserve2;
    float homeDistance;
    /**
     * Starts as an empty point so the LatLng getters return zeros rather than throwing
     * NullPointerException before the first parse. parse replaces the object.
     */
    FLatLng fLatLng=new FLatLng();
    public float getHeading() {
        // Example: raw 1805 returns 180.5.
        return headingAngle/10.0f;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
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

    public double getLatLngLatitude() {
        return fLatLng.latitude;
    }

    public double getLatLngLongitude() {
        return fLatLng.longitude;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        longitude=p.getBody().readDouble();
        latitude=p.getBody().readDouble();
        // The conversion uses only the two values already read and takes latitude first, the
        // reverse of their order in the body.
        fLatLng=CoordinateConverter.convert(latitude,longitude);
        height=p.getBody().readFloat();
        groupSpeed=p.getBody().readShort();
        downVelocity=p.getBody().readShort();
        rollAngle=p.getBody().readShort();
        pitchAngle=p.getBody().readShort();
        headingAngle=p.getBody().readShort();
        // The two reserved bytes are used only by toString. They must still be read so that
        // homeDistance comes from the right offset.
        reserve1=p.getBody().readByte();
        reserve2=p.getBody().readByte();
        homeDistance=p.getBody().readFloat();
    }

    public SportStatePlayback() {
    }

    @Override
    public String toString() {
        return "AutoFcSportStatePlayback{" +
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
                ", fLatLng=" + fLatLng +
                '}';
    }
}
