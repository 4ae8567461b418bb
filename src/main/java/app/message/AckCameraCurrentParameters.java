/*
 * Parses a 43-byte body after the header into one field per camera setting, then answers mode
 * questions from the stored raw codes. parse reads every field in a fixed order, and that order
 * must match the sender's layout. The getters and is-methods only read the stored values.
 * cameraVideoResolution and cameraPhotoSize start at -1, so before any parse the resolution checks
 * return false.
 */
package app.message;

import app.playback.frame.Packet;

public class AckCameraCurrentParameters extends X8BaseMessage {
    /**
     * Set by parse before any field is read, and never cleared afterwards.
     */
    private boolean acked;
    /**
     * Raw state code; isCameraRecording treats 0x02 as recording.
     */
    private byte cameraState;  //相机录像状态
    /**
     * Raw mode code, tested by isPanoramaMode and isPhotoMode.
     */
    private byte cameraMode;
    private byte cameraSDInfo;
    private short cameraRecTime;  //当前录像时间长度
    /**
     * Stored exactly as read; values with the top bit set read as negative.
     */
    private int freeSDMem;  //sd卡剩余空间
    private int totalSDMem; //sd卡总空间
    private byte cameraImageEV; //曝光补偿
    private byte cameraImageShutter; //曝光
    private byte cameraImageISO;
    private short cameraImageSaturation;  //色彩饱和度
    private short cameraImageContrast; //对比度
    private byte cameraImageWb; //白平衡
    private byte cameraImageColor; //色彩模式
    private byte cameraImageSharp; //锐利度
    private byte cameraImageMeter;  //测光
    private byte cameraImageStyle; //图像效果
    private byte cameraImageMode;  //图像模式
    /**
     * -1 marks an unparsed value; it matches none of the codes in isFastVideoResolution or
     * isVideoSceneOnly.
     */
    private byte cameraVideoResolution = -1; //视频解析度
    private byte cameraVideoQuality; //视频质量
    private byte cameraVideoEncode;  //视频编码
    private byte cameraVideoTimelapse;  //延时录影
    private byte cameraVideoSlowmotion; //慢动作录影
    private byte cameraVideoPiv;  //影中影
    private byte cameraVideoFormat; //视频格式
    private byte cameraPhotoSize = -1;  //照片大小
    private byte cameraPhotoFormat; //照片格式
    private byte cameraPhotoTimelapse;
    private byte cameraPhotoPano;
    private byte cameraPhotoBurst; //连拍
    private byte cameraPhotoScene;
    private byte cameraVideoScene;
    private byte cameraVideoSmartMode;
    private byte cameraZoomMode;
    private byte cameraExtra;

    public byte getCameraVideoSmartMode() {
        return cameraVideoSmartMode;
    }

    public byte getCameraVideoTimelapse() {
        return cameraVideoTimelapse;
    }

    /**
     * The byte is widened to int without masking, so a byte 0x80 gives -128.
     */
    public int getCameraZoomMode() {
        return cameraZoomMode;
    }

    public byte getCameraExtra() {
        return cameraExtra;
    }

    public boolean isFastVideoResolution() {
        // True only for codes 0x06 to 0x0A; the unparsed -1 falls to default.
        switch (cameraVideoResolution) {
            case 0x06:
            case 0x07:
            case 0x08:
            case 0x09:
            case 0x0A:
                return true;
            default:
                return false;
        }
    }

    public boolean isPhotoSizeAuto() {
        return cameraVideoResolution == 0x20;
    }

    public boolean isVideoSmartModeOn() {
        // Any value from 1 to 127 counts as on; 0 counts as off, and so do bytes 0x80 to 0xFF,
        // which read as negative.
        return cameraVideoSmartMode > 0;
    }

    public boolean isPanoramaMode() {
        // Compares against four fixed mode codes, and any other mode returns false.
        return cameraMode == 0x20 || cameraMode == 0x21 || cameraMode == 0x26 || cameraMode == 0x27;
    }

    public boolean isCameraRecording() {
        return cameraState == 0x02;
    }

