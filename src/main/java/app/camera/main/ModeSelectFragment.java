/*
 * Shows a camera mode picker with four tabs (indexes 0 to 3 in setTabSelected), a mode list in
 * firstRecyclerView and a value list in secondRecyclerView. A tap on a tab goes to a click handler
 * that checks the aircraft and camera state, fills both lists and pushes the choice to the view
 * models. A tap on a list item goes to onItemSelected, which switches on the item's value code.
 * Separately, each camera parameter ack is stored in settingModel and passed to updateFromTask,
 * which redraws the tabs and lists from the mode the camera reports. initData uses the view models
 * that initView sets, so initView has to run first.
 */
package app.camera.main;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.briritor.app.x8s.R;
import com.briritor.widget.X8ToastUtil;

import app.flight.ui.OneKeyVideoViewModel;
import app.model.MissionState;
import app.view.ModeListFactory;
import app.camera.viewmodel.CameraViewModel;
import app.camera.viewmodel.ModeSelectViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.UiStateViewModel;
import base.BaseBindingFragment;
import app.message.AckCameraCurrentParameters;
import app.message.AckVersion;
import app.message.FcBattery;
import app.x8s.databinding.RecyclerListBinding;
import app.ui.ItemAdapter;
import app.config.AppConfig;
import aircraft.state.DroneManager;

import java.util.List;

/**
 * Implements the adapters' item listener so that both lists report into the single onItemSelected
 * switch.
 */
public class ModeSelectFragment extends BaseBindingFragment<RecyclerListBinding> implements ItemAdapter.OnItemSelectedListener {

