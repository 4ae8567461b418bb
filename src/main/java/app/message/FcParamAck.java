/*
 * Decodes a one-byte reply body into pilotMode, sign-extended to an int and exposed through
 * getPilotMode and toString.
 */
package app.message;

import app.playback.frame.Packet;

public class FcParamAck extends X8BaseMessage {

    int pilotMode;

    public int getPilotMode() {
        return pilotMode;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.pilotMode = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckGetFcParam{" +
                ", pilotMode=" + pilotMode +
                '}';
    }
}
