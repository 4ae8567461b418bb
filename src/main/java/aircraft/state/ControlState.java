package aircraft.state;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.briritor.x8sdk.entity.X8AppSettingLog;

import app.message.AckAccurateLandingState;
import app.message.AckCircleFlight;
import app.message.AckIntPair;
import app.message.AckFcSportParams;
import app.message.AckRcState;
import app.message.AckVersion;
import app.message.FcSystemState;
import app.message.AutoHomeInfo;
import app.message.AutoNavigationState;
import app.message.FcBattery;
import app.message.FcHeartbeat;
import app.message.FcSportState;
import app.message.SignalStrength;

public class ControlState extends BaseState {

    private  int mode =modeOne;

    public final int maxCount = 30;
    private SignalStrength linkInfo;
    private long lastUpdate;
    private int timeoutMs = 3000;
    private FcSportState sportState;
    private boolean ready;
    private int returnMode=1;
    private int taskMode=0;
    private int naviTaskStatus=-1;
    private int apStatus=-1;
    private int waypointNum=-1;

    public boolean isSafe() {
        return AckAccurateLandingState.isStale();
    }

    public boolean isHomeSet() {

        // Reads the mode of the shared DroneManager control state; true only for modes 4, 5, 6, 10
        // to 16, 18 and 20.
        int mode = DroneManager.getInstance().getControlState().getMode();
        if (mode == 4 || mode == 5 || mode == 6 || mode == 10 || mode == 11
                || mode == 12 || mode == 13 || mode == 14
                || mode == 15
                || mode == 16 || mode == 18 || mode == 20)
            return true;
        else
            return false;
    }

    /**
     * Connected while flight-controller frames keep coming: resetFlight runs on each one, and the
     * link counts as lost timeoutMs (3000 by default) after the last.
     */
    public boolean isConnected() {
        return !isLockExpired();
    }

    /**
     * A link report has come in and the drone is connected.
     */
    public boolean isSignalAvailable() {
        return linkInfo != null && isConnected();
    }

    /**
     * The drone is connected and on the ground, where it takes the ground-only commands (IMU
     * check, gimbal gain reset).
     */
    public boolean hasControl() {
        return isConnected() && getHeartbeat().isOnGround();
    }

    /**
     * The flight controller has reported a firmware version that takes the parameter resets.
     */
    public boolean isNewFirmware() {
        return isRouteActive();
    }

    /**
     * The height the flight controller reports with its position, 0 before the first report.
     */
    public float getHeight() {
        return sportState == null ? 0 : sportState.getHeight();
    }

