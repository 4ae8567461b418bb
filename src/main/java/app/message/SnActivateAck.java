/*
 * Decodes a one-byte reply body into activateState, sign-extended to an int and exposed through
 * getActivateState and toString.
 */
package app.message;

import app.playback.frame.Packet;

public class SnActivateAck extends X8BaseMessage {
    private int activateState;

    public int getActivateState() {
        return activateState;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.activateState = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckSnActivateState{" +
                "state=" + activateState +
                '}';
    }
}
