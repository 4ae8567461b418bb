/*
 * Runs the gimbal calibration dialog as a small state machine over CalibrationState. The start
 * button, or opening with start_calibration set, sends the start command. On success the state
 * becomes doing and a Timer queries calibration status every 500 ms. StatusListener turns each
 * reply into progress tips, the failure screen or the finish screen. Separately, the
 * drone-connected LiveData drives onStatusChanged, which enables or disables start, blocks
 * starting while flying, and moves a running calibration to conBroken on disconnect. The back key
 * and close icon go through showExitConfirm, and confirm-on-finish and the exit paths end in
 * closeWithResult.
 */
package app.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;

import app.x8s.databinding.GimbalCalibrationFragmentBinding;

import java.util.Timer;
import java.util.TimerTask;

import view.MessageListener;

import app.message.CloudCaliState;

import command.CommandResult;
import command.ResultCallback;

import app.camera.viewmodel.DroneViewModel;

import app.command2.X8PrefKeys;

import app.config.AppConfig;

import garrolix.DroneCommandFacade;

import aircraft.state.DroneManager;

import base.BaseDialogFragment;

/**
 * 云台校准对话框，引导用户完成云台校准流程。
 */
public class GimbalCalibrationFragment extends BaseDialogFragment {
    /**
     * Timer and pollTask are created together in startPolling and cleared together in stopPolling.
     * Both are null while no poll loop runs.
     */
    private Timer timer;
    private final int startCode = 0;
    private final int progressCode = 1;
    /**
     * StatusListener compares these codes with CloudCaliState.getStatus(). failCode and finishCode
     * select the failure and finish handling, and any other status goes to updateProgress.
     */
    private final int finishCode = 8;
    private final int failCode = 9;
    private GimbalCalibrationFragmentBinding binding;
    private PollTask pollTask;
    /**
     * Created by the first PollTask run and reused for every later query, so all replies arrive at
     * one callback instance.
     */
    private StatusListener statusListener;
    /**
     * Set in onAttach only when the context implements MessageListener, and cleared in onDetach.
     * closeWithResult skips the notification while it is null.
     */
    private MessageListener host;
    /**
     * Current phase. It starts at ideal, and requestCalibration sends the start command only in
     * that phase.
     */
    private CalibrationState state = CalibrationState.ideal;
    /**
     * The state applyState last drew, used to skip redrawing the same state on every poll. It
     * starts null, so the first applyState call always draws.
     */
    private CalibrationState lastState;
    private DroneViewModel viewModel;

    private ImageView ivGimbal;
    private Button btnStart;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ImageView ivAnimation;

    /**
     * applyState and showFailure swap these three containers. layoutProgress is the binding's
     * cloudContentLayout, shown for ideal. layoutIdle is progressLayout, shown while doing.
     * layoutResult is cloudResultLayout, shown for finish, fail and conBroken.
     */
    private View layoutProgress;
    private View layoutIdle;
    private View layoutResult;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView tvTip;
    private Button btnConfirm;
    private TextView tvResultTip;
    private TextView tvResultTitle;
    private ImageView ivResultIcon;
    private DoubleDialog dialog;

    /**
     * ideal waits for a start and doing is a running calibration. fail and finish are result
     * screens, and conBroken is the result shown when the connection drops mid-calibration.
     */
    public enum CalibrationState {
        ideal,
        doing,
        fail,
        conBroken,
        finish
    }

