/*
 * Decodes one no-fly-zone record. parse reads a packed attribute short and splits it into
 * forbidden type, user type, shape and edge count, then reads a height limit and a center point.
 * The shape decides what follows: radii and two direction points for shapes 0 and 1, eight named
 * corner points for shape 2, and numEdges points for shape 3. The center and shape-2 corners go
 * through CoordinateConverter, while direction points and shape-3 points are stored as read.
 * Fields belonging to branches that were not taken keep their defaults: null, 0, or an empty list.
 */
package app.message;

import app.playback.frame.Packet;
import com.briritor.x8sdk.entity.FLatLng;
import geo.CoordinateConverter;
import app.playback.frame.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

public class AckNoFlyNormal extends X8BaseMessage {

    /**
     * Filled only for shape 3; parse appends without clearing, so parsing twice into one object
     * adds to the earlier points.
     */
    List<FLatLng> points = new ArrayList();
    FLatLng endDirAngle;
    int forbiddenType;
    int heightLimitRadius;
    int noflyRadius;
    double endDirAngleLat;
    int heightLimit;
    double endDirAngleLon;
    int numEdges;
    FLatLng startDirAngle;
    double startDirAngleLat;
    /**
     * Holds the raw packed attribute bits; only toString uses it after decoding.
     */
    short attributeByte;
    double startDirAngleLon;
    int userType;
    double nfzPointLon;
    int polygonShape;
    FLatLng c2;
    double nfzPointLat;
    FLatLng center;
    FLatLng b2;
    FLatLng a2;
    FLatLng a1;
    double nfzPointA1Lat;
    double nfzPointA1Lon;
    double nfzPointA2Lat;
    double nfzPointA2Lon;
    double nfzPointC2Lat;
    double nfzPointC2Lon;
    double nfzPointB2Lat;
    double nfzPointB2Lon;
    double nfzPointD1Lat;
    double nfzPointD1Lon;
    double nfzPointD2Lat;
    double nfzPointD2Lon;
    double nfzPointC1Lon;
    FLatLng b1;
    FLatLng c1;
    FLatLng d1;
    FLatLng d2;

    double nfzPointB1Lat;
    double nfzPointB1Lon;
    double nfzPointC1Lat;

    public FLatLng getPointA1() {
        return a1;
    }

    public FLatLng getPointA2() {
        return a2;
    }

    public FLatLng getPointB1() {
        return b1;
    }

    public FLatLng getPointB2() {
        return b2;
    }

    public FLatLng getPointC1() {
        return c1;
    }

    public FLatLng getPointC2() {
        return c2;
    }

    /**
     * The center is set for every shape, unlike the corner points, which stay null unless the
     * shape is 2.
     */
    public FLatLng getCenter() {
        return center;
    }

    public FLatLng getPointD1() {
        return d1;
    }

    public FLatLng getPointD2() {
        return d2;
    }

    public int getHeightLimit() {
        return heightLimit;
    }

    /**
     * Both radii are stored already multiplied by ten and stay 0 unless the shape is 0 or 1.
     */
    public int getHeightLimitRadius() {
        return heightLimitRadius;
    }

    public int getNoflyRadius() {
        return noflyRadius;
    }

    public int getNumEdges() {
        return numEdges;
    }

    /**
     * Returns the field itself, so a caller's changes to the list show in this object.
     */
    public List<FLatLng> getPoints() {
        return points;
    }

    public int getPolygonShape() {
        return polygonShape;
    }

