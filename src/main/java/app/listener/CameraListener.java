/*
 * Declares the flight-controller getters and setters that a sender implements. Getters take only
 * the callback, and setters add one to four values. Most callbacks are raw ResultCallback, so the
 * compiler checks the reply type only on the few getters given a type argument.
 */
package app.listener;

import app.message.AckGetFcParam;
import app.message.AckGetFloatValue;
import command.ResultCallback;

/**
 * Flight-controller settings and queries, by the names DroneCommandFacade's callers use;
 * CameraCommandSender sends them. The callback position varies: many setters take it first and
 * others last, so check each signature.
 */
public interface CameraListener {
   /**
    * Typed with AckGetFcParam, as is getDistanceLimit, so an implementation can only hand these
    * two getters a reply of that type.
    */
   void getSpeedLimit(ResultCallback<AckGetFcParam> callback);

   /**
    * Raw callback, unlike the speed and distance limit getters; nothing here fixes the reply type,
    * so a receiver has to cast it.
    */
   void getHeightLimit(ResultCallback callback);

   void getDistanceLimit(ResultCallback<AckGetFcParam> callback);

   /**
    * The limits here are floats. The int overloads of the height and distance limits put the
    * callback last, so the argument types decide which method runs.
    */
   void setSpeedLimit(ResultCallback callback, float value);

   void setHeightLimit(ResultCallback callback, float value);

   void setDistanceLimit(ResultCallback callback, float value);

   /**
    * Overload of the float setter above. setDistanceLimit(500, cb) resolves here, while
    * setDistanceLimit(cb, 500) still compiles and goes to the float form because the int widens.
    */
   void setDistanceLimit(int value, ResultCallback callback);

   void setLostLinkAction(int value, ResultCallback callback);

   void setSpeedLevel(int value, ResultCallback callback);

   void setReturnHeight(ResultCallback callback, float value);

   void setFollowRp(int value, ResultCallback callback);

   void setYawSensitivity(ResultCallback callback, int value);

   void setThroPercent(ResultCallback callback, int value);

   void setAltitudeMode(ResultCallback callback, int value);

   void setRcMode(ResultCallback callback, int value);

   /**
    * Three positional ints; the signature gives them no names, so caller and implementation must
    * agree on the order.
    */
   void sendCalibrationCommand(int first, int second, int third, ResultCallback callback);

   void getAccurateLanding(ResultCallback callback);

   void getModeValue(ResultCallback callback);

   void getReturnHeight(ResultCallback<AckGetFloatValue> callback);

   void getBrightness(ResultCallback callback);

   void openAccurateLanding(ResultCallback callback);

   void closeAccurateLanding(ResultCallback callback);

   void getSportMode(ResultCallback callback);

   void getLowPowerOpt(ResultCallback callback);

   void getPilotMode(ResultCallback callback);

   /**
    * Takes a byte, so an int value must be cast, and anything above 127 wraps negative: (byte) 200
    * is -56.
    */
   void setPilotMode(ResultCallback callback, byte value);

   void getFollowRp(ResultCallback callback);

   void getBackSensitivity(ResultCallback callback);

   void getObstacleAvoid(ResultCallback callback);

   void queryGimbalCalibration(ResultCallback callback);

   /**
    * Also a byte, with the same cast and wrap as setPilotMode.
    */
   void startPanorama(ResultCallback callback, byte value);

   void queryChirpState(ResultCallback callback);

   void setForwardSensitivity(ResultCallback callback, int first, int second);

   /**
    * Four positional ints in one call; swapping two of them still compiles.
    */
   void setLowPowerOpt(ResultCallback callback, int first, int second, int third, int fourth);

   void sendTelemetryRequest(ResultCallback callback);

   void getSensitivity(ResultCallback callback);

   void exitCruiseControl(ResultCallback callback);

   void setObstacleAvoid(int value, ResultCallback callback);

   void setYawTripSensitivity(ResultCallback callback, int value);

   void querySportMode(ResultCallback callback);

   void setChirpState(boolean enabled, ResultCallback callback);

   void enableCruiseControl(ResultCallback callback);

   void getLostAction(ResultCallback callback);

   void getRcMode(ResultCallback callback);

   void requestRcMode(ResultCallback callback);

   void setYawPercent(ResultCallback callback, int value);

   void setSportMode(ResultCallback callback, int value);

   void setLostAction(ResultCallback callback, int value);

   void setReturnAltitude(int value, ResultCallback callback);

   void setFlyModeParam(int first, int second, ResultCallback callback);

   void queryRcMode(ResultCallback callback);

   void sendGimbalCalibration(int value, ResultCallback callback);

   void setBackSensitivity(ResultCallback callback, int first, int second);

   void setRollPitchPercent(ResultCallback callback, int first, int second);

   void setVelocityGain(int first, int second, ResultCallback callback);

   void sendPanoramaControl(ResultCallback callback, byte value);

   void setGimbalAngles(int first, int second, int third, ResultCallback callback);

   void queryCalibrationState(int first, int second, ResultCallback callback);

   /**
    * Int overload of setHeightLimit. Like the distance pair, it differs from the float form only
    * in value type and argument order.
    */
   void setHeightLimit(int value, ResultCallback callback);

   void getYawTripSensitivity(ResultCallback callback);

   void setRcCalibration(int first, int second, ResultCallback callback);

   void getForwardSensitivity(ResultCallback callback);

   void requestIntValue(ResultCallback callback);

   void getLowPowerSetting(ResultCallback callback);

   void requestMessage(ResultCallback callback);

   void requestImuInfo(int value, ResultCallback callback);

   void setSwitchFlags(ResultCallback callback, int flags);

   /** An AI-task command of the flight controller (group 3): its message id, then one byte per argument. */
   void sendAiTask(int msgId, ResultCallback callback, int... args);
}
