/*
 * Singleton hub publishing remote-controller state through LiveData. onRcFrame parses each packet
 * into the current AckStateChange, or a new one if none is posted yet, and posts it only when the
 * parse reports a change. requestRcMode asks DroneCommandFacade for the RC mode and sets the
 * reply.
 */
package aircraft.state;

import androidx.lifecycle.MutableLiveData;

import app.message.AckGetRcMode;
import app.message.AckStateChange;
import app.playback.frame.Packet;
import garrolix.DroneCommandFacade;
import command.CommandResult;
import command.ResultCallback;

public class StateHub {

    private final MutableLiveData<AckStateChange> stateLiveData = new MutableLiveData<>();
    private final MutableLiveData<AckGetRcMode> rcModeLiveData = new MutableLiveData<>();


    private AckStateChange getOrCreateState() {
        if (stateLiveData.getValue() == null) {
            // The new object is not stored, so frames keep parsing into fresh ones until a changed
            // state has been posted.
            return new AckStateChange();
        }
        return stateLiveData.getValue();
    }

    private static class InstanceHolder {
        /**
         * The holder class defers creating the instance until getInstance first runs.
         */
        static StateHub INSTANCE = new StateHub();
    }

    public static StateHub getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void clearAll() {
        stateLiveData.setValue(null);
        rcModeLiveData.setValue(null);
    }


    public void onRcFrame(Packet packet) {
        AckStateChange state = getOrCreateState();
        if (state == null) {
            return;
        }
        state.parse(packet);
        if(state.isChanged()){
            stateLiveData.postValue(state);
        }
    }

    public void requestRcMode() {

        DroneCommandFacade.getInstance().requestRcMode(new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object object) {
                rcModeLiveData.setValue((AckGetRcMode) object);
            }
        });
    }
}
