package line;

/**
 * The saved route shown on the waypoint screen: orientation (yaw) mode, end and disconnect actions,
 * speed, length, and whether it was planned on the map (else recorded in flight).
 */
public class LineInfo {
    private int type;
    private int excuteEnd;
    private int disconnectType;
    private int speed;
    private float distance;
    private boolean runByMap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExcuteEnd() {
        return excuteEnd;
    }

    public void setExcuteEnd(int excuteEnd) {
        this.excuteEnd = excuteEnd;
    }

    public int getDisconnectType() {
        return disconnectType;
    }

    public void setDisconnectType(int disconnectType) {
        this.disconnectType = disconnectType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public boolean isRunByMap() {
        return runByMap;
    }

    public void setRunByMap(boolean runByMap) {
        this.runByMap = runByMap;
    }
}
