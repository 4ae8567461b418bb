/*
 * Downloads one media item's thumbnail into its local path, chunk by chunk. run() goes through the
 * listener's onStart to prepareFile. prepareFile either reports at once (missing path or URL, or a
 * local file already of the expected size) or creates a fresh file, asks for a file id, then asks
 * for data from offset 0. Raw bytes from the dispatcher arrive in onBytesReceived, are decoded
 * into packets and handed to onPacket, which appends in-order data and advances offset. onResult
 * closes the file, unregisters from the dispatcher and reports to the MediaCallback; file, offset
 * and fileInfo are shared across all these callbacks.
 */
package album.ui;

import packet.PacketListener;

import command.CommandResult;
import command.ResultCallback;

import com.briritor.album.entity.MediaModel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.util.Logger;

import garrolix.ParamCommandFacade;

import app.message.AckMediaFileRequestDownload;
import app.message.AckMediaFileRequestSend;
import app.message.MediaFileDownLoadPacket;

import app.media2.MediaCallback;

import session.ByteCallback;
import session.CommandDispatcher;

/**
 * 媒体下载任务
 * 讲裸数据存为媒体文件
 */
public class MediaThumbDownloadTask implements Runnable, ByteCallback {
    /**
     * Chunk length asked for in each requestSendFileData call: 512 * 1024 = 524288 bytes.
     */
    private final int PACKET_SIZE = 512 * 1024;
    private final ParamCommandFacade fileService;

    private RandomAccessFile file;
    /**
     * Bytes written so far; it is also the position asked for next, cast to int when sent.
     */
    private long offset = 0;
    private MediaCallback listener;
    private MediaModel media;
    /**
     * Stays null until the download request succeeds, so onPacket drops every packet before then;
     * its file id filters out packets of other transfers.
     */
    private AckMediaFileRequestDownload fileInfo;

    public MediaThumbDownloadTask(MediaModel media, MediaCallback listener) {
        this.media = media;
        this.listener = listener;
        media.setThumDownloading(true);
        // Registering here, before run(), means packets may reach onBytesReceived before
        // prepareFile opens the file; onPacket drops them while file or fileInfo is null.
        CommandDispatcher.getInstance().addByteListener(this);
        fileService = new ParamCommandFacade();
    }

