/*
 * Drives a one-key short flight video from the UI and publishes its progress through LiveData.
 * setMode picks one settings object and a mode parameter. Later setters, getters and commands all
 * go through that object. tryStartOneKey checks the drone's state in a fixed order. If every check
 * passes, it sends the start command built from the mode's settings. A successful start runs a
 * one-second timer that sends the finish command, and each ack's status lands in statusLive.
 * resetState stops that timer, clears the started and short-video flags and asks the drone for its
 * status again.
 */
package app.flight.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import garrolix.FlightCommandFacade;

import app.camera.viewmodel.BaseViewModel;
import app.message.AckOnekeyVideoStatus;
import app.message.FcBattery;

import aircraft.state.DroneManager;

import app.util.Logger;

import command.CommandResult;

import com.briritor.app.x8s.R;
import com.briritor.common.foundation.Timer2;
import com.briritor.x8sdk.entity.OneKeyVideoParam;

public class OneKeyVideoViewModel extends BaseViewModel {
    // ========== 内部逻辑 ==========
    private int status = 0;
    /**
     * Flips between 0 and 1 on each idle toggleModeCommand call, and the mode command goes out
     * only on the 0-to-1 flip, so only on every other call.
     */
    private int commandToggle = 0;

    // ========== 对外状态 Live ==========
    public final MutableLiveData<Boolean> startedLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> readyLive = new MutableLiveData<>();

    private final MutableLiveData<Integer> modeLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordingLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> shortVideoLive = new MutableLiveData<>();
    final MutableLiveData<Boolean> finishedLive = new MutableLiveData<>();
    final MutableLiveData<Integer> statusLive = new MutableLiveData<>();
    final MutableLiveData<Integer> errorCodeLive = new MutableLiveData<>();
    /**
     * Value sent by toggleModeCommand; setMode chooses it, for example mode 4 gives 14.
     */
    private int modeParam;
    private final HoverMode hoverMode = new HoverMode();
    private final SettingsWithLevel orbitMode = new SettingsWithLevel();
    private final AutoReturnDistanceMode autoReturnMode = new AutoReturnDistanceMode();
    private final DefaultFlightParams circleMode = new DefaultFlightParams();
    private final DefaultGimbalParams panoramaMode = new DefaultGimbalParams();

    /**
     * Settings of the selected mode. It stays null until setMode picks a nonzero mode, and most
     * setters, getters and commands dereference it unchecked, so a nonzero mode must be set first.
     */
    private FlightParams currentMode;
    private Timer2 countdownTimer;

    final MutableLiveData<Integer> errorMessageLive = new MutableLiveData<>();

    /**
     * Run by the countdown timer each period: command 2 with the mode's code. The ack's status
     * then goes through onCommandResponse into statusLive.
     */
    private void sendFinishCommand() {
        OneKeyVideoParam param = new OneKeyVideoParam();
        param.setCmd(2);
        param.setMsgId(currentMode.getCode());
        FlightCommandFacade.getInstance().sendOneKeyVideo(param, (r, ack) -> onCommandResponse(r, (AckOnekeyVideoStatus) ack));
    }


    // 依次检查：是否在空中、电量、GPS 信号、定位模式、SD 卡状态
    private void checkPrerequisites() {
        // The checks stop at the first failure, so at most one message resource is reported; zero
        // means every check passed.
        int errorRes = 0;
        if (!DroneManager.getInstance().getFcState().isFlying()) {
            errorRes = R.string.x8m_onekey_not_in_sky;
        } else {
            FcBattery battery = DroneManager.getInstance().getFcState().getBattery();
            // A null battery reading skips this check. 30 percent or less fails, while 31 passes.
            if (battery != null && battery.getRemainPercentage() <= 30) {
                errorRes = R.string.x8m_onekey_low_power;
            } else {
                if (DroneManager.getInstance().getFcState().hasGps()) {
                    // Only control type 2 goes on to the SD card check; any other type reports the
                    // not-GPS message.
                    if (DroneManager.getInstance().getFcState().getCtrlType() == 2) {
                        int sdState = DroneManager.getInstance().getCameraState().getSdCardState().getState();
                        // Only card states 3 and 6 block the start; every other state lets it go
                        // ahead.
                        if (sdState == 3) {
                            errorRes = R.string.x8m_onekey_no_sdcard_tips;
                        } else if (sdState == 6) {
                            errorRes = R.string.x8m_onekey_sdcard_exeption_tips;
                        }
                    } else {
                        errorRes = R.string.x8m_onekey_not_gps;
                    }
                } else {
                    errorRes = R.string.x8m_onekey_weak_gps;
                }
            }
        }
        if (errorRes == 0) {
            sendStartCommand();
        } else {
            errorCodeLive.setValue(errorRes);
        }
    }


