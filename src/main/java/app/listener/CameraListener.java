package app.listener;

import app.message.AckGetFcParam;
import app.message.AckGetFloatValue;
import callback.ResultCallback;

/**
 * Camera settings and queries. The callback position varies: many setters take it first and others
 * last, so check each signature.
 */
public interface CameraListener {
   void setFormat(int format, ResultCallback onResult);

   void setCompensation(ResultCallback onResult, int value);

   void setPhotoMode(int mode, ResultCallback onResult);

   void setFps(ResultCallback onResult, int fps);

   void setBitrate(int bitrate, ResultCallback onResult);

   void setCrop(ResultCallback onResult, int index1, int index2, int index3, int index4);

   void setFlag(ResultCallback onResult, byte flag);

   void setLight(int light, ResultCallback onResult);

   void setAutoLevel(ResultCallback onResult, int level);

   void setMirror(ResultCallback onResult, int index);

   void setLensMode(ResultCallback onResult, int index);

   /**
    * Offset, zoom level, gain and brightness take floats; the other levels are ints or bytes.
    */
   void setOffset(ResultCallback onResult, float offset);

   void setQuality(ResultCallback onResult, byte quality);

   void setZoomLevel(ResultCallback onResult, float level);

   void setSaturation(ResultCallback onResult, int level);

   void setSharpness(ResultCallback onResult, int index1, int index2);

   /**
    * Width, height and fps come first, with the callback last.
    */
   void setSize(int width, int height, int fps, ResultCallback onResult);

   void setPreset(ResultCallback onResult, byte preset);

   void setGain(ResultCallback onResult, float level);

   void setRange(int start, int end, ResultCallback onResult);

   void setBrightness(ResultCallback onResult, float level);

   void setRegion(int index1, int index2, int index3, ResultCallback onResult);

   void setContrast(ResultCallback onResult, int index);

   void setColor(ResultCallback onResult, int index1, int index2);

   void setRoi(ResultCallback onResult, int index1, int index2);

   void setWhiteBalance(int index1, int index2, ResultCallback onResult);

   void setZoom(int index1, int index2, ResultCallback onResult);

   void setAutoMode(boolean auto, ResultCallback onResult);

   void setExposureMode(int index1, ResultCallback onResult);

   /**
    * Typed callbacks appear only here, in queryFcParam and in queryFloatValue; all other methods
    * take a raw ResultCallback.
    */
   void queryCameraSettings(ResultCallback<AckGetFcParam> onResult);

   void queryStorage(ResultCallback onResult);

   void queryRecording(ResultCallback onResult);

   void queryFormat(ResultCallback onResult);

   void queryIso(ResultCallback onResult);

   void queryNoise(ResultCallback onResult);

   void queryPhoto(ResultCallback onResult);

   void queryWhiteBalance(ResultCallback onResult);

   void queryColor(ResultCallback onResult);

   void queryCompensation(ResultCallback onResult);

   void queryExposure(ResultCallback onResult);

   void queryPreset(ResultCallback onResult);

   void queryCrop(ResultCallback onResult);

   void queryLens(ResultCallback onResult);

   void queryQuality(ResultCallback onResult);

   void queryIris(ResultCallback onResult);

   void queryFloatValue(ResultCallback<AckGetFloatValue> onResult);

   void queryFps(ResultCallback onResult);

   void queryRoi(ResultCallback onResult);

   void queryStabilizer(ResultCallback onResult);

   void queryFcParam(ResultCallback<AckGetFcParam> onResult);

   void queryGain(ResultCallback onResult);

   void queryBrightness(ResultCallback onResult);

   void queryMeter(ResultCallback onResult);

   void querySharpness(ResultCallback onResult);

   void querySize(ResultCallback onResult);

   /**
    * Queries the flag written by setFlag(ResultCallback, byte).
    */
   void queryFlag(ResultCallback onResult);

   void setCropIndex(ResultCallback onResult, int index);

   void queryInfo(ResultCallback onResult);

   void takePhoto(ResultCallback onResult);

   void startRecord(ResultCallback onResult);

   void stopRecord(ResultCallback onResult);

   void setStabilizer(int index, ResultCallback onResult);

   void setFilter(int index, ResultCallback onResult);

   void setDelay(int delay, ResultCallback onResult);

   void setMeter(int index1, int index2, ResultCallback onResult);

   void setExposure(int index1, ResultCallback onResult);
}
