/*
 * Runs a manual drone compass calibration in a full-screen dialog fragment. A start command is
 * sent first. The drone's calibration state is then polled, and each reply moves the UI through
 * horizontal, vertical and lateral pages until a success or failure result page appears. The
 * shared state field records progress: poll replies set it, and result pages and connection
 * changes read it to decide whether to exit, restart or report a disconnect failure. Polling runs
 * as a Handler loop that stops on success, failure, disconnect or exit. Every calibration command
 * uses the magnetometer calibration type in manual mode.
 */
package app.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;

import app.x8s.databinding.CompassCalibrateBinding;

import app.camera.viewmodel.DroneViewModel;
import app.config.AppConfig;
import app.message.AckGetAircrftCalistate;
import aircraft.state.DroneManager;
import garrolix.DroneCommandFacade;
import app.util.Logger;
import base.BaseDialogFragment;
import view.MessageListener;

import command.CommandResult;
import command.ResultCallback;

import calibration.CaliCommand;
import calibration.CaliMode;
import calibration.CaliStatus;
import calibration.CaliType;
import calibration.SensorType;

import java.lang.ref.WeakReference;

public class CompassCalibrationDialog extends BaseDialogFragment {
    private CompassCalibrateBinding binding;
    private MessageListener mListener;
    private DroneViewModel model;
    private DoubleDialog dialog = null;
    /**
     * Starts IDLE and stays there after a successful start until the first poll reply reports step
     * 1 or 2.
     */
    private CalibrationState state = CalibrationState.IDLE;
    /**
     * Message code 0 is the only one posted, so removeMessages(0) is enough to stop the polling
     * loop.
     */
    private Handler handler = new CalibrationHandler(this);

    /**
     * onConnectionChanged treats IDLE, SUCCESS, FAILED and DISCONNECT_FAILED as not running; any
     * other value counts as an active run that a disconnect turns into DISCONNECT_FAILED.
     */
    public enum CalibrationState {
        IDLE,
        HORIZONTAL,
        VERTICAL,
        NEXT_END,
        SUCCESS,
        FAILED,
        INTERRUPT,
        DISCONNECT_FAILED
    }

    // Polls the calibration state every 200 ms while the dialog is attached.
    private static class CalibrationHandler extends Handler {
        /**
         * Held weakly so delayed messages waiting in the queue do not keep a dismissed fragment
         * reachable.
         */
        WeakReference<CompassCalibrationDialog> reference;

        CalibrationHandler(CompassCalibrationDialog dialog) {
            this.reference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            CompassCalibrationDialog dialog = this.reference.get();
            // Once the fragment is no longer added, the loop ends because nothing is re-posted.
            if (dialog != null && dialog.isAdded()) {
                dialog.requestCalibrationState();
                sendEmptyMessageDelayed(0, 200L);
            }
        }
    }

