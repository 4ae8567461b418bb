package app.command;

import java.nio.charset.StandardCharsets;

import app.playback.frame.Packet;
import app.util.ByteUtils;
import command.CommandCallback;
import command.ResultCallback;

/**
 * Requests to the relay on the remote controller's side (group 0x0E), bound to the sending handler
 * and the caller's callback. The message ids are those of the relay's replies the dispatcher
 * routes: 0x10 the band (its reply is logged as the bandwidth setting), 0x0A and 0x0F the two it
 * publishes (link parameters, link query). The Wi-Fi name and password go in the layout the
 * drone-side relay reports them in (id 4: state, name in 40 bytes, password in 20). The code names no id for the
 * radio setting and the link status query: those requests carry no body, as the first commit's
 * other relay queries (ModuleCommands.queryRepeaterRc).
 */
public class RepeaterRcCommands extends BaseCommand {
    private final CommandCallback connection;
    private final ResultCallback listener;

    public RepeaterRcCommands(CommandCallback connection, ResultCallback listener) {
        this.connection = connection;
        this.listener = listener;
    }

    private CommandPacket request(byte[] body) {
        Packet cmd = new Packet();
        cmd.getHeader().setControlType((byte) 1);
        cmd.getHeader().setFlag((byte) 0);
        cmd.getHeader().setSourceId((byte) ModuleType.MODULE_GCS.ordinal());
        cmd.getHeader().setTargetId((byte) ModuleType.MODULE_REPEATER_RC.ordinal());
        cmd.getHeader().setSequence(sequence);
        CommandPacket cmdObj = new CommandPacket(cmd);
        cmdObj.setCommandCallback(connection);
        cmdObj.setResultCallback(listener);
        cmdObj.setPayload(body);
        cmdObj.pack();
        return cmdObj;
    }

    private static byte[] body(int msgId, byte[] args) {
        byte[] body = new byte[4 + args.length];
        body[0] = 0x0E;
        body[1] = (byte) msgId;
        System.arraycopy(args, 0, body, 4, args.length);
        return body;
    }

    public CommandPacket setLinkParams(short index, int value) {
        byte[] args = new byte[6];
        System.arraycopy(ByteUtils.shortToBytes(index), 0, args, 0, 2);
        System.arraycopy(ByteUtils.intToBytes(value), 0, args, 2, 4);
        return request(body(0x0A, args));
    }

    public CommandPacket queryLink() {
        return request(body(0x0F, new byte[0]));
    }

    public CommandPacket setBand(short index) {
        return request(body(0x10, ByteUtils.shortToBytes(index)));
    }

    public CommandPacket setSsid(String ssid) {
        return request(body(0x04, wifi(ssid, null)));
    }

    public CommandPacket setPassword(String password) {
        return request(body(0x04, wifi(null, password)));
    }

    public CommandPacket setLinkRadio(short radioName, int channelParams, int value) {
        return request(new byte[0]);
    }

    public CommandPacket queryLinkStatus() {
        return request(new byte[0]);
    }

    /**
     * State 1, the name in 40 bytes, the password in 20 (zero-filled; a null part stays empty).
     */
    private static byte[] wifi(String name, String password) {
        byte[] args = new byte[61];
        args[0] = 1;
        if (name != null) {
            byte[] b = name.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(b, 0, args, 1, Math.min(b.length, 40));
        }
        if (password != null) {
            byte[] b = password.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(b, 0, args, 41, Math.min(b.length, 20));
        }
        return args;
    }
}
