/*
 * A plain mutable holder for one album entry, with no logic beyond getters and setters and no
 * synchronized or volatile field. The drone presenter reads type, models and isVideo to turn a
 * selection into download files, and writes chooseDownloadType and shortVideo once a quality is
 * picked. The album screen reads fileLocalPath, thumLocalFilePath and downLoadOriginalFile to pick
 * what to show full screen, and whether to offer the short film.
 */
package com.briritor.album.entity;

import java.util.List;
import java.util.concurrent.Future;

/**
 * One album entry: a media file (on the phone, or on the drone with its download state), or, with
 * category set, the date header of a day group.
 */
public class MediaModel {
    private String name;
    /**
     * The album screen offers the short film only when this file's parent folder is the origin
     * media folder, and the cut is given only the file name from this path.
     */
    private String fileLocalPath;
    private String thumLocalFilePath;
    /**
     * Kept as text beside createDate; neither value is derived from the other here.
     */
    private String formatDate;
    private String videoDuration;
    private long fileSize;
    private long createDate;
    /**
     * A media kind code; the drone download treats 12 as a panorama whose shots are held in
     * models.
     */
    private int type;
    private int templateType;
    /**
     * For a video the full-screen view shows the thumbnail, and a selected video makes the drone
     * download ask for a quality first.
     */
    private boolean video;
    /**
     * True for day header rows, which the drone grid never queues for a thumbnail.
     */
    private boolean category;
    /**
     * When false, a photo shown full screen uses thumLocalFilePath instead of fileLocalPath.
     */
    private boolean downLoadOriginalFile;
    // the drone's copy: where it is on the drone, and its download to the phone
    private String fileUrl;
    private String thumFileUrl;
    private String thumName;
    private String md5;
    private String localFileDir;
    private String downloadName;
    private String downLoadOriginalPath;
    private List<MediaModel> models;
    /**
     * Set on every file of a batch that held a video, photos included; shortVideo marks the ones
     * it applies to.
     */
    private int chooseDownloadType;
    private boolean shortVideo;
    /**
     * Head entries are skipped when thumbnails are queued, like category rows.
     */
    private boolean headView;
    /**
     * Once true, the item is left out of the next thumbnail queue built on load.
     */
    private boolean downLoadThum;
    private boolean thumDownloading;
    /**
     * The drone presenter clears downloading and sets downloadFail together on its onMediaDelete
     * callback; nothing in this class keeps the download flags exclusive of each other.
     */
    private boolean downloading;
    private boolean downloadFail;
    private boolean downloadFinish;
    private boolean stop;
    private Future<?> taskFuture;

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

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumFileUrl() {
        return thumFileUrl;
    }

    public void setThumFileUrl(String thumFileUrl) {
        this.thumFileUrl = thumFileUrl;
    }

    public void setThumName(String thumName) {
        this.thumName = thumName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocalFileDir() {
        return localFileDir;
    }

    public void setLocalFileDir(String localFileDir) {
        this.localFileDir = localFileDir;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public String getDownLoadOriginalPath() {
        return downLoadOriginalPath;
    }

    public void setDownLoadOriginalPath(String downLoadOriginalPath) {
        this.downLoadOriginalPath = downLoadOriginalPath;
    }

    /** The shots of a panorama (type 12), each downloaded on its own. */
    public List<MediaModel> getModels() {
        return models;
    }

    public void setModels(List<MediaModel> models) {
        this.models = models;
    }

    /** 0 the original, 1 the low-resolution copy (LRV). */
    public int getChooseDownloadType() {
        return chooseDownloadType;
    }

    public void setChooseDownloadType(int chooseDownloadType) {
        this.chooseDownloadType = chooseDownloadType;
    }

    /** A video the user picked a quality for (OneKeyDownloadDialog): getChooseDownloadType applies. */
    public boolean isShortVideo() {
        return shortVideo;
    }

    public void setShortVideo(boolean shortVideo) {
        this.shortVideo = shortVideo;
    }

    public boolean isHeadView() {
        return headView;
    }

    public void setHeadView(boolean headView) {
        this.headView = headView;
    }

    public boolean isDownLoadThum() {
        return downLoadThum;
    }

    public void setDownLoadThum(boolean downLoadThum) {
        this.downLoadThum = downLoadThum;
    }

    public void setThumDownloading(boolean thumDownloading) {
        this.thumDownloading = thumDownloading;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isDownloadFail() {
        return downloadFail;
    }

    public void setDownloadFail(boolean downloadFail) {
        this.downloadFail = downloadFail;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        this.downloadFinish = downloadFinish;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    /** The running download of this item (MediaDownloadManager). */
    public void setTaskFuture(Future<?> taskFuture) {
        this.taskFuture = taskFuture;
    }
}
