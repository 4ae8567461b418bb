/*
 * Decodes a heartbeat packet into flight counters and mode bytes, exposing the control, phase and
 * takeoff fields. parse reads the header through the base class, then two shorts followed by nine
 * single bytes in the declared order. As a side effect, parse publishes the startup time to
 * X8AppSettingLog.
 */
package app.playback.state;

import com.briritor.x8sdk.entity.X8AppSettingLog;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;

public class HeartPlaybackState extends X8BaseMessage {

    int flightTime;
    int startUpTime;
    int ctrlType;
    int candidateCtrlType;
    int flightPhase;
    int ctrlModel;
    int systemPhase;
    int disarmCount;
    int powerConRate;
    int takeOffCap;
    int autoTakeOffCap;

    public int getAutoTakeOffCap() {
        return autoTakeOffCap;
    }

    public int getCtrlModel() {
        return ctrlModel;
    }

    public int getCtrlType() {
        return ctrlType;
    }

    public int getFlightPhase() {
        return flightPhase;
    }

    public int getTakeOffCap() {
        return takeOffCap;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        flightTime = p.getBody().readShort();
        startUpTime = p.getBody().readShort();
        ctrlType = p.getBody().readByte();
        candidateCtrlType = p.getBody().readByte();
        flightPhase = p.getBody().readByte();
        ctrlModel = p.getBody().readByte();
        systemPhase = p.getBody().readByte();
        disarmCount = p.getBody().readByte();
        powerConRate = p.getBody().readByte();
        takeOffCap = p.getBody().readByte();
        autoTakeOffCap = p.getBody().readByte();
        // Runs only after every body field is read. Each parsed packet overwrites the value held
        // by X8AppSettingLog, so the last packet parsed wins.
        X8AppSettingLog.setStartUpTime(startUpTime);
    }

    public HeartPlaybackState() {
    }

    @Override
    public String toString() {
        return "AutoFcHeartPlayback{" +
                "flightTime=" + flightTime +
                ", startUpTime=" + startUpTime +
                ", ctrlType=" + ctrlType +
                ", candidateCtrlType=" + candidateCtrlType +
                ", flightPhase=" + flightPhase +
                ", ctrlModel=" + ctrlModel +
                ", systenPhase=" + systemPhase +
                ", disarmCount=" + disarmCount +
                ", powerConRate=" + powerConRate +
                ", takeOffCap=" + takeOffCap +
                ", autoTakeOffCap=" + autoTakeOffCap +
                '}';
    }
}
