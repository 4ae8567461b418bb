/*
 * Drives a remote-controller firmware upgrade as a chain of command and acknowledgement steps.
 * startUpgrade stores the firmware info, starts a worker HandlerThread and a once-per-second
 * watchdog Timer, and queues a reset command. Acknowledgements arriving in onCommandResult are
 * mapped to step numbers for advanceUpgradeState, which either sends the next command or posts a
 * worker message that streams the firmware file in 400-byte blocks. Every progress report goes
 * through postProgress, which resets the watchdog count and hands the values to the listener on
 * the main thread. release stops the worker thread and the timer.
 */
package app.playback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

import app.command.CommandModule;
import app.command.ModuleCommands;
import app.command2.BaseCommandHandler;
import app.message.AckNoPayload;
import app.message.AckRcUpgradeData;
import app.message3.BaseModel;
import app.update.DeviceUpdateInfo;
import app.util.Logger;
import app.util.StoragePaths;
import app.command.CommandPacket;

public class RcUpdatePresenter extends BaseCommandHandler {
    /**
     * Each data command carries at most this many bytes. Because 400 is a multiple of 16, a full
     * block needs no padding, so the padded length never exceeds blockBuffer.
     */
    private static final int FIRMWARE_BLOCK_SIZE = 400;
    private static final String UPDATE_TAG = "rcupgrade";
    private final ModuleCommands commandBuilder;
    private DeviceUpdateInfo firmware;
    /**
     * Seconds since the last progress post. The Timer thread counts it up and postProgress resets
     * it, and both sides touch it under this object's lock.
     */
    private int timeoutTicks;
    private Timer timeoutTimer;
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Last progress value posted, on a scale of 0 to progressMax.
     */
    private int currentState;
    private int progressMax = 100;
    /**
     * Reused for every block read, so each send copies only the bytes it needs into a fresh array.
     */
    private final byte[] blockBuffer = new byte[FIRMWARE_BLOCK_SIZE];
    /**
     * Runs on the main looper, so listener callbacks arrive on the UI thread whichever thread
     * posted the progress. Messages other than 200, and any posted while no listener is set, are
     * dropped.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what != 200 || RcUpdatePresenter.this.listener == null) {
                return;
            }
            RcUpdatePresenter.this.listener.onUpgradeEvent(message.arg1, message.arg2, (DeviceUpdateInfo) message.obj);
        }
    };
    /**
     * Worker-thread dispatch: 100 sends the status query, 110 sends the block whose index is in
     * arg1, and 130 sends a reset. Returning false lets the handler's own handleMessage see the
     * message as well.
     */
    private final Handler.Callback workerCallback = new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message message) {
            int i = message.what;
            if (i == 100) {
                RcUpdatePresenter rcUpdatePresenter = RcUpdatePresenter.this;
                rcUpdatePresenter.sendMessage(rcUpdatePresenter.commandBuilder.queryRcStatus());
            } else if (i == 110) {
                RcUpdatePresenter.this.sendFirmwareBlock(message.arg1);
            } else if (i == 130) {
                RcUpdatePresenter.this.sendReset();
            }
            return false;
        }
    };
    private UpgradeListener listener;

    public interface UpgradeListener {
        void onUpgradeEvent(int progress, int state, DeviceUpdateInfo deviceUpdateInfo);
    }

    public RcUpdatePresenter() {
        attach();
        this.commandBuilder = new ModuleCommands();
    }

    /**
     * Maps a completed step to the next action. It returns early when there is no worker handler,
     * that is before startUpgrade or after release. Progress values near the end are fixed offsets
     * from progressMax, giving 97, 98, 99 and 100 for steps 3 to 6 at the default of 100.
     */
    private void advanceUpgradeState(boolean success, int step, int sequence) {
        Handler handler = this.workerHandler;
        if (handler == null) {
            return;
        }
        // Any failed step aborts the upgrade with an error state
        if (!success) {
            // Status "1" together with progress at progressMax and state 3 reports the error.
            // Since that progress is 100, postProgress also cancels the watchdog.
            this.firmware.setStatus("1");
            this.currentState = this.progressMax;
            postProgress(this.currentState, 3, this.firmware);
            return;
        }
        switch (step) {
            case 0:
                this.currentState = 0;
                sendMessage(this.commandBuilder.resetRc());
                return;
            case 1:
                this.currentState = 1;
                postProgress(1, 1, this.firmware);
                // The status query goes out two seconds later on the worker thread, not
                // immediately.
                this.workerHandler.sendEmptyMessageDelayed(100, 2000L);
                Logger.debug("RcUpdatePresenter", "SEND MSG_RC_UPGRADE_INIT");
                return;
            case 2:
                // Block sending runs on the worker thread because it reads the firmware file. The
                // sequence is the index of the next block, and a data acknowledgement passes its
                // current sequence here. If the device echoes the 1-based number it was sent, the
                // following block goes next.
                Message obtainMessage = handler.obtainMessage();
                obtainMessage.what = 110;
                obtainMessage.arg1 = sequence;
                obtainMessage.sendToTarget();
                return;
            case 3:
                this.currentState = this.progressMax - 3;
                postProgress(this.currentState, 1, this.firmware);
                sendMessage(this.commandBuilder.queryRcSettings());
                return;
            case 4:
                this.currentState = this.progressMax - 2;
                postProgress(this.currentState, 1, this.firmware);
                sendMessage(this.commandBuilder.queryRcVersion());
                return;
            case 5:
                Timer timer2 = this.timeoutTimer;
                if (timer2 != null) {
                    timer2.cancel();
                }
                // Status "0" marks success before the key query and the final step.
                this.firmware.setStatus("0");
                this.currentState = this.progressMax - 1;
                postProgress(this.currentState, 1, this.firmware);
                CommandPacket queryRcKey = this.commandBuilder.queryRcKey();
                sendMessage(queryRcKey);
                // Completion is reported right after the key query is sent, without waiting for
                // its reply.
                advanceUpgradeState(true, 6, 0);
                return;
            case 6:
                this.currentState = this.progressMax;
                postProgress(this.currentState, 2, this.firmware);
                return;
            default:
                return;
        }
    }

    private void sendMessage(CommandPacket commandPacket) {
        sendCommand(commandPacket);
    }

    /**
     * Sends block i (0-based) of the firmware file, or moves to the check step once i reaches the
     * block count. Nothing is posted when the firmware is unset, the file is missing or reading
     * fails, so in those cases only the watchdog ends a stalled upgrade.
     */
    private void sendFirmwareBlock(int i) {
        DeviceUpdateInfo deviceUpdateInfo = this.firmware;
        if (deviceUpdateInfo == null) {
            return;
        }
        String firmwarePath = StoragePaths.getFirmwarePath(deviceUpdateInfo.getPath());
        File file = new File(firmwarePath);
        if (file.isFile() && file.exists()) {
            RandomAccessFile randomAccessFile = null;
            try {
                // Block count rounded up: a 1000-byte file gives ceil(2.5) = 3 blocks.
                int ceil = (int) Math.ceil(file.length() / (double) FIRMWARE_BLOCK_SIZE);
                // Progress for the data phase runs from 2 to 96. With 3 blocks, i = 0, 1, 2 and 3
                // give 2, 33, 64 and 96, computed as 94*i/3 + 2 in integer division.
                this.currentState = ((this.progressMax - 6) * i) / ceil + 2;
                postProgress(this.currentState, 1, this.firmware);
                if (i < ceil) {
                    randomAccessFile = new RandomAccessFile(file, "r");
                    randomAccessFile.seek(i * FIRMWARE_BLOCK_SIZE);
                    // Block length is padded up to a multiple of 16 bytes
                    int ceil2 = ((int) Math.ceil(randomAccessFile.read(this.blockBuffer) / 16.0d)) * 16;
                    // A 200-byte final read pads to 13 * 16 = 208 bytes, while a full 400-byte
                    // read stays at 400.
                    byte[] bArr = new byte[ceil2];
                    System.arraycopy(this.blockBuffer, 0, bArr, 0, ceil2);
                    // The command numbers blocks from 1, so block index i goes out as i + 1.
                    CommandPacket sendRcData = this.commandBuilder.sendRcData(i + 1, bArr, ceil2);
                    sendMessage(sendRcData);
                    Logger.debug(UPDATE_TAG, "send rc firm data len:" + ceil2 + " totalblock=" + ceil);
                } else {
                    advanceUpgradeState(true, 3, i);
                }
            } catch (IOException e) {
                Logger.error(UPDATE_TAG, "rc\u53d1\u9001\u6570\u636e\u5931\u8d25", e);
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Every report resets the watchdog count, so the timeout measures time since the last report
     * rather than since the start. A progress of 100, whether from success, failure or timeout,
     * also cancels the timer.
     */
    private void postProgress(int progress, int state, DeviceUpdateInfo deviceUpdateInfo) {
        if (progress == 100) {
            Timer timer = this.timeoutTimer;
            if (timer != null) {
                timer.cancel();
            }
        }
        synchronized (this) {
            this.timeoutTicks = 0;
        }
        Message obtainMessage = this.uiHandler.obtainMessage();
        obtainMessage.what = 200;
        obtainMessage.arg1 = progress;
        obtainMessage.arg2 = state;
        obtainMessage.obj = deviceUpdateInfo;
        obtainMessage.sendToTarget();
    }

    private void sendReset() {
        sendMessage(this.commandBuilder.resetRc());
    }

    @Override
    protected void onCommandResult(boolean isResponse, int category, int code, BaseModel payload, CommandPacket packet) {
        // Failures arrive with a null payload and stop here, as do replies from other modules.
        // Only category 16 codes 195 to 201 are acted on.
        if (payload == null || payload.getModuleType() != CommandModule.ModuleType.MODULE_RC.ordinal()) {
            return;
        }
        if (category == 16) {
            if (code == 195) {
                AckNoPayload ackNoPayload = (AckNoPayload) payload;
                Logger.debug(UPDATE_TAG, "请求升级:" + ackNoPayload);
                advanceUpgradeState(ackNoPayload.getResult() == 0, 1, 0);
            } else if (code == 197) {
                AckNoPayload ackNoPayload2 = (AckNoPayload) payload;
                Logger.debug(UPDATE_TAG, "初始化:" + ackNoPayload2);
                advanceUpgradeState(ackNoPayload2.getResult() == 0, 2, 0);
            } else if (code == 198) {
                AckRcUpgradeData ackRcUpgradeData = (AckRcUpgradeData) payload;
                Logger.debug(UPDATE_TAG, "返回序号:" + ackRcUpgradeData.toString() + "  rpt=" + ackRcUpgradeData.getResult());
                // The acknowledged sequence becomes the next block index.
                advanceUpgradeState(ackRcUpgradeData.getResult() == 0, 2, ((AckRcUpgradeData) payload).getCurrentSeq());
            } else if (code == 199) {
                AckNoPayload ackNoPayload3 = (AckNoPayload) payload;
                Logger.debug(UPDATE_TAG, "检查结果:" + ackNoPayload3);
                advanceUpgradeState(ackNoPayload3.getResult() == 0, 4, 0);
            } else if (code == 200) {
                AckNoPayload ackNoPayload4 = (AckNoPayload) payload;
                Logger.debug(UPDATE_TAG, "结束:" + ackNoPayload4);
                advanceUpgradeState(ackNoPayload4.getResult() == 0, 5, 0);
            } else if (code == 201) {
                Logger.debug(UPDATE_TAG, "重置:" + ((AckNoPayload) payload));
            }
        }
    }

    @Override
    public void onFailure(int category, int code, CommandPacket packet) {
        onCommandResult(false, category, code, null, packet);
    }

    /**
     * Detaches from command delivery, drops pending worker messages, stops the worker thread and
     * cancels the watchdog. Any later step result then stops at the null-handler check in
     * advanceUpgradeState.
     */
    public void release() {
        detach();
        if (this.workerThread != null) {
            if (this.workerHandler != null) {
                this.workerHandler.removeCallbacksAndMessages(null);
                this.workerHandler = null;
            }
            this.workerThread.quit();
            this.workerThread = null;
        }
        Timer timer = this.timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setListener(UpgradeListener upgradeListener) {
        this.listener = upgradeListener;
    }

    /**
     * The firmware is stored before the null check, so a null argument clears it. A call made
     * while a watchdog timer already exists only cancels that timer and returns.
     */
    public void startUpgrade(DeviceUpdateInfo deviceUpdateInfo) {
        final DeviceUpdateInfo info;
        this.firmware = deviceUpdateInfo;
        if (deviceUpdateInfo == null) {
            return;
        }
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            return;
        }
        info = deviceUpdateInfo;
        this.timeoutTimer = new Timer();
        Logger.debug("RcUpdatePresenter", "rc startUpgrade");
        // The worker thread is created once and reused until release.
        if (this.workerThread == null) {
            this.workerThread = new HandlerThread("rc_upgrade");
            this.workerThread.start();
            this.workerHandler = new Handler(this.workerThread.getLooper(), this.workerCallback);
        }
        if (this.workerHandler != null) {
            // The first command, a reset, goes out five seconds after the start.
            this.workerHandler.sendEmptyMessageDelayed(130, 5000L);
        }
        // Fires every second after a one-second delay. Once more than 20 seconds pass without a
        // progress report, it posts a timeout as progress 100 with state 3, which also cancels
        // this timer.
        this.timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int ticks;
                synchronized (RcUpdatePresenter.this) {
                    ticks = ++RcUpdatePresenter.this.timeoutTicks;
                }
                if (ticks > 20) {
                    Logger.debug("RcUpdatePresenter", "遥控固件升级超时了");
                    RcUpdatePresenter.this.postProgress(100, 3, info);
                }
            }
        }, 1000L, 1000L);
    }

    @Override
    public void onSuccess(int category, int code, BaseModel baseModel) {
        onCommandResult(true, category, code, baseModel, null);
    }

    /**
     * Replies delivered here are handled the same way as successes.
     */
    @Override
    public void onResponse(int i, int i2, BaseModel baseModel) {
        onCommandResult(true, i, i2, baseModel, null);
    }
}
