/*
 * Sends repeater link, radio, band and credential commands for the remote controller. Each command
 * is built from a fresh RepeaterRcCommands bound to this handler and the caller's callback.
 * Results come back through onSuccess and onFailure, which both feed onCommandResult. After the
 * base handling, only category 7 results go on to handleSuccessOrNotify, and other categories end
 * there. The constructor attaches the handler so that replies are delivered.
 */
package app.playback;

import command.ResultCallback;
import app.command.RepeaterRcCommands;
import app.command2.BaseCommandHandler;
import app.listener.RepeaterRcListener;
import app.message3.BaseModel;
import app.command.CommandPacket;

public class RepeaterRcPresenter extends BaseCommandHandler implements RepeaterRcListener {

    public RepeaterRcPresenter() {
        attach();
    }

    @Override
    public void setLinkParams(short index, int value, ResultCallback callback) {
        sendCommand(new RepeaterRcCommands(this, callback).setLinkParams(index, value));
    }

    @Override
    public void setSsid(String ssid, ResultCallback resultCallback) {
        sendCommand(new RepeaterRcCommands(this, resultCallback).setSsid(ssid));
    }

    @Override
    protected void onCommandResult(boolean z, int i, int i2, BaseModel baseModel, CommandPacket commandPacket) {
        // The base class sees every result first, whatever its category.
        super.onCommandResult(z, i, i2, baseModel, commandPacket);
        if (i == 7) {
            handleSuccessOrNotify(z, baseModel, commandPacket);
            return;
        }
    }

    @Override
    public void setBand(short index, ResultCallback resultCallback) {
        sendCommand(new RepeaterRcCommands(this, resultCallback).setBand(index));
    }

    @Override
    public void queryLink(ResultCallback resultCallback) {
        sendCommand(new RepeaterRcCommands(this, resultCallback).queryLink());
    }

    @Override
    public void onFailure(int i, int packetType, CommandPacket commandPacket) {
        // Failures carry no payload, only the packet that was sent.
        onCommandResult(false, i, packetType, null, commandPacket);
    }

    @Override
    public void setLinkRadio(short radioName, int channelParams, int i, ResultCallback resultCallback) {
        sendCommand(new RepeaterRcCommands(this, resultCallback).setLinkRadio(radioName, channelParams, i));
    }

    @Override
    public void setPassword(String password, ResultCallback resultCallback) {
        sendCommand(new RepeaterRcCommands(this, resultCallback).setPassword(password));
    }

    @Override
    public void queryLinkStatus(ResultCallback resultCallback) {
        sendCommand(new RepeaterRcCommands(this, resultCallback).queryLinkStatus());
    }

    @Override
    public void onSuccess(int i, int packetType, BaseModel baseModel) {
        onCommandResult(true, i, packetType, baseModel, null);
    }
}
