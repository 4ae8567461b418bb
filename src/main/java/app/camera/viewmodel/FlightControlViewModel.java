/*
 * Sends flight task commands through a FlightCommandFacade session and exposes height text,
 * mission state, a completion flag and a ready flag. setDroneSession must run before any command
 * method, since they all use droneSession. handleRunningState reads the current MissionState and
 * sends the matching exit command; the command callbacks do nothing with their result except a
 * failed auto-return exit with error 0x32, which sets completed. updateDisplayedHeight turns a
 * FcSportState report into formatted height text.
 */
package app.camera.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import garrolix.DroneCommandFacade;
import garrolix.FlightCommandFacade;
import aircraft.state.DroneManager;
import app.command2.DroneState;
import app.message.FcSportState;
import app.model.MissionState;
import app.util.Logger;
import command.CommandResult;
import command.ResultCallback;
import util.UnitFormatter;

public class FlightControlViewModel extends BaseViewModel {

    private FlightCommandFacade droneSession;
    private final MutableLiveData<String> heightText= new MutableLiveData<>("");
    private final MutableLiveData<Boolean> completed= new MutableLiveData<>(false);
    private final MutableLiveData<MissionState> state= new MutableLiveData<>(MissionState.IDLE);
    /**
     * No initial value, so the first setFlag always sets it.
     */
    private final MutableLiveData<Boolean> flag= new MutableLiveData<>();
    public void setDroneSession(FlightCommandFacade droneSession) {
        this.droneSession = droneSession;
    }


    /**
     * Sets only on a change, so observers are not notified again with the same value.
     */
    public void setFlag(boolean ready) {
        if (flag.getValue()==null||flag.getValue()!=ready){
            flag.setValue(ready);
        }
    }



/**
 * Within 10 of home, raw heights at or below 3 show as 3; farther out, heights at or below the
 * return height show 30 if the map is ready, else the return height, and higher ones show raw.
 * E.g. distance 50, raw 20, return height 40, map ready: shows 30.
 */
public void updateDisplayedHeight(FcSportState sportState) {
    float rawHeight = sportState.getHeight();
    float actualHeight;

    float distance = sportState.getHomeDistance();
    if (distance <= 10f) {
        actualHeight = rawHeight <= 3f ? 3f : rawHeight;
    } else {
        float defaultHeight = DroneManager.getInstance().getAircraftState().getReturnHeight();
        if (rawHeight <= defaultHeight) {
            actualHeight = DroneState.getInstance().isMapReady() ? 30f : defaultHeight;
        } else {
            actualHeight = rawHeight;
        }
    }

    String formattedHeight = UnitFormatter.format(actualHeight, 1, true);
    heightText.setValue(formattedHeight);
}




    public void cancelTask() {
        droneSession.sendCancelTask((result, attr) -> onCancelCallback(result, attr));
    }

    /**
     * States without a case here, such as IDLE, send nothing.
     */
    public void handleRunningState() {
        MissionState value = state.getValue();
        if (value == MissionState.AUTO_TAKEOFF_RUNNING) {
            droneSession.exitAutoTakeoff((result, attr) -> onTakeoffCallback(result, attr));
        } else if (value == MissionState.AUTO_LANDING_RUNNING) {
            droneSession.exitAutoLanding((result, attr) -> onLandingCallback(result, attr));
        } else if (value == MissionState.AUTO_RETURN_RUNNING) {
            droneSession.exitAutoReturn((result, attr) -> onAutoReturnCallback(result, attr));
        } else if (value == MissionState.FAILSAFE_RETURN_RUNNING) {
            // Failsafe return reuses exitAutoReturn, and low-power landing below reuses
            // exitAutoLanding, each with its own callback.
            droneSession.exitAutoReturn((result, attr) -> onFailsafeReturnCallback(result, attr));
        } else if (value == MissionState.LOWPOWER_LANDING_RUNNING) {
            droneSession.exitAutoLanding((result, attr) -> onLowPowerLandingCallback(result, attr));
        } else if (value == MissionState.CRUISE_CONTROL_RUNNING) {
            // Cruise control goes through the DroneCommandFacade singleton instead of
            // droneSession, and the result is only logged.
            DroneCommandFacade.getInstance().exitCruiseControl(new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object object) {
                    Logger.log("LeftModel", "定速巡航退出：" + result.success);

                }
            });
        }
    }

    public void pauseTask() {
        droneSession.sendPauseTask((result, attr) -> onPauseCallback(result, attr));
    }

    private static void onPauseCallback(CommandResult result, Object attr) {
    }

    public MutableLiveData<String> getHeightText() {
        return heightText;
    }
    public MutableLiveData<MissionState> getState() {
        return state;
    }
    public MutableLiveData<Boolean> getCompleted() {
        return completed;
    }

    private static void onResumeCallback(CommandResult result, Object attr) {
    }
    private static void onCancelCallback(CommandResult result, Object attr) {
    }
    private static void onTakeoffCallback(CommandResult result, Object attr) {

    }
    private static void onLandingCallback(CommandResult result, Object attr) {

    }
    /**
     * Only a failed exit with error code 0x32 sets completed; success and other codes change
     * nothing.
     */
    private void onAutoReturnCallback(CommandResult result, Object attr) {
        if (!result.isSuccess()) {
            if (result.getErrorCode() == 0x32) {
                completed.setValue(true);
            }
        }
    }
    private static void onFailsafeReturnCallback(CommandResult result, Object attr) {

    }
    private static void onLowPowerLandingCallback(CommandResult result, Object attr) {

    }
    public LiveData<Boolean> getFlag() {
        return flag;
    }

    /**
     * The result goes to onResumeCallback, which ignores it.
     */
    public void resumeTask() {
        droneSession.sendResumeTask((result, attr) -> onResumeCallback(result, attr));
    }
}
