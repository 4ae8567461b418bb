package firmware;

import app.message.AckVersion;

/**
 * One row of the firmware page: the module's name, the version it reported (null until it
 * reports) and whether a downloaded firmware is newer.
 */
public class FirmwareItem {
    private final int nameRes;
    private final AckVersion version;
    private boolean hasUpdate;

    public FirmwareItem(int nameRes, AckVersion version) {
        this.nameRes = nameRes;
        this.version = version;
    }

    public int getNameRes() {
        return nameRes;
    }

    public AckVersion getVersion() {
        return version;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
