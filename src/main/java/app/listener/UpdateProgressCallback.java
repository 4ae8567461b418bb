/*
 * One callback that carries success, progress, the device list and a message.
 */
package app.listener;

import java.util.List;

import app.update.DeviceUpdateInfo;

public interface UpdateProgressCallback {
    void onUpdate(boolean success, int progress, List<DeviceUpdateInfo> updates, String message);
}
