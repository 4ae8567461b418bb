/*
 * Reads one status short after the base-class header and derives a relay signal level from bits 12
 * and 13 of it.
 */
package app.playback.state;

import app.level.SignalLevel;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;

public class RelayHeartPlayback extends X8BaseMessage {
    short status;

    /**
     * 获取中继状态位（status 第 12-13 位）
     */
    public int getStatusBits() {
        return (status >> 12) & 0x03;
    }

    /**
     * 获取中继信号强弱
     */
    public SignalLevel getRelayLevel() {
        int v = getStatusBits();
        // Bit value 2 maps to MIDDLE and 3 to STRONG; 0 and 1 both fall through to LOW. Example:
        // status 0x3000 gives 3, so STRONG.
        if (v == 2) return SignalLevel.MIDDLE;
        else if (v == 3) return SignalLevel.STRONG;
        return SignalLevel.LOW;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        this.status = p.getBody().readShort();
    }

    @Override
    public String toString() {
        return "AutoRelayHeartPlayback{" +
                "status=" + status +
                '}';
    }
}
