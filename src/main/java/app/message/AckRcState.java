/*
 * Decodes the remote controller state: two bytes read as unsigned 0..255. They are stored locally
 * and also pushed into X8AppSettingLog, so parsing has an effect beyond this object.
 */
package app.message;

import app.playback.frame.Packet;
import com.briritor.x8sdk.entity.X8AppSettingLog;

public class AckRcState extends X8BaseMessage {


    private int rcErrorState;
    private int rcState;

    public int getRcErrorState() {
        return rcErrorState;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
         rcState=((packet.getBody().readByte())&0xFF);
        rcErrorState = ((packet.getBody().readByte())&0xFF);
        X8AppSettingLog.setRcState(rcState);
        X8AppSettingLog.setRcErrorState(rcErrorState);
    }

}
