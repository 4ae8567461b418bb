/*
 * Sends camera mode changes through CommandApi and signals confirmed ones through a single success
 * LiveData. Photo, smart, panorama and timelapse replies set success to TRUE on success and do
 * nothing on failure, so success never becomes false. Record mode only logs its result, and delay
 * mode passes no callback, so neither of them touches success.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import garrolix.CommandApi;

import app.util.Logger;

import command.CommandResult;

import command.ResultCallback;

public class ModeSelectViewModel extends BaseViewModel {

    /**
     * LiveData notifies observers on each setValue even when the value is unchanged, so observers
     * get an event for every confirmed mode change, not just the first.
     */
    public final MutableLiveData<Boolean> success = new MutableLiveData<>();

    public void setPhotoMode(int index) {
        // Unlike the other setters, photo mode goes through queryIndex with the index as an int
        // rather than narrowed to a byte.
        CommandApi.getInstance().queryIndex(index, this::onPhotoModeResult);
    }

    private void onPhotoModeResult(CommandResult result, Object data) {
        if (result.isSuccess()) {
            success.setValue(Boolean.TRUE);
        }
    }

    public void setSmartMode(int mode) {
        CommandApi.getInstance().sendCommand((byte) 91, (byte) mode, this::onVideoModeResult);
    }

    private void onVideoModeResult(CommandResult result, Object data) {
        if (result.isSuccess()) {
            success.setValue(Boolean.TRUE);
        }
    }

    public void setPanoramaMode(int mode) {
        CommandApi.getInstance().sendCommand((byte) 77, (byte) mode, this::onPanoramaModeResult);
    }

    private void onPanoramaModeResult(CommandResult result, Object data) {
        if (result.isSuccess()) {
            success.setValue(Boolean.TRUE);
        }
    }

    public void setRecordMode(int mode) {
        CommandApi.getInstance().sendCommand((byte) 101, (byte) mode, new ResultCallback() {
            @Override
            public void onResult(CommandResult commandResult, Object o) {
                Logger.log("modeselect", "setRecordMode=>" + commandResult.success);
            }
        });
    }

    public void setTimelapseMode(int mode) {
        CommandApi.getInstance().sendCommand((byte) 89, (byte) mode, this::onTimelapseModeResult);
    }

    private void onTimelapseModeResult(CommandResult result, Object data) {
        if (result.isSuccess()) {
            success.setValue(Boolean.TRUE);
        }
    }

    public void setDelayMode(int mode) {
        CommandApi.getInstance().sendCommand((byte) 103, (byte) mode, null);
    }
}
