/*
 * Sends camera requests from the system listener as CameraCommands and reports each outcome to the
 * caller's callback. Every method wraps this handler and its callback in a new CameraCommands,
 * calls one builder and passes it to the inherited sendCommand; reset alone passes no callback.
 * Results from onSuccess and onFailure reach handleResultWithCode whatever their group or id, and
 * onResponse also sends message 111 there as a success.
 */
package app.playback;

import command.ResultCallback;
import app.command.CameraCommands;
import app.command2.BaseCommandHandler;
import app.listener.SystemListener;
import app.message3.BaseModel;
import app.command.CommandPacket;

public class SystemCommandSender extends BaseCommandHandler implements SystemListener {

    public SystemCommandSender() {
        // Same constructor-time attach as the other two senders.
        attach();
    }

    /**
     * Results of every group are forwarded to the command's callback.
     */
    @Override
    protected void onCommandResult(boolean success, int groupId, int msgId, BaseModel model, CommandPacket packet) {
        // groupId and msgId are ignored, so every result, e.g. group 5 id 9 or group 1 id 111,
        // takes this one path.
        handleResultWithCode(success, model, packet);
    }

    @Override
    public void sendTriple(byte hour, byte minute, byte second, ResultCallback callback) {
        // hour, minute and second are bytes, so each must already fit -128 to 127; 23, 59 and 59
        // pass unchanged.
        sendCommand(new CameraCommands(this, callback).setSystemTime(hour, minute, second));
    }

    @Override
    public void reset() {
        // Null callback: the syncTime outcome is reported to no one through this call.
        sendCommand(new CameraCommands(this, null).syncTime());
    }

    @Override
    public void sendBytes(byte[] key, ResultCallback callback) {
        // The key array goes to setCameraKey without a copy or null check here.
        sendCommand(new CameraCommands(this, callback).setCameraKey(key));
    }

    @Override
    public void setEnabled(boolean recording, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).setRecording(recording));
    }

    @Override
    public void queryState(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).queryState());
    }

    @Override
    public void queryConfig(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).queryMeteringPoint());
    }

    @Override
    public void queryItem(int value, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).setSaturation(value));
    }

    @Override
    public void queryIndex(int mode, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).setMeteringMode(mode));
    }

    @Override
    public void requestSettings(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).stopPreview());
    }

    @Override
    public void queryRecord(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).queryCurrentParameters());
    }

    @Override
    public void queryAll(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).startShooting());
    }

    @Override
    public void queryTiming(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).queryTiming());
    }

    @Override
    public void queryBattery(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).queryParams());
    }

    @Override
    public void sendPair(byte size, byte ratio, ResultCallback callback) {
        // size then ratio, both bytes, in that order.
        sendCommand(new CameraCommands(this, callback).setPhotoSize(size, ratio));
    }

    @Override
    public void setMode(byte mode, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).setMode(mode));
    }

    @Override
    public void requestVersion(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).stopShooting());
    }

    @Override
    public void setLevel(int quality, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).setImageQuality(quality));
    }

    @Override
    public void onProgress(int groupId, int msgId, CommandPacket commandPacket) {

    }

    @Override
    public void onResponse(int groupId, int msgId, BaseModel baseModel) {
        // Only message id 111 is reported from a response, as a success with a null packet; any
        // other id, e.g. 110, is dropped, and the group id is not checked, so 111 counts in any
        // group.
        if (msgId == 111) {
            handleResultWithCode(true, baseModel, null);
        }
    }

    /**
     * A failure carries a packet but no model, and a success below carries a model but no packet.
     * Both pass through onCommandResult.
     */
    @Override
    public void onFailure(int groupId, int msgId, CommandPacket commandPacket) {
        onCommandResult(false, groupId, msgId, null, commandPacket);
    }

    @Override
    public void onSuccess(int groupId, int msgId, BaseModel baseModel) {
        onCommandResult(true, groupId, msgId, baseModel, null);
    }

    @Override
    public void queryBlock(int value, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).setSharpness(value));
    }

    @Override
    public void queryLink(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).queryMeteringState());
    }

    @Override
    public void sendParams(byte type, byte index, short x, short y, int width, int height, ResultCallback callback) {
        // Two bytes, two shorts and two ints reach setWindowParams in order.
        sendCommand(new CameraCommands(this, callback).setWindowParams(type, index, x, y, width, height));
    }

    @Override
    public void setSwitch(boolean enabled, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).setAutoSwitch(enabled));
    }

    @Override
    public void querySummary(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).startCalibration());
    }

    @Override
    public void queryCapacity(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).resetCamera());
    }

    @Override
    public void sendCommand(byte key, byte value, ResultCallback callback) {
        // This overload shares the inherited sendCommand's name; the call below has one argument,
        // so it resolves to the inherited method and does not recurse.
        sendCommand(new CameraCommands(this, callback).setKeyParam(key, value));
    }

    @Override
    public void sendWithRetry(byte mode, ResultCallback callback, int first, int second) {
        // mode first, then the two ints, although the callback sits between them in this method's
        // parameters.
        sendCommand(new CameraCommands(this, callback).setWhiteBalance(mode, first, second));
    }

    @Override
    public void setRange(int first, int second, int third, ResultCallback callback) {
        // The three ints reach setColorMode in order.
        sendCommand(new CameraCommands(this, callback).setColorMode(first, second, third));
    }

    @Override
    public void setValue(byte mode, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).setFocusMode(mode));
    }

    @Override
    public void setChannel(byte mode, ResultCallback callback) {
        // setValue and setChannel both take one byte mode, for setFocusMode and setExposureMode.
        sendCommand(new CameraCommands(this, callback).setExposureMode(mode));
    }
}