    /**
     * Flying as the last heartbeat says.
     */
    public boolean isFlying() {
        return getHeartbeat().isAirborne();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * On the ground as the last heartbeat says (flight phase 0, 1 or 5).
     */
    public boolean isOnGround() {
        return getHeartbeat().isOnGround();
    }

    /**
     * The last heartbeat reports a takeoff capability.
     */
    public boolean canTakeOff() {
        return getHeartbeat().isTakeOffReady();
    }

    /**
     * The positioning mode of the last heartbeat: 1 attitude, 2 GPS, 3 visual positioning.
     */
    public int getCtrlType() {
        return getHeartbeat().getCtrlType();
    }

    /**
     * The flight controller's control state of the last heartbeat is 0 (normal).
     */
    public boolean isNormalState() {
        return getHeartbeat().getCtrlState() == 0;
    }

    /**
     * A GPS report has come and its signal is not weak.
     */
    public boolean hasGps() {
        return linkInfo != null && !linkInfo.isWeak();
    }

    /**
     * An AI flight mode runs: the flight mode of the last heartbeat is past the manual ones (0 to 3).
     */
    public boolean isAiFlying() {
        return getHeartbeat().getFlightMode() > 3;
    }

    /**
     * Zoom is not offered while an AI flight mode runs.
     */
    public boolean isZoomBlocked() {
        return isAiFlying();
    }

    /**
     * Zoom is not offered while a precise landing runs.
     */
    public boolean isZoomRestricted() {
        return isLanding();
    }


    public boolean isRouteActive() {
        // False until a flight controller version is known and its soft version is above 0.
        AckVersion soft = DroneManager.getInstance().getVersionState().getFcVersion();
        if (soft == null) {
            return false;
        }
        return soft.getSoftVersion() > 0;
    }

    public boolean isLockExpired() {
        // lastUpdate starts at 0, so this is true until resetFlight runs; the window is
        // timeoutMs, 3000 by default.
        return System.currentTimeMillis() - lastUpdate >= timeoutMs;
    }

    public boolean isMissionRunning() {
        // Reads the field directly, not through getHeartbeat, so a missing heartbeat yields
        // false.
        FcHeartbeat ctrlHeart = heartbeat;
        if (ctrlHeart == null) {
            return false;
        }
        return ctrlHeart.getCtrlType() == 2;
    }

    public boolean isAutoLanding() {
        // getHeartbeat never returns null, so these checks read a default FcHeartbeat before
        // the first setHeartbeat.
        FcHeartbeat heartbeat = getHeartbeat();
        return heartbeat.isAutoLanding();
    }

    public boolean isPilotMode() {
        // pilotMode starts at -1, so this is false until setPilotMode(0).
        return pilotMode == 0;
    }

    public boolean isTakingOff() {
        FcHeartbeat heartbeat = getHeartbeat();
        return heartbeat.isHovering();
    }

    public int getMode() {
        return mode;
    }

    public void resetMode() {
        // Only mode and taskMode are reset here; clear() also resets the other navigation fields.
        mode = modeOne;
        taskMode=0;
    }

    public int getReturnMode() {
        return returnMode;
    }

    public void setNavigation(AutoNavigationState info) {
        // Copies four navigation fields; clear() puts them back to 0, -1, -1 and -1.
        taskMode = info.getTaskMode();
        naviTaskStatus = info.getNaviTaskStatus();
        apStatus = info.getApStatus();
        waypointNum = info.getWpNum();
        taskStatus = info.getTaskMode();
        DroneManager.getInstance().onSatellites(taskMode);
    }

    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void resetFlight() {
        lastUpdate = System.currentTimeMillis();
    }


    public void setLinkInfo(SignalStrength info) {
        linkInfo = info;
        DroneManager.getInstance().onGpsSignal(info);
    }

    public SignalStrength getSignalInfo() {
        return linkInfo;
    }

    private FcHeartbeat heartbeat;

    /**
     * Lazily creates a default heartbeat so callers never get null; setHeartbeat(null) only
     * defers a new default.
     */
    public FcHeartbeat getHeartbeat() {
        if(heartbeat==null){
            heartbeat = new FcHeartbeat();
        }
        return heartbeat;
    }

    public void setHeartbeat(FcHeartbeat status) {
        this.heartbeat = status;
        DroneManager.getInstance().onHeartbeat(status, isHomePointValid());
    }

    public FcSportState getSportState() {
        return sportState;
    }

    private FcBattery battery;

    public void setSportState(FcSportState info) {
        sportState = info;
        DroneManager.getInstance().onSportState(info);
    }

    public FcBattery getBattery() {
        return battery;
    }

    private int pilotMode=-1;

    public void setMode(int m) {
        mode = m;
    }

    /**
     * The setting log gets a boolean: only g == 1 counts as enabled.
     */
    public void setAccurateLanding(int g) {
        accurateLanding = g;
        X8AppSettingLog.onChangeAccurateLanding(g==1);
    }

    public void setLowPower(int v) {
        lowPower = v;
        X8AppSettingLog.setLowPower(v);
    }

    /** The waypoint the running route has reached (the navigation report's, -1 before one). */
    public int getWaypoint() {
        return waypointNum;
    }

    public void setReturnMode(int returnMode) {
        this.returnMode = returnMode;
    }

    /** The running task's status as the navigation report gives it (2 running, 4 paused). */
    public int getProgress() {
        return naviTaskStatus;
    }

    public void setConfig(AckCircleFlight circleChange) {
        this.config = circleChange;
    }

    public void setTarget(AckIntPair value) {
        this.target = value;
    }

    public void setBattery(FcBattery battery) {
        this.battery = battery;
    }

    private int obstacleAvoid;
    private int altitudeMode;

    public void setObstacleAvoid(int obstacleAvoid) {
        this.obstacleAvoid = obstacleAvoid;
    }

    public void setAltitudeMode(int altitudeMode) {
        this.altitudeMode = altitudeMode;
    }

    public void setPilotMode(int pilotMode) {
        this.pilotMode = pilotMode;
        // The log receives pilotMode == 0, matching isPilotMode.
        X8AppSettingLog.setPilotMode(pilotMode == 0);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getAltitude() {
        return altitude;
    }

    public float getHeading() {
        return heading;
    }



    public AckCircleFlight getConfig() {
        return config;
    }

    public AckIntPair getTarget() {
        return target;
    }

    private double latitude;
    private double longitude;
    private float altitude;
    private float heading;
    private float speed;

    public float getSpeed() {
        return speed;
    }

    void setSpeed(float distance) {
        this.speed=distance;
    }

    public void clear() {
        // Limits, return settings, pilot mode, speed and the mission heartbeat are kept.
        taskMode = 0;
        mode = modeOne;
        naviTaskStatus = -1;
        apStatus = -1;
        waypointNum = -1;
        latitude = 0;
        longitude = 0;
        altitude = 0;
        heading = 0;
        target = null;
        ready = false;
    }

    private final MutableLiveData<AutoHomeInfo> positionData = new MutableLiveData<>(null);

    public void setPosition(double latitude, double longitude, float altitude, float heading) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.heading = heading;
        // One wrap into 0..360: heading -90 is stored as 270; inputs below -360 stay negative.
        if (heading < 0) {
            this.heading = 360f + heading;
        }
    }

    public void addPosition(AutoHomeInfo info) {
        // Unchanged entries are dropped, so observers only see positions that report a change.
        if (!info.isChanged()) {
            return;
        }
        positionData.postValue(info);
    }

    public AutoHomeInfo getLatestPosition() {
        return positionData.getValue();
    }

    public LiveData<AutoHomeInfo> getHomePointLiveData() {
        return positionData;
    }

    public void setSweepCount(int sweepCount) {
        this.sweepCount = sweepCount;
    }

    private int sweepCount=10;

    private int returnPoint=10;

    public float getHeightLimit() {
        return heightLimit;
    }


    public float getDistanceLimit() {
        return distanceLimit;
    }

    public int getSweepCount() {
        return sweepCount;
    }

    public int getReturnPoint() {
        return returnPoint;
    }

    public int getLowPower() {
        return lowPower;
    }

    private float heightLimit;

    private float distanceLimit;

    private float returnHeight;

    public void setReturnHeight(float height) {
        this.returnHeight = height;
        X8AppSettingLog.setReturnHeight(height);
    }

    public void setReturnPoint(int num) {
        this.returnPoint = num;
    }

    public void setDistanceLimit(float limit) {
        this.distanceLimit = limit;
        X8AppSettingLog.setDistanceLimit(limit);
    }

    public void setHeightLimit(float height) {
        this.heightLimit = height;
        X8AppSettingLog.setHeightLimit(height);
    }

    public void setFollowMode(int followMode) {
        this.followMode=followMode;
        // Only followMode 1 is logged as enabled.
        X8AppSettingLog.setFollowAB(followMode==1);
    }

    private int followMode=0;

    public void setSpeedLimit(float limit) {
        this.speedLimit = limit;
        X8AppSettingLog.setSpeedLimit(limit);
    }

    private float speedLimit;

    private int accurateLanding;
    private AckCircleFlight config;
    private AckIntPair target;

    private int lowPower;

    public float getReturnHeight() {
        return returnHeight;
    }

    public void setSportMode(boolean auto) {
        this.sportMode=auto;
        X8AppSettingLog.setSportMode(auto);
    }

    public AckVersion getFcVersion() {
        return DroneManager.getInstance().getVersionState().getFcVersion();
    }

    private boolean sportMode;

    private AutoHomeInfo homeInfo;
    private int flightState;
    private FcSystemState systemState;
    private int apMode;
    private int caliValue;
    private int intValue;
    private int brakingSensitivity;
    private int yawSensitivity;
    private AckFcSportParams sportParams;
    private int landingState;
    private AckRcState rcState;

    /**
     * The flight controller has reported a home point.
     */
    public boolean isHomePointValid() {
        return homeInfo != null;
    }

    public AutoHomeInfo getHomeInfo() {
        return homeInfo;
    }

    /**
     * Keeps the home info, hands it to the position queue (which drops unchanged entries) and to
     * the position callbacks.
     */
    public void setHomeInfo(AutoHomeInfo info) {
        this.homeInfo = info;
        addPosition(info);
        DroneManager.getInstance().onHomeInfo(info);
    }

    public void setFlightMode(int flightMode) {
        this.mode = flightMode;
    }

    public void setFlightState(int flightState) {
        this.flightState = flightState;
    }

    public void setSystemState(FcSystemState systemState) {
        this.systemState = systemState;
    }

    public void setApMode(int apMode) {
        this.apMode = apMode;
    }

    public void setCaliValue(int caliValue) {
        this.caliValue = caliValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Braking (front/back) sensitivity, the roll percent of the FC reply.
     */
    public void setBrakingSensitivity(int percent) {
        this.brakingSensitivity = percent;
    }

    /**
     * Yaw sensitivity, the yaw percent of the FC reply.
     */
    public void setYawSensitivity(int percent) {
        this.yawSensitivity = percent;
    }

    public void setSportParams(AckFcSportParams sportParams) {
        this.sportParams = sportParams;
    }

    /**
     * A precise landing is running: bit 2 of the last landing state, as AckAccurateLandingState
     * reads it.
     */
    public boolean isLanding() {
        return (landingState & 1 << 2) != 0;
    }

    public void setLanding(int landingState) {
        this.landingState = landingState;
    }

    public void setRcState(AckRcState rcState) {
        this.rcState = rcState;
    }

    // The running AI task (navigation state) and the aerial-photograph sensitivities, read by the
    // AI flight modes (velvotor.MissionStatusTracker, velvotor.MissionClickListener).
    private int taskStatus;

    /** The AI task the aircraft runs (2 take-off, 3 landing, 4 point-to-point, 5 surround, 6 route, ...). */
    public int getFlightStatus() {
        return taskStatus;
    }

    public int getBrakingSensitivity() {
        return brakingSensitivity;
    }

    public int getYawSensitivity() {
        return yawSensitivity;
    }
}
