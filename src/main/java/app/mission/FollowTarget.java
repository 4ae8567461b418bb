package app.mission;

/**
 * The action a route point carries, with its place in the route, as the route executor fills it
 * and the point-action frame (CommandFactory.sendSettingsBlock) sends it.
 */
public class FollowTarget {
    public int index;
    public int total;
    public int action;
    public int actionParam;
    public int actionCount;
    public int secondAction;
    public int secondActionParam;

    /**
     * A route point's action; the ordinal is what is sent in action and secondAction. The order is
     * the read-back's (AckFlightMode.getFlightState): 1 hover, 2 photo, 3 video.
     */
    public enum ActionType {
        NONE, HOVER, PHOTO, VIDEO
    }
}
