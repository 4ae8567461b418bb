/*
 * A holder for one module's update status. The constructor sets all five values and only getters
 * follow, so a changed status needs a new instance.
 */
package com.briritor.x8sdk.entity;

/**
 * One module's line in an update status message: module, type, status, progress (0-100), result.
 */
public class UpdateCurrentProgressEntity {
    /**
     * Module and type are kept as signed bytes; getDevModule() & 0xFF gives 0-255 instead of a
     * negative number for values above 127.
     */
    private byte devModule;
    private byte devType;
    private int status;
    private int progress;
    private int result;

    public UpdateCurrentProgressEntity(byte devModule, byte devType, int status, int progress, int result) {
        this.devModule = devModule;
        this.devType = devType;
        this.status = status;
        this.progress = progress;
        this.result = result;
    }

    public byte getDevModule() {
        return devModule;
    }

    public byte getDevType() {
        return devType;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public int getResult() {
        return result;
    }
}
