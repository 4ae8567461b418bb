package app.playback;

import app.command.CommandPacket;
import app.command.RepeaterVehicleCommands;
import app.command2.BaseCommandHandler;
import app.listener.StatusSender;
import app.message3.BaseModel;

/**
 * Tells the relay whether the drone is connected. No callback waits for the answer.
 */
public class RelayStatusSender extends BaseCommandHandler implements StatusSender {

    @Override
    public void sendConnectState(int state) {
        sendCommand(new RepeaterVehicleCommands(this, null).sendConnectState(state));
    }

    @Override
    public void onFailure(int groupId, int msgId, CommandPacket packet) {
    }

    @Override
    public void onSuccess(int groupId, int msgId, BaseModel model) {
    }
}
