package com.qiniu.droid.shortvideo.draft;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLWatermarkSetting;
import com.qiniu.pili.droid.shortvideo.core.RecordSection;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

import java.io.File;
import java.util.Stack;

/**
 * Recording draft: a tag, optional capture and encode settings, and the recorded sections.
 * Settings absent from the JSON stay null and are left out again by toJson.
 */
public class Draft
{
    /**
     * Sections in recording order, index 0 first. segmentsToJson writes from index 0 and
     * segmentsFromJson pushes in array order, so the order survives a round trip.
     */
    private final Stack<RecordSection> segments = new Stack<>();
    private String tag;
    private PLCameraSetting cameraSetting;
    private PLMicrophoneSetting microphoneSetting;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLAudioEncodeSetting audioEncodeSetting;
    private PLFaceBeautySetting faceBeautySetting;
    private PLRecordSetting recordSetting;
    private PLWatermarkSetting watermarkSetting;
    private File draftFile;

    public Draft(String tag)
    {
        this.tag = tag;
    }

    private static PLFaceBeautySetting faceBeautyFromJson(JsonObject object)
    {
        float beautyLevel = (float) object.optDouble("beautyLevel");
        float whiten = (float) object.optDouble("whiten");
        float redden = (float) object.optDouble("redden");
        PLFaceBeautySetting plFaceBeautySetting = new PLFaceBeautySetting(beautyLevel, whiten, redden);
        // A draft without an "enabled" key comes back with beauty turned on.
        plFaceBeautySetting.setEnable(object.optBoolean("enabled", true));
        return plFaceBeautySetting;
    }

    /**
     * Missing keys fall back to audio source 1, mono 16-bit PCM at 44100 Hz. Key names, including
     * "NSEEnabled" and "audioPtsOptimizeEnabled", must match microphoneToJson exactly or the
     * values silently revert to these defaults.
     */
    private static PLMicrophoneSetting microphoneFromJson(JsonObject obj)
    {
        PLMicrophoneSetting plMicrophoneSetting = new PLMicrophoneSetting();
        plMicrophoneSetting.setAudioSource(obj.optInt("audioSource", 1));
        plMicrophoneSetting.setSampleRate(obj.optInt("sampleRate", 44100));
        plMicrophoneSetting.setChannelConfig(obj.optInt("channelConfig", AudioFormat.CHANNEL_IN_MONO));
        plMicrophoneSetting.setAudioFormat(obj.optInt("audioFormat", AudioFormat.ENCODING_PCM_16BIT));
        plMicrophoneSetting.setBluetoothSCOEnabled(obj.optBoolean("bluetoothSCOEnabled", false));
        plMicrophoneSetting.setPtsOptimizeEnabled(obj.optBoolean("audioPtsOptimizeEnabled", true));
        plMicrophoneSetting.setNSEnabled(obj.optBoolean("NSEEnabled", false));
        plMicrophoneSetting.setAECEnabled(obj.optBoolean("AECEnabled", false));
        return plMicrophoneSetting;
    }

    private static PLRecordSetting recordFromJson(JsonObject obj)
    {
        PLRecordSetting plRecordSetting = new PLRecordSetting();
        // The default is 10 * 1000 = 10000, in the same unit recordToJson writes back.
        plRecordSetting.setMaxRecordDuration(obj.optInt("maxRecordDuration", 10 * 1000));
        plRecordSetting.setVideoCacheDir(obj.optString("videoCacheDir"));
        plRecordSetting.setVideoFilepath(obj.optString("recordFilePath"));
        // valueOf throws IllegalArgumentException for an unknown name; it is not a JsonException,
        // so it passes through fromJson's catch.
        plRecordSetting.setDisplayMode(PLDisplayMode.valueOf(obj.optString("displayMode", "FULL")));
        plRecordSetting.setRecordSpeedVariable(obj.optBoolean("recordSpeedVariable", false));
        return plRecordSetting;
    }

    private static PLWatermarkSetting watermarkFromJson(JsonObject obj)
    {
        PLWatermarkSetting plWatermarkSetting = new PLWatermarkSetting();
        plWatermarkSetting.setResourceId(obj.optInt("resourceId", 0));
        // decodeFile returns null when the path is empty, missing or not decodable, so the
        // watermark may end up with no bitmap.
        plWatermarkSetting.setBitmap(BitmapFactory.decodeFile(obj.optString("bitmapFilePath", "")));
        plWatermarkSetting.setSize((float) obj.optDouble("width", 0), (float) obj.optDouble("height", 0));
        plWatermarkSetting.setPosition(obj.optInt("positionX", 0), obj.optInt("positionY", 0));
        plWatermarkSetting.setAlpha(obj.optInt("alpha", 255));
        return plWatermarkSetting;
    }

