/*
 * Parses a reply that holds two points with the same layout: longitude, latitude, an unsigned
 * 16-bit altitude and two skipped bytes. Each coordinate pair is also converted through
 * CoordinateConverter into an FLatLng, which toString shows. The body after the header spans 40
 * bytes, 20 per point.
 */
package app.message;

import geo.CoordinateConverter;
import app.playback.frame.Packet;
import com.briritor.x8sdk.entity.FLatLng;

public class AckGetAiSurroundPoint extends X8BaseMessage {
    private double longitude;
    private double latitude;
    private float altitude;
    private FLatLng location;
    private float altitudeTakeoff;
    private FLatLng locationTakeoff;
    private double longitudeTakeoff;
    private double latitudeTakeoff;

    public double getLatitude() {
        return latitude;
    }

    public double getLatitudeTakeoff() {
        return latitudeTakeoff;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLongitudeTakeoff() {
        return longitudeTakeoff;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // Longitude comes before latitude on the wire, but toLatLng takes latitude first, so the
        // arguments are passed in the reverse of the read order.
        longitude = packet.getBody().readDouble();
        latitude = packet.getBody().readDouble();
        location = CoordinateConverter.toLatLng(latitude, longitude);

        // Masking with 0xffff keeps the altitude unsigned: bytes 0xFFFF give 65535.0, not -1.
        altitude = packet.getBody().readShort() & 0xffff;

        // These two bytes are read only to move past them, so that the takeoff point starts at the
        // right offset.
        packet.getBody().readByte();
        packet.getBody().readByte();
        longitudeTakeoff = packet.getBody().readDouble();
        latitudeTakeoff = packet.getBody().readDouble();
        locationTakeoff = CoordinateConverter.toLatLng(latitudeTakeoff, longitudeTakeoff);
        altitudeTakeoff = packet.getBody().readShort() & 0xffff;

        packet.getBody().readByte();
        packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckGetAiSurroundPoint{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", fLatLng=" + location +
                ", longitudeTakeoff=" + longitudeTakeoff +
                ", latitudeTakeoff=" + latitudeTakeoff +
                ", altitudeTakeoff=" + altitudeTakeoff +
                ", fLatLngTakeoff=" + locationTakeoff +
                '}';
    }
}
