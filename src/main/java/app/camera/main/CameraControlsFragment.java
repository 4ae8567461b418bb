/*
 * Drives the camera bottom bar: it turns camera, drone and mission state from three view models
 * into button text, icons, visibility and enabled flags, and turns user taps into events for the
 * host or into drone commands. observeViewModels wires each LiveData to one update method, and
 * refreshUi fans camera parameters out to the EV, ISO, shutter, zoom, resolution, night-scene and
 * scene buttons. Checkbox taps are sent to the host as "ruler_type"/"ruler_value" bundles, and
 * restoreState reads those same keys back to restore the button labels. SD card states drive the
 * storage label, toast messages and a floating tip that is added to the activity content view. The
 * host activity must implement MessageListener, and the view must exist before any update method
 * runs, because they all use binding directly.
 */
package app.camera.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import command.CommandResult;

import app.camera.viewmodel.CameraViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.UiStateViewModel;
import app.command.CameraCommands;
import app.config.AppConfig;
import app.dialog.CommonDialogFragment;
import app.dialog.NightModeDialog;
import app.message.AckCameraCurrentParameters;
import app.message.AckVersion;
import app.message.AutoCameraState;
import app.message.FcHeartbeat;
import app.util.NumberFormatUtil;
import app.util.NumberFormatter;
import app.util.Logger;
import app.x8s.databinding.MainBottomBinding;
import app.model.MissionState;
import app.model.ShootMode;
import aircraft.state.DroneManager;
import aircraft.state.GimbalState;
import garrolix.CommandApi;
import garrolix.CameraSettingsFacade;
import ai.flight.ui.NightSceneController;
import base.BaseFragment;
import view.MessageListener;
import view.StateRestorable;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.GestureTextView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.X8CameraParamsValue;

import me.jessyan.autosize.utils.AutoSizeUtils;

import arrays.ArrayUtils;

/**
 * Owns no camera state of its own beyond the last SD card value and the photo or video flag, so
 * every update method can be re-run from the current LiveData values at any time.
 */
public class CameraControlsFragment extends BaseFragment implements StateRestorable {

    /**
     * Camera-side LiveData such as parameters, SD card count, photo status, zoom level, resolution
     * and FOV, read both by observers and by direct getValue calls in the visibility checks.
     */
    private CameraViewModel stateModel;
    /**
     * Drone connection, gimbal and capture status sources; each is observed only through the view
     * lifecycle.
     */
    private DroneViewModel sessionModel;
    /**
     * Mission state and the format request flag; several visibility rules hide controls unless the
     * mission state allows them.
     */
    private UiStateViewModel workModel;

    private MainBottomBinding binding;
    private ViewGroup rootView;
    /**
     * Created lazily by showAiTip and reused for later calls; it is attached to rootView only
     * while shown.
     */
    private X8AiTipWithCloseView aiTipView;
    /**
     * Host callback set in onAttach and cleared in onDetach, which is why every event sender
     * checks it for null.
     */
    private MessageListener listener;

    /**
     * True when the last camera parameters were in panorama mode; onSettingsClick uses it to pick
     * page_type 1 rather than 2.
     */
    private boolean videoMode;
    /**
     * ISO labels from resources; updateIsoButton indexes it and restoreState maps a saved label
     * back to its index.
     */
    private String[] isoOptions;

    /**
     * Decides in updateSdcardTip whether the tip is shown; sdcardFullError picks the alternate tip
     * text.
     */
    private boolean sdcardError;
    private boolean sdcardFullError;
    /**
     * Previous SD card value, compared with the new one in updateSdcardState to detect when
     * formatting ends or fails; it starts at 0.
     */
    private int sdcardState;

