/*
 * Turns the raw byte stream from the aircraft link into parsed reply and telemetry models, and
 * routes them to the right place. onBytesReceived feeds bytes one at a time to a frame decoder and
 * hands each finished frame to dispatchFrame. dispatchFrame passes on frames addressed elsewhere,
 * notifies the listener, then picks a per-module handler from the header's module id. Each handler
 * switches on message type and id, parses the frame into the matching model and usually passes it
 * to publish, which delivers it to CommandDispatcher. Some handlers also push values into
 * DroneManager, AppSettings or X8AppSettingLog. The per-frame published flag lets dispatchFrame
 * still answer a request-bound frame that no handler published.
 */
package app.jaldeno;

import com.briritor.x8sdk.entity.X8AppSettingLog;

import garrolix.CommandApi;

import aircraft.state.DroneManager;
import aircraft.state.StateHub;

import app.command.BaseCommand;

import app.message.AckAccurateLanding;
import app.message.AckAccurateLandingState;
import app.message.AckActivateDevice;
import app.message.AckAiScrewParameter;
import app.message.AckIntField;
import app.message.UpdateStatusMessage;
import app.message.AckByteFlag;
import app.message.AckCameraAction;
import app.message.AckCameraCurrentParameters;
import app.message.AckCameraFpvInfo;
import app.message.AckCameraInfo;
import app.message.AckCameraMode;
import app.message.AckCameraPairValue;
import app.message.AckCameraParameterIndex;
import app.message.AckCameraSetParam;
import app.message.AckCameraStatus;
import app.message.AckCircleFlight;
import app.message.AckCodeValue;
import app.message.AckDeviceSn;
import app.message.AckDisConfig;
import app.message.AckFcSportParams;
import app.message.AckFcTaskState;
import app.message.AckFcUpgradeState;
import app.message.AckFlightCommand;
import app.message.AckForwardOperation;
import app.message.AckForwardPayload;
import app.message.AckGetAiLinePoint;
import app.message.AckGetAiSurroundPoint;
import app.message.AckGetAircrftCalistate;
import app.message.AckGetApMode;
import app.message.AckGetAttitude;
import app.message.AckGetBrightness;
import app.message.AckGetCaliValue;
import app.message.AckGetDeviceName;
import app.message.AckGetFcFlag;
import app.message.AckGetFcParam;
import app.message.AckGetGimbalCaliState;
import app.message.AckGetGimbalGain;
import app.message.AckGetFloatValue;
import app.message.AckGetIntValue;
import app.message.AckIntField2;
import app.message.AckGetPitchSpeed;
import app.message.AckGetRcMode;
import app.message.AckGetSensitivity;
import app.message.AckGetSensorData;
import app.message.AckGetSingleByte;
import app.message.AckGetSportMode;
import app.message.AckGimbalAngle;
import app.message.AckGimbalMode;
import app.message.AckGimbalSpeed;
import app.message.AckGimbalState;
import app.message.AckHomeLocation;
import app.message.HorizontalAdjustAck;
import app.message.AckIndexValue;
import app.message.AckIntHolder;
import app.message.AckIntValue;
import app.message.AckIntValue2;
import app.message.AckMaskedValue;
import app.message.AckMediaFileRequestDownload;
import app.message.AckMediaFileRequestSend;
import app.message.AckModeValue;
import app.message.AckFc0x80;
import app.message.AckFc0x82;
import app.message.AckNoFlyNormal;
import app.message.AckBandFrequency;
import app.message.AckNoPayload;
import app.message.CloudCaliState;
import app.message.AckOnekeyVideoStatus;
import app.message.AckPanoramaPhotographType;
import app.message.AckPreciseLanding;
import app.message.AckPreciseLandingResult;
import app.message.AckRcCalibrationState;
import app.message.AckRcLink;
import app.message.AckRcMatchState;
import app.message.AckRcParam;
import app.message.AckRcSetting;
import app.message.AckRcSignal;
import app.message.AckRcState;
import app.message.AckRcStatusValue;
import app.message.AckRcUpgradeData;
import app.message.AckRepeaterInfo;
import app.message.AckRepeaterParam;
import app.message.AckSensorBytes;
import app.message.AckShortIntSetter;
import app.message.AckShortSetter;
import app.message.AckShortValue;
import app.message.AckSignalResponse;
import app.message.AckSwitchState;
import app.message.AckTfCardCapacity;
import app.message.AckTripleValues;
import app.message.AckTwoIntValues;
import app.message.AckTypedValue;
import app.message.AckUpdateRequest;
import app.message.AckUpdateRequestPutFile;
import app.message.AckUpdateSystemStatus;
import app.message.AckVcSetRectF;
import app.message.AckVersion;
import app.message.AckWifiUpdate;
import app.message.AutoAiState;
import app.message.AutoCameraState;
import app.message.AutoFcExtendedState;
import app.message.AutoFcSignalState;
import app.message.AutoGimbalState;
import app.message.AutoHomeInfo;
import app.message.AutoNavigationState;
import app.message.AutoNotifyFwFile;
import app.message.AutoRelayHeart;
import app.message.AutoVcTracking;
import app.message.AutoVcTrackingObjs;
import app.message.ChirpStateAck;
import app.message.FcBattery;
import app.message.FcHeartbeat;
import app.message.FcParamAck;
import app.message.FcSportState;
import app.message.FcSystemState;
import app.message.GimbalSensorInfo;
import app.message.LowPowerOptAck;

import app.message3.BaseModel;

import app.playback.frame.FrameDecoder;
import app.playback.frame.Packet;

import app.playback.state.RockerStatePlayback;

import app.util.Logger;

import config.Protocol;

import app.message2.AckFollowRp;

import forward.Group;

import lifecycle.AppLifecycleManager;
import lifecycle.LifecycleHelper;

import listener.MessageListener;

import selmevex.IntBuffer;

import rccommand.RcCommandBuilder;

import session.CommandDispatcher;
import session.SessionManager;

