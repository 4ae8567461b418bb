/*
 * Decodes a visual tracking report: a time int, a box as five unsigned shorts, an unsigned
 * confidence byte, four skipped bytes and an int error code.
 */
package app.message;

import app.playback.frame.Packet;

public class AutoVcTracking extends X8BaseMessage {
    int confidence;
    int extra;
    int height;
    int time;
    long trackErrorCode;
    int width;
    int x;
    int y;

    public int getExtra() {
        return extra;
    }

    public int getConfidence() {
        return confidence;
    }


    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        this.time = packet.getBody().readInt();
        // Masking keeps each short in 0..65535, so a raw 0xFFFF reads as 65535 rather than -1.
        this.x = (packet.getBody().readShort()) & 0xFFFF;
        this.y = (packet.getBody().readShort()) & 0xFFFF;
        this.width = (packet.getBody().readShort()) & 0xFFFF;
        this.height = (packet.getBody().readShort()) & 0xFFFF;
        this.extra = packet.getBody().readShort() & 0xFFFF;
        // Confidence is masked to 0..255.
        this.confidence = packet.getBody().readByte() & 0xFF;
        // These four bytes are skipped so the cursor lands on the error code; dropping them would
        // misread it.
        packet.getBody().readByte();
        packet.getBody().readByte();
        packet.getBody().readByte();
        packet.getBody().readByte();
        // readInt gives an int, so widening into the long field keeps its sign: 0xFFFFFFFF becomes
        // -1, not 4294967295.
        trackErrorCode = packet.getBody().readInt();
    }

    @Override
    public String toString() {
        return "AutoVcTracking{" +
                "time=" + time +
                ", x=" + x +
                ", y=" + y +
                ", h=" + height +
                ", w=" + width +
                ", confidence=" + confidence +
                ", trackErrorCode=" + trackErrorCode +
                '}';
    }
}
