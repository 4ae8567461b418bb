package garrolix;

import aircraft.state.DroneManager;
import callback.CommandResult;
import callback.ResultCallback;
import app.message.AckAccurateLanding;
import app.message.AckGetFcParam;
import app.message.AckGetFloatValue;
import app.message.AckGetIntValue;
import app.message.AckGetSensitivity;
import app.message.AckGetSportMode;
import app.message.AckIntField2;
import app.message.FcParamAck;
import app.message.LowPowerOptAck;
import message.AckMessage;

/**
 * Singleton that registers result callbacks on the drone service. Successful replies update the
 * shared flight status.
 */
public class MessageRouter {
    private static final MessageRouter INSTANCE = new MessageRouter();

    private MessageRouter() {
    }

    public static MessageRouter getInstance() {
        return INSTANCE;
    }

    private FlightCommandFacade link;
    private DroneCommandFacade service;
    private CommandApi api;


    /**
     * Registers nothing until init has supplied both link and service. api is not used here.
     */
    public void bindCallbacks() {
        if (link == null) return;
        if (service == null) return;

        // Callbacks with empty bodies only issue the request; their replies are ignored.
        service.requestFloatValue(new ResultCallback<AckGetFloatValue>() {
            @Override
            public void onResult(CommandResult stats, AckGetFloatValue result) {
            }
        });

        service.requestFcParams(new ResultCallback<FcParamAck>() {
            @Override
            public void onResult(CommandResult result, FcParamAck ack) {
            }
        });

        service.requestSensitivity(new ResultCallback<AckGetSensitivity>() {
            @Override
            public void onResult(CommandResult result, AckGetSensitivity ack) {
            }
        });

        service.requestAttitudeSensitivity(new ResultCallback<AckGetSensitivity>() {
            @Override
            public void onResult(CommandResult result, AckGetSensitivity ack) {
            }
        });

        service.requestIntValue(new ResultCallback<AckGetIntValue>() {
            @Override
            public void onResult(CommandResult result, AckGetIntValue ack) {
            }
        });

        // The low power value is stored only when the result succeeds.
        service.requestLowPower(new ResultCallback<LowPowerOptAck>() {
            @Override
            public void onResult(CommandResult result, LowPowerOptAck ack) {
                if (result.isSuccess()) {
                    DroneManager.getInstance().getFlightStatus().setLowPowerValue(ack.getLowPowerValue());
                }
            }
        });

        // Each FcParam callback checks the parameter index as well as success, so a reply for a
        // different index cannot overwrite this field.
        service.requestFcParam5(new ResultCallback<AckGetFcParam>() {
            @Override
            public void onResult(CommandResult result, AckGetFcParam ack) {
                if (!result.isSuccess()) {
                    return;
                }
                if (ack.getParamIndex() == 0x05) {
                    DroneManager.getInstance().getFlightStatus().setFcParam5(ack.getParamData());
                }
            }
        });

        service.requestFcParam3(new ResultCallback<AckGetFcParam>() {
            @Override
            public void onResult(CommandResult result, AckGetFcParam ack) {
                if (!result.isSuccess()) {
                    return;
                }
                if (ack.getParamIndex() == 0x03) {
                    DroneManager.getInstance().getFlightStatus().setFcParam3(ack.getParamData());
                }
            }
        });

        service.requestFcParam7(new ResultCallback<AckGetFcParam>() {
            @Override
            public void onResult(CommandResult result, AckGetFcParam ack) {
                if (!result.isSuccess()) {
                    return;
                }
                if (ack.getParamIndex() == 0x07) {
                    DroneManager.getInstance().getFlightStatus().setFcParam7(ack.getParamData());
                }
            }
        });

        // Sport mode is on only for value 0x01; any other successful value turns it off. A failed
        // result leaves it unchanged.
        service.requestSportMode(new ResultCallback<AckGetSportMode>() {
            @Override
            public void onResult(CommandResult result, AckGetSportMode ack) {
                if (result.isSuccess()) {
                    if (ack.getSportMode() == 0x01) {
                        DroneManager.getInstance().getFlightStatus().setSportMode(true);
                    } else {
                        DroneManager.getInstance().getFlightStatus().setSportMode(false);
                    }
                }
            }
        });

        service.requestAccurateLanding(new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object ack) {
            }
        });

        service.requestIntField(new ResultCallback<AckIntField2>() {
            @Override
            public void onResult(CommandResult result, AckIntField2 ack) {
                result.isSuccess();
            }
        });

        service.requestAccurateLanding(new ResultCallback<AckAccurateLanding>() {
            @Override
            public void onResult(CommandResult result, AckAccurateLanding ack) {
                result.isSuccess();
            }
        });

        service.requestMessage(new ResultCallback<AckMessage>() {
            @Override
            public void onResult(CommandResult result, AckMessage ack) {
                result.isSuccess();
            }
        });

        service.requestYawSensitivity(new ResultCallback<AckGetSensitivity>() {
            @Override
            public void onResult(CommandResult result, AckGetSensitivity ack) {
            }
        });

        service.requestBrakeSensitivity(new ResultCallback<AckGetSensitivity>() {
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
     * Must run before bindCallbacks, which otherwise returns without registering anything.
     */
    public void init(FlightCommandFacade link, DroneCommandFacade service, CommandApi api) {
        this.link = link;
        this.service = service;
        this.api = api;
    }
}
