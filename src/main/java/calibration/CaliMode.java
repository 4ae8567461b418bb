package calibration;

/**
 * How a calibration runs; the ordinal is sent with each calibration command.
 */
public enum CaliMode {
    CALI_MODE_MANUALLY
}
