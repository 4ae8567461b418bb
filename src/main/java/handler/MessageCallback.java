package handler;

import android.os.Message;

/** Handles the messages of a WeakMessageHandler. */
public interface MessageCallback {
    void handleMessage(Message msg);
}
