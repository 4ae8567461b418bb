/*
 * Mutable holder for four short control axes (roll, pitching, throttle, heading) and an int mode,
 * exposed through plain getters and setters that do no range checks; toString prints all five
 * fields.
 */
package com.briritor.x8sdk.entity;

public class FlightRemote {


    private short roll;
    private short pitching;
    private short throttle;
    private short heading;
    /**
     * Unlike the axes, mode is an int, so it is not limited to the 16-bit range; every field
     * starts at zero.
     */
    private int mode;

    public short getHeading() {
        return heading;
    }

    public int getMode() {
        return mode;
    }

    public short getPitching() {
        return pitching;
    }


    public short getRoll() {
        return roll;
    }

    public short getThrottle() {
        return throttle;
    }

    public void setHeading(short heading) {
        this.heading = heading;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPitching(short pitching) {
        this.pitching = pitching;
    }

    public void setRoll(short roll) {
        this.roll = roll;
    }

    public void setThrottle(short throttle) {
        this.throttle = throttle;
    }




    @Override
    public String toString() {
        return "FlightRemote{" +
                "roll=" + roll +
                ", pitching=" + pitching +
                ", throttle=" + throttle +
                ", heading=" + heading +
                ", mode=" + mode +
                '}';
    }
}
