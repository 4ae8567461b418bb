package events;

/** The target, or the source, of a bound event. */
public class Target {
}
