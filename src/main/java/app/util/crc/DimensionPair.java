/*
 * Abstract BaseModel subclass holding two int values, first and second, each with a plain getter
 * and setter and starting at 0.
 */
package app.util.crc;

import app.message3.BaseModel;

public abstract class DimensionPair extends BaseModel {

    private int first;

    private int second;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
