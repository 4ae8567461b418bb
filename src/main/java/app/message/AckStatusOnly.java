/*
 * Reply with no body fields; parse consumes only the shared header through readHeader.
 */
package app.message;

import app.playback.frame.Packet;

public class AckStatusOnly extends X8BaseMessage {
    public void parse(Packet packet) {
        super.readHeader(packet);
    }

}
