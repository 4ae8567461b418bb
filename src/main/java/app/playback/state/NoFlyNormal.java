/*
 * Decodes one no-fly-zone record whose layout depends on a shape code packed into its first short.
 * parse splits that short into bit fields, reads the height limit and a centre point, then reads a
 * tail that depends on the shape. Shapes 0 and 1 carry two radii and two direction points, shape 2
 * carries eight named corner points, and shape 3 carries a vertex list sized by the packed edge
 * field. Fields that belong to shapes not present in the record stay null or zero.
 */
package app.playback.state;

import com.briritor.x8sdk.entity.FLatLng;

import java.util.ArrayList;
import java.util.List;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;
import app.playback.frame.PacketBuffer;

public class NoFlyNormal extends X8BaseMessage {

    int forbiddenType;
    int userType;
    int polygonShape;
    int numEudges;
    short attributeByte;
    int heightLimit;
    double nfzPointLat;
    double nfzPointLon;
    int heightLimitRadius;
    int noflyRadius;
    double startDirAngleLat;
    double startDirAngleLon;
    double endDirAngleLat;
    double endDirAngleLon;
    double nfzPointB1Lat;
    double nfzPointB1Lon;
    double nfzPointC1Lat;
    double nfzPointC1Lon;
    double nfzPointA1Lat;
    double nfzPointA1Lon;
    double nfzPointA2Lat;
    double nfzPointA2lon;
    double nfzPointC2Lat;
    double nfzPointC2Lon;
    double nfzPointB2Lat;
    double nfzPointB2Lon;
    double nfzPointD1Lat;
    double nfzPointD1Lon;
    double nfzPointD2Lat;
    double nfzPointD2Lon;
    FLatLng startDirPoint;
    FLatLng endDirPoint;
    FLatLng nfzPoint;
    FLatLng nfzPointD1;
    FLatLng nfzPointB1;
    FLatLng nfzPointC1;
    FLatLng nfzPointA1;
    FLatLng nfzPointA2;
    FLatLng nfzPointC2;
    FLatLng nfzPointB2;
    FLatLng nfzPointD2;


    /**
     * Holds the shape 3 vertices in wire order. parse appends to this list without clearing it.
     * getNfzPoints returns this same list object, so callers see any later additions.
     */
    List<FLatLng> nfzPoints = new ArrayList<>();

    public FLatLng getNfzPointA1() {
        return nfzPointA1;
    }

    public FLatLng getNfzPointA2() {
        return nfzPointA2;
    }

    public FLatLng getNfzPointB1() {
        return nfzPointB1;
    }

    public FLatLng getNfzPointB2() {
        return nfzPointB2;
    }

    public FLatLng getNfzPointC1() {
        return nfzPointC1;
    }

    public FLatLng getNfzPointC2() {
        return nfzPointC2;
    }

    public FLatLng getNfzPoint() {
        return nfzPoint;
    }

    public FLatLng getNfzPointD1() {
        return nfzPointD1;
    }

    public FLatLng getNfzPointD2() {
        return nfzPointD2;
    }

    public int getHeightLimit() {
        return heightLimit;
    }

    public int getHeightLimitRadius() {
        return heightLimitRadius;
    }

    public int getNoflyRadius() {
        return noflyRadius;
    }

    public int getPolygonEdges() {
        return numEudges;
    }

    public List<FLatLng> getNfzPoints() {
        return nfzPoints;
    }

    public int getPolygonShape() {
        return polygonShape;
    }