    private void prepareFile() {
        if (media.getThumLocalFilePath() == null) {
            packetListener.onResult(LoadResult.Fail);
            return;
        }
        File file = new File(media.getThumLocalFilePath());
        // A local file already of the media's size counts as done, so no transfer is requested and
        // onResult has no open file to close.
        if (file.exists() && file.length() == media.getFileSize()) {
            packetListener.onResult(LoadResult.Success);
            return;
        }
        // A partial file is discarded so that writes restart at offset 0 and the file length stays
        // equal to offset.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            // Mode rwd makes each write of file content reach storage before write returns.
            this.file = new RandomAccessFile(file, "rwd");
        } catch (IOException e) {
            packetListener.onResult(LoadResult.Fail);
            Logger.error("X8MediaThumDownloadTask", "createNewFile rootFile=> " + e);
            return;
        }
        if (media.getThumFileUrl() == null) {
            packetListener.onResult(LoadResult.Fail);
            return;
        }
        fileService.requestDownloadMediaFile(media.getThumFileUrl(), new ResultCallback<AckMediaFileRequestDownload>() {
            @Override
            public void onResult(CommandResult result, AckMediaFileRequestDownload obj) {
                if (result.isSuccess() && obj != null) {
                    final short fileId = obj.getFileId();
                    fileInfo = obj;
                    // The first chunk is requested from offset, which is still 0 for a new task.
                    fileService.requestSendFileData(fileId, (int) offset, PACKET_SIZE, new ResultCallback<AckMediaFileRequestSend>() {
                        @Override
                        public void onResult(CommandResult commandResult, AckMediaFileRequestSend obj2) {
                            Logger.debug("X8MediaThumDownloadTask", "requestSendFileData fileId=" + fileId + ",result: " + commandResult.code);
                        }
                    });
                } else {
                    // no such thumbnail on the drone (or no answer): this one fails, the queue goes on
                    packetListener.onResult(LoadResult.Fail);
                }
                Logger.debug("X8MediaThumDownloadTask", "requestDownloadMediaFile=>" + result.code);
            }
        });
    }

    //获取下一包图像数据
    private void requestNextPacket() {
        // Nothing is requested once offset reaches the media size; with a size of 1000 and offset
        // 1000 the method returns at once.
        if (media.getFileSize() - offset <= 0) {
            return;
        }
        if (media.getThumFileUrl() == null) {
            packetListener.onResult(LoadResult.Fail);
            return;
        }
        if (fileInfo != null) {
            fileService.requestSendFileData(fileInfo.getFileId(), (int) offset, PACKET_SIZE, new ResultCallback<AckMediaFileRequestSend>() {
                @Override
                public void onResult(CommandResult result, AckMediaFileRequestSend obj) {
                    Logger.debug("X8MediaThumDownloadTask", "reqNextPacket requestSendFileData=>" + result.code);
                }
            });
        }
    }

    @Override
    public void onBytesReceived(byte[] val) {
        if (val != null && val.length > 0) {
            byte aByte = val[0];
            // Only frames whose first byte is 0x05 or 0x0d are decoded as file-data packets; other
            // dispatcher traffic is ignored.
            if (aByte == (byte) 0x05 || aByte == (byte) 0x0d) {
                MediaFileDownLoadPacket packet = new MediaFileDownLoadPacket();
                packet.decode(val);
                packetListener.onPacket(packet);
            }
        }
    }

    @Override
    public void run() {
        packetListener.onStart();
    }

    PacketListener packetListener = new PacketListener() {
        @Override
        public void onPacket(MediaFileDownLoadPacket packet) {
            // After onResult sets file to null, later packets fail this check, so a finished task
            // writes nothing more.
            if (file != null && packet != null && media != null) {
                try {
                    if (fileInfo == null) {
                        return;
                    }
                    if (fileInfo.getFileId() == packet.getFileID()) {
                        if (offset >= fileInfo.getFileSize() || fileInfo.getFileSize() <= 0) {
                            requestNextPacket();
                            return;
                        }
                        // Only a packet starting exactly at offset is written: with offset 524288,
                        // a packet at 524288 carrying 1000 bytes moves offset to 525288, while a
                        // packet at 0 goes to the else branch.
                        if (offset == packet.getOffSet()) {
                            file.write(packet.getFileData());
                            // Taking the file length instead of adding the packet length keeps
                            // offset equal to what is on disk, since writes append to a file
                            // created empty.
                            offset = file.length();
                            Logger.debug("X8MediaThumDownloadTask", offset + "ackMediaFileRequestDownload:" + fileInfo + ", downLoadPacket:" + packet);
                            // Success is reported before the sender is stopped; onResult has
                            // already closed the file, so any packet still arriving is dropped by
                            // the null check above.
                            if (packet.isComplete(fileInfo.getFileSize())) {
                                onResult(LoadResult.Success);
                                Logger.debug("X8MediaThumDownloadTask", "====Download success===");
                                //停止传数据
                                if (fileInfo != null) {
                                    fileService.stopSendFileData(fileInfo.getFileId(), new ResultCallback() {
                                        @Override
                                        public void onResult(CommandResult commandResult, Object obj2) {
                                            Logger.debug("X8MediaThumDownloadTask", "stopSendFileData=>" + commandResult.code);
                                        }
                                    });
                                }
                            }
                        } else {  //位置不对请求下一包
                            // A packet at the wrong position triggers a new request from the
                            // current offset, so the stream resumes where the file ends.
                            if (fileInfo != null) {
                                fileService.requestSendFileData(fileInfo.getFileId(), (int) offset, PACKET_SIZE, new ResultCallback<AckMediaFileRequestSend>() {
                                    @Override
                                    public void onResult(CommandResult commandResult, AckMediaFileRequestSend obj2) {
                                        Logger.debug("X8MediaThumDownloadTask", "onProgress requestSendFileData=>" + commandResult.code);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failed write or length read ends the task as failed, which closes the file
                    // and unregisters the task.
                    onResult(LoadResult.Fail);
                    Logger.error("X8MediaThumDownloadTask", "onProgress exception=> " + e);
                }
            }
        }

        @Override
        public void onStart() {
            prepareFile();
        }

        @Override
        public void onResult(LoadResult result) {
            // The file is closed and cleared whichever way the task ends.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    Logger.error("X8MediaThumDownloadTask", "close file=> " + e);
                }
                file = null;
            }
            switch (result) {
                case Success:
                    // Both outcomes unregister the task so this instance gets no further bytes.
                    CommandDispatcher.getInstance().removeByteListener(MediaThumbDownloadTask.this);
                    media.setDownLoadThum(true);
                    listener.onSuccess(media);
                    break;
                case Fail:
                    CommandDispatcher.getInstance().removeByteListener(MediaThumbDownloadTask.this);
                    listener.onFailure(media);
                    break;
                default:
                    break;
            }
        }
    };
}