    /**
     * Value list shown in secondRecyclerView; its contents change with the chosen mode, and it may
     * be hidden.
     */
    private ItemAdapter valueAdapter;
    private ItemAdapter modeAdapter;
    private CameraViewModel cameraModel;
    private ModeSelectViewModel shootModel;
    private DismissListener dismissListener;
    private DroneViewModel flightModel;
    private UiStateViewModel stateModel;
    private OneKeyVideoViewModel photoTask;
    /**
     * Latest camera parameter ack from cameraModel.cameraParams; it is null until the first ack
     * arrives, and the photo-size checks in onItemSelected and startPanorama are skipped while it
     * is null.
     */
    private AckCameraCurrentParameters settingModel;

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_mode_select_fragment;
    }

    @Override
    protected void initView() {
        cameraModel = getViewModel(CameraViewModel.class);
        // shootModel comes from the activity scope, unlike the other four, so its mode setters
        // reach whatever else reads that activity-level model.
        shootModel = getActivityViewModel(ModeSelectViewModel.class);
        flightModel = getViewModel(DroneViewModel.class);
        stateModel = getViewModel(UiStateViewModel.class);
        photoTask = getViewModel(OneKeyVideoViewModel.class);
    }

    @Override
    protected void initData() {
        valueAdapter = new ItemAdapter();
        valueAdapter.setOnItemSelectedListener(this);
        modeAdapter = new ItemAdapter();
        // Both adapters use the same listener, so value codes from the mode list and the value
        // list meet in one switch and must not clash.
        modeAdapter.setOnItemSelectedListener(this);
        binding.secondRecyclerView.setAdapter(valueAdapter);
        binding.firstRecyclerView.setAdapter(modeAdapter);
        binding.thirdLabel.setOnClickListener(v -> onPhotoClick(v));
        binding.secondLabel.setOnClickListener(v -> onVideoClick(v));
        binding.subtitleText.setOnClickListener(v -> onOnekeyClick(v));
        binding.firstLabel.setOnClickListener(v -> onPanoramaClick(v));
        binding.headerDivider.setOnClickListener(v -> onCloseClick(v));
        // The one-key tab's enabled state is set by both this observer and the Wi-Fi mode
        // observer, and either one can disable it.
        stateModel.getState().observe(this, state -> onShootStateChanged(state));
        flightModel.getWifiMode().observe(this, wifiMode -> onWifiModeChanged(wifiMode));
        // Each ack overwrites settingModel and redraws the whole picker.
        cameraModel.cameraParams.observe(getViewLifecycleOwner(), ack -> onTaskChanged(ack));
    }

    /**
     * An index from 0 to 3 selects exactly one of the four tabs; any other value clears all four.
     */
    private void setTabSelected(int index) {
        binding.thirdLabel.setSelected(index == 0);
        binding.secondLabel.setSelected(index == 1);
        binding.subtitleText.setSelected(index == 2);
        binding.firstLabel.setSelected(index == 3);
    }

    private void setModeOptions(int defaultIndex, List<ModeListFactory.ModeItem> list) {
        modeAdapter.setSelectedPosition(defaultIndex);
        modeAdapter.setItems(list);
    }

    /**
     * 是否显示模式选择
     */
    private void setValueVisible(boolean isShow, int titleId) {
        // Hiding uses GONE for the value pane but INVISIBLE for its divider, so the divider keeps
        // its space in the layout.
        if (isShow) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.secondDivider.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.GONE);
            binding.secondDivider.setVisibility(View.INVISIBLE);
        }
        // A titleId of 0 or less clears the title instead of looking up a resource.
        if (titleId > 0){
            binding.titleText.setText(titleId);
        } else {
            binding.titleText.setText("");
        }
    }

    /**
     * valueIndex:模式数组下标,小于0时不显示
     */
    private void setValueOptions(int valueIndex, List<ModeListFactory.ModeItem> modeList, int titleId) {
        // A negative index or a null list hides the value pane and returns before the title is
        // touched, so the old title text stays. Callers pass -1 or -2 here, or a computed index
        // such as delay - 1 that can drop below 0.
        if (valueIndex < 0 || modeList == null) {
            binding.contentLayout.setVisibility(View.GONE);
            return;
        }
        binding.contentLayout.setVisibility(View.VISIBLE);
        valueAdapter.setSelectedPosition(valueIndex);
        valueAdapter.setItems(modeList);
        if (titleId > 0) {
            binding.titleText.setText(titleId);
        } else {
            binding.titleText.setText("");
        }
    }

    /**
     * Dispatches on the item's value code from either list; position is the item's index in its
     * list. Cases that return only change a sub-value and skip the final setResolution. Every case
     * that breaks, including the default and the codes 0 to 2, ends by passing the same code to
     * cameraModel.setResolution. For example, value 10 sets smart mode 1 and photoTask mode 1,
     * then calls setResolution(10).
     */
    @Override
    public void onItemSelected(int position, int value) {
        switch (value) {
            case 0:
                shootModel.setPanoramaMode(1);
                X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, Toast.LENGTH_SHORT);
                break;
            case 1:
                shootModel.setPanoramaMode(2);
                X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, Toast.LENGTH_SHORT);
                break;
            case 2:
                shootModel.setPanoramaMode(3);
                X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, Toast.LENGTH_SHORT);
                break;
            case 10:
                setValueVisible(true, R.string.x8m_height);
                valueAdapter.setItemsAndSelect(ModeListFactory.getShutterModes(), 0);
                shootModel.setSmartMode(1);
                photoTask.setMode(1);
                break;
            case 11:
            case 13:
                // position indexes ISO_VALUES directly, so the list shown must not be longer than
                // that array; for example, position 2 sends ISO_VALUES[2] as the distance.
                photoTask.setDistanceValue(ModeListFactory.ISO_VALUES[position]);
                return;
            case 12:
                setValueVisible(true, R.string.x8m_distance);
                valueAdapter.setItemsAndSelect(ModeListFactory.getIsoModes(), 0);
                shootModel.setSmartMode(2);
                photoTask.setMode(2);
                break;
            case 14:
                setValueVisible(false, 0);
                shootModel.setSmartMode(3);
                photoTask.setMode(3);
                break;
            case 15:
                setValueVisible(true, R.string.x8m_screw_radius_dif);
                valueAdapter.setItemsAndSelect(ModeListFactory.getEvModes(), 0);
                shootModel.setSmartMode(4);
                photoTask.setMode(4);
                break;
            case 16:
                setValueVisible(false, 0);
                shootModel.setPhotoMode(0);
                break;
            case 17:
                photoTask.setDistanceValue(ModeListFactory.EV_VALUES[position]);
                return;
            case 18:
                setValueVisible(true, R.string.x8m_tail_flick_way);
                valueAdapter.setItemsAndSelect(ModeListFactory.getTailFlickModes(), 0);
                shootModel.setSmartMode(5);
                photoTask.setMode(5);
                break;
            case 19:
                // A photo size of 2 blocks this mode: the previous list selection is restored and
                // the method returns before any mode or resolution change.
                AckCameraCurrentParameters task=settingModel;
                if(task!=null&&task.getCameraPhotoSize()==2) {
                    valueAdapter.restoreSelection();
                    X8ToastUtil.showShort(context,R.string.x8m_48m_not_support_delay_photo);
                    return;
                }
                setValueVisible(true, 0);
                // The timelapse list opens with index 1 selected while setDelayMode gets 2, which
                // matches case 101: delay modes are 1-based, so position 1 there also sends 2.
                valueAdapter.setItemsAndSelect(ModeListFactory.getTimelapseModes(),1);
                shootModel.setDelayMode(2);
                break;
            case 20:
                setValueVisible(false, 0);
                shootModel.setPhotoMode(2);
                break;
            case 21:
                setValueVisible(false, 0);
                shootModel.setPhotoMode(1);
                break;
            case 32:
                setValueVisible(false, 0);
                shootModel.setRecordMode(0);
                break;
            case 33:
                setValueVisible(true, 0);
                // Index 1 is preselected and setTimelapseMode gets 1, which matches case 100,
                // where the position is sent unchanged.
                valueAdapter.setItemsAndSelect(ModeListFactory.getVideoTimelapseModes(), 1);
                shootModel.setTimelapseMode(1);
                break;
            case 38:
                setValueVisible(false, 0);
                shootModel.setRecordMode(1);
                break;
            case 39:
                // Blocked while the mission state is SAR_CONFIRM: the selection is rolled back and
                // no record mode or resolution change is sent.
                if (stateModel.getState().getValue() == MissionState.SAR_CONFIRM) {
                    valueAdapter.restoreSelection();
                    X8ToastUtil.showShort(context, R.string.x8m_sar_no_supper_night);
                    return;
                }
                setValueVisible(false, 0);
                shootModel.setRecordMode(2);
                X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, Toast.LENGTH_SHORT);
                break;
            case 100:
                shootModel.setTimelapseMode(position);
                return;
            case 101:
                shootModel.setDelayMode(position + 1);
                return;
            case 200:
                photoTask.setDistanceValue(position);
                return;
            default:
                break;
        }
        cameraModel.setResolution(value);
    }


    /**
     * Removes this fragment with the push animations. commitAllowingStateLoss lets the removal go
     * through even after the host has saved its state. Nothing happens when the fragment has no
     * manager.
     */
    private void dismiss() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().setCustomAnimations(R.anim.dialog_push_in, R.anim.dialog_push_out).remove(this).commitAllowingStateLoss();
        }
    }

    void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Lets the host react after the close control has removed this fragment.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Runs the one-key checks in order and stops at the first that fails, showing its toast. The
     * aircraft must be flying and the battery must be above 30 percent; a null reading skips this
     * check, 30 fails and 31 passes. GPS must be present, the control type must be 2 and the
     * flight mode must be 0 to 3. remainingCount must be neither 3 nor 6; null skips this check.
     */
    private void startOnekey() {
        if (!DroneManager.getInstance().getAircraftState().isFlying()) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8m_onekey_not_in_sky), Toast.LENGTH_SHORT);
            return;
        }
        FcBattery battery = flightModel.getBattery().getValue();
        if (battery != null && battery.getRemainPercentage() <= 30) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8m_onekey_low_power), Toast.LENGTH_SHORT);
            return;
        }
        if (!DroneManager.getInstance().getAircraftState().hasGps()) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8m_onekey_weak_gps), Toast.LENGTH_SHORT);
            return;
        }
        if (DroneManager.getInstance().getAircraftState().getCtrlType() != 2) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8m_onekey_not_gps), Toast.LENGTH_SHORT);
            return;
        }
        int flyMode = DroneManager.getInstance().getAircraftState().getHeartbeat().getFlightMode();
        if (flyMode != 0
                && flyMode != 1
                && flyMode != 3
                && flyMode != 2) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8m_onekey_exclude_midaro), Toast.LENGTH_SHORT);
            return;
        }
        Integer noSdCardIndex = cameraModel.remainingCount.getValue();
        if (noSdCardIndex != null) {
            if (noSdCardIndex == 3) {
                X8ToastUtil.showToast(context, context.getString(R.string.x8m_onekey_no_sdcard_tips), Toast.LENGTH_SHORT);
                return;
            } else if (noSdCardIndex == 6) {
                X8ToastUtil.showToast(context, context.getString(R.string.x8m_onekey_sdcard_exeption_tips), Toast.LENGTH_SHORT);
                return;
            }
        }
        // Selects tab 2, the flight list at index 0 and the shutter list at index 0, then sets
        // smart mode 1, resolution 10 and photoTask mode 1, the same effects as onItemSelected
        // case 10.
        setTabSelected(2);
        modeAdapter.setItemsAndSelect(ModeListFactory.getFlightModes(), 0);
        valueAdapter.setItemsAndSelect(ModeListFactory.getShutterModes(), 0);
        setValueVisible(true, R.string.x8m_height);
        shootModel.setSmartMode(1);
        cameraModel.setResolution(10);
        photoTask.setMode(1);
    }

    /**
     * The panorama tab's selected state is not checked, so a second tap reruns these checks.
     * Panorama is refused when AppConfig.modelIndex is 1 or 2 and the aircraft is AI flying, when
     * the aircraft is flying at all or the mission state is not IDLE, or when the photo size is 2.
     * Unlike photo and video, no setResolution call is made here.
     */
    private void startPanorama() {
        if((AppConfig.modelIndex == 1||AppConfig.modelIndex == 2)&&DroneManager.getInstance().getAircraftState().isAiFlying()){
            X8ToastUtil.showShort(context,R.string.x8_panorama_need_fly);
            return;
        }
        if (DroneManager.getInstance().getAircraftState().isFlying() || stateModel.getState().getValue() != MissionState.IDLE) {
            X8ToastUtil.showShort(context, getString(R.string.x8m_midaro_cannot_panaroma));
            return;
        }
        AckCameraCurrentParameters info = settingModel;
        if (info != null && info.getCameraPhotoSize() == 2) {
            X8ToastUtil.showToast(context, getString(R.string.x8m_48m_not_support_panarama), Toast.LENGTH_SHORT);
            return;
        }
        resetModeState();
        setTabSelected(3);
        modeAdapter.setItemsAndSelect(ModeListFactory.getPanoramaModes(), 0);
        setValueVisible(false, 0);
        shootModel.setPanoramaMode(1);
        X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, Toast.LENGTH_SHORT);
    }

    /**
     * Tapping the tab that is already selected does nothing, so the mode and resolution are not
     * sent again.
     */
    private void onPhotoClick(View v) {
        if (v.isSelected()) return;
        selectPhotoMode();
    }

    /**
     * Resolution code 16 is the same number that updateFromTask maps back to tab 0 with photo list
     * index 0, so an ack that reports mode 16 redraws this same selection.
     */
    private void selectPhotoMode() {
        resetModeState();
        setTabSelected(0);
        modeAdapter.setItemsAndSelect(ModeListFactory.getPhotoModes(), 0);
        setValueVisible(false, 0);
        shootModel.setPhotoMode(0);
        cameraModel.setResolution(16);
    }

    //  切到视频模式
    private void onVideoClick(View v) {
        if (v.isSelected()) return;
        selectVideoMode();
    }

    /**
     * Likewise, 32 is the camera mode that updateFromTask maps to tab 1 with record list index 0
     * when no smart mode is set.
     */
    private void selectVideoMode() {
        resetModeState();
        setTabSelected(1);
        modeAdapter.setItemsAndSelect(ModeListFactory.getRecordModes(), 0);
        setValueVisible(false, 0);
        shootModel.setRecordMode(0);
        cameraModel.setResolution(32);
    }

    private void onOnekeyClick(View v) {
        if (v.isSelected()) return;
        startOnekey();
    }

    private void onPanoramaClick(View v) {
        startPanorama();
    }

    /**
     * The fragment is removed first and the listener is told afterwards; a null listener is
     * allowed.
     */
    private void onCloseClick(View v) {
        dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Controls the one-key tab: any state other than IDLE disables it. IDLE re-enables it only
     * outside AppConfig.testMode, so in test mode the tab keeps its current state.
     */
    private void onShootStateChanged(MissionState status) {
        if (status == MissionState.IDLE) {
            if (!AppConfig.testMode) {
                binding.subtitleText.setEnabled(true);
            }
        } else {
            binding.subtitleText.setEnabled(false);
        }
    }

    /**
     * wifiMode is unboxed, so a null value would throw; true disables the one-key tab whatever the
     * mission state is.
     */
    private void onWifiModeChanged(Boolean wifiMode) {
        if (wifiMode) {
            binding.subtitleText.setEnabled(false);
        } else {
            // After Wi-Fi mode ends, the tab is re-enabled only when the mission state is IDLE.
            if (stateModel.getState().getValue() == MissionState.IDLE) {
                binding.subtitleText.setEnabled(true);
            }
        }
    }

    /**
     * The ack is stored before the redraw because updateFromTask and the photo-size checks read
     * settingModel, not the argument.
     */
    private void onTaskChanged(AckCameraCurrentParameters data) {
        settingModel = data;
        updateFromTask();
    }

    private void resetModeState() {
        // Smart mode and photoTask go back to 0 only while the camera is idle. Otherwise they keep
        // their values.
        boolean busy = cameraModel.isCameraBusy();
        if (!busy) {
            shootModel.setSmartMode(0);
            photoTask.setMode(0);
        }
    }

    /**
     * Rebuilds the picker from the mode the camera reports, so the tabs follow the camera and not
     * only the user's taps. A null ack shows tab 0 with photo list index 0 and hides the values. A
     * camera mode that is not listed here leaves the picker unchanged.
     */
    private void updateFromTask() {
        AckVersion versionInfo = DroneManager.getInstance().getVersionState().getAckVersion();
        AckCameraCurrentParameters info = settingModel;
        if (info != null) {
            switch (info.getCameraMode()) {
                case 16:
                    setTabSelected(0);
                    setModeOptions(0, ModeListFactory.getPhotoModes());
                    setValueOptions(-1, null, 0);
                    break;
                case 19:
                    // The value index is delay - 1: delay 3 selects index 2, and delay 0 gives -1,
                    // which hides the value pane. The photo list index is 1 for version model 13
                    // or AppConfig.modelIndex 1 or 2, and 3 otherwise.
                    byte delay = settingModel.getCameraPhotoTimelapse();
                    int model = AppConfig.modelIndex;
                    setTabSelected(0);
                    if (versionInfo != null && versionInfo.getModel() == 13) {
                        setModeOptions(1, ModeListFactory.getPhotoModes());
                        setValueOptions(delay - 1, ModeListFactory.getTimelapseModes(), 0);
                    } else if (model == 1 || model == 2) {
                        setModeOptions(1, ModeListFactory.getPhotoModes());
                        setValueOptions(delay - 1, ModeListFactory.getTimelapseModes(), 0);
                    } else {
                        setModeOptions(3, ModeListFactory.getPhotoModes());
                        setValueOptions(delay - 1, ModeListFactory.getTimelapseModes(), 0);
                    }
                    break;
                case 20:
                    setTabSelected(0);
                    setModeOptions(2, ModeListFactory.getPhotoModes());
                    setValueOptions(-1, null, 0);
                    break;
                case 21:
                    setTabSelected(0);
                    setModeOptions(1, ModeListFactory.getPhotoModes());
                    setValueOptions(-2, null, 0);
                    break;
                case 22:
                    // Panorama modes are 1-based in the ack: pano 1 selects list index 0.
                    byte pano = settingModel.getCameraPhotoPano();
                    setTabSelected(3);
                    setModeOptions(pano - 1, ModeListFactory.getPanoramaModes());
                    setValueOptions(-1, null, 0);
                    break;
                case 32:
                    // A positive smart mode selects tab 2 and flight list index smartMode - 1.
                    // Sub-values 1 and 2 use the height index, 3 has none, 4 uses the screw index
                    // and 5 the tail index. Smart modes above 5 leave the value pane as it was,
                    // and 0 or a negative byte falls back to tab 1.
                    byte smartMode = settingModel.getCameraVideoSmartMode();
                    if (smartMode > 0) {
                        setTabSelected(2);
                        setModeOptions(smartMode - 1, ModeListFactory.getFlightModes());
                        switch (smartMode) {
                            case 1:
                                setValueOptions(findHeightIndex(), ModeListFactory.getShutterModes(), R.string.x8m_height);
                                break;
                            case 2:
                                setValueOptions(findHeightIndex(), ModeListFactory.getShutterModes(), R.string.x8m_distance);
                                break;
                            case 3:
                                setValueOptions(-1, null, 0);
                                break;
                            case 4:
                                setValueOptions(findScrewIndex(), ModeListFactory.getEvModes(), R.string.x8m_screw_radius_dif);
                                break;
                            case 5:
                                setValueOptions(findTailIndex(), ModeListFactory.getTailFlickModes(), R.string.x8m_tail_flick_way);
                                break;
                        }
                    } else {
                        setTabSelected(1);
                        setModeOptions(0, ModeListFactory.getRecordModes());
                        setValueOptions(-1, null, 0);
                    }
                    break;
                case 33:
                    // Same smart-mode mapping as camera mode 32.
                    byte smartVideoTimelapseMode = settingModel.getCameraVideoSmartMode();
                    if (smartVideoTimelapseMode > 0) {
                        setTabSelected(2);
                        setModeOptions(smartVideoTimelapseMode - 1, ModeListFactory.getFlightModes());
                        switch (smartVideoTimelapseMode) {
                            case 1:
                                setValueOptions(findHeightIndex(), ModeListFactory.getShutterModes(), R.string.x8m_height);
                                break;
                            case 2:
                                setValueOptions(findHeightIndex(), ModeListFactory.getShutterModes(), R.string.x8m_distance);
                                break;
                            case 3:
                                setValueOptions(-1, null, 0);
                                break;
                            case 4:
                                setValueOptions(findScrewIndex(), ModeListFactory.getEvModes(), R.string.x8m_screw_radius_dif);
                                break;
                            case 5:
                                setValueOptions(findTailIndex(), ModeListFactory.getTailFlickModes(), R.string.x8m_tail_flick_way);
                                break;
                        }
                    } else {
                        // Without a smart mode, the record list index is 1 for version model 13 or
                        // 21 and 2 otherwise, including when no version is known. Unlike camera
                        // mode 19, the timelapse value is used as the index without subtracting 1.
                        byte videoTimelapse = settingModel.getCameraVideoTimelapse();
                        setTabSelected(1);
                        if (versionInfo != null) {
                            if (versionInfo.getModel() == 13) {
                                setModeOptions(1, ModeListFactory.getRecordModes());
                            } else if (versionInfo.getModel() == 21) {
                                setModeOptions(1, ModeListFactory.getRecordModes());
                            } else {
                                setModeOptions(2, ModeListFactory.getRecordModes());
                            }
                        } else {
                            setModeOptions(2, ModeListFactory.getRecordModes());
                        }
                        setValueOptions(videoTimelapse, ModeListFactory.getVideoTimelapseModes(), 0);
                    }
                    break;
                case 38:
                    setTabSelected(1);
                    setModeOptions(1, ModeListFactory.getRecordModes());
                    setValueOptions(-1, null, 0);
                    break;
                case 39:
                    // Same smart-mode mapping; without a smart mode, it shows tab 1 with record
                    // list index 1.
                    byte smartNightMode = settingModel.getCameraVideoSmartMode();
                    if (smartNightMode > 0) {
                        setTabSelected(2);
                        setModeOptions(smartNightMode - 1, ModeListFactory.getFlightModes());
                        switch (smartNightMode) {
                            case 1:
                                setValueOptions(findHeightIndex(), ModeListFactory.getShutterModes(), R.string.x8m_height);
                                break;
                            case 2:
                                setValueOptions(findHeightIndex(), ModeListFactory.getShutterModes(), R.string.x8m_distance);
                                break;
                            case 3:
                                setValueOptions(-1, null, 0);
                                break;
                            case 4:
                                setValueOptions(findScrewIndex(), ModeListFactory.getEvModes(), R.string.x8m_screw_radius_dif);
                                break;
                            case 5:
                                setValueOptions(findTailIndex(), ModeListFactory.getTailFlickModes(), R.string.x8m_tail_flick_way);
                                break;
                        }
                    } else {
                        setTabSelected(1);
                        setModeOptions(1, ModeListFactory.getRecordModes());
                        setValueOptions(-1, null, 0);
                    }
                    break;
                default:
                    break;
            }
        } else {
            setTabSelected(0);
            setModeOptions(0, ModeListFactory.getPhotoModes());
            setValueOptions(-2, null, 0);
        }
    }

    /**
     * Searches ISO_VALUES linearly for photoTask's current distance and returns the first matching
     * index, or -1 when there is none. setValueOptions treats -1 as hide, so a distance that is
     * not in the array hides the value pane.
     */
    private int findHeightIndex() {
        int position = -1;
        for (int index = 0; index < ModeListFactory.ISO_VALUES.length; index++) {
            if (ModeListFactory.ISO_VALUES[index] == photoTask.getDistance()) {
                position = index;
                break;
            }
        }
        return position;
    }

    /**
     * Same search over EV_VALUES.
     */
    private int findScrewIndex() {
        int position = -1;
        for (int index = 0; index < ModeListFactory.EV_VALUES.length; index++) {
            if (ModeListFactory.EV_VALUES[index] == photoTask.getDistance()) {
                position = index;
                break;
            }
        }
        return position;
    }

    /**
     * Same search over SPEED_VALUES.
     */
    private int findTailIndex() {
        int position=-1;
        for(int index=0;index<ModeListFactory.SPEED_VALUES.length;index++){
            if(ModeListFactory.SPEED_VALUES[index]==photoTask.getDistance()){
                position=index;
                break;
            }
        }
        return position;
    }
}
