/*
 * Replays a recorded flight log. It reads the file into raw records, decodes them into state
 * objects grouped by time key, and feeds those objects to a DroneListener on a 100 ms timer.
 * loadFile runs on a worker thread: it splits the file into length-prefixed records, reads the
 * trailer value, and hands both to buildTimeline. buildTimeline decrypts and parses each record,
 * fills time gaps with placeholder objects, and posts a duration report to the main-thread
 * handler. Playback is driven by message 0x01 on that handler, and each tick dispatches one
 * timeline key through dispatchSecond. setListener has to be called before loading or ticking,
 * because the handler uses the listener without a null check.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.briritor.x8sdk.entity.FlightRemote;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import aircraft.state.ErrorCodeParser;
import aircraft.state.MotorState;
import app.playback.frame.Packet;
import app.playback.frame.FrameDecoder;
import app.listener.DroneListener;
import app.message.AckGetRcMode;
import app.message.AutoRelayLinkType;
import app.message.FcErrorCode;
import app.message.LowPowerOptAck;
import app.playback.state.BatteryPlaybackState;
import app.playback.state.ControlBytePlayback;
import app.playback.state.HeartPlaybackState;
import app.playback.state.HomeInfoPlayback;
import app.playback.state.NoFlyNormal;
import app.playback.state.RelayHeartPlayback;
import app.playback.state.RockerStatePlayback;
import app.playback.state.SignalPlayback;
import app.playback.state.SportStatePlayback;
import app.util.ByteUtils;
import app.util.DesCipher;
import app.util.ThreadPoolHelper;

public class PlaybackController {

    /**
     * Open only while loadFile is reading, and closed in that method's finally block.
     */
    private RandomAccessFile file = null;
    /**
     * Byte position where the next record starts. Each record's 16-bit size, stored at offset 2,
     * counts the whole record, so adding that size moves to the following record.
     */
    private long readOffset = 0;
    /**
     * Raw records in file order, each including its 8-byte header. Byte 1 is the record type, and
     * offset 4 holds the timestamp int that buildTimeline reads.
     */
    private List<byte[]> records;
    private boolean readComplete;
    private long fileLength;
    private int recordSize;

    /**
     * Maps each time key to the objects due at that key, and is built on the worker thread. A key
     * is a record's timestamp divided by 100, so timestamp 12345 lands at key 123. During
     * playback, keys with no entry are simply passed over.
     */
    public LinkedHashMap<Integer, List<Object>> timeline;

    private final int stepSize = 2;

    /**
     * Timeline keys per reported time unit; durations and onProgressUpdate values are key /
     * framesPerSecond.
     */
    public int framesPerSecond = 10;
    /**
     * Highest key that playback runs to. Ticks continue while tickCount <= lastSecond, so this key
     * itself is also dispatched.
     */
    private int lastSecond;
    /**
     * Key of the record that buildTimeline is processing. Because it is a field, it still holds
     * the last record's key after the loop, and that key is used for the tail batch and the
     * trailer fill.
     */
    private int currentSecond;

    /**
     * One decoder instance is reused for every record, fed one byte at a time in parseMessage.
     */
    private FrameDecoder parser = new FrameDecoder();
    /**
     * Type and subtype of the most recently decoded packet. They are read only by the switch in
     * parseMessage.
     */
    private int messageType;
    private int messageSubtype;

    /**
     * Stays true while no data has been dispatched since the last check.
     */
    private boolean autoAdvance = true;
    final private int initialState = 0;

    public final int defaultState = 1;
    private DroneListener listener;

    /**
     * Set back to Payback when a run of ticks passes lastSecond. Nothing in this class sets Stop.
     */
    public PlayState playState = PlayState.Payback;
    /**
     * Key of the next tick to dispatch. It is volatile so that reads from other threads see the
     * handler's latest value. stopPlayback does not reset it, so a later scheduleTick resumes from
     * the same key.
     */
    public volatile int tickCount = 0;
    /**
     * One tick every 100 ms. With framesPerSecond at 10, ten ticks make one reported unit.
     */
    private final long tickIntervalMs = 100;

    private View view;
    /**
     * Set when onConnectionLost fires, and consumed by the next heartbeat that dispatchSecond
     * sees.
     */
    private boolean pendingFlag;
    private boolean skipFlag;

    public enum PlayState {
        Payback,
        Stop

    }

    private ErrorCodeParser helper = new ErrorCodeParser();

    /**
     * Bound to the main looper, so the tick chain and every listener callback made from here run
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0x00:
                boolean firstLoad = (boolean) msg.obj;
                // Example: lastSecond 123 gives 12.3, which rounds to a duration of 12. lastSecond
                // 125 gives 12.5, which Math.round takes to 13.
                float ratio = 1f * lastSecond / framesPerSecond;
                int duration = Float.valueOf(Math.round(ratio)).intValue();
                listener.onDurationReady(duration, firstLoad);
                break;
            case 0x01:// dispatch the current tick and schedule the next one
                // Integer division, so ticks 120 to 129 all report 12.
                listener.onProgressUpdate(tickCount / framesPerSecond, false);
                dispatchSecond(tickCount);
                tickCount++;

                // Every 5 ticks, onConnectionLost is raised if nothing cleared autoAdvance since the
                // previous check. pendingFlag then makes the next heartbeat test whether the
                // motors are idle.
                if (tickCount % 5 == 0) {
                    if (autoAdvance) {
                        pendingFlag = true;
                        listener.onConnectionLost();
                    }
                    autoAdvance = true;
                }
                // The tick reschedules itself while keys remain. Once tickCount passes lastSecond,
                // it resets to 0 and reports progress 0 with the finished flag set to true.
                // Example: lastSecond 5 dispatches keys 0 to 5, which is six ticks.
                if (tickCount <= lastSecond) {
                    handler.sendEmptyMessageDelayed(0x01, tickIntervalMs);
                } else {
                    tickCount = 0;
                    listener.onProgressUpdate(tickCount, true);
                    playState = PlayState.Payback;
                }

                break;

            default:
                break;
            }
        }

    };

    /**
     * Turns one decrypted record into a single state object, or null. defaultType is the record's
     * type byte. Type 2 data shorter than 16 bytes is read as raw stick values, and everything
     * else goes through the frame decoder.
     */
    private Object parseMessage(byte[] data, int defaultType) {
        if (data == null || data.length <= 0)
            return null;

        // old remote control data (9 bytes); the app's own type-2 records hold whole frames, which
        // are never shorter than their 16-byte header, and are decoded below
        if (defaultType == 2 && data.length < 16) {
            short aileron = ByteUtils.readShort(data, 0);
            short elevator = ByteUtils.readShort(data, 2);
            short throttle = ByteUtils.readShort(data, 4);
            short rudder = ByteUtils.readShort(data, 6);
            byte mode = data[8];

            FlightRemote d = new FlightRemote();
            d.setRoll(aileron);
            d.setPitching(elevator);
            d.setThrottle(throttle);
            d.setHeading(rudder);
            d.setMode(mode);
            return d;
        }

        // Bytes are fed in until a packet completes. The first packet whose type and subtype are
        // listed below is returned. Any other completed packet is passed over while the remaining
        // bytes keep being fed. If no listed packet completes, the result is null and
        // buildTimeline leaves the record out.
        for (byte b : data) {
            Packet pack = parser.decode(b & 0xff);
            if (pack != null) {

                messageType = pack.getBody().getType();
                messageSubtype = pack.getBody().getSubtype();

                switch (messageType) {
                case 0x0c:
                    switch (messageSubtype) {
                    case 0x01:
                        // Heartbeat
                        HeartPlaybackState state = new HeartPlaybackState();
                        state.parse(pack);
                        return state;
                    case 0x02:
                        SportStatePlayback sportState = new SportStatePlayback();
                        sportState.parse(pack);
                        return sportState;
                    case 0x03:
                        SignalPlayback signal = new SignalPlayback();
                        signal.parse(pack);
                        return signal;
                    case 0x04:
                        FcErrorCode errorCode = new FcErrorCode();
                        errorCode.parse(pack);
                        return errorCode;
                    case 0x05:
                        BatteryPlaybackState batteryState = new BatteryPlaybackState();
                        batteryState.parse(pack);
                        return batteryState;
                    case 0x06:
                        HomeInfoPlayback homeInfoPlayback = new HomeInfoPlayback();
                        homeInfoPlayback.parse(pack);
                        return homeInfoPlayback;
                    }
                    break;
                case 0x0b:
                    switch (messageSubtype) {
                    case 0x02:
                        // Joystick
                        RockerStatePlayback rockerState = new RockerStatePlayback();
                        rockerState.parse(pack);
                        return rockerState;
                    case 0x12:
                        AckGetRcMode rcModel = new AckGetRcMode();
                        rcModel.parse(pack);
                        return rcModel;
                    }
                    break;
                case 0x0e:
                    switch (messageSubtype) {
                    case 0x05:
                        RelayHeartPlayback relayHeart = new RelayHeartPlayback();
                        relayHeart.parse(pack);
                        return relayHeart;
                    case 0x04:
                        ControlBytePlayback controlByte = new ControlBytePlayback();
                        controlByte.parse(pack);
                        return controlByte;
                    case 0x2a:
                        AutoRelayLinkType linkType = new AutoRelayLinkType();
                        linkType.parse(pack);
                        return linkType;
                    }
                    break;
                case 0x04:
                    switch (messageSubtype) {
                    case 0x17:
                        // Low Power Options
                        LowPowerOptAck low = new LowPowerOptAck();
                        low.parse(pack);
                        return low;
                    }
                    break;
                case 0x11:
                    switch (messageSubtype) {
                    case 0x01:
                        NoFlyNormal norflyNormal = new NoFlyNormal();
                        norflyNormal.parse(pack);
                        return norflyNormal;
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Sends every object stored under one key to the listener, choosing the callback by the
     * object's runtime class. A null timeline or a missing key does nothing. Each call builds a
     * fresh MotorState, which is filled only from a heartbeat stored under the same key.
     */
    private void dispatchSecond(int tick) {
        if (timeline == null) {
            return;
        }
        List<Object> dataList = timeline.get(tick);
        MotorState motorState = new MotorState();
        if (dataList != null) {
            for (Object obj : dataList) {
                if (obj == null) {
                    continue;
                }

                if (obj instanceof HeartPlaybackState) {
                    HeartPlaybackState heart = (HeartPlaybackState) obj;
                    motorState.setMotorInfo(heart);
                    // Runs once per onConnectionLost. An on-the-ground state at that point sets skipFlag, which
                    // nothing in this class clears, so later heartbeats stop reaching
                    // onHeartState.
                    if (pendingFlag) {
                        if (motorState.isOnGround()){
                            skipFlag = true;
                        }
                        pendingFlag = false;
                    }
                    if (!skipFlag) {
                        listener.onHeartState(heart, motorState);
                    }

                    autoAdvance = false;
                } else if (obj instanceof SignalPlayback) {
                    SignalPlayback signal = (SignalPlayback) obj;
                    listener.onSignal(signal);
                    autoAdvance = false;
                } else if (obj instanceof BatteryPlaybackState) {
                    BatteryPlaybackState battery = (BatteryPlaybackState) obj;
                    listener.onBattery(battery);
                    autoAdvance = false;
                } else if (obj instanceof FcErrorCode) {
                    FcErrorCode fcErrorCode = (FcErrorCode) obj;
                    helper.parseInfo(fcErrorCode);
                    listener.onErrorCodes(helper.parseErrors());
                    autoAdvance = false;
                } else if (obj instanceof SportStatePlayback) {
                    SportStatePlayback sport = (SportStatePlayback) obj;
                    listener.onSportState(sport);
                    autoAdvance = false;
                } else if (obj instanceof NoFlyNormal) {
                    NoFlyNormal noFly = (NoFlyNormal) obj;
                    listener.onNoFly(noFly);
                    autoAdvance = false;
                } else if (obj instanceof HomeInfoPlayback) {
                    HomeInfoPlayback homePoint = (HomeInfoPlayback) obj;
                    listener.onHomeInfo(homePoint);
                    autoAdvance = false;
                } else if (obj instanceof RelayHeartPlayback) {
                    RelayHeartPlayback relayHeart = (RelayHeartPlayback)obj;
                    listener.onRelayHeart(relayHeart);
                    autoAdvance = false;
                } else if (obj instanceof RockerStatePlayback) {// Joystick information
                    // Stick data and RC-mode data do not clear autoAdvance. A stretch containing
                    // only these therefore still triggers onConnectionLost at the 5-tick check.
                    listener.onRockerState((RockerStatePlayback) obj);
                } else if (obj instanceof AckGetRcMode) {
                    listener.onRcMode((AckGetRcMode) obj);
                } else if (obj instanceof FlightRemote) {
                    // Old-format stick records are split into a RockerStatePlayback for the four
                    // channels and an AckGetRcMode for the mode. This way the listener receives
                    // the same callbacks as for newer records.
                    FlightRemote remote = (FlightRemote) obj;
                    RockerStatePlayback rs = new RockerStatePlayback();
                    rs.setRc0(remote.getRoll());
                    rs.setRc1(remote.getPitching());
                    rs.setRc2(remote.getThrottle());
                    rs.setRc3(remote.getHeading());
                    listener.onRockerState(rs);

                    int flightMode;
                    // The mode byte is remapped: 0 becomes 2, 1 stays 1, 2 becomes 3, and anything
                    // else becomes 0. For example, a recorded mode of 7 is reported as 0.
                    switch (remote.getMode()) {
                    case 0:
                        flightMode = 2;
                        break;
                    case 1:
                        flightMode = 1;
                        break;
                    case 2:
                        flightMode = 3;
                        break;
                    default:
                        flightMode = 0;
                        break;
                    }
                    AckGetRcMode rcMode = new AckGetRcMode();
                    rcMode.setMode(flightMode);
                    listener.onRcMode(rcMode);

                } else if (obj instanceof LowPowerOptAck) {
                    listener.onLowPower((LowPowerOptAck) obj);
                    autoAdvance = false;
                } else if (obj instanceof ControlBytePlayback) {
                    autoAdvance = false;
                    listener.onControlByte((ControlBytePlayback) obj);
                } else if(obj instanceof AutoRelayLinkType) {
                    autoAdvance = false;
                    listener.onLinkType((AutoRelayLinkType) obj);
                }
                else {
                    // Gap placeholders (plain Object) land here, so a filled gap counts as
                    // activity and does not trigger onConnectionLost.
                    listener.onDisconnect();
                    autoAdvance = false;
                }

            }
        }

    }

    /**
     * Recognises a 12-byte record starting with 0xFD, which is the same shape as the trailer that
     * readTrailerValue reads. loadFile stops at such a record instead of storing it.
     */
    private boolean isEndMarker(byte[] data) {
        return data.length == 12 && data[0] == (byte) 0xFD;
    }

    /**
     * Reads the value stored in the 12-byte trailer (0xFD 0x01) at the end of the file.
     *
     * @param path file path
     * @return the trailer value, or 0 when there is none
     */
    private int readTrailerValue(String path) {
        try {
            InputStream in = null;
            try {
                in = new FileInputStream(path);
                FileChannel channel = ((FileInputStream) in).getChannel();
                long size = channel.size();
                // Moves the stream to the last 12 bytes of the file, where the trailer sits.
                in.skip((int) (size - 12));

                if (size == 0) {
                    return 0;
                }
                byte[] trailer = new byte[12];
                in.read(trailer, 0, 12);
                byte type = trailer[0];
                byte subType = trailer[1];
                if (type == (byte) 0xFD && subType == 0x01) {
                    // The int at offset 4 is on the same scale as a record's timestamp, which is
                    // why buildTimeline also divides it by 100.
                    return ByteUtils.readInt(trailer, 4);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Throwable e) {
        }
        // Reached on a read failure, on a type or subtype mismatch, and when the file has no
        // trailer. Callers therefore cannot tell these cases apart from a trailer that stores 0.
        return 0;
    }

    /**
     * Runs on a pool thread. It replaces timeline with a fresh map, then posts message 0x00 so the
     * main thread reports the duration. lastSecond ends as the last key stored, or as the trailer
     * key when the trailer fill runs.
     */
    private void buildTimeline(final List<byte[]> records, final int trailer) {
        ThreadPoolHelper.executeLong(new Runnable() {

            @Override
            public void run() {
                List<Object> messages = new ArrayList<>();

                int previousSecond = 0;
                int bucketSecond = 0;
                timeline = new LinkedHashMap<Integer, List<Object>>();
                for (byte[] record : records) {
                    // Example: a stored timestamp of 4570 maps to key 45.
                    currentSecond = ByteUtils.readInt(record, 4) / 100;
                    byte recordType = record[1];

                    int delta = currentSecond - previousSecond;
                    // a gap of more than 10 s and less than 10 min is filled with placeholder entries
                    if (delta > 10 && delta < 10 * 60) {
                        for (int i = 1; i < delta; i++) {
                            List<Object> gapMessages = new ArrayList<Object>();
                            gapMessages.add(new Object());
                            timeline.put(previousSecond + i, gapMessages);
                        }
                        // The record that ends a gap is not decoded; the loop moves on with
                        // previousSecond set to that record's key. Example: previous key 20 and
                        // current key 35 give a delta of 15, placeholders at keys 21 to 34, and
                        // the record at 35 skipped. A jump of 600 or more, or a backwards jump,
                        // gets no fill.
                        previousSecond = currentSecond;
                        continue;
                    }

                    // The payload starts after the 8-byte header, so a 40-byte record yields 32
                    // payload bytes. loadFile keeps only records whose size is at least 8, so this
                    // length is never negative.
                    int lengthPayload = record.length - 8;
                    byte[] payload = new byte[lengthPayload];
                    System.arraycopy(record, 8, payload, 0, lengthPayload);

                    byte[] decryptedData;
                    // type 2 records are not encrypted
                    if (recordType == 2) {
                        decryptedData = payload;
                    } else {
                        decryptedData = DesCipher.getInstance().decrypt(payload, DesCipher.getInstance().keyA);
                    }

                    // The clamp happens after the gap check, so a negative key has already been
                    // compared against previousSecond by this point.
                    if (currentSecond <= 0) {
                        currentSecond = 0;
                    }

                    // A bucketSecond of 0 means no batch key has been set yet. Records at key 0
                    // leave it at 0, so their objects join the batch of the first later nonzero
                    // key.
                    if (bucketSecond == 0) {
                        bucketSecond = currentSecond;
                    }

                    Object msg = parseMessage(decryptedData, recordType);
                    // A new key closes the running batch and stores a copy of it under the new
                    // key, which is the key of the record that closed it. The copy is needed
                    // because messages is cleared and reused. The new record then starts the next
                    // batch. Example: keys 5, 5, 6 store the two key-5 objects at key 6 and leave
                    // the key-6 object pending.
                    if (currentSecond != bucketSecond) {
                        bucketSecond = currentSecond;
                        List<Object> tempMessage = new ArrayList<Object>(messages);
                        timeline.put(currentSecond, tempMessage);
                        lastSecond = currentSecond;
                        messages.clear();
                        if (msg != null) {
                            messages.add(msg);
                        }
                    } else {
                        if (msg != null) {
                            messages.add(msg);
                        }
                    }
                    previousSecond = currentSecond;
                }
                // The batch still open after the last record is added under the last key.
                if (!messages.isEmpty()) {
                    // Example: with keys 5, 5, 6, 6 the map already holds key 6, so the two
                    // pending key-6 objects are appended after the two key-5 objects already
                    // stored there.
                    List<Object> lastBatch = timeline.get(currentSecond);
                    if (lastBatch == null) {
                        lastBatch = new ArrayList<Object>();
                        timeline.put(currentSecond, lastBatch);
                    }
                    lastBatch.addAll(messages);
                    lastSecond = currentSecond;
                }

                // fill the gap up to the trailer's time
                int trailerSecond = trailer / 100;
                // Example: a last key of 120 and a trailer of 12500 give trailer key 125,
                // placeholders at keys 121 to 124, and lastSecond 125, which has no entry. A zero
                // trailer gives a negative difference, so no fill happens.
                int leftSeconds = trailerSecond - currentSecond;
                if (leftSeconds > 1) {
                    for (int i = 1; i < leftSeconds; i++) {
                        List<Object> gapMessages = new ArrayList<Object>();
                        gapMessages.add(new Object());
                        timeline.put(currentSecond + i, gapMessages);
                    }
                    lastSecond = trailer / 100;
                }
                // Posted to the main-thread handler so onDurationReady runs there; the flag
                // tells the listener whether anything was loaded.
                if (!timeline.isEmpty()) {
                    handler.obtainMessage(0x00, true).sendToTarget();
                } else {
                    handler.obtainMessage(0x00, false).sendToTarget();
                }
            }
        });
    }

    /**
     * Reads the whole file on a pool thread. A null or empty path returns without notifying the
     * listener at all. Bytes 2 and 3 of each record hold that record's total length.
     */
    public void loadFile(final String path) {
        ThreadPoolHelper.executeLong(new Runnable() {

            @Override
            public void run() {
                if (path == null || path.equals("")) {
                    return;
                }
                // Reset so that a repeated load starts again from the beginning of the file.
                readOffset = 0;
                readComplete = false;
                try {
                    int trailer = readTrailerValue(path);
                    records = new ArrayList<>();
                    file = new RandomAccessFile(path, "r");
                    fileLength = file.length();

                    while (!readComplete) {
                        file.seek(readOffset + 2);
                        byte[] sizeBytes = new byte[2];
                        file.read(sizeBytes);
                        // Past the end of the file, read() stores nothing and both bytes stay 0.
                        // The size then reads as 0 and the loop ends here. A size below 8, too
                        // small to hold the header, ends the loop the same way.
                        recordSize = ByteUtils.readShort(sizeBytes, 0);
                        if (recordSize < 8) {
                            readComplete = true;
                            buildTimeline(records, trailer);
                            break;
                        }
                        file.seek(readOffset);
                        byte[] data = new byte[recordSize];
                        file.read(data);
                        readOffset += recordSize;

                        // A record is kept only if it ends before the end of the file and is not a
                        // 0xFD end marker. The record that reaches the end of the file, normally
                        // the trailer, ends reading instead. Each of the two exit paths calls
                        // buildTimeline once.
                        if (readOffset < fileLength && !isEndMarker(data)) {
                            if (!records.contains(data)) {
                                records.add(data);
                            }
                        } else {
                            readComplete = true;
                            buildTimeline(records, trailer);
                        }
                    }
                } catch (Exception e) {
                    // Copied into a final local for the posted Runnable. The hiding is posted to
                    // the main thread because Android views may only be changed there.
                    final View failedView = view;
                    if (failedView != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                failedView.setVisibility(View.GONE);
                            }
                        });
                    }
                    e.printStackTrace();
                } finally {
                    try {
                        if (file != null)
                            file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Runs a tick as soon as the main thread reaches it, without the 100 ms delay. Because
     * handling 0x01 reschedules itself, this call also starts the timed chain.
     */
    public void requestTick() {
        handler.obtainMessage(0x01).sendToTarget();
    }

    /**
     * Removes queued handler messages with the given what. For example, passing 0x01 pauses the
     * tick chain while keeping tickCount.
     */
    public void cancelPending(int what) {
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
    }

    /**
     * Starts the tick chain after one interval unless a tick is already queued. Repeated calls
     * therefore do not start parallel chains.
     */
    public void scheduleTick() {
        if (!handler.hasMessages(0x01)) {
            handler.sendEmptyMessageDelayed(0x01, tickIntervalMs);
        }
    }

    public void setListener(DroneListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the view that is hidden when loading fails.
     *
     * @param view the view
     */
    public void setView(View view) {
        this.view = view;

    }

    /**
     * Drops every queued message and callback, which stops ticking and any pending duration
     * report. tickCount and timeline are left unchanged.
     */
    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
    }

}
