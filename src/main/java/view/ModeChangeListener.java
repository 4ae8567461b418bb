/*
 * Receives a type change with the previous HandModel and RemoteModel, plus index and enabled
 * changes.
 */
package view;

import app.model.HandModel;
import app.model.RemoteModel;

public interface ModeChangeListener {
    void onModeChanged(int lastType, int type, HandModel lastHMode, RemoteModel lastEMode);
   void onIndexChanged(int index);

   void onEnabledChanged(boolean enabled);
}
