/*
 * Parses only the shared header; the reply carries no further fields.
 */
package app.message;

import app.playback.frame.Packet;

public class AckNoPayload extends X8BaseMessage {
    public void parse(Packet packet) {
        super.readHeader(packet);
    }
}
