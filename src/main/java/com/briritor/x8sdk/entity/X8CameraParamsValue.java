/*
 * Holds one shared camera-parameter object and static lookup tables that turn numeric camera codes
 * into display labels and back. Each resolution code maps to a pair of labels, space-separated at
 * index 0 and slash-separated at index 1, while each shutter code maps to a single label. The
 * static getters look up by code and fall back to an empty string, and the index methods scan a
 * table for a matching label and fall back to 0. The instance, reached through getInstance,
 * carries a parameters JSON object created once and a current-parameters acknowledgement that
 * callers may replace.
 */
package com.briritor.x8sdk.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.message.AckCameraCurrentParameters;

import camera.CameraParamsJson;

public class X8CameraParamsValue {
    /**
     * Written once under the class lock in getInstance; volatile makes the fully built instance
     * visible to threads that read it without taking the lock.
     */
    static volatile X8CameraParamsValue paramsValue;
    /**
     * 录影分辨率数据
     */
    public static final Map<Integer, String[]> RECORD_RESOLUTION_MAP = new HashMap<>();
    static {
        // Index 0 of each pair is read by getResolution and getResolutionIndex, and index 1 by
        // getResolutionWithSlash. Codes are not grouped in numeric order; for example 0 and 1 sit
        // among the 1080P entries.
        RECORD_RESOLUTION_MAP.put(6, new String[]{"4K 60FPS", "4K/60FPS"});
        RECORD_RESOLUTION_MAP.put(7, new String[]{"4K 50FPS", "4K/50FPS"});
        RECORD_RESOLUTION_MAP.put(8, new String[]{"4K 30FPS", "4K/30FPS"});
        RECORD_RESOLUTION_MAP.put(9, new String[]{"4K 25FPS", "4K/25FPS"});
        RECORD_RESOLUTION_MAP.put(10, new String[]{"4K 24FPS", "4K/24FPS"});

        RECORD_RESOLUTION_MAP.put(11, new String[]{"2.7K 60FPS", "2.7K/60FPS"});
        RECORD_RESOLUTION_MAP.put(12, new String[]{"2.7K 50FPS", "2.7K/50FPS"});
        RECORD_RESOLUTION_MAP.put(13, new String[]{"2.7K 30FPS", "2.7K/30FPS"});
        RECORD_RESOLUTION_MAP.put(14, new String[]{"2.7K 25FPS", "2.7K/25FPS"});
        RECORD_RESOLUTION_MAP.put(15, new String[]{"2.7K 24FPS", "2.7K/24FPS"});

        RECORD_RESOLUTION_MAP.put(18, new String[]{"1080P 120FPS", "1080P/120FPS"});
        RECORD_RESOLUTION_MAP.put(19, new String[]{"1080P 100FPS", "1080P/100FPS"});
        RECORD_RESOLUTION_MAP.put(20, new String[]{"1080P 60FPS", "1080P/60FPS"});
        RECORD_RESOLUTION_MAP.put(21, new String[]{"1080P 50FPS", "1080P/50FPS"});
        RECORD_RESOLUTION_MAP.put(0, new String[]{"1080P 30FPS", "1080P/30FPS"});
        RECORD_RESOLUTION_MAP.put(1, new String[]{"1080P 25FPS", "1080P/25FPS"});
        RECORD_RESOLUTION_MAP.put(22, new String[]{"1080P 24FPS", "1080P/24FPS"});

        // Codes 27 to 31 have an empty first label, so getResolution gives an empty string for
        // them and only getResolutionWithSlash yields text.
        RECORD_RESOLUTION_MAP.put(27, new String[]{"", "1080x2160/60P"});
        RECORD_RESOLUTION_MAP.put(28, new String[]{"", "1080x2160/50P"});
        RECORD_RESOLUTION_MAP.put(29, new String[]{"", "1080x2160"});
        RECORD_RESOLUTION_MAP.put(30, new String[]{"", "1080x2160/25P"});
        RECORD_RESOLUTION_MAP.put(31, new String[]{"", "1080x2160/24P"});



        RECORD_RESOLUTION_MAP.put(2, new String[]{"720P 60P", "720P/60P"});
        RECORD_RESOLUTION_MAP.put(3, new String[]{"720P 50P", "720P/50P"});
        RECORD_RESOLUTION_MAP.put(4, new String[]{"720P 30P", "720P/30P"});
        RECORD_RESOLUTION_MAP.put(5, new String[]{"720P 25P", "720P/25P"});

        RECORD_RESOLUTION_MAP.put(25, new String[]{"720P 120P",  "720P/120P"});
        RECORD_RESOLUTION_MAP.put(26, new String[]{"720P 100P",  "720P/100P"});

        // The two labels of code 32 differ in case, so getResolutionIndex matches "8K" but not
        // "8k".
        RECORD_RESOLUTION_MAP.put(32, new String[]{"8K", "8k"});

    }

