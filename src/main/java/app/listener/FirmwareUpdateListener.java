package app.listener;

import java.util.List;

import command.ResultCallback;
import firmware.DeviceUpdateInfo;

public interface FirmwareUpdateListener {
   /**
    * Reports through UpdateCallback2 rather than a ResultCallback.
    */
   void checkUpdate(UpdateCallback2 callback);

   void onUpdateList(List<DeviceUpdateInfo> list);

   void queryUpdate(ResultCallback onResult);

   void onDeviceList(List<DeviceUpdateInfo> list);

   void onCancel();
}