    /**
     * draftTag is required: getString throws when it is missing and the method returns null. Every
     * settings block and "sections" is optional; an absent block leaves that field null and absent
     * sections leave an empty list. Enum names that don't match throw IllegalArgumentException out
     * of this method.
     */
    public static Draft fromJson(Context context, JsonObject object)
    {
        try
        {
            Draft draft = new Draft(object.getString("draftTag"));
            if (object.has("PLCameraSetting"))
            {
                draft.setCameraSetting(cameraFromJson(object.getJsonObject("PLCameraSetting")));
            }
            if (object.has("PLMicrophoneSetting"))
            {
                draft.setMicrophoneSetting(microphoneFromJson(object.getJsonObject("PLMicrophoneSetting")));
            }
            if (object.has("PLVideoEncodeSetting"))
            {
                draft.setVideoEncodeSetting(videoEncodeFromJson(context, object.getJsonObject("PLVideoEncodeSetting")));
            }
            if (object.has("PLAudioEncodeSetting"))
            {
                draft.setAudioEncodeSetting(audioEncodeFromJson(object.getJsonObject("PLAudioEncodeSetting")));
            }
            if (object.has("PLFaceBeautySetting"))
            {
                draft.setFaceBeautySetting(faceBeautyFromJson(object.getJsonObject("PLFaceBeautySetting")));
            }
            if (object.has("PLRecordSetting"))
            {
                draft.setRecordSetting(recordFromJson(object.getJsonObject("PLRecordSetting")));
            }
            if (object.has("PLWatermarkSetting"))
            {
                draft.setWatermarkSetting(watermarkFromJson(object.getJsonObject("PLWatermarkSetting")));
            }
            if (object.has("sections"))
            {
                draft.setSegments(segmentsFromJson(object.getJsonArray("sections")));
            }
            return draft;
        }
        catch (JsonException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Defaults are 44100 Hz, one channel, bitrate 44100 and hardware encoding on.
     */
    private static PLAudioEncodeSetting audioEncodeFromJson(JsonObject obj)
    {
        PLAudioEncodeSetting plAudioEncodeSetting = new PLAudioEncodeSetting();
        plAudioEncodeSetting.setSampleRate(obj.optInt("sampleRate", 44100));
        plAudioEncodeSetting.setChannels(obj.optInt("channels", 1));
        plAudioEncodeSetting.setBitrate(obj.optInt("bitrate", 44100));
        plAudioEncodeSetting.setHWCodecEnabled(obj.optBoolean("isHWCodecEnabled", true));
        return plAudioEncodeSetting;
    }

    /**
     * Writes every field the RecordSection constructor needs. Keys must match segmentsFromJson,
     * where all of them except fileName are read with getInt or getLong and so are required.
     */
    private JsonArray segmentsToJson(Stack<RecordSection> segments) throws JsonException
    {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < segments.size(); i++)
        {
            JsonObject json = new JsonObject();
            json.put("fileName", segments.get(i).getFileName());
            json.putInt("audioIndex", segments.get(i).getAudioIndex());
            json.putInt("videoIndex", segments.get(i).getVideoIndex());
            json.putLong("startTimeMs", segments.get(i).getStartTimeMs());
            json.putLong("durationMs", segments.get(i).getDurationMs());
            json.putInt("audioFrameNum", segments.get(i).getAudioFrameNum());
            json.putInt("videoFrameNum", segments.get(i).getVideoFrameNum());
            jsonArray.put(json);
        }
        return jsonArray;
    }

    private JsonObject audioEncodeToJson(PLAudioEncodeSetting setting) throws JsonException
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.putInt("sampleRate", setting.getSamplerate());
        jsonObject.putInt("channels", setting.getChannels());
        jsonObject.putInt("bitrate", setting.getBitrate());
        jsonObject.putBoolean("isHWCodecEnabled", setting.isHWCodecEnabled());
        return jsonObject;
    }


