/*
 * Declares setting queries and writes, keyed by a String name or a short index, each ending with
 * the ResultCallback.
 */
package app.listener;

import command.ResultCallback;

public interface SettingListener {
   void queryByName(String name, ResultCallback onResult);

   void querySetting(short index, ResultCallback onResult);

   void setSettingName(String name, ResultCallback onResult);

   void setSettingValue(short index, int value, ResultCallback onResult);

   void resetSettings(ResultCallback onResult);

   void querySettingList(ResultCallback onResult);

   void setSettingRange(short index_low, int value_high, int value_low, ResultCallback onResult);
}
