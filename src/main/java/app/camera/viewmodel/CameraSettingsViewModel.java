/*
 * Exposes camera settings to the UI as LiveData and changes them on the camera through the
 * CommandApi singleton. Most setters send a fixed command byte plus the requested value as one
 * byte. Their callbacks copy the requested value into the matching LiveData only when the result
 * reports success, so each field holds the last confirmed setting. Vertical video and zoom focus
 * only log the outcome, while reset and SD card format publish the raw success flag. A successful
 * reset also clears the shared camera state held by DroneManager.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import aircraft.state.DroneManager;

import app.util.Logger;

import garrolix.CommandApi;

import command.CommandResult;

public class CameraSettingsViewModel extends BaseViewModel {

    /**
     * Each of these stays null until the first successful command, and a failed command leaves the
     * previous value in place.
     */
    public final MutableLiveData<Integer> zoomLevel = new MutableLiveData<>();
    public final MutableLiveData<Integer> focusMode = new MutableLiveData<>();
    public final MutableLiveData<Integer> whiteBalance = new MutableLiveData<>();
    public final MutableLiveData<Integer> sharpness = new MutableLiveData<>();
    public final MutableLiveData<Integer> contrast = new MutableLiveData<>();
    public final MutableLiveData<Integer> saturation = new MutableLiveData<>();
    public final MutableLiveData<Integer> exposureValue = new MutableLiveData<>();
    /**
     * focusLocked differs from the other two flags: it is written only on success and carries the
     * lock state rather than the outcome.
     */
    public final MutableLiveData<Boolean> cameraReset = new MutableLiveData<>();
    public final MutableLiveData<Boolean> focusLocked = new MutableLiveData<>();
    public final MutableLiveData<Boolean> sdCardFormatted = new MutableLiveData<>();

    public void resetCamera() {
        // Reset goes through queryCapacity rather than sendCommand, and its reply is handled by
        // onCameraReset.
        CommandApi.getInstance().queryCapacity(this::onCameraReset);
    }

    /**
     * Publishes the outcome first, then on success resets DroneManager's shared camera state to
     * index -1 and null data.
     */
    private void onCameraReset(CommandResult result, Object data) {
        cameraReset.setValue(result.success);
        if (result.isSuccess()) {
            DroneManager.getInstance().getCameraState().setIndex(-1);
            DroneManager.getInstance().getCameraState().setData(null);
        }
    }

    public void setSharpness(final int value) {
        // The int is narrowed to one byte, so only the low 8 bits are sent: 200 goes out as -56,
        // while the callback still receives and stores 200.
        CommandApi.getInstance().sendCommand((byte) 67, (byte) value, (result, data) -> onSharpnessSet(value, result, data));
    }

    private void onSharpnessSet(int value, CommandResult result, Object data) {
        if (result.success) {
            sharpness.setValue(value);
        }
    }

    public void setFocusMode(final int value) {
        CommandApi.getInstance().sendCommand((byte) 87, (byte) value, (result, data) -> onFocusModeSet(value, result, data));
    }

    private void onFocusModeSet(int value, CommandResult result, Object data) {
        if (result.success) {
            focusMode.setValue(value);
        }
    }

    public void setContrast(final int value) {
        CommandApi.getInstance().sendCommand((byte) 85, (byte) value, (result, data) -> onContrastSet(value, result, data));
    }

    private void onContrastSet(int value, CommandResult result, Object data) {
        if (result.isSuccess()) {
            contrast.setValue(value);
        }
    }

    public void setVerticalVideo(boolean enable) {
        // The enable flag picks one of two fixed argument bytes, and the outcome only goes to the
        // log, so no LiveData changes.
        int value = enable ? 29 : 8;
        CommandApi.getInstance().sendCommand((byte) 23, (byte) value, (result, data) -> logVerticalVideoResult(result, data));
    }

    private static void logVerticalVideoResult(CommandResult result, Object data) {
        Logger.log("setVerticalVideo", "result:" + result.success);
    }

    public void setExposure(final int value) {
        CommandApi.getInstance().sendCommand((byte) 75, (byte) value, (result, data) -> onExposureSet(value, result, data));
    }

    private void onExposureSet(int value, CommandResult result, Object data) {
        // exposureValue is set to the requested value only after success, like the other
        // setters here.
        if (result.success) {
            exposureValue.setValue(value);
        }
    }

    public void setZoomLevel(final int value) {
        CommandApi.getInstance().sendCommand((byte) 52, (byte) value, (result, data) -> onZoomLevelSet(value, result, data));
    }

    private void onZoomLevelSet(int value, CommandResult result, Object data) {
        if (result.success) {
            zoomLevel.setValue(value);
        }
    }

    public void setWhiteBalance(final int value) {
        CommandApi.getInstance().sendCommand((byte) 65, (byte) value, (result, data) -> onWhiteBalanceSet(value, result, data));
    }

    private void onWhiteBalanceSet(int value, CommandResult result, Object data) {
        if (result.success) {
            whiteBalance.setValue(value);
        }
    }

    public void setZoomFocusMode(boolean open) {
        // The result is only logged.
        CommandApi.getInstance().queryBlock(open ? 1 : 0, (result, data) -> logZoomFocusResult(result, data));
    }

    private static void logZoomFocusResult(CommandResult result, Object data) {
        Logger.log("setZoomFocusMode", "result:" + result.success);
    }

    public void setFocusLock(int sonId) {
        // A sonId of 0 sends 1 and sets focusLocked true on success, and every other sonId, such
        // as 3, sends 0 and sets it false.
        byte lockValue = (byte) (sonId == 0 ? 1 : 0);
        CommandApi.getInstance().sendCommand((byte) 99, lockValue, (result, data) -> onLockSet(result, lockValue == 1));
    }

    private void onLockSet(CommandResult result, boolean locked) {
        if (result.isSuccess()) {
            // The lock value that was sent is given on success.
            focusLocked.setValue(locked);
        }
    }

    public void formatSdCard() {
        CommandApi.getInstance().queryState((result, data) -> onSdCardFormatted(result, data));
    }

    private void onSdCardFormatted(CommandResult result, Object data) {
        sdCardFormatted.setValue(result.success);
    }
}
