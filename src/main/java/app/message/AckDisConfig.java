/*
 * Decodes a 14-byte configuration body in fixed order: enable and crop-rate bytes, level and
 * strength shorts, then two reserved ints.
 */
package app.message;

import app.playback.frame.Packet;

public class AckDisConfig extends X8BaseMessage {
    private byte enable;
    private byte cropRate;
    private short level;
    private short strength;
    private int reserved1;
    private int reserved2;


    public int getCropRate() {
        // Masks to 0..255, so a raw byte 0xC8 returns 200 instead of -56.
        return cropRate & 0xff;
    }

    public byte getEnable() {
        return enable;
    }

    public int getReserved1() {
        return reserved1;
    }

    public int getReserved2() {
        return reserved2;
    }

    public int getLevel() {
        // Level is read as unsigned 0..65535, whereas strength is returned signed.
        return level & 0xffff;
    }

    public short getStrength() {
        return strength;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        enable = p.getBody().getByte();
        cropRate = p.getBody().getByte();
        level = p.getBody().getShort();
        strength = p.getBody().getShort();
        reserved1 = p.getBody().getInt();
        reserved2 = p.getBody().getInt();
    }

    @Override
    public String toString() {
        return "AckDisConfig{" +
                "enable=" + enable +
                ", cropRate=" + cropRate +
                ", level=" + level +
                ", strength=" + strength +
                '}';
    }
}
