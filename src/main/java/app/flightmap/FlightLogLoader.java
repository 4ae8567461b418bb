/*
 * Runs on a background thread and fills a FlightLogAdapter with flight log entries, reporting the
 * outcome through a Handler. run takes one of two paths: scanLogFiles walks each folder from
 * FlightLogUtil, or loadCachedLogs updates the adapter's cached files and then scans too. The scan
 * reads a 12-byte trailer from each log to get its duration and mileage, adds these to running
 * totals, and sorts the entries into a group whose key and title come from those totals.
 */
package app.flightmap;

import android.os.Handler;

import com.briritor.x8sdk.entity.X8FlightLogFile;

import app.flightlog.ui.FlightLogAdapter;
import app.util.ByteUtils;
import app.util.FlightTimeFormatter;

import storage.FlightLogUtil;

import settings.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import flightlog.FlightLogGroup;

import util.UnitFormatter;

public class FlightLogLoader
        extends Thread {

    private Handler handler;

    private FlightLogAdapter logManager;

    /**
     * Chooses the path taken in run.
     */
    private boolean scanFiles;

    private boolean collectEnabled;

    private boolean playbackEnabled;

    /**
     * Totals gathered over every file scanned and shown in the group header.
     */
    private float totalMileage;

    private int flightDuration;

    public FlightLogLoader(FlightLogAdapter logManager, Handler handler, boolean scanFiles,
            boolean collectEnabled, boolean playbackEnabled) {
        super();
        this.logManager = logManager;
        this.handler = handler;
        this.scanFiles = scanFiles;
        this.collectEnabled = collectEnabled;
        this.playbackEnabled = playbackEnabled;
    }

    /**
     * Does nothing, and sends no message, when the default group has no files. Otherwise it
     * applies the collect state, sends message 2 and then rescans the disk.
     */
    private void loadCachedLogs() {
        if (logManager == null) {
            return;
        }

        List<X8FlightLogFile> files = logManager.getDefaultGroup().getFiles();
        if (files != null && files.size() > 0) {
            FlightLogUtil.applyCollectState(files, collectEnabled);
            handler.sendEmptyMessage(2);
            scanLogFiles();
        }
    }

    private void scanLogFiles() {
        // The listing has two levels: the entries under the root, then the files inside each of
        // them. Each entry records the containing folder, not the log file.
        List<File> folderList = FlightLogUtil.listFiles("");
        if (folderList != null && folderList.size() > 0) {
            Pattern p = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
            List<X8FlightLogFile> flightLogList = new ArrayList<X8FlightLogFile>();
            int totalNumber = 0;
            int noPlaybackNumber = 0;
            for (File folder : folderList) {
                List<File> fileList = FlightLogUtil.listFiles(folder.getAbsolutePath());
                if (fileList != null && fileList.size() > 0) {
                    for (File logFile : fileList) {
                        X8FlightLogFile flightLog = new X8FlightLogFile();
                        flightLog.setFile(folder);
                        flightLog.setFileName(folder.getName());
                        Matcher m = p.matcher(logFile.getName());

                        // The file whose name AppSettings reports as current is left out of the
                        // list.
                        if (logFile.getName()
                                .equals(AppSettings.getInstance().getCurrentFileName())) {
                            continue;
                        }

                        // Only names containing a digit pattern like 2021-05-30 anywhere in them
                        // are kept and counted. noPlaybackNumber counts files for which
                        // setPlaybackFile returns true.
                        if (m.find()) {
                            if (flightLog.setPlaybackFile(logFile, playbackEnabled)) {
                                noPlaybackNumber++;
                            }
                            flightLogList.add(flightLog);
                            totalNumber++;
                        } else {
                            continue;
                        }

                        FileInputStream fin = null;
                        try {
                            fin = new FileInputStream(logFile);
                            long fileSize = fin.getChannel()
                                    .size();
                            // Positions the stream on the last 12 bytes, a trailer that starts
                            // with a two-byte marker, holds an int at offset 4 and a float at
                            // offset 8.
                            fin.skip((int) (fileSize - 12));
                            if (fileSize != 0) {
                                byte[] buf = new byte[12];
                                fin.read(buf, 0, 12);
                                if (buf[0] == (byte) 0xfd && buf[1] == (byte) 0x01) {
                                    // The trailer holds milliseconds; the list shows seconds.
                                    int duration = ByteUtils.readInt(buf, 4) / 1000;
                                    flightLog.setFlightDuration(duration);
                                    flightDuration += duration;
                                    float mileage = ByteUtils.readFloat(buf, 8);
                                    flightLog.setFlightMileage("" + mileage);
                                    // Mileage is added only when it is positive, while duration is
                                    // added whatever its value.
                                    if (mileage > 0.0f) {
                                        totalMileage += mileage;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            if (fin != null) {
                                try {
                                    fin.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            if (flightLogList.size() > 0) {
                sortLogs(flightLogList);
                // The group is stored under an empty key, with the mileage total (one decimal) as
                // its key text and the formatted duration as its title. Message 0 carries
                // noPlaybackNumber in arg1 and the total in arg2; message 1 means nothing was
                // found.
                logManager.addGroup("", new FlightLogGroup(flightLogList, false));
                logManager.setGroupKey(UnitFormatter.formatMileage(totalMileage, 1));
                String durationStr = FlightTimeFormatter.getInstance()
                        .format(flightDuration);
                logManager.setGroupTitle(durationStr);
                handler.obtainMessage(0, noPlaybackNumber, totalNumber)
                        .sendToTarget();
            } else {
                handler.sendEmptyMessage(1);
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    private void sortLogs(List<X8FlightLogFile> flightLogList) {
        Collections.sort(flightLogList, new Comparator<X8FlightLogFile>() {
            @Override
            public int compare(X8FlightLogFile lhs, X8FlightLogFile rhs) {
                // Collect states are parsed as integers, so a non-numeric state throws
                // NumberFormatException.
                int diff = Integer.parseInt(rhs.getFileLogCollectState())
                        - Integer.parseInt(lhs.getFileLogCollectState());
                // Lower collect state first, then file names in descending order
                if (diff != 0) {
                    return diff < 0 ? 3 : -1;
                }

                return rhs.getPlaybackFile().getName()
                        .compareTo(lhs.getPlaybackFile().getName());
            }
        });
    }

    @Override
    public void run() {
        // Runs on this thread. The Handler delivers its messages on its own looper.
        super.run();
        if (scanFiles) {
            scanLogFiles();
        } else {
            loadCachedLogs();
        }
    }
}
