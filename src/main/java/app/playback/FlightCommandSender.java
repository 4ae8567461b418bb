/*
 * Turns the flight listener's flight, mission, follow and no-fly-zone requests into commands and
 * routes their replies back. Most methods build a new CommandFactory around this handler and the
 * caller's callback; four use NfzCommands and two use ModuleCommands, and every finished builder
 * goes to the inherited sendCommand. Many methods differ only in a fixed id given to a shared
 * builder such as sendAiCommand, sendTaskAction, sendModeCommand or sendAckCommand. Replies come
 * through onSuccess and onFailure into onCommandResult, where groups 3 and 21 get their own
 * handlers and everything else goes to handleResultWithCode. Two methods send without a callback,
 * and sendAgnssChunk skips a null payload without sending.
 */
package app.playback;

import command.ResultCallback;
import app.command.CommandFactory;
import app.command.ModuleCommands;
import app.command.NfzCommands;
import app.command2.BaseCommandHandler;
import app.listener.FlightListener;
import app.message.AckAiScrewParameter;
import app.message3.BaseModel;
import app.mission.FollowTarget;
import app.mission.MissionPoint;
import com.briritor.x8sdk.entity.GpsInfoCmd;
import com.briritor.x8sdk.entity.OneKeyVideoParam;
import app.command.CommandPacket;

public class FlightCommandSender extends BaseCommandHandler implements FlightListener {

    public FlightCommandSender() {
        // Same setup as the other senders: attach runs once from the constructor.
        attach();
    }

    /**
     * Group 3 sends message 103 to handleFcAckResult and every other message, 36 included, to
     * handleFcResult. Group 21 goes to handleSuccessOrNotify; every other group and id to
     * handleResultWithCode, so each command's callback gets its result.
     */
    @Override
    protected void onCommandResult(boolean success, int groupId, int msgId, BaseModel baseModel, CommandPacket commandPacket) {
        if (groupId == 3) {
            if (msgId == 103) {
                // Only id 103 in group 3 reaches handleFcAckResult; removing this test sends it to
                // handleFcResult with the rest of the group.
                handleFcAckResult(success, baseModel, commandPacket);
            } else if (msgId == 36) {
                handleFcResult(success, baseModel, commandPacket);
            } else {
                handleFcResult(success, baseModel, commandPacket);
            }
        } else if (groupId == 17) {
            // Groups 17, 16, 14 and 1 and the two group-and-id pairs below all call
            // handleResultWithCode, as the final else does, so removing these branches leaves
            // routing unchanged; a new special case has an effect only if it calls a different
            // handler.
            handleResultWithCode(success, baseModel, commandPacket);
        } else if (groupId == 16) {
            if (177 == msgId) {
                handleResultWithCode(success, baseModel, commandPacket);
            } else if (178 == msgId) {
                handleResultWithCode(success, baseModel, commandPacket);
            } else {
                handleResultWithCode(success, baseModel, commandPacket);
            }
        } else if (groupId == 21) {
            // The only group besides 3 with a handler of its own.
            handleSuccessOrNotify(success, baseModel, commandPacket);
        } else if (groupId == 14) {
            if (msgId == 7) {
                handleResultWithCode(success, baseModel, commandPacket);
            } else {
                handleResultWithCode(success, baseModel, commandPacket);
            }
        } else if (groupId == 8 && msgId == 4) {
            handleResultWithCode(success, baseModel, commandPacket);
        } else if (groupId == 4 && msgId == 0x15) {
            handleResultWithCode(success, baseModel, commandPacket);
        } else if (groupId == 1) {
            handleResultWithCode(success, baseModel, commandPacket);
        } else {
            handleResultWithCode(success, baseModel, commandPacket);
        }
    }

    /**
     * Sent with a null callback, so the caller is never told the outcome. sendGps works the
     * same way.
     */
    @Override
    public void sendFloatPair(float first, float second) {
        sendCommand(new CommandFactory(this, null).sendFloatPair(first, second));
    }

    @Override
    public void sendWifiSettings(byte type, String name, String password, ResultCallback callback) {
        // type, name and password go to sendNameAndPassword in that order; neither string is
        // checked for null here.
        sendCommand(new CommandFactory(this, callback).sendNameAndPassword(type, name, password));
    }

    /**
     * Progress and intermediate responses are dropped; only onSuccess and onFailure lead to a
     * handler.
     */
    @Override
    public void onProgress(int groupId, int msgId, CommandPacket commandPacket) {

    }

    @Override
    public void onResponse(int groupId, int msgId, BaseModel baseModel) {

    }

