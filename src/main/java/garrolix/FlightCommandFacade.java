/*
 * Forwards flight, follow, mission, no-fly-zone, AGNSS and one-key-video commands to a
 * FlightCommandSender behind the FlightListener interface. It also adds AI-mode helpers, each of
 * which calls sendAiTask with a fixed message id. The interface methods pass their arguments
 * through unchanged. The helpers carry no @Override, so they exist only on this class and cannot
 * be reached through a FlightListener reference. getInstance returns a shared facade created on
 * first use, and init hands a Context to the concrete sender.
 */
package garrolix;

import android.content.Context;

import command.ResultCallback;
import app.listener.FlightListener;
import app.message.AckAiScrewParameter;
import app.message.AckFlightMode;
import app.message.AckGetAiLinePoint;
import app.message.AckGetAiSurroundPoint;
import app.message.AckHomeLocation;
import app.message.AckIntHolder;
import app.message.AckIntValue;
import app.message.AckNoPayload;
import app.message.AckTypedValue;
import app.mission.FollowTarget;
import app.mission.MissionPoint;
import app.playback.FlightCommandSender;
import com.briritor.x8sdk.entity.GpsInfoCmd;
import com.briritor.x8sdk.entity.OneKeyVideoParam;

/**
 * Implements FlightListener itself, so it can be passed to code that expects the interface while
 * every call still goes to this facade's delegate.
 */
public class FlightCommandFacade implements FlightListener {
    /**
     * The field is package-private and not final, so code in garrolix can replace it. init
     * then throws for any type other than FlightCommandSender.
     */
    FlightListener delegate = new FlightCommandSender();

    public static FlightCommandFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder only on the first getInstance call, so INSTANCE is built
     * once, on first use and without locks; the implicit public constructor still allows separate
     * facades with their own senders.
     */
    private static class InstanceHolder {
        static FlightCommandFacade INSTANCE = new FlightCommandFacade();
    }

    @Override
    public void sendFloatPair(float f, float f2) {
        delegate.sendFloatPair(f, f2);
    }

    @Override
    public void sendWifiSettings(byte b, String str, String str2, ResultCallback resultCallback) {
        delegate.sendWifiSettings(b, str, str2, resultCallback);
    }

    /**
     * Like sendFloatPair, this takes no callback and reports nothing back to the caller.
     */
    @Override
    public void sendGps(GpsInfoCmd gpsInfoCmd) {
        delegate.sendGps(gpsInfoCmd);
    }

    @Override
    public void sendFollowModeCmd(int i, ResultCallback resultCallback) {
        delegate.sendFollowModeCmd(i, resultCallback);
    }

    @Override
    public void sendPointAction(FollowTarget followTarget, ResultCallback resultCallback) {
        delegate.sendPointAction(followTarget, resultCallback);
    }

    @Override
    public void sendTrackSyncCmd(ResultCallback resultCallback) {
        delegate.sendTrackSyncCmd(resultCallback);
    }

    @Override
    public void setFollowStateListener(ResultCallback resultCallback) {
        delegate.setFollowStateListener(resultCallback);
    }

    @Override
    public void pauseFollowCmd(ResultCallback resultCallback) {
        delegate.pauseFollowCmd(resultCallback);
    }

    /**
     * Two doubles come first, then two ints; the types stop doubles and ints from being mixed up,
     * but d and d2 can be swapped without a compile error.
     */
    @Override
    public void startPointToPoint(double d, double d2, int i, int i2, ResultCallback resultCallback) {
        delegate.startPointToPoint(d, d2, i, i2, resultCallback);
    }

    @Override
    public void sendFollowExecuteCmd(ResultCallback resultCallback) {
        delegate.sendFollowExecuteCmd(resultCallback);
    }

    @Override
    public void resumeFollowCmd(ResultCallback resultCallback) {
        delegate.resumeFollowCmd(resultCallback);
    }

    @Override
    public void subscribeAgnssReport(ResultCallback resultCallback) {
        delegate.subscribeAgnssReport(resultCallback);
    }

    @Override
    public void sendFollowExitCmd(ResultCallback resultCallback) {
        delegate.sendFollowExitCmd(resultCallback);
    }

