/*
 * Turns clicks on the AI flight fragment's views into a MissionState held in currentMode. It steps
 * the user from the mode grid through route or follow sub-choices and an optional tip dialog until
 * the state is handed to the fragment with hideAndDispatch. Per-mode flags in AiTipSettings decide
 * whether the tip dialog appears, and confirming with the checkbox ticked turns that flag off so
 * the next selection applies at once. updateFlags and updateAttitudeView push drone telemetry into
 * the same fragment's controls. bindFragment has to run before any other method that uses the
 * fragment without a null check, and setCallback has to run before a follow mode is applied.
 */
package ai.flight.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;

import midaro.AiFlightFragment;

import aitip.AiTipSettings;

import app.model.MissionState;

import app.message.AckVersion;
import app.message.FcHeartbeat;
import app.message.FcSportState;

import garrolix.FlightCommandFacade;

import aircraft.state.ControlState;
import aircraft.state.DroneManager;

import command.CommandResult;

import util.UnitFormatter;

/**
 * Fly (AI 飞行) 页面菜单控制器
 * <p>
 * 负责管理跟随、巡线、高级模式等功能的 UI 状态与交互。
 */
public class MidaRoMenuController implements View.OnClickListener {

    // === UI 引用 ===
    private AiFlightFragment fragment;

    // === 状态控制 ===
    private boolean active;
    /**
     * Holds the enable decision from the last updateFlags call, and is false whenever the home-set
     * check or a missing fragment skips that decision.
     */
    private boolean hintVisible;
    /**
     * When true, returnMode 2 no longer enables the controls in updateFlags, so every branch of
     * its switch yields false.
     */
    private boolean hintSuppressed;
    /**
     * Chooses between the online straight-route flow and the offline route when the route centre
     * image is clicked; written only through setConnected.
     */
    private boolean connected;

    /**
     * Position in the menu flow. Each click handler writes it before calling showModeDialog or
     * applyMode, and the confirm buttons reset it to ALL_ITEMS after applying. applyMode,
     * clearModeSetting and goBack all read it, so its value must match the layout on screen.
     */
    private MissionState currentMode;

    /**
     * Receives the follow-mode command from dispatchUpdate; it must be set before any follow state
     * is applied, because dispatchUpdate calls it without a check.
     */
    private FlightCommandFacade callback;


    // === 公共 API ===

    public void dismissPanel() {
        // Clears the flag that suspend sets, so isActive reports false once the slide panel is
        // hidden.
        active = false;
        fragment.hideSlidePanel();
    }

    /**
     * 重置控制器到初始状态
     */
    public void reset() {
        // Returns the flow to the top-level grid and disables the controls; the active flag and
        // the tip checkbox are left as they are.
        currentMode = MissionState.ALL_ITEMS;
        fragment.showFlyLayout();
        fragment.disableAllControls();
    }

    /**
     * 绑定到 Fragment 并初始化监听器
     */
    public void bindFragment(Fragment fragment) {
        // The cast throws ClassCastException unless the fragment is an AiFlightFragment. The
        // controller then registers itself as the click listener, so the fragment's view clicks
        // arrive in onClick.
        this.fragment = (AiFlightFragment) fragment;
        this.fragment.setClickListener(this);
        // Seeds currentMode from the fragment, so the flow starts from the fragment's state rather
        // than from ALL_ITEMS.
        this.currentMode = this.fragment.getCurrentMode();
    }


    /**
     * 检查是否处于活动状态
     */
    public boolean isActive() {
        // True between suspend and the next dismissPanel, close click or applied mode.
        return active;
    }


