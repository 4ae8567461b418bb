/*
 * Shows the camera shooting settings, keeps its selector views in step with camera state held in
 * view models, and sends the user's choices back to the camera. Incoming camera parameters flow
 * through applyCameraParams into CameraSettingsViewModel LiveData, and observers registered in
 * initActivityData copy those values onto the views. User picks go the other way, through
 * listeners wired in initListener that call the settings or camera model. initView assigns every
 * model that the other base-class hooks dereference, so it has to run before them. The resolution
 * picker opens as a child fragment in second_container and hands its result back through a
 * listener. The grid-line choice is stored in the DroneState singleton.
 */
package app.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.x8s.databinding.ParamSettingsBinding;

import app.camera.viewmodel.CameraSettingsViewModel;
import app.camera.viewmodel.CameraViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.UiStateViewModel;
import app.command2.DroneState;
import app.config.AppConfig;
import app.dialog.CommonDialogFragment;
import app.message.AckCameraCurrentParameters;
import app.message.AckVersion;
import app.message.AutoCameraState;
import app.model.MissionState;
import app.model.ShootMode;

import garrolix.CommandApi;

import aircraft.state.DroneManager;

import base.BaseBindingFragment;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ParamValueView;
import com.briritor.app.x8s.ui.view.SegmentView;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.X8CameraParamsValue;

import drone.ui.VideoZoomTipsDialog;

import java.util.ArrayList;

import view.MessageListener;

public class ShootSettingFragment extends BaseBindingFragment<ParamSettingsBinding> {
    private CameraViewModel cameraModel;
    private CameraSettingsViewModel settingModel;
    private DroneViewModel systemModel;
    private FragmentManager childFragmentManager;
    private int segmentIndex;
    private UiStateViewModel modeModel;
    /**
     * Set in onAttach only when the host context implements MessageListener and cleared in
     * onDetach, so it may be null and selectGridOption checks it before use.
     */
    private MessageListener callbackListener;

    /**
     * Stays -1 until camera parameters or the resolution page supply an id. It seeds
     * ResolutionFragment.newInstance and is compared against 32, 6 and 7 in applyCameraParams.
     */
    private int resolutionId = -1;

    /**
     * Uses the latest photoStatus value. With no heartbeat yet it returns without sending
     * anything. In modes 22 or 19 it only shows a warning. In any other mode it sends focus mode
     * 1.
     */
    private void checkShootModeTip() {
        AutoCameraState heartBeat = cameraModel.photoStatus.getValue();
        if (heartBeat == null) return;
        if (heartBeat.getMode() == 22
                || heartBeat.getMode() == 19) {
            X8ToastUtil.showShort(context, R.string.x8m_setting_shoot_photo_warn);
        } else {
            settingModel.setFocusMode(1);
        }
    }


    /**
     * Builds four segments in fixed order: one text item (type 0) and three drawable items (type
     * 1). The segment index is the value persisted through DroneState.setGlineLine, so reordering
     * the items changes what a stored index means.
     */
    private void initGridOptions() {
        ArrayList<SegmentView.SegmentItem> items = new ArrayList<>();

        SegmentView.SegmentItem item1 = new SegmentView.SegmentItem();
        item1.setType(0);
        item1.setValue(R.string.x8_general_grid_line_nothing);
        items.add(item1);

        item1 = new SegmentView.SegmentItem();
        item1.setType(1);
        item1.setValue(R.drawable.x8m_main_9grid_cross_selector);
        items.add(item1);

        item1 = new SegmentView.SegmentItem();
        item1.setType(1);
        item1.setValue(R.drawable.x8m_main_9grid_diagonal_selector);
        items.add(item1);

        item1 = new SegmentView.SegmentItem();
        item1.setType(1);
        item1.setValue(R.drawable.x8m_main_9grid_line_selector);
        items.add(item1);

        binding.gridLineView.setItems(items);
        binding.gridLineView.setOnSelectChangedListener(this::selectGridOption);
        // Restores the last persisted grid choice so the view matches what was saved, for example
        // by selectGridOption or a reset.
        int selection = DroneState.getInstance().getGlineLine();
        binding.gridLineView.setSelect(selection);

    }