    /**
     * The four shorts need casts from int values, and a cast keeps only the low 16 bits, so
     * (short) 40000 reaches the delegate as -25536.
     */
    @Override
    public void sendSensitivity(short s, short s2, short s3, short s4, int i, ResultCallback resultCallback) {
        delegate.sendSensitivity(s, s2, s3, s4, i, resultCallback);
    }

    @Override
    public void sendWaypoint(MissionPoint missionPoint, ResultCallback resultCallback) {
        delegate.sendWaypoint(missionPoint, resultCallback);
    }

    @Override
    public void requestOneKeyVideoInfo(ResultCallback resultCallback) {
        delegate.requestOneKeyVideoInfo(resultCallback);
    }

    @Override
    public void queryGpsModel(ResultCallback resultCallback) {
        delegate.queryGpsModel(resultCallback);
    }

    @Override
    public void getFollowModeCmd(ResultCallback<AckIntHolder> resultCallback) {
        delegate.getFollowModeCmd(resultCallback);
    }

    @Override
    public void queryOneKeyVideoStatus(ResultCallback resultCallback) {
        delegate.queryOneKeyVideoStatus(resultCallback);
    }

    /**
     * Seven positional numbers: the double, double, float group appears twice before the int, so
     * the two groups can be swapped without any compile error.
     */
    @Override
    public void sendSurroundPoints(double d, double d2, float f, double d3, double d4, float f2, int i, ResultCallback<AckNoPayload> resultCallback) {
        delegate.sendSurroundPoints(d, d2, f, d3, d4, f2, i, resultCallback);
    }

    @Override
    public void setFollowSpeedCmd(int i, ResultCallback resultCallback) {
        delegate.setFollowSpeedCmd(i, resultCallback);
    }

    /**
     * AckAiScrewParameter is both the outgoing value here and the reply type of getScrewParameter,
     * so a value read back can be passed straight in again.
     */
    @Override
    public void setScrewParameter(AckAiScrewParameter ackAiScrewParameter, ResultCallback<AckNoPayload> resultCallback) {
        delegate.setScrewParameter(ackAiScrewParameter, resultCallback);
    }

    @Override
    public void exitAiMode(ResultCallback resultCallback) {
        delegate.exitAiMode(resultCallback);
    }

    @Override
    public void setAiParam(int i, ResultCallback resultCallback) {
        delegate.setAiParam(i, resultCallback);
    }

    @Override
    public void setAiValue(int i, ResultCallback resultCallback) {
        delegate.setAiValue(i, resultCallback);
    }

    /**
     * Interface read of the circling speed with an AckIntValue reply; getSurroundSpeed further
     * down asks through message 86 and expects AckTypedValue instead, so the two callbacks are not
     * interchangeable.
     */
    @Override
    public void getSurroundSpeedCmd(ResultCallback<AckIntValue> resultCallback) {
        delegate.getSurroundSpeedCmd(resultCallback);
    }

    @Override
    public void requestOneKeyVideoFinishStatus(ResultCallback resultCallback) {
        delegate.requestOneKeyVideoFinishStatus(resultCallback);
    }

    @Override
    public void sendResetTrack(ResultCallback resultCallback) {
        delegate.sendResetTrack(resultCallback);
    }

    /**
     * sendNfzHeader, sendNfzItem, sendNfzEmpty and requestNfzUpload forward independently; this
     * facade enforces no order among them, so any required sequence is up to the caller.
     */
    @Override
    public void sendNfzItem(short s, String str, ResultCallback resultCallback) {
        delegate.sendNfzItem(s, str, resultCallback);
    }

    @Override
    public void setWaypointSpeed(int i, ResultCallback resultCallback) {
        delegate.setWaypointSpeed(i, resultCallback);
    }

    /**
     * Takeoff, landing and return-home each have a start call and an exit call in this class; they
     * forward independently, and the facade records no flight state.
     */
    @Override
    public void startTakeoff(ResultCallback resultCallback) {
        delegate.startTakeoff(resultCallback);
    }

    @Override
    public void startLanding(ResultCallback resultCallback) {
        delegate.startLanding(resultCallback);
    }

    /**
     * Pause, resume and cancel are three separate delegate calls with the same shape; the facade
     * tracks no task state between them.
     */
    @Override
    public void sendCancelTask(ResultCallback resultCallback) {
        delegate.sendCancelTask(resultCallback);
    }

