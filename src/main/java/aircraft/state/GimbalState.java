/*
 * Mirrors the last gimbal report: update copies the error code, state code and three angles into
 * public fields, then passes this object to DroneManager's gimbal callback.
 */
package aircraft.state;

import app.message.AutoGimbalState;

public class GimbalState extends BaseState {

    public int rollAngle;
    public int pitchAngle;
    public  int yawAngle;
    public int stateCode;
    public int errorCode;

    public int getPitchAngle() {
        return pitchAngle;
    }

    public int getYawAngle() {
        return yawAngle;
    }

    public void update(AutoGimbalState gimbalState) {

        errorCode = gimbalState.getErrorCode();
        stateCode = gimbalState.getStateCode();

        rollAngle = gimbalState.getRollAngle();
        pitchAngle = gimbalState.getPitchAngle();
        yawAngle = gimbalState.getYawAngle();
        // Runs after every field is set, so listeners read one complete report.
        DroneManager.getInstance().onGimbal(this);

    }

    @Override
    public String toString() {
        return "GimbalState{" +
                "errorCode=" + errorCode +
                ", stateCode=" + stateCode +
                ", rollAngle=" + rollAngle +
                ", pitchAngle=" + pitchAngle +
                ", yawAnagle=" + yawAngle +
                '}';
    }
}
