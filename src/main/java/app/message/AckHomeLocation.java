/*
 * Parses longitude and latitude doubles and converts them with CoordinateConverter into an
 * FLatLng. It then reads two unsigned 16-bit counters and an unsigned status byte, 21 bytes in
 * all.
 */
package app.message;

import geo.CoordinateConverter;
import app.playback.frame.Packet;
import com.briritor.x8sdk.entity.FLatLng;

/**
 * 获取home点位置
 */
public class AckHomeLocation extends X8BaseMessage {

    /**
     * latitude 纬度
     * longitude 经度
     * missionCount 任务点数量
     * missionIndex 任务点索引
     * status 状态
     */
    private double latitude;
    private double longitude;
    private int missionCount;
    private int missionIndex;
    private int status;

    public int getMissionCount() {
        return missionCount;
    }

    public FLatLng getLocation() {
        return location;
    }

    private FLatLng location;

    public void parse(Packet packet) {
        super.readHeader(packet);
        longitude = packet.getBody().readDouble();
        latitude = packet.getBody().readDouble();
        // toLatLng takes latitude first, the reverse of the read order.
        location = CoordinateConverter.toLatLng(latitude, longitude);

        // Masking keeps the counts unsigned: 0xFFFF gives 65535, not -1.
        missionCount = packet.getBody().readShort() & 0xffff;
        missionIndex = packet.getBody().readShort() & 0xffff;

        status = packet.getBody().readByte() & 0xff;
    }
}