    @Override
    public void sendResumeTask(ResultCallback resultCallback) {
        delegate.sendResumeTask(resultCallback);
    }

    @Override
    public void sendPauseTask(ResultCallback resultCallback) {
        delegate.sendPauseTask(resultCallback);
    }

    @Override
    public void requestLanding(ResultCallback resultCallback) {
        delegate.requestLanding(resultCallback);
    }

    @Override
    public void requestReturnHome(ResultCallback resultCallback) {
        delegate.requestReturnHome(resultCallback);
    }

    @Override
    public void requestDeviceSn(ResultCallback resultCallback) {
        delegate.requestDeviceSn(resultCallback);
    }

    @Override
    public void getSnActivateState(ResultCallback resultCallback) {
        delegate.getSnActivateState(resultCallback);
    }

    /**
     * This is the only member that needs the concrete sender type; the others compile against
     * FlightListener alone.
     */
    public void init(Context context) {
        ((FlightCommandSender) delegate).init(context);
    }

    @Override
    public void sendTaskCommand29(ResultCallback resultCallback) {
        delegate.sendTaskCommand29(resultCallback);
    }

    @Override
    public void startReturnHome(ResultCallback resultCallback) {
        delegate.startReturnHome(resultCallback);
    }

    /**
     * startAgnssTransfer, sendAgnssChunk and subscribeAgnssReport are separate pass-throughs; the
     * caller, not this facade, keeps any sequence between start, chunks and report.
     */
    @Override
    public void startAgnssTransfer(int i, int i2, ResultCallback resultCallback) {
        delegate.startAgnssTransfer(i, i2, resultCallback);
    }

    @Override
    public void sendModeCommand51(ResultCallback resultCallback) {
        delegate.sendModeCommand51(resultCallback);
    }

    @Override
    public void exitAutoReturn(ResultCallback resultCallback) {
        delegate.exitAutoReturn(resultCallback);
    }

    @Override
    public void sendTaskAction64(ResultCallback resultCallback) {
        delegate.sendTaskAction64(resultCallback);
    }

    @Override
    public void sendFlightAction21(ResultCallback resultCallback) {
        delegate.sendFlightAction21(resultCallback);
    }

    @Override
    public void exitAutoLanding(ResultCallback resultCallback) {
        delegate.exitAutoLanding(resultCallback);
    }

    @Override
    public void sendAckCommand97(ResultCallback resultCallback) {
        delegate.sendAckCommand97(resultCallback);
    }

    /**
     * The array goes on as the same reference, and the facade adds no copy and no length check;
     * sendAgnssChunk below forwards its array the same way.
     */
    @Override
    public void sendPayloadCommand(int i, byte[] bArr, ResultCallback resultCallback) {
        delegate.sendPayloadCommand(i, bArr, resultCallback);
    }

    @Override
    public void setOrbitRadius(int i, ResultCallback resultCallback) {
        delegate.setOrbitRadius(i, resultCallback);
    }

    @Override
    public void sendAckCommand98(ResultCallback resultCallback) {
        delegate.sendAckCommand98(resultCallback);
    }

    /**
     * The callback comes first here, unlike sendOneKeyVideo and most other methods in this class,
     * where it comes last.
     */
    @Override
    public void sendOneKeyVideoMode(ResultCallback resultCallback, int i) {
        delegate.sendOneKeyVideoMode(resultCallback, i);
    }

    @Override
    public void exitAutoTakeoff(ResultCallback resultCallback) {
        delegate.exitAutoTakeoff(resultCallback);
    }

    @Override
    public void sendNfzHeader(short s, short s2, ResultCallback resultCallback) {
        delegate.sendNfzHeader(s, s2, resultCallback);
    }

    @Override
    public void sendNfzEmpty(ResultCallback resultCallback) {
        delegate.sendNfzEmpty(resultCallback);
    }

    @Override
    public void requestNfzUpload(short s, short s2, byte b, byte b2, String str, ResultCallback resultCallback) {
        delegate.requestNfzUpload(s, s2, b, b2, str, resultCallback);
    }

    @Override
    public void sendTaskCommand26(ResultCallback resultCallback) {
        delegate.sendTaskCommand26(resultCallback);
    }

