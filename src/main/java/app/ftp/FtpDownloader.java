/*
 * Downloads one file from an FTP server into a local directory, resuming a shorter local copy
 * where possible. download drives the whole run: connect logs in and sets passive binary mode, the
 * server path is split to walk into its directory, and the file is listed to learn its size. The
 * bytes then stream in 1 KB chunks into an appending local file, and each stage is reported to the
 * caller's ProgressListener. The client and both streams are fields shared by download,
 * closeStreams and disconnect, so one instance serves one download at a time.
 */
package app.ftp;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpDownloader {
    // The drone's FTP server: a setting (system properties drone.ftp.host / drone.ftp.port).
    private String host = System.getProperty("drone.ftp.host", "127.0.0.1");
    private int port = Integer.getInteger("drone.ftp.port", 21);
    private String user = "root";
    private String password = "";

    /**
     * One client per instance, reused on every connect; connect configures it and download sends
     * every command through it.
     */
    private FTPClient ftpClient = new FTPClient();
    /**
     * Opened by download and closed by closeStreams; both fields keep their references after
     * closing.
     */
    private InputStream in;
    private OutputStream out;


    /**
     * Either returns with both the connect reply and the login reply accepted by FTPReply.isPositiveCompletion, or throws
     * IOException carrying the failing reply code.
     */
    private void connect() throws IOException {
        // Set before connect so commands and file names on the control connection use UTF-8 from
        // the start.
        ftpClient.setControlEncoding("UTF-8");
        ftpClient.connect(host, port);
        int replyCode = ftpClient.getReplyCode();
        if (!FTPReply.isPositiveCompletion(replyCode)) {
            ftpClient.disconnect();
            throw new IOException("connect fail: " + replyCode);
        }
        // The boolean that login returns is not checked; the reply code read next decides success.
        ftpClient.login(user, password);

        replyCode = ftpClient.getReplyCode();
        if (!FTPReply.isPositiveCompletion(replyCode)) {
            ftpClient.disconnect();
            throw new IOException("connect fail: " + replyCode);
        }

        // The first word of the SYST reply picks the listing parser, e.g. "UNIX Type: L8" becomes
        // "UNIX".
        FTPClientConfig conf = new FTPClientConfig(ftpClient.getSystemType().split(" ")[0]);
        conf.setServerLanguageCode("zh");

        ftpClient.configure(conf);
        // Passive mode has the client open each data connection to the server; binary type keeps
        // file bytes unaltered.
        ftpClient.enterLocalPassiveMode();
        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
    }


    public void disconnect() throws IOException {
        if (ftpClient != null) {
            ftpClient.logout();
            ftpClient.disconnect();
        }
    }

    public void closeStreams() throws IOException {
        if (out != null) {
            out.flush();
            out.close();
        }
        if (in != null) {
            in.close();
        }
    }

    public void download(String serverPath, String localPath, String localName, ProgressListener progressListener) throws Exception {
        // A null path returns without any progress callback.
        if (serverPath == null)
            return;

        try {
            connect();
            progressListener.onProgress("ftp连接成功", 0, 0);
        } catch (IOException e) {
            e.printStackTrace();
            progressListener.onProgress("ftp连接失败", 0, 0);
            return;
        }

        // The last segment is the file name and the one before it is the directory. Example:
        // /x/PANORAMA/123/img.jpg passes PANORAMA and then 123 to changeWorkingDirectory, and lists img.jpg.
        String[] strs = serverPath.split("/");
        String serverName = strs[strs.length - 1];

        // The match can be anywhere in the path; such paths need at least three segments and
        // others at least two, or the array index goes out of bounds.
        if (serverPath.contains("PANORAMA")) {
            ftpClient.changeWorkingDirectory(strs[strs.length - 3]);
        }

        ftpClient.changeWorkingDirectory(strs[strs.length - 2]);

        // Listing the bare name both confirms the file exists and supplies its size from the first
        // entry.
        FTPFile[] files = ftpClient.listFiles(serverName);
        if (files.length == 0) {
            progressListener.onProgress("ftp上文件不存在", 0, 0);
            disconnect();
            return;
        }

        File targetPath = new File(localPath);
        if (!targetPath.exists()) {
            targetPath.mkdirs();
        }

        String localAddr = localPath + "/" + localName;
        long serverSize = files[0].getSize();
        long localLength = 0;

        File localFile = new File(localAddr);
        // Resume rule: with 400 of 1000 bytes on disk, the restart offset is 400 and progress
        // starts there; a local file of 1000 bytes or more is deleted and fetched again from 0.
        if (localFile.exists()) {
            localLength = localFile.length();
            if (localLength >= serverSize) {
                // 文件已下完
                File f = new File(localAddr);
                f.delete();
                localLength = 0;
            }
        }
        // Append mode keeps the already downloaded prefix, so the new bytes land after it.
        out = new FileOutputStream(localFile, true);

        // Must be set before retrieveFileStream, because the client sends REST with the next
        // transfer command.
        ftpClient.setRestartOffset(localLength);

        in = ftpClient.retrieveFileStream(serverName);
        // A null stream means the transfer could not start; the local stream just opened is closed
        // before disconnecting.
        if (in == null) {
            closeStreams();
            disconnect();
            progressListener.onProgress("ftp文件下载失败", 0, 0);
            return;
        }

        byte[] bytes = new byte[1024];
        int c;
        long transferred = 0;
        // Each read of up to 1024 bytes triggers one callback with the bytes on disk so far and
        // the server size.
        while ((c = in.read(bytes)) != -1) {
            out.write(bytes, 0, c);
            transferred += c;
            progressListener.onProgress("ftp文件正在下载", localLength + transferred, serverSize);
            Log.e("FtpLog", "serverSize:" + serverSize);
        }
        // The data stream must be closed before completePendingCommand, which reads the server's
        // final reply for the transfer.
        closeStreams();
        // 根据服务器返回code判断文件是否下载成功
        if (ftpClient.completePendingCommand()) {
            progressListener.onProgress("ftp文件下载成功", 0, 0);
        } else {
            progressListener.onProgress("ftp文件下载失败", 0, 0);
        }
        disconnect();
        progressListener.onProgress("ftp断开连接", 0, 0);
    }

    /**
     * During the transfer the two counts are the bytes written so far and the server size; every
     * other stage passes 0, 0.
     */
    public interface ProgressListener {
        void onProgress(String msg, long total, long length);
    }
}
