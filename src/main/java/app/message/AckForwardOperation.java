/*
 * Re-serializes the received packet and hands the bytes to AppSettings, together with isFcSend and
 * false.
 */
package app.message;

import app.playback.frame.Packet;
import settings.AppSettings;

public class AckForwardOperation extends X8BaseMessage {
    public void handle(Packet packet, boolean isFcSend) {
        AppSettings.getInstance().handlePacket(packet.serialize(),isFcSend,false);
    }
}
