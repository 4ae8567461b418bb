/*
 * Forwards link-state updates from DroneManager's link-state manager into the state LiveData,
 * registering the listener on construction and removing it in onCleared. postValue lets updates
 * arrive on any thread.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import aircraft.state.DroneManager;

import app.message.AutoRelayLinkType;

import app.x8.callback.ParamCallback;

public class DroneStateViewModel extends BaseViewModel {

    public final MutableLiveData<AutoRelayLinkType> state = new MutableLiveData<>();

    public DroneStateViewModel() {
        DroneManager.getInstance().getLinkStateManager().setListener(new ParamCallback() {
            @Override
            public void onParam(AutoRelayLinkType o) {
                state.postValue(o);
            }
        });
    }

    @Override
    protected void onCleared() {
        DroneManager.getInstance().getLinkStateManager().setListener(null);
    }
}
