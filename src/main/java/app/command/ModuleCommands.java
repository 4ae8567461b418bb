/*
 * Builds command packets for the remote controller, flight controller, camera and relay modules,
 * plus firmware upload frames. Ordinary requests come from createRequest, which fills a packet
 * header with control type 1, flag 0, the ground station as source, the chosen module as target
 * and the inherited sequence value, then attaches the two stored callbacks. Each such method then
 * sets a payload that starts with a group and id byte and calls pack, sometimes also setting a
 * retry count or timeout. The three firmware upload methods skip createRequest: they lay out their
 * own byte struct, wrap it with buildFrame and tag it FwUploadData, so those packets get no
 * callbacks from this class.
 */
package app.command;

import app.playback.frame.Packet;
import app.usb.MessageType;
import app.util.ByteUtils;
import app.util.Logger;
import app.util.ByteUtils;
import command.ResultCallback;
import command.CommandCallback;

/**
 * 模块命令类。
 *
 * <p>
 * 该类负责生成所有与模块相关的控制和查询命令。
 * 它继承自 {@link BaseCommand}，提供了创建请求、设置模块参数、
 * 查询固件版本、固件上传等功能。
 * </p>
 */
public class ModuleCommands extends BaseCommand {
    /**
     * Handed to every packet built by createRequest as its command callback, alongside the result
     * listener below.
     */
    private CommandCallback connection;
    private ResultCallback listener;

    /**
     * Leaves both callbacks null, so packets from createRequest then carry null callbacks; the
     * firmware upload methods never read them.
     */
    public ModuleCommands() {
    }

    /**
     * 使用指定的回调和监听器构造模块命令。
     *
     * @param connection 用于发送命令的命令回调
     * @param listener   命令结果的结果回调
     */
    public ModuleCommands(CommandCallback connection, ResultCallback listener) {
        this.connection = connection;
        this.listener = listener;
    }

    /**
     * 创建一个新的命令对象。
     *
     * @param chModuleId 模块ID
     * @return 配置好的命令对象实例
     */
    private CommandPacket createRequest(byte chModuleId) {
        Packet cmd = new Packet();
        cmd.getHeader().setControlType((byte) 1);
        cmd.getHeader().setFlag((byte) 0);
        cmd.getHeader().setSourceId((byte) ModuleType.MODULE_GCS.ordinal());
        // The target byte is whatever the caller passes; callers here pass a ModuleType ordinal
        // cast to byte, so the enum's declaration order sets the module ids on the wire.
        cmd.getHeader().setTargetId(chModuleId);
        cmd.getHeader().setSequence(sequence);

        CommandPacket cmdObj = new CommandPacket(cmd);
        cmdObj.setCommandCallback(connection);
        cmdObj.setResultCallback(listener);
        return cmdObj;
    }

