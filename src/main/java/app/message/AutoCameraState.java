/*
 * Decodes a camera status report: state, mode and sub-status, a packed recording time, free and
 * total space, then a tail whose layout depends on AppConfig.modelIndex. parse unpacks recTime
 * into seconds, minutes and hours and then reads one of two tails. The getters and the
 * isRecording, isBusy and isStreaming checks read whatever the last parse stored.
 */
package app.message;

import app.config.AppConfig;
import app.playback.frame.Packet;

public class AutoCameraState extends X8BaseMessage {

    private int state;
    private int mode;
    private int info;
    private short recTime;
    private int recSecond;
    private int recMinute;
    private int recHour;
    private int freeSpace;
    private int totalSpace;
    private float fps;
    private float exposure;
    private float gain;
    private int iso;
    private int shutter;
    private int whiteBalance;
    private int focusMode;
    private int meteringMode;
    private byte flag = -1;

    public int getShutter() {
        return shutter;
    }

    public int getFreeSpace() {
        return freeSpace;
    }

    public int getInfo() {
        return info;
    }

    public int getWhiteBalance() {
        return whiteBalance;
    }

    public int getMode() {
        return mode;
    }

    public int getRecHour() {
        return recHour;
    }

    public int getRecMinute() {
        return recMinute;
    }

    public int getRecSecond() {
        return recSecond;
    }

    public short getRecTime() {
        return recTime;
    }

    public float getFps() {
        return fps;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "AutoCameraStateADV{" +
                "state=" + state +
                ", mode=" + mode +
                ", info=" + info +
                ", recTime=" + recTime +
                ", recSecond=" + recSecond +
                ", recMinute=" + recMinute +
                ", recHour=" + recHour +
                ", freeSpace=" + freeSpace +
                ", totalSpace=" + totalSpace +
                ", fps=" + fps +
                '}';
    }

    public int getTotalSpace() {
        return totalSpace;
    }

    /**
     * True only when mode is 0x13 and state is 4 or 5; mode 0x13 with state 3 is not recording.
     */
    public boolean isRecording() {
        return mode == 0x13 && (state == 0x04 || state == 0x05);
    }

    /**
     * info is masked with 0xFF in parse, so it compares as 0 to 255; only the value 3 counts as
     * busy.
     */
    public boolean isBusy() {
        return info == 0x03;
    }

    /**
     * Depends on mode alone; state is not consulted.
     */
    public boolean isStreaming() {
        return mode == 0x16;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        //状态
        this.state = packet.getBody().readByte();
        //工作模式
        this.mode = packet.getBody().readByte();
        //子状态信息
        this.info = packet.getBody().readByte() & 0xFF;
        //录制时长
        this.recTime = packet.getBody().readShort();
        // recTime packs seconds in bits 0-5, minutes in bits 6-11 and hours from bit 12; for
        // example 4739 (0x1283) gives 4739 & 63 = 3 s, (4739 >> 6) & 63 = 10 min and 4739 >> 12 =
        // 1 h.
        this.recSecond = recTime & 0x3F;
        this.recMinute = (recTime >> 6) & 0x3F;
        this.recHour = (recTime >> 12) & 0x3F;
        this.freeSpace = packet.getBody().readInt();
        this.totalSpace = packet.getBody().readInt();
        // The two tails consume different byte counts, 19 for model index 1 and 10 otherwise, so
        // parsing with a different modelIndex shifts every value read in the branch.
        if (AppConfig.modelIndex == 1) {
            //曝光值
            this.exposure = packet.getBody().readFloat();
            //快门速度
            this.shutter = packet.getBody().readShort();
            //白平衡
            this.whiteBalance = packet.getBody().readShort();
            //FPS
            this.fps = packet.getBody().readShort();
            this.flag = packet.getBody().readByte();
            //对焦模式
            this.focusMode = packet.getBody().readInt();
            //测光模式
            this.meteringMode = packet.getBody().readInt();
        } else {
            this.fps = packet.getBody().readShort();
            this.gain = packet.getBody().readFloat();
            this.iso = packet.getBody().readInt();
        }
    }
}
