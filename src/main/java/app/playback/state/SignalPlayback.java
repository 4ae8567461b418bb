/*
 * Decodes eight signal bytes after the base-class header and grades two of them. The first byte
 * gives a link level and the seventh a quality band; the other six bytes are only stored.
 */
package app.playback.state;

import app.level.BatteryLevel;
import app.level.LinkSignalLevel;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;

public class SignalPlayback extends X8BaseMessage {
    int rawLevel;
    int value2;
    int value3;
    int value4;
    int value5;
    int value6;
    int signalQuality;
    int value8;

    public int getRawLevel() {
        return rawLevel;
    }

    public LinkSignalLevel getLevel() {
        // Values of 6 or less, including negatives, are LOW and 7 to 12 are MIDDLE. The value 13
        // matches no branch and falls to the final return, so every value above 12 is STRONG.
        if (rawLevel <= 6) {
            return LinkSignalLevel.LOW;
        }
        if (rawLevel <= 12 && rawLevel >= 7) {
            return LinkSignalLevel.MIDDLE;
        }
        if (rawLevel > 13) {
            return LinkSignalLevel.STRONG;
        }
        return LinkSignalLevel.STRONG;
    }

    /**
     * 获取信号质量
     */
    public BatteryLevel getSignalStrength() {
        // Checks the strongest band first. The three tests split values at 30 and 80: for example,
        // 80 is MIDDLE and 81 is STRONG.
        if (isStrongSignal())
            return BatteryLevel.STRONG;
        else if (isMiddleSignal())
            return BatteryLevel.MIDDLE;
        else if (isWeakSignal())
            return BatteryLevel.LOW;
        return BatteryLevel.NOSIGNAL;
    }

    /**
     * 是弱信号
     */
    public boolean isWeakSignal() {
        return signalQuality < 30;
    }

    /**
     * 中等信号
     */
    public boolean isMiddleSignal() {
        return signalQuality >= 30 && signalQuality <= 80;
    }

    /**
     * 是强信号
     */
    public boolean isStrongSignal() {
        return signalQuality > 80;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        rawLevel = p.getBody().readByte();
        value2 = p.getBody().readByte();
        value3 = p.getBody().readByte();
        value4 = p.getBody().readByte();
        value5 = p.getBody().readByte();
        value6 = p.getBody().readByte();
        signalQuality = p.getBody().readByte();
        value8 = p.getBody().readByte();
    }
}
