/*
 * Keeps the latest drone settings in public static fields, so every caller shares one copy and may
 * read the fields directly. The scalar setters overwrite their field. The exp, yawTrip, fb and fs
 * arrays are merged slot by slot through put.
 */
package com.briritor.x8sdk.entity;

/**
 * The drone settings as last read from or set on the drone, kept for the flight log. Each
 * setter replaces the value it names; the four-value setters take pitch, roll, throttle and yaw
 * percents, where -1 keeps the value already held.
 */
public class X8AppSettingLog {
    /**
     * The scalar fields start at their Java defaults (0, false, 0f) until a setter runs, so a
     * value that was never set reads the same as a real zero or false.
     */
    public static int lostAction;
    public static boolean followRp;
    public static boolean accurateLanding;
    public static boolean pilotMode;
    public static boolean followAB;
    public static boolean sportMode;
    public static int cc;
    public static int uvc;
    public static int totalCapacity;
    public static int rcNotUpdateCnt;
    public static int startUpTime;
    public static int rcState;
    public static int rcErrorState;
    public static int lowPower;
    public static float heightLimit;
    public static float distanceLimit;
    public static float returnHeight;
    public static float speedLimit;
    /**
     * Each array is ordered pitch, roll, throttle, yaw, and every slot starts at -1, so -1 means
     * that axis has no value yet. final fixes only the array reference; outside code can still
     * write the slots.
     */
    public static final int[] exp = {-1, -1, -1, -1};
    public static final int[] yawTrip = {-1, -1, -1, -1};
    public static final int[] fb = {-1, -1, -1, -1};
    public static final int[] fs = {-1, -1, -1, -1};

    /**
     * Copies each argument into the same index of target unless it is -1. For example, target {10,
     * 20, 30, 40} with (-1, 5, -1, 0) becomes {10, 5, 30, 0}. Because of this, these setters can
     * never write -1 into a slot.
     */
    private static void put(int[] target, int pitch, int roll, int thro, int yaw) {
        int[] values = {pitch, roll, thro, yaw};
        for (int i = 0; i < 4; i++) {
            if (values[i] != -1) {
                target[i] = values[i];
            }
        }
    }

    /**
     * Pass -1 for the axes that were not read, so their old values stay; the other three array
     * setters work the same way on their own array.
     */
    public static void setExp(int pitch, int roll, int thro, int yaw) {
        put(exp, pitch, roll, thro, yaw);
    }

    public static void setYawTrip(int pitch, int roll, int thro, int yaw) {
        put(yawTrip, pitch, roll, thro, yaw);
    }

    public static void setFb(int pitch, int roll, int thro, int yaw) {
        put(fb, pitch, roll, thro, yaw);
    }

    public static void setFs(int pitch, int roll, int thro, int yaw) {
        put(fs, pitch, roll, thro, yaw);
    }

    public static void onChangeFollowRP(boolean on) {
        followRp = on;
    }

    public static void onChangeAccurateLanding(boolean on) {
        accurateLanding = on;
    }

    public static void onChangeLostAciton(int action) {
        lostAction = action;
    }

    /**
     * pilotMode takes the newbie argument unchanged, so true is stored only when the caller passes
     * newbie as true.
     */
    public static void setPilotMode(boolean newbie) {
        pilotMode = newbie;
    }

    public static void setFollowAB(boolean on) {
        followAB = on;
    }

    public static void setSportMode(boolean on) {
        sportMode = on;
    }

    public static void setCc(int value) {
        cc = value;
    }

    public static void setUvc(int value) {
        uvc = value;
    }

    public static void setTotalCapacity(int value) {
        totalCapacity = value;
    }

    public static void setRcNotUpdateCnt(int value) {
        rcNotUpdateCnt = value;
    }

    public static void setStartUpTime(int value) {
        startUpTime = value;
    }

    public static void setRcState(int value) {
        rcState = value;
    }

    public static void setRcErrorState(int value) {
        rcErrorState = value;
    }

    public static void setLowPower(int value) {
        lowPower = value;
    }

    public static void setHeightLimit(float value) {
        heightLimit = value;
    }

    public static void setDistanceLimit(float value) {
        distanceLimit = value;
    }

    public static void setReturnHeight(float value) {
        returnHeight = value;
    }

    public static void setSpeedLimit(float value) {
        speedLimit = value;
    }
}
