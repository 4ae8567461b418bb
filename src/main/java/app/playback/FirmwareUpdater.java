/*
 * Runs a firmware update through the repeater RC module (module type 16). startUpdate sends a link
 * query and a file-size header. The put-file reply (16, 3) sets the acknowledged offset and starts
 * a background thread that streams the file. Speed-control notices (16, 5) move that offset or ask
 * for a rewind, and status reports (16, 6) carry per-module progress. Overall progress is file
 * upload (0 to 50) plus device progress (0 to 50), posted to a main-thread handler for the
 * listener. A one-second timer fails a stalled update, and a session removal or stop() cancels the
 * upload.
 */
package app.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briritor.x8sdk.R;
import com.briritor.x8sdk.entity.UpdateCurrentProgressEntity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import aircraft.state.DroneManager;
import app.command.BaseCommand;
import app.command.ModuleCommands;
import app.command2.BaseCommandHandler;
import app.listener.FirmwareUpdateListener;
import app.listener.UpdateProgressCallback;
import app.message.AckUpdateRequestPutFile;
import app.message.AutoNotifyFwFile;
import app.message.UpdateStatusMessage;
import app.message3.BaseModel;
import app.util.FileReaderUtil;
import app.util.Logger;
import app.util.StoragePaths;
import command.ResultCallback;
import connection.DisconnectListener;
import app.util.ByteUtils;
import app.update.DeviceUpdateInfo;
import app.command.CommandPacket;
import session.SessionManager;

public class FirmwareUpdater extends BaseCommandHandler implements FirmwareUpdateListener {

    /**
     * Only updateEnd is ever tested. Once set, postProgress drops every message and the stall task
     * returns early; the other values are assigned but not read.
     */
    enum UpdateState {
        updateInit,
        requestUpdate,
        sendUploadInformation,
        updateFile,
        fileCheckResults,
        updateEnd
    }

    private final Context context;
    private final Handler uiHandler;
    /**
     * Message codes for uiHandler. PHASE_START reports progress in flight, PHASE_RUN ends the
     * update (failure when errorFlag is set), and PHASE_END reports a failure without moving state
     * to updateEnd.
     */
    private final int PHASE_START = 1;
    private final int PHASE_RUN = 2;
    private final int PHASE_END = 3;

    private UpdateState state = UpdateState.updateInit;
    private DeviceUpdateInfo currentDevice;
    private String errorMessage;
    /**
     * fileProgress is the upload share (0 to 50) and deviceProgress the device share (0 to 50);
     * their sum is what the stall timer watches and what the screen shows.
     */
    private int fileProgress;
    private int deviceProgress;

    /**
     * Highest offset the relay has acknowledged. Dispatcher callbacks write it and the upload
     * thread reads it, so volatile makes each new value visible to the thread.
     */
    private volatile int ackedOffset = 0;
    private boolean started;
    private boolean cancelled;
    private boolean errorFlag = false;

    private String filePath;
    private Timer stallTimer = new Timer();
    /**
     * Latest speed-control notice, handed to the upload thread under the lock on this object; the
     * thread clears it after applying a rewind.
     */
    private volatile AutoNotifyFwFile speedControl;
    private Thread uploadThread;
    private int lastProgressSample;
    private int stallCount;
    private boolean ready;
    private List<DeviceUpdateInfo> devices = new ArrayList<>();

    private final ModuleCommands packetBuilder = new ModuleCommands();
    private UpdateProgressCallback listener;

    /**
     * On removal the update is marked failed: PHASE_RUN with errorFlag set makes the handler
     * report failure with the disconnect message, and the upload loop is stopped.
     */
    private final DisconnectListener disconnectListener = new DisconnectListener() {
        @Override
        public void onSessionStart(String serialNumber) {
            DroneManager.getInstance().reset();
        }

        @Override
        public void onSessionRemove(String serialNumber) {
            errorFlag = true;
            errorMessage = context.getString(R.string.x8_update_err_disconnect);
            postProgress(PHASE_RUN, fileProgress + deviceProgress);
            cancelled = true;
            if (uploadThread != null) {
                uploadThread.interrupt();
            }
        }

        @Override
        public void onSessionClose() {
        }

        @Override
        public void onSessionError(String err) {
        }

        @Override
        public void onSessionTimeout() {
        }
    };

