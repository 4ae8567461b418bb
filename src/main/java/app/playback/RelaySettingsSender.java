/*
 * Sends relay band/frequency queries and settings, and the 4G mode. Each call builds a new
 * RepeaterVehicleCommands that holds this handler and the caller's callback, then passes the built
 * command to sendCommand. The replies come back through onSuccess and onFailure, which both go
 * through onCommandResult to handleResultWithCode.
 */
package app.playback;

import app.command.CommandPacket;
import app.command.RepeaterVehicleCommands;
import app.command2.BaseCommandHandler;
import app.listener.MiscListener;
import app.message3.BaseModel;
import command.ResultCallback;

/**
 * Sends the radio band and 4G relay settings. Each one is built by a fresh RepeaterVehicleCommands
 * that carries this handler and the caller's callback.
 */
public class RelaySettingsSender extends BaseCommandHandler implements MiscListener {

    public RelaySettingsSender() {
        attach();
    }

    @Override
    protected void onCommandResult(boolean success, int groupId, int msgId, BaseModel model, CommandPacket packet) {
        handleResultWithCode(success, model, packet);
    }

    @Override
    public void setBandFrequency(byte band, byte frequency, ResultCallback callback) {
        sendCommand(new RepeaterVehicleCommands(this, callback).setBandFrequency(band, frequency));
    }

    @Override
    public void getBandFrequency(ResultCallback callback) {
        // Sends the same query command as queryBandFrequency.
        sendCommand(new RepeaterVehicleCommands(this, callback).queryBandFrequency());
    }

    @Override
    public void queryBandFrequency(ResultCallback callback) {
        sendCommand(new RepeaterVehicleCommands(this, callback).queryBandFrequency());
    }

    @Override
    public void send4gMode(int mode, int first, int second, ResultCallback callback) {
        sendCommand(new RepeaterVehicleCommands(this, callback).send4gMode(mode, first, second));
    }

    @Override
    public void onFailure(int groupId, int msgId, CommandPacket packet) {
        // A failure carries the packet but no model; a success carries the model but no packet.
        // Both are passed unchanged to handleResultWithCode.
        onCommandResult(false, groupId, msgId, null, packet);
    }

    @Override
    public void onSuccess(int groupId, int msgId, BaseModel model) {
        onCommandResult(true, groupId, msgId, model, null);
    }
}
