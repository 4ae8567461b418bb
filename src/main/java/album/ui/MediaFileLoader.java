/*
 * Downloads the drone's media list file over the command channel, writes it to local storage and
 * parses it into MediaModel entries for an AlbumDataController. onAction starts the chain. onStart
 * recreates the local list and error-log files, asks the drone to create its list, and then
 * requests a download of the remote list path. A positive file size leads to sendNextChunk, which
 * requests data and arms a three-second retry message. Bytes arrive through onBytesReceived,
 * because the constructor registers this object with CommandDispatcher, and onPacket appends
 * matching packets in offset order. onFinished parses the list on success and reports a 0, 1 or 2
 * code to the listener through the handler after 500 ms.
 */
package album.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.media.MediaConstants;
import app.media.MediaFileFilter;

import app.media2.ActionCallback;

import app.handler.HandlerFactory;

import app.util.ByteUtils;
import app.util.FileManager;
import app.util.Logger;
import app.util.StoragePaths;

import garrolix.ParamCommandFacade;

import app.message.AckMediaFileRequestDownload;
import app.message.AckMediaFileRequestSend;
import app.message.MediaFileDownLoadPacket;

import session.ByteCallback;
import session.CommandDispatcher;

import app.config.AppConfig;

import com.briritor.album.entity.MediaModel;

import transfer.FileTransferCallback;

import command.CommandResult;
import command.ResultCallback;

