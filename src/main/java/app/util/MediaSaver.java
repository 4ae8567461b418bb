/*
 * Writes images and videos into the shared media store through a ContentResolver. Each save
 * inserts a MediaStore row with a display name, MIME type and added time. It then opens an output
 * stream on the returned Uri and writes the content there. On Android 10 (Q) and later the row
 * also gets the relative path DCIM/x8m. The instance is a lazily created singleton using
 * double-checked locking on a volatile field.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaSaver {
    private static volatile MediaSaver instance;

    public static MediaSaver getInstance() {
        if (instance == null) {
            synchronized (MediaSaver.class) {
                if (instance == null) {
                    instance = new MediaSaver();
                }
            }
        }
        return instance;
    }

    private final String relativePath=Environment.DIRECTORY_DCIM + "/x8m";

    public void saveImage(Context context,Bitmap bitmap,String displayName){
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        }
        // DATE_ADDED is in seconds, so the millisecond clock is divided by 1000; for example,
        // 12345678 ms becomes 12345.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

        ContentResolver contentResolver = context.getContentResolver();
        Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outputStream = contentResolver.openOutputStream(insert)) {
            // Quality 100 is the highest JPEG setting. An IOException here is only printed, so the
            // caller gets no sign that the save failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveVideo(Context context,InputStream inputStream,String displayName){
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, "Video");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        }
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

        ContentResolver contentResolver = context.getContentResolver();
        Uri insert = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The try-with-resources closes both the caller's input stream and the output stream, so
        // the caller cannot reuse inputStream after this call.
        try (InputStream in = inputStream;
             OutputStream outputStream = contentResolver.openOutputStream(insert)) {
            // A null output stream skips the copy silently. Otherwise the data is copied in 1 KB
            // chunks until read returns -1.
            if (outputStream != null) {
                byte[] buffer = new byte[1024];
                int p;
                while ((p = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, p);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
