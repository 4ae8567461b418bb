package calibration;

/**
 * The flight controller's calibration kinds; the ordinal is what the calibration command and the
 * state query send.
 */
public enum CaliType {
    CALI_MAG,
    CALI_ACC_SIX_POINT,
    CALI_IMU_ORTH
}
