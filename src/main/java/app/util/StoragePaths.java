package app.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folders, under its own external files folder:
 * <pre>
 *   media/            downloaded media (temp/ holds edited copies)
 *   media/origin/     the originals of edited videos
 *   media/video/      videos made on the phone
 *   &lt;product&gt;/        per product: thum/ thumbnails, cache/ the album cache
 *   firmware/         downloaded firmware files
 *   flightlog/playback/  flight logs for playback
 *   sar/              screenshots
 * </pre>
 * Flight logs recorded before are in the app's cache folder (playback/) until moved.
 */
public class StoragePaths {

    private static String rootDir;
    private static String cacheDir;

    /** Keeps the app's folders and makes the fixed ones. */
    public static void init(Context context) {
        File external = context.getExternalFilesDir(null);
        rootDir = (external != null ? external : context.getFilesDir()).getAbsolutePath();
        cacheDir = context.getCacheDir().getAbsolutePath();
        for (String dir : new String[]{getMediaDir(), getOriginMediaDir(), getVideoDir(), rootDir + "/firmware",
                getFlightPlaybackDir(""), getSarDir()}) {
            new File(dir).mkdirs();
        }
    }

    /** True once init has given the folders a root. */
    public static boolean isReady() {
        return rootDir != null;
    }

    /** The app's own folder, above the media folder the album lists (its temp/ holds edited copies). */
    public static String getBaseDir() {
        return rootDir;
    }

    public static String getMediaDir() {
        return rootDir + "/media";
    }

    public static String getOriginMediaDir() {
        return getMediaDir() + "/origin";
    }

    public static String getVideoDir() {
        return getMediaDir() + "/video";
    }

    public static File getProductDir(String product) {
        return new File(rootDir, product);
    }

    public static File getMediaCacheDir(String product) {
        return new File(getProductDir(product), "cache");
    }

    public static String getFirmwarePath(String fileName) {
        return rootDir + "/firmware/" + fileName;
    }

    /** A flight log (or, for "", the folder) where playback reads them. */
    public static String getFlightPlaybackDir(String fileName) {
        return rootDir + "/flightlog/playback/" + fileName;
    }

    /** A flight log (or, for "" and null, the folder) in the old cache location. */
    public static String getFlightPlaybackPath(String fileName) {
        return cacheDir + "/playback/" + (fileName == null ? "" : fileName);
    }

    public static String getSarDir() {
        return rootDir + "/sar";
    }
}
