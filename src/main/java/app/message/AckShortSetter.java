package app.message;

import app.playback.frame.Packet;

public class AckShortSetter extends X8BaseMessage {


    private int value;

    /**
     * The status the drone gave, 0 for accepted.
     */
    public int getStatus() {
        return value;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readShort();

    }
}
