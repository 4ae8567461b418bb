/*
 * Builds requests in group 0x0E for the relay vehicle module. createRequest stamps control type 1,
 * flag 0, the ground station as source, the relay vehicle as target and the inherited sequence,
 * and attaches the stored callbacks. request wraps createRequest with setPayload and pack, so the
 * later methods only supply their bytes. Int arguments are cut to their low byte when placed in a
 * payload.
 */
package app.command;

import app.playback.frame.Packet;
import command.ResultCallback;
import command.CommandCallback;

/**
 * 中继车命令类。
 *
 * <p>
 * 该类负责生成所有与中继车相关的控制和查询命令。
 * </p>
 */
public class RepeaterVehicleCommands extends BaseCommand {
    private ResultCallback listener;
    private CommandCallback connection;

    /**
     * Leaves both callbacks null, so packets built afterwards carry null callbacks.
     */
    public RepeaterVehicleCommands() {
    }

    /**
     * 使用指定的回调和监听器构造中继车命令。
     *
     * @param connection 用于发送命令的命令回调
     * @param listener   命令结果的结果回调
     */
    public RepeaterVehicleCommands(CommandCallback connection, ResultCallback listener) {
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
        cmd.getHeader().setTargetId((byte) ModuleType.MODULE_REPEATER_VEHICLE.ordinal());
        cmd.getHeader().setSequence(sequence);

        CommandPacket cmdObj = new CommandPacket(cmd);
        cmdObj.setCommandCallback(connection);
        cmdObj.setResultCallback(listener);
        return cmdObj;
    }

    public CommandPacket setVehicleParams(int shCmdType, int shParam1, int shParam2) {
        CommandPacket cmdObj = createRequest();

        // 7 bytes: group 0x0E, id 0x27, two zero bytes, then the low byte of each argument, so a
        // value of 300 is sent as 0x2C. The retry count is set to 0 after pack.
        byte[] data = new byte[7];
        int index = 0;
        data[index++] = 0x0E;
        data[index++] = (byte) 0x27;
        data[index++] = 0x00;
        data[index++] = 0x00;
        data[index++] = (byte) shCmdType;
        data[index++] = (byte) shParam1;
        data[index++] = (byte) shParam2;

        cmdObj.setPayload(data);
        cmdObj.pack();
        cmdObj.setRetryCount(0x00);
        return cmdObj;
    }

    public CommandPacket queryVehicle() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[] {});
        cmdObj.setTimeout(1000);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket stopVehicle() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[] {});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket resetVehicle() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[] {});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setVehicleMode(byte shVehicle, byte shMode) {
        CommandPacket cmdObj = createRequest();
        // 6 bytes: group 0x0E, id 0x30, two zero bytes, then the vehicle byte and the mode byte.
        byte[] data = new byte[6];
        int index = 0;
        data[index++] = 0x0E;
        data[index++] = (byte) 0x30;
        data[index++] = 0x00;
        data[index++] = 0x00;
        data[index++] = shVehicle;
        data[index++] = shMode;
        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setVehicleSpeed(byte shSpeed) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket setVehicleAltitude(int shTargetAlt) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[] {});
        cmdObj.pack();
        return cmdObj;
    }


    /**
     * Shared by the band, 4G and connect-state methods: builds the request, sets the given bytes
     * as its payload and packs it.
     */
    private CommandPacket request(byte[] data) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }

    /**
     * Sets the radio band and frequency (group 0x0E, id 0x10).
     */
    public CommandPacket setBandFrequency(byte band, byte frequency) {
        return request(new byte[]{0x0E, 0x10, 0x00, 0x00, band, frequency});
    }

    /**
     * Asks for the radio band and frequency (group 0x0E, id 0x0F).
     */
    public CommandPacket queryBandFrequency() {
        return request(new byte[]{0x0E, 0x0F, 0x00, 0x00});
    }

    /**
     * Sets the 4G relay mode and its two parameters (group 0x0E, id 0x0A).
     */
    public CommandPacket send4gMode(int mode, int first, int second) {
        // Each int is cut to its low byte, so a mode of 257 goes out as 1.
        return request(new byte[]{0x0E, 0x0A, 0x00, 0x00, (byte) mode, (byte) first, (byte) second});
    }

    /**
     * Tells the relay whether the drone is connected, 1 or 0 (group 0x0E, id 0x31).
     */
    public CommandPacket sendConnectState(int state) {
        // Only the low byte of state is sent, so 256 goes out as 0, the not-connected value.
        return request(new byte[]{0x0E, 0x31, 0x00, 0x00, (byte) state});
    }
}
