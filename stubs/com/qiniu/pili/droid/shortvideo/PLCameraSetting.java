/*
 * Keeps the camera facing, preview ratio and preview size level given to its chained setters and
 * returns them unchanged from its getters.
 */
package com.qiniu.pili.droid.shortvideo;

/** Stand-in for Qiniu PLDroidShortVideo's camera setting (not served here): the values are only kept. */
public class PLCameraSetting {
    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK
    }

    public enum CAMERA_PREVIEW_SIZE_RATIO {
        RATIO_16_9
    }

    public enum CAMERA_PREVIEW_SIZE_LEVEL {
        PREVIEW_SIZE_LEVEL_480P
    }

    private CAMERA_FACING_ID cameraId;
    private CAMERA_PREVIEW_SIZE_RATIO previewSizeRatio;
    private CAMERA_PREVIEW_SIZE_LEVEL previewSizeLevel;

    public PLCameraSetting setCameraId(CAMERA_FACING_ID cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO previewSizeRatio) {
        this.previewSizeRatio = previewSizeRatio;
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL previewSizeLevel) {
        this.previewSizeLevel = previewSizeLevel;
        return this;
    }

    public CAMERA_FACING_ID getCameraId() {
        return cameraId;
    }

    public CAMERA_PREVIEW_SIZE_RATIO getCameraPreviewSizeRatio() {
        return previewSizeRatio;
    }

    public CAMERA_PREVIEW_SIZE_LEVEL getCameraPreviewSizeLevel() {
        return previewSizeLevel;
    }
}
