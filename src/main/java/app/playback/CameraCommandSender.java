/*
 * Turns the camera listener's reads and writes of settings into commands and routes their replies
 * back to the callers. Each public method builds a new CommandFactory around this handler and the
 * caller's callback, chooses one builder, sometimes with a fixed index or flag, and passes the
 * result to the inherited sendCommand. Replies arrive through onSuccess and onFailure, which both
 * call onCommandResult, where the group id, and for group 1 the message id, decides which
 * inherited handle method reports the outcome. onProgress and onResponse have empty bodies, and
 * the constructor's call to attach() is the only setup the class does.
 */
package app.playback;

import command.ResultCallback;
import app.command.CommandFactory;
import app.command2.BaseCommandHandler;
import app.listener.CameraListener;
import app.message.AckGetFcParam;
import app.message.AckGetFloatValue;
import app.message3.BaseModel;
import app.command.CommandPacket;

public class CameraCommandSender extends BaseCommandHandler implements CameraListener {

    public CameraCommandSender() {
        // The constructor's only step, so every instance runs attach once when it is created and
        // needs no separate setup call before sending.
        attach();
    }

    /**
     * Each group maps to exactly one handler, and groups 3 and 14 share handleResultWithToast.
     * Group 1 is filtered further by message id. A group not listed here, or a group 1 message
     * other than 12 or 21, goes to handleResultWithCode, so its callback gets the result.
     */
    @Override
    protected void onCommandResult(boolean success, int groupId, int msgId, BaseModel baseModel, CommandPacket commandPacket) {
        // Each test is on a different group id, so the order of these branches does not change the
        // outcome; for example group 12 with any message id reaches handleErrorWithLog, and group
        // 9 reaches handleResultWithLog.
        if (groupId == 4) {
            handleResultNoExtra(success, baseModel, commandPacket);
        } else if (groupId == 13) {
            handleResultNoToast(success, baseModel, commandPacket);
        } else if (groupId == 12) {
            handleErrorWithLog(success, baseModel, commandPacket);
        } else if (groupId == 9) {
            handleResultWithLog(success, baseModel, commandPacket);
        } else if (groupId == 11) {
            handleErrorNoToast(success, baseModel, commandPacket);
        } else if (groupId == 3) {
            // Group 3 and group 14 take separate branches but call the same handler, so a change
            // for one of them leaves the other untouched.
            handleResultWithToast(success, baseModel, commandPacket);
        } else if (groupId == 14) {
            handleResultWithToast(success, baseModel, commandPacket);
        } else if (groupId == 1) {
            if (msgId == 12) {
                handleResultWithToast(success, baseModel, commandPacket);
            }
            if (msgId == 21) {
                handleSuccessOrNotify(success, baseModel, commandPacket);
            }
            // This test is the complement of the two above, so for any group 1 message exactly one
            // of the three handlers runs, e.g. id 21 reaches only handleSuccessOrNotify; a new
            // special id must also be excluded here or it would be handled twice.
            if (msgId != 12 && msgId != 21) {
                handleResultWithCode(success, baseModel, commandPacket);
            }
        } else {
            // Reached by every group not tested above, e.g. group 2 or group 15, whatever the
            // message id.
            handleResultWithCode(success, baseModel, commandPacket);
        }
    }

    /**
     * getSpeedLimit, getHeightLimit and getDistanceLimit differ only in the FC parameter index passed
     * to setMeteringModeParam: 3, 5 or 7.
     */
    @Override
    public void getSpeedLimit(ResultCallback<AckGetFcParam> callback) {
        sendCommand(new CommandFactory(this, callback).setMeteringModeParam((byte) 3));
    }

