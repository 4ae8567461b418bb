package calibration;

/**
 * What a calibration command asks of the drone or the gimbal; the ordinal is sent.
 */
public enum CaliCommand {
    CALI_CMD_IDLE,
    CALI_CMD_START,
    CALI_CMD_NEXT_STEP,
    CALI_CMD_ALL_DONE,
    CALI_CMD_QUIT,
    CALI_CMD_RESTART
}
