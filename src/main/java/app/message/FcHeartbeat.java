/*
 * Decodes the flight controller heartbeat: two shorts for flight and start-up time, then nine
 * signed bytes for channels, phases, modes, counters and take-off chances, and copies startUpTime
 * into X8AppSettingLog on every parse. The state checks derive only from flightPhase, takeOffCap
 * and autoTakeOffCap: phases 0, 1 and 5 count as on the ground, 2, 3 and 4 as airborne, with 2 as
 * hovering and 4 as auto landing.
 */
package app.message;

import app.playback.frame.Packet;
import com.briritor.x8sdk.entity.X8AppSettingLog;

public class FcHeartbeat extends X8BaseMessage {
    // 飞行时间
    private int flightTime;
    // 开机时间
    private int startUpTime;
    // 当前激活通道
    private int ctrlType;
    // 候选通道
    private int candidateCtrlType;
    // 飞行阶段
    private int flightPhase;
    // 控制模式
    private int ctrlModel;
    // 系统运行阶段
    private int systemPhase;
    private int disarmCount;
    private int powerConRate;
    // 允许解锁的机会
    private int takeOffCap;
    // 允许一键解锁机会
    private int autoTakeOffCap;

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

    public int getPowerConRate() {
        return powerConRate;
    }

    public int getStartUpTime() {
        return startUpTime;
    }

    public int getTakeOffCap() {
        return takeOffCap;
    }

    /**
     * The names MessageDispatcher reads the heartbeat by: flight mode is ctrlModel, flight state is
     * flightPhase, control mode is ctrlType and control state is systemPhase.
     */
    public int getFlightMode() {
        return ctrlModel;
    }

    public int getFlightState() {
        return flightPhase;
    }

    public int getCtrlMode() {
        return ctrlType;
    }

    public int getCtrlState() {
        return systemPhase;
    }

    /**
     * True when either chance is zero; takeOffCap 1 with autoTakeOffCap 0 still returns true.
     */
    public boolean isTakeOffReady() {
        return takeOffCap == 0 || autoTakeOffCap == 0;
    }

    // 飞行阶段为 2、3 或 4
    public boolean isAirborne() {
        return flightPhase == 3||flightPhase==2||flightPhase==4;
    }

    /**
     * Phase 4 also satisfies isAirborne, so canSetHome stays true during auto landing.
     */
    public boolean isAutoLanding() {
        return flightPhase == 4;
    }

    /**
     * A phase outside 0 to 5, such as 6 or a negative byte, makes both this and isAirborne false.
     */
    public boolean isOnGround(){
        return flightPhase == 0 || flightPhase == 1 || flightPhase == 5;
    }

    /**
     * 1 while the drone is on the ground, where its compass is calibrated and its parameters are
     * reset; 0 otherwise.
     */
    public int getHomeFlag() {
        return isOnGround() ? 1 : 0;
    }

    /**
     * The home point is moved to the drone or the phone only in the air.
     */
    public boolean canSetHome() {
        return isAirborne();
    }

    /**
     * Phase 2 is also an airborne phase, so hovering implies isAirborne.
     */
    public boolean isHovering(){
        return flightPhase == 2;
    }

    /**
     * Reads 13 body bytes in a fixed order; inserting or reordering a read shifts every later
     * field, for example takeOffCap would receive autoTakeOffCap's byte.
     */
    public void parse(Packet packet) {
        super.readHeader(packet);
        this.flightTime = packet.getBody().readShort();
        this.startUpTime = packet.getBody().readShort();
        this.ctrlType = packet.getBody().readByte();
        this.candidateCtrlType = packet.getBody().readByte();
        this.flightPhase = packet.getBody().readByte();
        this.ctrlModel = packet.getBody().readByte();
        this.systemPhase = packet.getBody().readByte();
        this.disarmCount = packet.getBody().readByte();
        this.powerConRate = packet.getBody().readByte();
        this.takeOffCap = packet.getBody().readByte();
        this.autoTakeOffCap = packet.getBody().readByte();
        // Only startUpTime is shared, and each heartbeat overwrites the previous value.
        X8AppSettingLog.setStartUpTime(startUpTime);
    }

    @Override
    public String toString() {
        return "AutoFcHeart{" +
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
