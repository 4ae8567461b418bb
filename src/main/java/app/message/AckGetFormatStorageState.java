/*
 * Parses two signed bytes after the header, devid then process; only process has a getter, and
 * values above 0x7F read as negative.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetFormatStorageState extends X8BaseMessage {
    private int devid;
    private int process;

    public int getProcess() {
        return process;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        devid = packet.getBody().readByte();
        process = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckGetFormatStorageState{" +
                "devid=" + devid +
                ", process=" + process +
                '}';
    }
}