    /**
     * Tests only the two low bits of the attribute short, so values 0, 2 and 3 all return false.
     */
    public boolean isNoFlyForbidden() {
        return forbiddenType == 1;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        PacketBuffer b = p.getBody();
        attributeByte = b.readShort();
        // Bit layout: bits 0-1 are the forbidden type, 2-3 the user type, 4-6 the shape and 7-11
        // the edge count. Example: 0x0231 gives forbidden 1, user 0, shape 3 and 4 edges. The
        // masks drop any bits above 11.
        forbiddenType = attributeByte & 0x03;
        userType = (attributeByte >> 2) & 0x03;
        polygonShape = (attributeByte >> 4) & 0x07;
        numEudges = (attributeByte >> 7) & 0x1F;
        heightLimit = b.readShort();
        // The centre point is read as latitude then longitude, each as a float widened to double.
        nfzPointLat = b.readFloat();
        nfzPointLon = b.readFloat();
        nfzPoint = new FLatLng(nfzPointLat, nfzPointLon);
        if (polygonShape == 1 | polygonShape == 0) {
            // Both radii are sent in units of ten: raw 50 yields 500. Only the second radius is
            // masked to 0..65535 before scaling, so raw 0xFFFF gives 655350 there. The first
            // radius keeps the sign of the short as read.
            heightLimitRadius = b.readShort() * 10;
            noflyRadius = (b.readShort() & 0xFFFF) * 10;
            // Direction points are read longitude first, the reverse of the centre point, and then
            // built as latitude, longitude.
            startDirAngleLon = b.readFloat();
            startDirAngleLat = b.readFloat();
            startDirPoint = new FLatLng(startDirAngleLat, startDirAngleLon);
            endDirAngleLon = b.readFloat();
            endDirAngleLat = b.readFloat();
            endDirPoint = new FLatLng(endDirAngleLat, endDirAngleLon);
        }
        if (polygonShape == 2) {
            // The wire order here is B1, C1, A1, A2, C2, B2, D1, D2, each as latitude then
            // longitude. It differs from the field and getter order, so the reads must follow the
            // sender's order.
            nfzPointB1Lat = b.readFloat();
            nfzPointB1Lon = b.readFloat();
            nfzPointB1 = new FLatLng(nfzPointB1Lat, nfzPointB1Lon);
            nfzPointC1Lat = b.readFloat();
            nfzPointC1Lon = b.readFloat();
            nfzPointC1 = new FLatLng(nfzPointC1Lat, nfzPointC1Lon);
            nfzPointA1Lat = b.readFloat();
            nfzPointA1Lon = b.readFloat();
            nfzPointA1 = new FLatLng(nfzPointA1Lat, nfzPointA1Lon);

            nfzPointA2Lat = b.readFloat();
            nfzPointA2lon = b.readFloat();
            nfzPointA2 = new FLatLng(nfzPointA2Lat, nfzPointA2lon);
            nfzPointC2Lat = b.readFloat();
            nfzPointC2Lon = b.readFloat();
            nfzPointC2 = new FLatLng(nfzPointC2Lat, nfzPointC2Lon);
            nfzPointB2Lat = b.readFloat();
            nfzPointB2Lon = b.readFloat();
            nfzPointB2 = new FLatLng(nfzPointB2Lat, nfzPointB2Lon);
            nfzPointD1Lat = b.readFloat();
            nfzPointD1Lon = b.readFloat();
            nfzPointD1 = new FLatLng(nfzPointD1Lat, nfzPointD1Lon);
            nfzPointD2Lat = b.readFloat();
            nfzPointD2Lon = b.readFloat();
            nfzPointD2 = new FLatLng(nfzPointD2Lat, nfzPointD2Lon);
        }
        // Shape codes 4 to 7 match none of the branches, so nothing past the centre point is read
        // for them.
        if (polygonShape == 3) {
            if (numEudges > 0) {
                // The count is a five-bit field, so at most 31 vertices are read, each as two
                // floats: latitude then longitude.
                for (int i = 0; i < numEudges; i++) {
                    FLatLng fLatLng = new FLatLng();
                    fLatLng.latitude = b.readFloat();
                    fLatLng.longitude = b.readFloat();
                    nfzPoints.add(fLatLng);
                }
            }
        }
    }

    @Override
    public String toString() {
        // The text covers the raw numeric fields but not the FLatLng objects or the vertex list.
        return "AckNoFlyNormal{" +
                ", forbiddenType=" + forbiddenType +
                ", userType=" + userType +
                ", polygonShape=" + polygonShape +
                ", numEudges=" + numEudges +
                ", attributeByte=" + attributeByte +
                ", heightLimit=" + heightLimit +
                ", nfzPointLat=" + nfzPointLat +
                ", nfzPointLon=" + nfzPointLon +
                ", heightLimitRadius=" + heightLimitRadius +
                ", noflyRadius=" + noflyRadius +
                ", startDirAngleLat=" + startDirAngleLat +
                ", startDirAngleLon=" + startDirAngleLon +
                ", endDirAngleLat=" + endDirAngleLat +
                ", endDirAngleLon=" + endDirAngleLon +
                ", nfzPointB1Lat=" + nfzPointB1Lat +
                ", nfzPointB1Lon=" + nfzPointB1Lon +
                ", nfzPointC1Lat=" + nfzPointC1Lat +
                ", nfzPointC1Lon=" + nfzPointC1Lon +
                ", nfzPointA1Lat=" + nfzPointA1Lat +
                ", nfzPointA1Lon=" + nfzPointA1Lon +
                ", nfzPointA2Lat=" + nfzPointA2Lat +
                ", nfzPointA2lon=" + nfzPointA2lon +
                ", nfzPointC2Lat=" + nfzPointC2Lat +
                ", nfzPointC2Lon=" + nfzPointC2Lon +
                ", nfzPointB2Lat=" + nfzPointB2Lat +
                ", nfzPointB2Lon=" + nfzPointB2Lon +
                ", nfzPointD1Lat=" + nfzPointD1Lat +
                ", nfzPointD1Lon=" + nfzPointD1Lon +
                ", nfzPointD2Lat=" + nfzPointD2Lat +
                ", nfzPointD2Lon=" + nfzPointD2Lon +
                '}';
    }
}
