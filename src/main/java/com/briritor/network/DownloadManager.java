package com.briritor.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.net.HttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one file over HTTP into a local file, on the calling thread. The file is written under a
 * temporary name and renamed when complete, so a broken download leaves no file behind.
 */
public class DownloadManager {

    public interface ProgressCallback {
        /** Returns false to stop the download. */
        boolean onProgress(long done, long total);
    }

    public boolean downloadFile(String url, File target, ProgressCallback callback) {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File part = new File(target.getPath() + ".part");
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = HttpClient.getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (callback != null && !callback.onProgress(done, total)) {
                        part.delete();
                        return false;
                    }
                }
            }
            target.delete();
            return part.renameTo(target);
        } catch (IOException e) {
            part.delete();
            return false;
        }
    }
}
