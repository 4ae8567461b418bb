package calibration;

/**
 * The status byte of a calibration state reply, by ordinal. 0 is a step still sampling, which the
 * pages wait through.
 */
public enum CaliStatus {
    CALI_STA_SAMPLING,
    CALI_STA_SAMPLE_DONE,
    CALI_STA_DONE,
    CALI_STA_ERR
}
