package app.listener;

import callback.ResultCallback;

/**
 * System commands and queries. Each takes a ResultCallback, except queryStatus, which takes no
 * arguments.
 */
public interface SystemListener {
   void queryConfig(ResultCallback onResult);

   void queryInfo(ResultCallback onResult);

   void queryState(ResultCallback onResult);

   void queryTime(ResultCallback onResult);

   void queryLink(ResultCallback onResult);

   void queryVersion(ResultCallback onResult);

   void queryBattery(ResultCallback onResult);

   void queryStatus();

   void setMode(int mode, ResultCallback onResult);

   void setLevel(int level, ResultCallback onResult);

   void setByte(byte value, ResultCallback onResult);

   void setByteX(byte value, ResultCallback onResult);

   void setByteW(byte value, ResultCallback onResult);

   void setIndex(int index, ResultCallback onResult);

   void setPair(byte high, byte low, ResultCallback onResult);

   void setQPair(byte high, byte low, ResultCallback onResult);

   void setHighLowTriple(int high, int mid, int low, ResultCallback onResult);

   void setTime(byte hour, byte minute, byte second, ResultCallback onResult);

   void setEnabled(boolean enabled, ResultCallback onResult);

   void setFlag(boolean flag, ResultCallback onResult);

   void setValue(int value, ResultCallback onResult);

   /**
    * Here the callback comes before min and max, unlike the other setters, where it is last.
    */
   void setRangeValue(byte value, ResultCallback onResult, int min, int max);

   /**
    * Takes seven arguments, with the callback last: two bytes, two shorts, then two ints.
    */
   void setPackedValue(byte hi, byte lo, short a, short b, int c, int d, ResultCallback onResult);

   void queryMisc(ResultCallback onResult);

   void queryFlag(ResultCallback onResult);

   void sendData(byte[] data, ResultCallback onResult);

   void queryRc(ResultCallback onResult);

   void resetSystem(ResultCallback onResult);
}
