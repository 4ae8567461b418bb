package app.listener;

import command.ResultCallback;

/**
 * Media file transfer from the camera (group 7), by the names the album download tasks call.
 */
public interface ParamListener {
    void sendFileDataSpeedControl(short fileId, int chunkSize, ResultCallback callback);

    void requestDownloadMediaFile(String path, ResultCallback callback);

    void stopSendFileData(short fileId, ResultCallback callback);

    void requestCreateFileList(ResultCallback callback);

    void requestSendFileData(short fileId, int offset, int length, ResultCallback callback);

    void deleteMediaFile(String path, ResultCallback callback);

    void stopFileList(ResultCallback callback);
}
