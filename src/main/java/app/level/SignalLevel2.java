package app.level;

/**
 * Link signal level.
 */
public enum SignalLevel2 {
    IDEL, LOW, MIDDLE, STRONG
}
