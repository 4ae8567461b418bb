/*
 * Holds six stick channel values and a key word decoded from a remote-controller packet. parse
 * reads the header, then six shorts for the channels and one short for the key word, and derives
 * keyFlag from bit 3 of that word. The first four channels also have setters, so callers can
 * overwrite parsed values.
 */
package app.playback.state;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;

public class RockerStatePlayback extends X8BaseMessage {
    private short rc0;
    private short rc1;
    private short rc2;
    private short rc3;
    private short rc4;
    private short rc5;
    private byte keyFlag;
    /**
     * Starts at 0x1F1E until parse replaces it. Although bit 3 of that initial value is set,
     * keyFlag stays 0 until parse derives it.
     */
    private short rockerKeyMessage=0x1F1E;

    public int getKeyFlag() {
        return keyFlag;
    }

    public short getRc0() {
        return rc0;
    }

    public short getRc1() {
        return rc1;
    }

    public short getRc2() {
        return rc2;
    }

    public short getRc3() {
        return rc3;
    }

    public short getRc4() {
        return rc4;
    }

    public short getRc5() {
        return rc5;
    }

    public short getRockerKeyMessage() {
        return rockerKeyMessage;
    }

    public void setRc0(short rc0) {
        this.rc0 = rc0;
    }

    public void setRc1(short rc1) {
        this.rc1 = rc1;
    }

    public void setRc2(short rc2) {
        this.rc2 = rc2;
    }

    public void setRc3(short rc3) {
        this.rc3 = rc3;
    }

    @Override
    public String toString() {
        return "AutoRockerStatePlayback{" +
                "rc0=" + rc0 +
                ", rc1=" + rc1 +
                ", rc2=" + rc2 +
                ", rc3=" + rc3 +
                ", rc4=" + rc4 +
                ", rc5=" + rc5 +
                ", rockerKeyMessage=" + rockerKeyMessage +
                '}';
    }

    public void parse(Packet p) {
        super.readHeader(p);
        rc0 = p.getBody().readShort();
        rc1 = p.getBody().readShort();
        rc2 = p.getBody().readShort();
        rc3 = p.getBody().readShort();
        rc4 = p.getBody().readShort();
        rc5 = p.getBody().readShort();
        rockerKeyMessage = p.getBody().readShort();
        // Example: a key word of 0x0008 gives keyFlag 1, while 0x0007 gives 0.
        keyFlag = (byte) ((rockerKeyMessage >> 3) & 0x01);
    }
}
