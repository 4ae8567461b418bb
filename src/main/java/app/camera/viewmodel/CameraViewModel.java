/*
 * Keeps the camera UI state in LiveData, fed by camera status pushes, panorama progress pushes and
 * a parameter query that startTimer repeats on each timer tick. onCameraStatus turns the mode code
 * and recording state into a ShootMode and updates the storage text. The first status after
 * resetLastState also sends the authorization request. Parameter replies update the aspect ratio
 * and FOV, and they update cameraParams only when every field is in range. Panorama progress arms
 * delayed PanoramaHandler messages, which clear the camera-busy flag shared through DroneManager
 * and return to photo mode. setWorkMode sends capture commands whose replies set the recording
 * flag.
 */
package app.camera.viewmodel;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import garrolix.CommandApi;

import aircraft.state.DroneManager;

import app.config.AppConfig;
import app.message.AckCameraCurrentParameters;
import app.message.AckPanoramaPhotographType;
import app.message.AutoCameraState;
import app.model.ShootMode;
import app.util.Logger;
import app.util.NumberFormatter;

import command.CommandResult;

import com.briritor.common.foundation.Timer2;
import com.briritor.x8sdk.entity.X8CameraParamsValue;

import java.lang.ref.WeakReference;

import format.TimeFormat;

public class CameraViewModel extends BaseViewModel {
    // 模式
    public final MutableLiveData<ShootMode> photoState = new MutableLiveData<>(ShootMode.TAKE_PHOTO);

    public final MutableLiveData<Integer> remainingCount = new MutableLiveData<>(0);

    private String storageText;

    public final MutableLiveData<Integer> zoomLevel = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> workMode = new MutableLiveData<>(0);

    public MutableLiveData<AckCameraCurrentParameters> cameraParams = new MutableLiveData<>();

    public final MutableLiveData<AutoCameraState> photoStatus = new MutableLiveData<>();

    public final MutableLiveData<String> statusText = new MutableLiveData<>();

    public final MutableLiveData<Boolean> panoramaActive = new MutableLiveData<>(true);

    /**
     * Built with Handler's no-argument constructor, so it uses the Looper of the thread that
     * creates the view model and its messages run there. LiveData.setValue in handleMessage needs
     * that thread to be the main thread.
     */
    private final Handler panoramaHandler = new PanoramaHandler(this);

    /**
     * Total frame count from the latest panorama progress; onPanoramaProgress compares the current
     * frame with it to detect completion.
     */
    public byte panoramaTotal;

    /**
     * Holds the view model only weakly, so delayed messages still queued after the view model is
     * collected do nothing.
     */
    private static class PanoramaHandler extends Handler {

        WeakReference<CameraViewModel> owner;

        PanoramaHandler(CameraViewModel model) {
            owner = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraViewModel model = owner.get();
            if (model == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 is the 5 s timeout armed while frames are in progress. It acts only if
                // the camera is still busy, and then it ends the panorama and returns to photo
                // mode.
                case 1: {
                    if (!model.isCameraBusy()) {
                        return;
                    }
                    model.panoramaActive.setValue(false);
                    DroneManager.getInstance().getCameraState().setBusy(false);
                    model.photoState.setValue(ShootMode.TAKE_PHOTO);
                    break;
                }
                // Message 2 follows completion or interruption and clears busy and restores photo
                // mode without any check.
                case 2: {
                    DroneManager.getInstance().getCameraState().setBusy(false);
                    model.photoState.setValue(ShootMode.TAKE_PHOTO);
                    break;
                }
            }
        }
    }

    /**
     * Last value passed to setResolution; 16 until then.
     */
    private int resolution = 16;

    private byte recordMode;
    private int smartMode;

    public final MutableLiveData<Integer> recordSeconds = new MutableLiveData<>();
    public final MutableLiveData<Integer> fovValue = new MutableLiveData<>();
    public final MutableLiveData<Float> aspectRatioValue = new MutableLiveData<>();
    public final MutableLiveData<Integer> progressValue = new MutableLiveData<>();

