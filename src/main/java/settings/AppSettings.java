package settings;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight recorder the link feeds: each frame or payload it is given becomes a record of the
 * current flight, laid out as the playback reads records (byte 1 type 2 = not encrypted, bytes 2–3
 * the LE total length, bytes 4–7 the LE time in 10 ms units, the data from byte 8).
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    private final List<byte[]> records = new ArrayList<>();
    private boolean pending;
    private int displayState;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    private void record(byte[] data) {
        record(data, SystemClock.uptimeMillis());
    }

    private synchronized void record(byte[] data, long timeMillis) {
        int length = data.length + 8;
        int time = (int) (timeMillis / 10);
        byte[] record = new byte[length];
        record[1] = 2;
        record[2] = (byte) length;
        record[3] = (byte) (length >> 8);
        for (int i = 0; i < 4; i++) {
            record[4 + i] = (byte) (time >> (8 * i));
        }
        System.arraycopy(data, 0, record, 8, data.length);
        records.add(record);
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
