package calibration;

/**
 * The sensor a calibration state query asks about; the ordinal is sent.
 */
public enum SensorType {
    MAGM,
    IMUM
}
