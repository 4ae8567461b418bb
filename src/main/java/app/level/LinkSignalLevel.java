package app.level;

/**
 * Link signal level.
 */
public enum LinkSignalLevel {
    IDEL, LOW, MIDDLE, STRONG
}
