package com.briritor.network;

import com.briritor.host.HostConstants;

import drone.callback.ApiCallback;

/**
 * Insurance records, each bound to a drone serial number and an e-mail address, and the drone
 * activation calls.
 */
public class InsuranceManager extends BaseManager {
    private static final InsuranceManager INSTANCE = new InsuranceManager();

    public static InsuranceManager getInstance() {
        return INSTANCE;
    }

    public void activceInsurance(String droneSn, String insuranceSn, String email, ApiCallback apiCallback) {
        post(HostConstants.INSURANCE_URL + "active",
                params("droneSn", droneSn, "insuranceSn", insuranceSn, "email", email), apiCallback);
    }

    /**
     * The reply's data holds "status": "2" when the insurance code is bound.
     */
    public void checkInsurance(String insuranceSn, ApiCallback apiCallback) {
        post(HostConstants.INSURANCE_URL + "check", params("insuranceSn", insuranceSn), apiCallback);
    }

    public void getInsuranceInfo(String insuranceSn, ApiCallback apiCallback) {
        post(HostConstants.INSURANCE_URL + "info", params("insuranceSn", insuranceSn), apiCallback);
    }

    public void updateInsurance(String droneSn, String insuranceSn, ApiCallback apiCallback) {
        post(HostConstants.INSURANCE_URL + "updateDrone",
                params("droneSn", droneSn, "insuranceSn", insuranceSn), apiCallback);
    }

    public void updateEmail(String droneSn, String insuranceSn, String email, ApiCallback apiCallback) {
        post(HostConstants.INSURANCE_URL + "updateEmail",
                params("droneSn", droneSn, "insuranceSn", insuranceSn, "email", email), apiCallback);
    }

    public void activeDevice(String droneSn, ApiCallback apiCallback) {
        post(HostConstants.DEVICE_URL + "active", params("droneSn", droneSn), apiCallback);
    }

    /**
     * The reply's data holds "status": "0" when the drone still needs activation.
     */
    public void checkDroneActiveStatus(String droneSn, ApiCallback apiCallback) {
        post(HostConstants.DEVICE_URL + "checkActive", params("droneSn", droneSn), apiCallback);
    }
}