    private void showCalibrationTip() {
        // Trace of the confirm button: after a success whose all-done reply succeeded, state is
        // IDLE and the dialog exits. After FAILED or DISCONNECT_FAILED, the start page comes back
        // with the calibrate button shown.
        if (this.state == CalibrationState.IDLE) {
            exitCalibration();
            return;
        }
        this.binding.tipText.setText(getString(R.string.x8_compass_calibartion_tip));
        // 8 is View.GONE and 0 is View.VISIBLE, here and in the other visibility calls.
        this.binding.tip1Text.setVisibility(8);
        this.binding.calibrateButton.setVisibility(0);
        if (AppConfig.modelIndex == 1) {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_v3_normal);
        } else {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_normal);
        }
        this.binding.contentLayout.setVisibility(0);
        this.binding.resultLayout.setVisibility(8);
    }

    private void startManualCalibration() {
        // Enum ordinals are what gets sent, so reordering CaliType, CaliCommand or CaliMode
        // constants changes the values the drone receives.
        DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_MAG.ordinal(), CaliCommand.CALI_CMD_START.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(), this::onStartResult);
    }

    private void showHorizontalStep() {
        this.binding.contentLayout.setVisibility(0);
        this.binding.resultLayout.setVisibility(8);
        this.binding.tipText.setText(getString(R.string.x8_compass_calibartion_horizontal));
        this.binding.tip1Text.setText(getString(R.string.x8_compass_calibartion_horizontal_tip));
        this.binding.tip1Text.setVisibility(0);
        // The start button is hidden while sampling, so a second start cannot be sent mid-run.
        this.binding.calibrateButton.setVisibility(8);
        if (AppConfig.modelIndex == 1) {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_hr_v3);
        } else {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_hr);
        }
    }

    /**
     * Only text and image change; visibility is left as the horizontal page set it.
     */
    private void showVerticalStep() {
        this.binding.tipText.setText(getString(R.string.x8_compass_calibartion_vertical));
        this.binding.tip1Text.setText(getString(R.string.x8_compass_calibartion_vertical_tip));
        if (AppConfig.modelIndex == 1) {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_vr_v3);
        } else {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_vr);
        }
    }

    /**
     * Used for step value -125. The state field is not changed here, so it keeps whatever the
     * previous reply set.
     */
    private void showLateralStep() {
        this.binding.tipText.setText(getString(R.string.x8m_compass_calibartion_lateral));
        this.binding.tip1Text.setText(getString(R.string.x8m_compass_calibartion_lateral_tip));
        if (AppConfig.modelIndex == 1) {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_lateral_calibration_v3);
        } else {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_lateral_calibration);
        }
    }

    private void sendAllDone() {
        // onAllDoneResult resets state to IDLE when this succeeds.
        DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_MAG.ordinal(), CaliCommand.CALI_CMD_ALL_DONE.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(), this::onAllDoneResult);
    }

    private void sendNextStep() {
        // Unlike sendNextStepAck, the reply here is handled and moves state to NEXT_END.
        DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_MAG.ordinal(), CaliCommand.CALI_CMD_NEXT_STEP.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(), this::onNextStepResult);
    }

    private void showExitConfirm() {
        // Built once on first use and reused on later exit taps.
        if (this.dialog == null) {
            this.dialog = new DoubleDialog(this.context, getString(R.string.x8_fc_item_compass_calibration), getString(R.string.x8_fc_item_compass_calibration_exit), new DoubleDialog.DoubleDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    CompassCalibrationDialog.this.exitCalibration();
                }
            });
        }
        this.dialog.show();
    }

    public static CompassCalibrationDialog newInstance() {
        return new CompassCalibrationDialog();
    }

    private void requestCalibrationState() {
        // The cast fixes the callback's type, so the reply arrives as an AckGetAircrftCalistate.
        DroneCommandFacade.getInstance().queryCalibrationState(SensorType.MAGM.ordinal(), CaliType.CALI_MAG.ordinal(), (ResultCallback<AckGetAircrftCalistate>) this::onCalibrationStateResult);
    }

    private void onExitClick(View view) {
        showExitConfirm();
    }

    private void onConfirmClick(View view) {
        showCalibrationTip();
    }

    private void onStartClick(View view) {
        startManualCalibration();
    }

    private void onStartResult(CommandResult result, Object value) {
        if (result.isSuccess()) {
            // Starting the poll loop does not change state; the first reply sets it. The
            // aircraft-state timeout is raised to 5000 here and set back to 3000 on result pages
            // and exit.
            this.handler.sendEmptyMessage(0);
            DroneManager.getInstance().getAircraftState().setTimeout(5000);
            return;
        }
        // Keeps the dialog on the start page, where confirm would exit.
        this.state = CalibrationState.IDLE;
    }

    private void onCalibrationStateResult(CommandResult result, AckGetAircrftCalistate calistate) {
        // Replies can arrive after dismissal, and the binding calls below need an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        if (result.isSuccess()) {
            Logger.print("getCalibrationState：", calistate.toString());
            // Example: a reply with step 1 and status SAMPLE_DONE sets HORIZONTAL, shows the
            // horizontal page and sends a next-step command; a later poll reporting step 2 then
            // switches to the vertical page.
            if (calistate.getCaliStep() == 1) {
                this.state = CalibrationState.HORIZONTAL;
                showHorizontalStep();
                // Statuses other than SAMPLE_DONE and ERR only refresh the page and wait for the
                // next poll.
                if (calistate.getStatus() == CaliStatus.CALI_STA_SAMPLE_DONE.ordinal()) {
                    sendNextStepAck();
                    return;
                } else if (calistate.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                    onCalibrationFailed();
                    return;
                } else {
                    return;
                }
            }
            if (calistate.getCaliStep() == 2) {
                this.state = CalibrationState.VERTICAL;
                showVerticalStep();
                if (calistate.getStatus() == CaliStatus.CALI_STA_SAMPLE_DONE.ordinal()) {
                    sendNextStepAck();
                    return;
                } else if (calistate.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                    onCalibrationFailed();
                    return;
                } else {
                    return;
                }
            }
            // Step value -126: SAMPLE_DONE sends a next-step command whose result sets NEXT_END,
            // and DONE finishes with success. ERR is not checked for this step.
            if (calistate.getCaliStep() == -126) {
                if (calistate.getStatus() == CaliStatus.CALI_STA_SAMPLE_DONE.ordinal()) {
                    sendNextStep();
                    return;
                } else if (calistate.getStatus() == CaliStatus.CALI_STA_DONE.ordinal()) {
                    onCalibrationSuccess();
                    return;
                } else {
                    return;
                }
            }
            // Step value -125 shows the lateral page and handles SAMPLE_DONE and ERR like steps 1
            // and 2.
            if (calistate.getCaliStep() == -125) {
                showLateralStep();
                if (calistate.getStatus() == CaliStatus.CALI_STA_SAMPLE_DONE.ordinal()) {
                    sendNextStepAck();
                } else if (calistate.getStatus() == CaliStatus.CALI_STA_ERR.ordinal()) {
                    onCalibrationFailed();
                }
            }
        }
    }

    private void onNextStepResult(CommandResult result, Object value) {
        // A failed reply leaves state unchanged, and polling continues.
        if (result.isSuccess()) {
            this.state = CalibrationState.NEXT_END;
        }
    }

    private void onAllDoneResult(CommandResult result, Object value) {
        // Any other successful all-done reply leaves the dialog IDLE, which makes confirm exit.
        if (result.isSuccess()) {
            if (this.state == CalibrationState.INTERRUPT) {
                this.state = CalibrationState.IDLE;
                exitCalibration();
                return;
            }
            this.state = CalibrationState.IDLE;
        }
    }

    private void sendQuit() {
        // The quit reply is only logged; nothing else depends on it.
        DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_MAG.ordinal(), CaliCommand.CALI_CMD_QUIT.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(), CompassCalibrationDialog::logCalibrateResult);
    }

    private static void logCalibrateResult(CommandResult result, Object value) {
        Logger.log("CompassCalibrate", "calibrate result:" + result.code);
    }

    private void onCalibrationFailed() {
        // FAILED is set first, so a later disconnect does not replace this page with the
        // disconnect failure.
        this.state = CalibrationState.FAILED;
        sendQuit();
        this.handler.removeMessages(0);
        showFailedResult();
    }

    private void onDisconnectFailed() {
        // Unlike onCalibrationFailed, no quit command is sent here.
        this.state = CalibrationState.DISCONNECT_FAILED;
        this.handler.removeMessages(0);
        showFailedResult();
    }

    private void showFailedResult() {
        this.binding.contentLayout.setVisibility(8);
        this.binding.resultLayout.setVisibility(0);
        this.binding.resultImage.setImageResource(R.drawable.x8_img_drone_calibartion_failed);
        this.binding.resultTipText.setText(getString(R.string.x8_compass_result_failed));
        this.binding.resultTip1Text.setText(getString(R.string.x8_compass_result_failed_tip));
        this.binding.confirmButton.setText(getString(R.string.x8_compass_reuslt_failed_confirm));
        // Returns the timeout to the value it had before the 5000 set at start.
        DroneManager.getInstance().getAircraftState().setTimeout(3000);
    }

    private void showSuccessResult() {
        this.binding.contentLayout.setVisibility(8);
        this.binding.resultLayout.setVisibility(0);
        this.binding.resultImage.setImageResource(R.drawable.x8_img_drone_calibartion_success);
        this.binding.resultTipText.setText(getString(R.string.x8_compass_result_success));
        this.binding.resultTip1Text.setText(getString(R.string.x8_compass_result_success_tip));
        this.binding.confirmButton.setText(getString(R.string.x8_compass_reuslt_success_confirm));
        DroneManager.getInstance().getAircraftState().setTimeout(3000);
    }

    public void exitCalibration() {
        // Polling stops before dismissal, so no state query goes out for a dialog that is closing.
        this.handler.removeMessages(0);
        // Quit is sent on every exit, including after a success or a start that never ran.
        sendQuit();
        DroneManager.getInstance().getAircraftState().setTimeout(3000);
        dismiss();
        // Event code 7 with a null payload reaches the host only when its context implements
        // MessageListener.
        MessageListener messageListener = this.mListener;
        if (messageListener != null) {
            messageListener.onEvent(7, null);
        }
    }

    private static void ignoreResult(CommandResult result, Object value) {
    }

    private void sendNextStepAck() {
        DroneCommandFacade.getInstance().sendCalibrationCommand(CaliType.CALI_MAG.ordinal(), CaliCommand.CALI_CMD_NEXT_STEP.ordinal(), CaliMode.CALI_MODE_MANUALLY.ordinal(), CompassCalibrationDialog::ignoreResult);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement MessageListener get no exit event.
        if (context instanceof MessageListener) {
            this.mListener = (MessageListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is DialogFragment.STYLE_NORMAL; the theme provides the full-height layout.
        setStyle(0, R.style.FullHeightDialog);
        this.model = getViewModel(DroneViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation so the window flags are in place when the view appears.
        setFullScreenImmersive();
        CompassCalibrateBinding inflate = CompassCalibrateBinding.inflate(inflater, container, false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so exitCalibration after detach does not call a host that is gone.
        this.mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touching outside cannot close the dialog, so leaving goes through the confirm prompt or
        // the result page.
        setCancelOnTouchOutside(false);
        this.binding.returnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                CompassCalibrationDialog.this.onExitClick(view2);
            }
        });
        this.binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                CompassCalibrationDialog.this.onConfirmClick(view2);
            }
        });
        this.binding.calibrateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                CompassCalibrationDialog.this.onStartClick(view2);
            }
        });
        // LiveData delivers its current value once the fragment is started, so the first
        // connection state sets the initial page without waiting for a change.
        this.model.getDroneConnected().observe(this, this::onConnectionChanged);
    }

    public void onConnectionChanged(boolean connected) {
        if (connected) {
            // While the drone is flying, the button is disabled and the in-sky tip
            // is shown. Otherwise the start page is restored only outside an active run, so a
            // mid-calibration page is not overwritten.
            if (!DroneManager.getInstance().getAircraftState().isFlying()) {
                if (this.state == CalibrationState.IDLE || this.state == CalibrationState.SUCCESS || this.state == CalibrationState.FAILED || this.state == CalibrationState.DISCONNECT_FAILED) {
                    this.binding.calibrateButton.setEnabled(true);
                    if (AppConfig.modelIndex == 1) {
                        this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_v3_normal);
                    } else {
                        this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_normal);
                    }
                    this.binding.tipText.setText(getString(R.string.x8_compass_calibartion_tip));
                    return;
                }
                return;
            }
            this.binding.calibrateButton.setEnabled(false);
            if (AppConfig.modelIndex == 1) {
                this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_v3_disabled);
            } else {
                this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_disabled);
            }
            this.binding.tipText.setText(getString(R.string.x8_compass_calibartion_insky_tip));
            return;
        }
        // Disconnected: the start button is disabled whatever the state.
        this.binding.calibrateButton.setEnabled(false);
        if (AppConfig.modelIndex == 1) {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_v3_disabled);
        } else {
            this.binding.campFlagImage.setImageResource(R.drawable.x8m_img_camp_disabled);
        }
        // Example: a disconnect during VERTICAL stops polling and shows the failure page as
        // DISCONNECT_FAILED, while a disconnect at IDLE only disables the button.
        if (this.state != CalibrationState.IDLE && this.state != CalibrationState.DISCONNECT_FAILED && this.state != CalibrationState.FAILED && this.state != CalibrationState.SUCCESS) {
            onDisconnectFailed();
        }
    }

    public void onCalibrationSuccess() {
        // SUCCESS is set before all-done is sent, so the connection observer treats the run as
        // finished even before the drone replies.
        this.state = CalibrationState.SUCCESS;
        sendAllDone();
        this.handler.removeMessages(0);
        showSuccessResult();
    }
}
