package calibration;

/**
 * The step byte of an IMU orthogonal calibration state reply, by ordinal.
 */
public enum CaliStep {
    CALI_STEP_ORTH
}
