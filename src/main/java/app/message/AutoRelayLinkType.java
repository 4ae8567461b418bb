/*
 * Decodes a link-type report and stamps it with the parse time, so isStale can flag old data.
 * Getters turn raw bytes into unsigned values or scaled signal figures.
 */
package app.message;

import app.playback.frame.Packet;

public class AutoRelayLinkType extends X8BaseMessage {
    private short p2pLinkStatus;
    private byte dataLinkType;
    private byte fpvLinkType;
    private byte wifiConnected;
    private byte linkMode;
    private byte rsrq;
    private byte rsrp;
    private byte linkLevel;
    private byte reservedByte;
    private long lastUpdateTime;


    public int getLinkLevel() {
        // Masking gives 0..255 instead of a negative value for raw bytes above 127.
        return linkLevel & 0xFF;
    }

    public int getDataLinkType() {
        return dataLinkType;
    }

    public byte getFpvLinkType() {
        return fpvLinkType;
    }

    public byte getLinkMode() {
        return linkMode;
    }

    /**
     * Masking gives 0..65535, so a raw 0xFFFF reads as 65535.
     */
    public int getP2pLinkStatus() {
        return p2pLinkStatus & 0xFFFF;
    }

    /**
     * Offsets the unsigned byte by -140: raw 60 gives -80, raw 0 gives -140, and raw 255 gives
     * 115.
     */
    public float getRsrp() {
        return ((rsrp & 0xFF) - 140);
    }

    /**
     * Half steps starting from -19.5: raw 0 gives -19.5, raw 30 gives -4.5, and raw 255 gives
     * 108.0.
     */
    public float getRsrq() {
        return ((rsrq & 0xFF) * 0.5f - 19.5f);
    }

    /**
     * True once more than 9000 ms have passed since the last parse; before any parse
     * lastUpdateTime is 0, so it is true.
     */
    public boolean isStale() {
        return System.currentTimeMillis() - lastUpdateTime > 9000L;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.p2pLinkStatus = packet.getBody().readShort();
        this.dataLinkType = packet.getBody().readByte();
        this.fpvLinkType = packet.getBody().readByte();
        this.wifiConnected = packet.getBody().readByte();
        this.linkMode = packet.getBody().readByte();
        this.rsrq = packet.getBody().readByte();
        this.rsrp = packet.getBody().readByte();
        // The reserved byte comes before linkLevel in the body; swapping these two reads would
        // give linkLevel the wrong byte.
        this.reservedByte = packet.getBody().readByte();
        this.linkLevel = packet.getBody().readByte();
        this.lastUpdateTime = System.currentTimeMillis();

    }

    @Override
    public String toString() {
        return "AutoRelayLinkType{" +
                "p2pLinkStatus=" + p2pLinkStatus +
                ", dataLinkType=" + dataLinkType +
                ", fpvLinkType=" + fpvLinkType +
                ", wifiConnected=" + wifiConnected +
                ", linkMode=" + linkMode +
                ", rsrq=" + rsrq +
                ", rsrp=" + rsrp +
                '}';
    }
}
