/*
 * Sends an UpdateDateMessage; CommandDispatcher.sendRequest forwards calls to the one attached
 * instance.
 */
package session;

import app.message2.UpdateDateMessage;

public interface RequestSender {
    void sendRequest(UpdateDateMessage message);
}
