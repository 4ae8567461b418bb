package app.playback;

import app.command.RcCommands;
import app.command2.BaseCommandHandler;
import app.listener.RcListener;
import app.message3.BaseModel;
import app.command.CommandPacket;

public class RcPresenter extends BaseCommandHandler implements RcListener {

    public RcPresenter() {
        attach();
    }

    @Override
    protected void onCommandResult(boolean isResponse, int category, int code, BaseModel payload, CommandPacket packet) {
        // Only category 14 is handled; other categories are ignored.
        if (category == 14) {
            handleResultWithCode(isResponse, payload, packet);
            return;
        }
    }

    @Override
    public void queryRc(int moduleId) {
        // The module id is narrowed to a byte, keeping only the low 8 bits; for example 200 goes
        // out as -56. Its result comes back to this handler; no caller's callback is attached.
        sendCommand(new RcCommands(this, null).queryRc((byte) moduleId));
    }

    @Override
    public void onFailure(int i, int i2, CommandPacket commandPacket) {
        onCommandResult(false, i, i2, null, commandPacket);
    }

    @Override
    public void onSuccess(int i, int i2, BaseModel baseModel) {
        onCommandResult(true, i, i2, baseModel, null);
    }
}
