/*
 * Holds a 32-bit mode word read from the body and exposes two single-bit tests on it.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetSportMode extends X8BaseMessage {
    private int sportMode;

    public int getSportMode() {
        return sportMode;
    }

    /**
     * 判断第8位是否被置位（从右往左数）
     */
    public boolean isBit8Set() {
        // The shift binds tighter than the mask: 0x180 sets both bit 8 and bit 7, while 0x100 sets
        // only bit 8.
        return (sportMode >> 8 & 1) == 1;
    }

    /**
     * 判断第7位是否被置位（从右往左数）
     */
    public boolean isBit7Set() {
        return (sportMode >> 7 & 1) == 1;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        sportMode = p.getBody().getInt();
    }

    @Override
    public String toString() {
        return "AckGetSportMode{" +
                sportMode +
                '}';
    }
}
