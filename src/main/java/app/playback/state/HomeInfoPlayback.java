/*
 * Decodes a home-point packet. After the base-class header, the body holds longitude and latitude
 * as doubles, then a float height, then three bytes for accuracy, type and status. Only the two
 * coordinates have getters, and both read zero until parse runs.
 */
package app.playback.state;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;

public class HomeInfoPlayback extends X8BaseMessage {
    double homeLongitude;
    double homeLatitude;
    float height;
    int homePointAccuracy;
    int homePointType;
    int homePointStatus;

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        // Longitude comes before latitude in the body; swapping these two reads would transpose
        // the home position.
        homeLongitude=p.getBody().readDouble();
        homeLatitude=p.getBody().readDouble();
        height=p.getBody().readFloat();
        homePointAccuracy=p.getBody().readByte();
        homePointType=p.getBody().readByte();
        homePointStatus=p.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AutoHomeInfoPlayback{" +
                "homeLongitude=" + homeLongitude +
                ", homeLatitude=" + homeLatitude +
                ", height=" + height +
                ", homePointAccuracy=" + homePointAccuracy +
                ", homePointType=" + homePointType +
                ", homePointStatus=" + homePointStatus +
                '}';
    }
}
