package app.command;

import app.playback.frame.Packet;
import app.util.ByteUtils;
import command.ResultCallback;
import com.briritor.host.HostLogBack;
import java.util.Calendar;
import java.util.TimeZone;
import command.CommandCallback;

/**
 * 相机命令类。
 *
 * <p>
 * 该类负责生成所有与相机相关的控制和查询命令。
 * 它继承自 {@link BaseCommand}，定义了一系列静态常量来表示不同的曝光补偿值和 ISO 设置。
 * </p>
 */
public class CameraCommands extends BaseCommand {
    public static final String[] evCompensations = {
            "-3.0", "-2.7", "-2.3", "-2.0", "-1.7", "-1.3", "-1.0", "-0.7", "-0.3",
            "0.0",
            "+0.3", "+0.7", "+1.0", "+1.3", "+1.7", "+2.0", "+2.3", "+2.7", "+3.0"
    };

    public static final String[] evCycleOrder = {
            "0.0", "+0.3", "-0.3", "+0.7", "-0.7", "+1.0",
            "-1.0", "+1.3", "-1.3", "+1.7", "-1.7", "+2.0", "-2.0",
            "+2.3", "-2.3", "+2.7", "-2.7", "+3.0", "-3.0"
    };


    public static final String[] isoValues = {
            "Auto", "100", "200", "400", "800", "1600", "3200"
    };



    private ResultCallback listener;
    private CommandCallback connection;

    /**
     * 使用指定的回调和监听器构造相机命令。
     *
     * @param connection 用于发送命令的命令回调
     * @param listener   命令结果的结果回调
     */
    public CameraCommands(CommandCallback connection, ResultCallback listener) {
        this.connection = connection;
        this.listener = listener;
    }

    /**
     * 创建一个新的命令对象。
     *
     * @return 配置好的命令对象实例
     */
    private CommandPacket createRequest() {
        Packet cmd = new Packet();
        cmd.getHeader().setControlType((byte) 1);
        cmd.getHeader().setFlag((byte) 0);
        cmd.getHeader().setSourceId((byte) ModuleType.MODULE_GCS.ordinal());
        cmd.getHeader().setTargetId((byte) ModuleType.MODULE_CAMERA.ordinal());
        cmd.getHeader().setSequence(sequence);

        CommandPacket cmdObj = new CommandPacket(cmd);
        cmdObj.setCommandCallback(connection);
        cmdObj.setResultCallback(listener);
        return cmdObj;
    }

    public static int indexOfIgnoreCase(String[] arr, String value) {
        value = value.trim();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }


