/*
 * greenDAO entity for one route's settings row. X8AiLinePointInfoHelper.addLineDatas inserts it
 * first, takes the generated id, and writes that id and this row's mapType into each point row.
 * Later reads select the points by that id and mapType, and list routes filtered by mapType and
 * saveFlag and sorted by time.
 */
package com.briritor.kernel.store.sqlite.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One flown or saved route: its settings; its points are X8AiLinePointLatlngInfo rows with its id as lineId. saveFlag 1 marks a route the user saved.
 */
@Entity
public class X8AiLinePointInfo {
    /**
     * The generated key becomes the lineId that every point row of the route refers to, so
     * changing a stored route's id cuts it off from its points.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Both of the helper's route lists sort on this long in descending order; no unit is fixed
     * here.
     */
    private long time;
    private String estimatedTime;
    private int type;
    private int speed;
    private float distance;
    private int isCurve;
    /**
     * This value is copied into every point on insert and used as a filter in every helper query,
     * so a route and its points are only found again under the same map type.
     */
    private int mapType;
    private int runByMapOrVedio;
    private int disconnectType;
    private int excuteEnd;
    private String locality;
    private int autoRecord;
    /**
     * The helper's saved-route list keeps only rows where this is 1, and updatelineSaveFlag
     * changes it in place. The history list ignores it. The default 0 leaves a newly inserted
     * route out of the saved list until the flag is set.
     */
    private int saveFlag;

    public X8AiLinePointInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getEstimatedTime() {
        return this.estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public float getDistance() {
        return this.distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getIsCurve() {
        return this.isCurve;
    }

    public void setIsCurve(int isCurve) {
        this.isCurve = isCurve;
    }

    public int getMapType() {
        return this.mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getRunByMapOrVedio() {
        return this.runByMapOrVedio;
    }

    public void setRunByMapOrVedio(int runByMapOrVedio) {
        this.runByMapOrVedio = runByMapOrVedio;
    }

    public int getDisconnectType() {
        return this.disconnectType;
    }

    public void setDisconnectType(int disconnectType) {
        this.disconnectType = disconnectType;
    }

    public int getExcuteEnd() {
        return this.excuteEnd;
    }

    public void setExcuteEnd(int excuteEnd) {
        this.excuteEnd = excuteEnd;
    }

    public String getLocality() {
        return this.locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public int getAutoRecord() {
        return this.autoRecord;
    }

    public void setAutoRecord(int autoRecord) {
        this.autoRecord = autoRecord;
    }

    public int getSaveFlag() {
        return this.saveFlag;
    }

    public void setSaveFlag(int saveFlag) {
        this.saveFlag = saveFlag;
    }
}