import settings.AppSettings;

/**
 * Frames are dispatched synchronously on whatever thread calls onBytesReceived, and the decoder
 * and the published flag are instance state, so one instance serves one byte stream.
 */
public class MessageDispatcher {
    /**
     * Assembles frames from single unsigned bytes. Because it is a field that lives as long as the
     * dispatcher, any partial state it holds carries over from one onBytesReceived call to the
     * next.
     */
    private final FrameDecoder frameDecoder;
    private final IntBuffer sequenceTracker;
    /**
     * Gate for all dispatching: while this is null, dispatchFrame drops every decoded frame,
     * including frames that would otherwise be forwarded to the RC or to Group.
     */
    private MessageListener listener;

    /**
     * Starts with no listener, so frames decoded before setListener is called are discarded after
     * decoding.
     */
    public MessageDispatcher() {
        this.frameDecoder = new FrameDecoder();
        this.sequenceTracker = new IntBuffer();
    }

    /**
     * Answers a frame through a new AckForwardOperation on each call. The pushed flight telemetry
     * under type 0x0C and the WiFi update pass true; the relay heartbeat and the repeater setting
     * pass false. How the flag is used is decided inside AckForwardOperation.
     */
    private void sendReply(Packet frame, boolean isAck) {
        new AckForwardOperation().handle(frame, isAck);
    }

    /**
     * The battery module yields only its version reply (type 0x10, id 0xb1). Any other battery
     * frame publishes nothing here, so only the transport fallback in dispatchFrame can answer it.
     */
    private void handleBattery(int msgId, int msgType, Packet frame) {
        if (msgType == 0x10) {
            if (msgId == 0xb1) {
                AckVersion msg = new AckVersion();
                msg.parse(frame);
                publish(msgType, msgId, msg, frame);
            }
        }
    }

