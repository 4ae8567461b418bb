/*
 * Drives the right-hand camera control panel: it inflates its layout, attaches click handlers to
 * six views, then observes LiveData from five view models and keeps button states, labels and
 * icons in step with camera status, camera parameters, mission state and connection. A shoot tap
 * first passes a click guard and an SD-card check, then is routed by the current ShootMode to
 * photo, panorama, record-start or stop paths that send requests through CommandApi or
 * DroneCommandFacade and report results as toasts. The fields sarConfirming and flightRunning are
 * shared by several observers and decide whether the media library button may be re-enabled.
 * onViewCreated must bind listeners and view models after onCreateView has set the binding.
 */
package app.camera.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import garrolix.CommandApi;
import garrolix.DroneCommandFacade;
import aircraft.state.DroneManager;
import app.camera.viewmodel.CameraViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;
import app.config.AppConfig;
import app.dialog.CommonDialogFragment;
import app.dialog.FlyModeToast;
import app.dialog.MessageDialog;
import app.flight.ui.OneKeyVideoViewModel;
import app.gps.AppSettings;
import app.message.AckCameraCurrentParameters;
import app.message.AutoCameraState;
import app.message.FcHeartbeat;
import app.model.MissionState;
import app.model.ShootMode;
import app.util.ClickGuard;
import app.util.Logger;
import app.x8.error.ErrorMessages;
import app.x8s.databinding.MainRightBinding;
import base.BaseFragment;
import command.CommandResult;
import com.briritor.app.x8s.ui.album.x8s.X8MediaActivity;
import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.widget.X8ToastUtil;
import drone.ui.CountdownOverlay;
import format.TimeFormat;

/**
 * Uses the inherited context and getViewModel; each view model is fetched in bindViewModels, and
 * the click handlers read them, so no handler can run before onViewCreated has finished.
 */
public class MainRightFragment extends BaseFragment {

    private static final String TAG = "MainRightFragment";

    /**
     * Set in onCreateView; every UI method dereferences it, so none may run before the view is
     * created.
     */
    private MainRightBinding binding;
    private CameraViewModel mainViewModel;
    private OneKeyVideoViewModel modeViewModel;
    private StatusViewModel flightViewModel;
    private UiStateViewModel missionViewModel;
    private DroneViewModel droneViewModel;

    /**
     * Created lazily on the first successful panorama capture, then reused so the lifecycle
     * observer is added only once.
     */
    private CountdownOverlay loadingHelper;
    /**
     * Shared by the exit dialog, which is built once and reused, and by the panorama switch
     * dialog, which replaces it on each show and nulls it when either button is pressed.
     */
    private DoubleDialog exitDialog;
    /**
     * Holds the state seen on the previous updateCameraStatus call, so the success toast for state
     * 5 fires only when the state changes into 5; states 6, 9 and 16 return before it is stored.
     */
    private int lastCameraState;
    /**
     * True while the mission state is SAR_CONFIRM; checked before any observer re-enables the
     * media library button and when deciding drone mode icon visibility.
     */
    private boolean sarConfirming;
    /**
     * True while a listed flight mission is running or SAR confirm is active; it gates the media
     * library button and drone mode icon in the same way as sarConfirming.
     */
    private boolean flightRunning;

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned root itself.
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainRightBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Width of the inflated root; Android reports 0 until the first layout pass has run.
     */
    public int getPreviewWidth() {
        return binding.getRoot().getWidth();
    }

    /**
     * Listeners are set before observers, and both run in one call, so no click can arrive before
     * the view models are assigned.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        bindViewModels();
    }

    /**
     * Builds the dialog only on the first call and reuses it afterwards; the left button only
     * dismisses, the right one sends the panorama control request through stopRecordingForPhoto.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new DoubleDialog(context, context.getString(R.string.x8_main_pano_exit_dialog_title),
                    context.getString(R.string.x8_main_pano_exit_dialog_hint),
                    context.getString(R.string.x8_main_pano_exit_dialog_left),
                    context.getString(R.string.x8_main_pano_exit_dialog_right),
                    new DoubleDialog.DoubleDialogListener() {
                        @Override
                        public void onLeftClick() {
                            if (exitDialog != null) {
                                exitDialog.dismiss();
                            }
                        }

                        @Override
                        public void onRightClick() {
                            stopRecordingForPhoto();
                        }
                    });
        }
        exitDialog.show();
    }

    /**
     * Shown only while the stored panorama-tips flag is on; the dialog callback writes its
     * checkbox value back, so unticking it suppresses later tips.
     */
    private void showPanoramaTipDialog() {
        if (AppSettings.getInstance().getShowPanoramaTips()) {
            String title = getString(R.string.x8m_main_pano_dialog_title);
            String msg1 = getString(R.string.x8m_main_pano_dialog_hint1);
            String msg2 = getString(R.string.x8m_main_pano_dialog_hint2);
            new MessageDialog(context, title, msg1, msg2, true, enabled ->
                    AppSettings.getInstance().setShowPanoramaTips(enabled)).show();
        }
    }

    /**
     * Sends panorama control byte 111; the result goes to onTakePhotoResult, which clears the
     * camera busy flag and restores the photo state.
     */
    private void stopRecordingForPhoto() {
        DroneCommandFacade.getInstance().sendPanoramaControl((res, o) ->
                        onTakePhotoResult(res, o),
                (byte) 111);
    }

    /**
     * Each tip method follows one pattern: check a stored flag, build a TipDialogFragment with
     * title, warning and animation, persist the checkbox through the listener, and show it under
     * its own tag in the child fragment manager.
     */
    private void showScrewFlightTips() {
        if (AppSettings.getInstance().getShowScrewTips()) {
            TipDialogFragment dialog = TipDialogFragment.newInstance(R.string.x8m_screw_flight_tips, R.string.x8m_screw_flight_warn, R.drawable.x8m_gif_screw);
            dialog.setCheckListener(enabled -> AppSettings.getInstance().setShowScrewTips(enabled));
            dialog.show(getChildFragmentManager(), "mode_tips_screw");
        }
    }

