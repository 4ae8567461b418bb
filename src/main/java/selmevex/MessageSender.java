package selmevex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.command.CommandPacket;
import app.message3.BaseModel;
import command.CommandCallback;

/**
 * Delivers CommandDispatcher's posts on the main thread to the handler in obj: what 0 a reply
 * (the model under "target"), what 1 a request that got none.
 */
public class MessageSender extends Handler {

    public MessageSender() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        CommandCallback callback = (CommandCallback) msg.obj;
        if (msg.what == 0) {
            callback.onSuccess(msg.arg1, msg.arg2, (BaseModel) msg.getData().getSerializable("target"));
        } else {
            callback.onFailure(msg.arg1, msg.arg2, (CommandPacket) msg.getData().getSerializable("target"));
        }
    }
}
