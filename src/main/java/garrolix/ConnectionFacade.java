/*
 * Wraps a firmware updater chosen at construction from AppConfig.modelIndex and forwards every
 * FirmwareUpdateListener call to it, so callers use one type for both updater variants.
 */
package garrolix;

import android.content.Context;

import command.ResultCallback;
import app.config.AppConfig;
import app.listener.FirmwareUpdateListener;
import app.listener.UpdateProgressCallback;
import app.playback.FirmwareUpdater;
import app.playback.FirmwareUpdaterLegacy;
import app.update.DeviceUpdateInfo;

import java.util.List;

public class ConnectionFacade implements FirmwareUpdateListener {
    FirmwareUpdateListener delegate;

    public ConnectionFacade(Context context) {
        // Read once per construction: modelIndex 1 or 2 gives FirmwareUpdaterLegacy, and any other
        // value, such as 0 or 3, gives FirmwareUpdater; changing modelIndex later leaves an
        // existing facade's updater as it was.
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            delegate = new FirmwareUpdaterLegacy(context);
        } else {
            delegate = new FirmwareUpdater(context);
        }
    }

    @Override
    public void setListener(UpdateProgressCallback callback) {
        delegate.setListener(callback);
    }

    @Override
    public void updateFiles(List<DeviceUpdateInfo> list) {
        delegate.updateFiles(list);
    }

    @Override
    public void resumeUpdate(List<DeviceUpdateInfo> list) {
        delegate.resumeUpdate(list);
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public void queryState(ResultCallback resultCallback) {
        delegate.queryState(resultCallback);
    }
}