    private boolean statusRefreshed;

    private boolean recording;

    /**
     * Mode code of the last camera status. resetLastState sets it to -1, which makes the next
     * status request authorization. It starts at 0, so no request is sent until resetLastState has
     * been called.
     */
    private volatile int lastState;

    private boolean oneKeyReturn;

    private Timer2 timer;

    private void registerStateListener() {
        // Runs on each timer tick, and every reply goes to onCameraStateReceived.
        CommandApi.getInstance().queryRecord((result, data) -> onCameraStateReceived(result, data));
    }

    private void updateStorageInfo(AutoCameraState state) {
        long free = state.getFreeSpace();
        long total = state.getTotalSpace();
        String unit = "G";
        // Free and total go through the same divisor 1,048,576 (1024 × 1024) with one digit, and
        // the unit G is appended once after the total, giving text shaped like free/totalG.
        String freeStr = NumberFormatter.format(free, 1.048576E06, 1);
        String totalStr = NumberFormatter.format(total, 1.048576E06, 1);
        this.storageText = freeStr + "/" + totalStr + unit;
        remainingCount.setValue(state.getInfo());
    }

    private void requestAuthorization() {
        // placeholder for the camera authorization key
        byte[] code = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        CommandApi.getInstance().sendBytes(code, (result, data) -> onAuthorizeResult(result, data));
    }

    /**
     * Rejects a reply if any field is out of range: EV must be 0–18, ISO 0–6, shutter 0–47 and
     * colour 0–6, so EV 19 or shutter 48 makes it invalid. Video resolution and photo size cause
     * rejection only when both are negative.
     */
    private boolean isParamsInvalid(AckCameraCurrentParameters params) {
        byte iso;
        byte ev = params.getCameraImageEV();
        if (ev < 0 || ev > 18 || (iso = params.getCameraImageISO()) < 0 || iso > 6) {
            return true;
        }
        byte shutter = params.getCameraImageShutter();
        if (shutter < 0 || shutter > 47) {
            return true;
        }
        byte color = params.getCameraImageColor();
        if (color < 0 || color > 6) {
            return true;
        }
        byte video = params.getCameraVideoResolution();
        byte photo = params.getCameraPhotoSize();
        return video < 0 && photo < 0;
    }

    public boolean isCameraBusy() {
        return DroneManager.getInstance().getCameraState().isBusy();
    }

    private static void onAuthorizeResult(CommandResult result, Object data) {
        if (result.success) {
            if (data != null) {
                Logger.log("CameraSharedViewModel", "授权成功返回:" + data.toString());
            }
        } else {
            Logger.log("CameraSharedViewModel", "请求授权失败");
        }
    }

    /**
     * Reply handler for the periodic query. Only successful replies update state, but
     * statusRefreshed is set after every reply, including failed ones.
     */
    private void onCameraStateReceived(CommandResult result, Object data) {
        if (result.isSuccess()) {
            AckCameraCurrentParameters params = (AckCameraCurrentParameters) data;
            X8CameraParamsValue.getInstance().setAckCameraCurrentParameters(params);
            recordMode = params.getCameraPhotoPano();
            smartMode = params.getCameraVideoSmartMode();

            // Calculate aspect ratio
            float ratio;
            // Example: photo size 2 gives 3/4, and photo size 1 with video resolution 32 also
            // gives 3/4. Photo size 1 with any other resolution gives 9/16.
            if (params.getCameraPhotoSize() == 0 || params.getCameraPhotoSize() == 2 ||
                    params.getCameraVideoResolution() == 32) {
                ratio = 3.0f / 4.0f;
            } else {
                ratio = 9.0f / 16.0f;
            }

            // Video-scene-only parameters replace the ratio with 0.8888889 (8/9), unless
            // AppConfig.modelIndex is 1 or 2.
            if (params.isVideoSceneOnly()) {
                int modelIndex = AppConfig.modelIndex;
                if (modelIndex != 1 && modelIndex != 2) {
                    ratio = 0.8888889f;
                }
            }

            // Update aspect ratio
            Float currentRatio = aspectRatioValue.getValue();
            // Set only on change, so observers are not woken by the same value on every tick.
            if (currentRatio == null || ratio != currentRatio) {
                aspectRatioValue.setValue(ratio);
            }

            // Update FOV
            Integer currentFov = fovValue.getValue();
            if (currentFov == null || params.getCameraZoomMode() != currentFov) {
                fovValue.setValue(params.getCameraZoomMode());
            }

            // Update camera parameters if valid
            if (!isParamsInvalid(params)) {
                cameraParams.setValue(params);
                // Meter value 2 counts as recording; any other valid value clears it.
                recording = params.getCameraImageMeter() == 2;
            }
        }
        setStatusRefreshed(true);
    }