    private AnimationDrawable nightFlipAnimation;
    private NightSceneController nightSceneHelper;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment CameraControlsFragment.
     */
    public static CameraControlsFragment newInstance() {
        // Arguments are an empty bundle, so the fragment reads nothing from them.
        CameraControlsFragment fragment = new CameraControlsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three view models are fetched before any view exists, so observers added in
        // onViewCreated find them ready.
        stateModel = getViewModel(CameraViewModel.class);
        sessionModel = getViewModel(DroneViewModel.class);
        workModel = getViewModel(UiStateViewModel.class);

        isoOptions = getResources().getStringArray(R.array.x8_iso_options);

        nightSceneHelper = new NightSceneController(requireContext());
        // Registering the controller on the fragment lifecycle lets it follow create and destroy
        // events without this fragment forwarding them.
        getLifecycle().addObserver(nightSceneHelper);
        nightSceneHelper.setListener(new NightSceneController.NightSceneListener() {
            @Override
            public void onLowAltitudeChanged(boolean lowAltitude) {
                // Low altitude swaps the night icon to the flip animation; leaving it stops the
                // animation first and then restores the static selector drawable.
                if (lowAltitude) {
                    binding.iconThird.setImageDrawable(nightFlipAnimation);
                    nightFlipAnimation.start();
                } else {
                    nightFlipAnimation.stop();
                    binding.iconThird.setImageResource(R.drawable.supper_night_selector);
                }
            }

            @Override
            public void onShow() {
                // The controller decides when its hint appears, and iconSecond simply follows
                // onShow and onDismiss.
                binding.iconSecond.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDismiss() {
                binding.iconSecond.setVisibility(View.GONE);
            }
        });

        // Loaded after the listener is set; the listener only touches it when a callback fires,
        // which happens later.
        nightFlipAnimation = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.supper_night_flip_animation); // 夜间模式 动画

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        binding = MainBottomBinding.inflate(inflater, container, false);
        // The activity content view hosts the AI tip so the tip can float over the whole screen
        // rather than inside this layout.
        rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts every control at N/A and disabled; the observers added next replace these
        // defaults once LiveData delivers current values.
        disableControls();
        bindListeners();
        observeViewModels();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MessageListener; any other host fails at attach time
        // with a RuntimeException.
        if (context instanceof MessageListener) {
            listener = (MessageListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void observeViewModels() {
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so their callbacks never reach a binding whose view is gone.
        stateModel.remainingCount.observe(getViewLifecycleOwner(), value -> updateSdcardState(value));
        stateModel.cameraParams.observe(getViewLifecycleOwner(), ackCameraCurrentParameters -> refreshUi(ackCameraCurrentParameters));
        sessionModel.getDroneConnected().observe(getViewLifecycleOwner(), aBoolean -> onConnectionChanged(aBoolean));
        stateModel.photoStatus.observe(getViewLifecycleOwner(), autoCameraState -> updateRecordButtons(autoCameraState));
        sessionModel.getGimbalState().observe(getViewLifecycleOwner(), gimbalState -> updateGimbalAngle(gimbalState));
        // Capture status values other than 512 reset the manual checks, see
        // onCaptureStatusChanged.
        sessionModel.getRc5().observe(getViewLifecycleOwner(), s -> onCaptureStatusChanged(s));
        // The zoomLevel value feeds the night-scene controller; it is also read directly in
        // updateRecordVisibility.
        stateModel.zoomLevel.observe(getViewLifecycleOwner(), o -> onSceneModeChanged(o));
        stateModel.videoResolution.observe(getViewLifecycleOwner(), o -> updateResolution(o));
    }

    private void bindListeners() {
        // Each checkbox sends its own ruler type: EV 1, ISO 2, shutter 3 and zoom 5; unchecking
        // any of them sends type 0.
        binding.checkSecond.setOnCheckedChangeListener((button, b) -> onIsoCheckedChanged(button, b));
        binding.checkFourth.setOnCheckedChangeListener((button, b) -> onZoomCheckedChanged(button, b));
        binding.checkFirst.setOnCheckedChangeListener((button, b) -> onEvCheckedChanged(button, b));
        binding.checkThird.setOnCheckedChangeListener((button, b) -> onShutterCheckedChanged(button, b));
        binding.textFirst.setOnClickListener(view -> onSettingsClick(view));
        binding.textSecond.setOnClickListener(view -> onSdcardClick(view));
        binding.gestureText.setOnGestureTapListener(new GestureTextView.OnGestureTapListener() {
            @Override
            public void onLongPress() {
                // Long press and double tap send the fixed gimbal pitch values -9000 and 0 through
                // sendGestureCommand.
                sendGestureCommand(-9000);
            }

            @Override
            public void onSingleTapConfirmed() {
                // Single tap acts only when AppConfig.testMode is set; otherwise it is ignored.
                if (!AppConfig.testMode) return;
                // These setChecked calls are not presses, so the check listeners return early and
                // send no ruler events for them.
                binding.checkFirst.setChecked(false);
                binding.checkThird.setChecked(false);
                binding.checkSecond.setChecked(false);
                boolean selected = binding.gestureText.isSelected();
                if (selected) {//取消点选
                    // Tapping a selected gesture label sends type 0 to clear it; tapping an
                    // unselected one sends type 4; the selection is then flipped to match.
                    sendRulerValue(0, "");
                } else {
                    sendRulerValue(4, "");
                }
                binding.gestureText.setSelected(!selected);
            }

            @Override
            public void onDoubleTap() {
                sendGestureCommand(0);
            }
        });
        //夜景模式
        binding.iconThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state mirrors camera mode 39 as set in updateNightSceneButton, so
                // an unselected icon opens the confirm-on dialog and a selected one opens the
                // confirm-off dialog.
                showNightSceneDialog(!v.isSelected());
            }
        });
        binding.iconFirst.setOnClickListener(view -> onResetClick(view));
    }

    private void onConnectionChanged(Boolean aBoolean) {
        // Connecting re-enables only the zoom checkbox; the other controls are enabled later by
        // updateRecordButtons and updateSdcardState.
        if (aBoolean) {
            binding.checkFourth.setEnabled(true);
        } else {
            // A disconnect resets every control to N/A and removes the SD card tip.
            disableControls();
            hideAiTip();
        }
    }

