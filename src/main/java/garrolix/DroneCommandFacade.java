/*
 * Exposes flight-controller settings and AI-mode switches as methods that forward to one
 * CameraCommandSender held behind the CameraListener interface. getInstance returns a shared
 * facade created on first use, and init passes an Android Context to the concrete sender. Most
 * methods forward their arguments unchanged. The fixed-wing, heading-lock, tripod and
 * aerial-photograph methods instead build sendAiTask calls from a message id and an on/off value.
 * Several settings exist as overload pairs, and the argument order and types decide which delegate
 * method runs.
 */
package garrolix;

import android.content.Context;

import command.ResultCallback;
import app.listener.CameraListener;
import app.message.AckAccurateLanding;
import app.message.AckGetFcParam;
import app.message.AckGetIntValue;
import app.message.FcParamAck;
import app.message2.AckFollowRp;
import app.message.AckGetFloatValue;
import app.message.AckIntField2;
import app.playback.CameraCommandSender;

public class DroneCommandFacade {
    /**
     * Every facade, whether shared or built through the implicit public constructor, creates its
     * own CameraCommandSender here; the field is package-private and not final, so other code in
     * garrolix can swap it.
     */
    CameraListener delegate = new CameraCommandSender();

    public static DroneCommandFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Loaded only when getInstance first runs, so the JVM creates INSTANCE once, on first use and
     * without locks; the field is not final, so garrolix code could still reassign it.
     */
    private static class InstanceHolder {
         static DroneCommandFacade INSTANCE = new DroneCommandFacade();
    }

    /**
     * Takes ResultCallback<AckGetFcParam>, the same reply type as getHeightLimit and
     * getDistanceLimit, so callers of these three can share one callback type.
     */
    public void getSpeedLimit(ResultCallback<AckGetFcParam> resultCallback) {
        delegate.getSpeedLimit(resultCallback);
    }

    public void getAccurateLanding(ResultCallback<AckAccurateLanding> resultCallback) {
        delegate.getAccurateLanding(resultCallback);
    }

    public void getModeValue(ResultCallback resultCallback) {
        delegate.getModeValue(resultCallback);
    }

    public void getBrightness(ResultCallback resultCallback) {
        delegate.getBrightness(resultCallback);
    }

    public void openAccurateLanding(ResultCallback resultCallback) {
        delegate.openAccurateLanding(resultCallback);
    }

    public void closeAccurateLanding(ResultCallback resultCallback) {
        delegate.closeAccurateLanding(resultCallback);
    }

    public void getSportMode(ResultCallback resultCallback) {
        delegate.getSportMode(resultCallback);
    }

    /**
     * Overloaded with setDistanceLimit(ResultCallback, float) below, and the callback's position
     * picks the delegate method: setDistanceLimit(5, cb) lands here, while setDistanceLimit(cb, 5)
     * widens 5 to 5.0f and lands in the float version.
     */
    public void setDistanceLimit(int i, ResultCallback resultCallback) {
        delegate.setDistanceLimit(i, resultCallback);
    }

    public void getLowPowerOpt(ResultCallback resultCallback) {
        delegate.getLowPowerOpt(resultCallback);
    }

    /**
     * Separate from setLostAction(ResultCallback, int) further down; the two forward to different
     * CameraListener methods, so swapping one for the other changes which delegate call runs.
     */
    public void setLostLinkAction(int i, ResultCallback resultCallback) {
        delegate.setLostLinkAction(i, resultCallback);
    }

    /**
     * The three ints go on in the given order, exactly as passed, with no range check in this
     * facade.
     */
    public void sendCalibrationCommand(int i, int i2, int i3, ResultCallback resultCallback) {
        delegate.sendCalibrationCommand(i, i2, i3, resultCallback);
    }

    public void setForwardSensitivity(ResultCallback resultCallback, int i, int i2) {
        delegate.setForwardSensitivity(resultCallback, i, i2);
    }

    public void setSpeedLevel(int i, ResultCallback resultCallback) {
        delegate.setSpeedLevel(i, resultCallback);
    }

    public void setBackSensitivity(ResultCallback resultCallback, int i, int i2) {
        delegate.setBackSensitivity(resultCallback, i, i2);
    }

    public void setGimbalAngles(int i, int i2, int i3, ResultCallback resultCallback) {
        delegate.setGimbalAngles(i, i2, i3, resultCallback);
    }

    /**
     * The cast requires delegate to still be a CameraCommandSender; after any reassignment to
     * another CameraListener it throws ClassCastException.
     */
    public void init(Context context) {
        ((CameraCommandSender) delegate).init(context);
    }

    public void getPilotMode(ResultCallback<FcParamAck> resultCallback) {
        delegate.getPilotMode(resultCallback);
    }

    public void getFollowRp(ResultCallback<AckFollowRp> resultCallback) {
        delegate.getFollowRp(resultCallback);
    }

