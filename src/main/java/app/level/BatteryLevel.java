package app.level;

/**
 * Signal quality level (named battery level in the code).
 */
public enum BatteryLevel {
    IDEL, NOSIGNAL, LOW, MIDDLE, STRONG
}
