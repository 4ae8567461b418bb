/*
 * Turns CommandSink requests into dispatcher commands, each built by an UpdateCommandFactory that
 * carries this bridge and the caller's callback. Success and failure results for module type 15
 * pass to the base class's result helpers, while onResponse and onProgress discard what reaches
 * them.
 */
package app.playback;

import app.command.UpdateCommandFactory;
import app.command2.BaseCommandHandler;
import app.listener.CommandSink;
import app.message3.BaseModel;
import command.ResultCallback;
import app.command.CommandPacket;

public class UpdateBridge extends BaseCommandHandler implements CommandSink {

    public UpdateBridge() {
        attach();
    }

    @Override
    public void sendBasicCommand(ResultCallback args, int type) {
        sendCommand(new UpdateCommandFactory(this, args).createBasicCommand(type));
    }

    @Override
    public void sendCommandWithParams(ResultCallback cb, int primary, int secondary, int parity, int trailing, int flag) {
        sendCommand(new UpdateCommandFactory(this, cb).createCommandWithParams(
                primary, secondary, parity, trailing, flag));
    }

    @Override
    protected void onCommandResult(boolean success, int type, int cmd, BaseModel response, CommandPacket direction) {
        // Results of other module types are dropped. Command 3 goes to handleResultNoExtra and
        // every other command of type 15 to handleResultWithCode.
        if (type == 15) {
            if (cmd != 3) {
                handleResultWithCode(success, response, direction);
            } else {
                handleResultNoExtra(success, response, direction);
            }
        }
    }

    @Override
    public void onResponse(int moduleType, int commandId, BaseModel model) {
    }

    @Override
    public void onSuccess(int moduleType, int commandId, BaseModel model) {
        onCommandResult(true, moduleType, commandId, model, null);
    }

    @Override
    public void onFailure(int moduleType, int commandId, CommandPacket packet) {
        onCommandResult(false, moduleType, commandId, null, packet);
    }

    @Override
    public void onProgress(int moduleType, int commandId, CommandPacket packet) {
    }
}
