package aircraft.state;

import app.message.AckVersion;

/**
 * The firmware versions the modules reported (0x10/0xb1 replies). DroneManager holds one; its
 * several version accessors all give this one.
 */
public class VersionState {
    private AckVersion fcVersion;
    private AckVersion relayVersion;
    private AckVersion cameraVersion;
    private AckVersion cameraModuleVersion;

    public AckVersion getFcVersion() {
        return fcVersion;
    }

    public void setFcVersion(AckVersion fcVersion) {
        this.fcVersion = fcVersion;
    }

    public AckVersion getRelayVersion() {
        return relayVersion;
    }

    public void setRelayVersion(AckVersion relayVersion) {
        this.relayVersion = relayVersion;
    }

    public void setCameraVersion(AckVersion cameraVersion) {
        this.cameraVersion = cameraVersion;
    }

    public void setCameraModuleVersion(AckVersion cameraModuleVersion) {
        this.cameraModuleVersion = cameraModuleVersion;
    }

    /**
     * The camera's version: the model number and model type that callers check.
     */
    public AckVersion getAckVersion() {
        return cameraVersion;
    }
}