    public FirmwareUpdater(Context context) {
        this.context = context;
        // A handler bound to the main looper makes every listener call run on the UI thread,
        // whether the upload thread, the timer thread or the dispatcher posted the message.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PHASE_START) {
                    listener.onUpdate(true, msg.arg1, null, errorMessage);
                } else if (msg.what == PHASE_RUN) {
                    stallTimer.cancel();
                    // Moving to updateEnd makes later postProgress calls and stall ticks do
                    // nothing, so this path delivers at most one final result.
                    state = UpdateState.updateEnd;
                    if (errorFlag) {
                        listener.onUpdate(false, msg.arg1, devices, errorMessage);
                    } else {
                        listener.onUpdate(true, msg.arg1, devices, "");
                    }
                } else if (msg.what == PHASE_END) {
                    stallTimer.cancel();
                    listener.onUpdate(false, msg.arg1, devices, errorMessage);
                }
            }
        };
        // Session events and dispatcher replies are both registered here; stop() removes both.
        SessionManager.getInstance().addListener(disconnectListener);
        attach();
    }

    @Override
    public void queryState(ResultCallback cb) {
        // A fresh ModuleCommands carries the caller's callback, unlike packetBuilder, whose
        // requests carry none.
        sendCommand(new ModuleCommands(this, cb).queryRepeaterRc());
    }

    @Override
    public void updateFiles(List<DeviceUpdateInfo> list) {
        // The update takes the first selected file; startUpdate ignores any later one.
        if (list != null && !list.isEmpty()) {
            startUpdate(list.get(0));
        }
    }

    /**
     * Goes on with an update the relay runs already: its status reports (16, 6) reach the screen
     * from here, under the first file's name when one is given, and the stall watch runs.
     */
    @Override
    public void resumeUpdate(List<DeviceUpdateInfo> list) {
        // The empty placeholder keeps currentDevice non-null, so status handling can read its name
        // and version, and a later startUpdate returns at once.
        currentDevice = list == null || list.isEmpty() ? new DeviceUpdateInfo() : list.get(0);
        startStallTimer();
    }

    @Override
    public void onSuccess(int moduleType, int commandId, BaseModel model) {
        onCommandResult(true, moduleType, commandId, model, null);
    }

    @Override
    public void onFailure(int moduleType, int commandId, CommandPacket packet) {
        onCommandResult(false, moduleType, commandId, null, packet);
    }

    @Override
    public void onResponse(int moduleType, int commandId, BaseModel model) {
        onCommandResult(true, moduleType, commandId, model, null);
    }

    /**
     * The update's requests carry no handler, so their failures come here, as their replies come
     * to onResponse.
     */
    @Override
    public void onProgress(int moduleType, int commandId, CommandPacket packet) {
        onCommandResult(false, moduleType, commandId, null, packet);
    }

    /**
     * Called when the update screen closes: stops listening to the session and to the dispatcher,
     * and stops the stall watch and the upload.
     */
    @Override
    public void stop() {
        SessionManager.getInstance().removeListener(disconnectListener);
        detach();
        stallTimer.cancel();
        cancelled = true;
        if (uploadThread != null) {
            uploadThread.interrupt();
        }
    }

    @Override
    protected void onCommandResult(boolean success, int type, int cmd, BaseModel response, CommandPacket direction) {
        // Only repeater RC module responses are handled. The put-file request (16, 3) that got no
        // reply after its retries ends the update.
        if (response == null || response.getType() != BaseCommand.ModuleType.MODULE_REPEATER_RC.ordinal()) {
            // A failed request has a null response, so it lands in this branch before any type
            // check.
            if (!success && type == 16 && cmd == 3) {
                errorFlag = true;
                errorMessage = context.getString(R.string.x8_update_err_disconnect);
                postProgress(PHASE_END, 0);
            }
            return;
        }
        if (type == 16) {
            if (cmd == 3) {
                state = UpdateState.sendUploadInformation;
                AckUpdateRequestPutFile putFile = (AckUpdateRequestPutFile) response;
                // The first reply sets the initial window: upload starts at offset 0 but may not
                // pass ackedOffset until later notices raise it.
                ackedOffset = putFile.getMaxOffset();
                Logger.info("x8hrupdate", "MSG_ID_PUT_FILE=>" + putFile);
                startUploadThread();
            } else if (cmd == 5) {
                AutoNotifyFwFile notice = (AutoNotifyFwFile) response;
                ackedOffset = notice.getMaxOffset();
                synchronized (this) {
                    // Published under the same lock the upload thread holds while it reads and
                    // clears the notice, so a rewind is not lost between its read and clear.
                    speedControl = notice;
                }
                Logger.info("x8hrupdate", "MSG_ID_UPGRADE_SPEED_CONTROL=>" + notice);
            } else if (cmd == 6) {
                UpdateStatusMessage status = (UpdateStatusMessage) response;
                Logger.info("x8hrupdate", "MSG_ID_UPDATE_STATUS=>" + status);
                // Result code 0 lets the report be read per module; any other code fails the
                // update with the mapped message.
                if (status.getResultCode() == 0) {
                    byte moduleCount = status.getModuleCount();
                    // Returning on zero modules also keeps the division at the deviceProgress step
                    // from dividing by zero.
                    if (moduleCount == 0) {
                        return;
                    }
                    if (!started) {
                        started = true;
                    }
                    // Reset on every report, so an error seen earlier is forgotten when a later
                    // report shows none.
                    errorFlag = false;
                    int totalProgress = 0;
                    List<DeviceUpdateInfo> reported = new ArrayList<>();
                    for (UpdateCurrentProgressEntity entity : status.getEntities()) {
                        DeviceUpdateInfo device = new DeviceUpdateInfo();
                        reported.add(device);
                        byte module = entity.getDevModule();
                        byte subtype = entity.getDevType();
                        device.setDevModule(module);
                        device.setDevType(subtype);
                        device.setProgress(entity.getProgress());
                        device.setFirmwareName(currentDevice.getFirmwareName());
                        // A nonzero result counts as an error only while that module is below 100
                        // percent.
                        if (entity.getResult() != 0 && entity.getProgress() != 100) {
                            errorFlag = true;
                            device.setStatus("1");
                            device.setErrorMessage(errorMessageFor(entity.getResult()));
                            errorMessage = errorMessageFor(entity.getResult());
                        } else {
                            device.setStatus("0");
                            device.setVersion(currentDevice.getVersion());
                        }
                        totalProgress += entity.getProgress();
                        // The firmware name replaces errorMessage here, and PHASE_START passes
                        // errorMessage to the listener as its fourth argument.
                        if (entity.getStatus() == 1) {
                            errorMessage = currentDevice.getFirmwareName();
                        }
                    }
                    devices = reported;
                    // Device-side progress fills the second half of the overall percentage.
                    if (totalProgress != 0) {
                        // Integer division: two modules at 60 and 40 give 100 / 2 / 2 = 25. When
                        // every module reports 0, the previous deviceProgress stays.
                        deviceProgress = totalProgress / moduleCount / 2;
                    }
                    postProgress(PHASE_START, fileProgress + deviceProgress);
                    // Interrupting the thread ends its loop, through the Thread.interrupted()
                    // check or an InterruptedException from sleep.
                    if (status.getUpdateState() == 16 && uploadThread != null) {
                        uploadThread.interrupt();
                    }
                    // Update state 32 ends the update: 100 when no module failed, otherwise 0 with
                    // the error.
                    if (status.getUpdateState() == 32) {
                        if (errorFlag) {
                            // Inside this branch the overall result code is 0, so the fallback is
                            // the code-0 string.
                            if (errorMessage == null || errorMessage.isEmpty()) {
                                errorMessage = errorMessageFor(status.getResultCode());
                            }
                            postProgress(PHASE_RUN, 0);
                        } else {
                            postProgress(PHASE_RUN, 100);
                        }
                    }
                } else {
                    errorFlag = true;
                    errorMessage = errorMessageFor(status.getResultCode());
                    postProgress(PHASE_RUN, 0);
                }
            }
        }
    }

    @Override
    public void setListener(UpdateProgressCallback l) {
        listener = l;
    }

    // Fails the update once the combined progress has not changed for more than 180 one-second ticks.
    private void startStallTimer() {
        if (stallTimer == null) {
            stallTimer = new Timer();
        }
        // Runs on the timer thread every second from no delay. If progress sits at 37, stallCount
        // climbs on each unchanged tick and the update fails on the 181st.
        stallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (state == UpdateState.updateEnd) {
                    return;
                }
                int current = fileProgress + deviceProgress;
                if (current != lastProgressSample) {
                    lastProgressSample = fileProgress + deviceProgress;
                    stallCount = 0;
                } else {
                    stallCount++;
                    if (stallCount > 180) {
                        errorFlag = true;
                        errorMessage = context.getString(R.string.x8_error_code_update_25);
                        postProgress(PHASE_END, 0);
                    }
                }
            }
        }, 0L, 1000L);
    }

    private String errorMessageFor(int code) {
        // The byte cast folds codes into -128 to 127, so 255 arrives as -1 and meets case -1.
        // Codes without a case give an empty string.
        byte resultCode = (byte) code;
        switch (resultCode) {
            case 0:
                return context.getString(R.string.x8_error_code_update_0);
            case 1:
                return context.getString(R.string.x8_error_code_update_1);
            case 2:
                return context.getString(R.string.x8_error_code_update_2);
            case 3:
                return context.getString(R.string.x8_error_code_update_3);
            case 4:
                return context.getString(R.string.x8_error_code_update_4);
            case 5:
                return context.getString(R.string.x8_error_code_update_5);
            case 6:
                return context.getString(R.string.x8_error_code_update_6);
            case 7:
                return context.getString(R.string.x8_error_code_update_7);
            case 33:
                return context.getString(R.string.x8_error_code_update_21);
            case 34:
                return context.getString(R.string.x8_error_code_update_22);
            case 35:
                return context.getString(R.string.x8_error_code_update_23);
            case 36:
                return context.getString(R.string.x8_error_code_update_24);
            case 37:
                return context.getString(R.string.x8_error_code_update_25);
            case 38:
                return context.getString(R.string.x8_error_code_update_26);
            case 39:
                return context.getString(R.string.x8_error_code_update_27);
            case 40:
                return context.getString(R.string.x8_error_code_update_28);
            case 41:
                return context.getString(R.string.x8_error_code_update_29);
            case -1:
                return context.getString(R.string.x8_error_code_update_255);
            default:
                return "";
        }
    }

    private void sendFileSizeHeader() {
        // Sets filePath, which UploadTask opens later, so this must run before the put-file reply
        // starts the upload.
        filePath = StoragePaths.getFirmwarePath(currentDevice.getFirmwareName());
        byte[] fileBytes = FileReaderUtil.readFileBytes(filePath);
        // The whole file is read only to learn its length, which goes out as bytes from
        // ByteUtils.intToBytes.
        byte[] sizePrefix = ByteUtils.intToBytes(fileBytes.length);
        Logger.debug("x8hrupdate", "fileSize:" + fileBytes.length);
        byte[] key = new byte[]{0, 0, 0, 0};
        sendCommand(packetBuilder.setRepeaterKeyPair(sizePrefix, key));
    }

    private void postProgress(int what, int arg) {
        // Values above 100 are clamped and negative ones are not sent; 130 goes out as 100.
        if (state == UpdateState.updateEnd) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        if (100 < arg) {
            arg = 100;
        }
        msg.arg1 = arg;
        if (arg >= 0) {
            uiHandler.sendMessage(msg);
        }
    }

    private void startUploadThread() {
        // Cleared so the loop can run after an earlier stop or disconnect set it.
        cancelled = false;
        uploadThread = new Thread(new UploadTask());
        uploadThread.start();
    }

    // Streams the firmware file in 1024-byte chunks; a retransmission notice rewinds to the requested offset.
    private class UploadTask implements Runnable {
        @Override
        public void run() {
            try (RandomAccessFile file = new RandomAccessFile(new File(filePath), "r")) {
                // A 2500-byte file gives n = 2 full chunks and a remainder of 452. Offsets 0 and
                // 1024 send full chunks, 2048 sends the last 452, and at 2500 the loop idles.
                // fileProgress goes 20, 40, 50.
                long total = (int) file.length();
                int n = (int) (total / 1024);
                int remainder = (int) (total % 1024);
                byte[] chunk;
                long offset = 0L;
                state = UpdateState.updateFile;
                // Reaching the end does not end the loop: it idles at the offset >= total check
                // until it is cancelled or interrupted.
                while (!cancelled && !Thread.interrupted()) {
                    synchronized (FirmwareUpdater.this) {
                        // Only a notice with retrans 1 rewinds the offset; other notices stay in
                        // place, and their acknowledged offset has already reached ackedOffset.
                        if (speedControl != null && speedControl.getRetrans() == 1) {
                            offset = speedControl.getOffset();
                            speedControl = null;
                        }
                    }
                    // Going past the device-acknowledged offset waits until the window moves.
                    if (offset > ackedOffset) {
                        Thread.sleep(1L);
                        continue;
                    }
                    if (offset >= total) {
                        Thread.sleep(1L);
                        continue;
                    }
                    // When the length is a multiple of 1024 this branch is never reached, because
                    // offset then equals total and the check above catches it first.
                    if (offset / 1024L == n) {
                        chunk = new byte[remainder];
                        long seekPos = (long) n * 1024;
                        file.seek(seekPos);
                        file.read(chunk, 0, remainder);
                        sendCommand(packetBuilder.uploadFwDataRaw((int) offset, chunk));
                        offset += remainder;
                        int percent = (int) ((offset * 50) / total);
                        // Progress only moves up, so after a rewind the lower percentage is not
                        // posted and the bar does not go back.
                        if (percent >= fileProgress) {
                            fileProgress = percent;
                            postProgress(PHASE_START, fileProgress);
                        }
                    } else {
                        file.seek(offset);
                        chunk = new byte[1024];
                        file.read(chunk, 0, 1024);
                        sendCommand(packetBuilder.uploadFwDataRaw((int) offset, chunk));
                        offset += 1024L;
                        int percent2 = (int) ((50L * offset) / total);
                        if (percent2 >= fileProgress) {
                            fileProgress = percent2;
                            postProgress(PHASE_START, fileProgress);
                        }
                    }
                    // The 1 ms pause also gives an interrupt a place to land as an
                    // InterruptedException.
                    Thread.sleep(1L);
                }
                file.close();
            } catch (Exception e) {
                Logger.info("x8hrupdate", "update uploadFwFile=====异常" + e.getMessage());
                uploadThread.interrupt();
            }
        }
    }

    public void startUpdate(DeviceUpdateInfo device) {
        // Once a device is set, from here or from resumeUpdate, every later call returns without
        // sending.
        if (currentDevice != null) {
            return;
        }
        // The order holds: the stall watch starts, then the link query, then the size header that
        // sets filePath. The upload itself waits for the put-file reply (16, 3).
        startStallTimer();
        currentDevice = device;
        sendCommand(packetBuilder.queryRepeaterRcLink());
        sendFileSizeHeader();
    }
}