    /**
     * 更新控制状态
     */
    public void updateFlags(FcHeartbeat heartbeat, boolean homeSet) {

        // Read once for the home-set and on-ground checks; the nested checks fetch the control
        // state again from DroneManager.
        ControlState state = DroneManager.getInstance().getControlState();


        // Outside a smart flight (isHomeSet: flight modes 4-6, 10-16, 18, 20), controls are enabled
        // only when pilot mode is off, return mode (the positioning mode) is 2, GPS, and hints are
        // not suppressed; Start only once the drone has a home point. Every other return mode,
        // including 1 and 3, disables them. hintVisible mirrors the result.
        if (!state.isHomeSet() && fragment != null) {
            boolean enable = true;
            if (DroneManager.getInstance().getControlState().isPilotMode()) {
                enable = false;
            } else {
                // 仅当 returnMode 为 2 且未被抑制时启用
                int returnMode = DroneManager.getInstance().getControlState().getReturnMode();
                // Example: pilot mode off, returnMode 2 and hintSuppressed false leave enable
                // true, so setControlsEnabled(true, homeSet) follows. The same input with
                // hintSuppressed true gives setControlsEnabled(false, homeSet).
                switch (returnMode) {
                    case 1:
                    case 3:
                        enable = false;
                        break;
                    case 2:
                        if (hintSuppressed) enable = false;
                        break;
                    default:
                        enable = false;
                        break;
                }
            }
            // homeSet is passed through unchanged; this method only decides the first argument.
            fragment.setControlsEnabled(enable, homeSet);
            this.hintVisible = enable;
        } else {
            // The fragment's controls are left untouched on this path; only the flag is cleared.
            this.hintVisible = false;
        }


        // Runs independently of the block above, so both can update the fragment in one call when
        // the drone is on the ground and the home-set check is false.
        if (state.isOnGround() && fragment != null) {
            int returnMode = DroneManager.getInstance().getControlState().getReturnMode();
            // The expression is true only for returnMode 2; for 1 and 3 the first clause already
            // fails, and any other value fails the second.
            boolean physical = (returnMode != 1 && returnMode != 3) && (returnMode == 2);


            // fly is true only while the straight-route or SAR confirmation is current. Example:
            // on the ground with returnMode 3 and currentMode SAR_CONFIRM, the call becomes
            // resetControls(false, true).
            boolean fly = currentMode == MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM
                    || currentMode == MissionState.SAR_CONFIRM;
            fragment.resetControls(physical, fly);
        }
    }


    public void setConnected(boolean state) {
        // Read only when the route centre image is clicked, so changing it does not alter a flow
        // already past that step.
        connected = state;
    }


    public void setCallback(FlightCommandFacade callback) {
        // Kept for dispatchUpdate, which calls it whenever a follow state is applied.
        this.callback = callback;
    }

    /**
     * 隐藏面板并进入活动状态
     */
    public void suspend() {
        // Hides the panel without dispatching a state, and currentMode is not touched.
        fragment.showPanel(false);
        active = true;
    }


