/*
 * Drives a gimbal calibration screen. Each plus or minus button reads the number in its axis text
 * field, moves it by 0.004 and sends it through CameraSettingsFacade.moveGimbal with that axis's
 * code. The matching result handler writes the new value back to the field only on success. The
 * Get button reads the attitude into all three fields, and Save sends code 1 and then starts the
 * Startable listener. updateTelemetry, fed with heartbeats, shows a timer and beeps through
 * BeepPlayer once the timer passes 90, so attachActivity must run first to create the BeepPlayer.
 */
package app.gimbal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.GimbalAdjustRelayout;
import com.briritor.widget.X8ToastUtil;

import garrolix.CameraSettingsFacade;

import aircraft.state.DroneManager;

import command.CommandResult;

import app.config.AppConfig;

import app.message.AckGetAttitude;
import app.message.FcHeartbeat;

import app.util.NumberFormatUtil;

import view.Startable;

/**
 * 功 能：云台校准视图和交互逻辑（控制器）
 */
public class GimbalCalibrator {

    private Context context;
    private CameraSettingsFacade commander = new CameraSettingsFacade();

    private boolean wasCalibrating = false;
    private boolean timedOut = false;
    /**
     * Only ever false in this class, so the constructor picks the GPS timeout text and
     * updateTelemetry never takes its early return.
     */
    private boolean satelliteMode = false;
    private Startable listener;

    private Button btnSave;
    private Button btnGet;
    private GimbalAdjustRelayout pitchRelayout;
    private GimbalAdjustRelayout yawRelayout;
    private GimbalAdjustRelayout rollRelayout;
    private Button btnCalibrate;
    private TextView satelliteText;//显示卫星数
    private TextView timeoutText;//超时显示
    private long lastChangeTime;
    private boolean timerArmed = true;//是否需要重新记录起始时间
    /**
     * Heartbeat startup time divided by 10 with integer division; this figure is what is shown
     * with an "s" suffix and compared against 90.
     */
    private int timeoutSeconds;
    private BeepPlayer beepPlayer;

    /**
     * Looks up every view in the given layout, labels the three axis rows and wires the buttons.
     * The calibrate container is made visible only in factory mode; otherwise its visibility stays
     * as the layout sets it.
     */
    public GimbalCalibrator(View view) {
        btnSave = view.findViewById(R.id.btn_save);
        btnGet = view.findViewById(R.id.btn_get);
        pitchRelayout = view.findViewById(R.id.rl_pitch);
        pitchRelayout.getTvGimbalModel().setText("Pitch");
        rollRelayout = view.findViewById(R.id.rl_roll);
        rollRelayout.getTvGimbalModel().setText("Roll");
        yawRelayout = view.findViewById(R.id.rl_yaw);
        yawRelayout.getTvGimbalModel().setText("Yaw");
        context = view.getContext();
        btnCalibrate = view.findViewById(R.id.btn_calibrate);
        satelliteText = view.findViewById(R.id.tv_satellite_number);
        timeoutText = view.findViewById(R.id.tv_timeout);
        if (satelliteMode) {
            timeoutText.setText(R.string.gimbal_calibrator_satellite_timeout);
        } else {
            timeoutText.setText(R.string.gimbal_calibrator_gps_timeout);
        }

        if (AppConfig.isFactoryMode()) {
            view.findViewById(R.id.calibrate_container).setVisibility(View.VISIBLE);
        }
        bindListeners();
    }

    /**
     * Bound to the yaw minus button. Float.valueOf throws NumberFormatException on empty or
     * non-numeric text before any command is sent. Example: 1.5 becomes 1.504 and is sent with yaw
     * code 8.
     */
    private void increaseYaw(View view) {
        float gimablData = Float.valueOf(yawRelayout.getEtxValue().getText().toString());
        gimablData = (float) (gimablData + 0.004);
        float newValue = gimablData;
        // newValue is captured by the lambda. Because the field is rewritten only when the result
        // arrives, a failed send leaves the old text, and the next click steps from that same
        // value.
        commander.moveGimbal(8, newValue, ((result, data) -> {
            onYawIncreaseResult(newValue, result, data);
        }));
    }

    private void onSaveClick(View view) {
        // Sends code 1 with value 0 instead of an axis value; the reply goes to onSaveResult.
        commander.moveGimbal(1, 0, this::onSaveResult);
    }

