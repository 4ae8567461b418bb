package app.util;

import java.io.File;

/** Checks of downloaded files. */
public class FileManager {

    private static final FileManager INSTANCE = new FileManager();

    public static FileManager getInstance() {
        return INSTANCE;
    }

    /** The file dir/name is there and has the expected size (a complete download). */
    public boolean isFileValid(String dir, String name, long size) {
        File file = new File(dir, name);
        return file.isFile() && file.length() == size;
    }
}
