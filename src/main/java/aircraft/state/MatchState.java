package aircraft.state;

import app.message.AckIntSetting;

public class MatchState extends BaseState {

    private AckIntSetting matchRt;

    public void setMatchRt(AckIntSetting matchRt) {
        this.matchRt = matchRt;
    }

    @Override
    public String toString() {
        // Labelled RCMatchState; matchRt prints as null until set.
        return "RCMatchState{" +
                "matchRt=" + matchRt +
                '}';
    }
}
