/*
 * Holds one recording draft and converts it to and from a JSON object: a tag, the SDK's camera,
 * microphone, encoding, face beauty, record and watermark settings, and the recorded sections.
 * fromJson requires only draftTag. It reads each setting object only when its key is present and
 * fills absent fields with defaults, then rebuilds the sections in their stored order. toJson
 * writes the same keys for every non-null setting, a fixed draftType of "record", and always a
 * sections array. Setting fields are plain references set and returned as they are; only the
 * section stack is copied in and out.
 */
package com.qiniu.droid.shortvideo.draft;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLWatermarkSetting;
import com.qiniu.pili.droid.shortvideo.core.RecordSection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

import java.io.File;
import java.util.Stack;

public class Draft
{
    /**
     * The field is final and setSegments refills it in place, so no caller ever holds a reference
     * to it.
     */
    private final Stack<RecordSection> segments = new Stack<>();
    /**
     * Only this field decides equals and hashCode, and draftTag is the one key fromJson cannot do
     * without.
     */
    private String tag;
    private PLCameraSetting cameraSetting;
    private PLMicrophoneSetting microphoneSetting;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLAudioEncodeSetting audioEncodeSetting;
    private PLFaceBeautySetting faceBeautySetting;
    private PLRecordSetting recordSetting;
    private PLWatermarkSetting watermarkSetting;
    /**
     * Neither fromJson nor the constructor sets it; toJson writes its absolute path as the
     * watermark's bitmapFilePath.
     */
    private File draftFile;

    public Draft(String tag)
    {
        this.tag = tag;
    }

    /**
     * Absent level fields come back from optDouble as NaN, while a missing enabled flag defaults
     * to true. org.json rejects NaN on put, so a setting built with NaN later makes toJson fail
     * and return null.
     */
    private static PLFaceBeautySetting faceBeautyFromJson(JSONObject object)
    {
        float beautyLevel = (float) object.optDouble("beautyLevel");
        float whiten = (float) object.optDouble("whiten");
        float redden = (float) object.optDouble("redden");
        PLFaceBeautySetting plFaceBeautySetting = new PLFaceBeautySetting(beautyLevel, whiten, redden);
        plFaceBeautySetting.setEnable(object.optBoolean("enabled", true));
        return plFaceBeautySetting;
    }

    /**
     * Each key falls back to a default, so an empty object gives the MIC source at 44100 Hz, mono,
     * 16-bit PCM, with only PTS optimization on. The keys, NSEEnabled included, match those
     * microphoneToJson writes.
     */
    private static PLMicrophoneSetting microphoneFromJson(JSONObject obj)
    {
        PLMicrophoneSetting plMicrophoneSetting = new PLMicrophoneSetting();
        plMicrophoneSetting.setAudioSource(obj.optInt("audioSource", MediaRecorder.AudioSource.MIC));
        plMicrophoneSetting.setSampleRate(obj.optInt("sampleRate", 44100));
        plMicrophoneSetting.setChannelConfig(obj.optInt("channelConfig", AudioFormat.CHANNEL_IN_MONO));
        plMicrophoneSetting.setAudioFormat(obj.optInt("audioFormat", AudioFormat.ENCODING_PCM_16BIT));
        plMicrophoneSetting.setBluetoothSCOEnabled(obj.optBoolean("bluetoothSCOEnabled", false));
        plMicrophoneSetting.setPtsOptimizeEnabled(obj.optBoolean("audioPtsOptimizeEnabled", true));
        plMicrophoneSetting.setNSEnabled(obj.optBoolean("NSEEnabled", false));
        plMicrophoneSetting.setAECEnabled(obj.optBoolean("AECEnabled", false));
        return plMicrophoneSetting;
    }

    /**
     * An empty object yields a 10 * 1000 maximum duration, FULL display mode and no variable
     * speed. The cache directory and file path become empty strings rather than null, because
     * optString without a fallback returns an empty string.
     */
    private static PLRecordSetting recordFromJson(JSONObject obj)
    {
        PLRecordSetting plRecordSetting = new PLRecordSetting();
        plRecordSetting.setMaxRecordDuration(obj.optInt("maxRecordDuration", 10 * 1000));
        plRecordSetting.setVideoCacheDir(obj.optString("videoCacheDir"));
        plRecordSetting.setVideoFilepath(obj.optString("recordFilePath"));
        // valueOf throws IllegalArgumentException for an unknown name; it is not a JSONException,
        // so it passes through fromJson's catch.
        plRecordSetting.setDisplayMode(PLDisplayMode.valueOf(obj.optString("displayMode", "FULL")));
        plRecordSetting.setRecordSpeedVariable(obj.optBoolean("recordSpeedVariable", false));
        return plRecordSetting;
    }

