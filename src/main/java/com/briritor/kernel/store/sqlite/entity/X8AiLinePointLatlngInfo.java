/*
 * greenDAO entity for one point of a route. lineId and mapType tie it to its route row, number
 * orders it, and the remaining fields carry position, camera, speed and action settings plus a
 * point-of-interest position. The accessors hold no logic. X8AiLinePointInfoHelper sets lineId and
 * mapType itself while inserting, so any values a caller puts there beforehand are overwritten.
 */
package com.briritor.kernel.store.sqlite.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One point of a route (lineId = X8AiLinePointInfo id), with its optional point of interest (all 0 = none).
 */
@Entity
public class X8AiLinePointLatlngInfo {
    @Id(autoincrement = true)
    private Long id;
    /**
     * This is a plain long with no relation annotation. The helper fills it from the route's
     * generated id inside the same transaction as the route insert, so points never reach the
     * table without their route.
     */
    private long lineId;
    private int mapType;
    /**
     * getLatlngByLineId sorts a route's points ascending by this field, so it must rise in flying
     * order. Rows with equal numbers come back in an order the query does not fix.
     */
    private int number;
    private int totalnumber;
    private double longitude;
    private double latitude;
    private int altitude;
    /**
     * Gimbal pitch and yaw are floats, unlike the int altitude and speed, so fractional angles
     * survive storage while fractional metres or speeds cannot be stored.
     */
    private float gimbalPitch;
    private float yaw;
    private int speed;
    private int yawMode;
    private int pointActionCmd;
    private int roration;
    /**
     * The point-of-interest fields default to 0, so a caller with no point of interest can simply
     * leave these setters uncalled.
     */
    private double longitudePOI;
    private double latitudePOI;
    private int altitudePOI;

    /**
     * The helper's insert supplies id, lineId and mapType; every other field keeps its 0 default
     * unless the caller sets it.
     */
    public X8AiLinePointLatlngInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLineId() {
        return this.lineId;
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    public int getMapType() {
        return this.mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTotalnumber() {
        return this.totalnumber;
    }

    public void setTotalnumber(int totalnumber) {
        this.totalnumber = totalnumber;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getAltitude() {
        return this.altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public float getGimbalPitch() {
        return this.gimbalPitch;
    }

    public void setGimbalPitch(float gimbalPitch) {
        this.gimbalPitch = gimbalPitch;
    }

    public float getYaw() {
        return this.yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getYawMode() {
        return this.yawMode;
    }

    public void setYawMode(int yawMode) {
        this.yawMode = yawMode;
    }

    public int getPointActionCmd() {
        return this.pointActionCmd;
    }

    public void setPointActionCmd(int pointActionCmd) {
        this.pointActionCmd = pointActionCmd;
    }

    public int getRoration() {
        return this.roration;
    }

    public void setRoration(int roration) {
        this.roration = roration;
    }

    public double getLongitudePOI() {
        return this.longitudePOI;
    }

    public void setLongitudePOI(double longitudePOI) {
        this.longitudePOI = longitudePOI;
    }

    public double getLatitudePOI() {
        return this.latitudePOI;
    }

    public void setLatitudePOI(double latitudePOI) {
        this.latitudePOI = latitudePOI;
    }

    public int getAltitudePOI() {
        return this.altitudePOI;
    }

    public void setAltitudePOI(int altitudePOI) {
        this.altitudePOI = altitudePOI;
    }
}