    /**
     * Observer of cameraParams. Each camera byte is copied either into a settings LiveData, whose
     * observer then updates the matching view, or straight onto a view. Several values are
     * remapped on the way.
     */
    private void applyCameraParams(AckCameraCurrentParameters m) {
        byte zoom = m.getCameraVideoQuality();
        // Only 0 to 2 are accepted. Any other byte leaves the previous zoomLevel value in place.
        if (zoom >= 0 && zoom <= 2) {
            settingModel.zoomLevel.setValue((int) zoom);
        }

        // 白平衡
        byte whiteBalance = m.getCameraImageWb();
        settingModel.whiteBalance.setValue((int) whiteBalance);

        byte sharpness = m.getCameraImageColor();
        settingModel.sharpness.setValue((int) sharpness);

        // 分辨率
        resolutionId = m.getCameraVideoResolution();
        String resolution = X8CameraParamsValue.getResolution(resolutionId);
        binding.resolutionText.setText(resolution);

        // 图片类型
        byte quality = m.getCameraPhotoFormat();
        // A negative byte leaves the current photo format selection untouched.
        if (quality >= 0) {
            binding.photoFormatView.setSelectedIndex(quality);
        }

        byte contrast = m.getCameraPhotoSize();
        settingModel.contrast.setValue((int) contrast);

        byte meter = m.getCameraImageMeter();
        // The camera value is remapped before it reaches meterView through setMeterIndex: 0
        // becomes 1, 1 becomes 2 and 2 becomes 0. For example, a camera value of 2 selects
        // meterView index 0. Any other byte changes nothing.
        if (meter == 0) {
            settingModel.saturation.setValue(1);
        } else if (meter == 1) {
            settingModel.saturation.setValue(2);
        } else if (meter == 2) {
            settingModel.saturation.setValue(0);
        }

        byte panoramaType = m.getCameraVideoEncode();
        settingModel.exposureValue.setValue((int) panoramaType);
        // Resolution ids 32, 6 and 7 hide encodeView. Otherwise it is shown only in panorama mode.
        // When neither applies, the visibility set by updateRecordingUi stays.
        if ((resolutionId == 32) || (resolutionId == 6) || resolutionId == 7) {
            binding.encodeView.setVisibility(View.GONE);
        } else if (m.isPanoramaMode())
            binding.encodeView.setVisibility(View.VISIBLE);

        byte lock = m.getCameraImageMode();
        // The mapping is inverted: camera 0 selects index 1 and camera 1 selects index 0. Any
        // other value leaves the selection.
        if (lock == 0) {
            binding.imageModeView.setSelectedIndex(1);
        } else if (lock == 1) {
            binding.imageModeView.setSelectedIndex(0);
        }

        // 垂直拍摄
        binding.verticalShootButton.setSelected(m.isVideoSceneOnly());

        // Panorama mode alone does not decide visibility; updateSecondaryContainer also checks the
        // model.
        updateSecondaryContainer(m.isPanoramaMode());

        binding.audioButton.setSelected(m.getCameraExtra() == 1);

        // Nothing here re-enables imageModeView. It comes back only when setControlsEnabled(true)
        // runs from updateRecordingUi.
        if (m.getCameraMode() == 39) {
            binding.imageModeView.setEnabled(false);
        }
    }

    /**
     * Passes the view index unchanged to setFocusLock, unlike applyCameraParams, which inverts the
     * camera value before selecting it.
     */
    private void applyImageModeIndex(int index) {
        settingModel.setFocusLock(index);
    }

    private final View.OnClickListener resolutionListener = view -> showResolutionPage();

