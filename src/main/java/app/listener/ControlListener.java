/*
 * Control query and stop, plus setters that take two bytes or three ints, with the callback always
 * last.
 */
package app.listener;

import command.ResultCallback;

public interface ControlListener {
   void queryControl(ResultCallback onResult);

   void stopControl(ResultCallback onResult);

   void setControlPair(byte high, byte low, ResultCallback onResult);

   void setControlTriple(int high, int mid, int low, ResultCallback onResult);
}