    private void updateStatus(int newStatus) {
        this.status = newStatus;
        // Publishes only on a change, so a repeated status neither re-notifies observers nor
        // re-queries. Moving into status 4 triggers one status query.
        if (statusLive.getValue() == null || statusLive.getValue() != newStatus) {
            statusLive.setValue(newStatus);
            if (newStatus == 4) {
                queryStatus();
            }
        }
    }

    private void sendStartCommand() {
        OneKeyVideoParam param = new OneKeyVideoParam();
        param.setCmd(1);
        param.setAutoReturn(currentMode.isAutoEnabled());
        // Level and mode are both scaled by ten, so level 3 gives distance 30 and mode 2 gives
        // speed 20.
        param.setDistance(currentMode.getLevel() * 10);
        param.setSpeed(currentMode.getMode() * 10);
        param.setMsgId(currentMode.getCode());

        // Direction comes from the alternate value, which setSpeedValue writes.
        int direction = currentMode.getValueAlt();
        param.setDirection(direction);
        FlightCommandFacade.getInstance().sendOneKeyVideo(param, this::onStartResult);
    }

    private void onStartResult(CommandResult result, Object o) {
        if (result.isSuccess()) {
            // When the loop option was set through setLoopEnabled, observers learn that a short
            // video is running.
            if (currentMode.isVisible()) {
                shortVideoLive.setValue(true);
            }
            // The flight's progress is asked for once a second until it ends (resetState).
            startCountdown();
        } else {
            // A failed start sends the error code to observers and never starts the timer.
            errorMessageLive.setValue(result.getErrorCode());
        }
        Logger.log("onekeyMode","执行一键短片:"+o);
    }



    private void onCommandResponse(CommandResult result, AckOnekeyVideoStatus ack) {
        if (result.isSuccess()) {
            Logger.log("onekeymode",ack.toString());
            // The drone's reported status drives statusLive through updateStatus's change check.
            updateStatus(ack.getStatus());
        } else {
            errorMessageLive.setValue(result.getErrorCode());
        }
    }

    private static void onIgnoredResult(CommandResult result, Object obj) {
        // 忽略
    }

    private static void onIgnoredAck(CommandResult result, Object obj) {
        // 忽略
    }

    /**
     * Only failures are surfaced; a successful finish-status request changes nothing here.
     */
    private void onFinishStatusResult(CommandResult result, Object obj) {
        if (!result.isSuccess()) {
            errorMessageLive.setValue(result.getErrorCode());
        }
    }
    private void onStopResult(CommandResult result, Object o) {
        if (result.isSuccess()) {
            Logger.log("onekeyMode","停止一键短片:"+o.toString());
        } else {
            errorMessageLive.setValue(result.getErrorCode());
        }
    }

    void resetState() {
        status = 0;
        // The polling timer is stopped before the flags are cleared, so no finish command follows
        // the reset. Status and finish status are then requested again.
        if (countdownTimer != null) countdownTimer.stop();
        startedLive.setValue(false);
        shortVideoLive.setValue(false);
        queryStatus();
        subscribeFinishStatus();
    }

    // ========== Timer ==========
    void startCountdown() {
        // The timer is built once and kept, so later starts reuse it instead of building another.
        if (countdownTimer == null) {
            countdownTimer = Timer2.builder()
                    .setPeriod(1.0D)
                    .setCallback(null, this::sendFinishCommand)
                    .build();
        }
        if (countdownTimer != null) countdownTimer.start();
    }