    /**
     * decodeFile gives null for an empty or unreadable path, so the bitmap may be null. Size,
     * position and alpha default to 0, 0 and 255, and no rotation is read.
     */
    private static PLWatermarkSetting watermarkFromJson(JSONObject obj)
    {
        PLWatermarkSetting plWatermarkSetting = new PLWatermarkSetting();
        plWatermarkSetting.setResourceId(obj.optInt("resourceId", 0));
        plWatermarkSetting.setBitmap(BitmapFactory.decodeFile(obj.optString("bitmapFilePath", "")));
        plWatermarkSetting.setSize((float) obj.optDouble("width", 0), (float) obj.optDouble("height", 0));
        plWatermarkSetting.setPosition(obj.optInt("positionX", 0), obj.optInt("positionY", 0));
        plWatermarkSetting.setAlpha(obj.optInt("alpha", 255));
        return plWatermarkSetting;
    }

    /**
     * Returns null when draftTag is missing or a present key holds the wrong JSON type, since
     * getString, getJSONObject, getJSONArray and the section getInt/getLong calls throw
     * JSONException, which is caught here. One bad setting object or section therefore discards
     * the whole draft. Settings whose key is absent stay null on the draft. The Context is used
     * only to build the video encode setting.
     */
    public static Draft fromJson(Context context, JSONObject object)
    {
        try
        {
            Draft draft = new Draft(object.getString("draftTag"));
            if (object.has("PLCameraSetting"))
            {
                draft.setCameraSetting(cameraFromJson(object.getJSONObject("PLCameraSetting")));
            }
            if (object.has("PLMicrophoneSetting"))
            {
                draft.setMicrophoneSetting(microphoneFromJson(object.getJSONObject("PLMicrophoneSetting")));
            }
            if (object.has("PLVideoEncodeSetting"))
            {
                draft.setVideoEncodeSetting(videoEncodeFromJson(context, object.getJSONObject("PLVideoEncodeSetting")));
            }
            if (object.has("PLAudioEncodeSetting"))
            {
                draft.setAudioEncodeSetting(audioEncodeFromJson(object.getJSONObject("PLAudioEncodeSetting")));
            }
            if (object.has("PLFaceBeautySetting"))
            {
                draft.setFaceBeautySetting(faceBeautyFromJson(object.getJSONObject("PLFaceBeautySetting")));
            }
            if (object.has("PLRecordSetting"))
            {
                draft.setRecordSetting(recordFromJson(object.getJSONObject("PLRecordSetting")));
            }
            if (object.has("PLWatermarkSetting"))
            {
                draft.setWatermarkSetting(watermarkFromJson(object.getJSONObject("PLWatermarkSetting")));
            }
            if (object.has("sections"))
            {
                draft.setSegments(segmentsFromJson(object.getJSONArray("sections")));
            }
            return draft;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Defaults are 44100 for both sample rate and bitrate, one channel, and hardware encoding on.
     * The keys mirror audioEncodeToJson, which reads the sample rate through getSamplerate.
     */
    private static PLAudioEncodeSetting audioEncodeFromJson(JSONObject obj)
    {
        PLAudioEncodeSetting plAudioEncodeSetting = new PLAudioEncodeSetting();
        plAudioEncodeSetting.setSampleRate(obj.optInt("sampleRate", 44100));
        plAudioEncodeSetting.setChannels(obj.optInt("channels", 1));
        plAudioEncodeSetting.setBitrate(obj.optInt("bitrate", 44100));
        plAudioEncodeSetting.setHWCodecEnabled(obj.optBoolean("isHWCodecEnabled", true));
        return plAudioEncodeSetting;
    }

    /**
     * Walks the stack by index from 0, which is the bottom and the first section pushed, so the
     * array lists sections in push order. segmentsFromJson pushes in array order and so rebuilds
     * the same stack. An empty stack gives an empty array.
     */
    private JSONArray segmentsToJson(Stack<RecordSection> segments) throws JSONException
    {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < segments.size(); i++)
        {
            JSONObject json = new JSONObject();
            json.put("fileName", segments.get(i).getFileName());
            json.put("audioIndex", segments.get(i).getAudioIndex());
            json.put("videoIndex", segments.get(i).getVideoIndex());
            json.put("startTimeMs", segments.get(i).getStartTimeMs());
            json.put("durationMs", segments.get(i).getDurationMs());
            json.put("audioFrameNum", segments.get(i).getAudioFrameNum());
            json.put("videoFrameNum", segments.get(i).getVideoFrameNum());
            jsonArray.put(json);
        }
        return jsonArray;
    }

    private JSONObject audioEncodeToJson(PLAudioEncodeSetting setting) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sampleRate", setting.getSamplerate());
        jsonObject.put("channels", setting.getChannels());
        jsonObject.put("bitrate", setting.getBitrate());
        jsonObject.put("isHWCodecEnabled", setting.isHWCodecEnabled());
        return jsonObject;
    }


