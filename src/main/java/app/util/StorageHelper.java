package app.util;

import android.content.Context;

import java.io.File;

/** The temp folder beside the media folder (edited copies): made at start, emptied at the end. */
public class StorageHelper {

    private static File tempDir;

    public static void init(Context context) {
        StoragePaths.init(context);
        tempDir = new File(StoragePaths.getBaseDir(), "temp");
        tempDir.mkdirs();
    }

    public static void clear() {
        File[] files = tempDir == null ? null : tempDir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileReaderUtil.deleteFile(file);
            }
        }
    }
}