    /**
     * Index 0 sends focus mode 0 at once. Any other index goes through checkShootModeTip. For
     * example, index 1 while the heartbeat reports mode 19 shows a toast and sends nothing.
     */
    private void onPhotoFormatSelected(int index) {
        if (index == 0) {
            settingModel.setFocusMode(0);
        } else {
            checkShootModeTip();
        }
    }

    private void applyZoomLevelIndex(int index) {
        settingModel.setZoomLevel(index);

    }

    private final View.OnClickListener sdFormatListener = v -> showSdFormatDialog();

    private final View.OnClickListener resetListener = v -> showResetDialog();

    /**
     * Refused while fovValue is 1, since zoom focus and vertical shooting exclude each other. The
     * button's selected state is not toggled here. It follows isVideoSceneOnly when the next
     * camera parameters arrive.
     */
    private final View.OnClickListener verticalShootListener = v -> {
        Integer fovValue = cameraModel.fovValue.getValue();
        if (fovValue != null && fovValue == 1) {
            X8ToastUtil.showToast(context, R.string.x8m_zoom_to_vertical_shoot_tips, 0);
            return;
        }
        //判断当前分辨率
        AckCameraCurrentParameters cameraParam = cameraModel.cameraParams.getValue();
        if (cameraParam != null) {
            // Turning vertical shooting on requires isFastVideoResolution. Because of the
            // isSelected term, turning it off is always let through.
            if (!(cameraParam.isFastVideoResolution() || v.isSelected())) {
                X8ToastUtil.showShort(getContext(), R.string.x8m_vertical_take_only_4k);
                return;
            }
        }

        boolean selected = !v.isSelected();
        settingModel.setVerticalVideo(selected);
        if (selected) {
            X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, 0);
        }
    };

    /**
     * The mirror of the vertical rule: refused while the camera reports vertical-only scene. The
     * button's selected state follows fovValue in onFovValueChanged, not this click.
     */
    private final View.OnClickListener zoomFocusListener = v -> {
        //判断垂直拍摄按钮是否打开
        AckCameraCurrentParameters cameraParam = cameraModel.cameraParams.getValue();
        if (cameraParam != null && cameraParam.isVideoSceneOnly()) {
            X8ToastUtil.showToast(context, R.string.x8m_vertical_shoot_to_zoom_tips, 0);
            return;
        }
        // Enabling goes through the tips dialog, and the mode is only sent from onZoomFocusConfirmed.
        // Disabling is sent at once.
        if (!v.isSelected()) {

            showZoomFocusDialog();
        } else {
            settingModel.setZoomFocusMode(false);
        }

    };

    /**
     * Only ever attached to audioButton, so v.isSelected() reads the state just toggled. That new
     * state is what goes to CommandApi. The next camera parameters overwrite it from
     * getCameraExtra.
     */
    private final View.OnClickListener audioListener = v -> {
        binding.audioButton.setSelected(!v.isSelected());
        CommandApi.getInstance().setEnabled(v.isSelected(), null);
    };

    /**
     * Shows the video or photo sections and enables controls for each shooting mode. Modes without
     * a case leave the UI unchanged.
     */
    private void updateRecordingUi(ShootMode mode) {
        switch (mode) {
            case RECORD:
                binding.videoSettingsLayout.setVisibility(View.VISIBLE);
                binding.resolutionLayout.setVisibility(View.VISIBLE);
                Integer fov = cameraModel.fovValue.getValue();
                // In RECORD the resolution row is usable only when fovValue is unset or 0. For
                // example, fov 1 greys it out at alpha 0.4.
                setRecordButtonEnabled(fov == null || fov == 0);
                binding.encodeView.setVisibility(View.VISIBLE);
                binding.photoSizeView.setVisibility(View.GONE);
                binding.zoomFocusButton.setEnabled(true);
                binding.verticalShootButton.setEnabled(true);
                setControlsEnabled(true);
                break;
            case RECORDING:
            case ONEKEY_RECORDING:
                binding.videoSettingsLayout.setVisibility(View.VISIBLE);
                binding.resolutionLayout.setVisibility(View.VISIBLE);
                setRecordButtonEnabled(false);
                binding.encodeView.setVisibility(View.VISIBLE);
                binding.photoSizeView.setVisibility(View.GONE);
                binding.zoomFocusButton.setEnabled(false);
                binding.verticalShootButton.setEnabled(false);
                setControlsEnabled(false);
                break;
            // The photo cases leave zoomFocusButton as it was, while setControlsEnabled still sets
            // verticalShootButton.
            case TAKE_PHOTO:
                binding.videoSettingsLayout.setVisibility(View.GONE);
                binding.resolutionLayout.setVisibility(View.GONE);
                binding.encodeView.setVisibility(View.GONE);
                binding.photoSizeView.setVisibility(View.VISIBLE);
                setControlsEnabled(true);
                break;
            case TAKING_PHOTO:
                binding.videoSettingsLayout.setVisibility(View.GONE);
                binding.resolutionLayout.setVisibility(View.GONE);
                binding.encodeView.setVisibility(View.GONE);
                binding.photoSizeView.setVisibility(View.VISIBLE);
                setControlsEnabled(false);
                break;
            case ONEKEY_RECORD:
                binding.videoSettingsLayout.setVisibility(View.VISIBLE);
                binding.resolutionLayout.setVisibility(View.VISIBLE);
                setRecordButtonEnabled(false);
                binding.encodeView.setVisibility(View.VISIBLE);
                binding.photoSizeView.setVisibility(View.GONE);
                // This must come before the three disables that follow, since
                // setControlsEnabled(true) would otherwise turn zoomLevelView and
                // verticalShootButton back on.
                setControlsEnabled(true);
                binding.zoomLevelView.setEnabled(false);
                binding.zoomFocusButton.setEnabled(false);
                binding.verticalShootButton.setEnabled(false);
                break;
        }
    }

    /**
     * Only a disconnect acts here. After reconnecting, controls return only when updateRecordingUi
     * next runs.
     */
    private void onLinkStateChanged(Boolean connected) {
        if (!connected) {
            setControlsEnabled(false);
        }
    }

    /**
     * Covers twelve controls but not zoomFocusButton or resolutionLayout; updateRecordingUi and
     * setRecordButtonEnabled manage those.
     */
    private void setControlsEnabled(boolean enabled) {
        binding.whiteBalanceView.setEnabled(enabled);
        binding.colourView.setEnabled(enabled);
        binding.photoSizeView.setEnabled(enabled);
        binding.meterView.setEnabled(enabled);
        binding.encodeView.setEnabled(enabled);
        binding.zoomLevelView.setEnabled(enabled);
        binding.sdFormatButton.setEnabled(enabled);
        binding.imageModeView.setEnabled(enabled);
        binding.photoFormatView.setEnabled(enabled);
        binding.resetButton.setEnabled(enabled);
        binding.verticalShootButton.setEnabled(enabled);
        binding.audioButton.setEnabled(enabled);
    }

    /**
     * One listener shared by five ParamValueViews. It dispatches by view identity and ignores
     * deselect callbacks.
     */
    private final ParamValueView.OnSelectedChangedListener paramChangeListener = new ParamValueView.OnSelectedChangedListener() {
        @Override
        public void onSelectedChanged(ParamValueView valueView, int selectedIndex, boolean selected) {
            if (!selected) return;

            if (valueView == binding.whiteBalanceView) {
                settingModel.setWhiteBalance(selectedIndex);
            } else if (valueView == binding.colourView) {
                settingModel.setSharpness(selectedIndex);
            } else if (valueView == binding.photoSizeView) {
                // The inverse of setPictureSizeIndex: index 0 sends contrast 1, index 1 sends 0,
                // and index 2 sends 2. Index 2 is refused with a tip while the mission state is
                // SAR_CONFIRM.
                if (selectedIndex == 0) {
                    settingModel.setContrast(1);
                } else if (selectedIndex == 1) {
                    settingModel.setContrast(0);
                } else if (selectedIndex == 2) {
                    if (modeModel.getState().getValue() == MissionState.SAR_CONFIRM) {
                        X8ToastUtil.showToast(context, R.string.x8_sar_support_tips, 0);
                        return;
                    }
                    settingModel.setContrast(2);
                    X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, 0);
                }
            } else if (valueView == binding.meterView) {
                // This choice goes to CameraViewModel.setWorkMode, not the settings model,
                // although meterView is populated from settingModel.saturation.
                cameraModel.setWorkMode(selectedIndex);
            } else if (valueView == binding.encodeView) {
                settingModel.setExposure(selectedIndex);

                binding.encodeView.performSelectClick();
            }
        }
    };

    /**
     * A failed reset shows nothing.
     */
    private void onResetDone(Boolean success) {
        if (success) {
            X8ToastUtil.showToast(context, getResources().getString(R.string.x8_camera_reset_rt), 0);
        }
    }

    private void onSdFormatDone(Boolean success) {
        // For modelIndex 1 no toast is shown, even on success.
        if (AppConfig.modelIndex == 1) {
            return;
        }

        if (success) {
            X8ToastUtil.showToast(getContext(), getString(R.string.x8_sdcard_format_rt), 0);
        }
    }


    /**
     * fov 1 marks zoom focus as on. The resolution row is updated only in RECORD, enabled just
     * when the value is 0.
     */
    private void onFovValueChanged(Integer selectedIndex) {
        binding.zoomFocusButton.setSelected(selectedIndex == 1);
        if (cameraModel.photoState.getValue() == ShootMode.RECORD) {
            setRecordButtonEnabled(selectedIndex == 0);
        }
    }

    /**
     * SAR_CONFIRM disables zoom focus. IDLE re-enables it only in RECORD. Other states leave the
     * button as it was.
     */
    private void onSarStateChanged(MissionState state) {
        if (state == MissionState.SAR_CONFIRM) {
            binding.zoomFocusButton.setEnabled(false);
        } else if (state == MissionState.IDLE) {
            ShootMode mode = cameraModel.photoState.getValue();
            if (mode == ShootMode.RECORD) {
                binding.zoomFocusButton.setEnabled(true);
            }
        }
    }

    private void scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Runs on every onResume, so the requested page is applied on each resume, not only the first.
     * newInstance puts no page_type in the arguments, and Bundle.getInt then returns 0, which
     * matches no case.
     */
    private void restorePageType() {
        Bundle args = getArguments();
        if (args != null) {
            int type = args.getInt("page_type");
            switch (type) {
                case 1:
                    showResolutionPage();
                    break;
                case 2:
                    binding.photoSizeView.performSelectClick();
                    break;
                case 3:
                    // Posted so the scroll happens after the view has been laid out.
                    binding.scrollView.post(this::scrollToBottom);
                    break;
            }
        }
    }

    private void showResetDialog() {
        new DoubleDialog(context, getString(R.string.x8_camera_reset_title),
                getString(R.string.x8_camera_reset_tip),
                new DoubleDialog.DoubleDialogListener() {
                    @Override
                    public void onRightClick() {
                        // The grid goes back to index 0 before the camera reset is sent. The
                        // outcome arrives later through cameraReset and onResetDone.
                        selectGridOption(0);
                        settingModel.resetCamera();
                        cameraModel.resetLastState();
                    }
                }).show();
    }

    /**
     * The dialog's answer comes back through onFormatConfirmed. The format result arrives later
     * through sdCardFormatted and onSdFormatDone.
     */
    private void showSdFormatDialog() {
        CommonDialogFragment fragment = CommonDialogFragment.newIdDialog(R.string.x8_sdcard_format_title,
                R.string.x8_sdcard_format_tip);
        fragment.show(getChildFragmentManager(), "sdcard");
        fragment.setListener(this::onFormatConfirmed);
    }

    private void onFormatConfirmed(boolean confirmed) {
        if (confirmed) {
            settingModel.formatSdCard();
        }
    }

    private void showResolutionPage() {
        // INVISIBLE keeps the scroll view's layout space while the child fragment covers
        // second_container.
        binding.scrollView.setVisibility(View.INVISIBLE);
        ResolutionFragment fragment = ResolutionFragment.newInstance(resolutionId);
        // When the page reports back, the child fragment is removed and the list shown again.
        // Empty text or a negative id leaves the current label or resolutionId unchanged.
        fragment.setListener((resolution, id) -> {
            childFragmentManager.beginTransaction().remove(fragment).commit();
            binding.scrollView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(resolution)) {
                binding.resolutionText.setText(resolution);
            }
            if (id >= 0) {
                resolutionId = id;
            }
        });
        childFragmentManager.beginTransaction().replace(R.id.second_container, fragment).commit();
    }

    /**
     * The mode is sent only from onZoomFocusConfirmed, the dialog's listener.
     */
    private void showZoomFocusDialog() {
        VideoZoomTipsDialog dialog = new VideoZoomTipsDialog(context);
        dialog.setListener(this::onZoomFocusConfirmed);
        dialog.show();
    }

    private void onZoomFocusConfirmed() {
        settingModel.setZoomFocusMode(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_setting_shoot_fragment;
    }

    /**
     * Stores the index, persists it in DroneState, and sends event 8 with no payload to the host
     * if there is one. It then updates the segment view. The segment listener and the reset dialog
     * both use it.
     */
    private void selectGridOption(int index) {
        segmentIndex = index;
        DroneState.getInstance().setGlineLine(index);
        if (callbackListener != null) {
            callbackListener.onEvent(8, null);
        }
        binding.gridLineView.setSelect(index);
    }

    /**
     * settingModel comes from the activity-scoped provider, so other fragments of the same
     * activity see the same settings LiveData. The other three models use getViewModel.
     */
    @Override
    protected void initView() {
        cameraModel = getViewModel(CameraViewModel.class);
        settingModel = getActivityViewModel(CameraSettingsViewModel.class);
        systemModel = getViewModel(DroneViewModel.class);
        childFragmentManager = getChildFragmentManager();
        modeModel = getViewModel(UiStateViewModel.class);
    }

    /**
     * A disabled resolution row is dimmed to alpha 0.4 rather than hidden.
     */
    private void setRecordButtonEnabled(boolean enabled) {
        binding.resolutionLayout.setEnabled(enabled);
        binding.resolutionLayout.setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected void initListener() {
        binding.imageModeView.setOnSelectChangedListener(this::applyImageModeIndex);
        binding.zoomLevelView.setOnSelectChangedListener(this::applyZoomLevelIndex);
        binding.whiteBalanceView.setOnSelectedChangedListener(paramChangeListener);
        binding.colourView.setOnSelectedChangedListener(paramChangeListener);
        binding.photoSizeView.setOnSelectedChangedListener(paramChangeListener);
        binding.meterView.setOnSelectedChangedListener(paramChangeListener);
        binding.encodeView.setOnSelectedChangedListener(paramChangeListener);
        // The grid segment view is built here, together with its listener and the restored
        // selection.
        initGridOptions();
        binding.resolutionLayout.setOnClickListener(resolutionListener);
        binding.photoFormatView.setOnSelectChangedListener(this::onPhotoFormatSelected);
        binding.sdFormatButton.setOnClickListener(sdFormatListener);
        binding.resetButton.setOnClickListener(resetListener);
        binding.verticalShootButton.setOnClickListener(verticalShootListener);
        binding.zoomFocusButton.setOnClickListener(zoomFocusListener);
        binding.audioButton.setOnClickListener(audioListener);
    }

    /**
     * Chooses section visibility and picker texts once, from the version model,
     * AppConfig.modelIndex and the current camera state. Later changes to those values do not
     * re-run it.
     */
    @Override
    protected void initData() {
        AckVersion version = DroneManager.getInstance().getVersionState().getAckVersion();
        // A null AckVersion, for instance before any version reply, falls through to the
        // modelIndex branches.
        if (version != null && version.getModel() == 0xD) {
            if (cameraModel.photoState.getValue() == ShootMode.TAKE_PHOTO
                    || cameraModel.photoState.getValue() == ShootMode.TAKING_PHOTO) {
                binding.advancedLayout.setVisibility(View.GONE);
                binding.panoramaLayout.setVisibility(View.GONE);
                binding.colourView.setPickerTexts(getResources().getStringArray(R.array.x8m_colours_array));
            } else {
                binding.colourView.setPickerTexts(getResources().getStringArray(R.array.x8_colours_array));
                binding.advancedLayout.setVisibility(View.VISIBLE);
                binding.panoramaLayout.setVisibility(View.VISIBLE);
            }
            binding.modelOptionsLayout.setVisibility(View.GONE);
            binding.photoSizeView.setPickerTexts(new String[]{"8M (16:9)", "12M (4:3)"});
        } else {
            if (AppConfig.modelIndex == 1) {
                binding.advancedLayout.setVisibility(View.GONE);
                binding.modelOptionsLayout.setVisibility(View.VISIBLE);
                MissionState state = modeModel.getState().getValue();
                AckCameraCurrentParameters cameraParam = cameraModel.cameraParams.getValue();
                // The third photo size option is offered only when camera mode is not 19 or 22.
                // With no parameters yet, it is offered only outside SAR_CONFIRM. This matches the
                // index 2 rule in paramChangeListener.
                if (cameraParam != null) {
                    if (cameraParam.getCameraMode() == 19 || cameraParam.getCameraMode() == 22) {
                        binding.photoSizeView.setPickerTexts(new String[]{"8M (16:9)", "12M (4:3)"});
                    } else {
                        binding.photoSizeView.setPickerTexts(new String[]{"8M (16:9)", "12M (4:3)", "48M(4:3)"});
                    }

                    if (cameraParam.isPhotoMode()) {
                        binding.colourView.setPickerTexts(getResources().getStringArray(R.array.x8m_colours_array));
                    } else {
                        binding.colourView.setPickerTexts(getResources().getStringArray(R.array.x8_colours_array));
                    }
                } else {
                    if (state == MissionState.SAR_CONFIRM) {
                        binding.photoSizeView.setPickerTexts(new String[]{"8M (16:9)", "12M (4:3)"});
                    } else {
                        binding.photoSizeView.setPickerTexts(new String[]{"8M (16:9)", "12M (4:3)", "48M(4:3)"});
                    }
                }
            } else {
                binding.panoramaLayout.setVisibility(View.GONE);
                binding.advancedLayout.setVisibility(View.GONE);
                binding.modelOptionsLayout.setVisibility(View.GONE);
                binding.photoSizeView.setPickerTexts(new String[]{"8M (16:9)", "12M (4:3)"});
            }
        }
    }

    /**
     * All observers are bound to this fragment's lifecycle. The settings LiveData fed by
     * applyCameraParams are observed here and drive the set*Index methods.
     */
    @Override
    protected void initActivityData() {
        cameraModel.cameraParams.observe(this, this::applyCameraParams);
        cameraModel.photoState.observe(this, this::updateRecordingUi);
        systemModel.getDroneConnected().observe(this, this::onLinkStateChanged);
        cameraModel.remainingCount.observe(this, rem -> updateStorageState(rem.intValue()));
        settingModel.zoomLevel.observe(this, this::setZoomLevelIndex);
        settingModel.whiteBalance.observe(this, this::setWhiteBalanceIndex);
        settingModel.sharpness.observe(this, this::setColourIndex);
        settingModel.focusMode.observe(this, this::setPhotoFormatIndex);
        settingModel.contrast.observe(this, this::setPictureSizeIndex);
        settingModel.saturation.observe(this, this::setMeterIndex);
        settingModel.exposureValue.observe(this, this::setEncodeIndex);
        settingModel.cameraReset.observe(this, this::onResetDone);
        settingModel.sdCardFormatted.observe(this, this::onSdFormatDone);
        cameraModel.fovValue.observe(this, this::onFovValueChanged);
        modeModel.getState().observe(this, this::onSarStateChanged);
    }

    private void setZoomLevelIndex(Integer value) {
        binding.zoomLevelView.setSelectedIndex(value);
    }

    private void setWhiteBalanceIndex(Integer value) {
        binding.whiteBalanceView.setSelectedIndex(value);
    }

    private void setColourIndex(Integer value) {
        binding.colourView.setSelectedIndex(value);
    }

    private void setPhotoFormatIndex(Integer value) {
        binding.photoFormatView.setSelectedIndex(value);
    }

    /**
     * Maps contrast to a photo size index. 0 selects index 1, 2 selects index 2, and any other
     * value, including 1, selects index 0.
     */
    private void setPictureSizeIndex(Integer value) {
        if (value == 0) {
            binding.photoSizeView.setSelectedIndex(1);
        } else if (value == 2) {
            binding.photoSizeView.setSelectedIndex(2);
        } else {
            binding.photoSizeView.setSelectedIndex(0);
        }
    }

    private void setMeterIndex(Integer value) {
        binding.meterView.setSelectedIndex(value);
    }

    private void setEncodeIndex(Integer value) {
        binding.encodeView.setSelectedIndex(value);
    }

    /**
     * Always attaches an empty Bundle, so getArguments is non-null in restorePageType even without
     * a page_type.
     */
    public static ShootSettingFragment newInstance() {
        ShootSettingFragment fragment = new ShootSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MessageListener)
            callbackListener = (MessageListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbackListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        restorePageType();
    }

    /**
     * Code 3 shows N/A and disables formatting. Codes 6 and 2 show an error text but leave the
     * format button's state as it was. Any other code shows the storage text and disables
     * formatting only while taking a photo or recording.
     */
    private void updateStorageState(int rem) {
        if (rem == 3) {
            binding.storageText.setText(R.string.x8_na);
            binding.sdFormatButton.setEnabled(false);
        } else if (rem == 6 || rem == 2) {
            binding.storageText.setText(R.string.x8_sdcard_exception);
        } else {
            binding.storageText.setText(cameraModel.getStorageText());
            if (cameraModel.photoState.getValue() == ShootMode.TAKING_PHOTO
                    || cameraModel.photoState.getValue() == ShootMode.RECORDING) {
                binding.sdFormatButton.setEnabled(false);
            } else {
                binding.sdFormatButton.setEnabled(true);
            }
        }
    }

    private void updateSecondaryContainer(boolean panoMode) {
        // In panorama mode the layout is shown for modelIndex 1 or 2. Otherwise it is shown only
        // when the version model is 0xD. Outside panorama mode it is always hidden.
        if (panoMode && (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2)) {
            binding.panoramaLayout.setVisibility(View.VISIBLE);
        } else if (panoMode) {
            AckVersion version = DroneManager.getInstance().getVersionState().getAckVersion();
            if (version != null && version.getModel() == 0xD) {
                binding.panoramaLayout.setVisibility(View.VISIBLE);
            } else {
                binding.panoramaLayout.setVisibility(View.GONE);
            }
        } else {
            binding.panoramaLayout.setVisibility(View.GONE);
        }
    }
}
