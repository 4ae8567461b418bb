/*
 * Hands the packet body bytes to the AppSettings payload handler without reading a header.
 */
package app.message;

import app.playback.frame.Packet;
import settings.AppSettings;

public class AckForwardPayload extends X8BaseMessage {
    public void handle(Packet packet) {
        AppSettings.getInstance().handlePayload(readPayload(packet));
    }
}
