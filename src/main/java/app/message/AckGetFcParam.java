/*
 * Parses a parameter reply: a signed byte index, then a four-byte float value, five bytes after
 * the header.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetFcParam extends X8BaseMessage {
     float paramData;
     int    paramIndex;

    public float getParamData() {
        return paramData;
    }

    public int getParamIndex() {
        return paramIndex;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // The index is read before the data; swapping these reads would misplace both values.
        paramIndex= packet.getBody().readByte();
        paramData= packet.getBody().readFloat();
    }

    @Override
    public String toString() {
        super.toString();
        return "AckGetFcParam{" +
                "paramData=" + paramData +
                ", paramIndex=" + paramIndex +
                '}';
    }
}
