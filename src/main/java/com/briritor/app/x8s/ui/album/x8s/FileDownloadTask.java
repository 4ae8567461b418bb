/*
 * Runs one FTP download for a MediaModel on the manager's executor and reports the outcome to a
 * MediaCallback. The constructor marks the model as downloading. run gives the file URL to
 * FtpDownloader, which writes the file under a hash-based name and calls onFileEvent with text
 * events. A progress event either forwards progress or, if the model is flagged stopped, reports
 * the stop. Success renames the file and reports success; the failure events and any thrown
 * exception mark the model failed. stop closes the downloader on a separate thread.
 */
package com.briritor.app.x8s.ui.album.x8s;

import com.briritor.album.entity.MediaModel;

import app.ftp.FtpDownloader;
import app.media2.MediaCallback;

import java.io.File;
import java.io.IOException;

public class FileDownloadTask implements Runnable{

    private MediaModel model;
    /**
     * Set only when download runs; stop checks it for null, so stopping a task that never ran does
     * nothing.
     */
    private FtpDownloader downloader;
    private MediaCallback listener;

    /**
     * The stop and fail flags are cleared and downloading is set as soon as the task is built,
     * before it runs, so the manager's enqueue and addTasks skip this model from then on.
     */
    FileDownloadTask(MediaModel mediaModel, MediaCallback listener) {
        this.model = mediaModel;
        this.listener = listener;
        this.model.setStop(false);
        this.model.setDownloadFail(false);
        this.model.setDownloading(true);
    }

    private void releaseDownloader() {
        try {
            downloader.closeStreams();
            downloader.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onFileEvent(String event, long a, long b) {
        switch (event) {
            // A stopped model is reported through onMediaSelected, which the manager turns into a
            // stop message; this branch does not close the downloader itself.
            case "ftp文件正在下载": {
                if (model.isStop()) {
                    listener.onMediaSelected(model);
                    model.setDownloading(false);
                }else {
                    listener.onProgress(model, a, b);
                }
                break;
            }
            case "ftp文件下载成功":
                model.setDownloadFinish(true);
                model.setDownloading(false);
                model.setDownLoadOriginalFile(true);
                // 重命名
                renameToFinal(model);
                listener.onSuccess(model);
                break;
            case "ftp文件下载失败":
            case "ftp连接失败":
            case "ftp上文件不存在":
                model.setDownloading(false);
                model.setDownloadFail(true);
                listener.onFailure(model);
                break;
        }
    }

    /**
     * Moves the hash-named file to the model's own name; if renameTo fails, the file keeps the
     * hash name and that path is recorded instead.
     */
    private void renameToFinal(MediaModel model) {
        String fileName = model.getName();
        String localPath = model.getLocalFileDir();
        File finalFile = new File(localPath, fileName);
        File tempFile = new File(localPath, model.getDownloadName());
        if (!tempFile.renameTo(finalFile)) {  // 重命名
            model.setFileLocalPath(tempFile.getAbsolutePath());
            return;
        }
        model.setFileLocalPath(finalFile.getAbsolutePath());
    }

    private void download() {
        try {
            // The temporary name is the decimal hashCode of the URL, so the same URL maps to the
            // same file name; it is stored on the model for the later rename.
            String fileName = String.valueOf(model.getFileUrl().hashCode());
            model.setDownloadName(fileName);
            downloader = new FtpDownloader();
            downloader.download(model.getFileUrl(), model.getLocalFileDir(), fileName, this::onFileEvent);
        } catch (Exception e) {
            e.printStackTrace();
            model.setDownloading(false);
            model.setDownloadFail(true);
            listener.onFailure(model);
        }
    }

    /**
     * Closing runs on a new thread, so the manager's synchronized stopAll and removeTask do not
     * wait on the network calls.
     */
    void stop(){
        if (null != downloader){
            new Thread(this::releaseDownloader).start();
        }
    }

    @Override
    public void run() {
        download();
    }
}
