package app.listener;

import com.briritor.x8sdk.entity.GpsInfoCmd;
import com.briritor.x8sdk.entity.OneKeyVideoParam;

import app.message.AckAiScrewParameter;
import callback.ResultCallback;
import mission.FollowTarget;
import mission.MissionPoint;

/**
 * Flight commands and queries. Most take a ResultCallback as their last argument; setCourse,
 * onGpsInfo and setVelocity differ.
 */
public interface FlightListener {
   void queryMode(ResultCallback onResult);

   void queryPosition(ResultCallback onResult);

   void queryAttitude(ResultCallback onResult);

   void queryAltitude(ResultCallback onResult);

   void queryCompass(ResultCallback onResult);

   void queryGpsStatus(ResultCallback onResult);

   void queryCourse(ResultCallback onResult);

   void queryPitch(ResultCallback onResult);

   void queryYaw(ResultCallback onResult);

   void queryFlightMode(ResultCallback onResult);

   void queryTrack(ResultCallback onResult);

   void queryHeight(ResultCallback onResult);

   void queryDistance(ResultCallback onResult);

   void queryWind(ResultCallback onResult);

   void queryRaw(ResultCallback onResult);

   void queryCalibration(ResultCallback onResult);

   void queryAngle(ResultCallback onResult);

   void queryFlightTime(ResultCallback onResult);

   void returnHome(ResultCallback onResult);

   void queryLevel(ResultCallback onResult);

   void queryHomePoint(ResultCallback onResult);

   void stopMission(ResultCallback onResult);

   void stopFlight(ResultCallback onResult);

   void startTakeoff(ResultCallback onResult);

   void startPathMode(ResultCallback onResult);

   /**
    * Latitude and longitude are doubles, while altitude and speed are ints.
    */
   void flyToPoint(double lat, double lng, int alt, int speed, ResultCallback onResult);

   void setLevel2(byte high, byte low, ResultCallback onResult);

   void cancelLanding(ResultCallback onResult);

   void setRadius(int radius, ResultCallback onResult);

   void setFollowTarget(FollowTarget target, ResultCallback onResult);

   void setWaypoint(double lat, double lng, float alt, double vx, double vy, float vz, int mode, ResultCallback onResult);

   void setName(short id, String name, ResultCallback onResult);

   void setRangeLimit(int min, int max, ResultCallback onResult);

   void startLanding(ResultCallback onResult);

   void setHeightLimit(int height, ResultCallback onResult);

   void setAltitude(int altitude, ResultCallback onResult);

   /**
    * The callback comes first here, before the course value.
    */
   void setCourse(ResultCallback onResult, int course);

   void queryHome(ResultCallback onResult);

   /**
    * Altitude comes before latitude and longitude here, unlike flyToPoint and setWaypoint. A
    * swapped float still compiles, since float widens to double.
    */
   void setHome(float alt, double lat, double lng, int mode, float mode2, ResultCallback onResult);

   void sendNamedText(byte id, String name, String text, ResultCallback onResult);

   void queryCenter(ResultCallback onResult);

   void setCenter(short x, short y, ResultCallback onResult);

   void queryCenterInfo(ResultCallback onResult);

   void setCenterInfo(short id, short mode, byte flag1, byte flag2, String name, ResultCallback onResult);

   void setMissionPoint(MissionPoint point, ResultCallback onResult);

   void queryMotorInfo(ResultCallback onResult);

   void setAltitudeLimit(int limit, ResultCallback onResult);

   void setSpeedLimit(int limit, ResultCallback onResult);

   void stopRotation(ResultCallback onResult);

   void startOneKeyVideo(OneKeyVideoParam param, ResultCallback onResult);

   /**
    * Takes no callback; it only hands over the GPS info.
    */
   void onGpsInfo(GpsInfoCmd gpsInfo);

   /**
    * Same signature as sendRawBytes; only the method name tells them apart.
    */
   void sendBytes(int type, byte[] data, ResultCallback onResult);

   void calibrate(ResultCallback onResult);

   void queryRthState(ResultCallback onResult);

   void queryFlightStatus(ResultCallback onResult);

   void setRange4(short a, short b, short c, short d, int e, ResultCallback onResult);

   void setPitch(int pitch, ResultCallback onResult);

   /**
    * Takes no callback and no completion result.
    */
   void setVelocity(float vx, float vy);

   void setScrewParam(AckAiScrewParameter params, ResultCallback onResult);

   void sendRawBytes(int type, byte[] data, ResultCallback onResult);
}
