package storage;

import com.briritor.x8sdk.entity.X8FlightLogFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.StoragePaths;

/**
 * The flight logs on the phone: one folder per flight under the playback folder
 * (StoragePaths.getFlightPlaybackDir), the log files in it. The list of log files is kept until reset.
 */
public class FlightLogUtil {
    private static List<File> logFiles;

    /** Drops the kept list, so the next getLogFiles reads the folders again. */
    public static synchronized void reset() {
        logFiles = null;
    }

    /** Every log file of every flight folder (the list is kept until reset). */
    public static synchronized List<File> getLogFiles() {
        if (logFiles == null) {
            logFiles = new ArrayList<>();
            for (File folder : listFiles("")) {
                if (folder.isDirectory()) {
                    logFiles.addAll(listFiles(folder.getAbsolutePath()));
                }
            }
        }
        return new ArrayList<>(logFiles);
    }

    /**
     * The entries of a folder; "" gives the flight folders of the playback folder and of its
     * collect twin (config.AppSettings). Empty if nothing can be read.
     */
    public static List<File> listFiles(String path) {
        List<File> result = new ArrayList<>();
        if (path.isEmpty()) {
            String playback = StoragePaths.getFlightPlaybackDir("");
            String collect = playback.replace(config.AppSettings.PLAYBACK_DIR, config.AppSettings.getPathConfig().logPrefix + config.AppSettings.PLAYBACK_DIR);
            result.addAll(listFiles(playback));
            result.addAll(listFiles(collect));
            return result;
        }
        File[] files = new File(path).listFiles();
        if (files != null) {
            result.addAll(Arrays.asList(files));
        }
        return result;
    }

    /**
     * Deletes the listed logs (the delete of the flight-record list): collected ones only when
     * collectEnabled (the dialog's box) is checked. A flight folder left empty goes too.
     */
    public static void applyCollectState(List<X8FlightLogFile> files, boolean collectEnabled) {
        for (X8FlightLogFile file : files) {
            File log = file.getPlaybackFile();
            if (log == null || (file.isFileLogCollect() && !collectEnabled)) {
                continue;
            }
            log.delete();
            String[] left = log.getParentFile().list();
            if (left != null && left.length == 0) {
                log.getParentFile().delete();
            }
        }
        reset();
    }
}
