package app.listener;

import command.ResultCallback;

/**
 * Gimbal commands and queries, by the names CameraSettingsFacade calls; CommandController sends
 * them.
 */
public interface ControllerListener {
    void setGimbalGain(int speed, ResultCallback callBackHandler);

    void setGimbalPitch(int flyAltitude, int flySpeed, ResultCallback callBackHandler);

    void getPitchSpeed(ResultCallback callBackHandler);

    void setPitchSpeed(int flyAltitude, ResultCallback callBackHandler);

    void queryGimbalCalibrationState(ResultCallback callBackHandler);

    void queryGimbalState(ResultCallback callBackHandler);

    void setGimbalParams(int flyAltitude, float flySpeed, float rotate, float pitch, ResultCallback callBackHandler);

    void queryGimbalMode(ResultCallback callBackHandler);

    void getGimbalGain(ResultCallback callBackHandler);

    void moveGimbal(int type, float value, ResultCallback callBackHandler);

    void resetParams(ResultCallback callBackHandler);

    void getGimbalSensorInfo(ResultCallback callBackHandler);

    void sendGimbalCalibrationCommand(int index, ResultCallback callBackHandler);
}
