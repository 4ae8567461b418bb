package app.message;

import app.playback.frame.Packet;

/**
 * Parses a 16-bit sequence number that is sent low byte first.
 */
public class AckRcUpgradeData extends X8BaseMessage {
    private int currentSeq;

    public int getCurrentSeq() {
        return currentSeq;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        currentSeq = packet.getBody().readByte() & 0xFF;
        // The high byte is shifted left by 8 and added to the low byte: bytes 0x34 then 0x12 give
        // 0x1234, which is 4660.
        currentSeq = ((packet.getBody().readByte() & 0xFF) << 8) + currentSeq;
    }

    @Override
    public String toString() {
        return "AckRcUpgradeData{" +
                "currentSeq=" + currentSeq +
                '}';
    }
}
