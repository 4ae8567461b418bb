/*
 * Header-only reply; parse reads nothing from the packet body.
 */
package app.message;

import app.playback.frame.Packet;

public class PlainAckB extends X8BaseMessage {
    public void parse(Packet packet) {
        super.readHeader(packet);
    }
}
