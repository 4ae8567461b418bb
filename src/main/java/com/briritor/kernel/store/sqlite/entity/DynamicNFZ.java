/*
 * Plain greenDAO entity for one dynamic no-fly zone row. Each private field maps to a column, and
 * the accessors only read and write those fields, with no checks or conversion. A row is filled
 * through the setters and then handed to the generated DAO, which assigns the id when it inserts
 * the row.
 */
package com.briritor.kernel.store.sqlite.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One dynamic no-fly zone as saved from the cloud list; encryptValue is what goes to the drone.
 */
@Entity
public class DynamicNFZ {
    /**
     * The key is a boxed Long so that a new row can carry null. With autoincrement, the database
     * picks the key on insert and greenDAO writes it back into this field.
     */
    @Id(autoincrement = true)
    private Long id;
    private String deviceType;
    private String encryptValue;
    /**
     * The three dates are kept as strings and nothing here parses them, so any comparison between
     * them is textual unless the caller converts them first.
     */
    private String startDate;
    private String endDate;
    private String insertDate;
    /**
     * Latitude and logitude are doubles with no range check here, and a zone whose position was
     * never set reads back as 0, 0.
     */
    private double latitude;
    private double logitude;
    /**
     * Type, height and the four radii are plain ints that default to 0 when never set, so a stored
     * zero cannot be told apart from a missing value.
     */
    private int noFlyType;
    private int limitHeight;
    private int forbiddenRadius;
    private int limitRadius;
    private int warinRadius;

    /**
     * Every field starts as null or 0 until a setter or the DAO fills it.
     */
    public DynamicNFZ() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEncryptValue() {
        return this.encryptValue;
    }

    public void setEncryptValue(String encryptValue) {
        this.encryptValue = encryptValue;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLogitude() {
        return this.logitude;
    }

    public void setLogitude(double logitude) {
        this.logitude = logitude;
    }

    public int getNoFlyType() {
        return this.noFlyType;
    }

    public void setNoFlyType(int noFlyType) {
        this.noFlyType = noFlyType;
    }

    public int getLimitHeight() {
        return this.limitHeight;
    }

    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
    }

    public int getForbiddenRadius() {
        return this.forbiddenRadius;
    }

    public void setForbiddenRadius(int forbiddenRadius) {
        this.forbiddenRadius = forbiddenRadius;
    }

    public int getLimitRadius() {
        return this.limitRadius;
    }

    public void setLimitRadius(int limitRadius) {
        this.limitRadius = limitRadius;
    }

    public int getWarinRadius() {
        return this.warinRadius;
    }

    public void setWarinRadius(int warinRadius) {
        this.warinRadius = warinRadius;
    }
}
