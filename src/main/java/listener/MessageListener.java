package listener;

import app.playback.frame.Packet;

/**
 * Sees every frame addressed to the app, before the dispatcher's module handlers.
 */
public interface MessageListener {
    void onMessage(int groupId, int msgId, int srcId, Packet frame);
}
