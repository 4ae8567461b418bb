/*
 * Keeps remote-controller pairing data: the pairing reply, control mode and state, signal state,
 * serial number and RC state, each replaced wholesale by its setter; getCtrlMode is the only
 * getter, and toString prints just the pairing reply.
 */
package aircraft.state;

import app.message.AutoFcSignalState;

import app.message.AckIntSetting;

public class MatchState extends BaseState {

    private AckIntSetting matchRt;

    public void setMatchRt(AckIntSetting matchRt) {
        this.matchRt = matchRt;
    }

    /**
     * Prints only the pairing reply; the other fields do not appear.
     */
    @Override
    public String toString() {
        return "RCMatchState{" +
                "matchRt=" + matchRt +
                '}';
    }

    private int ctrlMode;
    private int ctrlState;
    private AutoFcSignalState signalState;
    private String sn;
    private int rcState;

    /**
     * Control mode and state as the flight controller heartbeat reports them.
     */
    public void updateCtrl(int ctrlMode, int ctrlState) {
        this.ctrlMode = ctrlMode;
        this.ctrlState = ctrlState;
    }

    public void update(AutoFcSignalState signalState) {
        this.signalState = signalState;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void onRcState(int rcState) {
        this.rcState = rcState;
    }

    public int getCtrlMode() {
        return ctrlMode;
    }
}