    @Override
    public void getHeightLimit(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setMeteringModeParam((byte) 5));
    }

    @Override
    public void getDistanceLimit(ResultCallback<AckGetFcParam> callback) {
        sendCommand(new CommandFactory(this, callback).setMeteringModeParam((byte) 7));
    }

    @Override
    public void setSpeedLimit(ResultCallback callback, float value) {
        // Writes through setFloatParam at index 3, the index getSpeedLimit reads with
        // setMeteringModeParam; setHeightLimit and setDistanceLimit below pair with their getters
        // the same way at 5 and 7.
        sendCommand(new CommandFactory(this, callback).setFloatParam((byte) 3, value));
    }

    @Override
    public void setHeightLimit(ResultCallback callback, float value) {
        sendCommand(new CommandFactory(this, callback).setFloatParam((byte) 5, value));
    }

    @Override
    public void setDistanceLimit(ResultCallback callback, float value) {
        sendCommand(new CommandFactory(this, callback).setFloatParam((byte) 7, value));
    }

    @Override
    public void setDistanceLimit(int value, ResultCallback callback) {
        // Overload taking an int first: it uses the factory's setDistanceLimit builder, not float
        // index 7, and the compiler picks between the two versions only by argument types and
        // order.
        sendCommand(new CommandFactory(this, callback).setDistanceLimit(value));
    }

    @Override
    public void setLostLinkAction(int value, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setLostLinkAction(value));
    }

    @Override
    public void setSpeedLevel(int value, ResultCallback callback) {
        // Value comes before the callback here, the reverse of setSpeedLimit's order; the int goes
        // unchanged to setSpeedLevel.
        sendCommand(new CommandFactory(this, callback).setSpeedLevel(value));
    }

    @Override
    public void setReturnHeight(ResultCallback callback, float value) {
        // setAltitudeMode below also builds a setGimbalGain command, passing an int where this
        // passes a float.
        sendCommand(new CommandFactory(this, callback).setGimbalGain(value));
    }

    @Override
    public void setFollowRp(int value, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setFlightMode(value));
    }

    @Override
    public void setYawSensitivity(ResultCallback callback, int value) {
        sendCommand(new CommandFactory(this, callback).setYawSpeed(value));
    }

    @Override
    public void setThroPercent(ResultCallback callback, int value) {
        sendCommand(new CommandFactory(this, callback).setExpCurve(value));
    }

    /**
     * The pre-flight check's return height in metres, sent as the flight tab's return height is
     * (group 4, id 8, a float; read back with id 60).
     */
    @Override
    public void setAltitudeMode(ResultCallback callback, int value) {
        sendCommand(new CommandFactory(this, callback).setGimbalGain(value));
    }

    @Override
    public void setRcMode(ResultCallback callback, int value) {
        sendCommand(new CommandFactory(this, callback).setRcMode(value));
    }

    @Override
    public void sendCalibrationCommand(int first, int second, int third, ResultCallback callback) {
        // The three ints reach setGimbalOffsets in the order received; no range check happens in
        // this class.
        sendCommand(new CommandFactory(this, callback).setGimbalOffsets(first, second, third));
    }

    @Override
    public void getAccurateLanding(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryMotorState());
    }

    @Override
    public void getModeValue(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryHeightLimit());
    }

    @Override
    public void getReturnHeight(ResultCallback<AckGetFloatValue> callback) {
        // The one getter here typed to AckGetFloatValue; getFloatValue takes no parameter index,
        // unlike the three FC parameter reads above.
        sendCommand(new CommandFactory(this, callback).getFloatValue());
    }

    @Override
    public void getBrightness(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryCalibrationState());
    }

    @Override
    public void openAccurateLanding(ResultCallback callback) {
        // openAccurateLanding and closeAccurateLanding differ only in the flag passed to
        // setCompassCalibration: 1 here, 0 below.
        sendCommand(new CommandFactory(this, callback).setCompassCalibration(1));
    }

    @Override
    public void closeAccurateLanding(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setCompassCalibration(0));
    }

    @Override
    public void getSportMode(ResultCallback callback) {
        // getSportMode and querySportMode send different queries, queryFlightMode here and
        // queryFlightState below.
        sendCommand(new CommandFactory(this, callback).queryFlightMode());
    }

    @Override
    public void getLowPowerOpt(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryPowerState());
    }

    @Override
    public void getPilotMode(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryBeginnerMode());
    }

    @Override
    public void setPilotMode(ResultCallback callback, byte value) {
        // The byte is passed whole; getPilotMode above reads with queryBeginnerMode, a different
        // builder.
        sendCommand(new CommandFactory(this, callback).setHeadlessMode(value));
    }

    @Override
    public void getFollowRp(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryDistanceLimit());
    }

    @Override
    public void getBackSensitivity(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryCompassState());
    }

    @Override
    public void getObstacleAvoid(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryLedMode());
    }

    @Override
    public void queryGimbalCalibration(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryGimbalState());
    }

    @Override
    public void startPanorama(ResultCallback callback, byte value) {
        // Like sendPanoramaControl, passes one byte straight to a single-argument builder; this
        // one uses setRcUnit.
        sendCommand(new CommandFactory(this, callback).setRcUnit(value));
    }

    @Override
    public void queryChirpState(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryErrorCodes());
    }

    @Override
    public void setForwardSensitivity(ResultCallback callback, int first, int second) {
        // first and second keep their order in setControlChannel; setBackSensitivity and
        // setRollPitchPercent below take the same two-int shape.
        sendCommand(new CommandFactory(this, callback).setControlChannel(first, second));
    }

    @Override
    public void setLowPowerOpt(ResultCallback callback, int first, int second, int third, int fourth) {
        // Four ints go to setStickMapping in the order received.
        sendCommand(new CommandFactory(this, callback).setStickMapping(first, second, third, fourth));
    }

    @Override
    public void sendTelemetryRequest(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).querySystemState());
    }

    @Override
    public void getSensitivity(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).querySensorState());
    }

    @Override
    public void exitCruiseControl(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).querySpeedLevel());
    }

    @Override
    public void setObstacleAvoid(int value, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setLedMode(value));
    }

    @Override
    public void setYawTripSensitivity(ResultCallback callback, int value) {
        sendCommand(new CommandFactory(this, callback).setBrakeSensitivity(value));
    }

    @Override
    public void querySportMode(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryFlightState());
    }

    @Override
    public void setChirpState(boolean enabled, ResultCallback callback) {
        // The boolean goes straight to setMotorEnabled; queryChirpState above reads with
        // queryErrorCodes.
        sendCommand(new CommandFactory(this, callback).setMotorEnabled(enabled));
    }

    @Override
    public void enableCruiseControl(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryHomePoint());
    }

    @Override
    public void getLostAction(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryLostLinkAction());
    }

    @Override
    public void getRcMode(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryRcState());
    }

    @Override
    public void requestRcMode(ResultCallback callback) {
        // queryRcMode below builds the same queryRcStickMode command, so the two differ only in
        // name.
        sendCommand(new CommandFactory(this, callback).queryRcStickMode());
    }

    @Override
    public void setYawPercent(ResultCallback callback, int value) {
        sendCommand(new CommandFactory(this, callback).setSensitivity(value));
    }

    @Override
    public void setSportMode(ResultCallback callback, int value) {
        sendCommand(new CommandFactory(this, callback).setGimbalPitchSpeed(value));
    }

    @Override
    public void setLostAction(ResultCallback callback, int value) {
        sendCommand(new CommandFactory(this, callback).setGimbalRollTrim(value));
    }

    @Override
    public void setReturnAltitude(int value, ResultCallback callback) {
        // Int value first, callback second, matching setDistanceLimit(int, ResultCallback) and
        // setHeightLimit(int, ResultCallback).
        sendCommand(new CommandFactory(this, callback).setReturnAltitude(value));
    }

    @Override
    public void setFlyModeParam(int first, int second, ResultCallback callback) {
        // first and second stay in order for setAttitudeGain; setVelocityGain below takes the same
        // two-int shape with its own builder.
        sendCommand(new CommandFactory(this, callback).setAttitudeGain(first, second));
    }

    @Override
    public void queryRcMode(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryRcStickMode());
    }

    @Override
    public void sendGimbalCalibration(int value, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setBeginnerMode(value));
    }

    @Override
    public void setBackSensitivity(ResultCallback callback, int first, int second) {
        sendCommand(new CommandFactory(this, callback).setRollRange(first, second));
    }

    @Override
    public void setRollPitchPercent(ResultCallback callback, int first, int second) {
        sendCommand(new CommandFactory(this, callback).setPitchRange(first, second));
    }

    @Override
    public void setVelocityGain(int first, int second, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setVelocityGain(first, second));
    }

    @Override
    public void sendPanoramaControl(ResultCallback callback, byte value) {
        sendCommand(new CommandFactory(this, callback).setBatteryMode(value));
    }

    @Override
    public void setGimbalAngles(int first, int second, int third, ResultCallback callback) {
        // Three ints in order, the same shape as sendCalibrationCommand, which uses
        // setGimbalOffsets instead of setGimbalAngles.
        sendCommand(new CommandFactory(this, callback).setGimbalAngles(first, second, third));
    }

    @Override
    public void queryCalibrationState(int first, int second, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setCompassParams(first, second));
    }

    @Override
    public void setHeightLimit(int value, ResultCallback callback) {
        // Int overload of setHeightLimit, routed to the factory's setHeightLimit builder instead
        // of the float index 5 used by the callback-first version.
        sendCommand(new CommandFactory(this, callback).setHeightLimit(value));
    }

    @Override
    public void getYawTripSensitivity(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryGpsState());
    }

    @Override
    public void setRcCalibration(int first, int second, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setRcCalibration(first, second));
    }

    @Override
    public void getForwardSensitivity(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryAttitude());
    }

    @Override
    public void requestIntValue(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryImuState());
    }

    @Override
    public void getLowPowerSetting(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryBatteryState());
    }

    @Override
    public void requestMessage(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryReturnAltitude());
    }

    @Override
    public void requestImuInfo(int value, ResultCallback callback) {
        // The int goes to setLowBatteryAction before the callback, value-first like the other int
        // setters.
        sendCommand(new CommandFactory(this, callback).setLowBatteryAction(value));
    }

    /**
     * Progress reports are dropped; this class reports outcomes only through onCommandResult.
     */
    @Override
    public void onProgress(int groupId, int msgId, CommandPacket commandPacket) {

    }

    /**
     * Intermediate responses are dropped too, unlike the system sender, which reports message 111
     * from onResponse.
     */
    @Override
    public void onResponse(int groupId, int msgId, BaseModel baseModel) {

    }

    /**
     * A failure has no model and a success has no packet. Each goes through the group dispatch in
     * onCommandResult.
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
    public void setSwitchFlags(ResultCallback callback, int flags) {
        // The flags int is handed whole to setSwitchFlags; this class sets no bits of its own.
        sendCommand(new CommandFactory(this, callback).setSwitchFlags(flags));
    }

    @Override
    public void sendAiTask(int msgId, ResultCallback callback, int... args) {
        // args is the varargs array as received; a call with no extra arguments gives an empty
        // array, which is passed on unchanged with msgId.
        sendCommand(new CommandFactory(this, callback).sendAiTask(msgId, args));
    }
}
