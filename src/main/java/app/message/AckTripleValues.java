package app.message;

import app.playback.frame.Packet;

public class AckTripleValues extends X8BaseMessage {
    private int code;
    private int countA;
    private int countB;

    public int getCode() {
        return code;
    }

    public int getCountA() {
        return countA;
    }

    public int getCountB() {
        return countB;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // The code stays signed, while both counts are masked to 0..255.
        code = packet.getBody().readByte();
        countA = packet.getBody().readByte() & 0xFF;
        countB = packet.getBody().readByte() & 0xFF;
    }
}
