package app.command;

import app.playback.frame.Packet;
import command.CommandCallback;
import command.ResultCallback;

/**
 * Vision (CV module, group 0x0F) commands: a one-byte command and the tracking box. The message ids
 * are those of the CV replies MessageDispatcher routes.
 */
public class UpdateCommandFactory extends BaseCommand {
    private CommandCallback connection;
    private ResultCallback listener;

    public UpdateCommandFactory(CommandCallback connection, ResultCallback listener) {
        this.connection = connection;
        this.listener = listener;
    }

    private CommandPacket createRequest() {
        Packet cmd = new Packet();
        cmd.getHeader().setControlType((byte) 1);
        cmd.getHeader().setFlag((byte) 0);
        cmd.getHeader().setSourceId((byte) ModuleType.MODULE_GCS.ordinal());
        cmd.getHeader().setTargetId((byte) ModuleType.MODULE_CV.ordinal());
        cmd.getHeader().setSequence(sequence);

        CommandPacket cmdObj = new CommandPacket(cmd);
        cmdObj.setCommandCallback(connection);
        cmdObj.setResultCallback(listener);
        return cmdObj;
    }

    /**
     * One command byte (id 0x10).
     */
    public CommandPacket createBasicCommand(int type) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x0F, 0x10, 0x00, 0x00, (byte) type});
        cmdObj.pack();
        return cmdObj;
    }

    /**
     * The tracking box: x, y, width and height as little-endian shorts, then the flag (id 0x03).
     */
    public CommandPacket createCommandWithParams(int x, int y, int width, int height, int flag) {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x0F, 0x03, 0x00, 0x00,
                (byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8),
                (byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8), (byte) flag});
        cmdObj.pack();
        return cmdObj;
    }
}
