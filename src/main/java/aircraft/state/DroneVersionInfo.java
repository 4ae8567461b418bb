package aircraft.state;

import app.command.BaseCommand;
import app.message.AckVersion;

/**
 * The firmware versions the modules reported (0x10/0xb1 replies), one per module, kept by the
 * module that sent it. DroneManager holds one; its several version accessors all give this one.
 */
public class DroneVersionInfo {
    private AckVersion fcVersion;
    private AckVersion rcVersion;
    private AckVersion vcVersion;
    private AckVersion rcRelayVersion;
    private AckVersion fcRelayVersion;
    private AckVersion escVersion;
    private AckVersion batteryVersion;
    private AckVersion noFlyZoneVersion;
    private AckVersion cameraVersion;
    private AckVersion cameraModuleVersion;

    /**
     * Keeps a version reply under the module that sent it; replies of other modules are dropped.
     */
    public void update(AckVersion version) {
        int source = version.getSrcId();
        if (source == BaseCommand.ModuleType.MODULE_FC.ordinal()) {
            fcVersion = version;
        } else if (source == BaseCommand.ModuleType.MODULE_RC.ordinal()) {
            rcVersion = version;
        } else if (source == BaseCommand.ModuleType.MODULE_CV.ordinal()) {
            vcVersion = version;
        } else if (source == BaseCommand.ModuleType.MODULE_REPEATER_RC.ordinal()) {
            rcRelayVersion = version;
        } else if (source == BaseCommand.ModuleType.MODULE_REPEATER_VEHICLE.ordinal()) {
            fcRelayVersion = version;
        } else if (source == BaseCommand.ModuleType.MODULE_ESC.ordinal()) {
            escVersion = version;
        } else if (source == BaseCommand.ModuleType.MODULE_BATTERY.ordinal()) {
            batteryVersion = version;
        } else if (source == BaseCommand.ModuleType.MODULE_NFZ.ordinal()) {
            noFlyZoneVersion = version;
        } else if (source == BaseCommand.ModuleType.MODULE_CAMERA.ordinal()) {
            cameraVersion = version;
        }
    }

    public AckVersion getFcVersion() {
        return fcVersion;
    }

    public void setFcVersion(AckVersion fcVersion) {
        this.fcVersion = fcVersion;
    }

    /**
     * The relay on the remote controller's side, the one the app talks to.
     */
    public AckVersion getRelayVersion() {
        return rcRelayVersion;
    }

    public void setRelayVersion(AckVersion relayVersion) {
        this.rcRelayVersion = relayVersion;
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

    public AckVersion getFc() {
        return fcVersion;
    }

    public AckVersion getRc() {
        return rcVersion;
    }

    public AckVersion getVc() {
        return vcVersion;
    }

    public AckVersion getRcRl() {
        return rcRelayVersion;
    }

    public AckVersion getFcRl() {
        return fcRelayVersion;
    }

    public AckVersion getEsc() {
        return escVersion;
    }

    public AckVersion getBattery() {
        return batteryVersion;
    }

    public AckVersion getNoFlyZone() {
        return noFlyZoneVersion;
    }

    public AckVersion getCamera() {
        return cameraVersion;
    }
}