    /**
     * The three capture callbacks ignore the reply and set recording whatever the result.
     */
    private void onCaptureEnabled(CommandResult result, Object data) {
        recording = true;
    }

    private void onCaptureDisabled(CommandResult result, Object data) {
        recording = false;
    }

    private void onCaptureReset(CommandResult result, Object data) {
        recording = false;
    }

    public void resetLastState() {
        lastState = -1;
    }

    /**
     * A current frame of 1 or more restarts the pending handler message. A current frame below 1
     * (0, or a byte that reads negative) is treated as an interruption.
     */
    public void onPanoramaProgress(AckPanoramaPhotographType progress) {
        if (progress == null) {
            return;
        }
        panoramaTotal = progress.getTotalNum();
        byte current = progress.getCurrentNum();
        Logger.log("panorama", "当前拍摄进度：" + current);
        if (progress.getCurrentNum() >= 1) {
            // Removing both messages first keeps at most one pending, so each new frame restarts
            // the 5 s timeout. Example: with total 8, frame 3 marks the camera busy and arms
            // message 1, while frame 8 arms message 2 after 2 s instead.
            panoramaHandler.removeMessages(1);
            panoramaHandler.removeMessages(2);
            if (current >= panoramaTotal) {
                panoramaHandler.sendEmptyMessageDelayed(2, 2000);
            } else {
                if (!isCameraBusy()) {
                    DroneManager.getInstance().getCameraState().setBusy(true);
                    Logger.log("panorama", "当前拍摄进度：拍摄中");
                }
                panoramaHandler.sendEmptyMessageDelayed(1, 5000);
            }
            // Shown as current/total, for example "3/8".
            String text = String.format("%s/%s", progress.getCurrentNum(), progress.getTotalNum());
            statusText.setValue(text);
        } else {
            // An interruption while the camera is not busy is ignored.
            if (!isCameraBusy()) {
                return;
            }
            Logger.log("panorama", "当前拍摄进度：中断");
            DroneManager.getInstance().getCameraState().setBusy(false);
            panoramaActive.setValue(false);
            panoramaHandler.sendEmptyMessageDelayed(2, 100);
        }
    }

