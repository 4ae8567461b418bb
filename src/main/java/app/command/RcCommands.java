/*
 * Builds remote controller requests; unlike the other builders in these files, createRequest takes
 * the header's control type from its caller.
 */
package app.command;

import app.playback.frame.Packet;
import command.ResultCallback;
import command.CommandCallback;

public class RcCommands extends BaseCommand {
    private final ResultCallback listener;
    private final CommandCallback connection;
    private final byte typeCode = 0x0E;

    private final byte subType = 0x2E;

    public RcCommands(CommandCallback connection, ResultCallback listener) {
        this.connection = connection;
        this.listener = listener;
    }

    /**
     * queryRc passes 0 here, where the other command classes always set the control type to 1.
     */
    private CommandPacket createRequest(byte readOnly) {
        Packet cmd = new Packet();
        cmd.getHeader().setControlType(readOnly);
        cmd.getHeader().setFlag((byte) 0);
        cmd.getHeader().setSourceId((byte) ModuleType.MODULE_GCS.ordinal());
        cmd.getHeader().setTargetId((byte) ModuleType.MODULE_RC.ordinal());
        cmd.getHeader().setSequence(sequence);

        CommandPacket cmdObj = new CommandPacket(cmd);
        cmdObj.setCommandCallback(connection);
        cmdObj.setResultCallback(listener);
        return cmdObj;
    }

    /**
     * Sends an empty payload; the retry count and timeout are both set to 0 after pack.
     */
    public CommandPacket queryRc(byte shItem) {
        CommandPacket cmdObj = createRequest((byte) 0);
        cmdObj.setPayload(new byte[]{});
        cmdObj.pack();
        cmdObj.setRetryCount(0x00);
        cmdObj.setTimeout(0);

        return cmdObj;
    }

}
