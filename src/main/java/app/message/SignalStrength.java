/*
 * Decodes eight signed body bytes about the radio link and derives a deviation percentage and two
 * signal levels from them.
 */
package app.message;

import app.playback.frame.Packet;
import app.level.BatteryLevel;
import app.level.LinkSignalLevel;

public class SignalStrength extends X8BaseMessage {
    private int noiseFloor;
    private int rssiLow;
    private int linkQuality;
    private int channel;
    private int interference;
    private int rssi;
    private int signalRaw;
    private int scale;

    /**
     * Treats scale as tenths of 1.0 and reports its distance from 1.0 in percent, truncated; scale
     * 15 gives |1.5 - 1.0| * 100 = 50.
     */
    public int getDeviationPercent() {
        return (int) ((Math.abs((this.scale / 10.0f) - 1.0f)) * 100);
    }

    /**
     * The aircraft's received signal strength (rssi).
     */
    public int getAircraftSignal() {
        return rssi;
    }

    public int getNoiseFloor() {
        return noiseFloor;
    }

    /**
     * Tests run in order and the first match wins; linkQuality 5, rssiLow 10, interference 30 and
     * noiseFloor 20 pass the first test and give STRONG. Anything past the MIDDLE test gives LOW.
     */
    public LinkSignalLevel getSignalLevel() {
        if (linkQuality < 10 && rssiLow < 20 && interference < 60 && noiseFloor > 10) {
            return LinkSignalLevel.STRONG;
        } else if (linkQuality < 18 && rssiLow < 3 && interference < 0.6  && noiseFloor > 8){
            return LinkSignalLevel.STRONG;
        } else if (linkQuality < 2.2 && rssiLow < 3.5 && interference < 0.8  && noiseFloor > 8){
            return LinkSignalLevel.MIDDLE;
        } else if (linkQuality < 3 && rssiLow < 5.5 && interference < 1.2  && noiseFloor > 8){
            return LinkSignalLevel.LOW;
        } else return LinkSignalLevel.LOW;
    }

    /**
     * Uses only signalRaw: above 80 is STRONG, 30 to 80 MIDDLE, below 30 LOW; for example 80 gives
     * MIDDLE and 81 gives STRONG.
     */
    public BatteryLevel getSignalQuality() {
        if (isStrong()) return BatteryLevel.STRONG;
        else if (isMedium()) return BatteryLevel.MIDDLE;
        else if (isWeak()) return BatteryLevel.LOW;
        else return BatteryLevel.NOSIGNAL;
    }

    public boolean isWeak() {
        return signalRaw < 30;
    }

    public boolean isMedium() {
        return signalRaw >= 30 && signalRaw <= 80;
    }

    public boolean isStrong() {
        return signalRaw > 80;
    }

    /**
     * signalRaw and the other fields are signed bytes, so they never exceed 127.
     */
    public void parse(Packet packet) {
        super.readHeader(packet);
        this.noiseFloor = packet.getBody().readByte();
        this.rssiLow = packet.getBody().readByte();
        this.linkQuality = packet.getBody().readByte();
        this.channel = packet.getBody().readByte();
        this.interference = packet.getBody().readByte();
        this.rssi = packet.getBody().readByte();
        this.signalRaw = packet.getBody().readByte();
        this.scale = packet.getBody().readByte();
    }
}
