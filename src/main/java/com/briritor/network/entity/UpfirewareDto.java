/*
 * A plain serializable bean for one firmware package entry. Setters, or a JSON mapper that uses
 * them, fill the fields, and getters return them unchanged. No member computes or checks anything.
 * A field the reply lacks keeps its Java default: 0 for the numbers and null for the strings.
 */
package com.briritor.network.entity;

import java.io.Serializable;

/**
 * One firmware package in the cloud's list: which module it is for (type, model), its version,
 * where to fetch it and how to check it, and the result of the last download ("1" done, "0" failed).
 */
public class UpfirewareDto implements Serializable {
    private int type;
    private int model;
    /**
     * The version is held as an int, so two packages compare with plain numeric < or >.
     */
    private int logicVersion;
    private String sysName;
    private String updateContent;
    private String fileUrl;
    private String fileName;
    /**
     * The checksum text a fetched file is compared against; nothing in this class does the
     * comparison.
     */
    private String md5;
    /**
     * Held as a long, so a package larger than 2,147,483,647 bytes does not overflow the size.
     */
    private long fileSize;
    private int forceSign;
    /**
     * Stays null until a download result is stored, so null is neither "1" nor "0". Compare with
     * "1".equals(getDownResult()) so a null value does not throw.
     */
    private String downResult;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getLogicVersion() {
        return logicVersion;
    }

    public void setLogicVersion(int logicVersion) {
        this.logicVersion = logicVersion;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getForceSign() {
        return forceSign;
    }

    public void setForceSign(int forceSign) {
        this.forceSign = forceSign;
    }

    public String getDownResult() {
        return downResult;
    }

    public void setDownResult(String downResult) {
        this.downResult = downResult;
    }
}
