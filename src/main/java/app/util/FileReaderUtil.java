package app.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Files and streams: read whole, copy a folder, delete a tree, file-name parts. */
public class FileReaderUtil {

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String readString(InputStream in) throws IOException {
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static String readText(InputStream in) throws IOException {
        return readString(in);
    }

    /** The file's bytes; an empty array if it cannot be read. */
    public static byte[] readFileBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            Logger.error("FileReaderUtil", "read " + path, e);
            return new byte[0];
        }
    }

    /** Copies the files and folders under srcDir into destDir (made if missing). */
    public static void copyDirectory(String srcDir, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        File[] files = new File(srcDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            File target = new File(dest, file.getName());
            if (file.isDirectory()) {
                copyDirectory(file.getAbsolutePath(), target.getAbsolutePath());
            } else {
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** "name.mp4" gives "name"; a name without a dot is returned as it is. */
    public static String removeExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** The extra fields a saved media file carries in its name: the name without extension. */
    public static String getExtraInfo(String fileName) {
        return removeExtension(fileName);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