    /**
     * Mode codes 32, 33, 34, 36, 38 and 39 count as video, and every other code counts as photo.
     */
    public void onCameraStatus(AutoCameraState state) {
        if (state == null) {
            return;
        }
        ShootMode mode;
        photoStatus.setValue(state);
        switch (state.getMode()) {
            case 32:
            case 33:
            case 34:
            case 36:
            case 38:
            case 39:
                mode = ShootMode.RECORD;
                break;
            default:
                mode = ShootMode.TAKE_PHOTO;
                break;
        }
        // In photo mode, isRecording marks a capture in progress and getRecTime is shown as a
        // count in pcs. A busy flag, such as one set during a panorama, also gives TAKING_PHOTO.
        if (mode == ShootMode.TAKE_PHOTO) {
            if (state.isRecording()) {
                mode = ShootMode.TAKING_PHOTO;
                this.statusText.setValue(state.getRecTime() + " pcs");
            } else if (isCameraBusy()) {
                mode = ShootMode.TAKING_PHOTO;
            }
        } else {
            // State 2 means video is running and shows the elapsed time. If smartMode from the
            // last parameter reply is above 0, idle video becomes ONEKEY_RETURN or ONEKEY_RECORD
            // as setOneKeyReturn chose, and running video becomes ONEKEY_RECORDING. For example,
            // code 33 with state 2 and smartMode 1 gives ONEKEY_RECORDING.
            if (state.getState() == 2) {
                mode = ShootMode.RECORDING;
                String time = TimeFormat.formatTime(state.getRecHour(),
                        state.getRecMinute(),
                        state.getRecSecond());
                statusText.setValue(time);
            }
            if (smartMode > 0) {
                if (mode == ShootMode.RECORD) {
                    mode = oneKeyReturn ? ShootMode.ONEKEY_RETURN : ShootMode.ONEKEY_RECORD;
                } else {
                    mode = ShootMode.ONEKEY_RECORDING;
                }
            }
        }
        if (photoState.getValue() != mode) {
            photoState.setValue(mode);
        }
        updateStorageInfo(state);
        // Only the status right after resetLastState sends the request, because lastState then
        // takes that status's mode code below.
        if (lastState == -1) {
            Logger.log("CameraSharedViewModel", "请求相机授权");
            requestAuthorization();
        }
        if (lastState != state.getMode()) {
            lastState = state.getMode();
        }
    }

    public void setResolution(int value) {
        // zoomLevel is written only when the value changes, while resolution is always stored.
        if (zoomLevel.getValue() == null || zoomLevel.getValue() != value) {
            zoomLevel.setValue(value);
        }
        this.resolution = value;
    }

    public void setStatusRefreshed(boolean value) {
        this.statusRefreshed = value;
    }

    /**
     * Work mode 0 sends command byte 2 and sets recording. Mode 1 sends 0 and mode 2 sends 1, and
     * both clear it. Any other value sends nothing.
     */
    public void setWorkMode(int mode) {
        if (mode == 0) {
            CommandApi.getInstance().sendWithRetry((byte) 2, (result, data) -> onCaptureEnabled(result, data), 0, 0);
        } else if (mode == 1) {
            CommandApi.getInstance().sendWithRetry((byte) 0, (result, data) -> onCaptureDisabled(result, data), 0, 0);
        } else if (mode == 2) {
            CommandApi.getInstance().sendWithRetry((byte) 1, (result, data) -> onCaptureReset(result, data), 0, 0);
        }
    }

    public void setOneKeyReturn(boolean value) {
        this.oneKeyReturn = value;
    }

    /**
     * Stops the timer but keeps the instance, so startTimer starts the same one again.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.stop();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Builds the timer once with period 1.0 and a callback that sends the parameter query again on
     * each tick; later calls only start it again.
     */
    public void startTimer() {
        if (timer == null) {
            timer = Timer2.builder()
                    .setPeriod(1.0)
                    .setCallback(null, new Runnable() {
                        @Override
                        public void run() {
                            registerStateListener();
                        }
                    }).build();
        }
        if (timer != null) {
            timer.start();
        }
    }

    public byte getRecordMode() {
        return recordMode;
    }

    public int getResolution() {
        return resolution;
    }

    /**
     * The video resolution the resolution page last set on the camera.
     */
    public final MutableLiveData<Integer> videoResolution = new MutableLiveData<>();

    /**
     * The camera mode of the last parameters (33 time-lapse, 39 night scene), which picks the
     * resolution page's sets; 0 before the first parameters.
     */
    public int getResolutionData() {
        AckCameraCurrentParameters params = cameraParams.getValue();
        return params == null ? 0 : params.getCameraMode();
    }

    public String getStorageText() {
        return storageText;
    }

    public boolean isStatusRefreshed() {
        return statusRefreshed;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isOneKeyEnabled() {
        // Reflects smartMode from the most recent successful parameter reply.
        return smartMode > 0;
    }
}
