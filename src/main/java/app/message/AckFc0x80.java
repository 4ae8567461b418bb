/*
 * Decodes a reply body with a two-byte version, a GPS flag byte and a request send state byte,
 * read in that order after the header. Only the send state has a getter; toString prints all
 * three.
 */
package app.message;

import app.playback.frame.Packet;

public class AckFc0x80 extends X8BaseMessage {

    private short dynamicNfzVersion;
       private byte gpsValidFlag;
     private byte requestSendState;

    public byte getRequestSendState() {
        return requestSendState;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        dynamicNfzVersion=packet.getBody().readShort();
        gpsValidFlag=packet.getBody().readByte();
        requestSendState= packet.getBody().readByte();

    }

    @Override
    public String toString() {
        return "AckFC0x80{" +
                "dynamicNFZVersion=" + dynamicNfzVersion +
                ", gpsValidFlag=" + gpsValidFlag +
                ", requestSendState=" + requestSendState +
                '}';
    }
}
