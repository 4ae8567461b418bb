package com.briritor.album.entity;

/**
 * One album entry: a media file (on the phone, or on the drone with its download state), or, with
 * category set, the date header of a day group.
 */
public class MediaModel {
    private String name;
    private String fileLocalPath;
    private String thumLocalFilePath;
    private String formatDate;
    private String videoDuration;
    private long fileSize;
    private long createDate;
    private int type;
    private int templateType;
    private boolean video;
    private boolean category;
    private boolean downLoadOriginalFile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getThumLocalFilePath() {
        return thumLocalFilePath;
    }

    public void setThumLocalFilePath(String thumLocalFilePath) {
        this.thumLocalFilePath = thumLocalFilePath;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public boolean isDownLoadOriginalFile() {
        return downLoadOriginalFile;
    }

    public void setDownLoadOriginalFile(boolean downLoadOriginalFile) {
        this.downLoadOriginalFile = downLoadOriginalFile;
    }
}
