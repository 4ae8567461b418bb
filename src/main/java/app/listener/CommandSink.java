/*
 * Two commands: one picked by an int type, the other given a rectangle and a flag.
 */
package app.listener;

import command.ResultCallback;

public interface CommandSink {
   void sendBasicCommand(ResultCallback onResult, int type);
   void sendCommandWithParams(ResultCallback onResult, int x, int y, int width, int height, int flag);
}
