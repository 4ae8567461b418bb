package command;

import app.command.BaseCommand;
import app.command.CommandPacket;
import app.playback.frame.Packet;
import app.util.ByteUtils;

/**
 * Gimbal commands (group 0x09). Each builder puts the group, the message id, two zero bytes and
 * its arguments into the body, the message ids being those of the gimbal replies MessageDispatcher
 * routes.
 */
public class CommandBuilder extends BaseCommand {
    private static final byte GROUP_GIMBAL = 0x09;

    private final CommandCallback connection;
    private final ResultCallback listener;

    public CommandBuilder(CommandCallback connection, ResultCallback listener) {
        this.connection = connection;
        this.listener = listener;
    }

    private CommandPacket createRequest(byte[] payload) {
        Packet cmd = new Packet();
        cmd.getHeader().setControlType((byte) 1);
        cmd.getHeader().setFlag((byte) 0);
        cmd.getHeader().setSourceId((byte) ModuleType.MODULE_GCS.ordinal());
        cmd.getHeader().setTargetId((byte) ModuleType.MODULE_GIMBAL.ordinal());
        cmd.getHeader().setSequence(sequence);

        CommandPacket cmdObj = new CommandPacket(cmd);
        cmdObj.setCommandCallback(connection);
        cmdObj.setResultCallback(listener);
        cmdObj.setPayload(payload);
        cmdObj.pack();
        return cmdObj;
    }

    private CommandPacket query(int msgId) {
        return createRequest(new byte[]{GROUP_GIMBAL, (byte) msgId, 0x00, 0x00});
    }

    /**
     * Gimbal gain, one byte (0x28).
     */
    public CommandPacket buildSpeed(int speed) {
        return createRequest(new byte[]{GROUP_GIMBAL, 0x28, 0x00, 0x00, (byte) speed});
    }

    /**
     * Pitch angle and the time to reach it in ms, two little-endian ints (0x1e).
     */
    public CommandPacket buildLoadMission(int angle, int durationMs) {
        byte[] data = new byte[12];
        data[0] = GROUP_GIMBAL;
        data[1] = 0x1e;
        System.arraycopy(ByteUtils.intToBytes(angle), 0, data, 4, 4);
        System.arraycopy(ByteUtils.intToBytes(durationMs), 0, data, 8, 4);
        return createRequest(data);
    }

    /**
     * Query of the pitch speed (0x1d).
     */
    public CommandPacket buildHome() {
        return query(0x1d);
    }

    /**
     * Pitch speed, one byte (0x1c).
     */
    public CommandPacket buildMode(int speed) {
        return createRequest(new byte[]{GROUP_GIMBAL, 0x1c, 0x00, 0x00, (byte) speed});
    }

    /**
     * Query of the calibration state (0x33).
     */
    public CommandPacket buildStop() {
        return query(0x33);
    }

    /**
     * Query of the gimbal state (0x69).
     */
    public CommandPacket buildTakeoff() {
        return query(0x69);
    }

    /**
     * Axis, then roll, pitch and yaw as little-endian floats (0x2a).
     */
    public CommandPacket buildJoystick(int axis, float roll, float pitch, float yaw) {
        byte[] data = new byte[17];
        data[0] = GROUP_GIMBAL;
        data[1] = 0x2a;
        data[4] = (byte) axis;
        System.arraycopy(ByteUtils.floatToBytes(roll), 0, data, 5, 4);
        System.arraycopy(ByteUtils.floatToBytes(pitch), 0, data, 9, 4);
        System.arraycopy(ByteUtils.floatToBytes(yaw), 0, data, 13, 4);
        return createRequest(data);
    }

    /**
     * Query of the gimbal mode (0x6a).
     */
    public CommandPacket buildLand() {
        return query(0x6a);
    }

    /**
     * Query of the gimbal's pitch, roll and yaw adjustment (0x2c, answered by AckGetAttitude).
     */
    public CommandPacket buildAttitudeQuery() {
        return query(0x2c);
    }

    /**
     * Query of the gimbal gain (0x29).
     */
    public CommandPacket buildQuery() {
        return query(0x29);
    }

    /**
     * Pitch move: the target as a little-endian int, then the time in ms as a little-endian float
     * (0x06).
     */
    public CommandPacket buildValue(int value, float durationMs) {
        byte[] data = new byte[12];
        data[0] = GROUP_GIMBAL;
        data[1] = 0x06;
        System.arraycopy(ByteUtils.intToBytes(value), 0, data, 4, 4);
        System.arraycopy(ByteUtils.floatToBytes(durationMs), 0, data, 8, 4);
        return createRequest(data);
    }

    /**
     * Restores the gimbal parameters (0x2f).
     */
    public CommandPacket buildReturnHome() {
        return query(0x2f);
    }

    /**
     * Query of the gimbal sensor data (0x60).
     */
    public CommandPacket buildCalibrate() {
        return query(0x60);
    }

    /**
     * Calibration command, one byte (0x32).
     */
    public CommandPacket buildIndex(int command) {
        return createRequest(new byte[]{GROUP_GIMBAL, 0x32, 0x00, 0x00, (byte) command});
    }
}
