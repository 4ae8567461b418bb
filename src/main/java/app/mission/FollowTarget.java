package app.mission;

/**
 * Settings of one follow or route task, written field by field into the flight controller's
 * settings block, and the action a route point carries.
 */
public class FollowTarget {
    public int levelPitch;
    public int climbPitch;
    public int speedLimit;
    public int heightLimit;
    public int hoverHeight;
    public int mode;
    public int headLock;
    public int index;
    public int total;
    public int action;
    public int actionParam;
    public int actionCount;
    public int secondAction;
    public int secondActionParam;

    /** A route point's action; the ordinal is what is sent in action and secondAction. */
    public enum ActionType {
        NONE, HOVER, VIDEO, PHOTO
    }
}