    /**
     * Only type 1 counts as forbidden; types 0, 2 and 3 give false.
     */
    public boolean isForbidden() {
        return (forbiddenType == 1);
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        PacketBuffer buf = packet.getBody();
        // bits 0-1 forbidden type, 2-3 user type, 4-6 shape, 7-11 edge count
        this.attributeByte = buf.readShort();
        // Shift binds tighter than &, so each step is (value >> n) & mask. Example: 689 (0x2B1)
        // gives forbidden type 1, user type 0, shape 3 and 5 edges. Bits 12-15 are not decoded.
        this.forbiddenType = (this.attributeByte & 0x3);
        this.userType = (this.attributeByte >> 2 & 0x3);
        this.polygonShape = (this.attributeByte >> 4 & 0x7);
        this.numEdges = (this.attributeByte >> 7 & 0x1F);

        // The height limit is the raw signed short, with no scaling.
        this.heightLimit = buf.readShort();
        // The center floats are widened to double, latitude first, which is the opposite of the
        // direction points below.
        this.nfzPointLat = buf.readFloat();
        this.nfzPointLon = buf.readFloat();
        this.center = CoordinateConverter.convert(this.nfzPointLat, this.nfzPointLon);

        // Shapes 0 and 1 share one layout: two radii in units of ten (a raw 12 gives 120), then
        // start and end direction points, each longitude first.
        if (this.polygonShape == 1 || this.polygonShape == 0) {

            this.heightLimitRadius = (buf.readShort() * 10);
            this.noflyRadius = (buf.readShort() * 10);

            this.startDirAngleLon = buf.readFloat();
            this.startDirAngleLat = buf.readFloat();

            // Direction points are built straight from the raw floats, without
            // CoordinateConverter, unlike the center and the shape-2 corners.
            this.startDirAngle = new FLatLng(this.startDirAngleLat, this.startDirAngleLon);

            this.endDirAngleLon = buf.readFloat();
            this.endDirAngleLat = buf.readFloat();

            this.endDirAngle = new FLatLng(this.endDirAngleLat, this.endDirAngleLon);
        }
        // Shape 2 carries eight points in the fixed order B1, C1, A1, A2, C2, B2, D1, D2, each
        // latitude first; reordering these reads would swap corners.
        if (this.polygonShape == 2) {

            this.nfzPointB1Lat = buf.readFloat();
            this.nfzPointB1Lon = buf.readFloat();
            this.b1 = CoordinateConverter.convert(this.nfzPointB1Lat, this.nfzPointB1Lon);

            this.nfzPointC1Lat = buf.readFloat();
            this.nfzPointC1Lon = buf.readFloat();
            this.c1 = CoordinateConverter.convert(this.nfzPointC1Lat, this.nfzPointC1Lon);

            this.nfzPointA1Lat = buf.readFloat();
            this.nfzPointA1Lon = buf.readFloat();
            this.a1 = CoordinateConverter.convert(this.nfzPointA1Lat, this.nfzPointA1Lon);

            this.nfzPointA2Lat = buf.readFloat();
            this.nfzPointA2Lon = buf.readFloat();
            this.a2 = CoordinateConverter.convert(this.nfzPointA2Lat, this.nfzPointA2Lon);

            this.nfzPointC2Lat = buf.readFloat();
            this.nfzPointC2Lon = buf.readFloat();
            this.c2 = CoordinateConverter.convert(this.nfzPointC2Lat, this.nfzPointC2Lon);

            this.nfzPointB2Lat = buf.readFloat();
            this.nfzPointB2Lon = buf.readFloat();
            this.b2 = CoordinateConverter.convert(this.nfzPointB2Lat, this.nfzPointB2Lon);

            this.nfzPointD1Lat = buf.readFloat();
            this.nfzPointD1Lon = buf.readFloat();
            this.d1 = CoordinateConverter.convert(this.nfzPointD1Lat, this.nfzPointD1Lon);

            this.nfzPointD2Lat = buf.readFloat();
            this.nfzPointD2Lon = buf.readFloat();
            this.d2 = CoordinateConverter.convert(this.nfzPointD2Lat, this.nfzPointD2Lon);
        }
        // Shape 3 reads numEdges latitude/longitude float pairs into points with no conversion.
        // numEdges comes from five bits, so there are at most 31 points. Shape values 4 to 7 read
        // nothing after the center.
        if ((this.polygonShape == 3) && (this.numEdges > 0)) {

            for (int i = 0; i < this.numEdges; i++) {

                FLatLng point = new FLatLng();
                point.latitude = buf.readFloat();
                point.longitude = buf.readFloat();
                this.points.add(point);
            }
        }
    }

    @Override
    public String toString() {
        return "AckNoFlyNormal{" +
                "points=" + points +
                ", forbiddenType=" + forbiddenType +
                ", userType=" + userType +
                ", polygonShape=" + polygonShape +
                ", numEudges=" + numEdges +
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
                ", nfzPointA2lon=" + nfzPointA2Lon +
                ", nfzPointC2Lat=" + nfzPointC2Lat +
                ", nfzPointC2Lon=" + nfzPointC2Lon +
                ", nfzPointB2Lat=" + nfzPointB2Lat +
                ", nfzPointB2Lon=" + nfzPointB2Lon +
                ", nfzPointD1Lat=" + nfzPointD1Lat +
                ", nfzPointD1Lon=" + nfzPointD1Lon +
                ", nfzPointD2Lat=" + nfzPointD2Lat +
                ", nfzPointD2Lon=" + nfzPointD2Lon +
                ", startDirAngle=" + startDirAngle +
                ", endDirAngle=" + endDirAngle +
                ", center=" + center +
                ", d1=" + d1 +
                ", b1=" + b1 +
                ", c1=" + c1 +
                ", a1=" + a1 +
                ", a2=" + a2 +
                ", c2=" + c2 +
                ", b2=" + b2 +
                ", d2=" + d2 +
                '}';
    }
}
