package app.message;

import app.playback.frame.Packet;

public class AckShortSetter extends X8BaseMessage {


    private int value;

    public void parse(Packet packet) {
        super.readHeader(packet);
        value = packet.getBody().readShort();

    }
}
