package aircraft.state;

/**
 * The flight settings the follow-point overlay reads. Uniform-speed flight is off until a screen
 * turns it on; no reply of the drone carries it.
 */
public class FlightConfig {
    private boolean uniformSpeed;
    private float uniformSpeedValue;

    public boolean isUniformSpeed() {
        return uniformSpeed;
    }

    public float getUniformSpeed() {
        return uniformSpeedValue;
    }
}
