/*
 * Describes a log file that LogManager uploads: its state, its upload URL, and the task and future
 * set by startUpload. It also carries zip and flight-playback data. AiLinePoint uploads
 * getPlaybackFile when that is not null, otherwise getFile.
 */
package upload;

import java.io.File;
import java.util.concurrent.Future;

/** A log file the LogManager can upload, with its upload state and task. */
public interface LogItem {

    String getFileFdsUrl();

    void setFileFdsUrl(String fileFdsUrl);

    UploadState getState();

    void setState(UploadState state);

    File getFile();

    void setRunable(AiLinePoint runable);

    AiLinePoint getRunable();

    Future getTaskFuture();

    void setTaskFuture(Future future);

    String getFileSuffix();

    File getZipFile();

    void setZipFile(File file);

    String[] getNeedZipFileBySuffix();

    File getPlaybackFile();

    String getFlightMileage();

    int getFlightDuration();

    void resetPlaybackFile(File file);

    void resetFile(File file);
}
