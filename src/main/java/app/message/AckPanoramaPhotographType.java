/*
 * Parses three bytes after the header, mode, currentNum and totalNum, and keeps them as signed
 * bytes; getters expose the two counts, and toString shows all three.
 */
package app.message;

import app.playback.frame.Packet;

public class AckPanoramaPhotographType extends X8BaseMessage {
    private byte mode;
    private byte currentNum;
    private byte totalNum;

    public byte getCurrentNum() {
        return currentNum;
    }

    public byte getTotalNum() {
        return totalNum;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        mode = packet.getBody().readByte();
        // The read order is mode, current, total; a total above 127 would read as negative.
        currentNum = packet.getBody().readByte();
        totalNum = packet.getBody().readByte();

    }

    @Override
    public String toString() {
        return "AckPanoramaPhotographType{" +
                "mode=" + mode +
                ", currentNum=" + currentNum +
                ", totalNum=" + totalNum +
                '}';
    }
}
