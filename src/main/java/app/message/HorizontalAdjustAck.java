/*
 * Decodes a four-byte body into angle by copying the bytes one at a time and converting them with
 * ByteUtils.readFloat.
 */
package app.message;

import app.playback.frame.Packet;
import app.util.ByteUtils;

public class HorizontalAdjustAck extends X8BaseMessage {
    float angle;

    public float getAngle() {
        return angle;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        byte[] bt = new byte[4];
        bt[0] = packet.getBody().readByte();

        bt[1] = packet.getBody().readByte();
        bt[2] = packet.getBody().readByte();
        bt[3] = packet.getBody().readByte();
        // The byte order of the result is decided by ByteUtils.readFloat from offset 0, not by
        // PacketBuffer's own float read.
        this.angle = ByteUtils.readFloat(bt, 0);
    }

    @Override
    public String toString() {
        return "AckGetHorizontalAdjust{" +
                "angle=" + angle +
                '}';
    }
}
