/*
 * Registers one ResultCallback per drone query on the DroneCommandFacade and copies some
 * successful replies into the flight state held by DroneManager. init must run first with a
 * non-null link and service, because bindCallbacks returns without registering anything while
 * either is null. The CommandApi reference is stored but not read here. Callbacks that write
 * flight state check CommandResult.isSuccess first, so a failed reply leaves the earlier value in
 * place. The three parameter-limit callbacks also require a specific parameter index. Several
 * callbacks take no action on their reply.
 */
package garrolix;

import aircraft.state.DroneManager;
import command.CommandResult;
import command.ResultCallback;
import app.message.AckAccurateLanding;
import app.message.AckGetFcParam;
import app.message.AckGetFloatValue;
import app.message.AckGetIntValue;
import app.message.AckGetSensitivity;
import app.message.AckGetSportMode;
import app.message.AckIntField2;
import app.message.FcParamAck;
import app.message.LowPowerOptAck;
import app.message.X8BaseMessage;

public class MessageRouter {
    /**
     * Created eagerly, but its fields stay null until init, so calling bindCallbacks before init
     * does nothing.
     */
    private static final MessageRouter INSTANCE = new MessageRouter();

    private MessageRouter() {
    }

    public static MessageRouter getInstance() {
        return INSTANCE;
    }

    private FlightCommandFacade link;
    private DroneCommandFacade service;
    private CommandApi api;


    public void bindCallbacks() {
        // link is checked but not otherwise used in this method; a null link still blocks every
        // registration below.
        if (link == null) return;
        if (service == null) return;

        service.getModeValue(new ResultCallback<AckGetFloatValue>() {
            @Override
            public void onResult(CommandResult stats, AckGetFloatValue result) {
            }
        });

        service.getPilotMode(new ResultCallback<FcParamAck>() {
            @Override
            public void onResult(CommandResult result, FcParamAck ack) {
            }
        });

        service.getSensitivity(new ResultCallback<AckGetSensitivity>() {
            @Override
            public void onResult(CommandResult result, AckGetSensitivity ack) {
            }
        });

        service.getForwardSensitivity(new ResultCallback<AckGetSensitivity>() {
            @Override
            public void onResult(CommandResult result, AckGetSensitivity ack) {
            }
        });

        service.requestIntValue(new ResultCallback<AckGetIntValue>() {
            @Override
            public void onResult(CommandResult result, AckGetIntValue ack) {
            }
        });

        service.getLowPowerSetting(new ResultCallback<LowPowerOptAck>() {
            @Override
            public void onResult(CommandResult result, LowPowerOptAck ack) {
                if (result.isSuccess()) {
                    // The low-power value is copied only on success; a failed reply keeps the
                    // previous flight setting.
                    DroneManager.getInstance().getFlight().setLowPower(ack.getLowPowerValue());
                }
            }
        });

        service.getHeightLimit(new ResultCallback<AckGetFcParam>() {
            @Override
            public void onResult(CommandResult result, AckGetFcParam ack) {
                if (!result.isSuccess()) {
                    return;
                }
                // The same AckGetFcParam type carries any parameter, so each limit callback
                // filters on its own index: 0x05 here, 0x03 for speed and 0x07 for distance. A
                // reply for another index is ignored even when it succeeded.
                if (ack.getParamIndex() == 0x05) {
                    // getParamData is passed straight to setHeightLimit with no scaling or range
                    // check here.
                    DroneManager.getInstance().getFlight().setHeightLimit(ack.getParamData());
                }
            }
        });

        service.getSpeedLimit(new ResultCallback<AckGetFcParam>() {
            @Override
            public void onResult(CommandResult result, AckGetFcParam ack) {
                if (!result.isSuccess()) {
                    return;
                }
                if (ack.getParamIndex() == 0x03) {
                    DroneManager.getInstance().getFlight().setSpeedLimit(ack.getParamData());
                }
            }
        });

        service.getDistanceLimit(new ResultCallback<AckGetFcParam>() {
            @Override
            public void onResult(CommandResult result, AckGetFcParam ack) {
                if (!result.isSuccess()) {
                    return;
                }
                if (ack.getParamIndex() == 0x07) {
                    DroneManager.getInstance().getFlight().setDistanceLimit(ack.getParamData());
                }
            }
        });

        service.getSportMode(new ResultCallback<AckGetSportMode>() {
            @Override
            public void onResult(CommandResult result, AckGetSportMode ack) {
                if (result.isSuccess()) {
                    // Any sport-mode value other than 0x01, such as 0 or 2, stores false.
                    if (ack.getSportMode() == 0x01) {
                        DroneManager.getInstance().getFlight().setSportMode(true);
                    } else {
                        DroneManager.getInstance().getFlight().setSportMode(false);
                    }
                }
            }
        });

        service.getAccurateLanding(new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object ack) {
            }
        });

        service.getLostAction(new ResultCallback<AckIntField2>() {
            @Override
            public void onResult(CommandResult result, AckIntField2 ack) {
                result.isSuccess();
            }
        });

        // This callback, like the lost-action and message callbacks, evaluates isSuccess without
        // acting on the result, so these replies update nothing.
        service.getAccurateLanding(new ResultCallback<AckAccurateLanding>() {
            @Override
            public void onResult(CommandResult result, AckAccurateLanding ack) {
                result.isSuccess();
            }
        });

        service.requestMessage(new ResultCallback<X8BaseMessage>() {
            @Override
            public void onResult(CommandResult result, X8BaseMessage ack) {
                result.isSuccess();
            }
        });

        service.getYawTripSensitivity(new ResultCallback<AckGetSensitivity>() {
            @Override
            public void onResult(CommandResult result, AckGetSensitivity ack) {
            }
        });

        service.getBackSensitivity(new ResultCallback<AckGetSensitivity>() {
            @Override
            public void onResult(CommandResult result, AckGetSensitivity ack) {
            }
        });

        service.requestIntValue(new ResultCallback<AckGetIntValue>() {
            @Override
            public void onResult(CommandResult result, AckGetIntValue ack) {
                result.isSuccess();
            }
        });
    }

    /**
     * Stores the references that bindCallbacks depends on. Calling init again replaces them but
     * does not re-register callbacks that are already bound.
     */
    public void init(FlightCommandFacade link, DroneCommandFacade service, CommandApi api) {
        this.link = link;
        this.service = service;
        this.api = api;
    }
}
