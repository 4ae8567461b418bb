/*
 * Reads only the shared header fields; nothing else in the body is parsed.
 */
package app.message;

import app.playback.frame.Packet;

public class AckPlainEmpty extends X8BaseMessage {
    public void parse(Packet packet) {
        super.readHeader(packet);
    }
}
