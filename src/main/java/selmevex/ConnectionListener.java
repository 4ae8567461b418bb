/*
 * Callbacks a transport uses for session events, incoming data, and its handle.
 */
package selmevex;

import transport.SessionEvent;
import transport.SessionHandle;

public interface ConnectionListener {
    void onEvent(SessionEvent event);

    void onData(byte[] payload, int channelType);

    void attach(SessionHandle handle);
}
