/*
 * Holds UI state LiveData shared between screens: mission state starting IDLE, the visible,
 * enabled, connected, recording and alerted flags starting false, and showProgress starting true.
 * showTip, showDialog, formatRequest, fps and countdownSeconds start with no value, so their
 * observers get nothing until the first set. Getters and public fields hand out the mutable
 * objects directly, so any holder can change them.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model.MissionState;

public class UiStateViewModel extends BaseViewModel {
    private final MutableLiveData<MissionState> state;
    private final MutableLiveData<Boolean> visible;
    private final MutableLiveData<Boolean> enabled;
    private final MutableLiveData<Boolean> connected;
    private final MutableLiveData<Boolean> recording;
    public final MutableLiveData<Boolean> showTip;
    public final MutableLiveData<Boolean> showDialog;
    public final MutableLiveData<Boolean> showProgress;
    public final MutableLiveData<Boolean> alerted;
    public final MutableLiveData<Boolean> formatRequest = new MutableLiveData<>();
    public final MutableLiveData<Integer> fps = new MutableLiveData<>();
    /**
     * Not final, so a caller can replace the instance; observers attached to the old one would not
     * see later values.
     */
    public  MutableLiveData<Integer> countdownSeconds;

    public UiStateViewModel() {
        state = new MutableLiveData<>(MissionState.IDLE);
        visible = new MutableLiveData<>(false);
        enabled = new MutableLiveData<>(false);
        connected = new MutableLiveData<>(false);
        recording = new MutableLiveData<>(false);
        showTip = new MutableLiveData<>();
        showDialog = new MutableLiveData<>();
        showProgress = new MutableLiveData<>(true);
        alerted = new MutableLiveData<>(false);
        countdownSeconds = new MutableLiveData<>();
    }

    public MutableLiveData<MissionState> getState() {
        return state;
    }


    public MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public MutableLiveData<Boolean> getConnected() {
        return connected;
    }
    public MutableLiveData<Boolean> getVisible() {
        return visible;
    }
    /** The capture popup's open flag (MainBottomController's snap button). */
    public MutableLiveData<Boolean> getPopupLiveData() {
        return showDialog;
    }

    public MutableLiveData<Boolean> getRecording() {
        return recording;
    }
}
