/*
 * Sends vehicle mode, stop, query and parameter commands through the repeater. Each command is
 * built by a new RepeaterVehicleCommands tied to this handler and the caller's callback. onSuccess
 * and onFailure both feed onCommandResult, which hands category 14 results to handleResultWithCode
 * and ignores the rest. Calling attach in the constructor registers the handler for those replies.
 */
package app.playback;

import command.ResultCallback;
import app.command.RepeaterVehicleCommands;
import app.command2.BaseCommandHandler;
import app.listener.RepeaterVehicleListener;
import app.message3.BaseModel;
import app.command.CommandPacket;

public class RepeaterVehiclePresenter extends BaseCommandHandler implements RepeaterVehicleListener {

    public RepeaterVehiclePresenter() {
        attach();
    }

    @Override
    public void setVehicleMode(byte b, byte b2, ResultCallback resultCallback) {
        sendCommand(new RepeaterVehicleCommands(this, resultCallback).setVehicleMode(b, b2));
    }

    @Override
    public void stopVehicle(ResultCallback resultCallback) {
        sendCommand(new RepeaterVehicleCommands(this, resultCallback).stopVehicle());
    }

    @Override
    protected void onCommandResult(boolean isResponse, int category, int code, BaseModel payload, CommandPacket packet) {
        // The base onCommandResult is not called here, so results of any other category go
        // nowhere.
        if (category == 14) {
            handleResultWithCode(isResponse, payload, packet);
            return;
        }
    }

    @Override
    public void onFailure(int i, int i2, CommandPacket commandPacket) {
        onCommandResult(false, i, i2, null, commandPacket);
    }

    @Override
    public void queryVehicle(ResultCallback resultCallback) {
        sendCommand(new RepeaterVehicleCommands(this, resultCallback).queryVehicle());
    }

    @Override
    public void onSuccess(int i, int i2, BaseModel baseModel) {
        onCommandResult(true, i, i2, baseModel, null);
    }

    @Override
    public void setVehicleParams(int i, int i2, int i3, ResultCallback resultCallback) {
        sendCommand(new RepeaterVehicleCommands(this, resultCallback).setVehicleParams(i, i2, i3));
    }
}