    /**
     * The resolution code was stored by updateModeUi; the listed codes go to the one-key
     * confirmation, while any other code sends requestVersion and only logs whether it succeeded.
     */
    private void stopVideoRecording() {
        switch (mainViewModel.getResolution()) {
            // smart / one-key video modes are stopped through the one-key flow
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 200:
                confirmStopOneKeyVideo();
                break;
            default:
                CommandApi.getInstance().requestVersion((res, o) -> logStopRecordResult(res, o));
                break;
        }
    }

    /**
     * Same tip pattern as the other modes, with its own stored flag and the tag mode_tips_selfie.
     */
    private void showSelfieFlightTips() {
        if (AppSettings.getInstance().getShowSelfieFlightTips()) {
            TipDialogFragment dialog = TipDialogFragment.newInstance(R.string.x8m_selfie_flight_tips, R.string.x8m_selfie_flight_warn, R.drawable.x8m_gif_selfie);
            dialog.setCheckListener(enabled -> AppSettings.getInstance().setShowSelfieFlightTips(enabled));
            dialog.show(getChildFragmentManager(), "mode_tips_selfie");
        }
    }

    /**
     * Does nothing while no status has arrived. In mode 22 the exit dialog opens only while the
     * camera state is busy, otherwise the tap is ignored; in any other mode a querySummary request
     * is sent and a failure is shown by onPanoramaStopResult.
     */
    private void stopPanoramaCapture() {
        AutoCameraState status = mainViewModel.photoStatus.getValue();
        if (status == null) return;
        // 22: panorama capture
        if (status.getMode() == 22) {
            if (isPanoramaActive()) {
                showExitDialog();
            }
            return;
        }
        CommandApi.getInstance().querySummary((res, o) -> onPanoramaStopResult(res, o));
    }

    /**
     * Reads the shared busy flag of the camera state; onTakePhotoResult clears it once the
     * panorama control request returns.
     */
    private boolean isPanoramaActive() {
        return DroneManager.getInstance().getCameraState().isBusy();
    }

    /**
     * Same tip pattern, keyed on the soaring flag and tag.
     */
    private void showSoaringFlightTips() {
        if (AppSettings.getInstance().getShowSoaringFlightTips()) {
            TipDialogFragment dialog = TipDialogFragment.newInstance(R.string.x8m_soaring_flight_tips, R.string.x8m_soaring_flight_warn, R.drawable.x8m_gif_soaring);
            dialog.setCheckListener(enabled -> AppSettings.getInstance().setShowSoaringFlightTips(enabled));
            dialog.show(getChildFragmentManager(), "mode_tips_soaring");
        }
    }

