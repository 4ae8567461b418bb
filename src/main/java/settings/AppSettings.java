package settings;

import android.location.Location;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import aircraft.state.ControlState;
import aircraft.state.DroneManager;
import app.util.StoragePaths;
import storage.FlightLogUtil;

/**
 * The flight recorder the link feeds: each frame or payload it is given becomes a record of the
 * current flight, laid out as the playback reads records (byte 1 type 2 = not encrypted, bytes 2–3
 * the LE total length, bytes 4–7 the LE time in ms since the flight began, the data from byte 8).
 * A flight begins with the first record while the drone is connected and ends when the drone's
 * link is lost (endFlight, from DroneManager's connection checks): its
 * file, {@code <playback folder>/<start>/<start>.fl}, then gets the 12-byte trailer (0xFD 0x01,
 * the length, the LE duration in ms, the LE float mileage in metres) and joins the flight-record
 * list.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    /** The part of a collected record's path that marks it collected (config.AppSettings). */
    public final String collectPath = config.AppSettings.getPathConfig().logPrefix + config.AppSettings.PLAYBACK_DIR;
    private OutputStream out;
    private File currentFile;
    private long startMillis;
    private long lastMillis;
    private float mileage;
    private double lastLatitude;
    private double lastLongitude;
    private boolean pending;
    private int displayState;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /** The name of the record file being written, or null between flights. */
    public synchronized String getCurrentFileName() {
        return currentFile == null ? null : currentFile.getName();
    }

    private void record(byte[] data) {
        record(data, System.currentTimeMillis());
    }

    private synchronized void record(byte[] data, long timeMillis) {
        // A flight begins only while the drone's link is up (its heartbeat is fresh).
        if (data == null || !StoragePaths.isReady()
                || (out == null && !DroneManager.getInstance().getFlight().isConnected())) {
            return;
        }
        try {
            if (out == null) {
                String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date(timeMillis));
                currentFile = new File(StoragePaths.getFlightPlaybackDir(name + "/" + name + ".fl"));
                currentFile.getParentFile().mkdirs();
                out = new BufferedOutputStream(new FileOutputStream(currentFile));
                startMillis = timeMillis;
                mileage = 0;
                lastLatitude = 0;
                lastLongitude = 0;
            }
            lastMillis = Math.max(lastMillis, timeMillis);
            int length = data.length + 8;
            byte[] record = new byte[length];
            record[1] = 2;
            writeInt(record, 2, length);
            writeInt(record, 4, (int) (timeMillis - startMillis));
            System.arraycopy(data, 0, record, 8, data.length);
            out.write(record, 0, length);
            addMileage();
        } catch (IOException e) {
            closeQuietly();
        }
    }

    /** Adds the way flown since the last record, from the position the flight state holds. */
    private void addMileage() {
        ControlState flight = DroneManager.getInstance().getFlight();
        double latitude = flight.getLatitude();
        double longitude = flight.getLongitude();
        if (latitude == 0 && longitude == 0) {
            return;
        }
        if (lastLatitude != 0 || lastLongitude != 0) {
            float[] metres = new float[1];
            Location.distanceBetween(lastLatitude, lastLongitude, latitude, longitude, metres);
            mileage += metres[0];
        }
        lastLatitude = latitude;
        lastLongitude = longitude;
    }

    /** Ends the current flight: writes the trailer and closes its file. Nothing between flights. */
    public synchronized void endFlight() {
        if (out == null) {
            return;
        }
        byte[] trailer = new byte[12];
        trailer[0] = (byte) 0xFD;
        trailer[1] = 0x01;
        writeInt(trailer, 2, 12);
        writeInt(trailer, 4, (int) (lastMillis - startMillis));
        writeInt(trailer, 8, Float.floatToIntBits(mileage));
        try {
            out.write(trailer);
        } catch (IOException e) {
            // the file keeps its records; the list shows it without a summary
        }
        closeQuietly();
        FlightLogUtil.reset();
    }

    private void closeQuietly() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            // nothing more can be written
        }
        out = null;
        currentFile = null;
        lastMillis = 0;
    }

    /** LE: the low 2 bytes at 2 for a length, all 4 elsewhere. */
    private static void writeInt(byte[] buffer, int offset, int value) {
        int size = offset == 2 ? 2 : 4;
        for (int i = 0; i < size; i++) {
            buffer[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public void applyRc(byte[] frame) {
        record(frame);
    }

    public void saveBytes(byte[] data) {
        record(data);
    }

    public void onRocker(byte[] frame) {
        record(frame);
    }

    public void onRocker2(byte[] frame) {
        record(frame);
    }

    public void onSignal(byte[] frame) {
        record(frame);
    }

    public void handlePacket(byte[] frame, boolean isFcSend, boolean isAck) {
        record(frame);
    }

    public void handlePayload(byte[] payload) {
        record(payload);
    }

    public void record(byte[] payload, long time, float batteryVoltage) {
        record(payload, time);
    }

    public void recordRelayHeart(byte[] payload, long time, float signal) {
        record(payload, time);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * The flight screen's status: 0 on the ground (ready or not), 1 taking off or in the air
     * (TopStatusController).
     */
    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }
}
