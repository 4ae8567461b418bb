/*
 * Tracks the home point reported in each packet and whether it differs from the values this
 * instance held before. parse reads longitude then latitude as doubles, a float height, and three
 * bytes for accuracy, type and status. It overwrites a field only when the new value differs, and
 * sets changed if any field did. getHomeLocation passes latitude and longitude to
 * CoordinateConverter to build an FLatLng.
 */
package app.message;

import app.playback.frame.Packet;
import com.briritor.x8sdk.entity.FLatLng;
import geo.CoordinateConverter;

public class AutoHomeInfo extends X8BaseMessage {
    private double homeLongitude;
    private double homeLatitude;
    private float height;
    private int homePointAccuracy;
    private int homePointType;
    private int homePointStatus;
    private boolean changed;

    public FLatLng getHomeLocation() {
        return CoordinateConverter.convert(homeLatitude, homeLongitude);
    }

    public float getHeight() {
        return height;
    }

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    public boolean isChanged() {
        return changed;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        // Reset on every parse, so changed compares only the latest packet with the one before it;
        // the first packet counts as changed unless every value equals its zero default.
        boolean changeFlag = false;

        double tempLng = p.getBody().getDouble();
        // Exact comparison: any difference counts, and NaN never equals itself, so a NaN
        // coordinate marks a change every time.
        if (tempLng != homeLongitude) {
            homeLongitude = tempLng;
            changeFlag = true;
        }
        double tempLat = p.getBody().getDouble();
        if (tempLat != homeLatitude) {
            homeLatitude = tempLat;
            changeFlag = true;
        }
        float tempHeight = p.getBody().getFloat();
        if (tempHeight != height) {
            height = tempHeight;
            changeFlag = true;
        }
        byte tempAccuracy = p.getBody().getByte();
        if (tempAccuracy != homePointAccuracy) {
            homePointAccuracy = tempAccuracy;
            changeFlag = true;
        }
        byte tempType = p.getBody().getByte();
        if (tempType != homePointType) {
            homePointType = tempType;
            changeFlag = true;
        }
        byte tempStatus = p.getBody().getByte();
        if (tempStatus != homePointStatus) {
            homePointStatus = tempStatus;
            changeFlag = true;
        }
        changed = changeFlag;
    }

    @Override
    public String toString() {
        return "AutoHomeInfo{" +
                "homeLongitude=" + homeLongitude +
                ", homeLatitude=" + homeLatitude +
                ", height=" + height +
                ", homePointAccuracy=" + homePointAccuracy +
                ", homePointType=" + homePointType +
                ", homePointStatus=" + homePointStatus +
                '}';
    }
}
