package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import garrolix.FlightCommandFacade;
import app.handler.HandlerFactory;
import com.briritor.common.foundation.Timer2;
import app.model.HandModel;
import app.model.RemoteModel;

public class SensitivityViewModel extends BaseViewModel {
    private final MutableLiveData<HandModel> handModel = new MutableLiveData<>(HandModel.USA);
    private final MutableLiveData<RemoteModel> entityMode = new MutableLiveData<>(RemoteModel.ENTITY);
    private final MutableLiveData<Short> limitA = new MutableLiveData<>();
    private final MutableLiveData<Short> limitB = new MutableLiveData<>();
    private final MutableLiveData<Short> limitC = new MutableLiveData<>();
    private final MutableLiveData<Short> limitD = new MutableLiveData<>();
    private Timer2 sequence;
    /**
     * Reorders the limits per HandModel before sending: USA sends D,C,A,B; CHINESE sends B,A,C,D;
     * any other sends D,A,C,B. The limits start empty and handModel must not be null, so set them
     * before start.
     */
    private void sendConfig() {
        HandModel unit1 = handModel.getValue();
        if (unit1==HandModel.USA){
            FlightCommandFacade.getInstance().sendSensitivity(limitD.getValue(),
                    limitC.getValue(),
                    limitA.getValue(),
                    limitB.getValue(),
                    unit1.ordinal(),
                    null);
        } else if (unit1==HandModel.CHINESE) {
            FlightCommandFacade.getInstance().sendSensitivity(limitB.getValue(),
                    limitA.getValue(),
                    limitC.getValue(),
                    limitD.getValue(),
                    unit1.ordinal(),
                    null);
        }else {
            FlightCommandFacade.getInstance().sendSensitivity(limitD.getValue(),
                    limitA.getValue(),
                    limitC.getValue(),
                    limitB.getValue(),
                    unit1.ordinal(),
                    null);
        }

    }
    public void cancelTask() {
        if (sequence != null) {
            sequence.stop();
        }
    }

    public MutableLiveData<HandModel> getHandModel() {
        return handModel;
    }
    public MutableLiveData<Short> getLimitB() {
        return limitB;
    }


    public MutableLiveData<Short> getLimitA() {
        return limitA;
    }
    public MutableLiveData<Short> getLimitD() {
        return limitD;
    }

    public MutableLiveData<Short> getLimitC() {
        return limitC;
    }
    /**
     * Sets all four to 512 and stops sending; call start to resume.
     */
    public void resetLimits() {
        limitA.setValue((short) 512);
        limitB.setValue((short) 512);
        limitC.setValue((short) 512);
        limitD.setValue((short) 512);
        cancelTask();
    }


    /**
     * Runs sendConfig at once, then every 0.2 on the main handler. Calling it again restarts the
     * same timer instead of adding another.
     */
    public void start() {
        if (sequence == null) {
            sequence = Timer2
                    .builder()
                    .setDelay(0.0d)
                    .setPeriod(0.2d)
                    .setCallback(HandlerFactory.getInstance().newMainHandler(), this::sendConfig)
                    .build();
           sequence. start();
        } else {
            sequence.stop();
            sequence.start();
        }
    }
}
