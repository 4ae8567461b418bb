package app.level;

/**
 * Link signal level.
 */
public enum SignalLevel2 {
    LOW, MIDDLE, STRONG
}
