package garrolix;

import android.content.Context;

import app.callback.ResultCallback;
import app.listener.ControllerListener;
import app.playback.CommandController;

/**
 * The letter names here differ from the delegate's method names. For example, sendA goes to
 * sendLandCommand and sendB to sendTakeoffCommand. The same letter on another facade does not mean
 * the same command, so check the mapping here before relying on a letter.
 */
public class CameraSettingsFacade {
    ControllerListener delegate = new CommandController();

    public static CameraSettingsFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static CameraSettingsFacade INSTANCE = new CameraSettingsFacade();
    }

    public void sendA(ResultCallback resultCallback) {
        delegate.sendLandCommand(resultCallback);
    }

    public void sendB(ResultCallback resultCallback) {
        delegate.sendTakeoffCommand(resultCallback);
    }

    public void sendC(ResultCallback resultCallback) {
        delegate.sendHomeCommand(resultCallback);
    }

    public void sendD(ResultCallback resultCallback) {
        delegate.sendReturnHomeCommand(resultCallback);
    }

    public void sendE(ResultCallback resultCallback) {
        delegate.sendStopCommand(resultCallback);
    }

    public void sendG(ResultCallback resultCallback) {
        delegate.sendCalibrateCommand(resultCallback);
    }

    public void sendH(ResultCallback resultCallback) {
        delegate.sendQueryCommand(resultCallback);
    }

    /**
     * The cast requires delegate to still hold a CommandController. With any other
     * ControllerListener in the field, init throws ClassCastException.
     */
    public void init(Context context) {
        ((CommandController) delegate).init(context);
    }

    public void sendJ(int i, ResultCallback resultCallback) {
        delegate.sendIndexCommand(i, resultCallback);
    }

    public void sendK(int i, float f, ResultCallback resultCallback) {
        delegate.sendValueCommand(i, f, resultCallback);
    }

    public void sendL(int i, float f, float f2, float f3, ResultCallback resultCallback) {
        delegate.sendJoystickCommand(i, f, f2, f3, resultCallback);
    }

    public void sendM(int i, ResultCallback resultCallback) {
        delegate.sendModeCommand(i, resultCallback);
    }

    public void sendN(int i, int i2, ResultCallback resultCallback) {
        delegate.sendRangeCommand(i, i2, resultCallback);
    }

    public void sendO(int i, ResultCallback resultCallback) {
        delegate.sendSpeedCommand(i, resultCallback);
    }
}
