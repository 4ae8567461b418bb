/*
 * Central hub that passes command traffic between a byte transport, a request sender and
 * registered listeners. Responses and progress arriving through its own CommandListener methods
 * are posted to a main-looper Handler, which calls every registered CommandListener on the main
 * thread. The same handler also routes JSON messages to JsonCallbacks and finish messages to
 * JsonMessage.finish. Raw bytes from dispatchBytes reach ByteCallbacks directly on the calling
 * thread. Outgoing bytes go to the single ByteTransport, and requests go to the sender set by
 * attachListener.
 */
package session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;

import app.message2.UpdateDateMessage;
import app.message3.BaseModel;
import app.message3.JsonMessage;
import command.CommandCallback;
import command.CommandListener;
import app.command.CommandPacket;
import selmevex.MessageSender;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @ 组件名称：CommandDispatcher
 */
public class CommandDispatcher implements CommandListener {
    /**
     * Copy-on-write lists let the handler iterate a snapshot while other threads add or remove
     * listeners, without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<CommandListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ByteCallback> byteListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<JsonCallback> jsonListeners = new CopyOnWriteArrayList<>();

    private ByteTransport transport;
    private StatusListener statusListener;
    private MessageSender messenger = new MessageSender();
    private final int MSG_RESPONSE = 0,MSG_COMMAND=1, MSG_JSON = 3,MSG_FINISH = 2;

    private RequestSender sender;
    public CommandDispatcher() {
    }

    /**
     * Created lazily through the holder class, whose initialization the JVM runs once. The public
     * constructor can still make separate instances, each with its own listener lists.
     */
    public static CommandDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onResponse(int errorCode, int socketCode, BaseModel entity) {
        // May be called from any thread. errorCode and socketCode travel in arg1 and arg2 and the
        // entity in obj; the listeners run later on the main thread.
        handler.obtainMessage(MSG_RESPONSE, errorCode, socketCode, entity).sendToTarget();
    }

    @Override
    public void onProgress(int cmdSet, int cmdCode, CommandPacket target) {
        handler.obtainMessage(MSG_COMMAND, cmdSet, cmdCode, target).sendToTarget();
    }

    public void addListener(CommandListener listener) {
        // No duplicate check, so a listener added twice is called twice for each event.
        listeners.add(listener);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_RESPONSE:
                    for (CommandListener l : listeners) {
                        l.onResponse(msg.arg1, msg.arg2, (BaseModel) msg.obj);
                    }
                    break;
                case MSG_COMMAND:
                    for (CommandListener l : listeners) {
                        l.onProgress(msg.arg1, msg.arg2, (CommandPacket) msg.obj);
                    }
                    break;

                case MSG_FINISH:
                    // A null obj is skipped; otherwise finish runs on the main thread.
                    JsonMessage handleMessage = (JsonMessage) msg.obj;
                    if (handleMessage != null) {
                        handleMessage.finish();
                    }
                    break;
                case MSG_JSON:
                    if (!jsonListeners.isEmpty()) {

                        for (JsonCallback listener : jsonListeners) {
                            listener.onJsonReceived(msg.arg1, (JSONObject) msg.obj);
                        }
                    }
                    break;
            }
        }
    };

    public void attachListener(CommandListener commandListener, RequestSender sender){
        listeners.add(commandListener);
        // Replaces any sender attached before; removeListener clears it again.
        this.sender = sender;
    }

    public void addByteListener(ByteCallback callback) {
        // Duplicates are ignored here by an equals check, unlike addListener.
        if (byteListeners.contains(callback)) return;

        byteListeners.add(callback);
    }


    public void writeBytes(byte[] bytes){
        if (transport != null) {
            // Passes bytes to the transport's onReceive, not to write. With the interface's
            // default onReceive this does nothing.
            transport.onReceive(bytes);
        }
    }
    public void dispatchBytes(byte[] data) {
        if(byteListeners != null && byteListeners.size() > 0) {
            // Each callback runs synchronously on the caller's thread, not through the main-thread
            // handler.
            for (ByteCallback callback : byteListeners) {
                callback.onBytesReceived(data);
            }
        }
    }

    /**
     * Puts the entity in a Bundle under "target", the callback in obj, what 0 and the two codes in
     * arg1 and arg2, then hands the Message to MessageSender.
     */
    public void postResponse(int errorCode, int socketCode, BaseModel entity, CommandCallback callback) {
        Bundle bundle = new Bundle();
        Message message = new Message();
        bundle.putSerializable("target", entity);
        message.setData(bundle);
        message.obj = callback;
        message.what = 0;
        message.arg1 = errorCode;
        message.arg2 = socketCode;
        messenger.sendMessage(message);

    }

    /**
     * Same packaging as postResponse, but with what 1 and a CommandPacket as the entity.
     */
    public void postCommand(int paramInt1, int paramInt2, CommandPacket entity, CommandCallback callback) {

        Bundle bundle = new Bundle();
        Message message = new Message();
        bundle.putSerializable("target", entity);
        message.setData(bundle);
        message.obj = callback;
        message.what = 1;
        message.arg1 = paramInt1;
        message.arg2 = paramInt2;
        messenger.sendMessage(message);
    }

    public void sendBytes(byte[] bytes){
        if (transport != null) {
            // Dropped without notice when no transport is set.
            transport.write(bytes);
        }
    }
    public void dispatchStatus(int a , int b,int c,int d,int e,int f){
        if (statusListener != null) {
            // Only one status listener is held at a time; setStatusListener replaces it.
            statusListener.onStatus(a,b,c,d,e,f);
        }
    }
    public void sendRequest(UpdateDateMessage message) {
        if(sender != null){
            // Dropped without notice when no sender is attached, which includes any time after a
            // removeListener call.
            sender.sendRequest(message);
        }
    }

    public void clearByteListeners() {
        byteListeners.clear();
    }


    public void removeByteListener(ByteCallback byteCallback) {
        byteListeners.remove(byteCallback);
    }

    public void removeListener(CommandListener commandListener){
        CommandListener commandListener1 = null;
        // Matches by reference, so an equal but distinct listener object is not removed.
        for(CommandListener listener: listeners){
            if(listener != null&& listener == commandListener){
                commandListener1 = listener;
                break;
            }
        }
        if(commandListener1 != null){
            listeners.remove(commandListener1);
        }
        // The sender is cleared on every call, even when the listener was not found.
        if(sender != null){
            sender = null;
        }
    }

    public void setTransport(ByteTransport bt){
        this.transport = bt;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    private static class InstanceHolder {
        static final CommandDispatcher INSTANCE = new CommandDispatcher();
    }

}
