/*
 * Runs an on-screen calibration wizard for either the drone or its gimbal, chosen with two toggle
 * buttons, and drives it with a polling loop on a Handler that ticks every two seconds. On each
 * tick the loop checks the connection and a reply timeout, then acts on calibrationState.
 * Depending on that state it resends a start or restart command, or it queries progress, through
 * DroneCommandFacade for the drone and CameraSettingsFacade for the gimbal. Command callbacks
 * advance calibrationState, reset timeoutCounter and poke the loop; progress replies fill
 * stepDoneFlags and choose which of five inflated panels is visible. For the drone, finishing all
 * six points leads into a CALI_IMU_ORTH phase before success; for the gimbal, the six points end
 * in success.
 */
package app.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.app.x8s.widget.TwoStateImageButton;
import com.briritor.app.x8s.widget.X8AircrftCalibrationIndicatorView;
import com.briritor.widget.X8ToastUtil;

import calibration.CaliCommand;
import calibration.CaliMode;
import calibration.CaliStatus;
import calibration.CaliStep;
import calibration.CaliType;
import calibration.SensorType;

import java.lang.ref.WeakReference;

import garrolix.CameraSettingsFacade;
import garrolix.DroneCommandFacade;
import aircraft.state.DroneManager;
import app.camera.viewmodel.DroneViewModel;
import app.config.AppConfig;
import app.message.AckGetAircrftCalistate;
import app.message.AckGetGimbalCaliState;
import app.util.Logger;
import base.BaseDialogFragment;
import command.CommandResult;
import command.ResultCallback;
import view.MessageListener;
import util.BitmapUtil;

/**
 * Implements DoubleDialog.DoubleDialogListener so that the exit confirmation's two buttons land in
 * onLeftClick and onRightClick.
 */
public class DroneCalibrationFragment extends BaseDialogFragment implements DoubleDialog.DoubleDialogListener {

    /**
     * Names the action the poll loop takes on each tick. Every value except IDLE maps to one
     * method in dispatchStateAction, while IDLE leaves the loop only checking the connection and
     * the timeout. Command callbacks move between values; for example, SEND_CALI_SIX_POINT becomes
     * GET_CALI_SIX_POINT once the start command reports success.
     */
    public enum CalibrationState {
        IDLE,
        SEND_CALI_SIX_POINT,
        GET_CALI_SIX_POINT,
        SEND_CAIL_ORTH,
        GET_CAIL_ORTH,
        SEND_RESTART_CALI_SIX_POINT
    }

    // UI - Buttons
    private ImageView backButton;
    /**
     * Start, retry-after-failure and finish buttons; their clicks are wired in bindListeners.
     */
    private Button startToggleButton;
    private Button failureToggleButton;
    private Button successToggleButton;

    // UI - ViewStubs
    private ViewStub preViewStub;
    /**
     * Each stub is inflated once in bindViews; after that, only the inflated panel views below are
     * used.
     */
    private ViewStub stepViewStub;
    private ViewStub failureViewStub;
    private ViewStub successViewStub;
    private ViewStub disconnectViewStub;

    // UI - Views
    private View preView;
    /**
     * The five panels. Each show method sets the visibility of all five, so that one panel is
     * visible at a time.
     */
    private View stepView;
    private View failureView;
    private View successView;
    private View disconnectView;
    /**
     * Image inside the disconnect panel; showDisconnectedState swaps its background between drone
     * and gimbal pictures.
     */
    private View disconnectPictureView;

    // UI - Indicators
    private X8AircrftCalibrationIndicatorView indicatorView;
    /**
     * Mode selectors that set droneSelected. Both are disabled while the link is down or while the
     * drone reports flying, and re-enabled by showPreState.
     */
    private TwoStateImageButton droneToggleButton;
    private TwoStateImageButton gimbalToggleButton;

    // UI - Previews & Pictures
    private LinearLayout calibrationButtonsLayout;
    /**
     * Previews on the pre panel; the selection handlers keep exactly one of them visible, matching
     * the chosen mode.
     */
    private ImageView dronePreviewImage;
    private ImageView gimbalPreviewImage;
    /**
     * Shared picture on the step panel, replaced by each step screen.
     */
    private ImageView stepPictureView;

    // UI - Texts
    private TextView titleText;
    private TextView step1DescribeText;
    private TextView failureDescribeText;
    private TextView disconnectDescribeText;

    // State
    private boolean initialSelection = true;
    /**
     * Set by the poll loop when it shows the disconnect panel. The next connected tick reads it to
     * return to the pre panel one time.
     */
    private boolean wasDisconnected;
    /**
     * Marks a run as live. It is set when a start succeeds or when a six-point query returns data.
     * It is cleared by every quit reply and just before each six-point query. Back uses it to
     * decide whether to ask for confirmation, and the poll loop uses it to decide whether a
     * disconnect interrupts the wizard.
     */
    private boolean calibrationRunning;
    private boolean droneSelected;
    /**
     * Set after a reconnect so that the next Start click sends a restart command instead of a
     * start; restartSixPoint clears it.
     */
    private boolean restartRequested;
    /**
     * Counts the commands or queries sent since the last reply. Each send adds one and each reply
     * callback resets it to 0; the poll loop gives up once the count exceeds 40.
     */
    private int timeoutCounter;
    /**
     * Read by dispatchStateAction on every tick. It is written by the click handlers, the command
     * callbacks and the poll loop itself.
     */
    private CalibrationState calibrationState = CalibrationState.IDLE;
    /**
     * Uses the no-argument Handler constructor, so its messages run on the looper of the thread
     * that creates the fragment.
     */
    private Handler uiHandler = new CalibrationHandler(this);
    /**
     * The host, kept only when the attaching context implements MessageListener; otherwise it is
     * null and exitCalibration skips its event.
     */
    private MessageListener settingPageListener;

