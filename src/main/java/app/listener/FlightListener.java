/*
 * Declares the flight commands a sender implements: takeoff, landing, return home, waypoints,
 * orbit, follow modes, no-fly-zone upload, AGNSS transfer and one-key video. Most report their
 * outcome to the callback they are given.
 */
package app.listener;

import com.briritor.x8sdk.entity.GpsInfoCmd;
import com.briritor.x8sdk.entity.OneKeyVideoParam;

import app.message.AckAiScrewParameter;
import app.message.AckGetAiLinePoint;
import app.message.AckIntHolder;
import app.message.AckIntValue;
import app.message.AckNoPayload;
import command.ResultCallback;
import app.mission.FollowTarget;
import app.mission.MissionPoint;

/**
 * Flight commands and queries, by the names FlightCommandFacade's callers use; FlightCommandSender
 * sends them. Most take a ResultCallback as their last argument; sendOneKeyVideoMode takes it first,
 * and sendGps and sendFloatPair take none.
 */
public interface FlightListener {
   /**
    * Takes no callback, so the caller receives no reply or failure report for this call.
    */
   void sendFloatPair(float first, float second);

   void sendWifiSettings(byte type, String name, String password, ResultCallback callback);

   /**
    * Like sendFloatPair, it takes no callback and gives no result to wait on.
    */
   void sendGps(GpsInfoCmd gpsInfo);

   void setAiParam(int value, ResultCallback callback);

   void sendPointAction(FollowTarget target, ResultCallback callback);

   void startTakeoff(ResultCallback callback);

   void startLanding(ResultCallback callback);

   void sendCancelTask(ResultCallback callback);

   void sendResumeTask(ResultCallback callback);

   void sendPauseTask(ResultCallback callback);

   void requestLanding(ResultCallback callback);

   void requestReturnHome(ResultCallback callback);

   void requestDeviceSn(ResultCallback callback);

   void getSnActivateState(ResultCallback callback);

   void sendTrackSyncCmd(ResultCallback callback);

   void startPointToPoint(double latitude, double longitude, int first, int second, ResultCallback callback);

   void sendTaskCommand29(ResultCallback callback);

   void startReturnHome(ResultCallback callback);

   void sendModeCommand51(ResultCallback callback);

   void exitAutoReturn(ResultCallback callback);

   /**
    * Four shorts and then an int; each short holds at most 32767.
    */
   void sendSensitivity(short first, short second, short third, short fourth, int value, ResultCallback callback);

   void sendWaypoint(MissionPoint point, ResultCallback callback);

   void sendTaskAction64(ResultCallback callback);

   void sendFlightAction21(ResultCallback callback);

   void setFollowStateListener(ResultCallback callback);

   void exitAutoLanding(ResultCallback callback);

   /**
    * Start and end each take latitude, longitude and altitude in that order, with altitude as a
    * float. Only this method and setScrewParameter type their callback as AckNoPayload.
    */
   void sendSurroundPoints(double startLat, double startLng, float startAlt, double endLat, double endLng, float endAlt, int value, ResultCallback<AckNoPayload> callback);

   void sendFollowModeCmd(int value, ResultCallback callback);

   void setScrewParameter(AckAiScrewParameter parameter, ResultCallback<AckNoPayload> callback);

   void sendAckCommand97(ResultCallback callback);

   void setAiValue(int value, ResultCallback callback);

   void setWaypointSpeed(int value, ResultCallback callback);

   void pauseFollowCmd(ResultCallback callback);

   void sendFollowExecuteCmd(ResultCallback callback);

   void sendAckCommand98(ResultCallback callback);

   /**
    * The index is a short, so it is limited to 32767 entries.
    */
   void sendNfzItem(short index, String data, ResultCallback callback);

   void setOrbitRadius(int value, ResultCallback callback);

   void resumeFollowCmd(ResultCallback callback);

   void exitAutoTakeoff(ResultCallback callback);

   void subscribeAgnssReport(ResultCallback callback);

   void sendFollowExitCmd(ResultCallback callback);

   void startAgnssTransfer(int first, int second, ResultCallback callback);

   void sendNfzEmpty(ResultCallback callback);

   void sendTaskCommand26(ResultCallback callback);

   void requestOneKeyVideoInfo(ResultCallback callback);

   void queryGpsModel(ResultCallback callback);

   /**
    * Typed AckIntHolder, while getSurroundSpeedCmd uses AckIntValue; the two int reply types are
    * distinct and can't be swapped.
    */
   void getFollowModeCmd(ResultCallback<AckIntHolder> callback);

   void sendActionCode16(ResultCallback callback);

   /**
    * The state and the raw bytes are passed separately; the signature sets no length for the data.
    */
   void sendPayloadCommand(int state, byte[] data, ResultCallback callback);

   void setFollowSpeedCmd(int value, ResultCallback callback);

   void queryOneKeyVideoStatus(ResultCallback callback);

   void sendOneKeyVideoMode(ResultCallback callback, int value);

   void sendModeCommand53(ResultCallback callback);

   void sendNfzHeader(short first, short second, ResultCallback callback);

   void sendFlightAction24(ResultCallback callback);

   /**
    * Two shorts, then a byte type and a byte shape, then the data as a String.
    */
   void requestNfzUpload(short first, short second, byte type, byte shape, String data, ResultCallback callback);

   void sendStartupCommand(ResultCallback callback);

   void sendOneKeyVideo(OneKeyVideoParam param, ResultCallback callback);

   /**
    * Altitude and accuracy are floats and the coordinates are doubles. Swapping latitude and
    * longitude still compiles, since both are doubles.
    */
   void sendReturnHome(float altitude, double latitude, double longitude, int value, float accuracy, ResultCallback callback);

   void sendActionCode19(ResultCallback callback);

   void exitAiMode(ResultCallback callback);

   void getSurroundSpeedCmd(ResultCallback<AckIntValue> callback);

   void sendModeCommand48(ResultCallback callback);

   /**
    * Raw bytes tagged with an int type; the signature fixes no chunk size.
    */
   void sendAgnssChunk(int type, byte[] payload, ResultCallback callback);

   void requestOneKeyVideoFinishStatus(ResultCallback callback);

   void sendResetTrack(ResultCallback callback);

   /**
    * Both values are bytes, so int arguments need a cast.
    */
   void setModuleParams(byte module, byte value, ResultCallback callback);

   /** An AI-task command of the flight controller (group 3): its message id, then one byte per argument. */
   void sendAiTask(int msgId, ResultCallback callback, int... args);

   /** Reads back the waypoint at index of the route held by the aircraft (reply 38, AckGetAiLinePoint). */
   void getLinePoint(int index, ResultCallback<AckGetAiLinePoint> callback);
}