    /**
     * Maps the reported camera mode and smart submode to the mode button background, a resolution
     * code stored in mainViewModel and a mode in modeViewModel; stopVideoRecording, showModeTips
     * and onShootRecordClick later switch on that code. Example: camera mode 33 with submode 2
     * gives code 12, the selfie drawable and mode 2, while submode 0 gives code 33 and the record
     * timelapse label for getCameraVideoTimelapse.
     */
    private void updateModeUi(@NonNull AckCameraCurrentParameters param) {
        byte cmd = param.getCameraMode();
        byte mode = param.getCameraVideoSmartMode();
        switch (cmd) {
            case 16:
                binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_single_photo_selector);
                mainViewModel.setResolution(16);
                modeViewModel.setMode(0);
                showPhotoTimelapse(-1);
                break;
            case 19:
                binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_delay_photograph_selector);
                int timeTemp = param.getCameraPhotoTimelapse();
                mainViewModel.setResolution(19);
                modeViewModel.setMode(0);
                showPhotoTimelapse(timeTemp);
                break;
            case 38:
                binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_hdr_record_selector);
                mainViewModel.setResolution(38);
                modeViewModel.setMode(0);
                showPhotoTimelapse(-1);
                break;
            case 21:
                binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_hdr_photo_selector);
                mainViewModel.setResolution(21);
                modeViewModel.setMode(0);
                showPhotoTimelapse(-1);
                break;
            case 20:
                binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_night_photo_selector);
                mainViewModel.setResolution(20);
                modeViewModel.setMode(0);
                showPhotoTimelapse(-1);
                break;
            // Panorama subtypes 1, 2 and 3 become codes 0, 1 and 2; any other subtype leaves both
            // the background and the stored code unchanged.
            case 22:
                showRecordTimelapse(-1);
                byte political = param.getCameraPhotoPano();
                Log.d("panorama", "panorama=" + political);
                if (political == 1) {
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_panorama_hr_selector);
                    mainViewModel.setResolution(0);
                } else if (political == 2) {
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_panorama_vr_selector);
                    mainViewModel.setResolution(1);
                } else if (political == 3) {
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_panorama_wideangle_selector);
                    mainViewModel.setResolution(2);
                }

                modeViewModel.setMode(0);
                break;
            // Cases 39, 33 and 32 share the submode mapping 1→10, 2→12, 3→14, 4→15, 5→18; only the
            // fallback drawable, code and label handling differ.
            case 39:
                if (mode == 1) {
                    mainViewModel.setResolution(10);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_soaring_selector);
                    modeViewModel.setMode(1);
                } else if (mode == 2) {
                    mainViewModel.setResolution(12);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_selfie_selector);
                    modeViewModel.setMode(2);
                } else if (mode == 3) {
                    mainViewModel.setResolution(14);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_surround_selector);
                    modeViewModel.setMode(3);
                } else if (mode == 4) {
                    mainViewModel.setResolution(15);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_screw_selector);
                    modeViewModel.setMode(4);
                } else if (mode == 5) {
                    mainViewModel.setResolution(18);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_tail_selector);
                    modeViewModel.setMode(5);
                } else {
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_night_record_selector);
                    mainViewModel.setResolution(39);
                    modeViewModel.setMode(0);
                }
                showPhotoTimelapse(-1);
                break;
            // Here the label is set only in the fallback branch, so smart submodes keep whatever
            // label the shoot button already shows.
            case 33:
                if (mode == 1) {
                    mainViewModel.setResolution(10);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_soaring_selector);
                    modeViewModel.setMode(1);
                } else if (mode == 2) {
                    mainViewModel.setResolution(12);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_selfie_selector);
                    modeViewModel.setMode(2);
                } else if (mode == 3) {
                    mainViewModel.setResolution(14);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_surround_selector);
                    modeViewModel.setMode(3);
                } else if (mode == 4) {
                    mainViewModel.setResolution(15);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_screw_selector);
                    modeViewModel.setMode(4);
                } else if (mode == 5) {
                    mainViewModel.setResolution(18);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_tail_selector);
                    modeViewModel.setMode(5);
                } else {
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_record_delay_selector);
                    mainViewModel.setResolution(33);
                    modeViewModel.setMode(0);
                    showRecordTimelapse(param.getCameraVideoTimelapse());
                }
                break;
            case 32:
                if (mode == 1) {
                    mainViewModel.setResolution(10);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_soaring_selector);
                    modeViewModel.setMode(1);
                } else if (mode == 2) {
                    mainViewModel.setResolution(12);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_selfie_selector);
                    modeViewModel.setMode(2);
                } else if (mode == 3) {
                    mainViewModel.setResolution(14);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_surround_selector);
                    modeViewModel.setMode(3);
                } else if (mode == 4) {
                    mainViewModel.setResolution(15);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_mode_screw_selector);
                    modeViewModel.setMode(4);
                } else if (mode == 5) {
                    mainViewModel.setResolution(18);
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_tail_selector);
                    modeViewModel.setMode(5);
                } else {
                    binding.cameraModeButton.setBackgroundResource(R.drawable.x8m_main_mode_record_ordinary_selector);
                    mainViewModel.setResolution(32);
                    modeViewModel.setMode(0);
                }
                showRecordTimelapse(-1);
                break;
            // An unlisted camera mode keeps the previous background and code, but the auto icon
            // and listener registration below still run.
            default:
                break;
        }

        // Image mode 0 shows the auto icon and any other value the manual one; onAutoClick toggles
        // between these two values.
        if (param.getCameraImageMode() == 0) {
            binding.cameraParamAutoView.setImageResource(R.drawable.ic_auto_selector);
        } else {
            binding.cameraParamAutoView.setImageResource(R.drawable.ic_manual_selector);
        }
        // Runs on every camera-parameter emission, not only when the mode changes.
        droneViewModel.registerListener();
    }

    /**
     * Same tip pattern, keyed on the surround flag and tag.
     */
    private void showSurroundFlightTips() {
        if (AppSettings.getInstance().getShowSurroundTips()) {
            TipDialogFragment dialog = TipDialogFragment.newInstance(R.string.x8m_surround_flight_tips, R.string.x8m_surround_flight_warn, R.drawable.x8m_gif_surround);
            dialog.setCheckListener(enabled -> AppSettings.getInstance().setShowSurroundTips(enabled));
            dialog.show(getChildFragmentManager(), "mode_tips_surround");
        }
    }

    /**
     * States 6, 9 and 16 toast and return before anything else, so they neither update
     * lastCameraState nor the panel. State 5 while not streaming toasts only on a change, for
     * example 3 then 5 shows it once and a repeated 5 does not. Afterwards the panel is updated
     * according to the current ShootMode.
     */
    private void updateCameraStatus(@Nullable AutoCameraState status) {
        if (status == null) return;
        int state = status.getState();
        if (state == 6) {
            X8ToastUtil.showShort(context, R.string.x8_camera_error);
            return;
        } else if ((state == 5) && !status.isStreaming()) {
            if (lastCameraState != state) {
                X8ToastUtil.showShort(context, R.string.x8_camera_take_success);
            }
        } else if (state == 9) {
            X8ToastUtil.showShort(context, R.string.x8_camera_captured_successfully);
            return;
        } else if (state == 16) {
            X8ToastUtil.showShort(context, R.string.x8_camera_rtp10);
            return;
        }
        lastCameraState = state;
        int mode = status.getMode();
        if (mainViewModel.photoState.getValue() == ShootMode.TAKE_PHOTO) {
            // While a capture sequence is running the count from getRecTime is shown, for example
            // 12 becomes "12 pcs", and the media and mode buttons are locked.
            if (status.isRecording()) {
                binding.picsTimeText.setVisibility(View.VISIBLE);
                binding.contractionTimeText.setVisibility(View.GONE);
                binding.picsTimeText.setText(status.getRecTime() + " pcs");
                binding.mediaLibButton.setEnabled(false);
                binding.cameraModeButton.setEnabled(false);
                showPhotoTimelapse(-1);
            } else {
                binding.picsTimeText.setVisibility(View.GONE);
                binding.contractionTimeText.setVisibility(View.GONE);
                // Re-enabled only when neither a SAR confirmation nor a running flight mission is
                // holding the button disabled.
                if (!sarConfirming && !flightRunning) {
                    binding.mediaLibButton.setEnabled(true);
                }
                binding.cameraModeButton.setEnabled(true);
                binding.shootButton.stopRotation();
                binding.midaroImage.setEnabled(true);
                AckCameraCurrentParameters progress = mainViewModel.cameraParams.getValue();
                // Mode 19 restores its timelapse label from the latest parameters; with no
                // parameters yet the label stays cleared.
                if (mode == 19 && progress != null) {
                    showPhotoTimelapse(progress.getCameraPhotoTimelapse());
                }
            }
        } else if (mainViewModel.photoState.getValue() == ShootMode.RECORDING
                || mainViewModel.photoState.getValue() == ShootMode.ONEKEY_RECORDING) {
            // The elapsed time is always shown; mode 33 also shows the estimated output duration
            // computed from the same hour, minute and second.
            binding.cameraModeButton.setEnabled(false);
            int hour = status.getRecHour();
            int minute = status.getRecMinute();
            int second = status.getRecSecond();
            binding.picsTimeText.setVisibility(View.VISIBLE);
            binding.picsTimeText.setText(TimeFormat.formatTime(hour, minute, second));
            if (status.getMode() == 33) {
                binding.contractionTimeText.setVisibility(View.VISIBLE);
                String duration = TimeFormat.formatDuration(estimateFrameCount(hour, minute, second));
                binding.contractionTimeText.setText(duration);
            } else {
                binding.contractionTimeText.setVisibility(View.GONE);
            }
            binding.mediaLibButton.setEnabled(false);
        } else if (mainViewModel.photoState.getValue() == ShootMode.RECORD
                || mainViewModel.photoState.getValue() == ShootMode.ONEKEY_RECORD) {
            binding.picsTimeText.setVisibility(View.GONE);
            binding.contractionTimeText.setVisibility(View.GONE);
            if (!sarConfirming && !flightRunning) {
                binding.mediaLibButton.setEnabled(true);
            }
            binding.midaroImage.setEnabled(true);
        } else if (mainViewModel.photoState.getValue() == ShootMode.ONEKEY_RETURN) {
            binding.picsTimeText.setVisibility(View.GONE);
            binding.contractionTimeText.setText(R.string.x8m_onekey_video_returning);
            binding.contractionTimeText.setVisibility(View.VISIBLE);
            binding.cameraModeButton.setEnabled(false);
            binding.midaroImage.setEnabled(false);
        }
    }

    /**
     * Distance 1 picks the left animation, 2 the right, and any other value keeps the forward one.
     */
    private void showTailFlightTips() {
        if (AppSettings.getInstance().getShowTailTips()) {
            int distance = modeViewModel.getDistance();
            int res = R.drawable.x8m_gif_tail_forward;
            if (distance == 1) {
                res = R.drawable.x8m_gif_tail_left;
            } else if (distance == 2) {
                res = R.drawable.x8m_gif_tail_right;
            }
            TipDialogFragment dialog = TipDialogFragment.newInstance(R.string.x8m_tail_flick_right_tips, R.string.x8m_tail_flick_right_hint, res);
            dialog.setCheckListener(enabled -> AppSettings.getInstance().setShowTailTips(enabled));
            dialog.show(getChildFragmentManager(), "mode_tips_tail");
        }
    }

    /**
     * Only indexes 0 to 6 select an entry of the photo timelapse array; callers pass -1 to clear
     * the label.
     */
    private void showPhotoTimelapse(int type) {
        String[] timer = getResources().getStringArray(R.array.x8m_photo_timelapse);
        if (type >= 0 && type <= 6) {
            binding.shootButton.setText(timer[type]);
        } else {
            binding.shootButton.setText("");
        }
    }

    /**
     * When the stored skip flag is set the task stops at once; otherwise a confirmation dialog
     * with a checkbox is shown, and nothing is shown if getFragmentManager returns null.
     */
    private void confirmStopOneKeyVideo() {
        if (AppSettings.getInstance().getOneKeyVideoStop()) {
            stopVideoTask();
        } else {
            CommonDialogFragment dialog = CommonDialogFragment.newIdDialogWithCheck(
                    R.string.x8m_stop_one_key_video_title,
                    R.string.x8m_stop_one_key_video_content,
                    R.string.x8m_stop_one_key_video_ensure,
                    R.string.x8m_stop_one_key_video_cancel,
                    R.string.x8_ai_fly_follow_tip3);
            dialog.setListener(choose -> onOneKeyStopConfirmed(dialog, choose));

            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                dialog.show(fm, "one_key_video");
            }
        }
    }

    /**
     * Cancelling does nothing; confirming with the box ticked stores the skip flag so later stops
     * go straight to stopVideoTask.
     */
    private void onOneKeyStopConfirmed(@NonNull CommonDialogFragment dialog, boolean choose) {
        if (choose) {
            if (dialog.isCheckChecked()) {
                AppSettings.getInstance().setOneKeyVideoStop(true);
            }
            stopVideoTask();
        }
    }

    /**
     * The bound is the record array's own length, so any index the array holds is accepted and -1
     * clears the label.
     */
    private void showRecordTimelapse(int type) {
        String[] timer = getResources().getStringArray(R.array.x8m_record_timelapse);
        if (type >= 0 && type < timer.length) {
            binding.shootButton.setText(timer[type]);
        } else {
            binding.shootButton.setText("");
        }
    }

    /**
     * Any of the listed running states, or SAR_CONFIRM, disables the media library and sets
     * flightRunning; every other state clears the flag and enables the button.
     */
    private void updateShootEnabledByFlight(MissionState state) {
        if (state != MissionState.POINT2POINT_RUNNING && state != MissionState.LINRE_RUNNING
                && state != MissionState.FOLLOW_RUNNING && state != MissionState.SURROUNDPOINT_RUNNING
                && state != MissionState.SCREW_RUNNING && state != MissionState.TRAJECTORY_DELAY_RUNNING
                && state != MissionState.AERIALPHOTOGRAPH_RUNNING && state != MissionState.TRIPOD_RUNNING
                && state != MissionState.HEADINGLOCK_RUNNING && state != MissionState.FIXEDWING_RUNNING
                && state != MissionState.SAR_CONFIRM) {
            flightRunning = false;
            binding.mediaLibButton.setEnabled(true);
        } else {
            binding.mediaLibButton.setEnabled(false);
            flightRunning = true;
        }
    }

    /**
     * Null and every state other than SAR_CONFIRM count as not confirming and enable the media
     * library button.
     */
    private void onSarConfirmState(@Nullable MissionState state) {
        if (state == MissionState.SAR_CONFIRM) {
            binding.mediaLibButton.setEnabled(false);
            sarConfirming = true;
        } else {
            sarConfirming = false;
            binding.mediaLibButton.setEnabled(true);
        }
    }

    /**
     * The activated state set here is read back in onShootRecordClick to decide between starting a
     * recording and the one-key or queryAll path.
     */
    private void updateTimelapseActivated(Boolean activated) {
        binding.shootButton.setActivated(activated);
    }

    /**
     * INVISIBLE keeps the view's layout space; in test mode the IDLE state leaves the current
     * visibility unchanged.
     */
    private void updateRecordButtonVisibility(MissionState state) {
        if (state == MissionState.IDLE) {
            if (!AppConfig.testMode) {
                binding.midaroImage.setVisibility(View.VISIBLE);
            }
        } else {
            binding.midaroImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the same view as updateRecordButtonVisibility, so whichever observer fires last
     * decides the visibility.
     */
    private void updateViewVisibility(Integer mode) {
        if (mode != 0) {
            binding.midaroImage.setVisibility(View.INVISIBLE);
        } else {
            binding.midaroImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike other handlers, clearing busy enables the media library without checking
     * sarConfirming or flightRunning.
     */
    private void setShootEnabled(Boolean isBusy) {
        if (isBusy) {
            binding.mediaLibButton.setEnabled(false);
            binding.cameraModeButton.setEnabled(false);
        } else {
            binding.mediaLibButton.setEnabled(true);
            binding.cameraModeButton.setEnabled(true);
        }
    }

    /**
     * Returns the value shown as the timelapse output duration, or 0 when no parameters are known
     * or either index is negative.
     */
    private int estimateFrameCount(int hour, int minute, int second) {
        int totalSeconds = hour * 3600 + minute * 60 + second;
        AckCameraCurrentParameters parameters = mainViewModel.cameraParams.getValue();
        if (parameters == null) return 0;

        // Indexed by the camera's video timelapse setting, in the order given here.
        float[] intervals = new float[]{0.5f, 1.0f, 2.0f, 5.0f, 10.0f, 30.0f, 60.0f};
        int[] fpsTable = getResources().getIntArray(R.array.x8m_video_fps);

        int res = parameters.getCameraVideoResolution();
        if (res < 0) return 0;
        // Model index 1 always uses 30; other models look the rate up by the resolution index.
        int fps = (1 == AppConfig.modelIndex) ? 30 : fpsTable[res];

        int tl = parameters.getCameraVideoTimelapse();
        if (tl < 0) return 0;
        float interval = intervals[tl];

        // totalSeconds / fps is integer division, so it truncates before dividing by the interval:
        // 600 s at 30 with interval 0.5 gives 20 / 0.5 = 40, and 59 s at 30 gives 1, not 1.97.
        return (int) (totalSeconds / fps / interval);
    }

    /**
     * Mode 1 shows the sport icon, 2 the smooth icon, anything else the normal one;
     * showFlyModeToast uses the same mapping.
     */
    private void updateFlyModeIcon(Integer mode) {
        if (mode == 1) {
            binding.droneModeImage.setImageResource(R.drawable.x8_drone_mode_sport_selector);
        } else if (mode == 2) {
            binding.droneModeImage.setImageResource(R.drawable.x8_drone_mode_smooth_selector);
        } else {
            binding.droneModeImage.setImageResource(R.drawable.x8_drone_mode_normal_selector);
        }
    }

    /**
     * All observers use the view lifecycle owner, so they stop when the view is destroyed and are
     * added again on the next onViewCreated. The mission state is observed twice, once for SAR
     * handling and once for the one-key button's visibility.
     */
    private void bindViewModels() {
        mainViewModel = getViewModel(CameraViewModel.class);
        modeViewModel = getViewModel(OneKeyVideoViewModel.class);
        flightViewModel = getViewModel(StatusViewModel.class);
        missionViewModel = getViewModel(UiStateViewModel.class);
        droneViewModel = getViewModel(DroneViewModel.class);

        mainViewModel.photoStatus.observe(getViewLifecycleOwner(), this::updateCameraStatus);
        mainViewModel.photoState.observe(getViewLifecycleOwner(), this::onCameraModeChanged);
        // Mode UI is refreshed before visibility, so the drone mode icon decision runs after the
        // latest parameters are applied.
        mainViewModel.cameraParams.observe(getViewLifecycleOwner(), param -> {
            updateModeUi(param);
            updateShootButtonVisibility();
        });
        mainViewModel.statusText.observe(getViewLifecycleOwner(), this::showCameraMessage);
        mainViewModel.panoramaActive.observe(getViewLifecycleOwner(), this::showPanoramaTakeHint);
        droneViewModel.getDroneConnected().observe(getViewLifecycleOwner(), this::onConnectionChanged);
        flightViewModel.getFlightState().observe(getViewLifecycleOwner(), this::updateShootEnabledByFlight);
        missionViewModel.getState().observe(getViewLifecycleOwner(), this::onSarConfirmState);
        modeViewModel.startedLive.observe(getViewLifecycleOwner(), this::updateTimelapseActivated);
        missionViewModel.getState().observe(getViewLifecycleOwner(), this::updateRecordButtonVisibility);
        modeViewModel.getModeLive().observe(getViewLifecycleOwner(), this::updateViewVisibility);
        modeViewModel.shortVideoLive.observe(getViewLifecycleOwner(), this::setShootEnabled);
        droneViewModel.flyMode.observe(getViewLifecycleOwner(), this::updateFlyModeIcon);
        droneViewModel.flyModeResult.observe(getViewLifecycleOwner(), this::showFlyModeToast);
        // True selects the forced-normal message, false the sport-unsupported one.
        droneViewModel.flyModeFailed.observe(getViewLifecycleOwner(), isLow -> {
            if (isLow) {
                X8ToastUtil.showShort(context, R.string.x8m_low_power_to_n_gear);
            } else {
                X8ToastUtil.showShort(context, R.string.x8m_low_power_not_support_sport_gear);
            }
        });
    }

    /**
     * Same mode mapping as updateFlyModeIcon, with the letters S, C and N passed to the toast.
     */
    private void showFlyModeToast(Integer mode) {
        if (mode == 1) {
            FlyModeToast.show(context, getString(R.string.x8m_fly_mode_sport_heigh), "S", 0);
        } else if (mode == 2) {
            FlyModeToast.show(context, getString(R.string.x8m_fly_mode_smooth_low), "C", 0);
        } else {
            FlyModeToast.show(context, getString(R.string.x8m_fly_mode_ordinary), "N", 0);
        }
    }

    /**
     * Each lambda drops to a handler that takes the clicked view but does not use it.
     */
    private void bindClickListeners() {
        binding.shootButton.setOnClickListener(v -> onShootClick(v));
        binding.mediaLibButton.setOnClickListener(v -> onMediaClick(v));
        binding.cameraModeButton.setOnClickListener(v -> onSettingClick(v));
        binding.midaroImage.setOnClickListener(v -> onOneKeyClick(v));
        binding.droneModeImage.setOnClickListener(v -> onFlyModeClick(v));
        binding.cameraParamAutoView.setOnClickListener(v -> onAutoClick(v));
    }

    /**
     * The shoot button receives the new status first so its own drawing matches before the other
     * views are adjusted.
     */
    private void onCameraModeChanged(@NonNull ShootMode status) {
        binding.shootButton.setCameraStatus(status);
        Logger.log(TAG, "mCameraStatus = " + status);
        switch (status) {
            case TAKE_PHOTO:
                binding.picsTimeText.setVisibility(View.GONE);
                if (!sarConfirming && !flightRunning) {
                    binding.mediaLibButton.setEnabled(true);
                }
                binding.cameraModeButton.setEnabled(true);
                AckCameraCurrentParameters params = mainViewModel.cameraParams.getValue();
                if (params != null) {
                    showPhotoTimelapse(params.getCameraPhotoTimelapse());
                }
                break;
            // Active states lock the media and mode buttons and clear the timelapse label, while
            // the counter text is shown.
            case RECORDING:
            case TAKING_PHOTO:
            case ONEKEY_RECORDING:
                binding.picsTimeText.setVisibility(View.VISIBLE);
                binding.mediaLibButton.setEnabled(false);
                binding.cameraModeButton.setEnabled(false);
                showRecordTimelapse(-1);
                break;
            case RECORD:
            case ONEKEY_RECORD:
                binding.picsTimeText.setVisibility(View.GONE);
                if (!sarConfirming && !flightRunning) {
                    binding.mediaLibButton.setEnabled(true);
                }
                binding.cameraModeButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * A null message clears the counter text instead of showing "null".
     */
    private void showCameraMessage(String text) {
        binding.picsTimeText.setText(text == null ? "" : text);
    }

    /**
     * Only a false value produces the toast; true is ignored.
     */
    private void showPanoramaTakeHint(Boolean active) {
        if (!active) {
            X8ToastUtil.showLong(context, R.string.x8_main_panorama_take_hint2);
        }
    }

    /**
     * Taps that ClickGuard.isFastClick(600) reports as too close together are dropped before any
     * command is sent.
     */
    private void onShootClick(View view) {
        if (ClickGuard.isFastClick(600)) return;
        handleShootRequest();
    }

    private void onMediaClick(View view) {
        Intent intent = new Intent(context, X8MediaActivity.class);
        startActivity(intent);
    }

    /**
     * On dismissal the selector triggers showModeTips, which reads the resolution code
     * updateModeUi stored from the new parameters. commitAllowingStateLoss lets the replace run
     * even after state is saved, at the risk of losing it on restore.
     */
    private void onSettingClick(View view) {
        ModeSelectFragment settingFragment = new ModeSelectFragment();
        settingFragment.setDismissListener(() -> showModeTips());
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.dialog_push_in,
                        R.anim.dialog_push_out)
                .replace(R.id.fragment_setting_container, settingFragment).commitAllowingStateLoss();
    }

    /**
     * Three checks run in order: a busy panorama, auto photo size and mode 22; only when none
     * applies is the mission panel enabled.
     */
    private void onOneKeyClick(View view) {
        if (isPanoramaActive()) {
            X8ToastUtil.showShort(context, R.string.x8_main_panorama_take_hint1);
            return;
        }

        AckCameraCurrentParameters parameters = mainViewModel.cameraParams.getValue();
        if (parameters != null && parameters.isPhotoSizeAuto()) {
            X8ToastUtil.showToast(context, R.string.x8_8k_no_ai_fly, Toast.LENGTH_SHORT);
            return;
        }
        AutoCameraState status = mainViewModel.photoStatus.getValue();
        if (status != null && status.getMode() == 22) {
            showPanoramaSwitchDialog();
            return;
        }
        missionViewModel.getEnabled().setValue(true);
    }

    /**
     * Switching is refused while the aircraft is flying in pilot mode; otherwise the view model
     * handles the switch and reports through flyMode, flyModeResult or flyModeFailed.
     */
    private void onFlyModeClick(View view) {
        if (DroneManager.getInstance().getAircraftState().isFlying()
                && DroneManager.getInstance().getAircraftState().isPilotMode()) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8_fc_item_novice_mode_disable_message), Toast.LENGTH_LONG);
            return;
        }
        droneViewModel.switchFlyMode();
    }

    /**
     * Night mode 39 and active recording block the toggle; with no parameters yet the tap does
     * nothing.
     */
    private void onAutoClick(View view) {
        AckCameraCurrentParameters parameters = mainViewModel.cameraParams.getValue();
        if (parameters != null) {
            if (parameters.getCameraMode() == 39) {
                X8ToastUtil.showShort(context, R.string.camera_auto_not_support_night);
                return;
            }
            if (parameters.isCameraRecording()) {
                X8ToastUtil.showShort(context, R.string.recording_no_camera_auto);
                return;
            }
            // toggle between auto (0) and manual image mode
            byte mode = (byte) (parameters.getCameraImageMode() == 0 ? 1 : 0);
            // The result is discarded; the icon changes only when new camera parameters arrive
            // through updateModeUi.
            CommandApi.getInstance().sendCommand((byte) 99, mode, (res, o) -> res.isSuccess());
        }
    }

    /**
     * An empty error text means no toast is shown for that code.
     */
    private void onRecordCommandResult(@NonNull CommandResult res, Object o) {
        if (!res.isSuccess()) {
            String message = ErrorMessages.getCameraErrorText(context, res.getErrorCode());
            if (!message.equals("")) {
                X8ToastUtil.showShort(context, message);
            }
        }
    }

    /**
     * Only success starts the countdown overlay; a failure shows nothing.
     */
    private void onPanoramaCaptureResult(@NonNull CommandResult res, Object o) {
        if (res.success) {
            showLoadingDialog();
        }
    }

    /**
     * Same error handling as onRecordCommandResult, used for the requestSettings reply.
     */
    private void onRecordStopResult(@NonNull CommandResult res, Object o) {
        if (!res.isSuccess()) {
            String message = ErrorMessages.getCameraErrorText(context, res.getErrorCode());
            if (!message.equals("")) {
                X8ToastUtil.showShort(context, message);
            }
        }
    }

    /**
     * The busy flag is cleared whether or not the request succeeded, so isPanoramaActive reports
     * false afterwards; the photo state resets only on success.
     */
    private void onTakePhotoResult(@NonNull CommandResult res, Object o) {
        if (res.success) {
            mainViewModel.photoState.setValue(ShootMode.TAKE_PHOTO);
        }
        DroneManager.getInstance().getCameraState().setBusy(false);
        CommandApi.getInstance().sendPair(mainViewModel.getRecordMode(), mainViewModel.panoramaTotal, null);
    }

    /**
     * Static because it touches only TAG; success and failure each log their own fixed message.
     */
    private static void logStopRecordResult(CommandResult result, Object o) {
        if (result.isSuccess()) {
            Logger.log(TAG, "停止录像成功");
        } else {
            Logger.log(TAG, "停止录像失败");
        }
    }

    /**
     * TextUtils.isEmpty treats both null and empty text as nothing to show.
     */
    private void onPanoramaStopResult(@NonNull CommandResult res, Object o) {
        if (res.isSuccess()) {
            Log.d("panorama", "stopTakePhoto success");
        } else {
            String text = ErrorMessages.getCameraErrorText(context, res.getErrorCode());
            if (!TextUtils.isEmpty(text)) {
                X8ToastUtil.showShort(context, text);
            }
        }
    }

    /**
     * On disconnect, in-progress states fall back to their idle counterparts, for example
     * RECORDING becomes RECORD; setValue delivers at once to onCameraModeChanged on the main
     * thread. The shoot and mode buttons then follow the connection flag and the counter text is
     * hidden.
     */
    private void onConnectionChanged(boolean connect) {
        if (connect) {
            if (AppConfig.testMode) {
                binding.midaroImage.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mainViewModel.photoState.getValue() == ShootMode.TAKING_PHOTO) {
                mainViewModel.photoState.setValue(ShootMode.TAKE_PHOTO);
            } else if (mainViewModel.photoState.getValue() == ShootMode.RECORDING) {
                mainViewModel.photoState.setValue(ShootMode.RECORD);
            } else if (mainViewModel.photoState.getValue() == ShootMode.ONEKEY_RECORDING) {
                mainViewModel.photoState.setValue(ShootMode.ONEKEY_RECORD);
            }
        }
        binding.shootButton.setEnabled(connect);
        binding.cameraModeButton.setEnabled(connect);
        if (binding.picsTimeText.getVisibility() == View.VISIBLE) {
            binding.picsTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Groups resolution codes to tip dialogs; codes without a case show no tip.
     */
    private void showModeTips() {
        switch (mainViewModel.getResolution()) {
            case 0:
            case 1:
            case 2:
            case 22:
                showPanoramaTipDialog();
                break;

            case 10:
            case 11:
                showSoaringFlightTips();
                break;
            case 12:
            case 13:
                showSelfieFlightTips();
                break;
            case 14:
                showSurroundFlightTips();
                break;
            case 15:
            case 17:
                showScrewFlightTips();
                break;
            case 18:
            case 200:
                showTailFlightTips();
                break;
        }
    }

    /**
     * SD status 1 warns and continues; 2, 3, 5 and 6 stop here; null stops silently and any other
     * value continues without a message.
     */
    private void handleShootRequest() {
        Integer sdStatus = mainViewModel.remainingCount.getValue();
        if (sdStatus == null) return;
        // SD card state: 1 only warns, 2, 3, 5 and 6 block shooting
        if (sdStatus == 1) {
            X8ToastUtil.showShort(context, R.string.x8m_sdcard_lowspeed_tips);
        } else if (sdStatus == 2) {
            X8ToastUtil.showShort(context, R.string.x8m_sdcard_exception_tips);
            return;
        } else if (sdStatus == 3) {
            X8ToastUtil.showShort(context, R.string.x8m_sdcard_nocard_tips);
            return;
        } else if (sdStatus == 5) {
            X8ToastUtil.showShort(context, R.string.x8m_sdcard_full_tips);
            return;
        } else if (sdStatus == 6) {
            X8ToastUtil.showShort(context, R.string.x8m_sdcard_exception_tips);
            return;
        }

        ShootMode mode = mainViewModel.photoState.getValue();
        if (mode == null) return;
        switch (mode) {
            case TAKE_PHOTO:
                takePhotoWithChecks();
                break;
            case RECORDING:
            case ONEKEY_RECORDING:
                stopVideoRecording();
                break;
            case RECORD:
            case ONEKEY_RECORD:
                onShootRecordClick();
                break;
            case TAKING_PHOTO:
                stopPanoramaCapture();
                break;
            // Returning sends the same prepare command that stopVideoTask sends.
            case ONEKEY_RETURN:
                modeViewModel.sendPrepareCommand();
                break;
        }
    }

    /**
     * The countdown overlay is built once with the value 4 and registered with the lifecycle;
     * later calls only restart it. requireActivity throws if the fragment is detached.
     */
    private void showLoadingDialog() {
        if (loadingHelper == null) {
            loadingHelper = CountdownOverlay.show(requireActivity(), 4);
            getLifecycle().addObserver(loadingHelper);
        }
        loadingHelper.start();
    }

    /**
     * Only model indexes 1 and 2 may show the drone mode icon; listed confirm and running mission
     * states hide it, as do the two shared flags.
     */
    private void updateShootButtonVisibility() {
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            MissionState state = missionViewModel.getState().getValue();
            boolean canShow = true;
            if (state != null) {
                switch (state) {
                    case FOLLOW_NORMAL_CONFIRM:
                    case FOLLOW_RUNNING:
                    case FOLLOW_3_CONFIRM:
                    case FOLLOW_LOCK_CONFIRM:
                    case FOLLOW_PARALLEL_CONFIRM:
                    case LINRE_CHILDREN_CONFIRM:
                    case LINRE_FLY_ROUNT_CONFIRM:
                    case LINRE_HISTORY_ROUNT_CONFIRM:
                    case LINRE_OFFLINE_ROUNT_CONFIRM:
                    case LINRE_STRAIGHT_ROUNT_CONFIRM:
                    case POINT2POINT_CONFIRM:
                    case LINRE_RUNNING:
                    case POINT2POINT_RUNNING:
                    case SURROUNDPOINT_CONFIRM:
                    case SURROUNDPOINT_RUNNING:
                    case SCREW_CONFIRM:
                    case SCREW_RUNNING:
                    case SAR_CONFIRM:
                        canShow = false;
                        break;
                    default:
                        break;
                }
            }
            // Both shared flags also hide the icon, covering states the switch above does not
            // list.
            canShow = canShow && !flightRunning && !sarConfirming;
            binding.droneModeImage.setVisibility(canShow ? View.VISIBLE : View.INVISIBLE);
        } else {
            binding.droneModeImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a new dialog each time, replacing any earlier one in exitDialog; it cannot be
     * cancelled, so one button must be pressed, and both null the field so showExitDialog builds
     * its own dialog next time. The right button sends command 103 with 0 and ignores the result.
     */
    private void showPanoramaSwitchDialog() {
        exitDialog = new DoubleDialog(context,
                getString(R.string.x8_main_pano_switch_dialog_title),
                getString(R.string.x8_main_pano_switch_dialog_hint),
                getString(R.string.x8_main_pano_switch_dialog_left),
                getString(R.string.x8_main_pano_switch_dialog_right),
                new DoubleDialog.DoubleDialogListener() {
                    @Override
                    public void onLeftClick() {
                        exitDialog = null;
                    }

                    @Override
                    public void onRightClick() {
                        exitDialog = null;
                        CommandApi.getInstance().sendCommand((byte) 103, (byte) 0, (res, o) -> { });
                    }
                });
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    /**
     * Not activated means the tap asks modeViewModel to start recording; when activated, smart
     * mode codes start the one-key task and any other code sends queryAll.
     */
    private void onShootRecordClick() {
        if (!binding.shootButton.isActivated()) {
            Logger.log(TAG, "点击了拍摄");
            modeViewModel.recordingLive.setValue(true);
        } else {
            switch (mainViewModel.getResolution()) {
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 17:
                case 18:
                case 200:
                    modeViewModel.tryStartOneKey();
                    break;
                default:
                    CommandApi.getInstance().queryAll((res, o) -> onRecordCommandResult(res, o));
                    break;
            }
        }
    }

    /**
     * Mode 22 needs the aircraft flying with GPS. Control models 2, 3 and 7 open the switch dialog
     * instead of capturing; otherwise startPanorama uses the current record mode. Every other mode
     * sends requestSettings.
     */
    private void takePhotoWithChecks() {
        AutoCameraState status = mainViewModel.photoStatus.getValue();
        if (status == null) return;
        if (status.getMode() == 22) {
            if (DroneManager.getInstance().getAircraftState().isFlying()) {
                if (DroneManager.getInstance().getAircraftState().hasGps()) {
                    FcHeartbeat heartbeat = DroneManager.getInstance().getAircraftState().getHeartbeat();
                    if (heartbeat.getCtrlModel() == 2 || heartbeat.getCtrlModel() == 3 || heartbeat.getCtrlModel() == 7) {
                        showPanoramaSwitchDialog();
                        return;
                    }
                    DroneCommandFacade.getInstance().startPanorama((res, resObj) ->
                                    onPanoramaCaptureResult(res, resObj),
                            mainViewModel.getRecordMode());
                } else {
                    X8ToastUtil.showShort(context, R.string.x8_main_panorama_take_hint);
                }
            } else {
                X8ToastUtil.showShort(context, R.string.x8_take_photo_not_insky_tip);
            }
        } else {
            CommandApi.getInstance().requestSettings((res, o) -> onRecordStopResult(res, o));
        }
    }

    /**
     * Shares sendPrepareCommand with the ONEKEY_RETURN branch of handleShootRequest.
     */
    private void stopVideoTask() {
        modeViewModel.sendPrepareCommand();
    }
}