    public CommandPacket setVideoMode() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x05, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    /** The camera's zoom index: group 2, id 108 (the reply table reads AckIndexValue). */
    public CommandPacket queryTiming() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x6C, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setPhotoMode() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x04, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    /** On (1) or off (0): group 2, id 49 (the reply table reads AckNoPayload). */
    public CommandPacket setRecording(boolean bStart) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x31, 0x00, 0x00, (byte) (bStart ? 1 : 0)});
        cmdObj.pack();
        cmdObj.setRetryCount(5);
        cmdObj.setTimeout(1000);
        return cmdObj;
    }

    public CommandPacket setSystemTime(byte shHour, byte shMinute, byte shSecond) {
        CommandPacket cmdObj = createRequest();
        byte[] data = new byte[7];
        int index = 0;
        data[index++] = 0x02;
        data[index++] = 0x70;
        data[index++] = 0x00;
        data[index++] = 0x00;
        data[index++] = shHour;
        data[index++] = shMinute;
        data[index++] = shSecond;
        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket syncTime() {
        Calendar calendar = Calendar.getInstance();
        short nYear = (short) calendar.get(Calendar.YEAR);
        byte chMonth = (byte) (calendar.get(Calendar.MONTH) + 1);
        byte chDay = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        byte chHour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte chMinute = (byte) calendar.get(Calendar.MINUTE);
        byte chSecond = (byte) calendar.get(Calendar.SECOND);
        TimeZone tz = TimeZone.getDefault();
        int rawOffset = tz.getOffset(System.currentTimeMillis()) / 1000;

        CommandPacket cmdObj = createRequest();
        // group 2, id 112 (AckNoPayload), as setSystemTime but whole: year, month, day, hour, minute,
        // second, zone offset in seconds
        byte[] zone = ByteUtils.intToLittleEndianBytes(rawOffset);
        cmdObj.setPayload(new byte[]{0x02, 0x70, 0x00, 0x00, (byte) nYear, (byte) (nYear >> 8), chMonth, chDay,
                chHour, chMinute, chSecond, zone[0], zone[1], zone[2], zone[3]});
        cmdObj.setTimeout(0);
        cmdObj.setRetryCount(0x00);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setCameraKey(byte[] key) {
        CommandPacket cmdObj = createRequest();
        byte[] data = new byte[0x14];
        int index = 0;
        data[index++] = 0x02;
        data[index++] = 0x6F;
        data[index++] = 0x00;
        data[index++] = 0x00;

        if (key != null && key.length == 16) {
            System.arraycopy(key, 0, data, index, 16);
        }

        cmdObj.setPayload(data);
        cmdObj.pack();
        cmdObj.setRetryCount(0x14);
        cmdObj.setTimeout(1000);

        return cmdObj;
    }

    public CommandPacket setWindowParams(byte shNumber, byte shSize, short shWidth,
                                         short shHeight, int width, int height) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[] {});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket queryShootStatus() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x09, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    /** A record stop: group 2, id 11 (the reply table reads AckCameraAction), action 3. */
    public CommandPacket stopShooting() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x0B, 0x00, 0x00, 3});
        cmdObj.pack();
        cmdObj.setRetryCount(0x00);
        return cmdObj;
    }

    /** A record start: group 2, id 11 (AckCameraAction), action 2. */
    public CommandPacket startShooting() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x0B, 0x00, 0x00, 2});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setExposureMode(byte shMode) {
        CommandPacket cmdObj = createRequest();
        byte[] data = new byte[4];
        int index = 0;
        data[index++] = 0x02;
        data[index++] = shMode;
        data[index++] = 0x00;
        data[index++] = 0x00;
        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }

    /** A photo: group 2, id 11 (AckCameraAction), action 1. */
    public CommandPacket stopPreview() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x0B, 0x00, 0x00, 1});
        cmdObj.pack();
        return cmdObj;
    }

    /** Stops a photo capture (panorama, time-lapse photos): group 2, id 11 (AckCameraAction), action 4. */
    public CommandPacket startCalibration() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x0B, 0x00, 0x00, 4});
        cmdObj.pack();
        return cmdObj;
    }

    /** The camera settings' reset: group 2, id 109 (the reply table reads AckNoPayload). */
    public CommandPacket resetCamera() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x6D, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket queryCameraInfo() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[0]);
        cmdObj.pack();
        return cmdObj;
    }

    /** The video resolution the zoom bar's range follows: group 2, id 24 (AckIntValue2), the caller's byte in the payload. */
    public CommandPacket setMode(byte shMode) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x18, 0x00, 0x00, shMode});
        cmdObj.pack();
        return cmdObj;
    }

    /** On (1) or off (0): group 2, id 0x84 (AckNoPayload). */
    public CommandPacket setAutoSwitch(boolean bEnable) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, (byte) 0x84, 0x00, 0x00, (byte) (bEnable ? 1 : 0)});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setKeyParam(byte shParamID, byte shParamCode) {
        CommandPacket cmdObj = createRequest();
        byte[] data = new byte[5];
        int index = 0;
        data[index++] = 0x02;
        data[index++] = shParamID;
        data[index++] = 0x00;
        data[index++] = 0x00;
        data[index++] = shParamCode;

        cmdObj.setPayload(data);
        cmdObj.pack();
        HostLogBack.getInstance().writeLog("Tester  ==setCameraKeyParam:key:"+ByteUtils.byteToHex(shParamID)+"index:"+(int) shParamCode);
        return cmdObj;
    }

    public CommandPacket setWhiteBalance(byte shWbMode, int param1, int param2) {
        CommandPacket cmdObj = createRequest();
        byte[] data = new byte[7];
        int index = 0;

        data[index++] = 0x02;
        data[index++] = 0x47;
        data[index++] = 0x00;
        data[index++] = 0x00;
        data[index++] = shWbMode;
        data[index++] = (byte) param1;
        data[index++] = (byte) param2;

        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }

    /** Spot metering on (1) or off (0), read back by queryMeteringState: group 2, id 107 (AckNoPayload). */
    public CommandPacket setFocusMode(byte shFocusMode) {
        CommandPacket cmdObj = createRequest();

        cmdObj.setPayload(new byte[] {0x02, 0x6B, 0x00, 0x00, shFocusMode});
        cmdObj.pack();
        return cmdObj;
    }

    /**
     * Sets the live view stream (group 2, message 114): product r, width g and height b, each a
     * little-endian int as AckCameraFpvInfo (message 115) reports them.
     */
    public CommandPacket setColorMode(int r, int g, int b) {
        CommandPacket cmdObj = createRequest();
        byte[] data = new byte[16];
        data[0] = 0x02;
        data[1] = 114;
        System.arraycopy(ByteUtils.intToLittleEndianBytes(r), 0, data, 4, 4);
        System.arraycopy(ByteUtils.intToLittleEndianBytes(g), 0, data, 8, 4);
        System.arraycopy(ByteUtils.intToLittleEndianBytes(b), 0, data, 12, 4);
        cmdObj.setPayload(data);
        cmdObj.pack();
        cmdObj.setRetryCount(3);
        return cmdObj;
    }

    /** On (1) or off (0) (search-and-rescue's record switch, zoom focus): group 2, id 51 (AckNoPayload). */
    public CommandPacket setSharpness(int sharpness) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x33, 0x00, 0x00, (byte) sharpness});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setSaturation(int saturation) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[0]);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setPhotoSize(byte ratio, byte size) {
        CommandPacket cmdObj = createRequest();
        byte[] data = new byte[]{0x02, 0x06, 0x00, 0x00, ratio, (byte) 0xFF, size};
        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setImageQuality(int quality) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[0]);
        cmdObj.pack();
        return cmdObj;
    }

    /** The mode picker's photo mode (0 single, 1 HDR, 2 night): group 2, id 105 (AckCameraParameterIndex). */
    public CommandPacket setMeteringMode(int shMeteringMode) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x69, 0x00, 0x00, (byte) shMeteringMode});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket queryState() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x02, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    /**
     * Asks whether spot metering is on (group 2, id 0x6A); the reply is AckCodeValue.
     */
    public CommandPacket queryMeteringState() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x6A, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    /**
     * Asks for the spot-metering point (group 2, id 0x48); the reply is AckTripleValues.
     */
    public CommandPacket queryMeteringPoint() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x48, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    /**
     * Asks for the camera's current parameters (group 2, id 0x40); the reply is
     * AckCameraCurrentParameters.
     */
    public CommandPacket queryCurrentParameters() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x40, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket queryParams() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x02, 0x03, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    private CommandPacket mediaRequest(byte[] data) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }

    private static byte[] mediaPath(int msgId, String path) {
        byte[] text = path.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] data = new byte[4 + text.length + 1];
        data[0] = 0x07;
        data[1] = (byte) msgId;
        System.arraycopy(text, 0, data, 4, text.length);
        return data;
    }

    /**
     * Asks for a file by path (group 7, id 1); the reply gives its id and size. The path is sent as
     * UTF-8 text ending in a zero byte.
     */
    public CommandPacket requestDownloadMediaFile(String path) {
        return mediaRequest(mediaPath(0x01, path));
    }

    /**
     * Asks for length bytes of a file from offset (group 7, id 2).
     */
    public CommandPacket requestSendFileData(short fileId, int offset, int length) {
        byte[] data = {0x07, 0x02, 0x00, 0x00, (byte) fileId, (byte) (fileId >> 8),
                (byte) offset, (byte) (offset >> 8), (byte) (offset >> 16), (byte) (offset >> 24),
                (byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) (length >> 24)};
        return mediaRequest(data);
    }

    /**
     * Has the camera write its file list, to be fetched by path (group 7, id 3).
     */
    public CommandPacket requestCreateFileList() {
        return mediaRequest(new byte[]{0x07, 0x03, 0x00, 0x00});
    }

    /**
     * Sets the chunk size of a running transfer (group 7, id 4).
     */
    public CommandPacket sendFileDataSpeedControl(short fileId, int chunkSize) {
        byte[] data = {0x07, 0x04, 0x00, 0x00, (byte) fileId, (byte) (fileId >> 8),
                (byte) chunkSize, (byte) (chunkSize >> 8), (byte) (chunkSize >> 16), (byte) (chunkSize >> 24)};
        return mediaRequest(data);
    }

    /**
     * Stops sending a file (group 7, id 6).
     */
    public CommandPacket stopSendFileData(short fileId) {
        return mediaRequest(new byte[]{0x07, 0x06, 0x00, 0x00, (byte) fileId, (byte) (fileId >> 8)});
    }

    /**
     * Deletes a file by path (group 7, id 8).
     */
    public CommandPacket deleteMediaFile(String path) {
        return mediaRequest(mediaPath(0x08, path));
    }

    /**
     * Drops the file list (group 7, id 9).
     */
    public CommandPacket stopFileList() {
        return mediaRequest(new byte[]{0x07, 0x09, 0x00, 0x00});
    }
}