    private void onCaptureStatusChanged(Short s) {
        // The Short is unboxed for the comparison; any value other than 512 clears the three
        // checks and selects the gesture label, and because these are not presses, no events are
        // sent.
        if (s != 512) {
            binding.checkFirst.setChecked(false);
            binding.checkThird.setChecked(false);
            binding.checkSecond.setChecked(false);
            binding.gestureText.setSelected(true);
        }
    }

    private void onSceneModeChanged(Integer o) {
        // Only the value 39 triggers the controller; other values are ignored here.
        if (o == 39) {
            nightSceneHelper.onNightMode();
        }
    }

    private void onIsoCheckedChanged(CompoundButton button, boolean b) {
        // isPressed filters out programmatic setChecked calls from resetButtonChecks, restore and
        // the tap handlers, so only real touches send events.
        if (!button.isPressed()) return;
        if (b) {
            // ISO and shutter exclude each other: checking ISO unchecks shutter and clears the
            // gesture selection.
            binding.checkThird.setChecked(false);
            binding.gestureText.setSelected(false);
            sendRulerValue(2, binding.checkSecond.getText());
        } else {
            sendRulerValue(0, binding.checkSecond.getText());
        }
    }

    private void onZoomCheckedChanged(CompoundButton button, boolean b) {
        if (!button.isPressed()) return;
        if (b) {
            // The zoom check touches no other control and sends the zoom label as the value.
            sendRulerValue(5, binding.checkFourth.getText());
        } else {
            sendRulerValue(0, binding.checkFourth.getText());
        }
    }

    private void onEvCheckedChanged(CompoundButton button, boolean b) {
        if (!button.isPressed()) return;
        if (b) {
            // EV clears only the gesture selection and leaves the ISO and shutter checks as they
            // are.
            binding.gestureText.setSelected(false);
            sendRulerValue(1, binding.checkFirst.getText());
        } else {
            sendRulerValue(0, binding.checkFirst.getText());
        }
    }

    private void onShutterCheckedChanged(CompoundButton button, boolean b) {

        if (!button.isPressed()) return;

        if (b) {
            binding.gestureText.setSelected(false);
            // Checking shutter unchecks ISO, the mirror of onIsoCheckedChanged.
            binding.checkSecond.setChecked(false);
            sendRulerValue(3, binding.checkThird.getText());
        } else {
            sendRulerValue(0, binding.checkThird.getText());
        }
    }

