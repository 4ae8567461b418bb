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
     * Sets each log's collect state from its path: "0" (collected, listed first) when collecting is on and the
     * path holds the collect marker, else "1".
     */
    public static void applyCollectState(List<X8FlightLogFile> files, boolean collectEnabled) {
        for (X8FlightLogFile file : files) {
            boolean collected = collectEnabled && file.getPlaybackFile() != null
                    && file.getPlaybackFile().getAbsolutePath().contains(config.AppSettings.getPathConfig().logPrefix);
            file.setFileLogCollectState(collected ? "0" : "1");
        }
    }
}
