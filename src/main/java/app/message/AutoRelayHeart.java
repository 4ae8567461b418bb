/*
 * Decodes a relay heartbeat status short and maps two of its bits to a SignalLevel. Each parse
 * also records the payload in AppSettings, together with the current time and the aircraft signal.
 */
package app.message;

import aircraft.state.DroneManager;
import app.playback.frame.Packet;
import settings.AppSettings;
import app.level.SignalLevel;

public class AutoRelayHeart extends X8BaseMessage {
    short status;

    public int getLevelBits() {
        // Reads bits 12-13 of status: 0x2000 gives 2 and 0x3000 gives 3. The mask removes any ones
        // brought in by sign extension.
        return ((status >> 12) & 3);
    }

    public short getStatus() {
        return status;
    }

    /**
     * 2 maps to MIDDLE, 3 to STRONG, and 0 or 1 to LOW.
     */
    public SignalLevel getSignalLevel() {
        int bits = getLevelBits();

        if (bits == 2) {

            return SignalLevel.MIDDLE;
        } else if (bits == 3)

            return SignalLevel.STRONG;

        return SignalLevel.LOW;

    }

    public void setStatus(short s) {
        this.status = s;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.status = packet.getBody().readShort();
        // The signal stays 0 when DroneManager has no aircraft state or no signal info, so the
        // heartbeat is still recorded.
        float aircraftSignal = 0f;
        if (DroneManager.getInstance().getAircraftState() != null) {
            if (DroneManager.getInstance().getAircraftState().getSignalInfo() != null) aircraftSignal = DroneManager.getInstance().getAircraftState().getSignalInfo().getAircraftSignal();
        }
        // The record uses the wall-clock time at the moment of parsing.
        AppSettings.getInstance().recordRelayHeart(readPayload(packet), System.currentTimeMillis(), aircraftSignal);
    }

    @Override
    public String toString() {
        return "AutoRelayHeart{" +
                "status=" + status +
                '}';
    }
}
