/*
 * Sends gimbal requests and routes their replies back to the callbacks that callers supply. Each
 * public request method wraps the caller's ResultCallback and this handler in a new
 * CommandBuilder, asks the builder for one packet, and passes that packet to sendCommand. Replies
 * come back through onSuccess and onFailure. Both of these call onCommandResult with a fromRequest
 * flag, and that method picks a result path by command set and id. Only command set 0x09 is acted
 * on. Most of its ids go to handleResultWithCode, one goes to handleSimpleResult, and two are
 * decoded inline.
 */
package app.playback;

import com.briritor.x8sdk.R;

import command.CommandResult;
import command.ResultCallback;
import command.CommandBuilder;
import app.command2.BaseCommandHandler;
import app.listener.ControllerListener;
import app.message.AckGetGimbalGain;
import app.message.HorizontalAdjustAck;
import app.message.X8BaseMessage;
import app.message3.BaseModel;
import app.command.CommandPacket;

/**
 * Callers use this class through ControllerListener. sendCommand, attach, isNotNull and the two
 * result helpers are not defined in this class.
 */
public class CommandController extends BaseCommandHandler implements ControllerListener {

    public CommandController() {
        super();
        // Every instance calls attach() as the last step of its construction.
        this.attach();

    }

    @Override
    public void setGimbalGain(int speed, ResultCallback callBackHandler) {
        // Each call creates its own builder, so the request is tied to its own callback. The
        // builder is not kept afterwards, so no builder state is shared between requests sent from
        // this class.
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildSpeed(speed));
    }

    @Override
    public void setGimbalPitch(int flyAltitude, int flySpeed, ResultCallback callBackHandler) {

        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        // Both ints go to the builder unchanged. No range check happens here, so any limits on
        // these values are set by the builder or by the receiver.
        sendCommand(builder.buildLoadMission(flyAltitude, flySpeed));
    }

    @Override
    public void getPitchSpeed(ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildHome());
    }

    @Override
    public void setPitchSpeed(int flyAltitude, ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildMode(flyAltitude));
    }

    @Override
    public void queryGimbalCalibrationState(ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildStop());
    }

    @Override
    protected void onCommandResult(boolean fromRequest, int type, int subType, BaseModel model, CommandPacket packet) {

        // Only command set 0x09 is handled. Replies for any other set, and 0x09 ids that are not
        // listed below, are dropped without calling any callback.
        switch (type) {
            case 0x09:
                switch (subType) {
                    case 0x06:
                        // Every listed id except 0x28, 0x29 and 0x2b takes this same path. The
                        // helper gets the packet as well as the model. On the failure path the
                        // model is null and the packet is set, and on the success path it is the
                        // other way round.
                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x2f:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x60:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x32:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x33:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x69:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x6a:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x1c:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x1d:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x1e:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x1f:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x28:
                        // Only 0x28 goes to handleSimpleResult. It receives the same three
                        // arguments as the code-based helper.
                        handleSimpleResult(fromRequest, model, packet);
                        break;
                    case 0x29:
                        // fromRequest is tested first because notifications arrive with a null
                        // model, which model.getCallback() would dereference. The model is the
                        // gimbal's gain (AckGetGimbalGain), as the dispatcher builds it for 0x29.
                        if (fromRequest && isNotNull(model.getCallback())) {
                            // A result of 0 means success, and the callback gets the whole ack
                            // object as its data. Any other result reports failure with null data.
                            // For example, result 3 produces CommandResult(false, cmd_fail) and
                            // null.
                            X8BaseMessage ack = (AckGetGimbalGain) model;
                            if (ack.getResult() == 0) {
                                model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), ack);
                            } else {
                                model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
                            }

                        }
                        break;
                    case 0x2c:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x2a:

                        handleResultWithCode(fromRequest, model, packet);
                        break;
                    case 0x2b:
                        // Same shape as 0x29, but on success only the angle read from the ack is
                        // passed on, not the ack itself.
                        if (fromRequest && isNotNull(model.getCallback())) {
                            HorizontalAdjustAck ack = (HorizontalAdjustAck) model;
                            if (ack.getResult() == 0) {
                                model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), ack.getAngle());
                            } else {
                                model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
                            }
                        }
                        break;
                }
                break;
        }

    }

    @Override
    public void queryGimbalState(ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildTakeoff());
    }

    @Override
    public void onFailure(int cmdSet, int cmdId, CommandPacket packet) {
        // Failed requests are routed with fromRequest false, so the inline 0x29 and 0x2b cases
        // skip them.
        onCommandResult(false, cmdSet, cmdId, null, packet);
    }

    @Override
    public void setGimbalParams(int flyAltitude, float flySpeed, float rotate,
                                    float pitch, ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildJoystick(flyAltitude, flySpeed, rotate, pitch));
    }

    @Override
    public void queryGimbalMode(ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildLand());
    }

    @Override
    public void getGimbalGain(ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildQuery());
    }

    @Override
    public void getGimbalAdjust(ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildAttitudeQuery());
    }

    @Override
    public void moveGimbal(int type, float value, ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        // type and value go to the builder unchanged, and their meaning is defined there.
        sendCommand(builder.buildValue(type, value));
    }

    @Override
    public void resetParams(ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildReturnHome());
    }

    @Override
    public void onSuccess(int cmdSet, int cmdId, BaseModel model) {
        // Successful replies carry a model and no packet, which is the reverse of onFailure. On
        // this path the helpers therefore read the reply from the model.
        onCommandResult(true, cmdSet, cmdId, model, null);
    }

    @Override
    public void getGimbalSensorInfo(ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildCalibrate());
    }

    @Override
    public void sendGimbalCalibrationCommand(int index, ResultCallback callBackHandler) {
        CommandBuilder builder = new CommandBuilder(this, callBackHandler);
        sendCommand(builder.buildIndex(index));
    }

}