    public void setFlyModeParam(int i, int i2, ResultCallback resultCallback) {
        delegate.setFlyModeParam(i, i2, resultCallback);
    }

    public void setYawSensitivity(ResultCallback resultCallback, int i) {
        delegate.setYawSensitivity(resultCallback, i);
    }

    public void setFollowRp(int i, ResultCallback resultCallback) {
        delegate.setFollowRp(i, resultCallback);
    }

    public void getBackSensitivity(ResultCallback resultCallback) {
        delegate.getBackSensitivity(resultCallback);
    }

    public void getObstacleAvoid(ResultCallback<AckGetIntValue> resultCallback) {
        delegate.getObstacleAvoid(resultCallback);
    }

    public void setObstacleAvoid(int i, ResultCallback resultCallback) {
        delegate.setObstacleAvoid(i, resultCallback);
    }

    /**
     * This float version is the only speed-limit setter here; an int argument such as 8 compiles
     * and arrives as 8.0f.
     */
    public void setSpeedLimit(ResultCallback resultCallback, float f) {
        delegate.setSpeedLimit(resultCallback, f);
    }

    /**
     * setHeightLimit(cb, 120) resolves to this float version because no (ResultCallback, int)
     * overload exists, while setHeightLimit(120, cb) goes to the int version below; the two
     * forward to differently typed delegate methods.
     */
    public void setHeightLimit(ResultCallback resultCallback, float f) {
        delegate.setHeightLimit(resultCallback, f);
    }

    public void queryGimbalCalibration(ResultCallback resultCallback) {
        delegate.queryGimbalCalibration(resultCallback);
    }

    public void setVelocityGain(int i, int i2, ResultCallback resultCallback) {
        delegate.setVelocityGain(i, i2, resultCallback);
    }

    public void setReturnAltitude(int i, ResultCallback resultCallback) {
        delegate.setReturnAltitude(i, resultCallback);
    }

    public void setRollPitchPercent(ResultCallback resultCallback, int i, int i2) {
        delegate.setRollPitchPercent(resultCallback, i, i2);
    }

    public void queryChirpState(ResultCallback resultCallback) {
        delegate.queryChirpState(resultCallback);
    }

    public void setDistanceLimit(ResultCallback resultCallback, float f) {
        delegate.setDistanceLimit(resultCallback, f);
    }

    public void sendTelemetryRequest(ResultCallback resultCallback) {
        delegate.sendTelemetryRequest(resultCallback);
    }

    public void setThroPercent(ResultCallback resultCallback, int i) {
        delegate.setThroPercent(resultCallback, i);
    }

    public void getSensitivity(ResultCallback resultCallback) {
        delegate.getSensitivity(resultCallback);
    }

    public void setAltitudeMode(ResultCallback resultCallback, int i) {
        delegate.setAltitudeMode(resultCallback, i);
    }

    public void sendGimbalCalibration(int i, ResultCallback resultCallback) {
        delegate.sendGimbalCalibration(i, resultCallback);
    }

    /**
     * The four ints after the callback are forwarded in order; getLowPowerOpt and
     * getLowPowerSetting are distinct reads on the delegate.
     */
    public void setLowPowerOpt(ResultCallback resultCallback, int i, int i2, int i3, int i4) {
        delegate.setLowPowerOpt(resultCallback, i, i2, i3, i4);
    }

    /**
     * Takes a boolean, so unlike the on/off AI methods below it cannot receive values other than
     * true or false.
     */
    public void setChirpState(boolean z, ResultCallback resultCallback) {
        delegate.setChirpState(z, resultCallback);
    }

    /**
     * The parameter is a byte, and Java does not narrow an int constant in a method call, so
     * setPilotMode(cb, 1) fails to compile and callers must write (byte) 1; values above 127 wrap,
     * so (byte) 200 is -56.
     */
    public void setPilotMode(ResultCallback resultCallback, byte b) {
        delegate.setPilotMode(resultCallback, b);
    }

    public void exitCruiseControl(ResultCallback resultCallback) {
        delegate.exitCruiseControl(resultCallback);
    }

    public void setRcMode(ResultCallback resultCallback, int i) {
        delegate.setRcMode(resultCallback, i);
    }

    public void querySportMode(ResultCallback resultCallback) {
        delegate.querySportMode(resultCallback);
    }

    /**
     * Follows the same byte rule as setPilotMode: int arguments need an explicit cast, which keeps
     * only the low eight bits.
     */
    public void startPanorama(ResultCallback resultCallback, byte b) {
        delegate.startPanorama(resultCallback, b);
    }

    public void queryCalibrationState(int i, int i2, ResultCallback resultCallback) {
        delegate.queryCalibrationState(i, i2, resultCallback);
    }

    public void sendPanoramaControl(ResultCallback resultCallback, byte b) {
        delegate.sendPanoramaControl(resultCallback, b);
    }

