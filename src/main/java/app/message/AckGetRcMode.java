/*
 * Reply holding a mode as one signed byte; setMode can overwrite it, and the next parse replaces
 * that value again.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetRcMode extends X8BaseMessage {
    int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        mode = p.getBody().getByte();
    }


    @Override
    public String toString() {
        return "AckGetRcMode{" +
                "mode=" + mode +
                '}';
    }
}
