/*
 * A mutable holder for one route point: each setter stores its argument as given, with no range
 * check or copy, and each getter returns the stored value, so callers own the meaning and valid
 * range of every number. Numbers default to zero and flags to false until set. Four fields hold
 * references to other AiLinePoint objects, so points can point at each other; these are shared
 * objects, and a change to the referenced point is seen through every point that holds it. Two
 * fields are each reached through two accessor pairs.
 */
package point;

/**
 * One point of an AI route (waypoint, interest point or an arrow between them) as the map layer keeps
 * it: position, height, heading angle, its order in the route and the point it links to.
 */
public class AiLinePoint {

    private double latitude;
    private double longitude;
    /**
     * Backs both setAltitude/getAltitude and setHeight/getHeight: after setAltitude(30f),
     * getHeight() returns 30f, and a later setHeight(12.5f) replaces it, so the last writer under
     * either name wins.
     */
    private float height;
    private float distance;
    private float speed;
    private float angle;
    private float exitAngle;
    /**
     * yaw and heading are separate fields; setting one leaves the other as it was.
     */
    private float yaw;
    private int yawMode;
    private float gimbalPitch;
    private float radius;
    /**
     * index, number and order are three independent ints; none is derived from another, so
     * renumbering a route means setting each one that callers read.
     */
    private int index;
    private int number;
    private int type;
    /**
     * Shared by getAction/setAction and getActionCmd/setActionCmd: setActionCmd(4) followed by
     * getAction() yields 4, so code using one name must not assume the other holds a separate
     * value.
     */
    private int action;
    /**
     * The interest point's coordinates and altitude are kept as plain numbers on this point, apart
     * from the poi reference below; setting one does not update the other.
     */
    private double latitudePoi;
    private double longitudePoi;
    private float altitudePoi;
    /**
     * A reference to the preceding point, stored as given; it stays null until set, so code
     * walking back through previous has to stop at null.
     */
    private AiLinePoint previous;
    private int flightState;
    /**
     * Display and editing flags, all false on a new point; nothing here ties them together, so
     * selected and highlighted, for example, can both be true at once.
     */
    private boolean selected;
    private boolean interestPoint;
    private boolean curved;
    private boolean pinned;
    private boolean startPoint;
    private boolean dragged;
    private int order;
    private int mode;
    private int rotation;
    private int rotateIndex;
    private float heading;
    /**
     * linkedPoint, bindPoint and poi are three separate references; setting one leaves the others
     * unchanged, so code that relates a waypoint to its interest point must keep the ones it reads
     * in step itself.
     */
    private AiLinePoint linkedPoint;
    private AiLinePoint bindPoint;
    private AiLinePoint poi;
    private boolean highlighted;
    private boolean follow;
    private boolean history;
    private boolean straightLine;
    private boolean poiFlag;
    private boolean heightFixed;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        // Stored as a double with no clamp; a value outside the usual latitude range is kept as it
        // is.
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The height the user set (metres): one value under both names the callers use. */
    public float getAltitude() {
        return height;
    }

    public void setAltitude(float altitude) {
        this.height = altitude;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getExitAngle() {
        return exitAngle;
    }

    public void setExitAngle(float exitAngle) {
        this.exitAngle = exitAngle;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public int getYawMode() {
        return yawMode;
    }

    public void setYawMode(int yawMode) {
        this.yawMode = yawMode;
    }

    public float getGimbalPitch() {
        return gimbalPitch;
    }

    public void setGimbalPitch(float gimbalPitch) {
        this.gimbalPitch = gimbalPitch;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public double getLatitudePoi() {
        return latitudePoi;
    }

    public void setLatitudePoi(double latitudePoi) {
        this.latitudePoi = latitudePoi;
    }

    public double getLongitudePoi() {
        return longitudePoi;
    }

    public void setLongitudePoi(double longitudePoi) {
        this.longitudePoi = longitudePoi;
    }

    public float getAltitudePoi() {
        return altitudePoi;
    }

    public void setAltitudePoi(float altitudePoi) {
        this.altitudePoi = altitudePoi;
    }

    public AiLinePoint getPrevious() {
        return previous;
    }

    public void setPrevious(AiLinePoint previous) {
        this.previous = previous;
    }

    public int getFlightState() {
        return flightState;
    }

    public void setFlightState(int flightState) {
        this.flightState = flightState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isInterestPoint() {
        return interestPoint;
    }

    public void setInterestPoint(boolean interestPoint) {
        this.interestPoint = interestPoint;
    }

    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isStartPoint() {
        return startPoint;
    }

    public void setStartPoint(boolean startPoint) {
        this.startPoint = startPoint;
    }

    public boolean isDragged() {
        return dragged;
    }

    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }

    /** Its place in the route, from 1. */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** The yaw mode the route flies this point with (0 = free, 1 = towards the next point, 2 = curved). */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The action at this point (1 hover, 2 video, 4 photo, 5 hover and photo, 6 three photos). */
    public int getActionCmd() {
        return action;
    }

    public void setActionCmd(int actionCmd) {
        this.action = actionCmd;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotateIndex() {
        return rotateIndex;
    }

    public void setRotateIndex(int rotateIndex) {
        this.rotateIndex = rotateIndex;
    }

    public float getHeading() {
        return heading;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    /** The interest point this waypoint faces, or the waypoint an interest point belongs to. */
    public AiLinePoint getLinkedPoint() {
        return linkedPoint;
    }

    public void setLinkedPoint(AiLinePoint linkedPoint) {
        this.linkedPoint = linkedPoint;
    }

    public AiLinePoint getBindPoint() {
        return bindPoint;
    }

    public void setBindPoint(AiLinePoint bindPoint) {
        this.bindPoint = bindPoint;
    }

    /** The point of interest this waypoint faces. */
    public AiLinePoint getPoi() {
        return poi;
    }

    public void setPoi(AiLinePoint poi) {
        this.poi = poi;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /** Read from a saved route. */
    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public boolean isStraightLine() {
        return straightLine;
    }

    public void setStraightLine(boolean straightLine) {
        this.straightLine = straightLine;
    }

    public boolean isPoiFlag() {
        return poiFlag;
    }

    public void setPoiFlag(boolean poiFlag) {
        this.poiFlag = poiFlag;
    }

    public boolean isHeightFixed() {
        return heightFixed;
    }

    public void setHeightFixed(boolean heightFixed) {
        this.heightFixed = heightFixed;
    }

    /**
     * An ordinary instance field like the rest, declared after the accessors and 0f until
     * setBindValue is called. It is stored apart from bindPoint, so moving either point does not
     * recompute it.
     */
    private float bindValue;

    /** The bearing from this waypoint to the interest point it is bound to. */
    public float getBindValue() {
        return bindValue;
    }

    public void setBindValue(float bindValue) {
        this.bindValue = bindValue;
    }
}
