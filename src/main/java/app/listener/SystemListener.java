/*
 * Declares camera settings and queries, mostly as byte and int values. The callback comes last in
 * every method that takes one, except sendWithRetry.
 */
package app.listener;

import command.ResultCallback;

/**
 * Camera commands and queries, by the names CommandApi calls. Each takes a ResultCallback, except
 * reset, which takes no arguments.
 */
public interface SystemListener {
   /**
    * Three bytes in hour, minute and second order; int clock fields need a cast.
    */
   void sendTriple(byte hour, byte minute, byte second, ResultCallback callback);

   void reset();

   /**
    * The key is a whole byte array, and the signature fixes no length.
    */
   void sendBytes(byte[] key, ResultCallback callback);

   void setEnabled(boolean recording, ResultCallback callback);

   void queryState(ResultCallback callback);

   void queryConfig(ResultCallback callback);

   void queryItem(int value, ResultCallback callback);

   void queryIndex(int mode, ResultCallback callback);

   void requestSettings(ResultCallback callback);

   void queryRecord(ResultCallback callback);

   void queryAll(ResultCallback callback);

   void queryTiming(ResultCallback callback);

   void queryBattery(ResultCallback callback);

   void sendPair(byte size, byte ratio, ResultCallback callback);

   void setMode(byte mode, ResultCallback callback);

   void requestVersion(ResultCallback callback);

   void setLevel(int quality, ResultCallback callback);

   void queryBlock(int value, ResultCallback callback);

   void queryLink(ResultCallback callback);

   /**
    * x and y are shorts while width and height are ints, so a position above 32767 does not fit.
    */
   void sendParams(byte type, byte index, short x, short y, int width, int height, ResultCallback callback);

   void setSwitch(boolean enabled, ResultCallback callback);

   void querySummary(ResultCallback callback);

   void queryCapacity(ResultCallback callback);

   void sendCommand(byte key, byte value, ResultCallback callback);

   /**
    * The callback sits between the mode and the two ints, unlike the rest of this interface.
    */
   void sendWithRetry(byte mode, ResultCallback callback, int first, int second);

   void setRange(int first, int second, int third, ResultCallback callback);

   void setValue(byte mode, ResultCallback callback);

   void setChannel(byte mode, ResultCallback callback);
}