    private void onSettingsClick(View view) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            // Event 7 with setting_page 1 asks the host for the settings page; page_type is 1
            // after panorama parameters and 2 otherwise.
            bundle.putInt("setting_page", 1);
            bundle.putInt("page_type", videoMode ? 1 : 2);
            listener.onEvent(7, bundle);
        }
    }

    private void onSdcardClick(View view) {
        openSettingsPage();
    }

    private void onResetClick(View view) {
        // Clears channel 0 and then raises formatRequest in the shared UI model for whoever
        // observes it.
        CommandApi.getInstance().setChannel(0, null);
        workModel.formatRequest.setValue(true);
    }

    private void onAiTipClick(View view) {
        // The tip is removed before the dialog opens, and hideAiTip also marks it closed, so it
        // will not reappear.
        hideAiTip();
        showSdcardFormatDialog();
    }

    private void onAiTipCloseClick(View view) {
        hideAiTip();
    }

    // 发送云台命令
    private void sendGestureCommand(int angle) {
        // Passes the pitch value and 30000 as the second argument; the callback only logs whether
        // the command succeeded.
        CameraSettingsFacade.getInstance().setGimbalPitch(angle, 30 * 1000,
                (result, payload) -> logGimbalPitch(result, payload)
        );
    }

    private static void logGimbalPitch(CommandResult controlResult, Object obj) {
        // The log label is fixed, so a double tap with pitch 0 logs the same label as a long
        // press.
        Logger.log("gimbal", "-90：" + controlResult.success);
    }

    private void showNightSceneDialog(boolean flag) {
        if (flag) {
            // Opening uses the confirm-on dialog with two warning hints; the checkbox is hidden in
            // both branches.
            NightModeDialog nightModeDialog = new NightModeDialog(context, R.string.x8m_night_scene_alert_title,
                    R.string.x8m_open_night_mode_confirm,
                    R.string.x8m_night_scene_warn_hint,
                    R.string.x8m_night_scene_warn2_hint);
            nightModeDialog.setListener(new NightModeDialog.OnNightModeChoiceListener() {
                @Override
                public void onConfirmChoice(boolean selected) {
                    // 打开夜景模式
                    CommandApi.getInstance().sendCommand((byte) 101, (byte) 2, null);
                    // On confirm two commands are sent in this order, (101, 2) and then (99, 0),
                    // and neither result is checked.
                    CommandApi.getInstance().sendCommand((byte) 99, (byte) 0, null);
                }
            });
            nightModeDialog.setHideCheckBox(true);
            nightModeDialog.show();
        } else {
            // Closing shows a single warning hint and sends only (101, 0) on confirm.
            NightModeDialog nightModeDialog = new NightModeDialog(context, R.string.x8m_close_night_scene_title,
                    R.string.x8m_close_night_mode_confirm,
                    R.string.x8m_night_scene_warn_hint);
            nightModeDialog.setListener(new NightModeDialog.OnNightModeChoiceListener() {
                @Override
                public void onConfirmChoice(boolean selected) {
                    // 关闭夜景模式
                    CommandApi.getInstance().sendCommand((byte) 101, (byte) 0, null);
                }
            });
            nightModeDialog.setHideCheckBox(true);
            nightModeDialog.show();
        }
    }

    // iso, shutter, ev 点选状态恢复
    @Override
    public void restoreState(Bundle savedState) {
        // A null bundle clears every check, and a bundle with an empty value changes nothing at
        // all.
        if (savedState == null) {
            resetButtonChecks();
            return;
        }

        String key = savedState.getString("ruler_value");
        if (TextUtils.isEmpty(key)) return;

        int type = savedState.getInt("ruler_type");
        // Only types 1 to 3 restore a label; types 0, 4 and 5 fall through the switch without any
        // effect.
        switch (type) {
            case 1:
                // The saved label is mapped back to its index; an index outside the button's range
                // hits the default case of the update method and leaves the button unchanged.
                updateEvButton(ArrayUtils.indexOf(CameraCommands.evCycleOrder, key));
                break;

            case 2:
                updateIsoButton(ArrayUtils.indexOf(isoOptions, key));
                break;

            case 3:
                updateShutterButton(X8CameraParamsValue.getShutterIndex(key));
                break;
        }
    }

    private void showSdcardFormatDialog() {
        CommonDialogFragment dialog = CommonDialogFragment.newIdDialog(R.string.x8_sdcard_format_title,
                R.string.x8_sdcard_format_tip);
        dialog.show(getChildFragmentManager(), "sdcard");
        // The listener is set after show; only a confirm starts the state query in
        // onFormatDialogResult.
        dialog.setListener(confirm -> onFormatDialogResult(confirm));
    }

    private void updateSdcardState(int value) {
        // Updates are skipped while the camera status has timed out, so the label keeps its last
        // state.
        if (DroneManager.getInstance().getCameraStatus().isTimedOut()) return;
        // Starts from the storage text, and cases that show a fixed message replace it with a
        // resource string.
        String sdcardStr = stateModel.getStorageText();
        int iconRes;
        int iconTextColorRes;
        switch (value) {
            // Any value without a case, such as 14, shows N/A with the disabled icon and clears
            // both error flags, which hides the tip.
            default:
                sdcardError = false;
                sdcardFullError = false;
                iconRes = R.drawable.x8m_main_bottom_sdcard_disabled;
                iconTextColorRes = R.color.white_80;
                sdcardStr = getString(R.string.x8_na);
                break;

            case -2:
            case 0:
            case 12:
                iconRes = R.drawable.x8m_main_bottom_sdcard_normal;
                iconTextColorRes = R.color.white_100;
                // Value 12 shows the normal icon but sets both flags, so the tip shows the
                // alternate full-card text; values -2 and 0 clear only sdcardError.
                if (value == 12) {
                    sdcardFullError = true;
                    sdcardError = true;
                } else {
                    sdcardError = false;
                }

                break;

            case 3:
                iconRes = R.drawable.x8m_main_bottom_sdcard_nocard;
                iconTextColorRes = R.color.x8_sdcard_state_red;
                sdcardStr = getString(R.string.x8_no_sdcard);
                break;

            case 2:
            case 6:
                // Values 2 and 6 raise the tip with the plain format text because sdcardFullError
                // is cleared.
                iconRes = R.drawable.x8m_main_bottom_sdcard_exception;
                iconTextColorRes = R.color.x8_sdcard_state_red;
                sdcardStr = getString(R.string.x8_sdcard_exception);
                sdcardError = true;
                sdcardFullError = false;
                break;

            case 1:
                sdcardError = false;
                iconRes = R.drawable.x8m_main_bottom_sdcard_low;
                iconTextColorRes = R.color.x8m_main_warn_yellow;
                sdcardStr = getString(R.string.x8_low_speed_sdcard);
                break;

            case 5:
                iconRes = R.drawable.x8m_main_bottom_sdcard_full;
                iconTextColorRes = R.color.white_100;
                break;

            case 4:
                iconRes = R.drawable.x8m_main_bottom_sdcard_low;
                iconTextColorRes = R.color.white_100;
                break;

            case 13:// 格式化中
                // The formatting text is used only for models 1 and 2; other models keep the
                // storage text for value 13.
                if (AppConfig.modelIndex == 1
                        || AppConfig.modelIndex == 2) {
                    sdcardStr = getString(R.string.x8_sdcard_formatting);
                }
                sdcardError = false;
                iconRes = R.drawable.x8m_main_bottom_sdcard_exception;
                iconTextColorRes = R.color.x8_sdcard_state_red;
                break;
        }
        // The label is enabled again on every update, including after disableControls turned it
        // off.
        binding.textSecond.setEnabled(true);
        binding.textSecond.setText(sdcardStr);
        binding.textSecond.setTextColor(getResources().getColor(iconTextColorRes));
        binding.textSecond.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        // 格式化相关提示
        if (AppConfig.modelIndex == 1
                || AppConfig.modelIndex == 2) {
            // 格式化结束提示
            if (sdcardState == 13 && value != 13 && value != 14) {
                X8ToastUtil.showToast(getContext(), getString(R.string.x8_sdcard_format_rt), Toast.LENGTH_SHORT);
            }
            if (sdcardState != 14 && value == 14) {
                X8ToastUtil.showToast(getContext(), getString(R.string.x8_modify_format_storage_fail), Toast.LENGTH_SHORT);
            }
        }
        // Stored after the toast checks so the next call compares against this value.
        sdcardState = value;
        updateSdcardTip();
    }

    private void updateSdcardTip() {
        // The tip follows the flags set in the switch; with no error it is removed, and hideAiTip
        // marks it closed.
        if (sdcardError) {
            showAiTip();
            if (sdcardFullError) {
                aiTipView.setTipText(getString(R.string.x8_main_tip_format_sdcard_dfc_error));
            } else {
                aiTipView.setTipText(getString(R.string.x8_main_tip_format_sdcard));
            }
        } else {
            hideAiTip();
        }
    }

    private void showAiTip() {
        // The view is built once and kept even while detached.
        if (aiTipView == null) {
            aiTipView = new X8AiTipWithCloseView(context);
        }
        // After hideAiTip has removed an attached tip it is marked closed, so this returns early
        // on later calls and the tip stays hidden.
        if (aiTipView.isClosed()) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Bottom-centred over the content view with a 20dp bottom margin.
        params.setMargins(0, 0, 0, AutoSizeUtils.dp2px(activity, 20f));
        // The parent check stops a second addView, which Android rejects for a view that already
        // has a parent.
        if (aiTipView.getParent() == null) rootView.addView(aiTipView, params);
        // The listeners are set again on each call; setting them again just replaces the earlier
        // ones.
        aiTipView.setOnClickListener(view -> onAiTipClick(view)); // 开启提示点击
        aiTipView.getCloseView().setOnClickListener(view -> onAiTipCloseClick(view)); // 关闭提示点击
    }

    private void hideAiTip() {
        final View i = aiTipView;
        // Removal and the closed flag happen only for an attached tip; a detached or never-built
        // tip is left as it is.
        if (i != null && i.getParent() != null) {
            rootView.removeView(aiTipView); // main view
            aiTipView.setClose(true); // 不弹出
        }
    }

    private void updateGimbalAngle(GimbalState gimbalState) {
        // The raw pitch is divided by 100 before formatting, so -4500 becomes -45 and is shown
        // with a degree sign.
        String text = NumberFormatUtil.formatDecimal(gimbalState.getPitchAngle() / 100D, 1) + "°";
        binding.gestureText.setText(text);
    }

    /**
     * Controls only the zoom checkbox visibility; it starts visible and every rule below can only
     * hide it, so any single match is enough.
     */
    private void updateRecordVisibility() {
        MissionState stateValue1 = workModel.getState().getValue();
        boolean visible = true;
        if (stateValue1 != null) {
            // Listed mission confirm and running states hide zoom; IDLE, any other state or a null
            // value leave it visible.
            switch (stateValue1) {
                case SAR_CONFIRM:
                case FOLLOW_3_CONFIRM:
                case FOLLOW_RUNNING:
                case FOLLOW_LOCK_CONFIRM:
                case FOLLOW_NORMAL_CONFIRM:
                case FOLLOW_PARALLEL_CONFIRM:
                case POINT2POINT_CONFIRM:
                case LINRE_CHILDREN_CONFIRM:
                case LINRE_STRAIGHT_ROUNT_CONFIRM:
                case LINRE_FLY_ROUNT_CONFIRM:
                case LINRE_HISTORY_ROUNT_CONFIRM:
                case LINRE_OFFLINE_ROUNT_CONFIRM:
                case SCREW_CONFIRM:
                case SURROUNDPOINT_CONFIRM:
                case POINT2POINT_RUNNING:
                case LINRE_RUNNING:
                case SURROUNDPOINT_RUNNING:
                case SCREW_RUNNING:
                    visible = false;
                    break;

                default:
                    break;
            }
        }
        // The camera parameter and flight status rules apply only to models 1 and 2.
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            AckCameraCurrentParameters parameters = stateModel.cameraParams.getValue();
            if (parameters != null) {
                if (parameters.isPanoramaMode()) {
                    // In panorama mode, video resolutions 6, 7 and 32, video-scene-only and camera
                    // state 39 each hide zoom.
                    if (parameters.getCameraVideoResolution() == 6
                            || parameters.getCameraVideoResolution() == 7
                            || parameters.getCameraVideoResolution() == 32) {
                        visible = false;
                    }
                    if (parameters.isVideoSceneOnly()) {
                        visible = false;
                    }
                    if (parameters.getCameraState() == 39) {
                        visible = false;
                    }
                } else {
                    // Outside panorama mode, photo size 2 or camera mode 22 hides zoom.
                    if (parameters.getCameraPhotoSize() == 2) { // 48M
                        visible = false;
                    }

                    if (parameters.getCameraMode() == 22) {
                        visible = false;
                    }
                }
                // Camera mode 39 hides zoom in both panorama and non-panorama mode.
                if (parameters.getCameraMode() == 39) {
                    visible = false;
                }
            }
            if (DroneManager.getInstance().getFlightStatus().isZoomBlocked()) {
                visible = false;
            }
            if (DroneManager.getInstance().getFlightStatus().isZoomRestricted()) {
                visible = false;
            }
        }
        final Integer zoom = stateModel.zoomLevel.getValue();
        if (zoom != null) {
            // Any of these zoomLevel values hides the button, whatever the earlier checks decided.
            switch (zoom) {
                case 0:
                case 1:
                case 10:
                case 12:
                case 18:
                case 22:
                case 200:
                case 14:
                case 15:
                    visible = false;
                    break;
            }
        }

        AckVersion version = DroneManager.getInstance().getVersionState().getAckVersion();
        // For version model 13 while recording, a FOV value of 0 hides zoom; a null FOV leaves it
        // visible.
        if (version != null && version.getModel() == 13) {
            if (stateModel.photoState.getValue() == ShootMode.RECORD
                    || stateModel.photoState.getValue() == ShootMode.RECORDING) {// 视频录制
                Integer value = stateModel.fovValue.getValue();
                if (value != null && value == 0) {
                    visible = false;
                }
            }
        }

        int vis = visible ? View.VISIBLE : View.GONE;
        binding.checkFourth.setVisibility(vis);
    }

    private void updateEvButton(int index) {
        // Indexes 0 to 18 are shown; anything else, such as -1 from a failed lookup, leaves the
        // button untouched.
        switch (index) {
            default:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                // Index 0 gets the normal icon and white text; any other valid index gets the
                // checked icon and colour.
                if (index == 0) {
                    binding.checkFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x8m_main_bottom_ev_normal, 0, 0, 0);
                    binding.checkFirst.setTextColor(Color.WHITE);
                } else {
                    binding.checkFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x8m_main_bottom_ev_checked, 0, 0, 0);
                    binding.checkFirst.setTextColor(getResources().getColor(R.color.x8_cb_iso_checked));
                }
                binding.checkFirst.setText(CameraCommands.evCycleOrder[index]);
                break;
        }
    }

    private void updateIsoButton(int index) {
        // Only indexes 0 to 6 are drawn, and 0 uses the normal style as with EV.
        switch (index) {
            default:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (index == 0) {
                    binding.checkSecond.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x8m_main_bottom_iso_normal, 0, 0, 0);
                    binding.checkSecond.setTextColor(Color.WHITE);
                } else {
                    binding.checkSecond.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x8m_main_bottom_iso_checked, 0, 0, 0);
                    binding.checkSecond.setTextColor(getResources().getColor(R.color.x8_cb_iso_checked));
                }
                binding.checkSecond.setText(isoOptions[index]);
                break;

        }
    }

    private void updateShutterButton(int index) {
        // Indexes 0 to 47 are drawn, with the label taken from the X8CameraParamsValue shutter
        // table.
        switch (index) {
            default:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
                if (index == 0) {
                    binding.checkThird.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x8m_main_bottom_shutter_normal, 0, 0, 0);
                    binding.checkThird.setTextColor(Color.WHITE);
                } else {
                    binding.checkThird.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x8m_main_bottom_shutter_checked, 0, 0, 0);
                    binding.checkThird.setTextColor(getResources().getColor(R.color.x8_cb_iso_checked));
                }
                binding.checkThird.setText(X8CameraParamsValue.getShutter(index));
                break;

        }
    }

    private void updateZoomButton(int index) {
        // The label is built from 20 plus the scene index and 20 with a trailing x, and the icon
        // changes above index 1: 0 and 1 use the normal icon, while 2 and up use the nodef icon.
        String text = NumberFormatter.format(20 + index, 20D, 2) + "x";
        binding.checkFourth.setText(text);
        if (index > 1) {
            binding.checkFourth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x8m_main_bottom_zoom_nodef, 0, 0, 0);
        } else {
            binding.checkFourth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x8m_main_bottom_zoom_normal, 0, 0, 0);
        }
    }

    private void updateVideoState(AckCameraCurrentParameters video) {
        byte photoSizeValue = video.getCameraPhotoSize();
        byte videoResolution = video.getCameraVideoResolution();
        // Panorama parameters show the video resolution and set videoMode; otherwise the photo
        // size is shown and videoMode is cleared.
        if (video.isPanoramaMode()) {
            videoMode = true;
            updateResolution(videoResolution);
        } else {
            videoMode = false;
            updateResolutionText(photoSizeValue);
        }
    }

    private void updateResolutionText(int photoSizeValue) {
        // Only sizes 0, 1 and 2 have labels; any other size leaves the previous text in place.
        if (photoSizeValue == 0) {
            binding.textFirst.setText("12M");
        } else if (photoSizeValue == 1) {
            binding.textFirst.setText("8M");
        } else if (photoSizeValue == 2) {
            binding.textFirst.setText("48M");
        }
    }

    private void updateResolution(int resolution) {
        // Also called directly by the videoResolution observer, so the label can change without a
        // full parameter refresh.
        String resolutionText = X8CameraParamsValue.getResolutionWithSlash(resolution);
        binding.textFirst.setText(resolutionText);
    }

    private void updateSceneButton() {
        // The scene button exists only for models 1 and 2; all others hide it and skip the checks.
        if (AppConfig.modelIndex != 1 && AppConfig.modelIndex != 2) {
            binding.iconFirst.setVisibility(View.GONE);
            return;
        }

        AutoCameraState autoCameraState = DroneManager.getInstance().getCameraStatus().getAutoCameraState();
        // Hidden if auto camera mode is 22, one-key is on, the mission is not IDLE or the control
        // type is not 2; these can only turn it off.
        boolean enabled = !(autoCameraState != null
                && autoCameraState.getMode() == 22);

        if (stateModel.isOneKeyEnabled()) enabled = false;

        MissionState stateValue1 = workModel.getState().getValue();
        if (stateValue1 != null) {
            if (stateValue1 != MissionState.IDLE) enabled = false;
        }

        FcHeartbeat heartbeat = DroneManager.getInstance().getFlightStatus().getHeartbeat();
        if (heartbeat.getCtrlType() != 2) enabled = false;
        int vis = enabled ? View.VISIBLE : View.GONE;

        binding.iconFirst.setVisibility(vis);
        // Visible but disabled while the heartbeat reports the drone on the ground.
        if (heartbeat.isOnGround()) {
            binding.iconFirst.setEnabled(false);
        } else {
            binding.iconFirst.setEnabled(true);
        }
    }

    private void updateNightSceneButton(AckCameraCurrentParameters parameters) {
        // The night button shows only in panorama mode on model 1, outside SAR_CONFIRM and with
        // one-key off; each failing rule hides it and returns.
        if (parameters.isPanoramaMode()) {
            if (AppConfig.modelIndex != 1) {
                binding.iconThird.setVisibility(View.GONE);
                return;
            }

            if (workModel.getState().getValue() == MissionState.SAR_CONFIRM) {
                binding.iconThird.setVisibility(View.GONE);
                return;
            }

            if (stateModel.isOneKeyEnabled()) {
                binding.iconThird.setVisibility(View.GONE);
                return;
            }

            binding.iconThird.setVisibility(View.VISIBLE);
            // Mode 39 selects the icon and stops any flip animation so the static selector shows;
            // otherwise the icon is unselected, which makes the next tap open the confirm-on
            // dialog.
            if (parameters.getCameraMode() == 39) { // 夜景
                binding.iconThird.setImageResource(R.drawable.supper_night_selector);
                binding.iconThird.setSelected(true);
                nightFlipAnimation.stop();
            } else {
                binding.iconThird.setSelected(false);
            }
        } else {
            binding.iconThird.setVisibility(View.GONE);
        }
    }

    private void onSdcardFormatPrompt(CommandResult result, Object obj) {
        // Models 1 and 2 get their format toasts from the state changes in updateSdcardState, so
        // this callback stays silent for them.
        if (AppConfig.modelIndex == 1
                || AppConfig.modelIndex == 2) {
            return;
        }
        if (result.isSuccess()) {
            X8ToastUtil.showToast(getContext(), getString(R.string.x8_sdcard_format_rt), Toast.LENGTH_SHORT);
        }
    }

    private void sendRulerValue(int type, CharSequence value) {
        Bundle bundle = new Bundle();
        // These keys match the ones restoreState reads, so a bundle the host sends back restores
        // the same label.
        bundle.putInt("ruler_type", type);
        bundle.putString("ruler_value", value.toString());
        if (listener != null) listener.onEvent(1, bundle);
    }

    private void updateModeVisibility(byte mode) {
        // Mode 0 shows only EV and mode 1 shows only ISO and shutter; other modes keep the current
        // visibility.
        if (mode == 0) {
            binding.checkFirst.setVisibility(View.VISIBLE);
            binding.checkSecond.setVisibility(View.GONE);
            binding.checkThird.setVisibility(View.GONE);
        } else if (mode == 1) {
            binding.checkFirst.setVisibility(View.GONE);
            binding.checkSecond.setVisibility(View.VISIBLE);
            binding.checkThird.setVisibility(View.VISIBLE);
        }
    }

    private void resetButtonChecks() {
        // binding is null until onCreateView runs, and restoreState may call this before that
        // happens.
        MainBottomBinding binding = this.binding;
        if (binding != null) {
            binding.checkFourth.setChecked(false);
            binding.checkFirst.setChecked(false);
            binding.checkThird.setChecked(false);
            binding.checkSecond.setChecked(false);
            binding.gestureText.setSelected(false);
        }
    }

    private void disableControls() {
        // Every label shows N/A and every control is disabled; the zoom check also gets the
        // disconnect icon.
        binding.checkFourth.setText(R.string.x8_na);
        binding.checkSecond.setText(R.string.x8_na);
        binding.checkFirst.setText(R.string.x8_na);
        binding.checkThird.setText(R.string.x8_na);
        binding.textFirst.setText(R.string.x8_na);
        binding.textSecond.setText(R.string.x8_na);
        binding.checkFourth.setEnabled(false);
        binding.checkFourth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x8m_main_bottom_zoom_disconnect, 0, 0, 0);
        binding.checkSecond.setEnabled(false);
        binding.checkFirst.setEnabled(false);
        binding.checkThird.setEnabled(false);
        binding.textFirst.setEnabled(false);
        binding.textSecond.setEnabled(false);
        // Also clears every check and the gesture selection, without sending events, because these
        // calls are not presses.
        resetButtonChecks();
    }

    private void updateRecordButtons(AutoCameraState state) {
        int mode = state.getState();
        boolean enabled = true;
        // States 2 to 5 disable the settings, storage and three camera checks, and state 19
        // disables only shutter.
        switch (mode) {
            case 2:
            case 3:
            case 4:
            case 5:
                binding.textFirst.setEnabled(false);
                binding.textSecond.setEnabled(false);
                binding.checkThird.setEnabled(false);
                binding.checkSecond.setEnabled(false);
                binding.checkFirst.setEnabled(false);
                break;

            case 19:
                binding.checkThird.setEnabled(false);
                break;

            default:
                // The default case enables the checks and storage label, while the settings label
                // depends on the rules below.
                AckVersion ackVersion = DroneManager.getInstance().getVersionState().getAckVersion();
                if (ackVersion != null && ackVersion.getModel() == 13) {
                    if (stateModel.photoState.getValue() == ShootMode.RECORD
                            || stateModel.photoState.getValue() == ShootMode.RECORDING) {// 视频录制
                        Integer value = stateModel.fovValue.getValue();
                        // For version model 13 while recording, the settings label stays enabled
                        // only when FOV is exactly 1; null or any other value disables it, and so
                        // does SAR_CONFIRM.
                        if (value == null || value != 1) {
                            enabled = false;
                        }
                        if (workModel.getState().getValue() == MissionState.SAR_CONFIRM) {
                            enabled = false;
                        }
                    }
                }
                if (stateModel.isOneKeyEnabled()) enabled = false;
                if (DroneManager.getInstance().getCameraStatus().isBusy()) {
                    enabled = false;
                }
                if (AppConfig.modelIndex == 1
                        && workModel.getState().getValue() == MissionState.SAR_CONFIRM) {
                    enabled = false;
                }

                binding.textFirst.setEnabled(enabled);
                binding.textSecond.setEnabled(true);
                binding.checkThird.setEnabled(true);
                binding.checkSecond.setEnabled(true);
                binding.checkFirst.setEnabled(true);
                break;
        }

        // Only model 1 passes the camera mode to the night-scene controller.
        if (AppConfig.modelIndex == 1) nightSceneHelper.updateMode(state.getMode());
    }

    private void refreshUi(AckCameraCurrentParameters camera) {
        // Runs first so videoMode and the resolution label match these parameters before the other
        // buttons update.
        updateVideoState(camera);
        updateIsoButton(camera.getCameraImageISO());
        updateShutterButton(camera.getCameraImageShutter());
        updateEvButton(camera.getCameraImageEV());
        updateModeVisibility(camera.getCameraImageMode());
        updateZoomButton(camera.getCameraVideoScene());
        updateNightSceneButton(camera);
        // The zoom visibility rules read cameraParams back from the model, which by now holds the
        // value passed in here.
        updateRecordVisibility();
        updateSceneButton();
    }

    private void openSettingsPage() {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("setting_page", 1);
            // page_type 3 is sent from the storage label, compared with 1 or 2 from the settings
            // label.
            bundle.putInt("page_type", 3);
            listener.onEvent(7, bundle);
        }
    }

    private void onFormatDialogResult(boolean confirm) {
        if (!confirm) return;
        // Confirming queries state, and the callback decides in onSdcardFormatPrompt whether to
        // show a toast.
        CommandApi.getInstance().queryState((result, obj) -> onSdcardFormatPrompt(result, obj));// 完成后提示
    }
}
