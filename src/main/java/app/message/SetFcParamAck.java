/*
 * Decodes a one-byte reply body into paramSet, a sign-extended int printed by toString.
 */
package app.message;

import app.playback.frame.Packet;

public class SetFcParamAck extends X8BaseMessage {
    int paramSet;

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.paramSet = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckSetFcParam{" +
                "paraset=" + paramSet +
                '}';
    }
}
