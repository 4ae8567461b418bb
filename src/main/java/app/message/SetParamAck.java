/*
 * Decodes a one-byte parameter id followed by a four-byte float value, which widens into the
 * double paramValue.
 */
package app.message;

import app.playback.frame.Packet;

public class SetParamAck extends X8BaseMessage {
    //参数类型
    private int paramId;
    //参数值
    private double paramValue;

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.paramId = packet.getBody().readByte();
        this.paramValue = packet.getBody().readFloat();
    }
}
