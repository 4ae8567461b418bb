/*
 * Holds a rectangle with a classifier, filled either by parse from the body or through the
 * setters. parse reads five shorts as unsigned values in 0..65535, then one unsigned byte.
 */
package app.message;

import app.playback.frame.Packet;

public class AckVcSetRectF extends X8BaseMessage {
    int classifier;
    int height;
    int reserved;
    int width;
    int x;
    int y;

    public int getClassifier() {
        return classifier;
    }

    public int getHeight() {
        return height;
    }

    public int getReserved() {
        return reserved;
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

    public void setClassifier(int i) {
        classifier = i;
    }

    public void setHeight(int i) {
        height = i;
    }

    public void setReserved(int i) {
        reserved = i;
    }

    public void setWidth(int i) {
        width = i;
    }

    public void setX(int i) {
        x = i;
    }

    public void setY(int i) {
        y = i;
    }

    /**
     * reserved is left out of the text.
     */
    public String toString() {
        return "AckVcSetRectF{x=" + x + ", y=" + y + ", h=" + height + ", w=" + width + ", classifier=" + classifier + '}';
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // Masking stops sign extension, so a raw 0xFFFF gives 65535 instead of -1. The read order
        // x, y, width, height, classifier, reserved must match the body.
        x = packet.getBody().readShort() & 0xFFFF;
        y = packet.getBody().readShort() & 0xFFFF;
        width = packet.getBody().readShort() & 0xFFFF;
        height = packet.getBody().readShort() & 0xFFFF;
        classifier = packet.getBody().readShort() & 0xFFFF;
        reserved = packet.getBody().readByte() & 0xFF;
    }
}