    /**
     * 处理点击事件 - 调度到对应处理方法
     */
    @Override
    public void onClick(View view) {
        // 获取所有需要的视图 ID
        int id = view.getId();
        // All view ids are read from the binding on each click, so getBinding must already be
        // non-null here. The chain below compares the clicked id against them in order, and the
        // first match wins.
        int btnFlyCloseId = fragment.getBinding().topBar.getId();
        int btnFlyRouteId = fragment.getBinding().choiceView.imageSix.getId();
        int btnFlyFollowId = fragment.getBinding().choiceView.imageThree.getId();
        int btnFlyFollowNormalId = fragment.getBinding().followChoiceView.centerImage.getId();
        int btnFlyFollowParallelId = fragment.getBinding().followChoiceView.rightImage.getId();
        int btnFlyFollowLockupId = fragment.getBinding().followChoiceView.leftImage.getId();
        int btnFlyPoint2PointId = fragment.getBinding().choiceView.imageFive.getId();
        int btnFlySurroundId = fragment.getBinding().choiceView.imageNine.getId();
        int btnFlyAiTripodId = fragment.getBinding().choiceView.imageTen.getId();
        int btnFlyAerialPhotographId = fragment.getBinding().choiceView.imageOne.getId();
        int btnFlyFixedwingId = fragment.getBinding().choiceView.imageTwo.getId();
        int btnFlyHeadingLockId = fragment.getBinding().choiceView.imageFour.getId();
        int btnFlyTrajectoryDelayId = fragment.getBinding().choiceView.imageEleven.getId();
        int btnFlyAiScrewId = fragment.getBinding().choiceView.imageEight.getId();
        int btnFlyAISARId = fragment.getBinding().choiceView.imageSeven.getId();
        int llFlyConfirmId = fragment.getBinding().contentPanel.getId();
        int llLinreRouteId = fragment.getBinding().lineChoiceView.centerImage.getId();
        int llLinreFlyId = fragment.getBinding().lineChoiceView.leftImage.getId();
        int llHistoryRouteId = fragment.getBinding().lineChoiceView.rightImage.getId();
        int btnLineConfirmId = fragment.getBinding().chioceComfirmView.confirmButton.getId();
        int btnLineSettingCancelId = fragment.getBinding().headingLockComfirmView.lockChoiceButton.getId();
        int btnFlyAiFollow3Id = fragment.getBinding().choiceView.textEleven.getId();


        // Leaves the menu by dispatching IDLE; currentMode keeps its previous value.
        if (id == btnFlyCloseId) {
            active = false;
            fragment.hideAndDispatch(MissionState.IDLE);
        } else if (id == btnFlyRouteId) {
            // Opens the route sub-menu; the three route images handled below each return to it
            // through goBack.
            currentMode = MissionState.LINRE_CHILDREN_CONFIRM;
            fragment.showRouteLayout();
        } else if (id == llLinreRouteId) {
            // The connected flag picks the flow. Connected, the straight route gets a tip dialog.
            // Disconnected, the offline route is applied immediately with no dialog.
            if (connected) {
                currentMode = MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM;
                showModeDialog(currentMode);
                fragment.showLineLayout();
            } else {
                // LINRE_OFFLINE_ROUNT_CONFIRM has no case in showModeDialog or clearModeSetting.
                // It is applied without a tip, and the checkbox never changes a setting for it.
                currentMode = MissionState.LINRE_OFFLINE_ROUNT_CONFIRM;
                applyMode(currentMode);
            }
        } else if (id == llLinreFlyId) {
            // Same pattern as the other mode buttons: record the state, let showModeDialog either
            // apply it at once or fill the tip rows, then call showLineLayout. That call runs
            // whether or not showModeDialog already applied the state.
            currentMode = MissionState.LINRE_FLY_ROUNT_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == llHistoryRouteId) {
            currentMode = MissionState.LINRE_HISTORY_ROUNT_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
            // Only the history choice also calls showHistoryRoute, after the line layout.
            fragment.showHistoryRoute();
        } else if (id == btnFlyFollowId) {
            // Opens the follow sub-menu; the normal, parallel and lock images return to it through
            // goBack.
            currentMode = MissionState.FOLLOW_CONFIRM;
            fragment.showFollowLayout();
        } else if (id == btnFlyFollowNormalId) {
            currentMode = MissionState.FOLLOW_NORMAL_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlyFollowParallelId) {
            currentMode = MissionState.FOLLOW_PARALLEL_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlyFollowLockupId) {
            currentMode = MissionState.FOLLOW_LOCK_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlyPoint2PointId) {
            currentMode = MissionState.POINT2POINT_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlySurroundId) {
            currentMode = MissionState.SURROUNDPOINT_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlyAiTripodId) {
            currentMode = MissionState.TRIPOD_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlyAerialPhotographId) {
            currentMode = MissionState.AERIALPHOTOGRAPH_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlyFixedwingId) {
            currentMode = MissionState.FIXEDWING_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlyHeadingLockId) {
            currentMode = MissionState.HEADINGLOCK_CHOICE_CONFIRM;
            showModeDialog(currentMode);
            // When the heading-lock tip is off, showModeDialog has already switched to
            // HEADINGLOCK_CONFIRM and shown the heading-lock layout. The line layout is therefore
            // shown only when the tip dialog is displayed.
            if (AiTipSettings.getInstance().isShowHeadingLockTip())
                fragment.showLineLayout();
        } else if (id == btnFlyAiScrewId) {
            currentMode = MissionState.SCREW_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlyTrajectoryDelayId) {
            currentMode = MissionState.TRAJECTORY_DELAY_COMFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == btnFlyAISARId) {
            currentMode = MissionState.SAR_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else if (id == llFlyConfirmId) {
            // The content panel acts as the back action; goBack picks the parent layout from
            // currentMode.
            goBack();
        } else if (id == btnLineConfirmId) {
            // Heading lock confirms in two steps. This first confirm only moves to the lock
            // layout, the mode is applied later by the lock choice button, and the checkbox is
            // neither read nor cleared here.
            if (currentMode == MissionState.HEADINGLOCK_CHOICE_CONFIRM) {
                currentMode = MissionState.HEADINGLOCK_CONFIRM;
                fragment.showHeadingLockLayout();
                return;
            }
            // Order matters: clearModeSetting receives currentMode before it is reset to
            // ALL_ITEMS. Example: confirming POINT2POINT_CONFIRM with the checkbox ticked
            // dispatches it, turns the point-to-point tip off, then returns the flow to ALL_ITEMS.
            applyMode(currentMode);
            clearModeSetting(currentMode);
            currentMode = MissionState.ALL_ITEMS;
        } else if (id == btnLineSettingCancelId) {
            // Second step of heading lock, where currentMode is HEADINGLOCK_CONFIRM. The checkbox
            // ticked at the first step still decides whether the heading-lock tip is turned off,
            // because only goBack unticks it.
            applyMode(currentMode);
            clearModeSetting(currentMode);
            currentMode = MissionState.ALL_ITEMS;
        } else if (id == btnFlyAiFollow3Id) {
            // FOLLOW_3 is chosen from the main grid, not the follow sub-menu, so goBack returns it
            // to ALL_ITEMS rather than to FOLLOW_CONFIRM.
            currentMode = MissionState.FOLLOW_3_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        }

    }


    /**
     * 更新飞行姿态视图
     */
    public void updateAttitudeView(FcSportState vd) {
        // Returns quietly until both a bound fragment and a state sample exist, and below until
        // the binding is inflated.
        if (fragment == null || vd == null) return;

        // 检查 binding 是否已初始化
        if (fragment.getBinding() == null) return;

        float headingAngle = vd.getHeadingAngle();
        TextView tipView = fragment.getBinding().headingLockComfirmView.lockTipText;
        // The fragment's lock-tip string is used as a format pattern with the heading passed as a
        // float. Any specifier in it must accept a float, or String.format throws.
        tipView.setText(String.format(fragment.getLockTip(), headingAngle));
        // The same angle rotates the lock image; View.setRotation interprets its argument as
        // degrees about the view's pivot.
        fragment.getBinding().headingLockComfirmView.lockAngleImage.setRotation(headingAngle);
    }


    // === 模式管理 ===

    /**
     * 应用模式并重置状态
     */
    private void applyMode(MissionState targetState) {
        // Any applied mode ends the active period that suspend began.
        active = false;

        // This checks the currentMode field, not targetState. Every caller sets currentMode to the
        // same value just before calling, so the two agree. FOLLOW_3_CONFIRM is included here,
        // unlike in goBack.
        if (currentMode == MissionState.FOLLOW_LOCK_CONFIRM
                || currentMode == MissionState.FOLLOW_PARALLEL_CONFIRM
                || currentMode == MissionState.FOLLOW_3_CONFIRM
                || currentMode == MissionState.FOLLOW_NORMAL_CONFIRM) {
            // The follow command goes out before hideAndDispatch, so the callback receives it
            // before the fragment gets the new state.
            dispatchUpdate();
        }
        // targetState, not currentMode, is what the fragment receives.
        fragment.hideAndDispatch(targetState);
    }

    /**
     * 勾选框选中时，关闭该模式的提示显示
     */
    private void clearModeSetting(MissionState targetState) {
        // With the checkbox unticked no tip setting changes, so the dialog appears again the next
        // time that mode is chosen.
        if (!fragment.getBinding().chioceComfirmView.checkBox.isChecked()) return;

        // States without a case, such as HEADINGLOCK_CHOICE_CONFIRM, LINRE_OFFLINE_ROUNT_CONFIRM
        // or ALL_ITEMS, change nothing. Each case clears the flag that showModeDialog checks for
        // the same mode, but heading lock's flag is cleared under HEADINGLOCK_CONFIRM while
        // showModeDialog checks it under HEADINGLOCK_CHOICE_CONFIRM.
        switch (targetState) {
            case POINT2POINT_CONFIRM:
                AiTipSettings.getInstance().setShowPoint2PointTip(false);
                break;
            case LINRE_STRAIGHT_ROUNT_CONFIRM:
                AiTipSettings.getInstance().setShowStraightRouteTip(false);
                break;
            case LINRE_FLY_ROUNT_CONFIRM:
                AiTipSettings.getInstance().setShowFlyRouteTip(false);
                break;
            case LINRE_HISTORY_ROUNT_CONFIRM:
                AiTipSettings.getInstance().setShowHistoryRouteTip(false);
                break;
            case FOLLOW_NORMAL_CONFIRM:
                AiTipSettings.getInstance().setShowFollowNormalTip(false);
                break;
            case FOLLOW_PARALLEL_CONFIRM:
                AiTipSettings.getInstance().setShowFollowParallelTip(false);
                break;
            case FOLLOW_LOCK_CONFIRM:
                AiTipSettings.getInstance().setShowFollowLockTip(false);
                break;
            case SURROUNDPOINT_CONFIRM:
                AiTipSettings.getInstance().setShowSurroundTip(false);
                break;
            case SCREW_CONFIRM:
                AiTipSettings.getInstance().setShowScrewTip(false);
                break;
            case TRAJECTORY_DELAY_COMFIRM:
                AiTipSettings.getInstance().setShowTrajectoryDelayTip(false);
                break;
            case AERIALPHOTOGRAPH_CONFIRM:
                AiTipSettings.getInstance().setShowAerialPhotographTip(false);
                break;
            case TRIPOD_CONFIRM:
                AiTipSettings.getInstance().setShowTripodTip(false);
                break;
            case HEADINGLOCK_CONFIRM:
                AiTipSettings.getInstance().setShowHeadingLockTip(false);
                break;
            case FIXEDWING_CONFIRM:
                AiTipSettings.getInstance().setShowFixedWingTip(false);
                break;
            case SAR_CONFIRM:
                AiTipSettings.getInstance().setShowSarTip(false);
                break;
            case FOLLOW_3_CONFIRM:
                AiTipSettings.getInstance().setShowFollow3Tip(false);
                break;
        }
    }

    /**
     * 空结果处理 - 用于不关心执行结果的回调
     */
    private static void ignoreResult(CommandResult result, Object decision) {
        // intentionally empty
    }

    /**
     * 显示模式确认对话框
     */
    private void showModeDialog(MissionState missionState) {
        // Each case either applies the state at once when its tip flag is off, or fills the info
        // rows with a title, up to six text rows and an image id, passing null for unused row
        // slots. Heading-lock choice is the one case that opens a layout instead of applying.
        // States without a case leave the screen as it is.
        switch (missionState) {
            case POINT2POINT_CONFIRM:
                if (!AiTipSettings.getInstance().isShowPoint2PointTip()) {
                    applyMode(missionState);
                } else {
                    // The title comes from requireContext, which throws if the fragment is not
                    // attached. The rows use getContext, which returns null in that situation.
                    fragment.showInfoRows(fragment.requireContext().getString(R.string.x8_ai_fly_point_to_point),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_point_to_point_tip1),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_point_to_point_tip2),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_point_to_point_tip3),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip4),
                            null,
                            null,
                            R.drawable.x8_img_device_to_point_flag

                    );
                }
                break;
            case LINRE_STRAIGHT_ROUNT_CONFIRM:
                if (!AiTipSettings.getInstance().isShowStraightRouteTip()) {
                    applyMode(missionState);
                } else {
                    // The first row inserts UnitFormatter.formatDistance(1000.0F, 0, true) into
                    // the tip11 pattern, so that pattern needs one specifier that accepts a
                    // string.
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8_ai_fly_lines_setting_point_model),
                            String.format(fragment.getContext().getString(R.string.x8_ai_fly_lines_tip11), UnitFormatter.formatDistance(1000.0F, 0, true)),
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip12),
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip13),
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip14),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip5),
                            null,
                            R.drawable.x8_img_ai_line_map
                    );
                }
                break;
            case LINRE_FLY_ROUNT_CONFIRM:
                if (!AiTipSettings.getInstance().isShowFlyRouteTip()) {
                    applyMode(missionState);
                } else {
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8_ai_fly_lines_vedio_model),
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip21),
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip12),
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip13),
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip14),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip5),
                            null,
                            R.drawable.x8_img_ai_line_fpv
                    );
                }
                break;
            case LINRE_HISTORY_ROUNT_CONFIRM:
                if (!AiTipSettings.getInstance().isShowHistoryRouteTip()) {
                    applyMode(missionState);
                } else {
                    // The history tip passes null for its first two rows and starts its text at
                    // the third.
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8_ai_fly_line_history),
                            null,
                            null,
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip33),
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip34),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip3),
                            null,
                            R.drawable.x8_img_ai_line_history
                    );
                }
                break;
            case FOLLOW_NORMAL_CONFIRM:
                if (!AiTipSettings.getInstance().isShowFollowNormalTip()) {
                    applyMode(missionState);
                } else {
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8_ai_fly_follow_normal),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip1),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip2),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip3),
                            null,
                            null,
                            null,
                            R.drawable.x8_img_follow_normal_flag
                    );
                }
                break;
            case FOLLOW_PARALLEL_CONFIRM:
                if (!AiTipSettings.getInstance().isShowFollowParallelTip()) {
                    applyMode(missionState);
                } else {
                    fragment.showInfoRows(fragment.requireContext().getString(R.string.x8_ai_fly_follow_parallel),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_parallel_tip1),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip2),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip3),
                            null,
                            null,
                            null,
                            R.drawable.x8_img_follow_flag1);
                }
                break;
            case FOLLOW_LOCK_CONFIRM:
                if (!AiTipSettings.getInstance().isShowFollowLockTip()) {
                    applyMode(missionState);
                } else {
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8_ai_fly_follow_lockup),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_lockup_tip1),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip2),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip3),
                            null,
                            null,
                            null,
                            R.drawable.x8_img_follow_lock_flag
                    );
                }
                break;
            case SURROUNDPOINT_CONFIRM:
                if (!AiTipSettings.getInstance().isShowSurroundTip()) {
                    applyMode(missionState);
                } else {
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8_ai_fly_surround_to_point),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_surround_to_point_tip1),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_surround_to_point_tip2),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_point_to_point_tip3),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip4),
                            null,
                            null,
                            R.drawable.x8_img_surround_point_flag
                    );
                }
                break;
            case SCREW_CONFIRM:
                if (!AiTipSettings.getInstance().isShowScrewTip()) {
                    applyMode(missionState);
                } else {
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8_ai_fly_screw),
                            fragment.getContext().getString(R.string.x8_ai_fly_screw_tip1),
                            fragment.getContext().getString(R.string.x8_ai_fly_screw_tip2),
                            fragment.getContext().getString(R.string.x8_ai_fly_screw_tip3),
                            fragment.getContext().getString(R.string.x8_ai_fly_follow_normal_tip4),
                            null,
                            null,
                            R.drawable.x8_img_ai_screw_flag
                    );
                }
                break;
            case TRAJECTORY_DELAY_COMFIRM:
                if (!AiTipSettings.getInstance().isShowTrajectoryDelayTip()) {
                    applyMode(missionState);
                } else {
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8m_midaro_trajectory_delay),
                            fragment.getContext().getString(R.string.x8m_midaro_trajectory_delay_tip1),
                            fragment.getContext().getString(R.string.x8m_midaro_trajectory_delay_tip2),
                            fragment.getContext().getString(R.string.x8m_midaro_trajectory_delay_tip3),
                            fragment.getContext().getString(R.string.x8_ai_fly_lines_tip14),
                            null,
                            null,
                            R.drawable.x8m_img_ai_trajectory_flag
                    );
                }
                break;
            case AERIALPHOTOGRAPH_CONFIRM:
                if (!AiTipSettings.getInstance().isShowAerialPhotographTip()) {
                    applyMode(missionState);
                } else {
                    fragment.showInfoRows(fragment.requireContext().getString(R.string.x8_ai_aerial_photograph),
                            fragment.getContext().getString(R.string.x8_ai_aerial_photograph_tip1),
                            fragment.getContext().getString(R.string.x8_ai_tip2),
                            null,
                            null,
                            null,
                            null,
                            R.drawable.x8_img_aerial_photograph
                    );
                }
                break;
            case TRIPOD_CONFIRM:
                if (!AiTipSettings.getInstance().isShowTripodTip()) {
                    applyMode(missionState);
                } else {
                    fragment.showInfoRows(fragment.requireContext().getString(R.string.x8_ai_tripod_title),
                            fragment.getContext().getString(R.string.x8_ai_tripod_tip1),
                            fragment.getContext().getString(R.string.x8_ai_tip2),
                            null,
                            null,
                            null,
                            null,
                            R.drawable.x8_img_ttipod_flag
                    );
                }
                break;
            case FIXEDWING_CONFIRM:
                if (!AiTipSettings.getInstance().isShowFixedWingTip()) {
                    applyMode(missionState);
                } else {
                    // The fixed-wing tip pattern takes two arguments in order: the formatted speed
                    // from 3.0F and the formatted distance from 5.0F.
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8_ai_fixed_wing),
                            String.format(fragment.getContext().getString(R.string.x8_ai_fixed_wing_tip1), UnitFormatter.formatSpeed(3.0F, 1, false), UnitFormatter.formatDistance(5.0F, 1, false)),
                            fragment.getContext().getString(R.string.x8_ai_fixed_wing_tip2),
                            null,
                            null,
                            null,
                            null,
                            R.drawable.x8_img_fixedwing
                    );
                }
                break;
            case SAR_CONFIRM:
                if (!AiTipSettings.getInstance().isShowSarTip()) {
                    applyMode(missionState);
                } else {
                    String tip3 = fragment.getString(R.string.x8_ai_fly_sar_tip3);
                    String tip4 = fragment.getString(R.string.x8_ai_fly_sar_tip4);
                    // Version data may be absent; with a null ack the default third row stays.
                    AckVersion versionData = DroneManager.getInstance().getVersionState().getAckVersion();
                    // An ack type of 13 swaps only the third row for a different string; tip4 and
                    // the other rows are unchanged.
                    if (versionData != null && versionData.getType() == 13) {
                        tip3 = fragment.requireContext().getString(R.string.x8m_sar_open_zoom_focus_default);
                    }
                    fragment.showInfoRows(fragment.requireContext().getString(R.string.x8_ai_fly_sar),
                            fragment.getString(R.string.x8_ai_fly_sar_tip1),
                            fragment.getString(R.string.x8_ai_fly_sar_tip2),
                            tip3,
                            tip4,
                            null,
                            null, R.drawable.x8_img_ai_sar_flag
                    );
                }
                break;
            case FOLLOW_3_CONFIRM:
                if (!AiTipSettings.getInstance().isShowFollow3Tip()) {
                    applyMode(missionState);
                } else {
                    // This case passes 0 instead of a drawable id, and reads every string through
                    // requireContext.
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.ai_follow_3),
                            fragment.requireContext().getString(R.string.ai_follow3_tips_1),
                            fragment.requireContext().getString(R.string.ai_follow3_tips_2),
                            fragment.requireContext().getString(R.string.ai_follow3_tips_3),
                            fragment.requireContext().getString(R.string.ai_follow3_tips_4),
                            fragment.requireContext().getString(R.string.ai_follow3_tips_5),
                            fragment.requireContext().getString(R.string.ai_follow3_tips_6),
                            0
                    );
                }
                break;
            case HEADINGLOCK_CHOICE_CONFIRM:
                if (!AiTipSettings.getInstance().isShowHeadingLockTip()) {
                    // With the heading-lock tip off, the choice step is skipped: the state moves
                    // straight to HEADINGLOCK_CONFIRM and the lock layout opens. Nothing is
                    // dispatched until the lock choice button is pressed.
                    currentMode = MissionState.HEADINGLOCK_CONFIRM;
                    fragment.showHeadingLockLayout();
                } else {
                    fragment.showInfoRows(
                            fragment.requireContext().getString(R.string.x8_ai_heading_lock),
                            fragment.getContext().getString(R.string.x8_ai_heading_lock_tip1),
                            fragment.getContext().getString(R.string.x8_ai_fixed_wing_tip2),
                            null,
                            null,
                            null,
                            null,
                            R.drawable.x8_img_heading_lock_flag
                    );
                }
                break;
        }
    }

    /**
     * 处理模式确认逻辑
     */
    private void goBack() {
        // Each two-level sub-mode steps back to its own sub-menu. FOLLOW_3_CONFIRM and the
        // single-step modes fall through to the top grid.
        if (currentMode == MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM
                || currentMode == MissionState.LINRE_HISTORY_ROUNT_CONFIRM
                || currentMode == MissionState.LINRE_FLY_ROUNT_CONFIRM) {
            fragment.showRouteLayout();
            currentMode = MissionState.LINRE_CHILDREN_CONFIRM;
        } else if (currentMode == MissionState.FOLLOW_LOCK_CONFIRM
                || currentMode == MissionState.FOLLOW_PARALLEL_CONFIRM
                || currentMode == MissionState.FOLLOW_NORMAL_CONFIRM) {
            fragment.showFollowLayout();
            currentMode = MissionState.FOLLOW_CONFIRM;
        } else if (currentMode == MissionState.HEADINGLOCK_CONFIRM && AiTipSettings.getInstance().isShowHeadingLockTip()) {
            // Back from the lock layout returns to the choice dialog only while its tip is on.
            // With the tip off, HEADINGLOCK_CONFIRM drops to ALL_ITEMS, matching the forward path
            // that skips the choice step.
            currentMode = MissionState.HEADINGLOCK_CHOICE_CONFIRM;
            showModeDialog(currentMode);
            fragment.showLineLayout();
        } else {
            // Example: going back from SCREW_CONFIRM, or from the route sub-menu itself
            // (LINRE_CHILDREN_CONFIRM), lands here.
            currentMode = MissionState.ALL_ITEMS;
            fragment.showFlyLayout();
        }
        // Every back action unticks the checkbox, so a tick made before backing out cannot switch
        // off a tip for the next mode confirmed.
        fragment.getBinding().chioceComfirmView.checkBox.setChecked(false);
    }

    /**
     * 派发更新指令，忽略结果
     */
    private void dispatchUpdate() {
        // The method reference fits the callback's two-argument shape and discards both values, so
        // the outcome of the follow-mode command is not checked.
        callback.setVcmFollowMode(MidaRoMenuController::ignoreResult);
    }
}