    /**
     * Uses the same group 0x10, id 0xB1 payload as queryFcVersion and queryCameraVersion; only the
     * target module differs, and this one also sets retry count 0.
     */
    public CommandPacket queryRcVersion() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_RC.ordinal());
        cmdObj.setPayload(new byte[] {0x10, (byte) 0xB1, 0x00, 0x00});
        cmdObj.setRetryCount(0);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket queryFcVersion() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_FC.ordinal());
        cmdObj.setPayload(new byte[] {0x10, (byte) 0xB1, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setModuleParams(byte chModuleId, byte chSubCmd) {
        CommandPacket cmdObj = createRequest(chModuleId);
        cmdObj.setPayload(new byte[] {});
        cmdObj.pack();
        cmdObj.setRetryCount(0);
        cmdObj.setTimeout(2000);
        return cmdObj;
    }

    public CommandPacket queryRcStatus() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_RC.ordinal());
        cmdObj.setPayload(new byte[] {});
        cmdObj.setRetryCount(0);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket queryCameraVersion() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_CAMERA.ordinal());
        cmdObj.setPayload(new byte[] {0x10, (byte) 0xB1, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket queryCameraStatus() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_CAMERA.ordinal());
        cmdObj.setPayload(new byte[] {});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket queryCameraConfig() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_CAMERA.ordinal());
        cmdObj.setPayload(new byte[]{});
        cmdObj.setRetryCount(0x00);
        cmdObj.pack();
        return cmdObj;
    }

    /** The relay's update state: group 0x10, id 1 (the reply table reads AckUpdateSystemStatus). */
    public CommandPacket queryRepeaterRc() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_REPEATER_RC.ordinal());
        cmdObj.setPayload(new byte[] {0x10, 0x01, 0x00, 0x00});
        cmdObj.setRetryCount(0);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket queryRcSettings() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_RC.ordinal());
        cmdObj.setPayload(new byte[] {});
        cmdObj.setRetryCount(0);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket resetRc() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_RC.ordinal());
        cmdObj.setPayload(new byte[]{});
        cmdObj.setRetryCount(0x00);
        cmdObj.pack();
        return cmdObj;
    }


    public CommandPacket queryCameraSettings() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_CAMERA.ordinal());
        cmdObj.setPayload(new byte[] {});
        cmdObj.setRetryCount(0);
        cmdObj.pack();
        return cmdObj;
    }

    /** Asks the relay to take an update: group 0x10, id 2 (the reply table reads AckUpdateRequest). */
    public CommandPacket queryRepeaterRcLink() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_REPEATER_RC.ordinal());
        cmdObj.setPayload(new byte[]{0x10, 0x02, 0x00, 0x00});
        cmdObj.setRetryCount(0x01);
        cmdObj.pack();
        // Runs after pack, so it logs the hex of whatever getBytes returns for the finished
        // packet.
        Logger.log("", "" + ByteUtils.bytesToHex(cmdObj.getBytes()));
        return cmdObj;

    }

    /**
     * The payload is 12 bytes: group 0x10, id 3, two zero bytes, key1 at offset 4 and key2 at
     * offset 8. Each key may be at most 4 bytes; a shorter key leaves zeros, a longer one makes
     * arraycopy throw, and a null key throws NullPointerException.
     */
    public CommandPacket setCameraKeyPair(byte[] key1, byte[] key2) {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_CAMERA.ordinal());
        byte[] data = new byte[12];
        data[0] = 0x10;
        data[1] = 0x03;
        data[2] = 0x00;
        data[3] = 0x00;

        System.arraycopy(key1, 0, data, 4, key1.length);
        System.arraycopy(key2, 0, data, 8, key2.length);
        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }

    /**
     * Same 12-byte layout and key-length rule as setCameraKeyPair, but sent to the relay remote
     * controller with retry count 3 and timeout 1000.
     */
    public CommandPacket setRepeaterKeyPair(byte[] key1, byte[] key2) {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_REPEATER_RC.ordinal());
        byte[] data = new byte[12];
        data[0] = 0x10;
        data[1] = 0x03;
        data[2] = 0x00;
        data[3] = 0x00;

        System.arraycopy(key1, 0, data, 4, key1.length);
        System.arraycopy(key2, 0, data, 8, key2.length);
        cmdObj.setPayload(data);
        cmdObj.pack();
        cmdObj.setRetryCount(0x03);
        cmdObj.setTimeout(1000);
        return cmdObj;
    }


    public CommandPacket queryRcKey() {
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_RC.ordinal());
        cmdObj.setPayload(new byte[]{});
        cmdObj.setRetryCount(0x00);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket uploadFwData(int moduleType, byte[] pData) {
        // Struct layout: a leading 4, the sequence, the module type, a two-byte length with the
        // low byte first, then the data. The fixed 11 covers the first four fields when both
        // intToBytes results are 4 bytes.
        int uStructSize = 11;
        uStructSize += pData.length;

        // The data must be shorter than 32768 bytes: a longer array turns this short negative, and
        // the arraycopy below then throws.
        short shDataLen = (short) pData.length;

        byte[] szFwUpdate = new byte[uStructSize];
        int index = 0x00;
        szFwUpdate[index++] = 4;
        byte[] ts = ByteUtils.intToBytes(sequence);
        System.arraycopy(ts, 0, szFwUpdate, index, ts.length);
        index = index + ts.length;

        byte[] shModuleType = ByteUtils.intToBytes(moduleType);
        System.arraycopy(shModuleType, 0, szFwUpdate, index, shModuleType.length);
        index = index + shModuleType.length;

        // The length goes low byte first, so 300 bytes of data give 0x2C then 0x01.
        szFwUpdate[index++] = (byte) (shDataLen & 0xFF);
        szFwUpdate[index++] = (byte) ((shDataLen & 0xFF00) >> 8);
        System.arraycopy(pData, 0, szFwUpdate, index, shDataLen);

        // Framed directly with type 0x06 rather than through createRequest, so this packet gets no
        // header fields or callbacks from this class.
        CommandPacket cmdObj = new CommandPacket();
        cmdObj.setFrame(cmdObj.buildFrame(szFwUpdate, 0x06));
        cmdObj.setMessageType(MessageType.FwUploadData);
        return cmdObj;
    }

    public CommandPacket uploadFwChunk(int moduleType, byte[] pData) {
        // Here the 11 bytes cover the leading 4, a two-byte sequence, a two-byte checksum, four
        // bytes of module type and two of length, taking shortToBytes as 2 bytes and intToBytes as
        // 4.
        int uStructSize = 11;
        uStructSize += pData.length;

        short shDataLen = (short) pData.length;

        byte[] szFwUpdate = new byte[uStructSize];
        int index = 0x00;
        szFwUpdate[index++] = 4;
        byte[] ts = ByteUtils.shortToBytes(sequence);
        System.arraycopy(ts, 0, szFwUpdate, index, ts.length);
        index = index + ts.length;

        // 非空数据时写入按字节求和的校验值
        if (shDataLen != 0) {
            int magic = 0;
            for (int i = 0; i < shDataLen; i++) {
                magic += (pData[i] & 0xFF);
            }
            // Bytes are summed as unsigned values and only the low 16 bits are kept, low byte
            // first: data 0x10, 0x20, 0xFF sum to 0x12F and are written as 0x2F then 0x01.
            szFwUpdate[index++] = (byte) (magic & 0x00FF);
            szFwUpdate[index++] = (byte) ((magic & 0xFFFF) >> 8 & 0xFF);
        }

        // With empty data the checksum is skipped, so the later fields move up two bytes and the
        // last two bytes of the 11-byte array stay zero.
        byte[] shModuleType = ByteUtils.intToBytes(moduleType);
        System.arraycopy(shModuleType, 0, szFwUpdate, index, shModuleType.length);
        index = index + shModuleType.length;

        szFwUpdate[index++] = (byte) (shDataLen & 0x00FF);
        szFwUpdate[index++] = (byte) ((shDataLen & 0xFF00) >> 8);

        System.arraycopy(pData, 0, szFwUpdate, index, shDataLen);

        CommandPacket cmdObj = new CommandPacket();
        cmdObj.setFrame(cmdObj.buildFrame(szFwUpdate, 0x06));
        // Framed with type 0x06 like uploadFwData, but this one also sets retry count 0.
        cmdObj.setRetryCount(0x00);
        cmdObj.setMessageType(MessageType.FwUploadData);
        return cmdObj;
    }

    public CommandPacket sendRcData(int shMode,byte[] data,int length){
        CommandPacket cmdObj = createRequest((byte) ModuleType.MODULE_RC.ordinal());
        // Payload: group 0x10, id 0xC6, two zero bytes, shMode as two bytes low first (0x0102
        // gives 0x02, 0x01), then the first length bytes of data. length must not exceed
        // data.length, or arraycopy throws.
        byte[] dataSend = new byte[length+6];
        dataSend[0] =0x10;
        dataSend[1] = (byte) 0xC6;
        dataSend[2] = 0x00;
        dataSend[3] = 0x00;
        dataSend[4] = (byte)(shMode & 0xff);
        dataSend[5] = (byte)((shMode >> 8)&0xff);
        System.arraycopy(data, 0, dataSend, 6, length);
        cmdObj.setPayload(dataSend);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket uploadFwDataRaw(int moduleType, byte[] pData) {
        // Same struct and length limit as uploadFwData; only the frame type differs, 0x0D instead
        // of 0x06.
        int uStructSize = 0x0B;
        uStructSize += pData.length;

        short shDataLen = (short) pData.length;

        byte[] szFwUpdate = new byte[uStructSize];
        int index = 0x00;
        szFwUpdate[index++] = 4;
        byte[] ts = ByteUtils.intToBytes(sequence);
        System.arraycopy(ts, 0, szFwUpdate, index, ts.length);
        index = index + ts.length;

        byte[] shModuleType = ByteUtils.intToBytes(moduleType);
        System.arraycopy(shModuleType, 0, szFwUpdate, index, shModuleType.length);
        index = index + shModuleType.length;

        szFwUpdate[index++] = (byte) (shDataLen & 0xFF);
        szFwUpdate[index++] = (byte) ((shDataLen & 0xFF00) >> 8);
        System.arraycopy(pData, 0, szFwUpdate, index, shDataLen);

        CommandPacket cmdObj = new CommandPacket();
        cmdObj.setFrame(cmdObj.buildFrame(szFwUpdate, 0x0D));
        cmdObj.setMessageType(MessageType.FwUploadData);
        return cmdObj;
    }
}
