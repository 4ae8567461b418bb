/*
 * Parses a rectangle reply: signed x and y shorts, unsigned width and height shorts and an
 * unsigned classifier byte, nine bytes after the header.
 */
package app.message;

import app.playback.frame.Packet;

public class AckVcSetRectF2 extends X8BaseMessage {
   int rectX;
   int rectY;
   int rectHeight;
   int rectWidth;
   int classifier;

    public int getClassifier() {
        return classifier;
    }

    public int getRectHeight() {
        return rectHeight;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public int getRectX() {
        return rectX;
    }

    public int getRectY() {
        return rectY;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // x and y keep their sign, so 0xFFFF reads as -1 here, while the same bytes read as a
        // width give 65535.
        rectX=packet.getBody().readShort();
        rectY=packet.getBody().readShort();
        rectWidth= packet.getBody().readShort()& 0xffff;
        rectHeight= packet.getBody().readShort()& 0xffff;
        classifier=packet.getBody().readByte() & 0xff;
    }

    @Override
    public String toString() {
        // toString lists height before width, the reverse of the read order.
        return "AckVcSetRectF{" +
                "x=" +rectX +
                ", y=" + rectY +
                ", h=" + rectHeight+
                ", w=" + rectWidth +
                ", classifier=" + classifier +
                '}';
    }
}
