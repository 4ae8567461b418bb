/*
 * Decodes four consecutive body bytes: the low and serious-low power values, then an option for
 * each, all sign-extended into ints.
 */
package app.message;

import app.playback.frame.Packet;

public class LowPowerOptAck extends X8BaseMessage {
    int lowPowerValue;
    int seriousLowPowerValue;
    /**
     * The option fields are kept for toString; only the two values have getters.
     */
    int lowPowerOpt;
    int seriousLowPowerOpt;

    public int getLowPowerValue() {
        return lowPowerValue;
    }

    public int getSeriousLowPowerValue() {
        return seriousLowPowerValue;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // Signed reads: a raw byte 0xC8 yields -56, so values above 127 come back negative.
        this.lowPowerValue = packet.getBody().readByte();
        this.seriousLowPowerValue = packet.getBody().readByte();
        this.lowPowerOpt = packet.getBody().readByte();
        this.seriousLowPowerOpt = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckGetLowPowerOpt{" +
                "lowPowerValue=" + lowPowerValue +
                ", seriousLowPowerValue=" + seriousLowPowerValue +
                ", lowPowerOpt=" + lowPowerOpt +
                ", seriousLowPowerOpt=" + seriousLowPowerOpt +
                '}';
    }
}
