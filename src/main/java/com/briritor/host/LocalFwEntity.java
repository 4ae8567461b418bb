/*
 * A plain holder of four strings. HostConstants.saveLocalFirmware appends one to a JSON list in
 * the shared store, and getLocalFwEntitys parses that list back.
 */
package com.briritor.host;

/**
 * A firmware file that was flashed to the drone without error: where it lies, its name and checksum.
 */
public class LocalFwEntity {
    private String path;
    private String fileName;
    private String checksum;
    private String remark;

    /**
     * Kept for the JSON parsing in HostConstants.getLocalFwEntitys, which builds each entry from
     * this class.
     */
    public LocalFwEntity() {
    }

    public LocalFwEntity(String path, String fileName, String checksum, String remark) {
        this.path = path;
        this.fileName = fileName;
        this.checksum = checksum;
        this.remark = remark;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