import app.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MediaFileLoader<T extends MediaModel> implements ActionCallback, ByteCallback {
    private final String mediaListPath;
    private final String errorLogPath;
    /**
     * The path requested from the drone once it has created its list.
     */
    private final String remoteListPath = "/dev/media/media.list";

    private AlbumDataController listener;
    /**
     * The caller supplies this list; parseMediaList clears it and refills it in place.
     */
    private List<MediaModel> mediaList;
    private String baseDir = StoragePaths.getMediaDir();
    private String downloadDir = StoragePaths.getMediaCacheDir(AppConfig.defaultProduct.name()).getAbsolutePath();
    private String mediaListName = "media.xml";


    /**
     * Both files are opened in "rwd" mode, so each write reaches storage before returning. logFile
     * is the target only when useLogFile is true; otherwise packets go to mediaListFile.
     */
    private RandomAccessFile logFile;
    private RandomAccessFile mediaListFile;
    private ParamCommandFacade paramCommand;


    private final String thumbDir;
    private final String originDir;
    private final String tempDir;

    /**
     * Incremented by each handler message 3 that finds no packet yet. sendNextChunk fails the load
     * once the count exceeds 3, so at most four data requests are made: counts 0, 1, 2 and 3 send,
     * and 4 fails.
     */
    private int retryCount;
    /**
     * Starts at 512 KiB. adjustSendSpeed lowers it to the remaining byte count when fewer bytes
     * remain, and later calls keep the smaller value.
     */
    private int chunkSize;
    /**
     * Set true by the first packet that matches currentFileInfo; from then on, message 3 no longer
     * restarts the download.
     */
    private boolean transferring;
    private boolean useLogFile;
    private AckMediaFileRequestDownload currentFileInfo;
    private MediaFileFilter fileNameRules;
    /**
     * The target file's length when the last packet arrived; the delayed speed-control call reads
     * it.
     */
    private long fileOffset;
    /**
     * Keeps at most one delayed adjustSendSpeed pending, however many packets are dropped in the
     * meantime.
     */
    private boolean retryScheduled = false;
    /**
     * Lets onFinished(Success) stop early after parseMediaList has already reported Fail, so only
     * one result is posted.
     */
    private boolean parseFailed;

    private FileTransferCallback downloadCallback = new FileTransferCallback() {

        @Override
        public void onPacket(MediaFileDownLoadPacket packet) {
            // If the error log could not be created, packets meant for it are dropped.
            if (useLogFile && null == logFile) return;
            if (useLogFile) {
                try {
                    fileOffset = logFile.length();
                    // A packet is written only when its offset equals the current file length,
                    // which keeps the data contiguous. A gap or repeat is dropped, and after 3 s
                    // adjustSendSpeed sends a speed-control request sized by the bytes still
                    // missing. Example: with 1024 bytes on disk, a packet at offset 2048 is
                    // dropped.
                    if (fileOffset == packet.getOffSet()) {
                        logFile.seek(fileOffset);
                        logFile.write(packet.getFileData());
                        // On completion the log branch stops the transfer and detaches the byte
                        // listener, but it does not call onFinished.
                        if (packet.isComplete(currentFileInfo.getFileSize())) {
                            if (currentFileInfo != null) stopFileTransfer();
                            CommandDispatcher.getInstance().removeByteListener(MediaFileLoader.this);
                        }
                    } else {
                        if (!retryScheduled) {
                            retryScheduled = true;
                            HandlerFactory.getInstance().newMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adjustSendSpeed(fileOffset);
                                    retryScheduled = false;
                                }
                            }, 3000);
                        }

                    }
                } catch (IOException e) {
                    Logger.error("X8MediaFileLoad", "onProgress exception", e);
                    onFinished(LoadResult.Fail);
                }
            } else {
                try {
                    fileOffset = mediaListFile.length();
                    // The list file follows the same offset rule, but completion calls
                    // onFinished(Success), which parses the file.
                    if (fileOffset == packet.getOffSet()) {
                        mediaListFile.seek(fileOffset);
                        mediaListFile.write(packet.getFileData());
                        if (packet.isComplete(currentFileInfo.getFileSize())) {
                            if (currentFileInfo != null) stopFileTransfer();
                            onFinished(LoadResult.Success);
                        }
                    } else {
                        if (!retryScheduled) {
                            retryScheduled = true;
                            HandlerFactory.getInstance().newMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adjustSendSpeed(fileOffset);
                                    retryScheduled = false;
                                }
                            }, 3000);
                        }
                    }
                } catch (IOException e) {
                    onFinished(LoadResult.Fail);
                    Logger.error("X8MediaFileLoad", "onProgress IOException", e);
                }
            }
        }

        @Override
        public void onStart() {
            openFiles();
            paramCommand.requestCreateFileList((result, response) -> {
                if (result.isSuccess()) {
                    paramCommand.requestDownloadMediaFile(remoteListPath, new ResultCallback<AckMediaFileRequestDownload>() {
                        @Override
                        public void onResult(CommandResult r, AckMediaFileRequestDownload info) {
                            Logger.info("X8MediaFileLoad", "requestDownloadMediaFile=>" + r.success);
                            if (r.isSuccess() && info != null) {
                                // A file size of 0 or less gives NoData, and a failed reply or
                                // null info gives Fail. Only a positive size stores
                                // currentFileInfo, which packet matching depends on.
                                if (info.getFileSize() > 0) {
                                    currentFileInfo = info;
                                    onDownloadReady(info);
                                } else {
                                    onFinished(LoadResult.NoData);
                                }
                            } else {
                                onFinished(LoadResult.Fail);
                            }
                        }
                    });
                } else {
                    // the drone did not make its list (or did not answer): the load fails
                    onFinished(LoadResult.Fail);
                }
                Logger.info("X8MediaFileLoad", "requestCreateFilelist=>" + response);
            });
        }

        @Override
        public void onFinished(LoadResult result) {
            // Every result, including Stop, first stops the current transfer on the drone.
            stopFileTransfer();
            switch (result) {
                case Success:
                    closeMediaFile();
                    parseFailed = false;
                    parseMediaList();
                    if (parseFailed) {
                        break;
                    }
                    // Codes posted to the handler: 1 for a non-empty list, 2 for an empty list or
                    // NoData, and 0 for failure.
                    if (mediaList.isEmpty()) {
                        handler.sendEmptyMessageDelayed(2, 500);
                    } else {
                        handler.sendEmptyMessageDelayed(1, 500);
                    }
                    break;
                case Fail:
                    closeMediaFile();
                    handler.sendEmptyMessageDelayed(0, 500);
                    break;
                case NoData:
                    closeMediaFile();
                    handler.sendEmptyMessageDelayed(2, 500);
                    break;
                case Stop:
                    break;
            }
        }

        public void onDownloadReady(AckMediaFileRequestDownload info) {
            sendNextChunk(info);
        }
    };

    private boolean fileExists(String path, String name) {
        File file = new File(path, name);
        return file.exists();
    }

    private static void onNoOp(CommandResult result, Object data) {

    }

    /**
     * If the list file does not exist, the list is left untouched and parseFailed stays false, so
     * onFinished still reports from the list's current contents.
     */
    private void parseMediaList() {
        File tn = new File(thumbDir);
        tn.delete();
        if (!tn.exists()) {
            tn.mkdirs();
        }
        File or = new File(originDir);
        if (!or.exists()) {
            or.mkdirs();
        }
        File tp = new File(tempDir);
        if (!tp.exists()) {
            tp.mkdirs();
        }

        File f = new File(mediaListPath);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        if (f.exists()) {
            try {
                mediaList.clear();
                List<MediaModel> tm = new ArrayList<>();
                byte[] data = ByteUtils.readFileBytes(f);
                // 100-byte records: path (64 bytes), date (20 bytes), size at 84, type at 98
                int fileCount = data.length / 100;
                boolean isThm = false;
                for (int i = 0; i < fileCount; i++) {
                    MediaModel m = new MediaModel();
                    m.setLocalFileDir(originDir);
                    String path = new String(data, i * 100, 64, StandardCharsets.UTF_8).trim();
                    // The name is the last segment after '/'; a path without '/' is used whole.
                    String[] segments = path.split("/");
                    String name = segments[segments.length - 1];
                    m.setFileUrl(path);
                    String date = new String(data, i * 100 + 64, 20, StandardCharsets.UTF_8).trim();

                    Logger.info("X8MediaFileLoad", "parseOnlineData dateStr: " + date);
                    // Slashes and dashes become dots to fit the pattern; a date that fails to
                    // parse leaves the timestamp at 0.
                    date = date.replaceAll("[/-]", ".");
                    m.setFormatDate(date);
                    Date parse = null;
                    try {
                        parse = fmt.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long timeStamp = parse != null ? parse.getTime() : 0;
                    m.setCreateDate(timeStamp);
                    m.setMd5(timeStamp + name);

                    // The size is read with ByteUtils.readLong from record offset 84. The type
                    // byte at offset 98 is masked to the range 0 to 255.
                    long fileSize = ByteUtils.readLong(data, i * 100 + 64 + 20, true);
                    int fileType = data[i * 100 + 64 + 20 + 14] & 0xFF;
                    m.setType(fileType);
                    m.setFileSize(fileSize);
                    // The key joins the name, size, date and type, is reduced to its hashCode, and
                    // is prefixed with the type and '_'; for example, type 3 and hash -12345 give
                    // "3_-12345". The key then prefixes the local file names, so files that share
                    // a name but differ in size, date or type get different local files.
                    String key = String.format(Locale.US, "%s-%020d-%s-%020d", name, fileSize, date, fileType);
                    int hash = key.hashCode();
                    key = hash + "";
                    key = fileType + "_" + key;
                    m.setName(key + name);
                    // For a video, the thumbnail URL swaps the mp4 extension for thm, the local
                    // thumbnail name uses jpg, and the download path uses lrv. Images map jpg to
                    // jpgThm, or dng to jpgThm with a jpg download path. Any other file is skipped
                    // by continue.
                    if (fileNameRules.isVideoExtension(name)) {
                        m.setVideo(true);
                        String thmName = name.replace(fileNameRules.mp4Ext, fileNameRules.jpgExt);
                        String thmPah = path.replace(fileNameRules.mp4Ext, fileNameRules.thmExt);
                        m.setFileUrl(path);
                        m.setThumFileUrl(thmPah);
                        m.setThumName(thmName);
                        m.setDownLoadOriginalPath(path.replace(fileNameRules.mp4Ext, fileNameRules.lrvExt));
                        m.setThumLocalFilePath(thumbDir + "/" + key + thmName);
                        m.setFileLocalPath(originDir + "/" + key + name);
                        m.setDownLoadOriginalFile(fileExists(originDir, key + name));
                        m.setDownLoadThum(FileManager.getInstance().isFileValid(thumbDir, key + name.replace(fileNameRules.mp4Ext, fileNameRules.jpgExt), fileSize));
                    } else {
                        if (fileNameRules.isImageFile(name)) {
                            m.setVideo(false);
                            String thmPath;
                            m.setFileUrl(path);
                            if (path.endsWith(fileNameRules.jpgExt)) {
                                thmPath = path.replace(fileNameRules.jpgExt, fileNameRules.jpgThmExt);
                            } else {
                                thmPath = path.replace(fileNameRules.dngExt, fileNameRules.jpgThmExt);
                                path = path.replace(fileNameRules.dngExt, fileNameRules.jpgExt);
                            }
                            m.setThumFileUrl(thmPath);
                            m.setThumName(name);
                            m.setDownLoadOriginalPath(path);
                            m.setThumLocalFilePath(thumbDir + "/" + key + name);
                            m.setFileLocalPath(originDir + "/" + key + name);
                            m.setDownLoadOriginalFile(fileExists(originDir, key + name));
                            m.setDownLoadThum(FileManager.getInstance().isFileValid(thumbDir, key + name, fileSize));
                        } else {
                            continue;
                        }
                    }

                    // Removes any entry equal to m, as MediaModel.equals defines, before m is
                    // added.
                    mediaList.remove(m);
                    // Consecutive PANORAMA entries collect in tm with thumbDir as their local
                    // directory. When the next non-panorama entry arrives, a copy of tm is
                    // attached to the last entry already in mediaList. Example: A, P1, P2, B
                    // yields the list [A, B], with A holding [P1, P2].
                    if (path.contains("PANORAMA")) {
                        isThm = true;
                        m.setLocalFileDir(thumbDir);
                        tm.add(m);
                    } else {
                        if (isThm) {
                            isThm = false;
                            List<MediaModel> md = new ArrayList<>(tm);
                            mediaList.get(mediaList.size() - 1).setModels(md);
                            tm.clear();
                        }
                        mediaList.add(m);
                    }
                }
            } catch (Exception e) {
                // Any exception marks the parse as failed and reports Fail, which posts code 0.
                parseFailed = true;
                downloadCallback.onFinished(LoadResult.Fail);
                Logger.error("X8MediaFileLoad", "parseOnlineData exception", e);
            }
        }
    }

    private void adjustSendSpeed(long offset) {
        // Returns when nothing remains. Otherwise it sets chunkSize to the smaller of itself and
        // the remaining bytes; for example, a size of 1,000,000 at offset 800,000 gives 200,000.
        // The reply is only logged.
        if (currentFileInfo.getFileSize() - offset <= 0) {
            return;
        }
        long tNum = currentFileInfo.getFileSize() - offset;
        chunkSize = tNum < chunkSize ? (int) (currentFileInfo.getFileSize() - offset) : chunkSize;
        paramCommand.sendFileDataSpeedControl(currentFileInfo.getFileId(), chunkSize, new ResultCallback() {
            @Override
            public void onResult(CommandResult r, Object p) {
                Logger.info("X8MediaFileLoad", "sendFileDataSpeedControl=>" + p);
            }
        });
    }

    /**
     * File transfer handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    listener.onLoadResult(0);
                    break;
                case 1:
                    listener.onLoadResult(1);
                    CommandDispatcher.getInstance().removeByteListener(MediaFileLoader.this);
                    break;
                case 2:
                    listener.onLoadResult(2);
                    break;
                case 3:
                    // Retries only if no matching packet has arrived. It stops the transfer,
                    // counts the retry and reruns the whole onStart chain, which recreates both
                    // local files.
                    if (!transferring) {
                        stopFileTransfer();
                        retryCount++;
                        downloadCallback.onStart();
                    }
                    break;
            }
        }
    };

    /**
     * Construct model file down-loader.
     *
     * @param l Update observer instance.
     * @param mediaList list that receives the parsed media entries.
     */
    MediaFileLoader(AlbumDataController l, List<MediaModel> mediaList) {
        // The constructor registers the byte listener at once. Packets that arrive before
        // currentFileInfo is set are ignored.
        this.thumbDir = MediaConstants.DEFAULT_THUMB_DIR;
        this.originDir = StoragePaths.getOriginMediaDir();
        this.tempDir = baseDir + "/temp";
        this.mediaListPath = downloadDir + "/" + mediaListName;
        this.errorLogPath = downloadDir + "/x8h_error.log";
        chunkSize = 1024 * 512;
        fileNameRules = MediaFileFilter.getInstance();
        fileOffset = 0;

        this.listener = l;
        this.mediaList = mediaList;
        paramCommand = new ParamCommandFacade();
        CommandDispatcher.getInstance().addByteListener(this);
    }

    private void closeMediaFile() {
        IoUtils.closeQuietly(mediaListFile);
    }

    /**
     * Deletes and recreates the error log and the list file, so each load starts writing at offset
     * 0. An IOException while creating the list file ends the load with Fail.
     */
    private void openFiles() {
        File baseDirF = new File(baseDir);
        if (!baseDirF.exists()) baseDirF.mkdirs();
        new File(downloadDir).mkdirs();
        IoUtils.closeQuietly(logFile);
        File fl = new File(errorLogPath);
        if (fl.exists()) fl.delete();
        try {
            if (fl.createNewFile()) {
                logFile = new RandomAccessFile(fl, "rwd");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        File f = new File(mediaListPath);
        IoUtils.closeQuietly(mediaListFile);
        if (f.exists()) f.delete();
        try {
            if (f.createNewFile()) {
                mediaListFile = new RandomAccessFile(f, "rwd");
            }
        } catch (IOException e) {
            Logger.error("X8MediaFileLoad", "create RandomAccessFile exception", e);
            downloadCallback.onFinished(LoadResult.Fail);
        }

    }

    /**
     * Request the file data; a retry is scheduled in case no data arrives.
     *
     * @param info file transfer instance corresponding to the file
     */
    private void sendNextChunk(AckMediaFileRequestDownload info) {
        if (retryCount > 3) {
            downloadCallback.onFinished(LoadResult.Fail);
            return;
        }

        // Each call arms one more delayed message 3 before requesting 1 MiB from offset 0.
        handler.sendEmptyMessageDelayed(3, 1000 * 3);
        paramCommand.requestSendFileData(info.getFileId(), 0, 1024 * 1024, new ResultCallback<AckMediaFileRequestSend>() {
            @Override
            public void onResult(CommandResult r, AckMediaFileRequestSend p) {
                Logger.info("X8MediaFileLoad", "requestSendFileData: " + r.success);
                if (!r.success) {
                    downloadCallback.onFinished(LoadResult.Fail);
                }
            }
        });
    }



    void stopFileTransfer() {
        // Sends a stop only when a file id is known; the reply is ignored.
        if (paramCommand != null && currentFileInfo != null)
            paramCommand.stopSendFileData(currentFileInfo.getFileId(), (r, p) -> onNoOp(r, p));
    }

    @Override
    public void onAction() {
        downloadCallback.onStart();
    }

    @Override
    public void onBytesReceived(byte[] data) {
        if (null != data && data.length > 0) {
            // Only frames whose first byte is 0x05 or 0x0d are decoded, and only packets whose
            // file id matches the current file are passed on.
            if (data[0] == 0x05 || data[0] == 0x0d) {
                MediaFileDownLoadPacket packet = new MediaFileDownLoadPacket();
                packet.decode(data);
                AckMediaFileRequestDownload transfer = currentFileInfo;
                if (null != transfer && transfer.getFileId() == packet.getFileID()) {
                    transferring = true;
                    downloadCallback.onPacket(packet);
                }
            }
        }
    }
}
