package app.mission;

/**
 * One route point as the flight controller takes it: position, flying height, speed, hover time,
 * heading and gimbal settings, point of interest, and the action at the point.
 */
public class MissionPoint {
    private int action;
    private int channelMode;
    private double longitude;
    private double latitude;
    private int radius;
    private float flyAltitude;
    private int hoverTime;
    private int yawMode;
    private int cameraAction;
    private int turnMode;
    private int headingMode;
    private int repeatMode;
    private int loopMode;
    private int gimbalPitch;
    private int gimbalYaw;
    private double poiLongitude;
    private double poiLatitude;
    private int speed;

    public int getAction() {
        return action;
    }

    public int getChannelMode() {
        return channelMode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getRadius() {
        return radius;
    }

    public float getFlyAltitude() {
        return flyAltitude;
    }

    public int getHoverTime() {
        return hoverTime;
    }

    public int getYawMode() {
        return yawMode;
    }

    public void setYawMode(int yawMode) {
        this.yawMode = yawMode;
    }

    public int getCameraAction() {
        return cameraAction;
    }

    public int getTurnMode() {
        return turnMode;
    }

    public int getHeadingMode() {
        return headingMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public int getLoopMode() {
        return loopMode;
    }

    public int getGimbalPitch() {
        return gimbalPitch;
    }

    public void setGimbalPitch(float gimbalPitch) {
        this.gimbalPitch = (int) gimbalPitch;
    }

    public int getGimbalYaw() {
        return gimbalYaw;
    }

    public double getPoiLongitude() {
        return poiLongitude;
    }

    public void setPoiLongitude(double poiLongitude) {
        this.poiLongitude = poiLongitude;
    }

    public double getPoiLatitude() {
        return poiLatitude;
    }

    public void setPoiLatitude(double poiLatitude) {
        this.poiLatitude = poiLatitude;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * The flying height in decimetres, as the route executor gives it; kept in metres, which the
     * waypoint frame sends in centimetres (CommandFactory.sendFlightParams).
     */
    public void setAltitude(float altitude) {
        this.flyAltitude = altitude / 10f;
    }

    // Route-point fields set by the route executor (velvotor.AiLineExecutor) for each point.
    private int hasPoi;
    private float yaw;
    private int rotation;
    private int total;
    private int index;
    private int poiAltitude;
    private int disconnectType;
    private int excuteEnd;
    private int extraFlag;

    public void setHasPoi(int hasPoi) {
        this.hasPoi = hasPoi;
    }

    public int getHasPoi() {
        return hasPoi;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getYaw() {
        return yaw;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** The point of interest's height in decimetres. */
    public void setPoiAltitude(int poiAltitude) {
        this.poiAltitude = poiAltitude;
    }

    public int getPoiAltitude() {
        return poiAltitude;
    }

    /** What the aircraft does when the link is lost during the route. */
    public void setDisconnectType(int disconnectType) {
        this.disconnectType = disconnectType;
    }

    public int getDisconnectType() {
        return disconnectType;
    }

    /** What the aircraft does at the end of the route. */
    public void setExcuteEnd(int excuteEnd) {
        this.excuteEnd = excuteEnd;
    }

    public int getExcuteEnd() {
        return excuteEnd;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public int getExtraFlag() {
        return extraFlag;
    }
}
