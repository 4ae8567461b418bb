/*
 * Parses one signed byte after the header into apMode, which getMode returns.
 */
package app.message;

import app.playback.frame.Packet;

/**
 * 获取AP模式
 */
public class AckGetApMode extends X8BaseMessage {
    /**
     * Package-private, so other classes in app.message can read it without the getter.
     */
    int apMode;

    public int getMode() {
        return apMode;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        apMode = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckGetApMode{" +
                "apMode=" + apMode +
                '}';
    }
}
