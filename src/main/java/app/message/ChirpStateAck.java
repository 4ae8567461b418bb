/*
 * Decodes a one-byte reply body into chirpState, a signed value readable through getChirpState and
 * printed by toString after each parse.
 */
package app.message;

import app.playback.frame.Packet;

public class ChirpStateAck extends X8BaseMessage {
    private int chirpState;

    public int getChirpState() {
        return chirpState;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.chirpState = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckChirpState{" +
                "chirpState=" + chirpState +
                '}';
    }
}
