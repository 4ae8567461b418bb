/*
 * Watches altitude reports and prompts the pilot to enter or leave the camera's night scene mode,
 * and at night shows a one-time tip. onAltitudeChanged records which prompt is pending in mode (1
 * enter, 2 exit) and starts a one-shot timer. When the timer fires, showModeDialog re-checks the
 * camera state and shows a NightModeDialog whose choices send commands and can silence further
 * prompts. onCreate creates the timer and loads the stored flags, so it must run before any
 * altitude or mode update. The listener hears when a dialog is shown or dismissed and when the
 * low-altitude state changes.
 */
package ai.flight.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.briritor.app.x8s.R;
import com.briritor.common.foundation.Timer2;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.x8sdk.entity.X8CameraParamsValue;

import java.util.Calendar;

import garrolix.CommandApi;
import app.command2.X8PrefKeys;
import app.config.AppConfig;
import app.dialog.NightModeDialog;
import app.gps.AppSettings;
import app.message.AckCameraCurrentParameters;
import app.message.AckVersion;
import aircraft.state.DroneManager;

public class NightSceneController implements LifecycleObserver {
    @SuppressLint("CheckResult")
    public NightSceneController(Context context) {
        this.context = context;
    }

    public interface NightSceneListener {

        /**
         * 显示夜景弹窗
         */
        void onShow();

        /**
         * 隐藏夜景弹窗
         */
        void onDismiss();

        /**
         * 低高度变化
         *
         * @param low 是否低高度
         */
        void onLowAltitudeChanged(boolean low);
    }

    private final Context context;
    private NightModeDialog dialog;
    private NightSceneListener listener;

    /**
     * When true, enter/exit prompts are suppressed. It is loaded from AppSettings in onCreate and
     * set by dialog choices.
     */
    private boolean noNightTips;
    /**
     * The low-altitude value last reported to the listener, kept so that only changes are
     * reported.
     */
    private boolean lowAltitude;
    /**
     * Stays null until onCreate runs, and every start or stop call depends on it.
     */
    private Timer2 timer;
    /**
     * The previous altitude reading. Starting at 20 puts it in the middle band (15 to 35), so the
     * first reading changes mode only if it leaves that band.
     */
    private int altitude = 20;
    // 1: 进入夜景模式 2：退出夜景模式
    private int mode;
    /**
     * Persisted under "sp_key_night_no_tip_again"; when set, the night tip never shows.
     */
    private boolean noTipAgain;
    /**
     * Set once the night tip has shown and cleared during daytime readings, so the tip can appear
     * at most once per night.
     */
    private boolean tipShown;

    /**
     * Runs on the main looper through the timer's Handler, so the dialog is shown from the UI
     * thread.
     */
    private void onTimerTick() {
        showModeDialog();
    }

    /**
     * 显示进入夜景模式和退出夜景模式的对话框
     */
    private void showModeDialog() {
        if (noNightTips) {
            return;
        }
        if (AppConfig.modelIndex != 1) {
            return;
        }
        // The camera parameters are read before the debug check; every later gate uses this
        // snapshot.
        AckCameraCurrentParameters cameraAck = X8CameraParamsValue.getInstance().getAckCameraCurrentParameters();

        if (X8PrefKeys.debugEnabled) {
            return;
        }

        if (cameraAck.isPhotoMode()) {
            //处于拍照模式
            return;
        }
        if (cameraAck.isVideoSmartModeOn()) {
            //处于智能识别模式开启状态
            return;
        }
        // 0x27 is the camera mode the code treats as night scene, so an enter prompt is pointless
        // if the camera already reports it, and an exit prompt is pointless if it doesn't.
        if (mode == 0x1 && cameraAck.getCameraMode() == 0x27) {
            //现在已经为夜景模式
            return;
        }
        if (mode == 0x2 && cameraAck.getCameraMode() != 0x27) {
            //现在非夜景模式
            return;
        }

        // A video resolution value of 32 also suppresses both prompts.
        if (cameraAck.getCameraVideoResolution() == 32) {
            return;
        }
        // This early return leaves mode unchanged, unlike reaching the end of the method.
        if (dialog != null && dialog.isShowing()) return;

        if (mode == 1) {
            // 进入夜景模式
            dialog = new NightModeDialog(context,
                    R.string.x8m_night_scene_alert_title,
                    R.string.x8m_night_scene_alert_hint,
                    R.string.x8m_night_scene_warn_hint,
                    R.string.x8m_night_scene_warn2_hint);
            // Choosing left stops the timer; confirming sends the command pairs (101, 2) and (99,
            // 0). In both cases, a true flag is also saved to AppSettings, so later sessions start
            // with noNightTips set.
            dialog.setListener(new NightModeDialog.OnNightModeChoiceListener() {
                @Override
                public void onLeftChoice(boolean t) {
                    noNightTips = t;
                    timer.stop();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    if (t) {
                        AppSettings.getInstance().setNoNightTips(true);
                    }
                }

                @Override
                public void onConfirmChoice(boolean t) {
                    CommandApi.getInstance().sendCommand((byte) 101, (byte) 2, null);
                    CommandApi.getInstance().sendCommand((byte) 99, (byte) 0, null);
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    noNightTips = t;
                    if (t) {
                        AppSettings.getInstance().setNoNightTips(true);
                    }
                }
            });
            dialog.show();
            if (listener != null) {
                listener.onShow();
            }
            // Reports low altitude to the listener directly without updating lowAltitude, so the
            // next onAltitudeChanged may report the state again.
            if (listener != null) {
                listener.onLowAltitudeChanged(true);
            }
        } else if (mode == 2) {
            // 退出夜景模式
            dialog = new NightModeDialog(context,
                    R.string.x8m_close_night_scene_title,
                    R.string.x8m_close_night_scene_hint,
                    R.string.x8m_night_scene_warn_hint);
            dialog.setListener(new NightModeDialog.OnNightModeChoiceListener() {
                @Override
                public void onLeftChoice(boolean t) {
                    noNightTips = t;
                    timer.stop();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    if (t) {
                        AppSettings.getInstance().setNoNightTips(true);
                    }
                }

                @Override
                public void onConfirmChoice(boolean t) {
                    // Confirming the exit prompt sends the single command (101, 0).
                    CommandApi.getInstance().sendCommand((byte) 101, (byte) 0, null);
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    noNightTips = t;
                    if (t) {
                        AppSettings.getInstance().setNoNightTips(true);
                    }
                }
            });
            dialog.show();
            if (listener != null) {
                listener.onShow();
            }
        }

        //保证在弹窗前, mode还保持原状, 弹窗结束后需要复原
        mode = 0;
    }