    // ========== SDK 调用 ==========
    public void queryStatus() {
        FlightCommandFacade.getInstance().queryOneKeyVideoStatus(OneKeyVideoViewModel::onIgnoredResult);
    }

    void sendIgnoredRequest() {
        FlightCommandFacade.getInstance().requestOneKeyVideoInfo(OneKeyVideoViewModel::onIgnoredAck);
    }

    /**
     * Errors from this request go to errorMessageLive through onFinishStatusResult.
     */
    void subscribeFinishStatus() {
        FlightCommandFacade.getInstance().requestOneKeyVideoFinishStatus(this::onFinishStatusResult);
    }

    // ========== 状态更新方法 ==========
    void setAutoReturnEnabled(boolean enabled) {
        currentMode.setAutoEnabled(enabled);
    }

    void setLoopEnabled(boolean enabled) {
        currentMode.setVisible(enabled);
    }

    public void setMode(int mode) {
        // Mode 0 clears the selection. Values outside 0 to 5 leave the mode and parameter as they
        // were but are still published to modeLive.
        switch (mode) {
            case 0:
                currentMode = null;
                modeParam = 0;
                break;
            case 1:
                currentMode = circleMode;
                modeParam = 10;
                break;
            case 2:
                currentMode = hoverMode;
                modeParam = 10;
                break;
            case 3:
                currentMode = orbitMode;
                modeParam = 5;
                break;
            case 4:
                currentMode = autoReturnMode;
                modeParam = 14;
                break;
            case 5:
                currentMode = panoramaMode;
                modeParam = 19;
                break;
            default:
                break;
        }
        // Selecting the same mode again doesn't re-notify observers.
        if (modeLive.getValue() == null || modeLive.getValue() != mode) {
            modeLive.setValue(mode);
        }
    }

    /**
     * The tracked target is lost: the flight can't start until a new one is locked.
     */
    void notifyTrackEnded() {
        startedLive.setValue(false);
    }

    void setStatusValue(int status) {
        this.status = status;
    }

    public void setDistanceValue(int value) {
        if (currentMode != null) {
            currentMode.setValue(value);
        }
        // Set to true even when no mode is selected and the value is dropped.
        finishedLive.setValue(true);
    }

    void setSpeedValue(int value) {
        currentMode.setValueAlt(value);
    }

    // ========== 业务方法 ==========
    public void tryStartOneKey() {
        // Ignored while status is 1, 2 or 4; otherwise the prerequisites decide whether the start
        // command goes out.
        if (status != 1 && status != 4 && status != 2) {
            checkPrerequisites();
        }
    }


    /**
     * Command 0 with the mode's code. onStopResult logs its ack or reports the error code.
     */
    public void sendPrepareCommand() {
        OneKeyVideoParam param = new OneKeyVideoParam();
        param.setCmd(0);
        param.setMsgId(currentMode.getCode());
        FlightCommandFacade.getInstance().sendOneKeyVideo(param, this::onStopResult);
    }

    void toggleModeCommand() {
        // Does nothing unless status is 0, and in that case the toggle doesn't flip either.
        if (status != 0) {
            return;
        }
        if (commandToggle == 0) {
            commandToggle = 1;
            FlightCommandFacade.getInstance().sendOneKeyVideoMode(null, modeParam);
        } else {
            commandToggle = 0;
        }
    }

    @Override
    protected void onCleared() {
        // Stopping the timer here keeps finish commands from being sent after the view-model is
        // gone.
        if (countdownTimer != null) countdownTimer.stop();
        if (currentMode != null) {
            currentMode.onCleared();
        }
    }

    // ========== 其它辅助 ==========
    public LiveData<Integer> getModeLive() {
        return modeLive;
    }

    int getStatus() {
        return status;
    }

    public int getDistance() {
        // Zero when no mode is selected.
        return currentMode == null ? 0 : currentMode.getValue();
    }

    int getDirection() {
        return currentMode.getValueAlt();
    }

    public boolean isAutoReturn() {
        return currentMode.isAutoEnabled();
    }

    boolean isShortVideoActive() {
        return currentMode.isVisible();
    }
}