    @Override
    public void sendOneKeyVideo(OneKeyVideoParam oneKeyVideoParam, ResultCallback resultCallback) {
        delegate.sendOneKeyVideo(oneKeyVideoParam, resultCallback);
    }

    /**
     * Five positional values of mixed types with a float at each end, so swapping f and f2, or d
     * and d2, compiles without complaint.
     */
    @Override
    public void sendReturnHome(float f, double d, double d2, int i, float f2, ResultCallback resultCallback) {
        delegate.sendReturnHome(f, d, d2, i, f2, resultCallback);
    }

    @Override
    public void sendActionCode16(ResultCallback resultCallback) {
        delegate.sendActionCode16(resultCallback);
    }

    @Override
    public void sendModeCommand53(ResultCallback resultCallback) {
        delegate.sendModeCommand53(resultCallback);
    }

    @Override
    public void sendFlightAction24(ResultCallback resultCallback) {
        delegate.sendFlightAction24(resultCallback);
    }

    @Override
    public void sendStartupCommand(ResultCallback resultCallback) {
        delegate.sendStartupCommand(resultCallback);
    }

    @Override
    public void sendAgnssChunk(int i, byte[] bArr, ResultCallback resultCallback) {
        delegate.sendAgnssChunk(i, bArr, resultCallback);
    }

    @Override
    public void sendActionCode19(ResultCallback resultCallback) {
        delegate.sendActionCode19(resultCallback);
    }

    @Override
    public void setModuleParams(byte b, byte b2, ResultCallback resultCallback) {
        delegate.setModuleParams(b, b2, resultCallback);
    }

    @Override
    public void sendModeCommand48(ResultCallback resultCallback) {
        delegate.sendModeCommand48(resultCallback);
    }

    /**
     * Both sides are varargs, so the int[] built for args is passed on as that same array rather
     * than wrapped again; helpers that give no values send an empty array of length 0.
     */
    @Override
    public void sendAiTask(int msgId, ResultCallback resultCallback, int... args) {
        delegate.sendAiTask(msgId, resultCallback, args);
    }

    // AI-mode commands (group 3). Each message id is one whose reply the dispatcher's table
    // (app.jaldeno.MessageDispatcher) parses into the type the caller's callback reads.

    /** Starts the uploaded waypoint route: message 35. */
    public void startLineMission(ResultCallback resultCallback) {
        // With no trailing values, args arrives at the delegate as an empty array.
        delegate.sendAiTask(35, resultCallback);
    }

    /** Leaves the waypoint route: message 19. */
    public void exitLineMission(ResultCallback resultCallback) {
        delegate.sendAiTask(19, resultCallback);
    }

    /** Vision tracking during a route on: message 32 with 1. */
    public void enableMidaRo(ResultCallback resultCallback) {
        // Vision tracking on and off share message 32 and differ only by the trailing 1 or 0;
        // enableAiTask and disableAiTask follow the same pattern with message 84.
        delegate.sendAiTask(32, resultCallback, 1);
    }

    /** Vision tracking during a route off: message 32 with 0. */
    public void disableMidaRo(ResultCallback resultCallback) {
        delegate.sendAiTask(32, resultCallback, 0);
    }

    /**
     * Interface method for reading a waypoint, with an AckGetAiLinePoint reply; getLinePointValue
     * below reads the same index through message 29 with a different reply type.
     */
    @Override
    public void getLinePoint(int index, ResultCallback<AckGetAiLinePoint> resultCallback) {
        delegate.getLinePoint(index, resultCallback);
    }

    /** Reads back the action of the waypoint at index: message 29. */
    public void getLinePointValue(int index, ResultCallback<AckFlightMode> resultCallback) {
        // The index becomes the single varargs value, so getLinePointValue(3, cb) sends message 29
        // with args {3}.
        delegate.sendAiTask(29, resultCallback, index);
    }

    /** The point-to-point target the aircraft holds: message 53 (AckHomeLocation). */
    public void getTargetPoint(ResultCallback<AckHomeLocation> resultCallback) {
        // The callback's type binds only the caller, because sendAiTask takes a raw
        // ResultCallback; the compiler does not tie message 53 to AckHomeLocation.
        delegate.sendAiTask(53, resultCallback);
    }