    @Override
    public void onFailure(int groupId, int msgId, CommandPacket commandPacket) {
        // On failure the model is null and on success the packet is null, so whichever handler
        // onCommandResult picks sees one null argument on either path.
        onCommandResult(false, groupId, msgId, null, commandPacket);
    }

    @Override
    public void onSuccess(int groupId, int msgId, BaseModel baseModel) {
        onCommandResult(true, groupId, msgId, baseModel, null);
    }

    @Override
    public void sendGps(GpsInfoCmd gpsInfo) {
        // No callback, so there is no result to route; gpsInfo is handed over without a null
        // check.
        sendCommand(new CommandFactory(this, null).sendGpsInfo(gpsInfo));
    }

    @Override
    public void setAiParam(int value, ResultCallback callback) {
        // 70 goes as the first argument beside the value; setAiValue passes 72 the same way to its
        // own builder.
        sendCommand(new CommandFactory(this, callback).setAiParam((byte) 70, value));
    }

    @Override
    public void sendPointAction(FollowTarget target, ResultCallback callback) {
        // The FollowTarget is passed whole to sendSettingsBlock, without a null check.
        sendCommand(new CommandFactory(this, callback).sendSettingsBlock(target));
    }

    @Override
    public void startTakeoff(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).startTakeoff());
    }

    @Override
    public void startLanding(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).startLanding());
    }

    /**
     * The flight screen's takeoff slide (FlightControlViewModel.cancelTask): message 0x10, whose
     * reply (AckFlightCommand) clears the pending flag.
     */
    @Override
    public void sendCancelTask(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendTaskAction((byte) 0x10));
    }

    /**
     * The landing slide (FlightControlViewModel.resumeTask); requestLanding sends the same.
     */
    @Override
    public void sendResumeTask(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).startLanding());
    }

    /**
     * The return-home slide (FlightControlViewModel.pauseTask); requestReturnHome sends the same.
     */
    @Override
    public void sendPauseTask(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).startReturnHome());
    }

    @Override
    public void requestLanding(ResultCallback callback) {
        // Builds the same startLanding command as startLanding and sendResumeTask; each caller is
        // told the outcome only through its own callback.
        sendCommand(new CommandFactory(this, callback).startLanding());
    }

    @Override
    public void requestReturnHome(ResultCallback callback) {
        // Same command as startReturnHome and sendPauseTask.
        sendCommand(new CommandFactory(this, callback).startReturnHome());
    }

    /**
     * The no-fly-zone module answers with the drone's serial number (AckDeviceSn).
     */
    @Override
    public void requestDeviceSn(ResultCallback callback) {
        sendCommand(new NfzCommands(this, callback).requestDeviceSn());
    }

    /**
     * The flight controller answers with its activation state (AckActivateDevice, group 4 id 0x15).
     */
    @Override
    public void getSnActivateState(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryActivateState());
    }

    @Override
    public void sendTrackSyncCmd(ResultCallback callback) {
        // One of four methods using sendAiCommand, with ids 80, 81, 82 and 83; this one sends 82.
        sendCommand(new CommandFactory(this, callback).sendAiCommand(82));
    }

    @Override
    public void startPointToPoint(double latitude, double longitude, int first, int second, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendGoToLocation(latitude, longitude, first, second));
    }

    @Override
    public void sendTaskCommand29(ResultCallback callback) {
        // sendTaskCommand26 and getLinePoint use the same builder, so getLinePoint(29) builds the
        // same command as this method.
        sendCommand(new CommandFactory(this, callback).sendTaskCommand(29));
    }

    @Override
    public void startReturnHome(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).startReturnHome());
    }

    @Override
    public void sendModeCommand51(ResultCallback callback) {
        // sendModeCommand is used with 48, 51 and 53, one fixed byte per method.
        sendCommand(new CommandFactory(this, callback).sendModeCommand((byte) 51));
    }

    @Override
    public void exitAutoReturn(ResultCallback callback) {
        // cancelReturnHome takes nothing from the caller; exitAutoLanding below pairs with
        // cancelLanding the same way.
        sendCommand(new CommandFactory(this, callback).cancelReturnHome());
    }

    @Override
    public void sendSensitivity(short first, short second, short third, short fourth, int value, ResultCallback callback) {
        // The four shorts and the int reach sendWithIdle in order; callers narrow to short before
        // calling, since no cast happens here.
        sendCommand(new CommandFactory(this, callback).sendWithIdle(first, second, third, fourth, value));
    }

    @Override
    public void sendWaypoint(MissionPoint point, ResultCallback callback) {
        // The whole MissionPoint goes to sendFlightParams.
        sendCommand(new CommandFactory(this, callback).sendFlightParams(point));
    }

    @Override
    public void sendTaskAction64(ResultCallback callback) {
        // sendTaskAction is also called with 0x10, that is 16, from sendCancelTask and with 67
        // from exitAutoTakeoff.
        sendCommand(new CommandFactory(this, callback).sendTaskAction((byte) 64));
    }

    @Override
    public void sendFlightAction21(ResultCallback callback) {
        // sendFlightAction takes 21 here and 24 in sendFlightAction24.
        sendCommand(new CommandFactory(this, callback).sendFlightAction((byte) 21));
    }

    @Override
    public void setFollowStateListener(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendAiCommand(83));
    }

    @Override
    public void exitAutoLanding(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).cancelLanding());
    }

    @Override
    public void sendSurroundPoints(double startLat, double startLng, float startAlt, double endLat, double endLng, float endAlt, int value, ResultCallback
        callback) {
        // 68 is a fixed first argument; the start point's latitude, longitude and altitude precede
        // the end point's, then value.
        sendCommand(new CommandFactory(this, callback).sendTargetTrack(68, startLat, startLng, startAlt, endLat, endLng, endAlt, value));
    }

    @Override
    public void sendFollowModeCmd(int value, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setFollowMode(value));
    }

    @Override
    public void setScrewParameter(AckAiScrewParameter parameter, ResultCallback callback) {
        // The whole AckAiScrewParameter goes to sendRcSticks.
        sendCommand(new CommandFactory(this, callback).sendRcSticks(parameter));
    }

    @Override
    public void sendAckCommand97(ResultCallback callback) {
        // sendAckCommand takes 96 in sendStartupCommand, 97 here and 98 in sendAckCommand98.
        sendCommand(new CommandFactory(this, callback).sendAckCommand(97));
    }

    @Override
    public void setAiValue(int value, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setAiValue((byte) 72, value));
    }

    @Override
    public void setWaypointSpeed(int value, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setWaypointSpeed(value));
    }

    @Override
    public void pauseFollowCmd(ResultCallback callback) {
        // pauseMission, resumeMission and stopMission back pauseFollowCmd, resumeFollowCmd and
        // sendFollowExitCmd; none takes an argument.
        sendCommand(new CommandFactory(this, callback).pauseMission());
    }

    @Override
    public void sendFollowExecuteCmd(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendAiCommand(80));
    }

    @Override
    public void sendAckCommand98(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendAckCommand(98));
    }

    @Override
    public void sendNfzItem(short index, String data, ResultCallback callback) {
        // One of four methods built on NfzCommands; sendNfzEmpty instead goes through
        // CommandFactory.
        sendCommand(new NfzCommands(this, callback).uploadNfzData(index, data));
    }

    @Override
    public void setOrbitRadius(int value, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).setOrbitRadius(value));
    }

    @Override
    public void resumeFollowCmd(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).resumeMission());
    }

    @Override
    public void exitAutoTakeoff(ResultCallback callback) {
        // 67 through sendTaskAction, the builder shared with sendCancelTask and sendTaskAction64.
        sendCommand(new CommandFactory(this, callback).sendTaskAction((byte) 67));
    }

    @Override
    public void subscribeAgnssReport(ResultCallback callback) {
        // One of two methods built on ModuleCommands, with setModuleParams; queryFcVersion takes
        // no argument.
        sendCommand(new ModuleCommands(this, callback).queryFcVersion());
    }

    @Override
    public void sendFollowExitCmd(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).stopMission());
    }

    @Override
    public void startAgnssTransfer(int first, int second, ResultCallback callback) {
        // second is narrowed to short here, so values outside -32768 to 32767 wrap: 40000 becomes
        // -25536; first stays an int.
        sendCommand(new CommandFactory(this, callback).setMissionParam(first, (short) second));
    }

    @Override
    public void sendNfzEmpty(ResultCallback callback) {
        // Goes through CommandFactory, not NfzCommands, and carries no payload from the caller.
        sendCommand(new CommandFactory(this, callback).sendNfzEmpty());
    }

    @Override
    public void sendTaskCommand26(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendTaskCommand(26));
    }

    @Override
    public void requestOneKeyVideoInfo(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryAiState());
    }

    @Override
    public void queryGpsModel(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendCurrentTime());
    }

    @Override
    public void getFollowModeCmd(ResultCallback callback) {
        // group 3, id 71: the reply table reads AckIntHolder, the follow mode
        sendCommand(new CommandFactory(this, callback).sendAiTask(71));
    }

    @Override
    public void sendActionCode16(ResultCallback callback) {
        // sendActionCode takes 16 here and 19 in sendActionCode19.
        sendCommand(new CommandFactory(this, callback).sendActionCode((byte) 16));
    }

    @Override
    public void sendPayloadCommand(int state, byte[] data, ResultCallback callback) {
        // state and data go to sendActivationState as given; data is neither copied nor checked
        // here.
        sendCommand(new CommandFactory(this, callback).sendActivationState(state, data));
    }

    @Override
    public void setFollowSpeedCmd(int value, ResultCallback callback) {
        // the follow speed its read (getSurroundSpeedCmd) gets back: group 3, id 40 with the speed
        // as a little-endian short (setForewarning is the forewarning switch, ids 41/42, no speed)
        sendCommand(new CommandFactory(this, callback).sendAiTask(40, value, value >> 8));
    }

    @Override
    public void queryOneKeyVideoStatus(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryTakeoffState());
    }

    @Override
    public void sendOneKeyVideoMode(ResultCallback callback, int value) {
        // The int goes straight to setFollowSpeed, a different builder from the sendAiTask id 40
        // used by setFollowSpeedCmd.
        sendCommand(new CommandFactory(this, callback).setFollowSpeed(value));
    }

    @Override
    public void sendModeCommand53(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendModeCommand((byte) 53));
    }

    @Override
    public void sendNfzHeader(short first, short second, ResultCallback callback) {
        sendCommand(new NfzCommands(this, callback).removeNfz(first, second));
    }

    @Override
    public void sendFlightAction24(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendFlightAction((byte) 24));
    }

    @Override
    public void requestNfzUpload(short first, short second, byte type, byte shape, String data, ResultCallback callback) {
        sendCommand(new NfzCommands(this, callback).setNfzArea(first, second, type, shape, data));
    }

    @Override
    public void sendStartupCommand(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendAckCommand(96));
    }

    @Override
    public void sendOneKeyVideo(OneKeyVideoParam param, ResultCallback callback) {
        // param must be non-null; each of its six getters is called once, in this order, to fill
        // sendOneKeyVideo.
        sendCommand(new CommandFactory(this, callback).sendOneKeyVideo(param.getCmd(), param.getCmdParam(), param.getDistance(), param
                .getSpeed(), param.getDirection(), param.getMsgId()));
    }

    /**
     * Altitude comes first here, before latitude and longitude, unlike startPointToPoint, which
     * starts with latitude.
     */
    @Override
    public void sendReturnHome(float altitude, double latitude, double longitude, int value, float accuracy, ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendHomePosition(altitude, latitude, longitude, value, accuracy));
    }

    @Override
    public void sendActionCode19(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendActionCode((byte) 19));
    }

    @Override
    public void exitAiMode(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).exitAiMode());
    }

    @Override
    public void getSurroundSpeedCmd(ResultCallback callback) {
        // group 3, id 40: the reply table reads AckIntValue, the follow speed
        sendCommand(new CommandFactory(this, callback).sendAiTask(40));
    }

    @Override
    public void sendModeCommand48(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendModeCommand((byte) 48));
    }

    @Override
    public void sendAgnssChunk(int type, byte[] payload, ResultCallback callback) {
        // A null payload returns before any factory is built, so the callback is never handed on
        // and hears nothing.
        if (payload == null) return;
        // type is narrowed to short; for example 70000 becomes 4464.
        sendCommand(new CommandFactory(this, callback).sendRawPayload((short) type, payload));
    }

    @Override
    public void requestOneKeyVideoFinishStatus(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).queryLandingState());
    }

    @Override
    public void sendResetTrack(ResultCallback callback) {
        sendCommand(new CommandFactory(this, callback).sendAiCommand(81));
    }

    @Override
    public void setModuleParams(byte module, byte value, ResultCallback callback) {
        sendCommand(new ModuleCommands(this, callback).setModuleParams(module, value));
    }

    @Override
    public void sendAiTask(int msgId, ResultCallback callback, int... args) {
        // With no extra arguments args is an empty array, passed on unchanged with msgId.
        sendCommand(new CommandFactory(this, callback).sendAiTask(msgId, args));
    }

    @Override
    public void getLinePoint(int index, ResultCallback callback) {
        // index reaches the builder that sendTaskCommand26 and sendTaskCommand29 use, so
        // getLinePoint(26) sends what sendTaskCommand26 sends.
        sendCommand(new CommandFactory(this, callback).sendTaskCommand(index));
    }
}
