/*
 * Tracks whether a repeated state reply differs from the previous one. parse compares sequence,
 * mode and option with the values kept from the last parse, stores any new values, and sets
 * changed if any of them differed.
 */
package app.message;

import app.playback.frame.Packet;

public class AckStateChange extends X8BaseMessage {

    /**
     * Starting at -1 makes the first parse report a change, unless all three incoming values are
     * -1.
     */
    private short sequence = -1;
    private byte mode = -1;
    private byte option = -1;
    private boolean changed;

    public boolean isChanged() {
        return this.changed;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // A local flag gathers the result, so isChanged reflects only the latest parse and not
        // earlier ones.
        boolean changed = false;
        short s = packet.getBody().readShort();
        if (s != sequence) {
            sequence = s;
            changed = true;
        }
        byte m = packet.getBody().readByte();
        if (m != mode) {
            mode = m;
            changed = true;
        }
        byte o = packet.getBody().readByte();
        if (o != option) {
            option = o;
            changed = true;
        }
        this.changed = changed;
    }
}