    public boolean isPhotoMode() {
        // Compares against three fixed mode codes. This set and the one in isPanoramaMode do not
        // overlap, so at most one of the two returns true.
        return cameraMode == 0x10 || cameraMode == 0x13 || cameraMode == 0x16;
    }

    public boolean isVideoSceneOnly() {
        // Matches codes 0x1b to 0x1f, a range that does not overlap the one in
        // isFastVideoResolution.
        switch (cameraVideoResolution) {
            case 0x1b:
            case 0x1c:
            case 0x1d:
            case 0x1e:
            case 0x1f:
                return true;
            default:
                return false;
        }
    }

    /**
     * Lets a caller change the smart mode locally; isVideoSmartModeOn then reads the changed
     * value.
     */
    public void setCameraVideoSmartMode(byte cameraVideoSmartMode) {
        this.cameraVideoSmartMode = cameraVideoSmartMode;
    }

    /**
     * True once the camera's parameters were received (this object was parsed from a reply).
     */
    public boolean isAcked() {
        return acked;
    }

    public void parse(Packet packet) {
        acked = true;
        super.readHeader(packet);
        // Each read consumes bytes in sequence: three single bytes, a two-byte rec time, then two
        // four-byte SD sizes at body offsets 5 and 9.
        cameraState = packet.getBody().readByte();
        cameraMode = packet.getBody().readByte();
        cameraSDInfo = packet.getBody().readByte();
        // cameraRecTime is a signed short, so durations above 32767 would read as negative.
        cameraRecTime = packet.getBody().readShort();
        // DWORD
        freeSDMem = packet.getBody().readInt();
        // 总内存
        totalSDMem = packet.getBody().readInt();
        // Image settings start at offset 13: three bytes, then saturation and contrast as shorts,
        // then six more bytes.
        cameraImageEV = packet.getBody().readByte();
        cameraImageShutter = packet.getBody().readByte();
        cameraImageISO = packet.getBody().readByte();
        cameraImageSaturation = packet.getBody().readShort();
        cameraImageContrast = packet.getBody().readShort();
        cameraImageWb = packet.getBody().readByte();
        cameraImageColor = packet.getBody().readByte();
        cameraImageSharp = packet.getBody().readByte();
        cameraImageMeter = packet.getBody().readByte();
        cameraImageStyle = packet.getBody().readByte();
        cameraImageMode = packet.getBody().readByte();
        // Video settings start at offset 26 and run for seven single bytes, from resolution to
        // format.
        cameraVideoResolution = packet.getBody().readByte();
        cameraVideoQuality = packet.getBody().readByte();
        cameraVideoEncode = packet.getBody().readByte();
        cameraVideoTimelapse = packet.getBody().readByte();
        cameraVideoSlowmotion = packet.getBody().readByte();
        cameraVideoPiv = packet.getBody().readByte();
        cameraVideoFormat = packet.getBody().readByte();
        // 大小
        cameraPhotoSize = packet.getBody().readByte();
        // 格式
        cameraPhotoFormat = packet.getBody().readByte();
        cameraPhotoTimelapse = packet.getBody().readByte();
        cameraPhotoPano = packet.getBody().readByte();
        cameraPhotoBurst = packet.getBody().readByte();
        cameraPhotoScene = packet.getBody().readByte();
        cameraVideoScene = packet.getBody().readByte();
        // The smart mode read here replaces any value set earlier through setCameraVideoSmartMode.
        cameraVideoSmartMode = packet.getBody().readByte();
        cameraZoomMode = packet.getBody().readByte();
        cameraExtra = packet.getBody().readByte();
    }

    /**
     * 色彩模式
     */
    public byte getCameraImageColor() {
        // A stored color code of 6 is rewritten to 3 in the field itself before it is returned, so
        // later calls and toString also see 3.
        if (cameraImageColor == 6) cameraImageColor = 3;
        return cameraImageColor;

    }

    /**
     * 曝光补偿
     */

