/*
 * Parses a reply that has no body fields and reads only the shared header.
 */
package app.message;

import app.playback.frame.Packet;

public class AckBareEmpty extends X8BaseMessage {
    public void parse(Packet packet) {
        super.readHeader(packet);
    }
}
