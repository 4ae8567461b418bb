package model;

import com.briritor.x8sdk.entity.X8FdsFile;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Future;

import upload.AiLinePoint;
import upload.UploadState;

/** One flight log file of the black-box list (a log the user can upload). */
public class FlightLogItem extends X8FdsFile {
    private File file;
    private File zipFile;
    private AiLinePoint runable;
    private Future taskFuture;
    private String flightMileage = "-1";
    private int flightDuration;

    /** Takes the log file of the given date group; true if it is a readable, non-empty file. */
    public boolean parse(File file, String group) {
        this.file = file;
        return file.isFile() && file.canRead() && file.length() > 0;
    }

    public String getNameShow() {
        return file.getName();
    }

    /** The file size for display, e.g. "12.5KB". */
    public String getShowLen() {
        long len = file.length();
        if (len < 1024) {
            return len + "B";
        } else if (len < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", len / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", len / (1024f * 1024f));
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
    public File getFile() {
        return file;
    }

    @Override
    public void setRunable(AiLinePoint runable) {
        this.runable = runable;
    }

    @Override
    public AiLinePoint getRunable() {
        return runable;
    }

    /** Stops the upload of this item (if queued or running). */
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

    /** The log itself is what is sent (no other files are packed with it). */
    @Override
    public String[] getNeedZipFileBySuffix() {
        return new String[0];
    }

    @Override
    public File getPlaybackFile() {
        return file;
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
    public void resetPlaybackFile(File file) {
        this.file = file;
    }

    @Override
    public void resetFile(File file) {
        this.file = file;
    }
}
