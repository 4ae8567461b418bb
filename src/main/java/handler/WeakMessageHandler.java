package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to a callback it holds weakly, so a pending
 * message does not keep a closed screen alive; once the callback is gone, messages are dropped.
 */
public class WeakMessageHandler extends Handler {
    private final WeakReference<MessageCallback> callback;

    public WeakMessageHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
