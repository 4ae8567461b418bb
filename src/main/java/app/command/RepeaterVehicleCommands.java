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

}
