package com.briritor.libperson.entity;

import java.io.Serializable;

/**
 * An insurance record: the insurance code, the drone serial number and e-mail bound to it, the end
 * of cover (ms since the epoch) and how many changes of drone or e-mail are left.
 */
public class InsuranceInfo implements Serializable {
    private String insuranceSn;
    private String droneSn;
    private String email;
    private long retainedTime;
    private String retainedCount;

    public String getInsuranceSn() {
        return insuranceSn;
    }

    public void setInsuranceSn(String insuranceSn) {
        this.insuranceSn = insuranceSn;
    }

    public String getDroneSn() {
        return droneSn;
    }

    public void setDroneSn(String droneSn) {
        this.droneSn = droneSn;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getRetainedTime() {
        return retainedTime;
    }

    public void setRetainedTime(long retainedTime) {
        this.retainedTime = retainedTime;
    }

    public String getRetainedCount() {
        return retainedCount;
    }

    public void setRetainedCount(String retainedCount) {
        this.retainedCount = retainedCount;
    }
}