    /**
     * 快门数据
     */
    public static final Map<Integer, String> SHUTTER_MAP = new HashMap<>();
    static {
        // Code 0 is auto, and codes 1 to 47 run from the slowest time to the fastest, so a larger
        // code always means a shorter exposure.
        SHUTTER_MAP.put(0, "auto");
        SHUTTER_MAP.put(1, "32s");
        SHUTTER_MAP.put(2, "16s");
        SHUTTER_MAP.put(3, "8s");
        SHUTTER_MAP.put(4, "4s");
        SHUTTER_MAP.put(5, "3.2s");
        SHUTTER_MAP.put(6, "2.5s");
        SHUTTER_MAP.put(7, "1.6s");
        SHUTTER_MAP.put(8, "1.3s");
        SHUTTER_MAP.put(9, "1s");
        SHUTTER_MAP.put(10, "1/1.25s");
        SHUTTER_MAP.put(11, "1/1.67s");
        SHUTTER_MAP.put(12, "1/2s");
        SHUTTER_MAP.put(13, "1/3s");
        SHUTTER_MAP.put(14, "1/4s");
        SHUTTER_MAP.put(15, "1/5s");
        SHUTTER_MAP.put(16, "1/6.25s");
        SHUTTER_MAP.put(17, "1/8s");
        SHUTTER_MAP.put(18, "1/10s");
        SHUTTER_MAP.put(19, "1/12.5s");
        SHUTTER_MAP.put(20, "1/15s");
        SHUTTER_MAP.put(21, "1/20s");
        SHUTTER_MAP.put(22, "1/25s");
        SHUTTER_MAP.put(23, "1/30s");
        SHUTTER_MAP.put(24, "1/40s");
        SHUTTER_MAP.put(25, "1/50s");
        SHUTTER_MAP.put(26, "1/64s");
        SHUTTER_MAP.put(27, "1/80s");
        SHUTTER_MAP.put(28, "1/100s");
        SHUTTER_MAP.put(29, "1/120s");
        SHUTTER_MAP.put(30, "1/160s");
        SHUTTER_MAP.put(31, "1/200s");
        SHUTTER_MAP.put(32, "1/240s");
        SHUTTER_MAP.put(33, "1/320s");
        SHUTTER_MAP.put(34, "1/400s");
        SHUTTER_MAP.put(35, "1/500s");
        SHUTTER_MAP.put(36, "1/640s");
        SHUTTER_MAP.put(37, "1/800s");
        SHUTTER_MAP.put(38, "1/1000s");
        SHUTTER_MAP.put(39, "1/1250s");
        SHUTTER_MAP.put(40, "1/1600s");
        SHUTTER_MAP.put(41, "1/2000s");
        SHUTTER_MAP.put(42, "1/2500s");
        SHUTTER_MAP.put(43, "1/3200s");
        SHUTTER_MAP.put(44, "1/4000s");
        SHUTTER_MAP.put(45, "1/5000s");
        SHUTTER_MAP.put(46, "1/6400s");
        SHUTTER_MAP.put(47, "1/8000s");
    }
    /**
     * Created with the instance and exposed only through a getter, so callers change this same
     * object rather than replace it.
     */
    private CameraParamsJson curParamsJson = new CameraParamsJson();
    private AckCameraCurrentParameters ackCameraCurrentParameters = new AckCameraCurrentParameters();

    private X8CameraParamsValue(){

    }
    public static  X8CameraParamsValue getInstance(){
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if(paramsValue==null){
            synchronized (X8CameraParamsValue.class){
                if(paramsValue==null){
                    paramsValue = new X8CameraParamsValue();
                }
            }
        }
        return paramsValue;

    }
    /***
     * 根据key获取分辨率数值
     */
    public static String getResolution (int key) {
        String [] values = RECORD_RESOLUTION_MAP.get(key);
        // An unknown code yields an empty string rather than null, so callers can concatenate or
        // compare the result without a null check.
        return values == null ? "" : values[0];
    }

    /***
     * 根据key获取分辨率数值(第二种格式)
     */
    public static String getResolutionWithSlash (int key) {
        String [] values = RECORD_RESOLUTION_MAP.get(key);
        return values == null ? "" : values[1];
    }

    /***
     * 根据value获取索引key值
     */
    public static int getResolutionIndex (String value) {
        // Linear scan that compares only the index 0 labels, exactly and case-sensitively; HashMap
        // gives no fixed iteration order, so a label shared by several codes, such as the empty
        // one of codes 27 to 31, may return any of them.
        Iterator iterator = RECORD_RESOLUTION_MAP.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((String[])entry.getValue())[0].equals(value)) {
                return (int) entry.getKey();
            }
        }
        // No match returns 0, which is also the code for "1080P 30FPS", so that label and an
        // unknown one give the same result; a null argument never matches.
        return 0;
    }

    /***
     * 根据key获取快门数值
     */
    public static String getShutter (int key) {
        String value = SHUTTER_MAP.get(key);
        // A code outside 0 to 47 gives an empty string; for example 47 gives "1/8000s" and 48
        // gives "".
        return value == null ? "" : value;
    }

    /***
     * 根据value获取索引key值
     */
    public static int getShutterIndex (String value) {
        Iterator iterator = SHUTTER_MAP.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Every shutter entry has a non-null label, so calling equals on it is always possible
            // and a null argument simply fails to match.
            if (entry.getValue().equals(value)) {
                return (int) entry.getKey();
            }
        }
        // 0 is also the code for "auto", so getShutterIndex("auto") and an unmatched label both
        // return 0.
        return 0;
    }

    public AckCameraCurrentParameters getAckCameraCurrentParameters() {
        return ackCameraCurrentParameters;
    }

    /**
     * There is only one instance, so this replaces the object that every later
     * getAckCameraCurrentParameters call returns.
     */
    public void setAckCameraCurrentParameters(AckCameraCurrentParameters ackCameraCurrentParameters) {
        this.ackCameraCurrentParameters = ackCameraCurrentParameters;
    }

    public CameraParamsJson getCurParamsJson() {
        return curParamsJson;
    }
}
