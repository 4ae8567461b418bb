/*
 * Decodes a reply holding a key index byte followed by a key action byte. The fields are
 * package-private with no getters, so other app.message classes read them directly and toString
 * prints them.
 */
package app.message;

import app.playback.frame.Packet;

public class AckFiveKeyDefine extends X8BaseMessage {
    byte adcKeyIndex;
    byte adcKeyAction;

    public void parse(Packet packet) {
        super.readHeader(packet);
        adcKeyIndex=packet.getBody().readByte();
        adcKeyAction=packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckFiveKeyDefine{" +
                "adckeyIndex=" + adcKeyIndex +
                ", adckeyAction=" + adcKeyAction +
                '}';
    }
}