    public void enableCruiseControl(ResultCallback resultCallback) {
        delegate.enableCruiseControl(resultCallback);
    }

    public void setReturnHeight(ResultCallback resultCallback, float f) {
        delegate.setReturnHeight(resultCallback, f);
    }

    public void getRcMode(ResultCallback resultCallback) {
        delegate.getRcMode(resultCallback);
    }

    public void setYawTripSensitivity(ResultCallback resultCallback, int i) {
        delegate.setYawTripSensitivity(resultCallback, i);
    }

    public void setRcCalibration(int i, int i2, ResultCallback resultCallback) {
        delegate.setRcCalibration(i, i2, resultCallback);
    }

    public void setYawPercent(ResultCallback resultCallback, int i) {
        delegate.setYawPercent(resultCallback, i);
    }

    public void requestRcMode(ResultCallback resultCallback) {
        delegate.requestRcMode(resultCallback);
    }

    public void queryRcMode(ResultCallback resultCallback) {
        delegate.queryRcMode(resultCallback);
    }

    public void getYawTripSensitivity(ResultCallback resultCallback) {
        delegate.getYawTripSensitivity(resultCallback);
    }

    public void setSportMode(ResultCallback resultCallback, int i) {
        delegate.setSportMode(resultCallback, i);
    }

    /**
     * Only getHeightLimit, getDistanceLimit, getLostAction and getReturnHeight take typed
     * callbacks. The rest use raw ResultCallback, so the compiler checks the result type only for
     * these four.
     */
    public void getHeightLimit(ResultCallback<AckGetFcParam> resultCallback) {
        delegate.getHeightLimit(resultCallback);
    }

    public void setLostAction(ResultCallback resultCallback, int i) {
        delegate.setLostAction(resultCallback, i);
    }

    public void getForwardSensitivity(ResultCallback resultCallback) {
        delegate.getForwardSensitivity(resultCallback);
    }

    /**
     * Int overload; the float version above shows how argument order chooses between the two.
     */
    public void setHeightLimit(int i, ResultCallback resultCallback) {
        delegate.setHeightLimit(i, resultCallback);
    }

    public void getDistanceLimit(ResultCallback<AckGetFcParam> resultCallback) {
        delegate.getDistanceLimit(resultCallback);
    }

    public void requestImuInfo(int i, ResultCallback resultCallback) {
        delegate.requestImuInfo(i, resultCallback);
    }

    public void getLostAction(ResultCallback<AckIntField2> resultCallback) {
        delegate.getLostAction(resultCallback);
    }

    public void requestIntValue(ResultCallback resultCallback) {
        delegate.requestIntValue(resultCallback);
    }

    public void getLowPowerSetting(ResultCallback resultCallback) {
        delegate.getLowPowerSetting(resultCallback);
    }

    public void requestMessage(ResultCallback resultCallback) {
        delegate.requestMessage(resultCallback);
    }

    public void getReturnHeight(ResultCallback<AckGetFloatValue> resultCallback) {
        delegate.getReturnHeight(resultCallback);
    }

    public void setSwitchFlags(ResultCallback resultCallback, int flags) {
        delegate.setSwitchFlags(resultCallback, flags);
    }

    /** Aerial-photograph mode on (1) or off (0): group 3, message 111. */
    public void sendAerialPhotograph(int on, ResultCallback resultCallback) {
        // Nothing here limits on to 0 or 1; any int, such as 2, reaches sendAiTask unchanged.
        delegate.sendAiTask(111, resultCallback, on);
    }

    /** Tripod mode on (1) or off (0): group 3, message 112. */
    public void sendTripod(int on, ResultCallback resultCallback) {
        delegate.sendAiTask(112, resultCallback, on);
    }

    /** Enters fixed-wing mode: group 3, message 113 with 1. */
    public void sendFixedWing(ResultCallback resultCallback) {
        // Entering and leaving fixed-wing mode share message 113 and differ only in the trailing
        // value, so both methods must change together if the id changes.
        delegate.sendAiTask(113, resultCallback, 1);
    }

    /** Leaves fixed-wing mode: group 3, message 113 with 0. */
    public void exitFixedWing(ResultCallback resultCallback) {
        delegate.sendAiTask(113, resultCallback, 0);
    }

    /** Locks the heading: group 3, message 114 with 1. */
    public void sendHeadingLock(ResultCallback resultCallback) {
        // Heading lock mirrors the fixed-wing pair: both directions use message 114, and only the
        // last argument, 1 or 0, tells them apart.
        delegate.sendAiTask(114, resultCallback, 1);
    }

    /** Leaves heading lock: group 3, message 114 with 0. */
    public void exitHeadingLock(ResultCallback resultCallback) {
        delegate.sendAiTask(114, resultCallback, 0);
    }
}