    private DroneViewModel viewModel;

    /**
     * Created on the first Back press during a run and reused on later presses.
     */
    private DoubleDialog calibrationExitDialog;

    // Bit flags of the step reported in a calibration state
    private final int flagStep1 = 64;
    private final int flagStep2 = 128;
    private final int flagStep3 = 32;
    private final int flagStep4 = 8;
    private final int flagStep5 = 16;
    private final int flagStep6 = 4;

    /**
     * Index i stands for screen step i+1. Values are filled from the percent fields of the latest
     * progress reply: index 0 from the sixth point, 1 from the fifth, 2 from the third, 3 from the
     * first, 4 from the fourth and 5 from the second. The array is cleared at every start, restart
     * and exit.
     */
    private boolean[] stepDoneFlags = new boolean[6];

    // Polls the calibration state every two seconds
    private static class CalibrationHandler extends Handler {
        /**
         * Weak reference so that a message still queued after the fragment is gone does not keep
         * the fragment reachable.
         */
        WeakReference<DroneCalibrationFragment> fragmentRef;

        CalibrationHandler(DroneCalibrationFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DroneCalibrationFragment fragment = fragmentRef.get();
            // Returns without re-arming, which ends the loop; only a later sendEmptyMessage would
            // start it again.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }

            // A disconnect interrupts the wizard only when no run is live and fewer than four of
            // the six points are done. Otherwise the current screen is left in place.
            if (!DroneManager.getInstance().getDroneState().isConnected()) {
                if (!fragment.calibrationRunning & !fragment.isEnoughStepsDone()) {
                    fragment.showDisconnectedState();
                    fragment.calibrationState = CalibrationState.IDLE;
                    fragment.wasDisconnected = true;
                }
            } else if (fragment.wasDisconnected) {
                fragment.showPreState();
                fragment.restartRequested = true;
                fragment.wasDisconnected = false;
            }

            // The count is checked before this tick's dispatch, and each dispatch adds one. With
            // no replies, the counter reads 41 on the 42nd tick, about 82 seconds after the first
            // unanswered send. The run is then quit for the current mode, and the wizard returns
            // to the pre panel in IDLE.
            int timeout = fragment.timeoutCounter;
            if (timeout > 40) {
                fragment.showConnectionToast();
                fragment.cancelCalibrationCommand(fragment.droneSelected);
                fragment.showPreState();
                fragment.calibrationState = CalibrationState.IDLE;
                fragment.timeoutCounter = 0;
            }

            Logger.log("droneCalibration", "timeroutCounter" + timeout);
            // Runs after the checks above, so a state just reset to IDLE sends nothing on this
            // tick.
            fragment.dispatchStateAction();
            // Re-arms the loop, as one loop: a reply that pokes it (sendEmptyMessage) replaces the
            // pending tick instead of starting a second loop. It runs until
            // removeCallbacksAndMessages is called in exitCalibration or onDetach.
            removeMessages(0);
            sendEmptyMessageDelayed(0, 2000L);
        }
    }

    /**
     * Counts finished points and needs 4 of the 6. For example, the flags true, true, true, false,
     * true, false give 4, which returns true. The poll loop uses this to keep the wizard on screen
     * through a disconnect late in a run.
     */
    private boolean isEnoughStepsDone() {
        int completed = 0;
        for (boolean done : stepDoneFlags) {
            if (done) {
                completed++;
            }
        }
        return completed >= 4;
    }

    /**
     * Shows the first screen step whose flag is still false, or the horizontal step once all six
     * flags are true. It then refreshes the indicator with no step selected (-1).
     */
    private void showNextStep() {
        if (!stepDoneFlags[0]) {
            showStep1();
            indicatorView.updateSteps(stepDoneFlags, -1);
        } else if (!stepDoneFlags[1]) {
            showStep2();
            indicatorView.updateSteps(stepDoneFlags, -1);
        } else if (!stepDoneFlags[2]) {
            showStep3();
            indicatorView.updateSteps(stepDoneFlags, -1);
        } else if (!stepDoneFlags[3]) {
            showStep4();
            indicatorView.updateSteps(stepDoneFlags, -1);
        } else if (!stepDoneFlags[4]) {
            showStep5();
            indicatorView.updateSteps(stepDoneFlags, -1);
        } else if (!stepDoneFlags[5]) {
            showStep6();
            indicatorView.updateSteps(stepDoneFlags, -1);
        } else {
            showHorizontalStep();
            indicatorView.updateSteps(stepDoneFlags, -1);
        }
    }