    /**
     * Only a running calibration asks for confirmation; any other state closes at once. Confirming
     * sends sendGimbalCalibration with 1, where the start path uses 0. The fragment is dismissed
     * only when that command's callback runs.
     */
    private void showExitConfirm() {
        if (state == CalibrationState.doing) {
            dialog = new DoubleDialog(context, getString(R.string.x8_cloud_gimbal_break_out_title), getString(R.string.x8_cloud_gimbal_break_out_tip), new DoubleDialog.DoubleDialogListener() {
                // Ignores result and data, so success and failure both close the dialog.
                private void onExitResult(CommandResult result, Object data) {
                    closeWithResult();
                }

                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    DroneCommandFacade.getInstance().sendGimbalCalibration(1, (r, d) -> onExitResult(r, d));
                }
            });
            if (state == CalibrationState.doing) {
                dialog.show();
            }
        } else {
            closeWithResult();
        }
    }

    /**
     * Skips fields that are already null, so it may be called repeatedly. It runs on disconnect,
     * on detach, and before each new poll loop.
     */
    private void stopPolling() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Serves both the finish confirmation and the exit paths, so the host receives the same event
     * whether calibration completed or was abandoned. The event is dropped when no MessageListener
     * host is attached.
     */
    private void closeWithResult() {
        dismiss();
        if (host != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("setting_page", 3);
            host.onEvent(7, bundle);
        }
    }

    /**
     * Called from onViewCreated after initViews. The return icon shares handleBackKey's exit
     * logic.
     */
    private void bindClickListeners() {
        binding.returnImage.setOnClickListener(this::onCloseClick);
        binding.startButton.setOnClickListener(this::onStartClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View iView) {
        handleBackKey();
    }

    private void onStartClick(View iView) {
        requestCalibration();
    }

    private void onConfirmClick(View iView) {
        onConfirmAction();
    }

    /**
     * Polling starts only after the drone accepts the start command. A failed reply leaves the
     * state at ideal, so start can be tapped again.
     */
    private void onCalibrateResult(CommandResult result, Object data) {
        if (result.isSuccess()) {
            state = CalibrationState.doing;
            applyState(state);
            startPolling();
        }
    }

    /**
     * Put start_calibration true in the bundle to begin calibrating as soon as the dialog starts;
     * onStart reads it.
     */
    public static GimbalCalibrationFragment newInstance(Bundle bundle) {
        GimbalCalibrationFragment fragment = new GimbalCalibrationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The confirm button serves the three result screens. fail and conBroken return to ideal for a
     * retry, and finish closes the dialog. In ideal or doing it does nothing.
     */
    private void onConfirmAction() {
        if (state == CalibrationState.fail) {
            state = CalibrationState.ideal;
            applyState(state);
        } else if (state == CalibrationState.finish) {
            closeWithResult();
        } else if (state == CalibrationState.conBroken) {
            state = CalibrationState.ideal;
            applyState(state);
        }
    }

    /**
     * Called for each value of the drone-connected LiveData. Flying while ideal takes priority and
     * disables start; otherwise the connection value decides. The btnStart.isEnabled checks keep
     * repeated values from rewriting the same views.
     */
    private void onStatusChanged(Boolean connected) {
        if (DroneManager.getInstance().getAircraftState().isFlying() && state == CalibrationState.ideal) {
            if (btnStart.isEnabled()) {
                tvTitle.setText(getString(R.string.x8_cloud_gimbal_error_3));
                btnStart.setEnabled(false);
                // When modelIndex is 1 the v3 gimbal drawables are used; any other value uses the
                // default set.
                if (AppConfig.modelIndex == 1) {
                    ivGimbal.setImageResource(R.drawable.x8m_ic_gimbal_v3_unable);
                } else {
                    ivGimbal.setImageResource(R.drawable.x8m_ic_gimbal_unable);
                }
            }
        } else {
            // Outside the flying-and-ideal case, losing the link stops polling. A running
            // calibration becomes conBroken, while ideal only shows the disconnected title and
            // disabled image.
            if (!connected) {
                stopPolling();
                if (btnStart.isEnabled()) {
                    btnStart.setEnabled(false);
                }
                if (state == CalibrationState.ideal) {
                    if (AppConfig.modelIndex == 1) {
                        ivGimbal.setImageResource(R.drawable.x8m_ic_gimbal_v3_unable);
                    } else {
                        ivGimbal.setImageResource(R.drawable.x8m_ic_gimbal_unable);
                    }
                    tvTitle.setText(getString(R.string.x8_cloud_gimbal_error_1));
                } else if (state == CalibrationState.doing) {
                    state = CalibrationState.conBroken;
                    applyState(state);
                }
            } else if (state == CalibrationState.ideal) {
                tvTitle.setText(getString(R.string.x8_cloud_gimbal_tip));
                if (AppConfig.modelIndex == 1) {
                    ivGimbal.setImageResource(R.drawable.x8m_ic_gimbal_v3_normal);
                } else {
                    ivGimbal.setImageResource(R.drawable.x8m_ic_gimbal_normal);
                }
                if (!btnStart.isEnabled()) {
                    btnStart.setEnabled(true);
                    btnStart.setAlpha(1f);
                }
            } else {
                // A connected value leaves a running calibration alone. conBroken is reset to
                // ideal, and the method recurses once so the ideal branch re-enables start after
                // applyState(ideal) disabled it. The recursion stops because the state is now
                // ideal.
                if (state == CalibrationState.doing) {
                } else if (state == CalibrationState.conBroken) {
                    state = CalibrationState.ideal;
                    applyState(state);
                    onStatusChanged(connected);
                }
            }
        }
    }

    /**
     * Reports with progress 0 or below leave the screen unchanged. For progress 45, the progress
     * format string is filled with "45%". Any positive report also forces state to doing. The tip
     * shows the first matching problem in fixed priority: unstable drone, pitch, roll, yaw,
     * blocked, overloaded. If none matches, it shows the normal white tip.
     */
    private void updateProgress(CloudCaliState cloudState) {
        // getString and getResources below need an attached fragment, so reports arriving while
        // detached are dropped.
        if (!isAdded()) {
            return;
        }
        int progress = cloudState.getProgress();
        if (progress > 0) {
            progressBar.setProgress(progress);
            tvProgress.setText(String.format(getString(R.string.x8_calibration_progress), progress + "%"));
            state = CalibrationState.doing;
            if (cloudState.isDroneUnstable()) {
                setTipText(R.color.x8_error_code_type1, R.string.x8_cloud_gimbal_tip_3);
            } else if (cloudState.isPitchAbnormal()) {
                setTipText(R.color.x8_error_code_type1, R.string.x8_cloud_gimbal_tip_4);
            } else if (cloudState.isRollAbnormal()) {
                setTipText(R.color.x8_error_code_type1, R.string.x8_cloud_gimbal_tip_5);
            } else if (cloudState.isYawAbnormal()) {
                setTipText(R.color.x8_error_code_type1, R.string.x8_cloud_gimbal_tip_6);
            } else if (cloudState.isGimbalBlocked()) {
                setTipText(R.color.x8_error_code_type1, R.string.x8_cloud_gimbal_tip_7);
            } else if (cloudState.isGimbalOverloaded()) {
                setTipText(R.color.x8_error_code_type1, R.string.x8_cloud_gimbal_tip_8);
            } else {
                setTipText(R.color.white_100, R.string.x8_cloud_gimbal_tip_2);
            }
        }
    }

    /**
     * Handles each poll reply. Failure is accepted only while doing, so a fail status in any other
     * phase changes nothing. applyState is skipped for fail because showFailure has already drawn
     * the result screen, and applyState's default visibility would hide it again. After finish,
     * further finish replies hit applyState's lastState check and redraw nothing.
     */
    private class StatusListener implements ResultCallback {
        @SuppressLint("StringFormatInvalid")
        @Override
        public void onResult(CommandResult result, Object data) {
            if (result.isSuccess() && data != null && isAdded()) {
                CloudCaliState cloudState = (CloudCaliState) data;
                if (cloudState.getStatus() == failCode) {
                    if (state == CalibrationState.doing) {
                        state = CalibrationState.fail;
                        showFailure(cloudState);
                    }
                } else if (cloudState.getStatus() == finishCode) {
                    state = CalibrationState.finish;
                } else {
                    updateProgress(cloudState);
                }
                if (state != CalibrationState.fail) {
                    applyState(state);
                }
            }
        }
    }

    /**
     * Both arguments are resource ids: a color for the text and a string for its content.
     */
    private void setTipText(int colorRes, int resId) {
        tvTip.setTextColor(getResources().getColor(colorRes));
        tvTip.setText(getString(resId));
    }

    /**
     * Draws the failure screen directly instead of through applyState, so lastState is not set to
     * fail. The tip names the first matching cause: attitude or load problems first, then per-axis
     * calibration failures, then timeout, else a generic failure tip.
     */
    private void showFailure(CloudCaliState cloudState) {
        layoutIdle.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.GONE);
        layoutResult.setVisibility(View.VISIBLE);
        ivResultIcon.setImageResource(R.drawable.x8_calibration_fail_icon);
        tvResultTitle.setText(getString(R.string.x8_compass_result_failed));
        if (cloudState.isDroneUnstable()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_18));
        } else if (cloudState.isPitchAbnormal()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_13));
        } else if (cloudState.isRollAbnormal()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_14));
        } else if (cloudState.isYawAbnormal()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_15));
        } else if (cloudState.isGimbalBlocked()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_16));
        } else if (cloudState.isGimbalOverloaded()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_17));
        } else if (cloudState.isPitchCalibrationFailed()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_9));
        } else if (cloudState.isRollCalibrationFailed()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_10));
        } else if (cloudState.isYawCalibrationFailed()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_11));
        } else if (cloudState.isCalibrationTimeout()) {
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_tip_12));
        } else {
            tvResultTip.setText(getString(R.string.x8_compass_result_failed_tip));
        }
        tvResultTip.setVisibility(View.VISIBLE);
        btnConfirm.setText(getString(R.string.x8_compass_reuslt_failed_confirm));
    }

    /**
     * Each call first resets to layoutProgress visible and the other containers hidden, then
     * adjusts for the new state; fail keeps that reset layout. ideal shows title error_1 with
     * start disabled and dimmed, and onStatusChanged re-enables it once connected.
     */
    private void applyState(CalibrationState newState) {
        if (newState == lastState) {
            return;
        }
        lastState = newState;
        layoutProgress.setVisibility(View.VISIBLE);
        layoutIdle.setVisibility(View.GONE);
        layoutResult.setVisibility(View.GONE);
        if (newState == CalibrationState.ideal) {
            tvTitle.setText(getString(R.string.x8_cloud_gimbal_error_1));
            if (AppConfig.modelIndex == 1) {
                ivGimbal.setImageResource(R.drawable.x8m_ic_gimbal_v3_unable);
            } else {
                ivGimbal.setImageResource(R.drawable.x8m_ic_gimbal_unable);
            }
            btnStart.setEnabled(false);
            btnStart.setAlpha(0.6f);
        } else if (newState == CalibrationState.fail) {
        } else if (newState == CalibrationState.finish) {
            layoutProgress.setVisibility(View.GONE);
            layoutResult.setVisibility(View.VISIBLE);
            ivResultIcon.setImageResource(R.drawable.x8_calibration_success_icon);
            // The success title and the end-of-calibration hint are joined on two lines in one
            // TextView.
            String text = getString(R.string.x8_compass_result_success) + "\n" + getString(R.string.x8m_calibrate_gimbal_end_tips);
            tvResultTitle.setText(text);
            tvResultTip.setVisibility(View.GONE);
            btnConfirm.setText(getString(R.string.x8_compass_reuslt_success_confirm));
        } else if (newState == CalibrationState.doing) {
            layoutIdle.setVisibility(View.VISIBLE);
            layoutProgress.setVisibility(View.GONE);
            tvTip.setTextColor(getResources().getColor(R.color.white_100));
            tvTip.setText(getString(R.string.x8_cloud_gimbal_tip_2));
        } else if (newState == CalibrationState.conBroken) {
            layoutProgress.setVisibility(View.GONE);
            layoutResult.setVisibility(View.VISIBLE);
            ivResultIcon.setImageDrawable(getResources().getDrawable(R.drawable.x8_calibration_fail_icon));
            tvResultTitle.setText(getString(R.string.x8_compass_result_failed));
            tvResultTip.setVisibility(View.VISIBLE);
            tvResultTip.setText(getString(R.string.x8_cloud_gimbal_error_4));
            btnConfirm.setText(getString(R.string.x8_compass_reuslt_failed_confirm));
        }
    }

    /**
     * The ideal check means a second tap, or onStart running again, cannot resend the start
     * command while a calibration runs or a result is shown.
     */
    private void requestCalibration() {
        if (state == CalibrationState.ideal) {
            DroneCommandFacade.getInstance().sendGimbalCalibration(0, (r, d) -> onCalibrateResult(r, d));
        }
    }

    /**
     * Stops any previous loop first, so at most one timer queries at a time. The first query runs
     * immediately (delay 0), then every 500 ms on the Timer's own background thread.
     */
    private void startPolling() {
        stopPolling();
        timer = new Timer();
        pollTask = new PollTask();
        timer.schedule(pollTask, 0, 500);
    }

    /**
     * Only sends the query; replies go to StatusListener, which does all state and view updates.
     */
    class PollTask extends TimerTask {
        @Override
        public void run() {
            if (statusListener == null) {
                statusListener = new StatusListener();
            }
            DroneCommandFacade.getInstance().queryGimbalCalibration(statusListener);
        }
    }

    /**
     * Back presses and the return icon both route here, so both get the same exit confirmation.
     */
    @Override
    protected boolean handleBackKey() {
        showExitConfirm();
        return true;
    }

    /**
     * Must run after onCreateView has set binding. The cast needs x8_calibration_animation to be
     * an animation-list drawable, otherwise it throws ClassCastException.
     */
    public void initViews() {
        GimbalCalibrationFragmentBinding bind = binding;
        ivGimbal = bind.cloudView;
        btnStart = bind.startButton;
        tvTitle = bind.tipText;
        tvSubtitle = bind.tip1Text;
        ivAnimation = bind.animationImage;
        ivAnimation.setBackgroundResource(R.drawable.x8_calibration_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimation.getBackground();
        animationDrawable.start();
        layoutProgress = binding.cloudContentLayout;
        layoutIdle = binding.progressLayout;
        layoutResult = binding.cloudResultLayout;
        progressBar = binding.calibrationBar;
        tvProgress = binding.progressText;
        tvTip = binding.checkTipText;
        btnConfirm = binding.confirmButton;
        tvResultTip = binding.resultTip2Text;
        tvResultTitle = binding.resultTipText;
        ivResultIcon = binding.resultImage;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MessageListener) {
            host = (MessageListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullHeightDialog);
        viewModel = this.getViewModel(DroneViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater iLayoutInflater, ViewGroup iViewGroup, Bundle iBundle) {
        setFullScreenImmersive();
        binding = GimbalCalibrationFragmentBinding.inflate(iLayoutInflater, iViewGroup, false);
        return binding.getRoot();
    }

    /**
     * Undoes the debugEnabled = true set in onViewCreated and ends polling, so no timer keeps
     * querying after the fragment leaves.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
        stopPolling();
        X8PrefKeys.debugEnabled = false;
    }

    /**
     * Runs each time the dialog becomes visible. Window size and outside-touch handling are
     * reapplied, and requestCalibration's ideal check keeps a restart from resending the command.
     */
    @Override
    public void onStart() {
        super.onStart();
        setSizeDp(520, 280);
        setCancelOnTouchOutside(false);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("start_calibration")) {
            requestCalibration();
        }
    }

    @Override
    public void onViewCreated(View iView, Bundle iBundle) {
        super.onViewCreated(iView, iBundle);
        X8PrefKeys.debugEnabled = true;
        initViews();
        bindClickListeners();
        // With the fragment as owner, the observer receives the current value once started and
        // then each change. This must come after initViews because onStatusChanged writes to
        // btnStart and the other views.
        viewModel.getDroneConnected().observe(this, aBoolean -> onStatusChanged(aBoolean));
    }
}
