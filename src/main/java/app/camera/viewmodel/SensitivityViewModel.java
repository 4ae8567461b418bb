/*
 * Keeps four stick values and a hand mode, and sends them as sensitivity commands through
 * FlightCommandFacade on a repeating main-thread timer. start creates or restarts the timer and
 * cancelTask stops it. resetSticks sets every stick to 512 and then stops the timer, so those
 * values go out only after start runs again. Getters hand out the mutable LiveData, so screens
 * edit the values directly.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import garrolix.FlightCommandFacade;
import app.handler.HandlerFactory;
import com.briritor.common.foundation.Timer2;
import app.model.HandModel;
import app.model.RemoteModel;

public class SensitivityViewModel extends BaseViewModel {
    /**
     * Starts at USA, so sends use the USA order until a caller changes it.
     */
    private final MutableLiveData<HandModel> handModel = new MutableLiveData<>(HandModel.USA);
    private final MutableLiveData<RemoteModel> entityMode = new MutableLiveData<>(RemoteModel.ENTITY);
    /**
     * No initial value: getValue returns null until a caller or resetSticks sets it.
     */
    private final MutableLiveData<Short> leftStickX = new MutableLiveData<>();
    private final MutableLiveData<Short> leftStickY = new MutableLiveData<>();
    private final MutableLiveData<Short> rightStickX = new MutableLiveData<>();
    private final MutableLiveData<Short> rightStickY = new MutableLiveData<>();
    /**
     * Null until the first start; after that the same timer is reused.
     */
    private Timer2 sequence;
    /**
     * Reorders the sticks per HandModel before sending (L/R left/right, X/Y horizontal/vertical):
     * USA sends RY,RX,LX,LY; CHINESE sends LY,LX,RX,RY; any other sends RY,LX,RX,LY. The sticks
     * start empty and handModel must not be null, so set them before start.
     */
    private void sendSticks() {
        HandModel unit1 = handModel.getValue();
        if (unit1==HandModel.USA){
            // The mode is sent as its enum ordinal, so reordering the HandModel constants changes
            // what is sent.
            FlightCommandFacade.getInstance().sendSensitivity(rightStickY.getValue(),
                    rightStickX.getValue(),
                    leftStickX.getValue(),
                    leftStickY.getValue(),
                    unit1.ordinal(),
                    null);
        } else if (unit1==HandModel.CHINESE) {
            FlightCommandFacade.getInstance().sendSensitivity(leftStickY.getValue(),
                    leftStickX.getValue(),
                    rightStickX.getValue(),
                    rightStickY.getValue(),
                    unit1.ordinal(),
                    null);
        }else {
            FlightCommandFacade.getInstance().sendSensitivity(rightStickY.getValue(),
                    leftStickX.getValue(),
                    rightStickX.getValue(),
                    leftStickY.getValue(),
                    unit1.ordinal(),
                    null);
        }

    }
    /**
     * Does nothing before the first start; the timer is kept, so a later start restarts it.
     */
    public void cancelTask() {
        if (sequence != null) {
            sequence.stop();
        }
    }

    public MutableLiveData<HandModel> getHandModel() {
        return handModel;
    }
    public MutableLiveData<Short> getLeftStickY() {
        return leftStickY;
    }


    public MutableLiveData<Short> getLeftStickX() {
        return leftStickX;
    }
    public MutableLiveData<Short> getRightStickY() {
        return rightStickY;
    }

    public MutableLiveData<Short> getRightStickX() {
        return rightStickX;
    }
    /**
     * The timer stops after the values are set, so e.g. reset then start sends 512 on all four
     * sticks at once.
     */
    public void resetSticks() {
        leftStickX.setValue((short) 512);
        leftStickY.setValue((short) 512);
        rightStickX.setValue((short) 512);
        rightStickY.setValue((short) 512);
        cancelTask();
    }


    /**
     * Runs sendSticks at once, then every 0.2 on the main handler. Calling it again restarts the
     * same timer instead of adding another.
     */
    public void start() {
        if (sequence == null) {
            sequence = Timer2
                    .builder()
                    .setDelay(0.0d)
                    .setPeriod(0.2d)
                    .setCallback(HandlerFactory.getInstance().newMainHandler(), this::sendSticks)
                    .build();
           sequence. start();
        } else {
            sequence.stop();
            sequence.start();
        }
    }
}
