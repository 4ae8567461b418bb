/*
 * Forwards gimbal queries and settings through one CommandController held behind the
 * ControllerListener interface, and init is the only call that needs the concrete type.
 * getInstance returns a shared instance created on first use. The implicit public constructor
 * still lets other code build separate facades, and each of those gets its own controller.
 */
package garrolix;

import android.content.Context;

import command.ResultCallback;
import app.listener.ControllerListener;
import app.playback.CommandController;

/**
 * Gimbal commands. Each method passes its arguments to the CommandController method of the same
 * name.
 */
public class CameraSettingsFacade {
    /**
     * Typed as the interface, so the forwarding methods compile against ControllerListener alone;
     * every facade instance gets its own CommandController from this initializer.
     */
    ControllerListener delegate = new CommandController();

    public static CameraSettingsFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder only on the first getInstance call, which creates INSTANCE
     * once and thread-safely without explicit locking.
     */
    private static class InstanceHolder {
        private static CameraSettingsFacade INSTANCE = new CameraSettingsFacade();
    }

    public void queryGimbalMode(ResultCallback resultCallback) {
        delegate.queryGimbalMode(resultCallback);
    }

    public void queryGimbalState(ResultCallback resultCallback) {
        delegate.queryGimbalState(resultCallback);
    }

    public void getPitchSpeed(ResultCallback resultCallback) {
        delegate.getPitchSpeed(resultCallback);
    }

    public void resetParams(ResultCallback resultCallback) {
        delegate.resetParams(resultCallback);
    }

    public void queryGimbalCalibrationState(ResultCallback resultCallback) {
        delegate.queryGimbalCalibrationState(resultCallback);
    }

    public void getGimbalSensorInfo(ResultCallback resultCallback) {
        delegate.getGimbalSensorInfo(resultCallback);
    }

    public void getGimbalGain(ResultCallback resultCallback) {
        delegate.getGimbalGain(resultCallback);
    }

    public void getGimbalAdjust(ResultCallback resultCallback) {
        delegate.getGimbalAdjust(resultCallback);
    }

    /**
     * The cast needs delegate to still be a CommandController; if code in garrolix reassigns the
     * package-private field to another ControllerListener, this throws ClassCastException.
     */
    public void init(Context context) {
        ((CommandController) delegate).init(context);
    }

    public void sendGimbalCalibrationCommand(int i, ResultCallback resultCallback) {
        delegate.sendGimbalCalibrationCommand(i, resultCallback);
    }

    public void moveGimbal(int i, float f, ResultCallback resultCallback) {
        delegate.moveGimbal(i, f, resultCallback);
    }

    public void setGimbalParams(int i, float f, float f2, float f3, ResultCallback resultCallback) {
        delegate.setGimbalParams(i, f, f2, f3, resultCallback);
    }

    public void setPitchSpeed(int i, ResultCallback resultCallback) {
        delegate.setPitchSpeed(i, resultCallback);
    }

    public void setGimbalPitch(int i, int i2, ResultCallback resultCallback) {
        delegate.setGimbalPitch(i, i2, resultCallback);
    }

    public void setGimbalGain(int i, ResultCallback resultCallback) {
        delegate.setGimbalGain(i, resultCallback);
    }
}
