/*
 * Takes its status from the header's report field, not the body, so parse reads nothing past the
 * header; getStatus and toString expose it.
 */
package app.message;

import app.playback.frame.Packet;

public class AckUpdateSystemStatus extends X8BaseMessage {


    int status;

    public int getStatus() {
        return status;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.status = getMsgRpt();
    }

    @Override
    public String toString() {
        return "AckUpdateSystemStatus{" +
                "status=" + status +
                '}';
    }
}