    /**
     * Each step screen first checks isAdded because getString needs an attached fragment. It shows
     * only the step panel and picks its picture by mode: the drone has a separate picture set when
     * AppConfig.modelIndex is 1, and the gimbal branch loads a different picture.
     */
    private void showStep1() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration1));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.VISIBLE);
        if (droneSelected) {
            if (AppConfig.modelIndex == 1) {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step1_v3));
            } else {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step1));
            }
        } else {
            stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8_calibrate_gimbal_step1));
        }
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    /**
     * Same structure as showStep1, with the step-2 title and pictures.
     */
    private void showStep2() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration2));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.VISIBLE);
        if (droneSelected) {
            if (AppConfig.modelIndex == 1) {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step2_v3));
            } else {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step2));
            }
        } else {
            stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8_calibrate_gimbal_step2));
        }
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    private void showStep3() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration3));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.VISIBLE);
        if (droneSelected) {
            if (AppConfig.modelIndex == 1) {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step3_v3));
            } else {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step3));
            }
        } else {
            stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8_calibrate_aircraft_step6));
        }
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    private void showStep4() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration4));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.VISIBLE);
        if (droneSelected) {
            if (AppConfig.modelIndex == 1) {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step4_v3));
            } else {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step4));
            }
        } else {
            stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8_calibrate_aircraft_step3));
        }
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    private void showStep5() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration5));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.VISIBLE);
        if (droneSelected) {
            if (AppConfig.modelIndex == 1) {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step5_v3));
            } else {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step5));
            }
        } else {
            stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8_calibrate_aircraft_step4));
        }
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    private void showStep6() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration6));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.VISIBLE);
        if (droneSelected) {
            if (AppConfig.modelIndex == 1) {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step6_v3));
            } else {
                stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8m_calibrate_aircraft_step6));
            }
        } else {
            stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8_calibrate_aircraft_step5));
        }
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    /**
     * Reached through showNextStep once all six flags are set. It loads one picture whatever the
     * mode or model.
     */
    private void showHorizontalStep() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration_horizonal));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.VISIBLE);
        stepPictureView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.x8_calibrate_aircraft_step1));
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    /**
     * Shows only the title and the success panel; the success button then calls exitCalibration.
     */
    private void showSuccess() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    /**
     * errorType 1 to 6 select the failure text for that screen step, and 7 selects the horizontal
     * step's text. Any other value falls back to the step-1 text.
     */
    private void showFailure(int errorType) {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
        if (errorType == 1) {
            failureDescribeText.setText(getString(R.string.x8_modify_aircraft_calibration1_failure));
        } else if (errorType == 2) {
            failureDescribeText.setText(getString(R.string.x8_modify_aircraft_calibration2_failure));
        } else if (errorType == 3) {
            failureDescribeText.setText(getString(R.string.x8_modify_aircraft_calibration3_failure));
        } else if (errorType == 4) {
            failureDescribeText.setText(getString(R.string.x8_modify_aircraft_calibration4_failure));
        } else if (errorType == 5) {
            failureDescribeText.setText(getString(R.string.x8_modify_aircraft_calibration5_failure));
        } else if (errorType == 6) {
            failureDescribeText.setText(getString(R.string.x8_modify_aircraft_calibration6_failure));
        } else if (errorType == 7) {
            failureDescribeText.setText(getString(R.string.x8_modify_aircraft_calibration_horizonal_failure));
        } else {
            failureDescribeText.setText(getString(R.string.x8_modify_aircraft_calibration1_failure));
        }
    }

    /**
     * Clears the old background before choosing the drone or gimbal picture. It then disables both
     * mode toggles, so the mode cannot change while disconnected.
     */
    private void showDisconnectedState() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration));
        disconnectPictureView.setBackground(null);
        if (droneSelected) {
            if (AppConfig.modelIndex == 1) {
                disconnectPictureView.setBackground(context.getDrawable(R.drawable.x8m_calibrate_drone_disconnect_v3));
            } else {
                disconnectPictureView.setBackground(context.getDrawable(R.drawable.x8m_calibrate_drone_disconnect));
            }
        } else {
            disconnectPictureView.setBackground(context.getDrawable(R.drawable.x8_calibrate_gimbal_disconnect));
        }
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.VISIBLE);
        disconnectDescribeText.setText(getString(R.string.x8_modify_start_calibration_describe2));
        stepView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        gimbalToggleButton.setEnabled(false);
        droneToggleButton.setEnabled(false);
    }

    /**
     * Used while the drone reports flying. It reuses the disconnect panel with a different message
     * and keeps whatever picture that panel already has.
     */
    private void showOccupiedState() {
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration));
        preView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.VISIBLE);
        disconnectDescribeText.setText(getString(R.string.x8_modify_start_calibration_describe4));
        stepView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    /**
     * Returns to the starting panel and re-enables both mode toggles. Failed starts, failed
     * queries and the timeout path all come back here.
     */
    private void showPreState() {
        if (!isAdded()) {
            return;
        }
        titleText.setText(getString(R.string.x8_modify_aircraft_calibration));
        preView.setVisibility(View.VISIBLE);
        disconnectView.setVisibility(View.GONE);
        stepView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        gimbalToggleButton.setEnabled(true);
        droneToggleButton.setEnabled(true);
    }

    /**
     * Toast shown by the poll loop when its reply timeout fires.
     */
    private void showConnectionToast() {
        if (isDetached()) {
            return;
        }
        X8ToastUtil.showToast(context, getString(R.string.x8_cloud_gimbal_tip_9), 1);
    }

    /**
     * Resets the timeout count before sending. After a reconnect (restartRequested) the restart
     * command is used; otherwise a fresh start is sent. Setting calibrationState first means the
     * poll loop resends the same command on later ticks until a reply moves the state on.
     */
    private void onStartToggleClick(View v) {
        timeoutCounter = 0;
        if (restartRequested) {
            calibrationState = CalibrationState.SEND_RESTART_CALI_SIX_POINT;
            restartSixPoint(droneSelected);
        } else {
            calibrationState = CalibrationState.SEND_CALI_SIX_POINT;
            startSixPoint(droneSelected);
        }
    }

    /**
     * A retry after a failure goes through the restart path.
     */
    private void onFailureToggleClick(View v) {
        calibrationState = CalibrationState.SEND_RESTART_CALI_SIX_POINT;
        restartSixPoint(droneSelected);
    }

    private void onSuccessToggleClick(View v) {
        exitCalibration();
    }

    /**
     * Records the mode and swaps the preview. Later six-point commands and quits read
     * droneSelected to choose between the drone and gimbal facades.
     */
    private void selectDroneMode(View v) {
        gimbalToggleButton.setSelected(false);
        droneToggleButton.setSelected(true);
        droneSelected = true;
        dronePreviewImage.setVisibility(View.VISIBLE);
        gimbalPreviewImage.setVisibility(View.GONE);
    }

    private void selectGimbalMode(View v) {
        gimbalToggleButton.setSelected(true);
        droneToggleButton.setSelected(false);
        droneSelected = false;
        dronePreviewImage.setVisibility(View.GONE);
        gimbalPreviewImage.setVisibility(View.VISIBLE);
    }

    public static DroneCalibrationFragment newInstance() {
        return new DroneCalibrationFragment();
    }

    /**
     * Called once per poll tick. IDLE has no case, so an idle wizard sends nothing.
     */
    private void dispatchStateAction() {
        switch (calibrationState) {
            case SEND_CALI_SIX_POINT:
                startSixPoint(droneSelected);
                break;
            case GET_CALI_SIX_POINT:
                queryCalibrationSixPoint(droneSelected);
                break;
            case SEND_CAIL_ORTH:
                startOrth(droneSelected);
                break;
            case GET_CAIL_ORTH:
                queryImuOrthCalibration(droneSelected);
                break;
            case SEND_RESTART_CALI_SIX_POINT:
                restartSixPoint(droneSelected);
                break;
        }
    }

    /**
     * Sends a quit for the given mode: CALI_ACC_SIX_POINT through DroneCommandFacade for the
     * drone, or the gimbal command through CameraSettingsFacade. The reply clears
     * calibrationRunning whatever its result. Nothing waits for that reply, so callers carry on at
     * once.
     */
    private void cancelCalibrationCommand(boolean isDrone) {
        if (isDrone) {
            DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_ACC_SIX_POINT.ordinal(),
                    CaliCommand.CALI_CMD_QUIT.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(),
                    new ResultCallback() {
                        @Override
                        public void onResult(CommandResult result, Object data) {
                            calibrationRunning = false;
                        }
                    });
        } else {
            CameraSettingsFacade.getInstance().sendGimbalCalibrationCommand(CaliCommand.CALI_CMD_QUIT.ordinal(),
                    new ResultCallback() {
                        @Override
                        public void onResult(CommandResult result, Object data) {
                            calibrationRunning = false;
                        }
                    });
        }
    }

    /**
     * Quits the CALI_IMU_ORTH calibration through DroneCommandFacade. In gimbal mode it sends
     * nothing, and its reply is ignored.
     */
    private void cancelOrthCommand(boolean isDrone) {
        if (isDrone) {
            DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_IMU_ORTH.ordinal(),
                    CaliCommand.CALI_CMD_QUIT.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(),
                    new ResultCallback() {
                        @Override
                        public void onResult(CommandResult result, Object data) {
                        }
                    });
        }
    }

    /**
     * Tears the wizard down. It posts an event to the host listener if one is set, clears the step
     * flags and the indicator, stops the poll loop, and resets the run flags and state. It then
     * dismisses the dialog and sets the drone state timeout back to 3000 from the 5000 set during
     * a run. Removing the queued tick ends the loop, since only the handler re-arms itself.
     */
    private void exitCalibration() {
        if (settingPageListener != null) {
            Bundle bundle = new Bundle();
            // The page number and event code are passed through as they are; their meaning lies
            // with the listener.
            bundle.putInt("setting_page", 5);
            settingPageListener.onEvent(7, bundle);
        }

        for (int i = 0; i < stepDoneFlags.length; i++) {
            stepDoneFlags[i] = false;
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        indicatorView.updateSteps(stepDoneFlags, 0);
        indicatorView.resetProgress();
        wasDisconnected = false;
        calibrationRunning = false;
        restartRequested = false;
        calibrationState = CalibrationState.IDLE;
        dismiss();
        DroneManager.getInstance().getDroneState().setTimeout(3000);
    }

    /**
     * Quits any run, clears progress and shows step 1, then sends CALI_CMD_RESTART for the
     * selected mode. The state is set to SEND_RESTART_CALI_SIX_POINT before sending, so an
     * unanswered restart is resent on the next tick. On success the loop is poked at once and
     * switched to polling.
     */
    private void restartSixPoint(boolean isDrone) {
        cancelCalibrationCommand(isDrone);

        for (int i = 0; i < stepDoneFlags.length; i++) {
            stepDoneFlags[i] = false;
        }
        restartRequested = false;
        indicatorView.updateSteps(stepDoneFlags, -1);
        showStep1();

        calibrationState = CalibrationState.SEND_RESTART_CALI_SIX_POINT;
        // Counts this send; the reply resets the count.
        timeoutCounter++;

        if (isDrone) {
            DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_ACC_SIX_POINT.ordinal(),
                    CaliCommand.CALI_CMD_RESTART.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(), new ResultCallback() {
                        @Override
                        public void onResult(CommandResult result, Object data) {
                            timeoutCounter = 0;
                            // On failure the run is quit, the state goes IDLE, and the failure
                            // panel shows the step-1 text.
                            if (result.success) {
                                uiHandler.sendEmptyMessage(0);
                                calibrationState = CalibrationState.GET_CALI_SIX_POINT;
                                DroneManager.getInstance().getDroneState().setTimeout(5000);
                            } else {
                                cancelCalibrationCommand(isDrone);
                                calibrationState = CalibrationState.IDLE;
                                showFailure(1);
                            }
                        }
                    });
        } else {
            CameraSettingsFacade.getInstance().sendGimbalCalibrationCommand(CaliCommand.CALI_CMD_RESTART.ordinal(), new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    timeoutCounter = 0;
                    if (result.success) {
                        uiHandler.sendEmptyMessage(0);
                        calibrationState = CalibrationState.GET_CALI_SIX_POINT;
                        DroneManager.getInstance().getDroneState().setTimeout(5000);
                    } else {
                        cancelCalibrationCommand(isDrone);
                        calibrationState = CalibrationState.IDLE;
                        showFailure(1);
                    }
                }
            });
        }
    }

    /**
     * Starts a fresh six-point run. It clears progress and shows step 1, then sends quits for both
     * the CALI_IMU_ORTH and six-point calibrations before sending the start command. The quits and
     * the start go out back to back, without waiting for the quit replies.
     */
    private void startSixPoint(boolean isDrone) {
        for (int i = 0; i < stepDoneFlags.length; i++) {
            stepDoneFlags[i] = false;
        }
        indicatorView.updateSteps(stepDoneFlags, -1);
        showStep1();
        cancelOrthCommand(isDrone);
        cancelCalibrationCommand(isDrone);

        timeoutCounter++;

        if (isDrone) {
            DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_ACC_SIX_POINT.ordinal(),
                    CaliCommand.CALI_CMD_START.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(), new ResultCallback() {
                        @Override
                        public void onResult(CommandResult result, Object data) {
                            timeoutCounter = 0;
                            // Success marks the run live, switches the loop to polling with an
                            // immediate tick, and sets the drone state timeout to 5000. Failure
                            // quits the run, shows the reply message and returns to the pre panel.
                            if (result.success) {
                                calibrationState = CalibrationState.GET_CALI_SIX_POINT;
                                calibrationRunning = true;
                                uiHandler.sendEmptyMessage(0);
                                DroneManager.getInstance().getDroneState().setTimeout(5000);
                            } else {
                                cancelCalibrationCommand(isDrone);
                                X8ToastUtil.showToast(context, result.getMessage(), 1);
                                showPreState();
                                calibrationState = CalibrationState.IDLE;
                            }
                        }
                    });
        } else {
            CameraSettingsFacade.getInstance().sendGimbalCalibrationCommand(CaliCommand.CALI_CMD_IDLE.ordinal(), new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    timeoutCounter = 0;
                    if (result.success) {
                        calibrationState = CalibrationState.GET_CALI_SIX_POINT;
                        calibrationRunning = true;
                        uiHandler.sendEmptyMessage(0);
                        DroneManager.getInstance().getDroneState().setTimeout(5000);
                    } else {
                        cancelCalibrationCommand(isDrone);
                        X8ToastUtil.showToast(context, result.getMessage(), 1);
                        showPreState();
                        calibrationState = CalibrationState.IDLE;
                    }
                }
            });
        }
    }

    /**
     * Polls the progress of the six-point run. calibrationRunning is cleared before the query and
     * set again only when a reply carries data, so it stays false while replies stop arriving.
     */
    private void queryCalibrationSixPoint(boolean isDrone) {
        calibrationRunning = false;
        timeoutCounter++;

        if (isDrone) {
            // The drone is queried for the IMUM sensor and CALI_ACC_SIX_POINT. Its data is an
            // AckGetAircrftCalistate, which is handed to handleSixPointStatus.
            DroneCommandFacade.getInstance().queryCalibrationState(SensorType.IMUM.ordinal(),
                    CaliType.CALI_ACC_SIX_POINT.ordinal(), new ResultCallback() {
                        @Override
                        public void onResult(CommandResult result, Object data) {
                            timeoutCounter = 0;
                            // The failure check and the data check are independent, so data that
                            // is present is still handled after a failed result.
                            if (!result.success) {
                                X8ToastUtil.showToast(context, result.getMessage(), 1);
                                cancelCalibrationCommand(isDrone);
                                showPreState();
                                calibrationState = CalibrationState.IDLE;
                            }
                            if (data != null) {
                                AckGetAircrftCalistate ack = (AckGetAircrftCalistate) data;
                                calibrationRunning = true;
                                handleSixPointStatus(ack);
                                Logger.log("droneCalibration", "返回:" + ack.toString());
                            }
                        }
                    });
        } else {
            // The gimbal reply is an AckGetGimbalCaliState and goes to handleOrthStatus, which
            // ends in success after the six points without a CALI_IMU_ORTH phase.
            CameraSettingsFacade.getInstance().queryGimbalCalibrationState(new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    timeoutCounter = 0;
                    if (!result.success) {
                        cancelCalibrationCommand(isDrone);
                        showPreState();
                        calibrationState = CalibrationState.IDLE;
                    }
                    if (data != null) {
                        AckGetGimbalCaliState ack = (AckGetGimbalCaliState) data;
                        calibrationRunning = true;
                        handleOrthStatus(ack);
                    }
                }
            });
        }
    }

    /**
     * Entered from SEND_CAIL_ORTH after the drone's six points finish. It quits the six-point
     * calibration first, then starts CALI_IMU_ORTH. On success the loop switches to GET_CAIL_ORTH
     * polling with an immediate tick.
     */
    private void startOrth(boolean isDrone) {
        cancelCalibrationCommand(isDrone);
        timeoutCounter++;
        DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_IMU_ORTH.ordinal(),
                CaliCommand.CALI_CMD_START.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(),
                new ResultCallback() {
                    @Override
                    public void onResult(CommandResult result, Object data) {
                        timeoutCounter = 0;
                        if (result.success) {
                            calibrationState = CalibrationState.GET_CAIL_ORTH;
                            uiHandler.sendEmptyMessage(0);
                            DroneManager.getInstance().getDroneState().setTimeout(5000);
                        } else {
                            cancelOrthCommand(isDrone);
                            showPreState();
                            calibrationState = CalibrationState.IDLE;
                            X8ToastUtil.showToast(context, result.getMessage(), 1);
                        }
                    }
                });
    }

    /**
     * Polls the CALI_IMU_ORTH phase. An error status shows failure 7 and a done status shows
     * success. Any other status leaves the screen as it is, only highlighting indicator slot 6
     * when the reported step is CALI_STEP_ORTH.
     */
    private void queryImuOrthCalibration(boolean isDrone) {
        timeoutCounter++;
        DroneCommandFacade.getInstance().queryCalibrationState(SensorType.IMUM.ordinal(),
                CaliType.CALI_IMU_ORTH.ordinal(), new ResultCallback() {
                    @Override
                    public void onResult(CommandResult result, Object data) {
                        timeoutCounter = 0;
                        if (!result.success) {
                            cancelOrthCommand(isDrone);
                            showPreState();
                            calibrationState = CalibrationState.IDLE;
                            X8ToastUtil.showToast(context, result.getMessage(), 1);
                        }
                        if (data != null) {
                            AckGetAircrftCalistate ack = (AckGetAircrftCalistate) data;
                            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                                cancelOrthCommand(isDrone);
                                calibrationState = CalibrationState.IDLE;
                                showFailure(7);
                            } else if (ack.getStatus() == CaliStatus.CALI_STA_DONE.ordinal()) {
                                // Both end paths quit the phase and go IDLE, so the loop stops
                                // sending.
                                indicatorView.resetProgress();
                                cancelOrthCommand(isDrone);
                                calibrationState = CalibrationState.IDLE;
                                showSuccess();
                            } else {
                                if (ack.getCaliStep() == CaliStep.CALI_STEP_ORTH.ordinal()) {
                                    indicatorView.setSelected(6);
                                }
                                Logger.log("droneCalibration", "最后水平:" + ack.toString());
                            }
                        }
                    }
                });
    }

    /**
     * Applies the same step handling as handleSixPointStatus to the gimbal's reply type. When all
     * six percents reach 100, it quits and shows success directly instead of moving on to another
     * phase.
     */
    private void handleOrthStatus(AckGetGimbalCaliState ack) {
        // Masks to an unsigned byte, so the reported step reads 0 to 255 before it is compared
        // with the flag values.
        int step = ack.getCaliStep() & 0xFF;
        if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
            cancelCalibrationCommand(droneSelected);
            calibrationState = CalibrationState.IDLE;
            showFailure(1);
        }

        if (step == flagStep1) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(1);
                return;
            }
            showStep1();
            updateGimbalSteps(ack, 0);
            if (ack.getSixthPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep2) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(2);
                return;
            }
            showStep2();
            updateGimbalSteps(ack, 1);
            if (ack.getFifthPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep3) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(3);
                return;
            }
            showStep3();
            updateGimbalSteps(ack, 2);
            if (ack.getThirdPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep4) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(4);
                return;
            }
            showStep4();
            updateGimbalSteps(ack, 3);
            if (ack.getFirstPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep5) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(5);
                return;
            }
            showStep5();
            updateGimbalSteps(ack, 4);
            if (ack.getFourthPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep6) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(6);
                return;
            }
            showStep6();
            updateGimbalSteps(ack, 5);
            if (ack.getSecondPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        }

        // All six points at 100 ends the gimbal run.
        if (ack.getFirstPointPercent() == 100
                && ack.getSecondPointPercent() == 100
                && ack.getThirdPointPercent() == 100
                && ack.getFourthPointPercent() == 100
                && ack.getFifthPointPercent() == 100
                && ack.getSixthPointPercent() == 100) {
            wasDisconnected = false;
            cancelCalibrationCommand(droneSelected);
            calibrationState = CalibrationState.IDLE;
            showSuccess();
        }
    }

    /**
     * Turns one drone progress reply into screen state. An error status shows failure 1 at once;
     * if the step also matches a flag, that branch repeats the quit with its own failure text and
     * returns. Otherwise the matching step screen is shown and the flags are refreshed with that
     * step selected. When that step's percent reaches 100, the indicator progress resets and
     * showNextStep moves on. Example: step byte 32 with the third percent at 100 sets flag 2, then
     * shows the first step still open.
     */
    private void handleSixPointStatus(AckGetAircrftCalistate ack) {
        int step = ack.getCaliStep() & 0xFF;
        if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
            cancelCalibrationCommand(droneSelected);
            calibrationState = CalibrationState.IDLE;
            showFailure(1);
        }

        if (step == flagStep1) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(1);
                return;
            }
            showStep1();
            updateDroneSteps(ack, 0);
            // Each branch checks the percent that fills its own stepDoneFlags slot, so screen step
            // 1 waits on the sixth point.
            if (ack.getSixthPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep2) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(2);
                return;
            }
            showStep2();
            updateDroneSteps(ack, 1);
            if (ack.getFifthPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep3) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(3);
                return;
            }
            showStep3();
            updateDroneSteps(ack, 2);
            if (ack.getThirdPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep4) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(4);
                return;
            }
            showStep4();
            updateDroneSteps(ack, 3);
            if (ack.getFirstPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep5) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(5);
                return;
            }
            showStep5();
            updateDroneSteps(ack, 4);
            if (ack.getFourthPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        } else if (step == flagStep6) {
            if (ack.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                cancelCalibrationCommand(droneSelected);
                calibrationState = CalibrationState.IDLE;
                showFailure(6);
                return;
            }
            showStep6();
            updateDroneSteps(ack, 5);
            if (ack.getSecondPointPercent() == 100) {
                indicatorView.resetProgress();
                showNextStep();
            }
        }

        // All six points at 100 shows the horizontal step, quits the six-point calibration and
        // sets SEND_CAIL_ORTH, so the next tick calls startOrth.
        if (ack.getFirstPointPercent() == 100
                && ack.getSecondPointPercent() == 100
                && ack.getThirdPointPercent() == 100
                && ack.getFourthPointPercent() == 100
                && ack.getFifthPointPercent() == 100
                && ack.getSixthPointPercent() == 100) {
            wasDisconnected = false;
            showNextStep();
            cancelCalibrationCommand(droneSelected);
            calibrationState = CalibrationState.SEND_CAIL_ORTH;
        }
    }

    /**
     * Rebuilds every flag from the reply instead of only the current step's flag, so a point whose
     * percent is below 100 reads as not done. selectedIndex is the 0-based screen step being
     * shown.
     */
    private void updateDroneSteps(AckGetAircrftCalistate ack, int selectedIndex) {
        stepDoneFlags[0] = ack.getSixthPointPercent() == 100;
        stepDoneFlags[1] = ack.getFifthPointPercent() == 100;
        stepDoneFlags[2] = ack.getThirdPointPercent() == 100;
        stepDoneFlags[3] = ack.getFirstPointPercent() == 100;
        stepDoneFlags[4] = ack.getFourthPointPercent() == 100;
        stepDoneFlags[5] = ack.getSecondPointPercent() == 100;

        indicatorView.updateSteps(stepDoneFlags, selectedIndex);
        indicatorView.setSelected(selectedIndex);
    }

    /**
     * Uses the same percent-to-index mapping as updateDroneSteps, for the gimbal reply type. Both
     * must keep the index order used by the percent checks in the two status handlers.
     */
    private void updateGimbalSteps(AckGetGimbalCaliState ack, int selectedIndex) {
        stepDoneFlags[0] = ack.getSixthPointPercent() == 100;
        stepDoneFlags[1] = ack.getFifthPointPercent() == 100;
        stepDoneFlags[2] = ack.getThirdPointPercent() == 100;
        stepDoneFlags[3] = ack.getFirstPointPercent() == 100;
        stepDoneFlags[4] = ack.getFourthPointPercent() == 100;
        stepDoneFlags[5] = ack.getSecondPointPercent() == 100;

        indicatorView.updateSteps(stepDoneFlags, selectedIndex);
        indicatorView.setSelected(selectedIndex);
    }

    /**
     * Back asks for confirmation only while calibrationRunning is true, because confirming quits
     * the run through onRightClick. Otherwise it exits straight away.
     */
    public void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calibrationRunning) {
                    if (calibrationExitDialog == null) {
                        String title = getString(R.string.x8_modify_aircraft_calibration);
                        String description = getString(R.string.x8_modify_aircraft_calibration_exit);
                        calibrationExitDialog = new DoubleDialog(context, title, description, DroneCalibrationFragment.this);
                    }
                    calibrationExitDialog.show();
                } else {
                    exitCalibration();
                }
            }
        });
        startToggleButton.setOnClickListener((view) -> onStartToggleClick(view));
        failureToggleButton.setOnClickListener((view) -> onFailureToggleClick(view));
        successToggleButton.setOnClickListener((view) -> onSuccessToggleClick(view));
        droneToggleButton.setOnClickListener((view) -> selectDroneMode(view));
        gimbalToggleButton.setOnClickListener((view) -> selectGimbalMode(view));
    }

    /**
     * Inflates every ViewStub up front, so the step, failure and success children can be found
     * from the root view. It can run only once per view, because a stub leaves the hierarchy when
     * it is inflated. The disconnect panel starts visible until the first connection notification
     * picks a panel.
     */
    public void bindViews(View view) {
        backButton = view.findViewById(R.id.btn_calibration_return);
        titleText = view.findViewById(R.id.tv_calibration_title);

        preViewStub = view.findViewById(R.id.vs_aircraft_calibration_pre);
        preView = preViewStub.inflate();
        preView.setVisibility(View.GONE);

        disconnectViewStub = view.findViewById(R.id.vs_aircraft_calibration_disconnect);
        disconnectView = disconnectViewStub.inflate();
        disconnectView.setVisibility(View.VISIBLE);
        disconnectPictureView = view.findViewById(R.id.iv_start_calibration_disconnect);

        stepViewStub = view.findViewById(R.id.vs_aircraft_calibration_step);
        stepView = stepViewStub.inflate();
        stepView.setVisibility(View.GONE);

        failureViewStub = view.findViewById(R.id.vs_aircraft_calibration_failure);
        failureView = failureViewStub.inflate();
        failureView.setVisibility(View.GONE);

        successViewStub = view.findViewById(R.id.vs_aircraft_calibration_successed);
        successView = successViewStub.inflate();
        successView.setVisibility(View.GONE);

        startToggleButton = view.findViewById(R.id.btn_start_calibration_toggle);
        failureToggleButton = view.findViewById(R.id.btn_failure_calibration_toggle);
        successToggleButton = view.findViewById(R.id.btn_success_calibration_toggle);
        stepPictureView = view.findViewById(R.id.iv_calibration_step_picture);
        step1DescribeText = view.findViewById(R.id.tv_calibration_step1_describe);
        indicatorView = view.findViewById(R.id.view_aircrft_Calibration_Indicator);
        failureDescribeText = view.findViewById(R.id.tv_calibration_failure_describe);
        disconnectDescribeText = view.findViewById(R.id.tv_calibration_disconnection_describe);
        droneToggleButton = view.findViewById(R.id.img_set_aircraft_calibration);
        gimbalToggleButton = view.findViewById(R.id.img_set_aircraft_calibration_gimbal);
        dronePreviewImage = view.findViewById(R.id.iv_start_calibration_pre);
        gimbalPreviewImage = view.findViewById(R.id.iv_start_calibration_gimbal_pre);

        calibrationButtonsLayout = view.findViewById(R.id.ll_set_aircraft_calibration);

        // Model-specific drone preview, matching the model check used by the step screens.
        if (AppConfig.modelIndex == 1) {
            dronePreviewImage.setImageResource(R.drawable.x8m_calibrate_drone_pre_v3);
        } else {
            dronePreviewImage.setImageResource(R.drawable.x8m_calibrate_drone_pre);
        }
    }

    /**
     * Cancelling the exit dialog does nothing here, so the run continues.
     */
    @Override
    public void onLeftClick() {
    }

    /**
     * Called from the connection LiveData. While the drone reports flying, both toggles are
     * disabled and the occupied message is shown, whatever isConnected says. Otherwise a
     * disconnect shows the disconnect panel. A connected value enables the toggles, preselects
     * drone mode on the first call only, and shows the pre panel.
     */
    public void onConnectionChanged(boolean isConnected) {
        if (!DroneManager.getInstance().getDroneState().isFlying()) {
            if (!isConnected) {
                showDisconnectedState();
                droneToggleButton.setEnabled(false);
                gimbalToggleButton.setEnabled(false);
            } else {
                droneToggleButton.setEnabled(true);
                gimbalToggleButton.setEnabled(true);
                if (initialSelection) {
                    droneToggleButton.setSelected(true);
                    droneSelected = true;
                    initialSelection = false;
                }
                showPreState();
            }
        } else {
            droneToggleButton.setEnabled(false);
            gimbalToggleButton.setEnabled(false);
            showOccupiedState();
        }
    }

    /**
     * Confirmed exit. It goes IDLE first so no further command is dispatched, quits the run for
     * the current mode, then tears the wizard down.
     */
    @Override
    public void onRightClick() {
        calibrationState = CalibrationState.IDLE;
        cancelCalibrationCommand(droneSelected);
        exitCalibration();
    }

    /**
     * The host is kept as the listener only when it implements MessageListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MessageListener) {
            settingPageListener = (MessageListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-height dialog style; the view model comes from the base class helper.
        setStyle(STYLE_NORMAL, R.style.FullHeightDialog);
        viewModel = getViewModel(DroneViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Immersive mode is applied before the layout is inflated.
        setFullScreenImmersive();
        return inflater.inflate(R.layout.x8m_drone_calibrate_fragment, container, false);
    }

    /**
     * Drops the host listener and removes any queued tick. A later poke from a command reply then
     * reaches handleMessage, which drops it through its isAdded check.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        settingPageListener = null;
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fixed 520 by 280 dp size; touches outside the dialog do not dismiss it.
        setSizeDp(520, 280);
        setCancelOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        bindListeners();

        // Observed with the fragment as lifecycle owner; each value goes through
        // onConnectionChanged to choose the panel.
        viewModel.getDroneConnected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                onConnectionChanged(connected);
            }
        });

        // Starts the poll loop after 10 ms; from then on it re-arms itself every 2000 ms.
        uiHandler.sendEmptyMessageDelayed(0, 10L);
    }
}
