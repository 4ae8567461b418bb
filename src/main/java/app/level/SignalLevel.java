package app.level;

/**
 * Relay signal level.
 */
public enum SignalLevel {
    IDEL, LOW, MIDDLE, STRONG
}
