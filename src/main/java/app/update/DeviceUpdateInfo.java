/*
 * A plain data holder: values are set and read only through accessors, with no checks or
 * conversions. Some fields have only a setter and others only a getter in this class.
 */
package app.update;

/**
 * One module's firmware update: which module (module and type), the firmware's name, version and
 * file, the progress, and its status: failed ("1") or passed ("0"), with its error text.
 */
public class DeviceUpdateInfo {
    private byte devModule;
    private byte devType;
    /**
     * Stored as given; no range is enforced, so values below 0 or above 100 pass through
     * unchanged.
     */
    private int progress;
    private String firmwareName;
    private String version;
    /**
     * Kept as text rather than a number, so it must be compared with the strings "1" and "0".
     */
    private String status;
    /**
     * Stored as given, null included.
     */
    private String errorMessage;
    private String path;
    private String fileName;
    private String checksum;

    public void setDevModule(byte devModule) {
        this.devModule = devModule;
    }

    public void setDevType(byte devType) {
        this.devType = devType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getChecksum() {
        return checksum;
    }
}