    /**
     * Three separate type checks rather than an else chain. A frame has one type, so at most one
     * block runs. Type 0x10 covers ids 1, 2, 3, 5, 6 and the version, type 2 covers camera
     * settings and state, and type 7 covers media file transfer.
     */
    private void handleCamera(int msgId, int msgType, Packet frame) {
        // Ids 1 to 6 (without 4) and 0xb1 mirror the type 0x10 block in handleRepeaterRc. The same
        // models are used, so a requester sees the same reply shape whichever module answered.
        if (msgType == 0x10) {
            switch (msgId) {
                case 1: {
                    AckUpdateSystemStatus msg = new AckUpdateSystemStatus();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 2: {
                    AckUpdateRequest msg = new AckUpdateRequest();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 3: {
                    AckUpdateRequestPutFile msg = new AckUpdateRequestPutFile();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 5: {
                    AutoNotifyFwFile msg = new AutoNotifyFwFile();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 6: {
                    UpdateStatusMessage msg = new UpdateStatusMessage();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0xb1: {
                    AckVersion msg = new AckVersion();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        }
        if (msgType == 2) {
            switch (msgId) {
                case 2: {
                    AckCameraInfo msg = new AckCameraInfo();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 3: {
                    AckCameraSetParam msg = new AckCameraSetParam();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 4: {
                    AckSignalResponse msg = new AckSignalResponse();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                // Every id in this group maps to AckNoPayload, so a caller waiting on any of them
                // receives that one model type through publish.
                case 6:
                case 49:
                case 109:
                case 51:
                case 9:
                case 107:
                case 114:
                case 0x84: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 8: {
                    AckTfCardCapacity msg = new AckTfCardCapacity();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 10: {
                    AckCameraMode msg = new AckCameraMode();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 11: {
                    AckCameraAction msg = new AckCameraAction();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 12: {
                    AckCameraStatus msg = new AckCameraStatus();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                // The camera state is published first and only then stored on DroneManager's
                // camera holder and flushed. Code triggered by the publish therefore runs before
                // the holder is updated, unless that work is deferred.
                case 21: {
                    AutoCameraState msg = new AutoCameraState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getCamera().update(msg);
                    DroneManager.getInstance().getCamera().flush();
                    break;
                }
                // Each of these ids answers with the same AckCameraParameterIndex model. To add a
                // parameter that has this reply layout, add its id here.
                case 23:
                case 25:
                case 27:
                case 29:
                case 52:
                case 65:
                case 67:
                case 71:
                case 75:
                case 77:
                case 85:
                case 87:
                case 89:
                case 91:
                case 99:
                case 101:
                case 103:
                case 105:
                case 226: {
                    AckCameraParameterIndex msg = new AckCameraParameterIndex();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 24: {
                    // The video resolution, as the zoom bar reads it (one signed byte).
                    AckIntValue2 msg = new AckIntValue2();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                // Handled exactly like the larger AckCameraParameterIndex group above. The two
                // groups can be merged without changing behaviour.
                case 30:
                case 28:
                case 26: {
                    AckCameraParameterIndex msg = new AckCameraParameterIndex();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 64: {
                    AckCameraCurrentParameters msg = new AckCameraCurrentParameters();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                // Ids 90 and 92 share the AckCameraPairValue model.
                case 92:
                case 90: {
                    AckCameraPairValue msg = new AckCameraPairValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 78: {
                    AckByteFlag msg = new AckByteFlag();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 108: {
                    AckIndexValue msg = new AckIndexValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 106: {
                    AckCodeValue msg = new AckCodeValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 72: {
                    AckTripleValues msg = new AckTripleValues();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 110: {
                    AckModeValue msg = new AckModeValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                // Same handling as the AckNoPayload group at the top of this switch. Ids 111 and
                // 112 could join that group without any change in behaviour.
                case 111: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 112: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 115: {
                    AckCameraFpvInfo msg = new AckCameraFpvInfo();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 227: {
                    AckDisConfig msg = new AckDisConfig();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                // Resets CommandApi instead of publishing. If this frame carries a transport, the
                // fallback at the end of dispatchFrame therefore answers it with an AckNoPayload.
                case 135: {
                    CommandApi.getInstance().reset();
                    break;
                }
                default:
                    break;
            }
        }
        // Media file transfer: ids 1 and 2 are the download and send requests, 3 and 4 carry short
        // and int values, and ids 6, 8 and 9 are bare acknowledgements.
        if (msgType == 7) {
            switch (msgId) {
                case 1: {
                    AckMediaFileRequestDownload msg = new AckMediaFileRequestDownload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 2: {
                    AckMediaFileRequestSend msg = new AckMediaFileRequestSend();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 3: {
                    AckShortValue msg = new AckShortValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 4: {
                    AckShortIntSetter msg = new AckShortIntSetter();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 6:
                case 8:
                case 9: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The ESC module yields only its version reply. Every other ESC frame is left to the transport
     * fallback in dispatchFrame.
     */
    private void handleEsc(int msgId, int msgType, Packet frame) {
        if (msgType == 0x10 && msgId == 0xb1) {
            AckVersion msg = new AckVersion();
            msg.parse(frame);
            publish(msgType, msgId, msg, frame);
        }
    }

    /**
     * The order of the gates matters. Type 0x05 is handled and returns before anything else. Type
     * 0x10 is handled whether or not the flight link is connected. Every other type is read only
     * while DroneManager reports the flight link connected. A frame stopped by that check
     * publishes nothing, so the fallback in dispatchFrame answers it if it has a transport.
     */
    private void handleFlightController(int msgId, int msgType, Packet frame) {
        if (msgType == 0x05) {
            // Only id 9 is read. The result goes to DroneManager and is logged but never
            // published, and the early return below applies to every type 0x05 id, including ones
            // ignored here.
            if (msgId == 9) {
                AckPreciseLandingResult ack = new AckPreciseLandingResult();
                ack.parse(frame);
                DroneManager.getInstance().onPreciseLandingResult(ack);
                Logger.info("JaldeNo", "精准降落结果");
            }
            return;
        }
        if (msgType == 0x10) {
            switch (msgId) {
                case 0xb1: {
                    AckVersion msg = new AckVersion();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // This block runs only when Protocol.PERFORMANCE_DEBUG is set. The version
                    // then also feeds the Nfz holder, and a locally built AutoRelayHeart with a
                    // fixed status is pushed through the same two calls handleRepeaterRc makes for
                    // a real relay heartbeat.
                    if (Protocol.PERFORMANCE_DEBUG) {
                        DroneManager.getInstance().getNfz().update(msg);
                        DroneManager.getInstance().getNfz().notifyVersion(msg);
                        AutoRelayHeart hb = new AutoRelayHeart();
                        hb.setStatus((short) 2045);
                        DroneManager.getInstance().getCamera().onRelay(hb.getStatus());
                        DroneManager.getInstance().getSignal().update(hb);
                    }
                    break;
                }
                // The upgrade state is read before the connection check, so upgrade progress is
                // still delivered while the flight link is not reported as connected.
                case 0xb2: {
                    AckFcUpgradeState msg = new AckFcUpgradeState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        }
        // From here on, frames are ignored unless the flight holder reports a connection. Any
        // state the cases below keep is therefore only refreshed while connected.
        if (!DroneManager.getInstance().getFlight().isConnected()) {
            return;
        }
        // Type 0x04 carries replies to flight-controller setting reads and writes. Some cases
        // mirror the value into the flight holder or X8AppSettingLog after publishing it.
        if (msgType == 0x04) {
            switch (msgId) {
                case 2: {
                    AckGetApMode msg = new AckGetApMode();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // Published first, then stored. Most cases below that keep a value use the
                    // same publish-then-store order; id 69 under type 0x03 reverses it.
                    DroneManager.getInstance().getFlight().setApMode(msg.getMode());
                    break;
                }
                case 4: {
                    AckGetSportMode msg = new AckGetSportMode();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 5: {
                    FcParamAck msg = new FcParamAck();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 6: {
                    AckGetSensorData msg = new AckGetSensorData();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0x08: {
                    AckGetAircrftCalistate msg = new AckGetAircrftCalistate();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0x09: {
                    AckGetCaliValue msg = new AckGetCaliValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // The calibration value from this reply replaces the one held by the flight
                    // holder.
                    DroneManager.getInstance().getFlight().setCaliValue(msg.getValue());
                    break;
                }
                case 0x0b: {
                    AckGetIntValue msg = new AckGetIntValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getFlight().setIntValue(msg.getValue());
                    break;
                }
                case 0x0c: {
                    AckGetFcFlag msg = new AckGetFcFlag();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0x0d: {
                    AckIntField2 msg = new AckIntField2();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // The value is written into a static field, so it is shared by everything that
                    // reads X8AppSettingLog.lostAction, not kept per connection.
                    X8AppSettingLog.lostAction = msg.getValue();
                    break;
                }
                case 0x0f: {
                    AckGetSingleByte msg = new AckGetSingleByte();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0x13: {
                    AckGetBrightness msg = new AckGetBrightness();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0x15: {
                    AckActivateDevice msg = new AckActivateDevice();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                // Two different replies share id 23, and the body length decides which one this
                // is. A body of 8 or more bytes is parsed as LowPowerOptAck, and the break leaves
                // the switch before applyRc. For example, length 8 gives LowPowerOptAck, while
                // length 6 falls through to AckGetRcMode.
                case 23: {
                    if (frame.getBody().getLength() >= 8) {
                        // four bytes: the low-power options (read with argument 1), not the stick mode
                        LowPowerOptAck low = new LowPowerOptAck();
                        low.parse(frame);
                        publish(msgType, msgId, low, frame);
                        break;
                    }
                    AckGetRcMode msg = new AckGetRcMode();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // applyRc receives the whole serialized frame, not the parsed model, so it
                    // works on the raw bytes independently of AckGetRcMode's parse.
                    AppSettings.getInstance().applyRc(frame.serialize());
                    break;
                }
                // Ids 26, 34, 36 and 38 share the AckGetSensitivity model. Each sends the four
                // percentages, in pitch, roll, throttle, yaw order, to a different X8AppSettingLog
                // setter. Ids 36 and 38 also keep one axis on the flight holder.
                case 26: {
                    AckGetSensitivity msg = new AckGetSensitivity();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    X8AppSettingLog.setExp(msg.getPitchPercent(), msg.getRollPercent(), msg.getThroPercent(), msg.getYawPercent());
                    break;
                }
                case 34: {
                    AckGetSensitivity msg = new AckGetSensitivity();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    X8AppSettingLog.setYawTrip(msg.getPitchPercent(), msg.getRollPercent(), msg.getThroPercent(), msg.getYawPercent());
                    break;
                }
                case 36: {
                    AckGetSensitivity msg = new AckGetSensitivity();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    X8AppSettingLog.setFb(msg.getPitchPercent(), msg.getRollPercent(), msg.getThroPercent(), msg.getYawPercent());
                    // For id 36 it is the roll percent that becomes the braking sensitivity; the
                    // other three axes only reach X8AppSettingLog.
                    DroneManager.getInstance().getFlight().setBrakingSensitivity(msg.getRollPercent());
                    break;
                }
                case 38: {
                    AckGetSensitivity msg = new AckGetSensitivity();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    X8AppSettingLog.setFs(msg.getPitchPercent(), msg.getRollPercent(), msg.getThroPercent(), msg.getYawPercent());
                    // For id 38 only the yaw percent is kept on the flight holder.
                    DroneManager.getInstance().getFlight().setYawSensitivity(msg.getYawPercent());
                    break;
                }
                case 40: {
                    AckFollowRp msg = new AckFollowRp();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // Only a value of exactly 1 counts as on; 0 and every other value count as
                    // off.
                    X8AppSettingLog.onChangeFollowRP(msg.getValue() == 1);
                    break;
                }
                // Stored on the flight holder but never published. A requester waiting on id 49
                // therefore gets only the AckNoPayload fallback from dispatchFrame, and only if
                // the frame carries a transport.
                case 49: {
                    AckFcSportParams msg = new AckFcSportParams();
                    msg.parse(frame);
                    DroneManager.getInstance().getFlight().setSportParams(msg);
                    break;
                }
                case 51: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // Ids 51 and 52 set the accurate-landing state to the fixed values 1 and 0
                    // without reading any payload. Id 53 below takes the state from the reply
                    // itself.
                    DroneManager.getInstance().getFlight().setAccurateLanding(1);
                    break;
                }
                case 52: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getFlight().setAccurateLanding(0);
                    break;
                }
                case 53: {
                    AckAccurateLanding msg = new AckAccurateLanding();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getFlight().setAccurateLanding(msg.getState());
                    break;
                }
                case 60: {
                    AckGetFloatValue msg = new AckGetFloatValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 113: {
                    AckGetFcParam msg = new AckGetFcParam();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                // Bare acknowledgements. Each id here must differ from every id above, because
                // Java rejects duplicate case labels in one switch.
                case 1:
                case 3:
                case 10:
                case 14:
                case 18:
                case 22:
                case 24:
                case 25:
                case 33:
                case 35:
                case 37:
                case 39:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 50:
                case 54:
                case 59:
                case 112:
                case 137: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        }
        // Type 0x03 mixes pushed state (ids 1, 74, 87, 106, 108) with replies to commands. The
        // pushed ones update DroneManager or LifecycleHelper and are not published.
        if (msgType == 0x03) {
            switch (msgId) {
                case 1: {
                    AutoNavigationState autoNavigationState = new AutoNavigationState();
                    autoNavigationState.parse(frame);
                    // Navigation state only updates the flight holder. No model reaches
                    // CommandDispatcher unless the frame has a transport, in which case the
                    // fallback sends AckNoPayload.
                    DroneManager.getInstance().getFlight().setNavigation(autoNavigationState);
                    break;
                }
                case 16: {
                    AckFlightCommand msg = new AckFlightCommand();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // Only id 16 clears the AppSettings pending flag, and only after publishing.
                    // Id 21 uses the same model without touching the flag.
                    AppSettings.getInstance().setPending(false);
                    break;
                }
                case 21: {
                    AckFlightCommand msg = new AckFlightCommand();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 108: {
                    AckAccurateLandingState msg = new AckAccurateLandingState();
                    msg.parse(frame);
                    // Logged and stored as the landing state. Nothing is published, so any waiting
                    // caller depends on the transport fallback.
                    Logger.info("JaldeNo", "AckAccurateLandingState=>" + msg);
                    DroneManager.getInstance().getFlight().setLanding(msg.getState());
                    break;
                }
                case 38: {
                    AckGetAiLinePoint msg = new AckGetAiLinePoint();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 39: {
                    AckGetAiSurroundPoint msg = new AckGetAiSurroundPoint();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 53: {
                    AckHomeLocation ack = new AckHomeLocation();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    break;
                }
                case 69: {
                    AckCircleFlight msg = new AckCircleFlight();
                    msg.parse(frame);
                    // Unlike most cases, the circle-flight config is stored on the flight holder
                    // before it is published.
                    DroneManager.getInstance().getFlight().setConfig(msg);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 40: {
                    // The follow speed (the follow modes read it back).
                    AckIntValue msg = new AckIntValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 71:
                case 73: {
                    // Ids 71 and 73 share AckIntHolder.
                    AckIntHolder msg = new AckIntHolder();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 74: {
                    AckRcState msg = new AckRcState();
                    msg.parse(frame);
                    // RC state reaches only the flight holder and is not published.
                    DroneManager.getInstance().getFlight().setRcState(msg);
                    break;
                }
                case 86: {
                    AckTypedValue msg = new AckTypedValue();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 87: {
                    AckMaskedValue msg = new AckMaskedValue();
                    msg.parse(frame);
                    // Only the masked value is recorded in LifecycleHelper. The frame is not
                    // published.
                    LifecycleHelper.getInstance().record(msg.getValue());
                    break;
                }
                case 89: {
                    ChirpStateAck msg = new ChirpStateAck();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 104: {
                    // The spiral's parameters (set with 103), as the spiral screen reads them.
                    AckAiScrewParameter msg = new AckAiScrewParameter();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 106: {
                    AutoAiState msg = new AutoAiState();
                    msg.parse(frame);
                    // AI state goes straight to DroneManager and is not published.
                    DroneManager.getInstance().onAiState(msg);
                    break;
                }
                case 117: {
                    AckFcTaskState msg = new AckFcTaskState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 118: {
                    AckPanoramaPhotographType ack = new AckPanoramaPhotographType();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    // Published to the requester first, then passed to DroneManager as panorama
                    // progress.
                    DroneManager.getInstance().onPanoramaProgress(ack);
                    break;
                }
                case 119:
                case 120:
                case 121:
                case 122:
                case 123: {
                    // Ids 119 to 123 all answer with AckOnekeyVideoStatus, so a handler can serve
                    // any of them with one model.
                    AckOnekeyVideoStatus msg = new AckOnekeyVideoStatus();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                // Bare acknowledgements for command ids. To give one of these ids a richer model,
                // move it out of this list to avoid a duplicate case label.
                case 19:
                case 24:
                case 26:
                case 29:
                case 32:
                case 35:
                case 36:
                case 37:
                case 48:
                case 51:
                case 52:
                case 56:
                case 59:
                case 60:
                case 64:
                case 67:
                case 68:
                case 70:
                case 72:
                case 80:
                case 81:
                case 83:
                case 84:
                case 85:
                case 88:
                case 90:
                case 96:
                case 97:
                case 98:
                case 99:
                case 100:
                case 101:
                case 102:
                case 103:
                case 105:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        }
        // Type 0x0C is pushed flight telemetry. Cases 1 to 6 publish, update DroneManager, then
        // answer with sendReply(frame, true). Case 7 is only published and gets no reply.
        if (msgType == 0x0C) {
            switch (msgId) {
                case 1: {
                    FcHeartbeat msg = new FcHeartbeat();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // One heartbeat fans out to several places: the whole model, then flight mode,
                    // flight state, the control mode used as the return mode, and the control mode
                    // with its state to the RC hub.
                    DroneManager.getInstance().getFlight().setHeartbeat(msg);
                    DroneManager.getInstance().getFlight().setFlightMode(msg.getFlightMode());
                    DroneManager.getInstance().getFlight().setFlightState(msg.getFlightState());
                    DroneManager.getInstance().getFlight().setReturnMode(msg.getCtrlMode());
                    DroneManager.getInstance().getRcHub().updateCtrl(msg.getCtrlMode(), msg.getCtrlState());
                    sendReply(frame, true);
                    break;
                }
                case 2: {
                    FcSportState msg = new FcSportState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getFlight().setSportState(msg);
                    // The position is set from four sport-state fields passed in this order:
                    // latitude, longitude, height, roll angle.
                    DroneManager.getInstance().getFlight().setPosition(msg.getLatitude(), msg.getLongitude(), msg.getHeight(), msg.getRollAngle());
                    sendReply(frame, true);
                    break;
                }
                case 3: {
                    FcSystemState msg = new FcSystemState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getFlight().setSystemState(msg);
                    sendReply(frame, true);
                    break;
                }
                case 4: {
                    AutoFcSignalState msg = new AutoFcSignalState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getRcHub().update(msg);
                    DroneManager.getInstance().getFlight().setLinkInfo(msg);
                    sendReply(frame, true);
                    break;
                }
                case 5: {
                    FcBattery msg = new FcBattery();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getFlight().setBattery(msg);
                    // refreshBattery is called only after setBattery, so it runs once the new
                    // battery model is in place.
                    DroneManager.getInstance().refreshBattery();
                    sendReply(frame, true);
                    break;
                }
                case 6: {
                    // Reuses the home info already stored on the flight holder and parses the
                    // frame into that same object. A new AutoHomeInfo is created only when none is
                    // stored yet, and setHomeInfo then stores it.
                    AutoHomeInfo msg = DroneManager.getInstance().getFlight().getHomeInfo();
                    msg = msg != null ? msg : new AutoHomeInfo();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getFlight().setHomeInfo(msg);
                    sendReply(frame, true);
                    break;
                }
                case 7: {
                    AutoFcExtendedState msg = new AutoFcExtendedState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        } else if (msgType == 0x0d) {
            switch (msgId) {
                case 5: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 6: {
                    AckGetAircrftCalistate msg = new AckGetAircrftCalistate();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 8: {
                    AckSwitchState msg = new AckSwitchState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        } else if (msgType == 0x08) {
            switch (msgId) {
                case 4: {
                    AckIntField msg = new AckIntField();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        } else if (msgType == 0x0a) {
            // The whole frame goes to a new AckForwardPayload and nothing is published, so only
            // the transport fallback in dispatchFrame can answer a waiting caller.
            new AckForwardPayload().handle(frame);
        } else if (msgType == 1) {
            // Type 1 covers RC link and RC setting replies plus two bare acknowledgements (ids 12
            // and 23).
            switch (msgId) {
                case 21: {
                    AckRcLink msg = new AckRcLink();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 22: {
                    AckRcSetting msg = new AckRcSetting();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 12:
                case 23: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        } else if (msgType == 21) {
            // Type 21 covers repeater replies: info on 133, a short value on 130, and bare
            // acknowledgements on 128 and 129.
            switch (msgId) {
                case 133: {
                    AckRepeaterInfo msg = new AckRepeaterInfo();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 128:
                case 129: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 130: {
                    AckShortSetter msg = new AckShortSetter();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Handles the vehicle-side repeater: the version under type 0x10 and, under type 0x0e, WiFi,
     * sensor, band, parameter, device-name and setting frames.
     */
    private void handleRepeaterVehicle(int msgId, int msgType, Packet frame) {
        if (msgType == 0x10) {
            switch (msgId) {
                case 0xb1: {
                    AckVersion msg = new AckVersion();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        } else if (msgType == 0x0e) {
            switch (msgId) {
                case 4: {
                    AckWifiUpdate msg = new AckWifiUpdate();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // The WiFi update is published, passed to the signal holder, then answered
                    // with sendReply(frame, true).
                    DroneManager.getInstance().getSignal().onWifi(msg);
                    sendReply(frame, true);
                    break;
                }
                case 7: {
                    AckSensorBytes ack = new AckSensorBytes();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    break;
                }
                // These repeater parameter replies are only logged, not published. A caller
                // waiting on one gets the AckNoPayload fallback, and only if the frame carries a
                // transport.
                case 39:
                case 45:
                case 48:
                case 49:
                case 50: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    Logger.info("DebugParams", "中继参数设置：" + msg);
                    break;
                }
                case 42: {
                    // The session reads the raw frame before the link is reset. After that the
                    // frame is answered with false, and no model is published.
                    DroneManager.getInstance().getLink().getSession().onRepeaterSetting(frame);
                    DroneManager.getInstance().getLink().reset();
                    sendReply(frame, false);
                    break;
                }
                case 15: {
                    AckBandFrequency msg = new AckBandFrequency();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 52: {
                    AckRepeaterParam msg = new AckRepeaterParam();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0x28: {
                    // 0x28 is 40, which is distinct from the decimal ids 39, 42, 45 and 48 to 50
                    // in this switch.
                    AckGetDeviceName msg = new AckGetDeviceName();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Gimbal frames: the version under type 0x10 and, under type 0x09, pushed state plus setting
     * and calibration replies.
     */
    private void handleGimbal(int msgId, int msgType, Packet frame) {
        if (msgType == 0x10) {
            switch (msgId) {
                case 0xb1: {
                    AckVersion msg = new AckVersion();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        } else if (msgType == 0x09) {
            switch (msgId) {
                case 1: {
                    AutoGimbalState msg = new AutoGimbalState();
                    msg.parse(frame);
                    // Pushed gimbal state updates DroneManager's gimbal holder and is not
                    // published.
                    DroneManager.getInstance().getGimbal().update(msg);
                    break;
                }
                // Bare acknowledgements for gimbal commands. Ids 29, 31, 41, 43, 44, 45 and 49,
                // which sit between these numbers, have their own models below.
                case 6:
                case 47:
                case 48:
                case 50:
                case 28:
                case 30:
                case 40:
                case 42: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 96: {
                    GimbalSensorInfo msg = new GimbalSensorInfo();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 49: {
                    CloudCaliState msg = new CloudCaliState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 51: {
                    AckGetGimbalCaliState msg = new AckGetGimbalCaliState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 105: {
                    AckGimbalState msg = new AckGimbalState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 106: {
                    AckGimbalMode msg = new AckGimbalMode();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 29: {
                    AckGetPitchSpeed msg = new AckGetPitchSpeed();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 31: {
                    AckGimbalAngle msg = new AckGimbalAngle();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 41: {
                    AckGetGimbalGain msg = new AckGetGimbalGain();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 43: {
                    AckGimbalSpeed msg = new AckGimbalSpeed();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 44: {
                    AckGetAttitude msg = new AckGetAttitude();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 45: {
                    HorizontalAdjustAck ack = new HorizontalAdjustAck();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 处理禁飞数据
     */
    private void handleNfz(int msgId, int msgType, Packet frame) {
        // Type 0x11 is the Nfz exchange. Ids 1 and 2 share AckNoFlyNormal, but only id 1 also
        // updates the no-fly holder and saves the frame.
        if (msgType == 0x11) {
            switch (msgId) {
                case 128: {
                    AckFc0x80 msg = new AckFc0x80();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 129: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 130: {
                    AckFc0x82 ack = new AckFc0x82();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    break;
                }
                case 1: {
                    AckNoFlyNormal msg = new AckNoFlyNormal();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getNoFly().update(msg);
                    // The whole serialized frame is saved through AppSettings, not the parsed
                    // model.
                    AppSettings.getInstance().saveBytes(frame.serialize());
                    break;
                }
                case 2: {
                    AckNoFlyNormal msg = new AckNoFlyNormal();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 3: {
                    AckDeviceSn msg = new AckDeviceSn();
                    msg.parse(frame);
                    // The serial number goes to the RC hub and to the requester
                    // (FlightCommandFacade.requestDeviceSn).
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getRcHub().setSn(msg.getSn());
                    break;
                }
                default:
                    break;
            }
        }
        if (msgType == 0x10) {
            switch (msgId) {
                case 0xb1: {
                    AckVersion msg = new AckVersion();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Only type 0x05 id 6 is read. The precise-landing data is logged and handed to DroneManager
     * but not published.
     */
    private void handleOptflow(int msgId, int msgType, Packet frame) {
        if (msgType == 0x05) {
            if (msgId == 0x06) {
                AckPreciseLanding ack = new AckPreciseLanding();
                ack.parse(frame);
                Logger.info("JaldeNo", "精准降落：" + ack);
                DroneManager.getInstance().onPreciseLanding(ack);
            }
        }
    }

    /**
     * Type 0x10 and type 14 id 2 form one if/else. Type 0x0b is checked separately afterwards,
     * which gives the same result because a frame has a single type.
     */
    private void handleRc(int msgId, int msgType, Packet frame) {
        if (msgType == 0x10) {
            switch (msgId) {
                case 0xb1: {
                    AckVersion msg = new AckVersion();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 198: {
                    AckRcUpgradeData ack = new AckRcUpgradeData();
                    ack.parse(frame);
                    Logger.info("RcUpgrade", "发送遥控升级数据应答：" + ack);
                    publish(msgType, msgId, ack, frame);
                    break;
                }
                case 195:
                case 197:
                case 199:
                case 200:
                case 201: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        } else if (msgType == 14 && msgId == 0x2) {
            AckTwoIntValues msg = new AckTwoIntValues();
            msg.parse(frame);
            // Tune values go only to DroneManager's tune holder. They are not published.
            DroneManager.getInstance().getTune().onTune(msg);
        }
        if (msgType == 0x0b) {
            switch (msgId) {
                case 1: {
                    // The raw frame, unparsed, goes to StateHub.
                    StateHub.getInstance().onRcFrame(frame);
                    break;
                }
                case 0x2: {
                    // Rocker state is parsed, stored on DroneManager, published, and then passed
                    // on in raw form to AppSettings and Group.
                    RockerStatePlayback rocker = new RockerStatePlayback();
                    rocker.parse(frame);
                    DroneManager.getInstance().updateRocker(rocker);
                    publish(msgType, msgId, rocker, frame);
                    // Shift binds tighter than &, so this tests bit 1 of the key message. For
                    // example, 2 (binary 10) gives (2 >> 1) & 1 = 1 and calls onRocker; 1 gives 0
                    // and skips it; 3 gives 1.
                    if ((rocker.getRockerKeyMessage() >> 1 & 1) == 1) {
                        AppSettings.getInstance().onRocker(frame.serialize());
                    }
                    // onRocker2 runs for every rocker frame. Both AppSettings calls see the frame
                    // before its flag is changed below.
                    AppSettings.getInstance().onRocker2(frame.serialize());
                    // The flag is written into this frame's header before it is serialized for
                    // Group. Group therefore receives the modified frame, while the model
                    // published above was parsed before the change.
                    frame.getHeader().setFlag((byte) 0x02);
                    Group.getInstance().send(frame.serialize());
                    break;
                }
                case 4: {
                    AckRcStatusValue rc = new AckRcStatusValue();
                    rc.parse(frame);
                    // Only the single status value reaches the RC hub; nothing is published.
                    DroneManager.getInstance().getRcHub().onRcState(rc.getValue());
                    break;
                }
                case 14:
                case 15: {
                    AckRcParam msg = new AckRcParam();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 16: {
                    AckRcMatchState msg = new AckRcMatchState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 17: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 18: {
                    AckRcCalibrationState msg = new AckRcCalibrationState();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    // AppSettings gets the raw serialized frame after the calibration state has
                    // been published.
                    AppSettings.getInstance().onSignal(frame.serialize());
                    break;
                }
                case 19: {
                    AckRcSignal msg = new AckRcSignal();
                    msg.parse(frame);
                    // RC signal updates DroneManager only and is not published.
                    DroneManager.getInstance().setRcSignal(msg);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Handles the RC-side repeater: relay heartbeat and acknowledgements under type 14, and
     * update-related replies and version under type 0x10.
     */
    private void handleRepeaterRc(int msgId, int msgType, Packet frame) {
        if (msgType == 14) {
            switch (msgId) {
                case 16: {
                    AckNoPayload ack = new AckNoPayload();
                    ack.parse(frame);
                    // A reply to id 16 is only logged, while ids 10 and 15 below are published.
                    Logger.info("Band", "设置带宽返回：" + ack);
                    break;
                }
                case 10:
                case 15: {
                    AckNoPayload ack = new AckNoPayload();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    break;
                }
                case 0x05: {
                    // Relay heartbeat: published, its status passed to the camera holder, the
                    // model to the signal holder, the app lifecycle refreshed, then answered with
                    // false.
                    AutoRelayHeart msg = new AutoRelayHeart();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    DroneManager.getInstance().getCamera().onRelay(msg.getStatus());
                    DroneManager.getInstance().getSignal().update(msg);
                    AppLifecycleManager.getInstance().refresh();
                    sendReply(frame, false);
                    break;
                }
                default:
                    break;
            }
        }
        if (msgType == 0x10) {
            // Same ids and models as the camera module's type 0x10 block, with an extra log line
            // on id 3.
            switch (msgId) {
                case 0x01: {
                    AckUpdateSystemStatus ack = new AckUpdateSystemStatus();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    break;
                }
                case 0x06: {
                    UpdateStatusMessage ack = new UpdateStatusMessage();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    break;
                }
                case 0x02: {
                    AckUpdateRequest ack = new AckUpdateRequest();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    break;
                }
                case 0x03:{
                    AckUpdateRequestPutFile ack = new AckUpdateRequestPutFile();
                    ack.parse(frame);
                    publish(msgType, msgId, ack, frame);
                    Logger.info("Jaldeno", "msg id put file 03");
                    break;
                }
                case 0x05:{
                    AutoNotifyFwFile msg = new AutoNotifyFwFile();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0xb1: {
                    AckVersion msg = new AckVersion();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The ultrasonic module yields only its version reply.
     */
    private void handleUltrasonic(int msgId, int msgType, Packet frame) {
        if (msgType == 0x10 && msgId == 0xb1) {
            AckVersion msg = new AckVersion();
            msg.parse(frame);
            publish(msgType, msgId, msg, frame);
        }
    }

    /**
     * Type 0x0f carries rectangle-setting replies and pushed tracking data. The version check
     * comes after it and is independent.
     */
    private void handleCv(int msgId, int msgType, Packet frame) {
        if (msgType == 0x0f) {
            switch (msgId) {
                case 0x03: {
                    AckVcSetRectF msg = new AckVcSetRectF();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0x10: {
                    AckNoPayload msg = new AckNoPayload();
                    msg.parse(frame);
                    publish(msgType, msgId, msg, frame);
                    break;
                }
                case 0x04: {
                    // Tracking results, single object or list, go to DroneManager and are not
                    // published.
                    AutoVcTracking msg = new AutoVcTracking();
                    msg.parse(frame);
                    DroneManager.getInstance().onVcTracking(msg);
                    break;
                }
                case 0x26: {
                    AutoVcTrackingObjs msg = new AutoVcTrackingObjs();
                    msg.parse(frame);
                    DroneManager.getInstance().onVcTrackingObjs(msg);
                    break;
                }
                default:
                    break;
            }
        }
        if (msgType == 0x10 && msgId == 0xb1) {
            AckVersion msg = new AckVersion();
            msg.parse(frame);
            publish(msgType, msgId, msg, frame);
        }
    }

    /**
     * Set by publish and cleared by dispatchFrame before the handlers run. After they return, it
     * tells whether any handler delivered a model for the current frame.
     */
    private boolean published;

    /**
     * Every model that reaches CommandDispatcher goes through here, so the published flag and the
     * version capture stay consistent. A frame carries one transport and result handler, and both
     * are taken from it at publish time.
     */
    private void publish(int msgType, int msgId, BaseModel result, Packet frame) {
        published = true;
        // Copies the frame's result handler onto the model, so whoever receives the model through
        // CommandDispatcher can answer through it.
        result.setResultHandler(frame.getResultHandler());
        // Every module's version reply is kept, by module, for the screens that show versions.
        if (result instanceof AckVersion) {
            // Version replies from every module pass through here, so they are stored in one place
            // whatever handler produced them.
            DroneManager.getInstance().getVersionInfo().update((AckVersion) result);
        }
        // A frame without a transport goes to onResponse. A frame with one goes to postResponse
        // together with that transport.
        if (frame.getTransport() == null) {
            CommandDispatcher.getInstance().onResponse(msgType, msgId, result);
        } else {
            CommandDispatcher.getInstance().postResponse(msgType, msgId, result, frame.getTransport());
        }
    }

    /**
     * Routing order: drop the frame if there is no listener, refresh the signal, forward frames
     * addressed elsewhere, notify the listener, run the module handler, then apply the fallback
     * publish.
     */
    private void dispatchFrame(Packet frame) {
        if (listener == null) {
            return;
        }
        // The signal refresh runs for every decoded frame, including ones forwarded below, so any
        // frame at all counts as link activity.
        DroneManager.getInstance().getSignal().refresh();
        // Masking turns the signed byte into 0 to 255 so cases such as 0xb1 can match. For
        // example, byte -79 becomes 177, which is 0xb1.
        int msgId = frame.getBody().getMsgId() & 0xff;
        int msgType = frame.getBody().getMsgType() & 0xff;
        byte destId = frame.getHeader().getDestId();
        // 只处理发给APP的帧
        if (destId != BaseCommand.ModuleType.MODULE_GCS.ordinal()) {
            // Frames for the RC or the RC-side repeater are wrapped and sent on through the
            // session. Frames for any other destination are logged and passed to Group unchanged.
            if (destId != BaseCommand.ModuleType.MODULE_RC.ordinal() && destId != BaseCommand.ModuleType.MODULE_REPEATER_RC.ordinal()) {
                Logger.warn("JaldeNo", "收到不是给app的数据，destId:" + destId + ",msgId=" + msgId);
                Group.getInstance().send(frame.serialize());
                return;
            }
            Logger.warn("JaldeNo", "收到发往Rc的数据:" + msgId);
            // Wrap the frame and pass it on towards the remote controller
            RcCommandBuilder builder = new RcCommandBuilder(0);
            // The whole serialized frame becomes the payload of an RcCommandBuilder built with
            // argument 0. The built bytes are sent raw, and the frame is not handled here.
            builder.getWriter().write(frame.serialize());
            byte[] bytes = builder.build();
            SessionManager.getInstance().sendRaw(bytes);
            return;
        }
        // Cleared before any handler runs; the fallback check below relies on this.
        published = false;
        // The listener sees every frame addressed here, before module routing and whether or not
        // any handler knows the frame.
        listener.onMessage(msgType, msgId, frame.getHeader().getSourceId(), frame);
        // The module id is compared with enum ordinals, so reordering BaseCommand.ModuleType
        // changes which handler each frame reaches. A module id that matches no entry gets no
        // handler, only the listener and the fallback.
        if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_CAMERA.ordinal()) {
            handleCamera(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_REPEATER_RC.ordinal()) {
            handleRepeaterRc(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_REPEATER_VEHICLE.ordinal()) {
            handleRepeaterVehicle(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_FC.ordinal()) {
            // resetFlight runs for every flight-controller frame, before the handler and before
            // the handler's connection check.
            DroneManager.getInstance().getFlight().resetFlight();
            handleFlightController(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_NFZ.ordinal()) {
            handleNfz(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_CV.ordinal()) {
            handleCv(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_ESC.ordinal()) {
            handleEsc(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_GIMBAL.ordinal()) {
            handleGimbal(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_BATTERY.ordinal()) {
            handleBattery(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_RC.ordinal()) {
            handleRc(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_ULTRASONIC.ordinal()) {
            handleUltrasonic(msgId, msgType, frame);
        } else if (frame.getHeader().getModuleId() == BaseCommand.ModuleType.MODULE_OPTFLOW.ordinal()) {
            handleOptflow(msgId, msgType, frame);
        }
        // A reply that claimed its request but that no handler above reads still ends in the
        // caller's callback.
        if (!published && frame.getTransport() != null) {
            // A frame without a transport that no handler published reaches only the listener.
            AckNoPayload msg = new AckNoPayload();
            msg.parse(frame);
            publish(msgType, msgId, msg, frame);
        }
    }

    /**
     * Bytes are fed one at a time, and a frame is dispatched as soon as the byte that completes it
     * arrives. If one chunk completes several frames, they are dispatched in order within this
     * call.
     */
    public void onBytesReceived(byte[] data) {
        if (data == null) {
            return;
        }
        for (byte b : data) {
            // The mask passes each byte as 0 to 255; for example, -1 becomes 255. A non-null
            // return marks a completed frame.
            Packet frame = frameDecoder.decode(b & 0xff);
            if (frame != null) {
                dispatchFrame(frame);
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops all dispatching and forwarding.
     */
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
