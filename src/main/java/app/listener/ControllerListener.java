/*
 * Every gimbal command and query here takes a ResultCallback as its last parameter, and the caller
 * hears the outcome through it. Setters pass their values before the callback, and each query
 * takes only the callback.
 */
package app.listener;

import command.ResultCallback;

/**
 * Gimbal commands and queries, by the names CameraSettingsFacade's callers use; CommandController
 * sends them.
 */
public interface ControllerListener {
    void setGimbalGain(int gain, ResultCallback callback);

    /**
     * angle and durationMs are both ints here.
     */
    void setGimbalPitch(int angle, int durationMs, ResultCallback callback);

    void getPitchSpeed(ResultCallback callback);

    void setPitchSpeed(int speed, ResultCallback callback);

    void queryGimbalCalibrationState(ResultCallback callback);

    void queryGimbalState(ResultCallback callback);

    /**
     * axis is an int, while roll, pitch and yaw are floats.
     */
    void setGimbalParams(int axis, float roll, float pitch, float yaw, ResultCallback callback);

    void queryGimbalMode(ResultCallback callback);

    void getGimbalGain(ResultCallback callback);

    void getGimbalAdjust(ResultCallback callback);

    /**
     * Unlike setGimbalPitch, the duration here is a float.
     */
    void moveGimbal(int value, float durationMs, ResultCallback callback);

    void resetParams(ResultCallback callback);

    void getGimbalSensorInfo(ResultCallback callback);

    void sendGimbalCalibrationCommand(int command, ResultCallback callback);
}
