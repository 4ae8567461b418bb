/*
 * Decodes a navigation status report: three unsigned bytes for task mode, task status and
 * apStatus, then an unsigned 16-bit wpNum.
 */
package app.message;

import app.playback.frame.Packet;

public class AutoNavigationState extends X8BaseMessage {
    private int taskMode;
    private int naviTaskStatus;
    private int apStatus;
    private int wpNum;

    public int getApStatus() {
        return apStatus;
    }

    public int getNaviTaskStatus() {
        return naviTaskStatus;
    }

    public int getTaskMode() {
        return taskMode;
    }

    public int getWpNum() {
        return wpNum;
    }

    public void parse(Packet p) {
        super.readHeader(p);

        taskMode = p.getBody().getByte() & 0xff;
        naviTaskStatus = p.getBody().getByte() & 0xff;
        apStatus = p.getBody().getByte() & 0xff;
        // Masking keeps wpNum within 0..65535, so raw 0xFFFF gives 65535 rather than -1.
        wpNum = p.getBody().getShort() & 0xffff;
    }

    @Override
    public String toString() {
        return "AutoNavigationState{" +
                "taskMode=" + taskMode +
                ", naviTaskSta=" + naviTaskStatus +
                ", apStatus=" + apStatus +
                ", wpNUM=" + wpNum +
                '}';
    }
}