    /**
     * 显示夜间提示对话框
     */
    private void showNightTipDialog() {
        // Uses the same model, smart-mode, night-mode and resolution gates as showModeDialog. It
        // also shows at most once per night and never after noTipAgain is set.
        AckCameraCurrentParameters cameraAck = X8CameraParamsValue.getInstance().getAckCameraCurrentParameters();
        if (AppConfig.modelIndex != 1) {
            return;
        }
        if (cameraAck.isVideoSmartModeOn()) {
            //处于智能识别模式开启状态
            return;
        }
        if (cameraAck.getCameraMode() == 0x27) {
            //夜景模式
            return;
        }
        if (cameraAck.getCameraVideoResolution() == 32) {
            return;
        }
        if (tipShown) {
            return;
        }
        if (noTipAgain) {
            return;
        }

        dialog = new NightModeDialog(context,
                R.string.x8_album_warn_tip,
                R.string.x8m_night_tips,
                R.string.x8m_night_warn,
                0,
                true);
        dialog.show();
        // The listener is attached after show(), so a choice can only take effect once the user
        // interacts with the shown dialog.
        dialog.setListener(new NightModeDialog.OnNightModeChoiceListener() {
            @Override
            public void onLeftChoice(boolean t) {
                // The left choice sets noNightTips, not noTipAgain. For this session it also
                // silences the enter/exit prompts, and it is not persisted here.
                noNightTips = t;
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onConfirmChoice(boolean t) {
                noTipAgain = t;
                // Persisting the flag lets onCreate restore it, so the tip stays off across
                // restarts.
                SPStoreManager.getInstance().saveBoolean("sp_key_night_no_tip_again", t);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        if (listener != null) {
            listener.onShow();
        }
        tipShown = true;
    }

    public void resetAltitude() {
        // Moves the previous altitude back to the middle band, so the next reading is judged as if
        // starting fresh.
        altitude = 20;
    }

    /**
     * The camera is in night scene mode already: a pending prompt to enter it is dropped.
     */
    public void onNightMode() {
        // Only a pending enter prompt is dropped; a pending exit prompt (mode 2) keeps its timer
        // running.
        if (mode == 1) {
            timer.stop();
            mode = 0;
        }
    }

    /**
     * The camera's mode from its status report; night scene (0x27) drops a pending prompt.
     */
    public void updateMode(int cameraMode) {
        if (cameraMode == 0x27) onNightMode();
    }

    public void setListener(NightSceneListener listener) {
        this.listener = listener;
    }

    /**
     * Hours 18 to 5 in local device time count as night. There the tip is tried only when the
     * version report has model value 0x11; daytime readings re-arm the tip.
     */
    public void onAltitudeChanged(int newAltitude) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 18 && hour >= 6) {
            tipShown = false;
        } else {
            AckVersion ackVersion = DroneManager.getInstance().getVersionState().getAckVersion();
            if (ackVersion != null && ackVersion.getModel() == 0x11) {
                showNightTipDialog();
            }
        }

        // Examples: going from 20 to 40 crosses 35 upward, so an exit prompt is armed (mode 2).
        // Going from 40 to 10 falls below 15, so an enter prompt is armed (mode 1). Going from 10
        // to 20 or from 40 to 20 stops the timer and clears any pending prompt.
        if (altitude < 35 && newAltitude >= 35) {
            timer.start();
            mode = 2;
        } else if (altitude >= 35 && newAltitude < 35 && newAltitude >= 15) {
            timer.stop();
            mode = 0;
        } else if (altitude >= 15 && newAltitude < 15) {
            timer.start();
            mode = 1;
        } else if (altitude < 15 && newAltitude >= 15) {
            timer.stop();
            mode = 0;
        }
        // Saved only after the comparisons, which need the old and new values together.
        altitude = newAltitude;

        // This uses 15 or lower, while the enter prompt needs below 15, so at exactly 15 low
        // altitude is reported without an enter prompt. It is false whenever the camera is already
        // in night scene mode.
        boolean lowAlt = (newAltitude <= 15) && X8CameraParamsValue.getInstance().getAckCameraCurrentParameters()
                .getCameraMode() != 0x27;

        if (lowAltitude != lowAlt) {
            lowAltitude = lowAlt;
            if (listener != null) {
                listener.onLowAltitudeChanged(lowAlt);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        // A one-shot timer with a 5.0 interval. Its handler is bound to the main looper, whatever
        // thread calls onCreate.
        timer = Timer2.createOneShot(5.0, new Handler(Looper.getMainLooper()), () -> onTimerTick());

        noTipAgain = SPStoreManager.getInstance().getBoolean("sp_key_night_no_tip_again");
        noNightTips = AppSettings.getInstance().getNoNightTips();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Stops a pending prompt and closes any open dialog, so neither outlives the owner.
        timer.stop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
