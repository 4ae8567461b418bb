/*
 * Carries no body: parse reads only the header, and isMsgRptZero tests the header's report field
 * for zero.
 */
package app.message;

import app.playback.frame.Packet;

public class AckUpdateRequest extends X8BaseMessage {


    public boolean isMsgRptZero()
    {
        return (getMsgRpt() == 0);
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
    }

    @Override
    public String toString() {
        return "AckUpdateRequest{" +
                "getMsgRpt():" + getMsgRpt() +
                '}';
    }
}
