/*
 * Parses one byte after the header into status, sign-extended so that 0x80 and above read as
 * negative, and exposes it through a getter and toString.
 */
package app.message;

import app.playback.frame.Packet;

public class AckOnekeyVideoStatus extends X8BaseMessage {
    private int status;


    public int getStatus() {
        return status;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        status = packet.getBody().readByte();

    }


    @Override
    public String toString() {
        return "AckOnekeyVideoStatus{" +
                "status=" + status +
                '}';
    }
}