    /**
     * Stores enum names so cameraFromJson can turn them back with valueOf. A null camera id, ratio
     * or level would throw NullPointerException here, and toJson's JSONException catch does not
     * handle it.
     */
    private JSONObject cameraToJson(PLCameraSetting setting) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cameraFacingId", setting.getCameraId().name());
        jsonObject.put("cameraPreviewSizeRatio", setting.getCameraPreviewSizeRatio().name());
        jsonObject.put("cameraPreviewSizeLevel", setting.getCameraPreviewSizeLevel().name());
        return jsonObject;
    }

    private JSONObject faceBeautyToJson(PLFaceBeautySetting setting) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("enabled", setting.isEnabled());
        jsonObject.put("beautyLevel", setting.getBeautyLevel());
        jsonObject.put("whiten", setting.getWhiten());
        jsonObject.put("redden", setting.getRedden());
        return jsonObject;
    }

    /**
     * Key names here must stay identical to those in microphoneFromJson, which quietly falls back
     * to a default for any key it does not find.
     */
    private JSONObject microphoneToJson(PLMicrophoneSetting setting) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("audioSource", setting.getAudioSource());
        jsonObject.put("sampleRate", setting.getSampleRate());
        jsonObject.put("channelConfig", setting.getChannelConfig());
        jsonObject.put("audioFormat", setting.getAudioFormat());
        jsonObject.put("bluetoothSCOEnabled", setting.isBluetoothSCOEnabled());
        jsonObject.put("audioPtsOptimizeEnabled", setting.isAudioPtsOptimizeEnabled());
        jsonObject.put("NSEEnabled", setting.isNSEnabled());
        jsonObject.put("AECEnabled", setting.isAECEnabled());
        return jsonObject;
    }

    /**
     * displayMode is stored as the enum object, not its name. recordFromJson reads it with
     * optString, which turns it into text with its toString before valueOf.
     */
    private JSONObject recordToJson(PLRecordSetting setting) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("maxRecordDuration", setting.getMaxRecordDuration());
        jsonObject.put("videoCacheDir", setting.getVideoCacheDir());
        jsonObject.put("recordFilePath", setting.getVideoFilepath());
        jsonObject.put("displayMode", setting.getDisplayMode());
        jsonObject.put("recordSpeedVariable", setting.IsRecordSpeedVariable());
        return jsonObject;
    }

    /**
     * draftFile must have been set through setDraftFile, otherwise getAbsolutePath throws
     * NullPointerException, which the JSONException catch in toJson does not handle.
     */
    private JSONObject watermarkToJson(PLWatermarkSetting setting, File draftFile) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resourceId", setting.getResourceId());
        jsonObject.put("bitmapFilePath", draftFile.getAbsolutePath());
        jsonObject.put("positionX", setting.getX());
        jsonObject.put("positionY", setting.getY());
        jsonObject.put("width", setting.getWidth());
        jsonObject.put("height", setting.getHeight());
        // rotation is the one key here that watermarkFromJson does not read back, so a reloaded
        // watermark does not get it.
        jsonObject.put("rotation", setting.getRotation());
        jsonObject.put("alpha", setting.getAlpha());
        return jsonObject;
    }

    /**
     * A null array gives an empty stack. A section missing any numeric field throws JSONException,
     * so the whole draft fails to load rather than losing one section.
     */
    private static Stack<RecordSection> segmentsFromJson(JSONArray array) throws JSONException
    {
        Stack<RecordSection> segments = new Stack<>();
        if (array != null)
        {
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject o = array.getJSONObject(i);
                // fileName is read with optString, so unlike the numeric fields it may be absent
                // and then becomes an empty string.
                segments.push(new RecordSection(
                        o.optString("fileName"),
                        o.getInt("audioIndex"),
                        o.getInt("videoIndex"),
                        o.getLong("startTimeMs"),
                        o.getLong("durationMs"),
                        o.getInt("audioFrameNum"),
                        o.getInt("videoFrameNum")));
            }
        }
        return segments;
    }

    /**
     * Each enum falls back to a default name when its key is absent: back camera, 16:9 ratio and
     * 480P preview. A present but unknown name fails through valueOf in the same way as in
     * recordFromJson.
     */
    private static PLCameraSetting cameraFromJson(JSONObject obj)
    {
        PLCameraSetting cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.valueOf(obj.optString("cameraFacingId", PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.name())));
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.valueOf(obj.optString("cameraPreviewSizeRatio", PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9.name())));
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.valueOf(obj.optString("cameraPreviewSizeLevel", PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P.name())));
        return cameraSetting;
    }

    /**
     * Reads back the keys videoEncodeToJson writes, with defaults for absent ones. These are a
     * preferred size of 0 by 0, 30 fps, a bitrate of 1000 * 1000 = 1,000,000, an iFrameInterval of
     * 30, QUALITY_PRIORITY, BASELINE, the 480P_1 size level, hardware codec on, rotation 0,
     * constant frame rate off and FIT display. The SDK object needs the Context to be constructed.
     */
    private static PLVideoEncodeSetting videoEncodeFromJson(Context context, JSONObject json)
    {
        PLVideoEncodeSetting plVideoEncodeSetting = new PLVideoEncodeSetting(context);
        plVideoEncodeSetting.setPreferredEncodingSize(
                json.optInt("preferredEncodingWidth", 0),
                json.optInt("preferredEncodingHeight", 0));
        plVideoEncodeSetting.setEncodingFps(json.optInt("encodingFps", 30));
        plVideoEncodeSetting.setEncodingBitrate(json.optInt("encodingBitrate", 1000 * 1000));
        plVideoEncodeSetting.setIFrameInterval(json.optInt("iFrameInterval", 30));
        plVideoEncodeSetting.setEncodingBitrateMode(PLVideoEncodeSetting.BitrateMode.valueOf(json.optString("bitrateMode", PLVideoEncodeSetting.BitrateMode.QUALITY_PRIORITY.name())));
        plVideoEncodeSetting.setProfileMode(PLVideoEncodeSetting.ProfileMode.valueOf(json.optString("profileMode", PLVideoEncodeSetting.ProfileMode.BASELINE.name())));
        plVideoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.valueOf(json.optString("encodingSizeLevel", PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_1.name())));
        plVideoEncodeSetting.setHWCodecEnabled(json.optBoolean("isHWCodecEnabled", true));
        plVideoEncodeSetting.setRotationInMetadata(json.optInt("rotationInMetadata", 0));
        plVideoEncodeSetting.setConstFrameRateEnabled(json.optBoolean("constFrameRateEnabled", false));
        plVideoEncodeSetting.setDisplayMode(PLDisplayMode.valueOf(json.optString("displayMode", PLDisplayMode.FIT.name())));
        return plVideoEncodeSetting;
    }

    /**
     * The width and height stored as preferred sizes come from getVideoEncodingWidth and
     * getVideoEncodingHeight, so a reload feeds the size the setting reports back in as its
     * preferred size. Enums go out by name for valueOf, except displayMode, which is stored as the
     * object.
     */
    private JSONObject videoEncodeToJson(PLVideoEncodeSetting setting) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("preferredEncodingWidth", setting.getVideoEncodingWidth());
        jsonObject.put("preferredEncodingHeight", setting.getVideoEncodingHeight());
        jsonObject.put("encodingFps", setting.getVideoEncodingFps());
        jsonObject.put("encodingBitrate", setting.getEncodingBitrate());
        jsonObject.put("iFrameInterval", setting.getIFrameInterval());
        jsonObject.put("bitrateMode", setting.getBitrateMode().name());
        jsonObject.put("profileMode", setting.getProfileMode().name());
        jsonObject.put("encodingSizeLevel", setting.getEncodingSizeLevel().name());
        jsonObject.put("isHWCodecEnabled", setting.isHWCodecEnabled());
        jsonObject.put("rotationInMetadata", setting.getRotationInMetadata());
        jsonObject.put("constFrameRateEnabled", setting.IsConstFrameRateEnabled());
        jsonObject.put("displayMode", setting.getDisplayMode());
        return jsonObject;
    }

    public PLMicrophoneSetting getMicrophoneSetting()
    {
        return microphoneSetting;
    }

    public PLRecordSetting getRecordSetting()
    {
        return recordSetting;
    }

    // Returns a copy so callers cannot modify the draft's own sections.
    public Stack<RecordSection> getSegments()
    {
        // Iteration runs from bottom to top and each push goes on top, so the copy keeps the same
        // order. The RecordSection objects themselves are shared with the draft.
        Stack<RecordSection> segments = new Stack<>();
        for (RecordSection segment : this.segments)
        {
            segments.push(segment);
        }
        return segments;
    }

    public String getTag()
    {
        return tag;
    }

    public PLVideoEncodeSetting getVideoEncodeSetting()
    {
        return videoEncodeSetting;
    }

    public PLWatermarkSetting getWatermarkSetting()
    {
        return watermarkSetting;
    }

    /**
     * Returns null after logging if any put throws JSONException, for example on a NaN float from
     * a face beauty setting loaded without its levels. Settings left null are omitted, and
     * fromJson then leaves them null as well, so a round trip keeps track of which settings were
     * present.
     */
    public JSONObject toJson()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("draftTag", tag);
            jsonObject.put("draftType", "record");
            if (cameraSetting != null)
            {
                jsonObject.put("PLCameraSetting", cameraToJson(cameraSetting));
            }
            if (microphoneSetting != null)
            {
                jsonObject.put("PLMicrophoneSetting", microphoneToJson(microphoneSetting));
            }
            if (videoEncodeSetting != null)
            {
                jsonObject.put("PLVideoEncodeSetting", videoEncodeToJson(videoEncodeSetting));
            }
            if (audioEncodeSetting != null)
            {
                jsonObject.put("PLAudioEncodeSetting", audioEncodeToJson(audioEncodeSetting));
            }
            if (faceBeautySetting != null)
            {
                jsonObject.put("PLFaceBeautySetting", faceBeautyToJson(faceBeautySetting));
            }
            if (recordSetting != null)
            {
                jsonObject.put("PLRecordSetting", recordToJson(recordSetting));
            }
            if (watermarkSetting != null)
            {
                jsonObject.put("PLWatermarkSetting", watermarkToJson(watermarkSetting, draftFile));
            }
            // Always written, even as an empty array when no section has been recorded.
            jsonObject.put("sections", segmentsToJson(segments));
            return jsonObject;
        }
        catch (JSONException e)
        {
            Logger.error("Draft", "Error on toJson");
            e.printStackTrace();
            return null;
        }
    }

    public PLAudioEncodeSetting getAudioEncodeSetting()
    {
        return audioEncodeSetting;
    }

    /**
     * Equality is by tag alone, so two drafts with the same tag but different settings or sections
     * are equal. The other draft's tag must be non-null, because equals is called on it.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Draft))
        {
            return false;
        }
        Draft compareDraft = (Draft) obj;
        return compareDraft.getTag().equals(tag);
    }

    /**
     * Matches equals by hashing the tag only, with 0 for a null tag.
     */
    @Override
    public int hashCode()
    {
        return tag == null ? 0 : tag.hashCode();
    }

    public void setVideoEncodeSetting(PLVideoEncodeSetting videoEncodeSetting)
    {
        this.videoEncodeSetting = videoEncodeSetting;
    }

    public void setWatermarkSetting(PLWatermarkSetting watermarkSetting)
    {
        this.watermarkSetting = watermarkSetting;
    }

    /**
     * fromJson never sets it, so a draft loaded with a watermark gets its file only through this
     * package-private call.
     */
    void setDraftFile(File draftFile)
    {
        this.draftFile = draftFile;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public PLCameraSetting getCameraSetting()
    {
        return cameraSetting;
    }

    public void setAudioEncodeSetting(PLAudioEncodeSetting audioEncodeSetting)
    {
        this.audioEncodeSetting = audioEncodeSetting;
    }

    public void setCameraSetting(PLCameraSetting cameraSetting)
    {
        this.cameraSetting = cameraSetting;
    }

    public void setFaceBeautySetting(PLFaceBeautySetting faceBeautySetting)
    {
        this.faceBeautySetting = faceBeautySetting;
    }

    public void setMicrophoneSetting(PLMicrophoneSetting microphoneSetting)
    {
        this.microphoneSetting = microphoneSetting;
    }

    public void setRecordSetting(PLRecordSetting recordSetting)
    {
        this.recordSetting = recordSetting;
    }

    /**
     * Clears and refills the draft's own final stack instead of keeping the argument, so later
     * changes to the caller's stack do not reach the draft. The argument's order is kept, bottom
     * first.
     */
    public void setSegments(Stack<RecordSection> segments)
    {
        this.segments.clear();
        this.segments.addAll(segments);
    }

    public PLFaceBeautySetting getFaceBeautySetting()
    {
        return faceBeautySetting;
    }

}
