/*
 * Holds mission status LiveData for screens: flight state starting IDLE, connected, busy and ready
 * flags starting false, elapsed time starting 0, and a progress value with no initial value, so
 * its observers get nothing until it is set. Nothing here updates them; callers set them through
 * the getters or the public field.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model.MissionState;

public class StatusViewModel extends BaseViewModel {

    private final MutableLiveData<MissionState> flightState = new MutableLiveData<>(MissionState.IDLE);
    private final MutableLiveData<Boolean> connected = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> busy = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> ready = new MutableLiveData<>(false);
    private final MutableLiveData<Long> elapsedTime = new MutableLiveData<>(0L);
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    public StatusViewModel() {

    }

    public MutableLiveData<Boolean> getBusy() {
        return busy;
    }

    public MutableLiveData<Long> getElapsedTime() {
        return elapsedTime;
    }


    public MutableLiveData<MissionState> getFlightState() {
        return flightState;
    }

    public MutableLiveData<Boolean> getReady() {
        return ready;
    }

}