    /** Confirms the point-to-point flight after it started: message 56. */
    public void confirmPointFlight(ResultCallback resultCallback) {
        delegate.sendAiTask(56, resultCallback);
    }

    /** Leaves point-to-point: message 85. */
    public void exitPointToPoint(ResultCallback resultCallback) {
        delegate.sendAiTask(85, resultCallback);
    }

    /** Vision tracking during an AI task on: message 84 with 1. */
    public void enableAiTask(ResultCallback resultCallback) {
        delegate.sendAiTask(84, resultCallback, 1);
    }

    /** Vision tracking during an AI task off: message 84 with 0. */
    public void disableAiTask(ResultCallback resultCallback) {
        delegate.sendAiTask(84, resultCallback, 0);
    }

    /** Starts circling: message 70. */
    public void sendStartSurround(ResultCallback resultCallback) {
        delegate.sendAiTask(70, resultCallback);
    }

    /** Stops circling: message 72. */
    public void sendStopSurround(ResultCallback resultCallback) {
        delegate.sendAiTask(72, resultCallback);
    }

    /** Circling speed, negative for counter-clockwise: message 60. */
    public void sendSurroundSpeed(int speed, ResultCallback resultCallback) {
        // The sign is kept: sendSurroundSpeed(-5, cb) sends message 60 with args {-5}, and no
        // range check happens here.
        delegate.sendAiTask(60, resultCallback, speed);
    }

    /** Confirms the circling speed: message 59. */
    public void sendSpeedConfirm(ResultCallback resultCallback) {
        delegate.sendAiTask(59, resultCallback);
    }

    /** Circling direction mode: message 26. */
    public void sendSurroundMode(int mode, ResultCallback resultCallback) {
        // Mode is forwarded as given; nothing here checks it against valid values.
        delegate.sendAiTask(26, resultCallback, mode);
    }

    /** The circle's centre the aircraft holds: message 39 (AckGetAiSurroundPoint). */
    public void getSurroundPoint(ResultCallback<AckGetAiSurroundPoint> resultCallback) {
        delegate.sendAiTask(39, resultCallback);
    }

    /** The circling speed the aircraft holds: message 86 (AckTypedValue). */
    public void getSurroundSpeed(ResultCallback<AckTypedValue> resultCallback) {
        delegate.sendAiTask(86, resultCallback);
    }

    /** Leaves the surround mode: message 99 (88 is the beeper's set). */
    public void exitSurround(ResultCallback resultCallback) {
        delegate.sendAiTask(99, resultCallback);
    }

    /** Enters the screw (spiral) mode: message 102. */
    public void enterScrewMode(ResultCallback resultCallback) {
        // Entering (102), starting (100), stopping (101) and reading parameters (104) are separate
        // calls; the facade keeps no state, so it does not stop startScrew from being sent before
        // enterScrewMode.
        delegate.sendAiTask(102, resultCallback);
    }

    /** Starts the screw flight: message 100. */
    public void startScrew(ResultCallback resultCallback) {
        delegate.sendAiTask(100, resultCallback);
    }

    /** Stops the screw flight: message 101. */
    public void stopScrew(ResultCallback resultCallback) {
        delegate.sendAiTask(101, resultCallback);
    }

    /** The screw parameters the aircraft holds: message 104. */
    public void getScrewParameter(ResultCallback<AckAiScrewParameter> resultCallback) {
        delegate.sendAiTask(104, resultCallback);
    }

    /** Vision (VCM) mode of the camera-tracking unit: message 105. */
    public void setVcmMode(ResultCallback resultCallback, int mode) {
        // Sends message 105 with a single value; setVcmFollowMode is one caller, and it fills mode
        // from an enum.
        delegate.sendAiTask(105, resultCallback, mode);
    }

    /** Sent by the mode chooser when a follow mode is confirmed: VCM follow mode. */
    public void setVcmFollowMode(ResultCallback resultCallback) {
        // ordinal() is the constant's position in its enum declaration, so reordering or inserting
        // constants in control.VcmMode before VCM_FOLLOW changes the number sent with message 105.
        setVcmMode(resultCallback, control.VcmMode.VCM_FOLLOW.ordinal());
    }
}
