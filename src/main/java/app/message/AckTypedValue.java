/*
 * Decodes one of two body layouts chosen by the message id from the header, so readHeader must run
 * before the switch.
 */
package app.message;

import app.playback.frame.Packet;

public class AckTypedValue extends X8BaseMessage {

    private int firstValue;
    private int secondValue;


    public int getFirstValue() {
        return firstValue;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // Id 71 reads a signed short and skips two bytes. Id 73 reads an unsigned byte (0..255)
        // and skips three. Any other id reads no body and leaves both values unchanged.
        switch (getMsgId()) {
            case 71:
                firstValue = packet.getBody().readShort();
                packet.getBody().readByte();
                packet.getBody().readByte();
                break;

            case 73:

                secondValue = packet.getBody().readByte() & 0xFF;
                packet.getBody().readByte();
                packet.getBody().readByte();
                packet.getBody().readByte();
                break;


        }

    }
}
