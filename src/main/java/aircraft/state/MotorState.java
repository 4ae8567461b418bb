/*
 * Interprets the last playback heartbeat for takeoff and flight-phase checks. getMotorInfo lazily
 * creates a default heartbeat, so every check works before setMotorInfo runs.
 */
package aircraft.state;

import app.message.AckTwoIntValues;

import app.playback.state.HeartPlaybackState;

public class MotorState extends BaseState {

    private int timeoutMs = 1500;
    private int gearLevel=1;
    private int speedLevel=1;
    private int maxSpeed=10;
    private int minSpeed=10;
    HeartPlaybackState motorInfo;

    public HeartPlaybackState getMotorInfo() {
        // setMotorInfo(null) only defers a new default to the next read.
        if(motorInfo==null){
            motorInfo =new HeartPlaybackState();
        }
        return motorInfo;
    }

    /**
     * Either capability at 0 allows takeoff; e.g. takeoff cap 1 and auto-takeoff cap 0 gives true.
     */
    public boolean canTakeOff() {
        return getMotorInfo().getTakeOffCap() == 0 ||
                getMotorInfo().getAutoTakeOffCap() == 0;
    }

    public boolean isFlying() {
        // Phases 2, 3 and 4 count as flying, and 0, 1 and 5 as on the ground; any other phase is neither.
        return getMotorInfo().getFlightPhase() == 3 ||
                getMotorInfo().getFlightPhase() == 2 ||
                getMotorInfo().getFlightPhase() == 4;
    }

    /**
     * Phase 4 counts both as auto landing and as flying.
     */
    public boolean isAutoLanding() {
        return getMotorInfo().getFlightPhase() == 4;
    }

    public boolean isOnGround() {
        return getMotorInfo().getFlightPhase() == 0 ||
                getMotorInfo().getFlightPhase() == 1 ||
                getMotorInfo().getFlightPhase() == 5;
    }

    /**
     * Phase 2 counts both as taking off and as flying.
     */
    public boolean isTakingOff() {
        return getMotorInfo().getFlightPhase() == 2;
    }

    private int motorStatus = -1;
    private int rotorStatus = -1;
    private int escStatus = -1;

    private int faultCode=0;
    private int warnCode=0;


    public void setMotorInfo(HeartPlaybackState info) {
        motorInfo = info;
    }

    private AckTwoIntValues tune;

    public void onTune(AckTwoIntValues tune) {
        this.tune = tune;
    }
}
