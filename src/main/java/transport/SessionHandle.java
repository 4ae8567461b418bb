package transport;

import app.playback.frame.Packet;

/**
 * What the listener keeps of a channel: the matching of an inbound frame to its pending request.
 */
public interface SessionHandle {

    /**
     * Claims the pending request sent to desId with this group and message id; its handler and
     * callback are copied onto the frame. False when none is pending.
     */
    boolean fetchResult(int desId, int groupId, int msgId, Packet packet);
}
