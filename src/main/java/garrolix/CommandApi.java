/*
 * A lazily created singleton forwards each request to one SystemCommandSender, typed as
 * SystemListener. The caller's ResultCallback is passed through unchanged, so replies arrive
 * wherever that sender delivers them. Most methods are one-line delegations. setChannel and
 * setValue narrow their int argument to a byte first. initContext hands a Context to the sender,
 * which requires impl to still be a SystemCommandSender.
 */
package garrolix;

import android.content.Context;
import app.playback.SystemCommandSender;
import app.listener.SystemListener;
import command.ResultCallback;

public class CommandApi {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CommandApi instance;

    /**
     * Package-private and not final, so code in this package can replace it; initContext then
     * throws ClassCastException unless the replacement is a SystemCommandSender.
     */
    SystemListener impl = new SystemCommandSender();

    private CommandApi() {
    }

    public static CommandApi getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CommandApi.class) {
                if (instance == null) {
                    instance = new CommandApi();
                }
            }
        }
        return instance;
    }

    public void requestVersion(ResultCallback cb) {
        impl.requestVersion(cb);
    }

    public void requestSettings(ResultCallback cb) {
        impl.requestSettings(cb);
    }

    public void setSwitch(boolean on, ResultCallback cb) {
        impl.setSwitch(on, cb);
    }

    public void sendTriple(byte a, byte b, byte c, ResultCallback cb) {
        impl.sendTriple(a, b, c, cb);
    }

    public void reset() {
        impl.reset();
    }

    public void sendBytes(byte[] data, ResultCallback cb) {
        impl.sendBytes(data, cb);
    }

    public void sendParams(byte a, byte b, short c, short d, int e, int f, ResultCallback cb) {
        impl.sendParams(a, b, c, d, e, f, cb);
    }

    public void queryState(ResultCallback cb) {
        impl.queryState(cb);
    }

    public void queryRecord(ResultCallback cb) {
        impl.queryRecord(cb);
    }

    public void queryTiming(ResultCallback cb) {
        impl.queryTiming(cb);
    }

    public void setMode(byte mode, ResultCallback cb) {
        impl.setMode(mode, cb);
    }

    public void queryConfig(ResultCallback cb) {
        impl.queryConfig(cb);
    }

    public void queryBattery(ResultCallback cb) {
        impl.queryBattery(cb);
    }

    public void queryLink(ResultCallback cb) {
        impl.queryLink(cb);
    }

    public void queryCapacity(ResultCallback cb) {
        impl.queryCapacity(cb);
    }

    public void setChannel(int mode, ResultCallback cb) {
        // The cast keeps only the low 8 bits: 5 stays 5, while 300 becomes 44 because 300 − 256 =
        // 44.
        impl.setChannel((byte) mode, cb);
    }

    public void setEnabled(boolean enabled, ResultCallback cb) {
        impl.setEnabled(enabled, cb);
    }

    public void sendCommand(byte cmd, byte param, ResultCallback cb) {
        impl.sendCommand(cmd, param, cb);
    }

    public void sendWithRetry(byte cmd, ResultCallback cb, int parse, int retry) {
        impl.sendWithRetry(cmd, cb, parse, retry);
    }

    public void initContext(Context ctx) {
        ((SystemCommandSender) impl).init(ctx);
    }

    public void setValue(int v, ResultCallback cb) {
        // Same narrowing as setChannel, so values from 128 to 255 turn negative; for example, 200
        // becomes −56.
        impl.setValue((byte) v, cb);
    }

    public void setRange(int st, int sp, int en, ResultCallback cb) {
        impl.setRange(st, sp, en, cb);
    }

    public void setLevel(int level, ResultCallback cb) {
        impl.setLevel(level, cb);
    }

    public void queryIndex(int type, ResultCallback cb) {
        impl.queryIndex(type, cb);
    }

    public void sendPair(byte a, byte b, ResultCallback cb) {
        impl.sendPair(a, b, cb);
    }

    public void queryItem(int type, ResultCallback cb) {
        impl.queryItem(type, cb);
    }

    public void queryBlock(int type, ResultCallback cb) {
        impl.queryBlock(type, cb);
    }

    public void queryAll(ResultCallback cb) {
        impl.queryAll(cb);
    }

    public void querySummary(ResultCallback cb) {
        impl.querySummary(cb);
    }
}
