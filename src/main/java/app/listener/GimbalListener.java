/*
 * Declares gimbal queries and settings. Every method ends with the ResultCallback, and the setters
 * take int mode or index values, with floats for positions and for one value.
 */
package app.listener;

import command.ResultCallback;

public interface GimbalListener {
   void queryGimbalStatus(ResultCallback onResult);

   void queryGimbalVersion(ResultCallback onResult);

   void queryGimbalMode(ResultCallback onResult);

   void queryGimbalAngle(ResultCallback onResult);

   void queryGimbalSpeed(ResultCallback onResult);

   /**
    * Three float axes after an int code; swapping x, y and z still compiles.
    */
   void setGimbalPosition(int code, float x, float y, float z, ResultCallback onResult);

   void centerGimbal(ResultCallback onResult);

   void resetGimbal(ResultCallback onResult);

   void setYawMode(int index1, ResultCallback onResult);

   void setGimbalMode(int index1, ResultCallback onResult);

   void setRotateSpeed(int index1, int index2, ResultCallback onResult);

   void setGimbalValue(int index1, float index2, ResultCallback onResult);

   void setGimbalLock(int index1, ResultCallback onResult);
}
