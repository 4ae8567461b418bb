package app.playback;

import app.command.CommandPacket;
import app.command.ModuleCommands;
import app.command2.BaseCommandHandler;
import app.listener.UpdateCallback;
import app.message3.BaseModel;
import command.CommandResult;
import command.ResultCallback;

/**
 * Checks the remote controller before an update: startController asks for its version; the
 * update callback hears onUpdateStarted, then onUpdateResult with the outcome (on failure, the text
 * that the link is down), and the state listener gets the reply as a command result.
 */
public class RemoteControlSender extends BaseCommandHandler {
    private UpdateCallback callback;
    private ResultCallback stateListener;
    private int mode;

    public RemoteControlSender() {
        attach();
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public void setStateListener(ResultCallback stateListener) {
        this.stateListener = stateListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void startController() {
        if (callback != null) {
            callback.onUpdateStarted();
        }
        sendCommand(new ModuleCommands(this, null).queryRcVersion());
    }

    private void report(boolean success, BaseModel model) {
        if (callback != null) {
            callback.onUpdateResult(success, success ? 0 : com.briritor.app.x8s.R.string.x8_update_err_connect);
        }
        if (stateListener != null) {
            stateListener.onResult(new CommandResult(success, success ? com.briritor.x8sdk.R.string.cmd_success
                    : com.briritor.x8sdk.R.string.cmd_fail), model);
        }
    }

    @Override
    public void onSuccess(int groupId, int msgId, BaseModel model) {
        report(model.getErrorCode() == 0, model);
    }

    @Override
    public void onFailure(int groupId, int msgId, CommandPacket packet) {
        report(false, null);
    }
}
