/*
 * Declares firmware updating over a list of DeviceUpdateInfo. Progress goes to the callback given
 * to setListener, while queryState answers through a ResultCallback.
 */
package app.listener;

import java.util.List;

import command.ResultCallback;
import app.update.DeviceUpdateInfo;

public interface FirmwareUpdateListener {
   /**
    * Reports through UpdateProgressCallback rather than a ResultCallback.
    */
   void setListener(UpdateProgressCallback callback);

   void updateFiles(List<DeviceUpdateInfo> list);

   void queryState(ResultCallback onResult);

   void resumeUpdate(List<DeviceUpdateInfo> list);

   void stop();
}