    /**
     * A failed result is ignored with no message. A successful one with null data shows the
     * read-failed toast. The data is cast to AckGetAttitude, so any other payload type throws
     * ClassCastException.
     */
    private void onParamsRead(CommandResult result, Object data) {
        if (result.isSuccess()) {
            AckGetAttitude ackGetAttitude = (AckGetAttitude) data;
            if (ackGetAttitude != null) {
                pitchRelayout.getEtxValue().setText(NumberFormatUtil.formatDecimal(ackGetAttitude.getPitch(), 4));
                rollRelayout.getEtxValue().setText(NumberFormatUtil.formatDecimal(ackGetAttitude.getRoll(), 4));
                yawRelayout.getEtxValue().setText(NumberFormatUtil.formatDecimal(ackGetAttitude.getYaw(), 4));
            } else {
                X8ToastUtil.showToast(context, R.string.gimbal_calibrator_read_failed, Toast.LENGTH_SHORT);
            }
        }
    }

    private void onGetClick(View view) {
        commander.getGimbalAdjust(this::onParamsRead);
    }

    /**
     * The pitch, roll and yaw result handlers share one shape: on success they show the sent value
     * in that axis field, and otherwise they show a set-failed toast and keep the old text.
     */
    private void onPitchIncreaseResult(float newValue, CommandResult result, Object data) {
        if (result.isSuccess()) {
            pitchRelayout.getEtxValue().setText(NumberFormatUtil.formatDecimal(newValue, 4));
        } else {
            X8ToastUtil.showToast(context, R.string.gimbal_calibrator_set_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Adds 0.004 in double arithmetic and then narrows to float; for example, 0.25 gives 0.254,
     * sent with pitch code 2.
     */
    private void increasePitch(View view) {
        float gimablData = Float.valueOf(pitchRelayout.getEtxValue().getText().toString());
        gimablData = (float) (gimablData + 0.004);
        float newValue = gimablData;
        commander.moveGimbal(2, newValue, (result, data) -> {
            onPitchIncreaseResult(newValue, result, data);
        });
    }

    private void onPitchDecreaseResult(float newValue, CommandResult result, Object data) {
        if (result.isSuccess()) {
            pitchRelayout.getEtxValue().setText(NumberFormatUtil.formatDecimal(newValue, 4));
        } else {
            X8ToastUtil.showToast(context, R.string.gimbal_calibrator_set_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same as increasePitch but subtracts. Nothing here bounds the value, so repeated clicks keep
     * going below zero.
     */
    private void decreasePitch(View view) {
        float gimablData = Float.valueOf(pitchRelayout.getEtxValue().getText().toString());
        gimablData = (float) (gimablData - 0.004);
        float newValue = gimablData;
        commander.moveGimbal(2, newValue, (result, data) -> {
            onPitchDecreaseResult(newValue, result, data);
        });
    }

    private void onRollIncreaseResult(float newValue, CommandResult result, Object data) {
        if (result.isSuccess()) {
            rollRelayout.getEtxValue().setText(NumberFormatUtil.formatDecimal(newValue, 4));
        } else {
            X8ToastUtil.showToast(context, R.string.gimbal_calibrator_set_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Pitch and roll buttons map directly to their increase and decrease methods, while the yaw
     * add button calls decreaseYaw and the yaw sub button calls increaseYaw.
     */
    private void bindListeners() {
        btnCalibrate.setOnClickListener(this::onCalibrateClick);
        btnSave.setOnClickListener(this::onSaveClick);
        btnGet.setOnClickListener(this::onGetClick);
        pitchRelayout.getBtnAdd().setOnClickListener(this::increasePitch);
        pitchRelayout.getBtnSub().setOnClickListener(this::decreasePitch);
        rollRelayout.getBtnAdd().setOnClickListener(this::increaseRoll);
        rollRelayout.getBtnSub().setOnClickListener(this::decreaseRoll);
        //反的
        yawRelayout.getBtnAdd().setOnClickListener(this::decreaseYaw);
        yawRelayout.getBtnSub().setOnClickListener(this::increaseYaw);
    }

    /**
     * Does nothing until setCalibrationListener has supplied a listener.
     */
    private void onCalibrateClick(View view) {
        if (listener != null) {
            listener.start();
        }
    }

    /**
     * A successful save also starts the same listener that the calibrate button starts.
     */
    private void onSaveResult(CommandResult result, Object data) {
        if (result.isSuccess()) {
            X8ToastUtil.showToast(context, R.string.gimbal_calibrator_saved, Toast.LENGTH_SHORT);
            if (listener != null) {
                listener.start();
            }
        } else {
            X8ToastUtil.showToast(context, R.string.gimbal_calibrator_save_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Roll uses code 4; for example, 2.0 becomes 2.004.
     */
    private void increaseRoll(View view) {
        float gimablData = Float.valueOf(rollRelayout.getEtxValue().getText().toString());
        gimablData = (float) (gimablData + 0.004);
        float newValue = gimablData;
        commander.moveGimbal(4, newValue, (result, data) -> {
            onRollIncreaseResult(newValue, result, data);
        });
    }

    private void onRollDecreaseResult(float newValue, CommandResult result, Object data) {
        if (result.isSuccess()) {
            rollRelayout.getEtxValue().setText(NumberFormatUtil.formatDecimal(newValue, 4));
        } else {
            X8ToastUtil.showToast(context, R.string.gimbal_calibrator_set_failed, Toast.LENGTH_SHORT);
        }
    }

    //pitch命令码2，roll命令码4，yaw命令码8
    private void decreaseRoll(View view) {
        float gimablData = Float.valueOf(rollRelayout.getEtxValue().getText().toString());
        gimablData = (float) (gimablData - 0.004);
        float newValue = gimablData;
        commander.moveGimbal(4, newValue, (result, data) -> {
            onRollDecreaseResult(newValue, result, data);
        });
    }

    private void onYawDecreaseResult(float newValue, CommandResult result, Object data) {
        if (result.isSuccess()) {
            yawRelayout.getEtxValue().setText(NumberFormatUtil.formatDecimal(newValue, 4));
        } else {
            X8ToastUtil.showToast(context, R.string.gimbal_calibrator_set_failed, Toast.LENGTH_SHORT);
        }
    }

    private void decreaseYaw(View view) {
        float gimablData = Float.valueOf(yawRelayout.getEtxValue().getText().toString());
        gimablData = (float) (gimablData - 0.004);
        float newValue = gimablData;
        commander.moveGimbal(8, newValue, (result, data) -> {
            onYawDecreaseResult(newValue, result, data);
        });
    }

    private void onYawIncreaseResult(float newValue, CommandResult result, Object data) {
        if (result.isSuccess()) {
            yawRelayout.getEtxValue().setText(NumberFormatUtil.formatDecimal(newValue, 4));
        } else {
            X8ToastUtil.showToast(context, R.string.gimbal_calibrator_set_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Called once per heartbeat. The displayed figure is startup time over 10; for example, 915
     * shows "91 s".
     */
    public void updateTelemetry(FcHeartbeat fcHeartbeat) {//更新卫星数
        int gpsDuration = fcHeartbeat.getStartUpTime();
        timeoutSeconds = gpsDuration / 10;
        if (satelliteText != null) {
            satelliteText.setText(timeoutSeconds + " s");
        }

        if (satelliteMode) {
            return;
        }

        // While the control type is 2, the first heartbeat records a start time. Any later
        // heartbeat more than 10000 ms after that start sets timedOut and restarts the window. Any
        // other control type rearms the timer and restarts the window.
        if (DroneManager.getInstance().getFlight().getCtrlType() == 2) {
            if (timerArmed) {//记录起始时间
                lastChangeTime = System.currentTimeMillis();
                timerArmed = false;
            }
            long elapsed = System.currentTimeMillis() - lastChangeTime;//计算经过的时间
            if (elapsed > 10000) {
                timedOut = true;
                timerArmed = true;
                lastChangeTime = System.currentTimeMillis();
            }
        } else {
            timerArmed = true;
            lastChangeTime = System.currentTimeMillis();
        }
        int timeout = 90;//超时间值 单位秒

        // The alarm fires only when the figure is above 90 and timedOut is still false. For
        // example, 910 gives 91 and calls playBeep on every heartbeat until control type 2 has
        // lasted more than 10 s, after which it stays silent. A value of 900 gives 90 and never
        // beeps.
        if (timeoutSeconds > timeout && !timedOut) {
            timedOut = false;
            satelliteText.setTextColor(Color.RED);
            timeoutText.setVisibility(View.VISIBLE);
            beepPlayer.playBeep();
        }
    }

    /**
     * Must be called before the alarm can fire; each call creates a new BeepPlayer bound to the
     * given activity.
     */
    public void attachActivity(Activity activity) {
        beepPlayer = new BeepPlayer(activity);
    }

    /**
     * Both the calibrate button and a successful save start this listener; passing null disables
     * both.
     */
    public void setCalibrationListener(Startable listener) {
        this.listener = listener;
    }
}
