/*
 * Tracks the active command channels and tells registered DisconnectListeners about session
 * events. attachChannel sets the primary channel and detachChannel clears it; setSecondaryChannel
 * sets the secondary one. isConnected is true while either channel is set. Lifecycle changes are
 * posted to a main-looper Handler, so listeners are called on the main thread in registration
 * order. Commands go to the primary channel, except that when AppConfig.skipSplash is set, command
 * sets other than 0x0d and 0x10 go to the secondary channel.
 */
package session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

import app.config.AppConfig;
import app.playback.frame.Packet;
import app.util.Logger;
import connection.DisconnectListener;
import selmevex.Channel;
import app.command.CommandPacket;

public class SessionManager {
    /**
     * Message codes for the main-looper handler; notifyState maps its own flag values onto three
     * of them.
     */
    private final int MSG_START=0,MSG_REMOVE=1,MSG_CLOSE=3,MSG_TIMEOUT = 4,MSG_ERROR=5;

    public SessionManager() {
    }

    /**
     * Returns the single instance created through the holder class.
     */
    public static SessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final CopyOnWriteArrayList<DisconnectListener> sessionListeners = new CopyOnWriteArrayList<>();

    public void addListener(DisconnectListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        sessionListeners.add(listener);
    }

    private Channel primaryChannel;
    private Channel secondaryChannel;

    public synchronized void attachChannel(Channel channel) {
        primaryChannel = channel;
        // Start is reported asynchronously through the handler, after the channel has been stored.
        handler.sendEmptyMessage(MSG_START);
        Logger.log("session","addSession");
    }

    public void disconnect() {
        // Copies the field to a local because this method is not synchronized. The null check and
        // the call then see the same channel even if detachChannel runs in between.
        Channel channel = primaryChannel;
        if (channel != null) {
            channel.disconnect();
        }
    }

    public synchronized boolean isConnected() {
        return primaryChannel != null || secondaryChannel != null;
    }



    public synchronized void notifyState(int flag) {
        // Flag 0 reports a timeout and 2 an error; any other value, such as 1, reports a close.
        if (flag == 0) {
            handler.sendEmptyMessage(MSG_TIMEOUT);
        }else if(flag==2){
            handler.sendEmptyMessage(MSG_ERROR);
        } else {
            handler.sendEmptyMessage(MSG_CLOSE);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_REMOVE:
                    for (DisconnectListener sl : sessionListeners) {
                        sl.onSessionRemove("removeSession");
                    }
                    break;
                case MSG_START:
                    // Both MSG_START posts in this class leave obj null, so listeners receive the
                    // default name.
                    String methodName = (String)msg.obj;
                    if(methodName==null){
                        methodName = "startSession";
                    }
                    for (DisconnectListener sl : sessionListeners) {
                        sl.onSessionStart(methodName);
                    }
                    Logger.log("session","CONNECT_NETWORK");
                    logListeners();
                    break;
                case MSG_CLOSE:
                    for (DisconnectListener sl : sessionListeners) {
                        sl.onSessionClose();
                    }
                    break;
                case MSG_TIMEOUT:
                    for (DisconnectListener sl : sessionListeners) {
                        sl.onSessionTimeout();
                    }
                    break;
                case MSG_ERROR:
                    for (DisconnectListener sl : sessionListeners) {
                        sl.onSessionError("");
                    }
                    break;
            }
        }
    };

    public void removeListener(DisconnectListener listener) {
        DisconnectListener rl = null;
        for (DisconnectListener sl : sessionListeners) {
            // Matches by reference, so only the exact listener object is removed.
            if (sl != null && sl == listener) {
                rl = sl;
                break;
            }
        }
        if (rl != null) {
            sessionListeners.remove(rl);
        }
    }

    public synchronized void detachChannel() {
        primaryChannel = null;
        // Only the primary channel is cleared; if a secondary channel is set, isConnected stays
        // true.
        handler.sendEmptyMessage(MSG_REMOVE);
    }


    public void send4G(CommandPacket cmd ) {
        try {
            if (secondaryChannel != null) {
                // Locking on the channel object serializes sends from threads that go through this
                // method.
                synchronized (secondaryChannel) {
                    secondaryChannel.sendCommand(cmd);
                }
            }
        } catch (Exception e) {
            Logger.logError("SessionManager", "send4GCmd exception", e);
        }
    }

    /**
     * A repeater setting frame (repeater group, id 42) reaches the session before the link state
     * is reset; the session only logs it.
     */
    public void onRepeaterSetting(Packet frame) {
        Logger.log("session", "repeaterSetting " + frame.getBody().getLength());
    }

    public void sendRaw(byte[] raw) {
        Channel channel = primaryChannel;
        if (channel != null) {
            channel.sendRaw(raw);
        }
    }

    public void sendCommand(CommandPacket cmd) {
        // With skipSplash set, any command outside sets 0x0d and 0x10 goes only to the secondary
        // channel. It never falls back to the primary and is dropped when no secondary channel is
        // set.
        if (AppConfig.skipSplash) {

            int set = cmd.getCmdSet();
            cmd.getCmdCode();
            if (set != 0x0d &&  set != 0x10) {
                send4G(cmd);
                return;
            }
        }
        // Channel exceptions are logged and not rethrown, so callers get no sign of failure.
        try {
            if (primaryChannel != null) {
                primaryChannel.sendCommand(cmd);
            }
        } catch (Exception e) {
            Logger.logError("sessionManager", "sendCmd exception", e);
        }

    }

    public synchronized void setSecondaryChannel(Channel channel) {
        secondaryChannel = channel;
        // Passing null clears the secondary channel without notifying anyone. A non-null channel
        // triggers the same start notification as attachChannel.
        if (secondaryChannel != null) {
            handler.obtainMessage(MSG_START).sendToTarget();
        }
    }

    public void logListeners() {
        for (DisconnectListener l : sessionListeners) {
            // Runs after each start notification and logs the simple class name of every listener.
            Logger.log("session","listener "+l.getClass().getSimpleName());
        }
    }

    private static class InstanceHolder {
        static final SessionManager INSTANCE = new SessionManager();
    }

}
