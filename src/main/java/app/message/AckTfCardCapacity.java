/*
 * Builds a capacity string from the body payload minus its first four bytes, using the platform
 * default charset. The payload must hold at least four bytes.
 */
package app.message;

import app.playback.frame.Packet;

public class AckTfCardCapacity extends X8BaseMessage {


    private String tfCardCap;

    public void parse(Packet p) {
        super.readHeader(p);
        byte[] tfCardCaps = p.getBody().getPayload();
        byte[] tfCap = new byte[tfCardCaps.length - 4];
        System.arraycopy(tfCardCaps, 4, tfCap, 0, tfCap.length);
        tfCardCap = new String(tfCap);
    }

    @Override
    public String toString() {
        return "AckTFCarddCap{" +
                "tfCardCap='" + tfCardCap + '\'' +
                '}';
    }
}