    public byte getCameraImageEV() {
        return cameraImageEV;

    }

    /**
     * 感光度
     */

    public byte getCameraImageISO() {
        return cameraImageISO;

    }

    /**
     * 测光模式
     */

    public byte getCameraImageMeter() {
        return cameraImageMeter;

    }

    /**
     * 图片模式
     */

    public byte getCameraImageMode() {
        return cameraImageMode;
    }

    /**
     * 快门
     */

    public byte getCameraImageShutter() {
        return cameraImageShutter;
    }

    /**
     * 白平衡
     */

    public byte getCameraImageWb() {
        return cameraImageWb;
    }

    /**
     * 相机模式
     */
    public byte getCameraMode() {
        return cameraMode;
    }

    /**
     * 相片格式
     */
    public byte getCameraPhotoFormat() {
        return cameraPhotoFormat;
    }

    /**
     * 全景拍照类型
     */
    public byte getCameraPhotoPano() {
        return cameraPhotoPano;
    }

    /**
     * 相片大小
     */
    public byte getCameraPhotoSize() {
        // Returns -1 until a reply has been parsed.
        return cameraPhotoSize;
    }

    /***
     * 延迟拍照
     */
    public byte getCameraPhotoTimelapse() {
        return cameraPhotoTimelapse;
    }

    /**
     * 相机录像状态
     */
    public byte getCameraState() {
        return cameraState;
    }

    public byte getCameraVideoEncode() {
        return cameraVideoEncode;
    }

    public byte getCameraVideoQuality() {
        return cameraVideoQuality;
    }

    public byte getCameraVideoResolution() {
        // Returns the raw code, or -1 if no reply has been parsed.
        return cameraVideoResolution;
    }

    public int getCameraVideoScene() {
        // Masked to 0..255, unlike the other getters: a byte 0x90 gives 144 instead of -112.
        return cameraVideoScene & 0xFF;
    }

    @Override
    public String toString() {
        return "AckCameraCurrentParameters{" +
                "cameraState=" + cameraState +
                ", cameraMode=" + cameraMode +
                ", cameraSDInfo=" + cameraSDInfo +
                ", cameraRecTime=" + cameraRecTime +
                ", freeSDMem=" + freeSDMem +
                ", totalSDMem=" + totalSDMem +
                ", cameraImageEV=" + cameraImageEV +
                ", cameraImageShutter=" + cameraImageShutter +
                ", cameraImageISO=" + cameraImageISO +
                ", cameraImageSaturation=" + cameraImageSaturation +
                ", cameraImageContrast=" + cameraImageContrast +
                ", cameraImageWb=" + cameraImageWb +
                ", cameraImageColor=" + cameraImageColor +
                ", cameraImageSharp=" + cameraImageSharp +
                ", cameraImageMeter=" + cameraImageMeter +
                ", cameraImageStyle=" + cameraImageStyle +
                ", cameraImageMode=" + cameraImageMode +
                ", cameraVideoResolution=" + cameraVideoResolution +
                ", cameraVideoQuality=" + cameraVideoQuality +
                ", cameraVideoEncode=" + cameraVideoEncode +
                ", cameraVideoTimelapse=" + cameraVideoTimelapse +
                ", cameraVideoSlowmotion=" + cameraVideoSlowmotion +
                ", cameraVideoPiv=" + cameraVideoPiv +
                ", cameraVideoFormat=" + cameraVideoFormat +
                ", cameraPhotoSize=" + cameraPhotoSize +
                ", cameraPhotoFormat=" + cameraPhotoFormat +
                ", cameraPhotoTimelapse=" + cameraPhotoTimelapse +
                ", cameraPhotoPano=" + cameraPhotoPano +
                ", cameraPhotoBurst=" + cameraPhotoBurst +
                ", cameraPhotoScene=" + cameraPhotoScene +
                ", cameraVideoScene=" + cameraVideoScene +
                ", cameraVideoSmartMode=" + cameraVideoSmartMode +
                ", cameraZoomMode=" + cameraZoomMode +
                '}';
    }
}
