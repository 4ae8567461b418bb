/*
 * Queries and sets the lost action, return height, low-power setting and altitude mode through the
 * DroneCommandFacade singleton, publishing the results in LiveData. The lost action is remapped
 * into a different number both when it is read and when it is set, so lostActionValue holds the
 * mapped number or null. Altitude mode is not published; on success it is written into
 * DroneManager's setting state.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import command.ResultCallback;

import com.briritor.x8sdk.entity.X8AppSettingLog;

import garrolix.DroneCommandFacade;

import aircraft.state.DroneManager;

import app.message.AckGetFloatValue;
import app.message.AckIntField2;
import app.message.LowPowerOptAck;

public class LostActionViewModel extends BaseViewModel {

    public MutableLiveData<Integer> returnHeight = new MutableLiveData<>();
    public MutableLiveData<Integer> lostActionValue = new MutableLiveData<>();
    public MutableLiveData<LowPowerOptAck> lowPowerSetting=new MutableLiveData<>();

    public void queryLostAction() {
        DroneCommandFacade.getInstance().getLostAction(this::onLostActionLoaded);
    }

    /**
     * On failure the value is set to null, so observers can tell a failed read from a real 0. For
     * example, a reported 2 publishes 1, and a reported 5 publishes 0.
     */
    private void onLostActionLoaded(command.CommandResult commandResult, AckIntField2 ack) {
        if (commandResult.isSuccess()) {
            int value = ack.getValue();
            // Reported value 0 -> 2, 2 -> 1, anything else -> 0
            if (value == 0) {
                lostActionValue.setValue(2);
            }else if(value==2){
                lostActionValue.setValue(1);
            }else{
                lostActionValue.setValue(0);
            }
        } else {
            lostActionValue.setValue(null);
        }
    }

    public void queryLowPowerSetting(){
        DroneCommandFacade.getInstance().getLowPowerSetting(new ResultCallback<LowPowerOptAck>() {

            @Override
            public void onResult(command.CommandResult commandResult, LowPowerOptAck lowPowerOptAck) {
                if(commandResult.isSuccess()){
                    // A failure leaves lowPowerSetting at its previous value.
                    lowPowerSetting.setValue(lowPowerOptAck);
                }
            }
        });
    }

    public void queryReturnHeight(){
        DroneCommandFacade.getInstance().getReturnHeight(new ResultCallback<AckGetFloatValue>() {
            @Override
            public void onResult(command.CommandResult commandResult, AckGetFloatValue ackGetFloatValue) {
                if(commandResult.isSuccess()){
                    // The float reply is cast to int, which truncates toward zero, so 30.9 becomes
                    // 30.
                    returnHeight.setValue((int) ackGetFloatValue.getValue());
                }else{
                    returnHeight.setValue(null);
                }
            }
        });
    }

    public void setLostAction(final int action) {
        // In this facade call the callback comes first and the action second. The lambda keeps the
        // action so the reply handler can map it.
        DroneCommandFacade.getInstance().setLostAction((commandResult, o) -> onLostActionSet(action, commandResult, o), action);
    }

    private void onLostActionSet(int action, command.CommandResult commandResult, Object o) {
        if (commandResult.isSuccess()) {
            // Same mapping as onLostActionLoaded (0 -> 2, 2 -> 1, else 0), applied to the sent action.
            // It runs only once the drone confirms.
            if(action==0){
                lostActionValue.setValue(2);
            }else if(action==2){
                lostActionValue.setValue(1);
            }else{
                lostActionValue.setValue(0);
            }
            // The change is logged only after a confirmed set, and it logs the raw action rather
            // than the mapped value.
            X8AppSettingLog.onChangeLostAciton(action);
        }
    }

    public void setAltitudeMode(final int mode) {
        DroneCommandFacade.getInstance().setAltitudeMode((commandResult, o) -> applyAltitudeMode(mode, commandResult, o), mode);
    }

    /**
     * Static because it touches no view model state. A failure leaves DroneManager's altitude mode
     * as it was.
     */
    private static void applyAltitudeMode(int mode, command.CommandResult commandResult, Object ignored) {
        if (commandResult.isSuccess()) {
            DroneManager.getInstance().getSettingState().setAltitudeMode(mode);
        }
    }

}
