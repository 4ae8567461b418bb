/*
 * Downloads one media file over the command channel in 512 KB request windows and writes the
 * received packets to a local file. run opens or creates the hash-named file, resumes from its
 * length, and asks for the file's id and size; the first window is then requested. Packets arrive
 * through a ByteCallback registered with CommandDispatcher in the constructor. A packet whose
 * offset matches the bytes written so far is appended. A packet out of place schedules a
 * re-request after 500 ms, and a 5-second timer re-requests when no bytes arrived since its last
 * tick. Reaching the file size closes, renames and reports success.
 */
package com.briritor.app.x8s.ui.album.x8s;

import com.briritor.album.entity.MediaModel;
import com.briritor.common.foundation.Timer2;

import app.handler.HandlerFactory;
import app.media2.MediaCallback;
import app.message.AckMediaFileRequestDownload;
import app.message.AckMediaFileRequestSend;
import app.message.MediaFileDownLoadPacket;
import app.util.Logger;

import garrolix.ParamCommandFacade;

import command.CommandResult;
import command.ResultCallback;

import session.ByteCallback;
import session.CommandDispatcher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SegmentDownloadTask implements Runnable {
    private MediaModel model;
    private ParamCommandFacade client;
    private Timer2 refreshTimer; // 下载超时后重试的定时器
    /**
     * 64 * 1024 * 8 = 524288 bytes; every request window ends on a multiple of it.
     */
    private final int chunkSize = 64 * 1024 * 8; // 每次下载的数据块大小：512KB
    private MediaCallback listener; // 下载进度回调接口
    private boolean retryPending = false; // 下载是否在等待重试中
    private RandomAccessFile file = null; // 输出文件
    private long offset = 0; // 当前已经下载的数据偏移量
    /**
     * 1-based; the current request window ends at chunkIndex * chunkSize, so chunkIndex 3 asks for
     * data up to byte 1572864.
     */
    private int chunkIndex = 1; // 当前数据块的索引
    /**
     * Compared with offset on each timer tick; equal values mean no data arrived during a whole
     * period.
     */
    private long lastOffset = 0; // 上一次下载数据偏移量，用于检测下载状态
    private AckMediaFileRequestDownload fileInfo; // 媒体文件信息
    private MediaFileDownLoadPacket lastPacket; // 上一次收到的媒体文件下载包

    /**
     * Sees every byte message on the dispatcher, so it filters by the first byte being 5 or 13 and
     * then by file id. A packet that arrives before fileInfo is set is decoded into lastPacket but
     * not written.
     */
    private ByteCallback packetListener = new ByteCallback() {
        @Override
        public void onBytesReceived(byte[] bytes) {
            if (bytes != null && bytes.length > 0 && (bytes[0] == 5 || bytes[0] == 13)) {
                lastPacket = new MediaFileDownLoadPacket();
                lastPacket.decode(bytes);
                if (null == fileInfo) {
                    return;
                }
                if (fileInfo.getFileId() != lastPacket.getFileID()) {
                    return;
                }
                // 检查下载完成状态
                if (offset < fileInfo.getFileSize() && fileInfo.getFileSize() > 0) {
                    // 写入数据到文件
                    if (offset == lastPacket.getOffSet()) {
                        // Only a packet that starts exactly at offset is written, which keeps the
                        // file contiguous; the progress reported uses the offset from before this
                        // packet.
                        listener.onProgress(model, offset, fileInfo.getFileSize());
                        try {
                            file.write(lastPacket.getFileData());
                            offset += lastPacket.getFileLength();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Complete once the written offset reaches the file size. The file is
                        // closed before the rename.
                        if (offset >= fileInfo.getFileSize()) {
                            cancel();
                            closeFile();
                            renameToFinal(model);
                            model.setDownloadFinish(true);
                            model.setDownloading(false);
                            model.setDownLoadOriginalFile(true);
                            listener.onSuccess(model);
                            return;
                        }
                        // The stop flag is checked only after a matching packet is written, so a
                        // stop takes effect on the next in-order packet.
                        if (model.isStop()) {
                            cancel();
                            closeFile();
                            listener.onMediaSelected(model);
                            return;
                        }
                        model.setDownloading(true);
                        model.setDownloadFail(false);
                    }
                    else {
                        // A packet out of order, a gap or a repeat, schedules one re-request from
                        // the current offset 500 ms later on the main thread. While it waits,
                        // retryPending stops further stray packets from queuing more and holds off
                        // the timer's re-request.
                        if (!retryPending) {
                            retryPending = true;
                            HandlerFactory.getInstance().newMainHandler().postDelayed(() -> {
                                requestNextChunk(lastPacket);
                                retryPending = false;
                            }, 500);
                        }
                    }
                }
            }
        }
    };

    /**
     * The packet listener is registered when the task is built, not when it runs; cancel is where
     * it is removed.
     */
    SegmentDownloadTask(MediaModel model, MediaCallback listener) {
        this.model = model;
        this.listener = listener;
        this.model.setStop(false);
        this.model.setDownloadFail(false);
        this.model.setDownloading(true);
        CommandDispatcher.getInstance().addByteListener(packetListener);
        client = new ParamCommandFacade();
    }

    private void startDownload() {
        String filePath;
        // Short videos use the file URL when the chosen type is 0 and the original path otherwise;
        // all other media use the original path.
        if (model.isShortVideo()) {
            if (model.getChooseDownloadType() == 0) {
                filePath = model.getFileUrl();
            } else {
                filePath = model.getDownLoadOriginalPath();
            }
            Logger.log("downtask", "小视频：" + filePath + ",type=" + model.getChooseDownloadType());
        } else {
            filePath = model.getDownLoadOriginalPath();
        }
        String localPath = model.getLocalFileDir();
        // The local name is the decimal hashCode of the remote path, so a later run for the same
        // path finds the partial file and resumes from it.
        String fileName = String.valueOf(filePath.hashCode());
        model.setDownloadName(fileName);
        File outputFile = new File(localPath, fileName);
        // Resume from the existing file length. For example, 1200000 bytes gives chunkIndex
        // 1200000/524288 + 1 = 3. Below 524288 bytes, chunkIndex stays 1.
        if (outputFile.exists()) {
            offset = outputFile.length();
            if (offset >= chunkSize) {
                chunkIndex = (int) (offset / chunkSize) + 1;
            }
        } else {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Mode rwd writes file content to storage on each write, and the seek places new data
            // after what is already there.
            file = new RandomAccessFile(outputFile, "rwd");
            file.seek(offset);
        } catch (Exception e) {
            e.printStackTrace();
            // If the file cannot be opened, the task ends before any request is sent; cancel skips
            // the stop request because fileInfo is still null.
            cancel();
            closeFile();
            model.setDownloadFail(true);
            listener.onFailure(model);
            return;
        }
        // The file id and size arrive later in onFileInfo; run returns once this request and the
        // timer setup are done.
        client.requestDownloadMediaFile(filePath, (ResultCallback<AckMediaFileRequestDownload>) (result, ackMediaFileRequestDownload) -> {
            onFileInfo(result, ackMediaFileRequestDownload);
        });
        // Built once per task with a 5-second period and a callback on a main-thread handler; it
        // is started only when the first window request gets a reply, in onChunkReply.
        if (null == refreshTimer) {
            // 下载超时后重试的定时器
            refreshTimer = Timer2.builder().setDelay(0.00).setPeriod(5.00).setCallback(HandlerFactory.getInstance().newMainHandler(), () -> {
                checkProgress();
            }).build();
        }
   }

    /**
     * Starts the timer whatever the result of the request; later window requests use ignoreChunk,
     * so only the first request's reply starts it.
     */
    private void onChunkReply(CommandResult commandResult, AckMediaFileRequestSend ackMediaFileRequestSend) {
        // 开始计时器，检查下载进度
        if (refreshTimer != null) {
            refreshTimer.start();
        }
    }

    private void onFileInfo(CommandResult result, AckMediaFileRequestDownload ackMediaFileRequestDownload) {
        // 处理文件信息请求结果
        if (result.isSuccess() && ackMediaFileRequestDownload != null && ackMediaFileRequestDownload.getFileId() > 0) {
            // A positive id is required. The reply is kept so the packet listener can match the
            // file id and checkProgress can compare against the size.
            short fileID = ackMediaFileRequestDownload.getFileId();
            // The first window runs from offset to the next multiple of chunkSize above it.
            // Example: offset 1200000 asks up to (1 + 2) * 524288 = 1572864, which matches
            // chunkIndex 3 from the resume step.
            fileInfo = ackMediaFileRequestDownload;
            // 发送初始数据块的请求
            client.requestSendFileData(fileID, (int) offset, (1 + (int) (offset / chunkSize)) * chunkSize, (ResultCallback<AckMediaFileRequestSend>) (result1, ackMediaFileRequestSend) -> {
                // 开始计时器，检查下载进度
                onChunkReply(result1, ackMediaFileRequestSend);
            });
        } else {
            // the drone did not give the file: the download fails and the queue moves on
            cancel();
            closeFile();
            model.setDownloadFail(true);
            listener.onFailure(model);
        }
    }

    // 下载超时后重试的任务
    private void checkProgress() {
        // On each tick, if offset moved since the last tick, the new value is only remembered. If
        // it did not move and no retry is pending, the window is requested again from offset,
        // unless the file is complete or no packet has arrived yet.
        if (offset == lastOffset && !retryPending) {
            if (offset == fileInfo.getFileSize()) {
                return;
            }
            // 重新请求缺失的数据块
            if (lastPacket == null) {
                return;
            }
            requestNextChunk(lastPacket);
        } else {
            lastOffset = offset;
        }
    }

    /**
     * Same rename as for FTP downloads: if renameTo fails, the hash-named path is recorded as the
     * local path.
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

    /**
     * No-op handlers for replies whose result is not used.
     */
    private static void ignoreAck(CommandResult commandResult, Object o) { }

    private static void ignoreChunk(CommandResult commandResult, AckMediaFileRequestSend ackMediaFileRequestSend) { }

    private static void ignoreCancel(CommandResult commandResult, Object o) { }

    // 发送下载请求的包
    private void requestNextChunk(MediaFileDownLoadPacket mediaFileDownLoadPacket) {
        // 发送继续下载指令
        if (!isUnexpectedChunk(mediaFileDownLoadPacket)) {

            chunkIndex += 1; // 数据包结束于当前数据块末尾时，请求下一个数据块
        }
        // Asks for data from the current offset up to the end of the current window. Example: with
        // chunkIndex 2, a packet ending at 1048576 = 2 * 524288 is on the boundary, so chunkIndex
        // becomes 3 and the request ends at 1572864. A packet ending elsewhere repeats the end at
        // 1048576.
        client.requestSendFileData(fileInfo.getFileId(), (int) offset, chunkIndex * chunkSize, (ResultCallback<AckMediaFileRequestSend>) (result, ackMediaFileRequestSend) -> {
            ignoreChunk(result, ackMediaFileRequestSend);
        });
    }

    // 检查数据包的结束位置是否不在当前数据块末尾
    private boolean isUnexpectedChunk(MediaFileDownLoadPacket mediaFileDownLoadPacket) {
        // 数据块的起始偏移量加上数据块的长度不等于当前的数据块索引乘以数据块大小
        return mediaFileDownLoadPacket.getOffSet() + mediaFileDownLoadPacket.getFileLength() != chunkIndex * chunkSize;
    }

    /**
     * Asks the sender to stop if a file id was obtained, unregisters the packet listener and stops
     * the timer. It does not close the file; callers in this class follow it with closeFile.
     */
    void cancel() {
        // 发送停止指令
        if (null != fileInfo) {
            client.stopSendFileData(fileInfo.getFileId(), (result, obj) -> {
                ignoreAck(result, obj);
            });
        }
        if (null != packetListener) {
            CommandDispatcher.getInstance().removeByteListener(packetListener);
        }
        model.setDownloading(false);
        stopTimer();
    }

    // 停止计时器
    private void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
    }

    // 关闭文件
    private void closeFile() {
        // The field is set to null, so a second call does nothing.
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = null;
        }
    }

    /**
     * Only sends the stop request; the listener and timer stay in place until cancel.
     */
    void cancelPending() {
        if (null == fileInfo) {
            return;
        }
        client.stopSendFileData(fileInfo.getFileId(), (result, obj) -> {
            ignoreCancel(result, obj);
        });
    }

    /**
     * The rest of the download goes on in callbacks after this returns.
     */
    @Override
    public void run() {
        startDownload();
    }
}
