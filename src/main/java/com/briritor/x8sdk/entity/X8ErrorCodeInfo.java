package com.briritor.x8sdk.entity;

/**
 * One raised error: the error group (type) and either the bit's index in that group or, for the
 * groups reported as a whole value (bit false), that value.
 */
public class X8ErrorCodeInfo {
    private final int type;
    private final int index;
    private final boolean bit;

    public X8ErrorCodeInfo(int type, int index) {
        this(type, index, true);
    }

    public X8ErrorCodeInfo(int type, int index, boolean bit) {
        this.type = type;
        this.index = index;
        this.bit = bit;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "X8ErrorCodeInfo{type=" + type + ", index=" + index + ", bit=" + bit + '}';
    }
}