    /**
     * Enums are stored by name() so the readers can restore them with valueOf; renaming an enum
     * constant makes older drafts unreadable.
     */
    private JsonObject cameraToJson(PLCameraSetting setting) throws JsonException
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("cameraFacingId", setting.getCameraId().name());
        jsonObject.put("cameraPreviewSizeRatio", setting.getCameraPreviewSizeRatio().name());
        jsonObject.put("cameraPreviewSizeLevel", setting.getCameraPreviewSizeLevel().name());
        return jsonObject;
    }

    private JsonObject faceBeautyToJson(PLFaceBeautySetting setting) throws JsonException
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.putBoolean("enabled", setting.isEnabled());
        jsonObject.putDouble("beautyLevel", setting.getBeautyLevel());
        jsonObject.putDouble("whiten", setting.getWhiten());
        jsonObject.putDouble("redden", setting.getRedden());
        return jsonObject;
    }

    private JsonObject microphoneToJson(PLMicrophoneSetting setting) throws JsonException
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.putInt("audioSource", setting.getAudioSource());
        jsonObject.putInt("sampleRate", setting.getSampleRate());
        jsonObject.putInt("channelConfig", setting.getChannelConfig());
        jsonObject.putInt("audioFormat", setting.getAudioFormat());
        jsonObject.putBoolean("bluetoothSCOEnabled", setting.isBluetoothSCOEnabled());
        jsonObject.putBoolean("audioPtsOptimizeEnabled", setting.isAudioPtsOptimizeEnabled());
        jsonObject.putBoolean("NSEEnabled", setting.isNSEnabled());
        jsonObject.putBoolean("AECEnabled", setting.isAECEnabled());
        return jsonObject;
    }

    private JsonObject recordToJson(PLRecordSetting setting) throws JsonException
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.putLong("maxRecordDuration", setting.getMaxRecordDuration());
        jsonObject.put("videoCacheDir", setting.getVideoCacheDir());
        jsonObject.put("recordFilePath", setting.getVideoFilepath());
        jsonObject.put("displayMode", setting.getDisplayMode());
        jsonObject.putBoolean("recordSpeedVariable", setting.IsRecordSpeedVariable());
        return jsonObject;
    }

    /**
     * draftFile must have been set through setDraftFile, otherwise getAbsolutePath throws
     * NullPointerException, which the JsonException catch in toJson does not handle.
     */
    private JsonObject watermarkToJson(PLWatermarkSetting setting, File draftFile) throws JsonException
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.putInt("resourceId", setting.getResourceId());
        jsonObject.put("bitmapFilePath", draftFile.getAbsolutePath());
        jsonObject.putDouble("positionX", setting.getX());
        jsonObject.putDouble("positionY", setting.getY());
        jsonObject.putDouble("width", setting.getWidth());
        jsonObject.putDouble("height", setting.getHeight());
        jsonObject.putInt("rotation", setting.getRotation());
        jsonObject.putInt("alpha", setting.getAlpha());
        return jsonObject;
    }

    /**
     * A null array gives an empty stack. A section missing any numeric field throws JsonException,
     * so the whole draft fails to load rather than losing one section.
     */
    private static Stack<RecordSection> segmentsFromJson(JsonArray array) throws JsonException
    {
        Stack<RecordSection> segments = new Stack<>();
        if (array != null)
        {
            for (int i = 0; i < array.length(); i++)
            {
                JsonObject o = array.getJsonObject(i);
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
     * Missing keys default to the back camera, 16:9 and 480P.
     */
    private static PLCameraSetting cameraFromJson(JsonObject obj)
    {
        PLCameraSetting cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.valueOf(obj.optString("cameraFacingId", PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.name())));
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.valueOf(obj.optString("cameraPreviewSizeRatio", PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9.name())));
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.valueOf(obj.optString("cameraPreviewSizeLevel", PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P.name())));
        return cameraSetting;
    }

    /**
     * Missing keys default to size 0 × 0, 30 fps, bitrate 1000 * 1000 = 1000000, I-frame interval
     * 30, quality priority, baseline profile, 480P_1, hardware encoding, rotation 0 and FIT
     * display mode. The record setting's display mode defaults to FULL instead.
     */
    private static PLVideoEncodeSetting videoEncodeFromJson(Context context, JsonObject json)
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

    private JsonObject videoEncodeToJson(PLVideoEncodeSetting setting) throws JsonException
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.putInt("preferredEncodingWidth", setting.getVideoEncodingWidth());
        jsonObject.putInt("preferredEncodingHeight", setting.getVideoEncodingHeight());
        jsonObject.putInt("encodingFps", setting.getVideoEncodingFps());
        jsonObject.putInt("encodingBitrate", setting.getEncodingBitrate());
        jsonObject.putInt("iFrameInterval", setting.getIFrameInterval());
        jsonObject.put("bitrateMode", setting.getBitrateMode().name());
        jsonObject.put("profileMode", setting.getProfileMode().name());
        jsonObject.put("encodingSizeLevel", setting.getEncodingSizeLevel().name());
        jsonObject.putBoolean("isHWCodecEnabled", setting.isHWCodecEnabled());
        jsonObject.putInt("rotationInMetadata", setting.getRotationInMetadata());
        jsonObject.putBoolean("constFrameRateEnabled", setting.IsConstFrameRateEnabled());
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
        Stack<RecordSection> segments = new Stack<>();
        // Iteration runs from index 0 upward, so the copy keeps recording order. The RecordSection
        // objects themselves are shared with the draft.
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
     * Returns null after logging if any part fails to serialize. draftType is always "record" and
     * fromJson does not read it back.
     */
    public JsonObject toJson()
    {
        try
        {
            JsonObject jsonObject = new JsonObject();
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
            // Always written, even when empty, so a loaded draft gets an explicit empty list.
            jsonObject.put("sections", segmentsToJson(segments));
            return jsonObject;
        }
        catch (JsonException e)
        {
            Logger.instance.e("Draft", "Error on toJson");
            e.printStackTrace();
            return null;
        }
    }

    public PLAudioEncodeSetting getAudioEncodeSetting()
    {
        return audioEncodeSetting;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality depends on the tag alone; settings and sections are not compared.
        Draft compareDraft = (Draft) obj;
        return compareDraft.getTag().equals(tag);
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
     * Must be called before toJson whenever a watermark setting is present, because
     * watermarkToJson reads this file's path.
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
     * The caller's elements are copied in, so later changes to the passed stack do not affect the
     * draft. A null argument makes addAll throw NullPointerException after the old sections are
     * already cleared.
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
