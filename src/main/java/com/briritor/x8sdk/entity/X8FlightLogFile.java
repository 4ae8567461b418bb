package com.briritor.x8sdk.entity;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Future;

import upload.AiLinePoint;
import upload.UploadState;

/**
 * One flight log of the playback and black-box lists: its flight folder, its log file, the flight's duration and
 * mileage (from the log's summary) and its collect state ("0" collected, "1" not).
 */
public class X8FlightLogFile extends X8FdsFile {
    private File file;
    private File playbackFile;
    private File zipFile;
    private String fileName;
    private String fileLogCollectState = "1";
    private String flightMileage = "-1";
    private int flightDuration;
    private AiLinePoint runable;
    private Future taskFuture;

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Takes a log file of the black-box list (of the given date group) as both the file to upload
     * and the log; true if it is a readable, non-empty file.
     */
    public boolean parse(File file, String group) {
        this.file = file;
        setPlaybackFile(file, false);
        return file.isFile() && file.canRead() && file.length() > 0;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Takes the log file and its collect state from its path. True if asked to check and the log
     * holds records to play back.
     */
    public boolean setPlaybackFile(File playbackFile, boolean check) {
        this.playbackFile = playbackFile;
        fileLogCollectState = playbackFile.getAbsolutePath().contains(config.AppSettings.getPathConfig().logPrefix) ? "0" : "1";
        return check && playbackFile.length() > 0;
    }

    public String getFileLogCollectState() {
        return fileLogCollectState;
    }

    public void setFileLogCollectState(String fileLogCollectState) {
        this.fileLogCollectState = fileLogCollectState;
    }

    public boolean isFileLogCollect() {
        return "0".equals(fileLogCollectState);
    }

    public String getNameShow() {
        return playbackFile.getName();
    }

    /** The log's size for display, e.g. "12.5KB". */
    public String getShowLen() {
        long len = playbackFile.length();
        if (len < 1024) {
            return len + "B";
        } else if (len < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", len / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", len / (1024f * 1024f));
    }

    public void setFlightMileage(String flightMileage) {
        this.flightMileage = flightMileage;
    }

    public void setFlightDuration(int flightDuration) {
        this.flightDuration = flightDuration;
    }

    @Override
    public String getFlightMileage() {
        return flightMileage;
    }

    @Override
    public int getFlightDuration() {
        return flightDuration;
    }

    @Override
    public File getPlaybackFile() {
        return playbackFile;
    }

    @Override
    public void resetPlaybackFile(File file) {
        this.playbackFile = file;
    }

    @Override
    public void resetFile(File file) {
        this.file = file;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String getObjectName() {
        return objectName;
    }

    @Override
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    @Override
    public String getFileFdsUrl() {
        return filefdsUrl;
    }

    @Override
    public void setFileFdsUrl(String filefdsUrl) {
        this.filefdsUrl = filefdsUrl;
    }

    @Override
    public UploadState getState() {
        return state;
    }

    @Override
    public void setState(UploadState state) {
        this.state = state;
    }

    @Override
    public void setRunable(AiLinePoint runable) {
        this.runable = runable;
    }

    @Override
    public AiLinePoint getRunable() {
        return runable;
    }

    @Override
    public void stopTask() {
        if (taskFuture != null) {
            taskFuture.cancel(true);
        }
        state = UploadState.STOP;
    }

    @Override
    public Future getTaskFuture() {
        return taskFuture;
    }

    @Override
    public void setTaskFuture(Future future) {
        this.taskFuture = future;
    }

    @Override
    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    @Override
    public String getFileSuffix() {
        return fileSuffix;
    }

    @Override
    public String getFileSuffixCollect() {
        return fileSuffixCollect;
    }

    @Override
    public void setFileSuffixCollect(String fileSuffixcollect) {
        this.fileSuffixCollect = fileSuffixcollect;
    }

    @Override
    public File getZipFile() {
        return zipFile;
    }

    @Override
    public void setZipFile(File file) {
        this.zipFile = file;
    }

    @Override
    public String[] getNeedZipFileBySuffix() {
        return new String[0];
    }
}
