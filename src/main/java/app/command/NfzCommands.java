/*
 * Builds no-fly-zone requests in group 0x11, all addressed to the NFZ module. createRequest stamps
 * control type 1, flag 0, the ground station as source and the inherited sequence, and attaches
 * the stored callbacks. Each method writes its fields after the four-byte group-and-id header and
 * then packs the packet.
 */
package app.command;

import app.playback.frame.Packet;
import app.util.ByteUtils;
import command.ResultCallback;
import command.CommandCallback;

public class NfzCommands extends BaseCommand {

    private ResultCallback listener;
    private CommandCallback connection;

    public NfzCommands(CommandCallback connection, ResultCallback listener) {
        this.listener = listener;
        this.connection = connection;
    }

    private CommandPacket createRequest() {
        Packet cmd = new Packet();
        cmd.getHeader().setControlType((byte) 1);
        cmd.getHeader().setFlag((byte) 0);
        cmd.getHeader().setSourceId((byte) ModuleType.MODULE_GCS.ordinal());
        cmd.getHeader().setTargetId((byte) ModuleType.MODULE_NFZ.ordinal());
        cmd.getHeader().setSequence(sequence);
        CommandPacket cmdObj = new CommandPacket(cmd);
        cmdObj.setCommandCallback(connection);
        cmdObj.setResultCallback(listener);
        return cmdObj;
    }

    public CommandPacket setNfzArea(short shAreaID, short shCount, byte shDrawType, byte shLevel, String longInfo) {
        CommandPacket cmdObj = createRequest();
        // 18 bytes: header, area id, point count, draw type, level, then longInfo parsed as a
        // decimal long. This fits when shortToBytes gives 2 bytes and longToBytes gives 8. A
        // non-numeric or null longInfo makes Long.parseLong throw NumberFormatException before
        // anything is packed.
        byte[] data = new byte[18];
        int index = 0;
        data[index++] = 0x11;
        data[index++] = (byte) 0x80;
        data[index++] = 0x00;
        data[index++] = 0x00;
        byte[] shAreaId = ByteUtils.shortToBytes(shAreaID);
        System.arraycopy(shAreaId, 0, data, index, shAreaId.length);
        index = index + shAreaId.length;

        byte[] shCountBy = ByteUtils.shortToBytes(shCount);
        System.arraycopy(shCountBy, 0, data, index, shCountBy.length);
        index = index + shCountBy.length;

        data[index++] = shDrawType;
        data[index++] = shLevel;
        byte[] longInfoBy = ByteUtils.longToBytes(Long.parseLong(longInfo));
        System.arraycopy(longInfoBy, 0, data, index, longInfoBy.length);

        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }


    public CommandPacket removeNfz(short areaId, short shIndex) {
        CommandPacket cmdObj = createRequest();
        // 8 bytes: header, area id, then the index of the entry within that area, each written as
        // the two bytes returned by shortToBytes.
        byte[] data = new byte[8];
        int index = 0;
        data[index++] = 0x11;
        data[index++] = (byte) 0x81;
        data[index++] = 0x00;
        data[index++] = 0x00;
        byte[] shAreaId = ByteUtils.shortToBytes(areaId);
        System.arraycopy(shAreaId, 0, data, index, shAreaId.length);
        index = index + shAreaId.length;

        byte[] shIndexBy = ByteUtils.shortToBytes(shIndex);
        System.arraycopy(shIndexBy, 0, data, index, shIndexBy.length);

        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket requestDeviceSn() {
        CommandPacket cmdObj = createRequest();
        cmdObj.setPayload(new byte[]{0x11, 0x03, 0x00, 0x00});
        cmdObj.pack();
        return cmdObj;
    }

    public CommandPacket uploadNfzData(short areaId, String strCoords) {
        CommandPacket cmdObj = createRequest();
        // strCoords is hex text decoded by hexToBytes. The payload is 6 bytes of header and area
        // id followed by the decoded bytes, so a 24-byte result gives a 30-byte payload.
        byte[] param = ByteUtils.hexToBytes(strCoords);
        byte[] data = new byte[6+param.length];
        int index = 0;

        data[index++] = 0x11;
        data[index++] = (byte) 0x82;
        data[index++] = 0x00;
        data[index++] = 0x00;
        byte[] shAreaId = ByteUtils.shortToBytes(areaId);
        System.arraycopy(shAreaId, 0, data, index, shAreaId.length);
        index = index + shAreaId.length;
        System.arraycopy(param, 0, data, index, param.length);
        cmdObj.setPayload(data);
        cmdObj.pack();
        return cmdObj;
    }
}
