/*
 * Holds one zone record as a mutable bean: each private field has one getter and one setter and
 * nothing else. No setter checks, converts or copies its value, so whatever is set, null included,
 * is what the getter later returns.
 */
package com.briritor.network.entity;

/**
 * One dynamic no-fly zone as the cloud lists it. DynamicNFZHelper copies each field into the
 * DynamicNFZ row; encryptValue is the record the drone takes as it is.
 */
public class DynamicNFZEntity {
    private String deviceType;
    private String encryptValue;
    /**
     * The three dates stay as the strings received. Nothing here parses or compares them, so
     * checking that the start comes before the end is left to whoever reads them.
     */
    private String startDate;
    private String endDate;
    private String insertDate;
    /**
     * Latitude and logitude are plain doubles with no range check, and a record that never set
     * them reads as 0, 0.
     */
    private double latitude;
    private double logitude;
    /**
     * The type and the four sizes below are ints that read as 0 when unset. This class gives them
     * no unit and does not check that the radii keep any order among themselves.
     */
    private int noFlyType;
    private int limitHeight;
    private int forbiddenRadius;
    private int limitRadius;
    private int warinRadius;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEncryptValue() {
        return encryptValue;
    }

    public void setEncryptValue(String encryptValue) {
        this.encryptValue = encryptValue;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLogitude() {
        return logitude;
    }

    public void setLogitude(double logitude) {
        this.logitude = logitude;
    }

    public int getNoFlyType() {
        return noFlyType;
    }

    public void setNoFlyType(int noFlyType) {
        this.noFlyType = noFlyType;
    }

    public int getLimitHeight() {
        return limitHeight;
    }

    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
    }

    public int getForbiddenRadius() {
        return forbiddenRadius;
    }

    public void setForbiddenRadius(int forbiddenRadius) {
        this.forbiddenRadius = forbiddenRadius;
    }

    public int getLimitRadius() {
        return limitRadius;
    }

    public void setLimitRadius(int limitRadius) {
        this.limitRadius = limitRadius;
    }

    public int getWarinRadius() {
        return warinRadius;
    }

    public void setWarinRadius(int warinRadius) {
        this.warinRadius = warinRadius;
    }
}
