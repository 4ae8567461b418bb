package control;

/** Modes of the camera-tracking (VCM) unit; the ordinal is what is sent. */
public enum VcmMode {
    VCM_FOLLOW
}
